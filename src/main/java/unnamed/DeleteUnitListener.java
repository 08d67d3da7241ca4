/*
 * Deletes the unit selected in the modifications panel's units table once the user confirms the
 * dialog. The work is delegated to the UnitsManager singleton, and the units table is then
 * refreshed. Declining leaves everything unchanged.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.restaurant.gui.ModificationsPanel;

public final class DeleteUnitListener implements RowSelectionListener
{

  private ModificationsPanel panel;

  public DeleteUnitListener(ModificationsPanel modificationsPanel)
  {
    panel = modificationsPanel;
  }
 
  @Override
  public final void onSelected(Object obj)
  {
    final ModificationsPanel panel = this.panel;
    boolean confirm = LoggerFactory$1.confirmDialog(SwingUtils.mainFrame, InterfaceStrings.unitateMasuraStergem, InterfaceStrings.confirmare);
    if (confirm)
    {
      UnitsManager manager = UnitsManager.getInstance();
      // The selected object must be a Unit, otherwise the cast throws.
      manager.deleteUnit((Unit) obj);
      ModificationsPanel.getUnitsTable(panel).refresh();
    }
  }
  
  /**
   * Row changes are ignored; only a selection triggers a delete.
   */
  @Override
  public final void onChanged(Object oldItem, Object item, int row)
  {
  }
}
