/*
 * When a row is selected, switches the festive panel's tabbed pane to its edit panel; value
 * changes are ignored.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.festive.FestivePanel;

public final class FestiveTabSelectListener implements RowSelectionListener {
   private FestivePanel panel;

   public FestiveTabSelectListener(FestivePanel panel) {
      this.panel = panel;
   }

   @Override
   public final void onChanged(Object oldValue, Object newValue, int index) {
   }

   @Override
   public final void onSelected(Object selected) {
      FestivePanel.getTabbedPane(this.panel).setSelectedComponent(FestivePanel.getEditPanel(this.panel));
   }
}
