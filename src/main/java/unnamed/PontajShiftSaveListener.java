/*
 * Action listener that saves a start/stop time slot from a PontajShiftPanel form. It validates
 * both time fields, turns them into Timestamps, and then either updates the slot being edited or
 * appends a new slot to the table model. Both paths end by refreshing the table, clearing the form
 * and putting focus back on the start field.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Date;

import javax.swing.JPanel;

import ro.ixsanix.pontaj.gui.PontajShiftPanel;
import ro.prinezo.utils.noarch.Validators;

/**
 * Salvare datelor introduse prin panelul {@link PontajShiftPanel}
 * 
 * 
 */
public final class PontajShiftSaveListener implements ActionListener {
	/**
	 * Panelul unde ad userul precizeaza datele de salvat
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
	public PontajShiftSaveListener(final PontajShiftPanel shiftPanel, final JPanel panel) {
		this.shiftPanel = shiftPanel;
		this.panel = panel;
	}
	/**
	 * Metoda rescrisa pentru interfata ActionListener
	 */
	@Override
	public final void actionPerformed(final ActionEvent e) {
		String startStr = PontajShiftPanel.getStartField(shiftPanel).getText();
		String stopStr = PontajShiftPanel.getStopField(shiftPanel).getText();
		// Each field must match the hour-minute format; the first bad field shows an error dialog
		// and stops the save, so nothing is changed.
		if (!Validators.correctDate(startStr, DateFormats3.hourMinuteFormat)) {
			LoggerFactory$1.errorDialog(panel, "Camp Ora start incorect", InterfaceStrings.nuPotContinua);
			return;
		}
		if (!Validators.correctDate(stopStr, DateFormats3.hourMinuteFormat)) {
			LoggerFactory$1.errorDialog(panel, "Camp Ora stop incorect", InterfaceStrings.nuPotContinua);
			return;
		}
		/* Cast la Timestamp */
		java.util.Date startUtil = DateUtils.applyTimeFromField(new java.util.Date(),
				PontajShiftPanel.getStartField(shiftPanel));
		// Each field is passed with the current Date to DateUtils.applyTimeFromField and the
		// result is wrapped as a Timestamp, which the slot fields hold.
		Timestamp startTs = new Timestamp(startUtil.getTime());
		java.util.Date stopUtil = DateUtils.applyTimeFromField(new java.util.Date(),
				PontajShiftPanel.getStopField(shiftPanel));
		Timestamp stopTs = new Timestamp(stopUtil.getTime());
		/* In modul editare se modifica intervalul selectat */
		if (PontajShiftPanel.getToEdit(shiftPanel) != null) {
			// In edit mode the selected slot object is changed in place, so the table shows the
			// new times after fireTableDataChanged without adding another row.
			PontajShiftPanel.getToEdit(shiftPanel).start = startTs;
			PontajShiftPanel.getToEdit(shiftPanel).stop = stopTs;
			PontajShiftPanel.getSelectionTableModel(shiftPanel).fireTableDataChanged();
			PontajShiftPanel.populateForm(shiftPanel, null);
			PontajShiftPanel.getStartField(shiftPanel).requestFocus();
		} else {
			// A new slot takes its kind from the panel and is appended to the model's data list,
			// so it appears as the last row.
			TimeSlot slot = new TimeSlot();
			slot.start = startTs;
			slot.stop = stopTs;
			slot.kind = PontajShiftPanel.getKind(shiftPanel);
			PontajShiftPanel.getSelectionTableModel(shiftPanel).data.add(slot);
			PontajShiftPanel.getSelectionTableModel(shiftPanel).fireTableDataChanged();
			PontajShiftPanel.populateForm(shiftPanel, null);
			PontajShiftPanel.getStartField(shiftPanel).requestFocus();
		}
	}
}
