/*
 * On each event, refills the agents combo of the panel given at construction with the users
 * AuthService returns for the group_agenti group, via LoggerFactory$1.replaceItemsForCombo.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.facturi.gui.AddFacturaPanel;

public final class AgentiComboRefresher implements IntEventListener {
	
	private AddFacturaPanel panel;

	public AgentiComboRefresher(AddFacturaPanel addFacturaPanel) {
		panel = addFacturaPanel;
	}

	@Override
	public final void onEvent() {
		LoggerFactory$1.replaceItemsForCombo(AddFacturaPanel.getAgentiCombo(panel), AuthService.getInstance().getUsersInGroup("group_agenti"), true);
	}
}
