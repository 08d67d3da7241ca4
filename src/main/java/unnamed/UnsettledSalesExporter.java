/*
 * Writes unsettled sale lines to a spreadsheet sheet. The headers are the report's static column
 * names and the sheet name is the report name. Each UnsettledSale fills columns 0 to 2 with
 * product name and unit name as text, then amount as a number. Write errors are logged and not
 * rethrown.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.restaurant.gui.reports.VanzariNedescarcateReport;

public final class UnsettledSalesExporter extends SheetExporter {

	private VanzariNedescarcateReport report;

	public UnsettledSalesExporter(VanzariNedescarcateReport report) {
		super();
		this.report = report;
	}

	@Override
	public final void writeRow(Object rowObject, WritableSheet s,
		int i) {

		// i is the sheet row (after the criteria and the header), the line is rowObject
		UnsettledSale line = (UnsettledSale) rowObject;

		// All three cells share this try, so a failure skips the rest of that row.
		try {
			s.addCell(new Label(0, i, line.productName));
			s.addCell(new Label(1, i, line.unitName));
			s.addCell(new jxl.write.Number(2, i, line.amount));
		} catch (RowsExceededException e) {
			AppLogger.logException(this,e);
		} catch (WriteException e) {
			AppLogger.logException(this,e);
		}

	}


	@Override
	public final String[] getHeaders() {
		return VanzariNedescarcateReport.columnNames;
	}

	@Override
	public final String getSheetName() {
		return this.report.getName();
	}

	@Override
	public final int getRowCount(WritableSheet s) {
		return 0;
	}

	@Override
	public final void formatSheet(WritableSheet s, int nRows, int nCols,
		int nHeaders) {
		// nothing here
	}


}
