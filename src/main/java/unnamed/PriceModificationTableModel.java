/*
 * Describes the price-change report to a ResourceSource consumer. It gives three fields named from
 * the panel's columnNames, their lengths, the table name and the panel's records map. formatValue
 * turns a MovementRecord into column text. Every field label is empty and isEnabled is false.
 */
package unnamed;

import java.sql.Timestamp;
import java.util.Hashtable;

import ro.ixsanix.stocks.gui.RaportModificariPretPanel;

public final class PriceModificationTableModel implements ResourceSource {

	private RaportModificariPretPanel panel;

	public PriceModificationTableModel(RaportModificariPretPanel raportModificariPretPanel) {
		this.panel = raportModificariPretPanel;
	}

	@Override
	public final int getCount() {
		String[] names = RaportModificariPretPanel.columnNames;
		// The count is fixed at 3, matching the three cases of getFieldLength and formatValue.
		return 3;
	}

	@Override
	public final int getFieldLength(int index) {
		switch (index) {
			// Lengths are 4, 4 and 2 for the three columns; any other index gets 1.
			case 0: return 4;
			case 1: return 4;
			case 2: return 2;
			default: return 1;
		}
	}

	@Override
	public final String getFieldName(int index) {
		return RaportModificariPretPanel.columnNames[index];
	}

	@Override
	public final String getLabelFor(int index) {
		return "";
	}

	@Override
	public final String getTableName() {
		return AppUtils.identity(InterfaceStrings.raportModificariPreturi);
	}

	@Override
	public final Hashtable getFieldsMap() {
		return RaportModificariPretPanel.getRecords(panel);
	}

	@Override
	public final boolean isEnabled() {
		return false;
	}

	@Override
	public final String formatValue(Object obj, int col) {
		MovementRecord record = (MovementRecord)obj;
		// Column 0 does not show the record's own code. It shows the value stored in the panel's
		// records map under the formatted stoc label, which is the same for every row.
		String code = (String)RaportModificariPretPanel.getRecords(panel).get(AppUtils.formatMessage(InterfaceStrings.stoc, new String[0]));
		double price = record.unitPrice;
		Timestamp date = record.movementDate;
		switch (col) {
			case 0: return code;
			case 1: return AppUtils.formatFixed(price);
			case 2: return DateFormats3.isoDateMinuteFormat.format(date);
		}
		return null;
	}
}
