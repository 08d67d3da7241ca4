/*
 * Writes a CazariReport to a jxl spreadsheet sheet. The sheet takes the report's name, the headers
 * come from CazariReport's column names, and writeRow fills one row for each StayRecord passed in.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.restaurant.modules.rezervari.CazariReport;

public final class CazariSheetWriter extends SheetExporter {

	public CazariSheetWriter(CazariReport report)
	{
		this.report = report;
	}

	public final void formatSheet(WritableSheet wsheet, int rowCount, int rowCount2, int colCount) {
	}

	public final String[] getHeaders() {
		return CazariReport.getColumnNames();
	}

	public final String getSheetName() {
		return report.getName();
	}

	public final int getRowCount(WritableSheet wsheet) {
		return 0;
	}

	/**
	 * Fills columns 0 to 5 of row rowIdx with text labels, and formats the price with
	 * AppUtils.formatFixed. obj must be a StayRecord or the cast throws ClassCastException. If one
	 * cell fails to write, the error is logged and the rest of that row's cells are skipped.
	 */
	public final void writeRow(Object obj, WritableSheet wsheet, int rowIdx) {
		StayRecord record = (StayRecord) obj;
		try
		{
			wsheet.addCell(new Label(0, rowIdx, record.name));
			wsheet.addCell(new Label(1, rowIdx, record.room));
			wsheet.addCell(new Label(2, rowIdx, record.client));
			wsheet.addCell(new Label(3, rowIdx, record.status));
			wsheet.addCell(new Label(4, rowIdx, record.phone));
			wsheet.addCell(new Label(5, rowIdx, AppUtils.formatFixed(record.price)));
			
		}
		catch(RowsExceededException e)
		{
            AppLogger.logException(this, e);
		}
		catch(WriteException e)
		{
            AppLogger.logException(this, e);
		}
	}

	private CazariReport report;

}
