/*
 * Writes the markup report to a spreadsheet, one row per ProductPricing: the name, the sale price,
 * the purchase price and the three margin values. The rows sit under the report panel's column
 * headers, on a sheet named after the panel.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.restaurant.gui.reports.AdaosReportPanel;

/**
 * Export informatii adaos in fisier Excel
 * 
 * 
 */
public final class ReportExcelExporter extends SheetExporter {
	private AdaosReportPanel panel;

	public ReportExcelExporter(AdaosReportPanel panel) {
		this.panel = panel;
	}

	/**
	 * Column order here must match AdaosReportPanel.COLUMNS; write errors are logged and the row
	 * is left partial.
	 */
	@Override
	public final void writeRow(Object obj, WritableSheet sheet, int row) {
		// Column 0 is written as text and columns 1 to 5 as numbers, so the prices stay numeric in
		// the sheet.
		ProductPricing pricing = (ProductPricing) obj;
		try {
			sheet.addCell(new Label(0, row, pricing.name));
			sheet.addCell(new jxl.write.Number(1, row, pricing.salePrice));
			sheet.addCell(new jxl.write.Number(2, row, pricing.purchasePrice));
			sheet.addCell(new jxl.write.Number(3, row, pricing.marginValue));
			sheet.addCell(new jxl.write.Number(4, row, pricing.marginRatio));
			sheet
					.addCell(new jxl.write.Number(5, row,
							pricing.marginPercent));
		} catch (RowsExceededException e) {
			AppLogger.logException(this, e);
		} catch (WriteException e) {
			AppLogger.logException(this, e);
		}
	}

	@Override
	public final void formatSheet(WritableSheet sheet, int col, int col1, int i) {
	}

	@Override
	public final String[] getHeaders() {
		return AdaosReportPanel.COLUMNS;
	}

	@Override
	public final String getSheetName() {
		// The sheet name is the report panel's component name.
		return panel.getName();
	}

	@Override
	public final int getRowCount(WritableSheet sheet) {
		return 0;
	}
}
