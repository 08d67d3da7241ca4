/*
 * Supplies the sheet exporter with ConfigEntry rows, headers taken from the report's column names
 * and a sheet named after the report.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.utils.config.gui.ConfigReport;

public final class ConfigReportExporter extends SheetExporter {

	private ConfigReport report;
	
	public ConfigReportExporter(ConfigReport report)
	{
		this.report = report;
	}
	
	public final void writeRow(Object item, WritableSheet sheet, int y) {

		ConfigEntry entry = (ConfigEntry) item;

		try {

			// Column 0 holds the row index y itself as a number; columns 1 and 2 hold the name and
			// value as text. A write error is logged and the rest of that row is skipped.
			sheet.addCell(new jxl.write.Number(0, y, y));
			sheet.addCell(new Label(1, y, entry.name));
			sheet.addCell(new Label(2, y, entry.value));

		} catch (RowsExceededException ex) {
			AppLogger.logException(this, ex);
		} catch (WriteException ex) {
			AppLogger.logException(this, ex);
		}
	}
	
	public final String[] getHeaders() {
		return ConfigReport.getColumnNames();
	}
	
	/**
	 * No formatting is applied to the sheet.
	 */
	public final void formatSheet(WritableSheet sheet, int headerRow, int firstRow, int rows) {
		
	}
	
	public final String getSheetName() 
	{
		return report.getName();
	}

	/**
	 * Always returns 0, whatever the sheet holds.
	 */
	public final int getRowCount(WritableSheet sheet) {
		return 0;
	}
}
