/*
 * Supplies the row writing for a spreadsheet export of the price-change report through
 * SheetExporter. Each MovementRecord becomes three text cells: the code, the unit price through
 * String.valueOf, and the timestamp's toString. The headers come from the panel's column names,
 * and the sheet is named after the panel.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.stocks.gui.RaportModificariPretPanel;

public final class ModificariPretExcelExporter extends SheetExporter {
	
	private RaportModificariPretPanel panel;
		
	public ModificariPretExcelExporter(RaportModificariPretPanel panel_) {
		this.panel = panel_;
	}

	@Override
	public final void writeRow(Object rowObject, WritableSheet sheet, int currentRow) {
		MovementRecord record = (MovementRecord) rowObject;
		try {
			sheet.addCell(new Label(0, currentRow, record.code));
			// Price and date are written as Label cells, so the sheet holds them as text, not as
			// numbers or dates. For example, 12.5 appears as "12.5" with no fixed decimals.
			sheet.addCell(new Label(1, currentRow, String.valueOf(record.unitPrice)));	
			sheet.addCell(new Label(2, currentRow, record.movementDate.toString()));
			return;
		} catch (RowsExceededException e2) {
			// A failed cell write is logged and the rest of that row is skipped; the method
			// returns without throwing.
			AppLogger.logException(this, e2);
			return;
		} catch (WriteException e2) {
			AppLogger.logException(this, e2);
			return;
		}
	}

	@Override
	public final String[] getHeaders() {
		return RaportModificariPretPanel.columnNames;
	}

	@Override
	public final String getSheetName() {
		return panel.getName();
	}

	@Override
	public final int getRowCount(WritableSheet sheet) {
		return 0;
	}

	@Override
	public final void formatSheet(WritableSheet sheet, int startRow, int endRow, int columns) {
	}
}
