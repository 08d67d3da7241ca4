package unnamed;

import java.util.Date;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.stocks.gui.LoturiReport;

/**
 * Writes one lot record per sheet row; the column order matches LoturiReport.columnNames.
 */
public final class LoturiReportSheetWriter extends SheetExporter {
	private LoturiReport report;
	public LoturiReportSheetWriter(LoturiReport report) {
		super();
		this.report = report;
	}

	@Override
	public final void writeRow(Object obj, WritableSheet sheet, int rowIndex) {
		LotRecord2 rc = (LotRecord2) obj;
		try {
			sheet.addCell(new Label(0, rowIndex, rc.productName));
			sheet.addCell(new Label(1, rowIndex, rc.batchCode));
			sheet.addCell(new jxl.write.Number(2, rowIndex, rc.unitCost));
			sheet.addCell(new Label(3, rowIndex, rc.category));
			// A null arrival date is not guarded here, unlike the expiry date below.
			sheet.addCell(new Label(4, rowIndex, DateFormats3.dashDateFormat.format(rc.arrivalDate)));
			Date expiryDate = rc.expiryDate;
			String expiryDateText = "-";
			if(expiryDate != null) {
				expiryDateText = DateFormats3.dashDateFormat.format(expiryDate);
			}
			sheet.addCell(new Label(5, rowIndex, expiryDateText));
			sheet.addCell(new Label(6, rowIndex, rc.barcode));
			sheet.addCell(new Label(7, rowIndex, rc.supplier));
			// A quantity of zero or below is written as "-" instead of a number.
			sheet.addCell(new Label(8, rowIndex, rc.quantity > 0 ? rc.quantity + "" : "-"));
			sheet.addCell(new Label(9, rowIndex, rc.notes));
			sheet.addCell(new jxl.write.Number(10, rowIndex, rc.unitPrice));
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
		return;
	}

	@Override
	public final int getRowCount(WritableSheet sheet) {
		// Always reports zero rows; this count does not come from the sheet.
		return 0;
	}

}
