/*
 * Writes each LotReportRow of a LoturiReport into a spreadsheet row through the jxl API, using the
 * report's column names as headers and its name as the sheet name. Cells follow the same column
 * order and "-" rules as LoturiReportTableModel, except that quantities are written as numbers
 * rather than formatted text.
 */
package unnamed;

import java.util.Date;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.stocks.gui.LoturiReport;

public final class LoturiReportSheetWriter extends SheetExporter {
	private LoturiReport report;
	public LoturiReportSheetWriter(LoturiReport report) {
		super();
		this.report = report;
	}

	@Override
	public final void writeRow(Object obj, WritableSheet sheet, int rowIndex) {
		LotReportRow rc = (LotReportRow) obj;
		try {
			// Cells are added one at a time, so a failure part-way leaves the row's earlier cells
			// in the sheet; the exception is logged and not rethrown.
			sheet.addCell(new Label(0, rowIndex, rc.stockName));
			sheet.addCell(new Label(1, rowIndex, rc.warehouseName));
			// Columns 2 and 10 are numeric cells, so the sheet can calculate with them.
			sheet.addCell(new jxl.write.Number(2, rowIndex, rc.available));
			sheet.addCell(new Label(3, rowIndex, rc.lotNumber));
			// A null expiry date is written as "-", like the reception date below.
			sheet.addCell(new Label(4, rowIndex, rc.expiryDate != null ? DateFormats3.dashDateFormat.format(rc.expiryDate) : "-"));
			Date lotDate = rc.lotDate;
			String lotDateText = "-";
			if(lotDate != null) {
				lotDateText = DateFormats3.dashDateFormat.format(lotDate);
			}
			sheet.addCell(new Label(5, rowIndex, lotDateText));
			sheet.addCell(new Label(6, rowIndex, rc.supplierName));
			sheet.addCell(new Label(7, rowIndex, rc.barcode));
			// A lot id of 0 (set only when grouped by internal lot) is written as "-" instead of a number.
			sheet.addCell(new Label(8, rowIndex, rc.lotId > 0 ? rc.lotId + "" : "-"));
			sheet.addCell(new Label(9, rowIndex, rc.ref));
			sheet.addCell(new jxl.write.Number(10, rowIndex, rc.totalQuantity));
		} catch (RowsExceededException e) {
			AppLogger.logException(this, e);
		} catch (WriteException e) {
			AppLogger.logException(this, e);
		}
	}

	@Override
	public final String[] getHeaders() {
		return LoturiReport.columnNames;
	}

	@Override
	public final String getSheetName() {
		return report.getName();
	}

	@Override
	public final void formatSheet(WritableSheet sheet, int labelFormat,
			int dataFormat, int headerFormat) {
		// No extra formatting is applied, and getRowCount reports 0.
		return;
	}

	@Override
	public final int getRowCount(WritableSheet sheet) {
		return 0;
	}

}
