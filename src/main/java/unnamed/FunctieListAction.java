/*
 * Forwards list selections to the functie form.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.clinica.FunctiePanel;

/**
 * Loads the chosen job title into the form.
 */
public final class FunctieListAction implements RowSelectionListener {
	private FunctiePanel panel;

	public FunctieListAction(FunctiePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onSelected(Object item) {
		FunctiePanel.showFunctie(this.panel, (ClinicaItem) item);
	}

	@Override
	public final void onChanged(Object item, Object other, int script) {
		FunctiePanel.showFunctie(this.panel, (ClinicaItem) item);
	}
}
