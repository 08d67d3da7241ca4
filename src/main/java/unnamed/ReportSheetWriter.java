/*
 * Writes the PriceItem rows of an AchizitiiNecesarReport to a jxl spreadsheet sheet. The report's
 * static column names are the headers and its name is the sheet name. Each row becomes two text
 * cells and three numeric cells, in the same column order that ReportRowModel shows.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.restaurant.gui.achizitii.AchizitiiNecesarReport;

public final class ReportSheetWriter extends SheetExporter 
{

	private AchizitiiNecesarReport report;

	public ReportSheetWriter(AchizitiiNecesarReport report) 
	{
		this.report = report;
	}

	@Override
	public final int getRowCount(WritableSheet sheetWr) 
	{
		return 0;
	}

	@Override
	public final void formatSheet(WritableSheet sheetWr, int colcount, int rowcount, int pageSize)
	{
		
	}

	@Override
	public final void writeRow(Object object, WritableSheet sheet, int row)
	{
		PriceItem pi = (PriceItem)object;
		try
		{
			sheet.addCell(new Label(0, row, pi.name));		
			sheet.addCell(new Label(1, row, pi.code));		
			// Price, cost and quantity go in as numeric cells with their raw values, not as the
			// formatted text the table view shows.
			sheet.addCell(new jxl.write.Number(2, row, pi.price));
			sheet.addCell(new jxl.write.Number(3, row, pi.cost));
			sheet.addCell(new jxl.write.Number(4, row, pi.quantity));
		} 
		catch (RowsExceededException e) 
		{
			// Errors are logged, not rethrown, so any cells added before the failure stay on the
			// sheet.
			AppLogger.logException(this, e);
		} 
		catch (WriteException e) 
		{
			AppLogger.logException(this, e);
		}
	}

	@Override
	public final String[] getHeaders() 
	{
		return AchizitiiNecesarReport.columnNames;
	}

	@Override
	public final String getSheetName() 
	{
		return report.getName();
	}
}
