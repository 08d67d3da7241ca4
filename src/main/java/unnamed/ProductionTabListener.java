/*
 * When an edit finishes, refresh brings the production panel's editor tab to the front and does
 * nothing else.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.ProductiePanel;

public final class ProductionTabListener implements EditDoneCallback
{

  private ProductiePanel panel;

  public ProductionTabListener(ProductiePanel productiePanel)
  {
    panel = productiePanel;
  }

  @Override
  public final void refresh()
  {
    final ProductiePanel panel = this.panel;
    ProductiePanel.getTabs(panel).setSelectedComponent(ProductiePanel.getEditor(panel));    
  }
}
