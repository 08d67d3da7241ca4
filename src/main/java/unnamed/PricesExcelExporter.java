/*
 * Writes PriceItem2 rows of a PricesReport to an Excel sheet through the ExcelSheetExporter
 * callbacks: getHeaders supplies the titles and writeRow fills the cells. The report's
 * showsAcquisitionColumns flag decides whether markup and last price are included. Both methods
 * check that flag, so headers and cells stay aligned.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;

public final class PricesExcelExporter extends ExcelSheetExporter
{

	private PricesReport report;
	
	public PricesExcelExporter(PricesReport report)
	{
		this.report = report;
	}
	
	@Override
	public final void writeRow(Object obj, WritableSheet ws, int rowCount)
	{
		PriceItem2 item = (PriceItem2) obj;		
		try 
		{
			// Columns 0 to 2 are always written; if a write fails, the error is logged and the
			// cells already added stay, leaving the row partly filled.
			ws.addCell(new Label(0, rowCount, item.name));
			ws.addCell(new Number(1, rowCount, item.price));
			ws.addCell(new Label(2, rowCount, item.internalCode));	
			if(PricesReport.showsAcquisitionColumns(this.report))
			{
				ws.addCell(new Number(3, rowCount, item.markup));
				ws.addCell(new Number(4, rowCount, item.lastPrice));
			}			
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

	@Override
	public final String[] getHeaders()
	{
		// n sets how many leading names are copied: 3 gives name, price and internal code; 5 also
		// adds Adaos and Ultimul pret acz.
		int n = 3;
		if(PricesReport.showsAcquisitionColumns(this.report)) n = 5;
		
		String[] hs = new String[n];
		
		String[] headerNames = new String[] {(InterfaceStrings.denumire), InterfaceStrings.pret,(InterfaceStrings.codIntern),
				"Adaos", "Ultimul pret acz",(InterfaceStrings.print)};
		System.arraycopy(headerNames, 0, hs, 0, hs.length);
		
		return hs;
	}

	@Override
	public final String getSheetName()
	{
		// The sheet takes the report's name.
		return this.report.getName();
	}

	@Override
	public final int getRowCount(WritableSheet sheet) 
	{
		return 0;
	}

	@Override
	public final void formatSheet(WritableSheet sheet, int startDataRow, int firstCol, int lastCol) 
	{		
	}
}
