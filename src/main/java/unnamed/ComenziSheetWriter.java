/*
 * Exports ComandaRow objects to a jxl sheet, one row each. Headers come from RaportComenziPanel
 * and the sheet name from the panel's name. The columns are name, description, code, value, amount
 * and the formatted date.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.restaurant.modules.fidelitybo.RaportComenziPanel;

public final class ComenziSheetWriter extends SheetExporter {
	private RaportComenziPanel panel;

	@Override
	public final String[] getHeaders() {
		return RaportComenziPanel.getHeaders();
	}

	@Override
	public final void writeRow(final Object rowData, final WritableSheet sheet, final int row) {
		final ComandaRow comandaRow = (ComandaRow) rowData;
		try {
			sheet.addCell(new Label(0, row, comandaRow.name));
			sheet.addCell(new Label(1, row, comandaRow.description));
			sheet.addCell(new Label(2, row, comandaRow.code));
			// value and amount are unboxed, so both must be non-null; value goes in column 3 ahead
			// of amount, the reverse of their field order.
			sheet.addCell(new jxl.write.Number(3, row, comandaRow.value.doubleValue()));
			sheet.addCell(new jxl.write.Number(4, row, comandaRow.amount.doubleValue()));
			// The date is written as text in the dash date-time format, not as a spreadsheet date
			// cell.
			sheet.addCell(new Label(5, row, DateFormats3.dashDateTimeFormat.format(comandaRow.date)));
		} catch (final RowsExceededException e) {
			AppLogger.logException(this, e);
		} catch (final WriteException e) {
			AppLogger.logException(this, e);
		}
	}

	@Override
	public final String getSheetName() {
		return panel.getName();
	}

	@Override
	public final int getRowCount(final WritableSheet sheet) {
		return 0;
	}

	@Override
	public final void formatSheet(final WritableSheet sheet, final int headerRow, final int startColumn, final int endColumn) {
	}

	public ComenziSheetWriter(final RaportComenziPanel panel) {
		this.panel = panel;
	}
}
