/*
 * Writes user log entries to a spreadsheet, one row per entry, with user, action and time in
 * columns 0 to 2. Headers come from the report's column names and the sheet takes the report's
 * name.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.users.gui.UserLogReport;

public final class UserLogExporter extends SheetExporter {

	private UserLogReport report;

	public UserLogExporter(UserLogReport report) {
		this.report = report;
	}
	
	@Override
	public final void writeRow(Object row, WritableSheet sheet, int rowIndex) {
		UserLogEntry log = (UserLogEntry) row;
		
		try {
			sheet.addCell(new Label(0, rowIndex, log.user));
			sheet.addCell(new Label(1, rowIndex, log.action));
			sheet.addCell(new Label(2, rowIndex, log.time));
		} catch (RowsExceededException rowsExceededException) {
			AppLogger.logException(this, rowsExceededException);
		} catch (WriteException writeException) {
			AppLogger.logException(this, writeException);
		}
	}
	
	@Override
	public final String[] getHeaders() {
		return UserLogReport.COLUMN_NAMES;
	}
	
	@Override
	public final void formatSheet(WritableSheet wwritablesheet, int columnCount, int totalRow, int startRow) {

	}

	@Override
	public final String getSheetName() {
		return report.getName();
	}

	/**
	 * Reports 0 whatever the sheet holds.
	 */
	@Override
	public final int getRowCount(WritableSheet wws) {
		return 0;
	}

}
