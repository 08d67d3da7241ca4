/*
 * Event listener whose onEvent calls MediciProcentePanel.reloadMedici for the panel given at
 * construction on each event it receives.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.clinica.MediciProcentePanel;

final public class MediciProcentePanelUpdateHandler implements IntEventListener{
	private MediciProcentePanel panel;
	public MediciProcentePanelUpdateHandler(MediciProcentePanel panel){
		this.panel = panel;
	}
	public final void onEvent(){
		MediciProcentePanel.reloadMedici(this.panel);
	}
}
