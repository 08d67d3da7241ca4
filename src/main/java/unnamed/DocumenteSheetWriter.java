/*
 * Writes the documents report into a spreadsheet sheet using the JExcelAPI write classes. Each row
 * becomes two text cells at the row index the base class passes: the name in column 0 and the
 * formatted document time in column 1. The headers and sheet name come from the panel, and no
 * extra sheet formatting is applied.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.restaurant.gui.reports.DocumenteReportPanel;

public final class DocumenteSheetWriter
extends ExcelSheetExporter {

	// the report panel
	private DocumenteReportPanel panel;

	public DocumenteSheetWriter(final DocumenteReportPanel statusPanel) {
		super();
		this.panel = statusPanel;
	}

	@Override
	public final void writeRow(final Object document,
			final WritableSheet sheet, final int rowIndex) {
		final ClOrder row = (ClOrder) document;
		// A failure is logged and swallowed, so the export goes on with the next row. If the first
		// cell fails, the second cell of that row is skipped.
		try {
			sheet.addCell(new Label(0, rowIndex, row.name));
			sheet.addCell(new Label(1, rowIndex,
					DateFormats3.isoDateMinuteFormat.format(row.timeDocument)));
		} catch (final RowsExceededException await) {
			AppLogger.logException(this, await);
		} catch (final WriteException aw) {
			AppLogger.logException(this, aw);
		}
	}

	@Override
	public final String[] getHeaders() {
		return DocumenteReportPanel.columnNames;
	}

	@Override
	public final String getSheetName() {
		return panel.getName();
	}

	@Override
	public final int getRowCount(final WritableSheet sheet) {
		// Returns 0 whatever the sheet already contains.
		return 0;
	}

	@Override
	public final void formatSheet(final WritableSheet sheet,
			final int startRow, final int startCol, final int endCol) {
		// nothing to do here
	}

}
