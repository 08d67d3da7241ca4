package unnamed;

import java.util.Hashtable;

import ro.ixsanix.stocks.gui.TransferReport;

/**
 * Adapts a transfer report for printing: each StockTransfer row is formatted as number, source,
 * destination, ISO date to the minute, then fixed-point cost and sale. The totals row shows a
 * total label under column 0 and the report's two total fields under columns 4 and 5.
 */
public final class TransferReportModel implements ResourceSource {
	
	private TransferReport report;

	@Override
	public final int getCount() {
		String[] columns = TransferReport.COLUMN_NAMES;
		// Reports 7 fields, while formatValue returns null for index 6 and above.
		return 7;
	}
	
	@Override
	public final int getFieldLength(int i) {
		return 1;
	}

	@Override
	public final String getFieldName(int i) {
		return TransferReport.COLUMN_NAMES[i];
	}

	@Override
	public final String getLabelFor(int i) {
		String s = "";
		switch (i) {
		case 0:
			s = InterfaceStrings.total;
			break;
		case 4: // '\004'
			s = TransferReport.getColumn4TotalField(report).getText();
			break;
		case 5: // '\005'
			s = TransferReport.getColumn5TotalField(report).getText();
			break;
		// Every other column index gets an empty label.
		default:
			s = "";
			break;
		}
		return s;
	}

	@Override
	public final String getTableName() {
		return "Transferuri";
	}

	@Override
	public final Hashtable getFieldsMap() {
		// Print criteria are taken from the report itself.
		return TransferReport.getPrintCriteria(report);
	}

	@Override
	public final boolean isEnabled() {
		return true;
	}

	
	public TransferReportModel(TransferReport report) {
		this.report = report;
	}

	@Override
	public final String formatValue(Object obj, int i) {
		StockTransfer lotrecord = (StockTransfer) obj;
		switch (i) {
		case 0:
			return "" + lotrecord.number;
		case 1:
			return lotrecord.source;
		case 2:
			return lotrecord.destination;
		case 3: 
			return DateFormats3.isoDateMinuteFormat.format(lotrecord.date);
		case 4: 
			return AppUtils.formatFixed(lotrecord.totalCost);
		case 5: 
			return AppUtils.formatFixed(lotrecord.totalSale);
		default:
			return null;
		}
	}

}
