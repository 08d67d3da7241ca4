/*
 * Reloads the preparation panel's product list whenever the order manager fires the event this
 * listener is registered for.
 */
package unnamed;

final class ProductsRefreshListener implements IntEventListener
{

  private ProductPreparationPanel panel;

  ProductsRefreshListener(ProductPreparationPanel panel)
  {
    this.panel = panel;
  }
 
  @Override
  public final void onEvent()
  {
    panel.refreshProducts();
  }
}
