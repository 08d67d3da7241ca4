/*
 * Writes RaportCentralizatorPanel rows into a jxl sheet. The headers come from the panel class and
 * the sheet name from the panel's name. Each row is a Vector whose values become text cells from
 * left to right.
 */
package unnamed;

import java.util.Iterator;
import java.util.Vector;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.restaurant.modules.fidelitybo.RaportCentralizatorPanel;

public final class CentralizatorSheetWriter extends SheetExporter {
	private RaportCentralizatorPanel panel;

	@Override
	public final String[] getHeaders() {
		return RaportCentralizatorPanel.getHeaders();
	}

	@Override
	public final void writeRow(final Object rowData, final WritableSheet sheet, final int row) {
		final Vector<?> dataRow = (Vector) rowData;
		int colIndex = 0;
		try {
			for (final Iterator<?> iter = dataRow.iterator(); iter.hasNext();) {
				final Object rowValue = iter.next();
				// Only the exact bold HTML wrapper is removed, so "<html><b>12</b></html>" becomes
				// "12" and any other markup stays. Every value must be non-null, since toString is
				// called on it.
				final String text = rowValue.toString().replace("<html><b>", "").replace("</b></html>", "");
				sheet.addCell(new Label(colIndex++, row, text));
			}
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

	public CentralizatorSheetWriter(final RaportCentralizatorPanel panel) {
		this.panel = panel;
	}
}
