package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import ro.ixsanix.pontaj.gui.PontajShiftPanel;

/**
 * Stergerea intervalului selectat in panelul {@link PontajShiftPanel}
 * 
 * 
 */
public final class PontajShiftDeleteListener implements ActionListener {
	/**
	 * Panelul cu intervalul de sters
	 */
	private PontajShiftPanel shiftPanel;
	/**
	 * Panelul primit ca parametru in constructor, folosit ca parinte pentru dialoguri
	 */
	private JPanel panel;
	/**
	 * Constructor clasa
	 * 
	 * @param shiftPanel
	 * @param panel
	 */
	public PontajShiftDeleteListener(final PontajShiftPanel shiftPanel, final JPanel panel) {
		this.shiftPanel = shiftPanel;
		this.panel = panel;
	}
	/**
	 * Metoda rescrisa pentru interfata ActionListener
	 */
	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Nothing happens unless a slot is loaded for editing.
		if (PontajShiftPanel.getToEdit(shiftPanel) != null) {
			if (LoggerFactory$1.confirmDialog(panel, "Stergem", InterfaceStrings.confirmare)) {
				PontajShiftPanel.getData(shiftPanel).remove(PontajShiftPanel.getToEdit(shiftPanel));
			}
			// The table refresh and form reset also run when the user declines the delete, so the
			// form is cleared either way.
			PontajShiftPanel.getSelectionTableModel(shiftPanel).fireTableDataChanged();
			PontajShiftPanel.populateForm(shiftPanel, null);
			PontajShiftPanel.getStartField(shiftPanel).requestFocus();
		}
	}
}
