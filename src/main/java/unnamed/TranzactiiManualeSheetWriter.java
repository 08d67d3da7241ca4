/*
 * Writes each FisaClientRow into a jxl sheet row in the six-column order of
 * TranzactiiManualeReport.columnNames, which also supplies the headers; the sheet takes the
 * report's name. getRowCount always gives 0 and formatSheet does nothing.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.clienti.gui.TranzactiiManualeReport;

public final class TranzactiiManualeSheetWriter extends SheetExporter
{

   @Override
   public final void writeRow(Object dataArray, WritableSheet excelSheet, int i)
   {
      FisaClientRow row = (FisaClientRow) dataArray;
      try
      {
         excelSheet.addCell(new Label(0, i, row.notes));
         // Balance and paid are written as numeric cells from the raw values rather than as
         // formatFixed text, so they stay numbers in the spreadsheet.
         excelSheet.addCell(new jxl.write.Number(1, i, row.balance));
         excelSheet.addCell(new jxl.write.Number(2, i, row.paid));
         excelSheet.addCell(new Label(3, i, row.reference));
         excelSheet.addCell(new Label(4, i, row.name));
         excelSheet.addCell(new Label(5, i, row.code));
      }
      catch (RowsExceededException rowsexceededexception)
      {
         // Write errors are only logged, leaving any cells already added for this row in place.
         AppLogger.logException(this, rowsexceededexception);
      }
      catch (WriteException writeexception)
      {
         AppLogger.logException(this, writeexception);
      }
   }

   @Override
   public final String[] getHeaders()
   {
      return TranzactiiManualeReport.columnNames;
   }

   @Override
   public final String getSheetName()
   {
      return report.getName();
   }

   @Override
   public final int getRowCount(WritableSheet _ex)
   {
      return 0;
   }

   @Override
   public final void formatSheet(WritableSheet _ex, int i, int j, int k)
   {
   }

   public TranzactiiManualeSheetWriter(TranzactiiManualeReport report)
   {
      this.report = report;
   }

   private TranzactiiManualeReport report;
}
