/*
 * Writes the Intrari report to an Excel sheet through the jxl library. writeRow turns one
 * DocumentRow into fourteen cells on the given row. The header names and sheet name come from the
 * shared report column headers and the report's name.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.contabilitate.gui.IntrariReport;

public final class IntrariExcelExporter extends SheetExporter
{
  /**
   * Report that supplies the sheet name.
   */
  private IntrariReport report;

  public IntrariExcelExporter( IntrariReport report )
  {
    this.report = report;
  }

  @Override
  public final void writeRow(Object entry, WritableSheet sheet,
      int rowIdx)
  {

    // Each entry must be a DocumentRow, otherwise the cast throws ClassCastException.
    DocumentRow documentRow =
      (DocumentRow) entry;

    try
    {
      // The column indexes here match IntrariRowValues and IntrariTableModel, so the sheet lines
      // up with IntrariReport.columnHeaders.
      sheet.addCell( new Label(0, rowIdx, documentRow.code) );
      sheet.addCell(new Label(1, rowIdx, documentRow.name));
      sheet.addCell(new Label(2, rowIdx, documentRow.categoryCode));
      sheet.addCell(new Label(3, rowIdx, documentRow.unit));
      sheet.addCell(new Label(4, rowIdx, documentRow.category));
      sheet.addCell(new Label(5, rowIdx, documentRow.description));

      // Columns 6 to 13 become numeric cells, while columns 0 to 5 are text labels.
      sheet.addCell( new jxl.write.Number( 6, rowIdx, documentRow.vatAmount) );

      sheet.addCell( new jxl.write.Number(7, rowIdx, documentRow.quantity) );
      sheet.addCell( new jxl.write.Number(8, rowIdx, documentRow.netValue)) ;
      sheet.addCell( new jxl.write.Number(9, rowIdx, documentRow.total)) ;
      sheet.addCell( new jxl.write.Number(10, rowIdx, documentRow.unitPrice));
      sheet.addCell( new jxl.write.Number(11, rowIdx, documentRow.grossValue)) ;
      sheet.addCell( new jxl.write.Number(12, rowIdx, documentRow.discount)) ;
      sheet.addCell( new jxl.write.Number(13, rowIdx, documentRow.vatRate)) ;
    }
    catch ( RowsExceededException e )
    {
      // All cells share one try block, so a failure is logged, not thrown, and the cells after it
      // in that row stay unwritten.
      AppLogger.logException( this, e );
    }
    catch ( WriteException e )
    {
      AppLogger.logException( this, e );
    }
  }

  @Override
  public final String[] getHeaders()
  {
    return IntrariReport.columnHeaders;
  }

  @Override
  public final String getSheetName()
  {
    return this.report.getName();
  }

  @Override
  public final void formatSheet( WritableSheet sheet, int headers, int prefLen, int totals )
  {
    ;
  }

  @Override
  public final int getRowCount( WritableSheet sheet )
  {
    return 0;
  }

}
