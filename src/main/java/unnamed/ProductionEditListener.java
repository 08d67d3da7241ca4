/*
 * Opens a production record for editing when its row is selected. The panel's editor loads the
 * ProductionRecord, and the tab pane switches to that editor. Row changes through onChanged are
 * ignored.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.AddProductiePanel;
import ro.ixsanix.restaurant.gui.ProductiePanel;

public final class ProductionEditListener implements RowSelectionListener
{

  private ProductiePanel panel;

  public ProductionEditListener(ProductiePanel productiePanel)
  {
    panel = productiePanel;
  }
 
  @Override
  public final void onSelected(Object obj)
  {
    final ProductiePanel panel = this.panel;
    AddProductiePanel editor = ProductiePanel.getEditor(panel);
    editor.loadRecord((ProductionRecord) obj);
    ProductiePanel.getTabs(panel).setSelectedComponent(ProductiePanel.getEditor(panel));
  }
  
  @Override
  public final void onChanged(Object oldItem, Object item, int row)
  {
  }
}
