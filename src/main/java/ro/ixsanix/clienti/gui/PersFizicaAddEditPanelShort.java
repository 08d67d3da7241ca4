/*
 * Variant of PersFizicaAddEditPanel that hides groups and uses the label Firma.
 */
package ro.ixsanix.clienti.gui;

public class PersFizicaAddEditPanelShort extends PersFizicaAddEditPanel {



	@Override
	public final boolean showGroups() {
		return false;
	}

	@Override
	public final String getLabel() {
		return "Firma";
	}
}
