/*
 * Fills an Excel sheet, through SheetExporter, with the prevention-measures report. The headers
 * come from the report's column headers and the sheet takes the report's name. writeRow puts one
 * RiskDetail into eight text cells of row i.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.hrSSM.gui.SsmMasuriPreventieReport;

public final class SsmMasuriExcelExporter extends SheetExporter {
	private SsmMasuriPreventieReport report;

	public SsmMasuriExcelExporter(SsmMasuriPreventieReport report) {
		super();
		this.report = report;

	}

	@Override
	public final void writeRow(Object value, WritableSheet sheet, int i) {
		RiskDetail report = (RiskDetail) value;
		try {
			// Cells 0 to 7 hold client, category chapter, category, risk factor, chapter, factor
			// name, description and remark.
			sheet.addCell(new Label(0, i, report.client.toString()));
			sheet.addCell(new Label(1, i, report.category.chapter));
			sheet.addCell(new Label(2, i, report.category.category));
			sheet.addCell(new Label(3, i, report.category.riskFactor));
			sheet.addCell(new Label(4, i, report.chapter));
			sheet.addCell(new Label(5, i, report.factorName));
			sheet.addCell(new Label(6, i, report.description));
			sheet.addCell(new Label(7, i, report.remark));

		} catch (RowsExceededException e) {
			AppLogger.logException(this, e);
		} catch (WriteException e) {
			AppLogger.logException(this, e);
		}
	}

	@Override
	public final String[] getHeaders() {
		return SsmMasuriPreventieReport.getColumnHeaders();
	}

	@Override
	public final String getSheetName() {
		return report.getName();
	}

	@Override
	public final int getRowCount(WritableSheet sheet) {
		// Returns 0 for every sheet, whatever it holds.
		return 0;
	}

	@Override
	public final void formatSheet(WritableSheet sheet, int numCols, int numRows, int startRow) {
		// no formatting
	}
}
