/*
 * Reads and writes cells of the price-change table, where each row is a MovementRecord. Column 0
 * is the code, column 1 the unit price through formatFixed, and column 2 the movement date in
 * isoDateMinuteFormat.
 */
package unnamed;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;
import java.util.Vector;

import ro.ixsanix.stocks.gui.RaportModificariPretPanel;
import ro.prinezo.utils.noarch.Validators;

public final class ModificariPretEditModel implements RowTableModel {

	private RaportModificariPretPanel panel;

	public ModificariPretEditModel(RaportModificariPretPanel raportModificariPretPanel) {
		this.panel = raportModificariPretPanel;
	}

	@Override
	public final void setValueAt(Object value, int row, int col, Vector rows) {
		// Edits write straight into the MovementRecord held in rows. Input that fails validation
		// is dropped without a message and the old value stays. Column 0 and any other index are
		// ignored.
		String stringValue = value.toString();
		MovementRecord record = (MovementRecord)rows.elementAt(row);
		switch (col) {
			case 1:
				if (Validators.correctDouble(stringValue)) {
					record.unitPrice = Double.valueOf(stringValue);
				}
				break;
			case 2:
				if (Validators.correctDate(stringValue, DateFormats3.isoDateMinuteFormat)) {
					try {
						Date date = DateFormats3.isoDateMinuteFormat.parse(stringValue);
						record.movementDate = new Timestamp(date.getTime());
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				break;
		}
	}

	@Override
	public final boolean isCellEditable(int row, int col) {
		// Both arms of the conditional yield false, so no cell is editable whatever rights the
		// panel reports.
		return RaportModificariPretPanel.canEdit(panel) || RaportModificariPretPanel.canView(panel) ? false : false;
	}

	@Override
	public final Object getValueAt(int row, int col, Vector rows) {
		MovementRecord record = (MovementRecord)rows.elementAt(row);
		switch (col) {
			case 0: return record.code;
			case 1: return AppUtils.formatFixed(record.unitPrice);
			case 2: return DateFormats3.isoDateMinuteFormat.format(record.movementDate);
		}
		// Columns outside 0 to 2 yield null.
		return null;
	}
}
