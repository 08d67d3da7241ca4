/*
 * Writes daily sales lines into a spreadsheet sheet through the SheetExporter hooks. The headers
 * and the sheet name come from the report. Each row object, a DailySalesLine, becomes one sheet
 * row: product name, then price, then one numeric cell for each entry in its items vector. Write
 * errors are logged and not rethrown.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.restaurant.gui.reports.VanzariPeZileReport;

public final class DailySalesExporter extends SheetExporter {

	private VanzariPeZileReport report;

	public DailySalesExporter(VanzariPeZileReport report) {
		super();
		this.report = report;
	}

	@Override
	public final void writeRow(Object rowObject, WritableSheet s, int i) {
		DailySalesLine row = (DailySalesLine) rowObject;

		// All cells of a row share this try, so a failure on one cell skips the remaining cells of
		// that row.
		try {
			s.addCell(new Label(0, i, row.productName));
			s.addCell(new jxl.write.Number(1, i, row.price));
			// Items start at column 2. For example, items [3.0, 5.0] fill columns 2 and 3. Each
			// element must be a Double or the cast fails.
			for (int j = 0; j < row.items.size(); j++) {
				Double value = (Double) row.items.elementAt(j);
				s.addCell(new jxl.write.Number(j + 2, i, value.doubleValue()));
			}
		} catch (RowsExceededException e) {
			AppLogger.logException(this,e);
		} catch (WriteException e) {
			AppLogger.logException(this,e);
		}

	}
	
	@Override
	public final String[] getHeaders() {
		return VanzariPeZileReport.getColumnNames(report);
	}

	@Override
	public final String getSheetName() {
		return report.getName();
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
