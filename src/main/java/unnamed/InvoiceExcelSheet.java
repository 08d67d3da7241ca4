/*
 * Supplies the jxl sheet layout for exporting an invoice report. The report's name becomes the
 * sheet name, its column names become the headers, and each Invoice3 is written as one row.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.contabilitate.gui.FacturiReport;

public final class InvoiceExcelSheet extends SheetExporter
{
    private FacturiReport report;
    
    public InvoiceExcelSheet(FacturiReport report)
    {
        this.report = report;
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
    public final void formatSheet(WritableSheet sheet, int startColumn, int stopColumn, int startRow)
    {
    }
    
    @Override
    public final String[] getHeaders()
    {
        return FacturiReport.COLUMN_NAMES;
    }
    
    @Override
    public final void writeRow(Object entryObject, WritableSheet sheet, int row)
    {
        // Columns 0 to 4 hold the supplier, NIR number, invoice number, issue-date text and total.
        // The total is written as a jxl Number cell and the others as text Labels.
        Invoice3 entry = ( Invoice3 )entryObject;
        try
        {
            sheet.addCell(new Label(0, row, entry.furnizor));
            sheet.addCell(new Label(1, row, entry.nrNir));
            sheet.addCell(new Label(2, row, entry.nrFactura));
            sheet.addCell(new Label(3, row, entry.dataEmiteriiString));
            sheet.addCell(new jxl.write.Number(4, row, entry.totalGeneral));
        }
        catch ( RowsExceededException e )
        {
            // A write failure is logged, not rethrown, so the cells added before it stay in the
            // row.
            AppLogger.logException(this, e);
        }
        catch ( WriteException e2 )
        {
            AppLogger.logException(this, e2);
        }
    }
}
