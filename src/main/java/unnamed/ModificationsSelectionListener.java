/*
 * Opens a table row in the editor. Both selecting and changing a row hand the object to the
 * panel's editor and bring the editor tab to the front. onChanged ignores its other and index
 * arguments.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.shop.ShopBronzeModificationsPanel;

public final class ModificationsSelectionListener 
							implements RowSelectionListener {
	
	private ShopBronzeModificationsPanel panel;

	public ModificationsSelectionListener(ShopBronzeModificationsPanel panel) {
		this.panel=panel;
	}
	
	
	@Override
	public final void onSelected(Object obj) {
		
		// The editor is filled before its tab is selected.
		ShopBronzeModificationsPanel.getEditorPanel(panel).setEditedObject(obj);
		
		ShopBronzeModificationsPanel.getTabs(panel)
			.setSelectedComponent(ShopBronzeModificationsPanel.getEditorPanel(panel));
	}


	@Override
	public final void onChanged(Object obj, Object other, int index) {
		
		ShopBronzeModificationsPanel.getEditorPanel(panel).setEditedObject(obj);
		
		ShopBronzeModificationsPanel.getTabs(panel)
			.setSelectedComponent(ShopBronzeModificationsPanel.getEditorPanel(panel));
	}

}
