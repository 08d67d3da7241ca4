/*
 * Describes the sales report sheet for SheetExporter: its name, eight column headers, and how one
 * SalesLine becomes a row. writeRow fills columns in header order, with text in columns 0 to 3 and
 * 7 and numbers in 4 to 6. Cell write errors are logged, not thrown.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public final class SalesReportSheet extends SheetExporter
{
	@Override
	public final void formatSheet(WritableSheet exportSheet, int startRow, int endRow, int startColumn) {
	}

	@Override
	public final String[] getHeaders() {
		return new String[] {InterfaceStrings.grouping, InterfaceStrings.sectie, InterfaceStrings.categorie, InterfaceStrings.produs, "Pret unitar", InterfaceStrings.cantitate, InterfaceStrings.total, InterfaceStrings.promotie };
	}

	@Override
	public final String getSheetName() {
		return "Raport vanzari";
	}

	@Override
	public final int getRowCount(WritableSheet exportSheet) {
		return 0;
	}

	@Override
	public final void writeRow(Object item, WritableSheet exportSheet, int row) {
		try
		{
			// Any item that is not a SalesLine throws ClassCastException here, which neither catch
			// handles.
			final SalesLine line = (SalesLine) item;

			exportSheet.addCell(new Label(0, row, line.key));
			exportSheet.addCell(new Label(1, row, line.category));
			exportSheet.addCell(new Label(2, row, line.subcategory));
			exportSheet.addCell(new Label(3, row, line.productName));
			// Price, quantity and total are numeric cells so the spreadsheet can compute with
			// them.
			exportSheet.addCell(new jxl.write.Number(4, row, line.unitPrice));
			exportSheet.addCell(new jxl.write.Number(5, row, line.quantity));
			exportSheet.addCell(new jxl.write.Number(6, row, line.total));
			exportSheet.addCell(new Label(7, row, line.promoName));
		}
		catch (RowsExceededException e)
		{
			AppLogger.logException(this, e);
		}
		catch (WriteException e)
		{
			AppLogger.logException(this, e);
		}
	}
}
