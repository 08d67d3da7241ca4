/*
 * When EditNirPanel.saveNirFor returns true, presses the panel's getInapoi button through doClick,
 * which fires its listeners, and then empties the series, NIR number, invoice value, total VAT and
 * associated-costs fields. On false nothing changes.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

public final class ClearFormActionListener implements ActionListener {
	
	private EditNirPanel panel;
	public ClearFormActionListener(EditNirPanel parentPanel) {
		this.panel = parentPanel;
	}
	@Override
	public final void actionPerformed(ActionEvent event) {
		if (EditNirPanel.saveNirFor(panel)) {
			EditNirPanel.getInapoi(panel).doClick();
			EditNirPanel.getSerieFactura(panel).setText("");
			EditNirPanel.getNumarNir(panel).setText("");
			EditNirPanel.getValoareFactura(panel).setText("");
			EditNirPanel.getValoareTvaTotal(panel).setText("");
			EditNirPanel.getCheltuieliAsociate(panel).setText("");
		}
	}
}
