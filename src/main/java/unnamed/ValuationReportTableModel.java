/*
 * Describes the valuation report to a ResourceSource consumer. It gives five fields named from the
 * panel's columnNames, each of length 1, plus the panel's name and its records map. Rows are
 * Projection objects turned into text by formatValue. The field labels form a totals line built
 * from the panel's balance, incoming, outgoing and base figures.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.stocks.gui.RaportGestiuneValoricPanel;

public final class ValuationReportTableModel implements ResourceSource {

	private RaportGestiuneValoricPanel panel;

	public ValuationReportTableModel(RaportGestiuneValoricPanel raportGestiuneValoricPanel) {
		this.panel = raportGestiuneValoricPanel;
	}

	@Override
	public final int getCount() {
		String[] names = RaportGestiuneValoricPanel.columnNames;
		// Fixed at 5, matching the cases of getLabelFor and formatValue.
		return 5;
	}

	@Override
	public final int getFieldLength(int index) {
		return 1;
	}

	@Override
	public final String getFieldName(int index) {
		return RaportGestiuneValoricPanel.columnNames[index];
	}

	@Override
	public final String getLabelFor(int index) {
		switch (index) {
			case 0: return InterfaceStrings.total;
			// Each label pairs a quantity with a value through formatPair; only column 1 carries
			// the Sold prefix.
			case 1: return "Sold: " + RaportGestiuneValoricPanel.formatPair(panel, RaportGestiuneValoricPanel.getBalanceQuantity(panel), RaportGestiuneValoricPanel.getBalanceValue(panel));
			case 2: return  RaportGestiuneValoricPanel.formatPair(panel, RaportGestiuneValoricPanel.getIncomingQuantity(panel), RaportGestiuneValoricPanel.getIncomingValue(panel));
			case 3: return  RaportGestiuneValoricPanel.formatPair(panel, RaportGestiuneValoricPanel.getOutgoingQuantity(panel), RaportGestiuneValoricPanel.getOutgoingValue(panel));
			case 4: return  RaportGestiuneValoricPanel.formatPair(panel, RaportGestiuneValoricPanel.getBaseQuantity(panel), RaportGestiuneValoricPanel.getBaseValue(panel));
		}
		return "";
	}

	@Override
	public final String getTableName() {
		return panel.getName();
	}

	@Override
	public final Hashtable getFieldsMap() {
		return RaportGestiuneValoricPanel.getRecords(panel);
	}

	@Override
	public final boolean isEnabled() {
		return false;
	}

	@Override
	public final String formatValue(Object obj, int col) {
		Projection projection = ((Projection)obj);
		// A null row gives null text for every column.
		if (projection == null)
			return null;
		switch (col) {
			case 0: return DateFormats3.dashDateFormat.format(projection.date);
			case 1: return projection.name;
			// Columns 2 to 4 each pair two Projection figures: base with incoming, delta with
			// outgoing, and projected with balance.
			case 2: return  RaportGestiuneValoricPanel.formatPair(panel, projection.base, projection.incoming);
			case 3: return  RaportGestiuneValoricPanel.formatPair(panel, projection.delta, projection.outgoing);
			case 4: return  RaportGestiuneValoricPanel.formatPair(panel, projection.projected, projection.balance);
		}
		return null;
	}
}
