/*
 * Loads whichever diagnosis the list reports into DiagnosticePanel.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.clinica.DiagnosticePanel;

/**
 * Loads the chosen diagnosis into the form.
 */
public final class DiagnosticeListAction implements RowSelectionListener {
	private DiagnosticePanel panel;

	public DiagnosticeListAction(DiagnosticePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onSelected(Object item) {
		DiagnosticePanel.showDiagnostic(this.panel, (Diagnostic) item);
	}

	/**
	 * A change is handled like a selection: the other item and the script argument are ignored and
	 * only the new item is shown.
	 */
	@Override
	public final void onChanged(Object item, Object other, int script) {
		DiagnosticePanel.showDiagnostic(this.panel, (Diagnostic) item);
	}
}
