/*
 * Exports TombolaLot rows to a jxl sheet in the same seven-column order as TombolaCellGrid. It
 * uses TombolaReport's headers and takes the report's name as the sheet name.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.restaurant.modules.fidelitybo.TombolaReport;

public final class TombolaSheetWriter extends SheetExporter {
	private TombolaReport report;

	@Override
	public final String[] getHeaders() {
		return TombolaReport.headers;
	}

	@Override
	public final void writeRow(final Object rowData, final WritableSheet sheet, final int row) {
		try {
			final TombolaLot tombolaLot = (TombolaLot) rowData;
			// Quantity and amount are written as numeric cells, and the remaining columns as text
			// labels.
			sheet.addCell(new jxl.write.Number(0, row, tombolaLot.quantity));
			sheet.addCell(new jxl.write.Number(1, row, tombolaLot.amount));
			sheet.addCell(new Label(2, row, tombolaLot.code));
			sheet.addCell(new Label(3, row, tombolaLot.series));
			sheet.addCell(new Label(4, row, tombolaLot.prefix));
			sheet.addCell(new Label(5, row, DateFormats3.underscoreDateTimeFormat.format(tombolaLot.issueDate)));
			// Unlike TombolaCellGrid, which uses the dash date format here, the print date uses
			// the underscore date-time format.
			sheet.addCell(new Label(6, row, DateFormats3.underscoreDateTimeFormat.format(tombolaLot.printDate)));
		} catch (final RowsExceededException e) {
			AppLogger.logException(this, e);
		} catch (final WriteException e) {
			AppLogger.logException(this, e);
		}
	}

	@Override
	public final String getSheetName() {
		return report.getName();
	}

	@Override
	public final int getRowCount(final WritableSheet sheet) {
		return 0;
	}

	@Override
	public final void formatSheet(final WritableSheet sheet, final int headerRow, final int startColumn, final int endColumn) {
	}

	public TombolaSheetWriter(final TombolaReport report) {
		this.report = report;
	}
}
