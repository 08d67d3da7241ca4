/*
 * Event listener whose onEvent calls MediciProcentePanel.reloadCategorii for the panel given at
 * construction on every event it receives.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.clinica.MediciProcentePanel;

final public class MediciProcentePanelRefreshHandler implements IntEventListener{
	private MediciProcentePanel panel;
	public MediciProcentePanelRefreshHandler(MediciProcentePanel panel){
		this.panel = panel;
	}
	public final void onEvent(){
		MediciProcentePanel.reloadCategorii(this.panel);
	}
}
