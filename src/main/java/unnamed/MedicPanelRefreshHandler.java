/*
 * Event listener that calls MedicPanel.reloadFunctii for the panel given at construction on every
 * event it receives.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.clinica.MedicPanel;

final public class MedicPanelRefreshHandler implements IntEventListener{
	private MedicPanel panel;
	public MedicPanelRefreshHandler(MedicPanel panel){
		this.panel = panel;
	}
	public final void onEvent(){
		MedicPanel.reloadFunctii(this.panel);
	}
}
