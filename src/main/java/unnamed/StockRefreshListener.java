/*
 * Reloads the preparation panel's product list whenever the stock logic fires the event this
 * listener is registered for.
 */
package unnamed;

final class StockRefreshListener implements IntEventListener
{

  private ProductPreparationPanel panel;

  StockRefreshListener(ProductPreparationPanel panel)
  {
    this.panel = panel;
  }
 
  @Override
  public final void onEvent()
  {
    panel.refreshProducts();
  }
}
