/*
 * Selecting a row asks for confirmation. On yes, the object is deleted as a Unit through
 * UnitsManager and the units panel is refreshed. Changes to a row are ignored.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.restaurant.gui.shop.ShopBronzeModificationsPanel;

public final class UnitDeleteListener implements RowSelectionListener {
	
	private ShopBronzeModificationsPanel panel;

	public UnitDeleteListener(ShopBronzeModificationsPanel panel) {
		this.panel=panel;
	}


	@Override
	public final void onSelected(Object object) {
		
		boolean raspuns=LoggerFactory$1.confirmDialog(SwingUtils.mainFrame,
			InterfaceStrings.unitateMasuraStergem,
			InterfaceStrings.confirmare);
		
		if (raspuns) {
			
			// The object must be a Unit.
			Unit unit=(Unit)object;

			UnitsManager.getInstance().deleteUnit(unit);
			
			// The refresh follows the delete so the panel reflects the removal.
			ShopBronzeModificationsPanel.getUnitsPanel(panel).refresh();
		}
	}
	
	
	@Override
	public final void onChanged(Object obj, Object other, int index) {
	}

}
