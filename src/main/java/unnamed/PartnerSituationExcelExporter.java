/*
 * Writes partner situation rows into a jxl sheet, one row per call. Column 0 holds the partner
 * name as a text label and columns 1 to 6 hold the six amounts as numeric cells, in the same order
 * the table and export models use. Headers come from the report's static column names and the
 * sheet name from the report itself. Write errors are logged and not thrown, so a failing cell
 * leaves the rest of that row unwritten.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.contabilitate.gui.SituatieParteneriReport;

public final class PartnerSituationExcelExporter extends SheetExporter {
	
	private SituatieParteneriReport report;
	
	public PartnerSituationExcelExporter(SituatieParteneriReport report)
	{
		this.report = report;
	}

	@Override
	public final void writeRow(Object object, WritableSheet sheet, int row)
	{
		// The object must be a PartnerSituationRow, or the cast throws before any cell is written.
		PartnerSituationRow rowData = (PartnerSituationRow)object;
		try
		{
			sheet.addCell(new Label(0, row, rowData.partnerName));
			sheet.addCell(new jxl.write.Number(1, row, rowData.openingBalance));
			sheet.addCell(new jxl.write.Number(2, row, rowData.debit));
			sheet.addCell(new jxl.write.Number(3, row, rowData.credit));
			sheet.addCell(new jxl.write.Number(4, row, rowData.debitTotal));
			sheet.addCell(new jxl.write.Number(5, row, rowData.creditTotal));
			sheet.addCell(new jxl.write.Number(6, row, rowData.closingBalance));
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
		return SituatieParteneriReport.columnNames;
	}
	
	@Override
	public final String getSheetName()
	{
		return this.report.getName();
	}

	@Override
	public final int getRowCount(WritableSheet sheet)
	{
		return 0;
	}

	@Override
	public final void formatSheet(WritableSheet sheet, int halignment, int lmargin, int valignment)
	{
	}
}
