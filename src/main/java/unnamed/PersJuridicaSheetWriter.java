/*
 * Writes one legal-entity client per spreadsheet row through jxl, filling columns 0 to 5 with the
 * row index, address, name, registration number, CUI and the client's problems text. The header
 * row comes from PersJuridicaReport.getHeaders, so its order must match these columns, and the
 * sheet takes the report's name.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.clienti.gui.PersJuridicaReport;

public final class PersJuridicaSheetWriter extends SheetExporter
{

   @Override
   public final void writeRow(Object dataArray, WritableSheet excelSheet, int i)
   {
      PersJuridicaRow row = (PersJuridicaRow) dataArray;
      try
      {
         // Column 0 holds the row index i as a number, so a row written at i = 3 shows 3.
         excelSheet.addCell(new jxl.write.Number(0, i, i));
         excelSheet.addCell(new Label(1, i, row.address));
         excelSheet.addCell(new Label(2, i, row.name));
         excelSheet.addCell(new Label(3, i, row.registrationNumber));
         excelSheet.addCell(new Label(4, i, row.cui));
         excelSheet.addCell(new Label(5, i, row.client.getProblems()));
      }
      catch (RowsExceededException e)
      {
         // A failed addCell is only logged; cells already added for this row stay on the sheet.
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
      return PersJuridicaReport.getHeaders();
   }

   @Override
   public final String getSheetName()
   {
      return report.getName();
   }

   @Override
   public final int getRowCount(WritableSheet sheet)
   {
      return 0;
   }

   @Override
   public final void formatSheet(WritableSheet sheet, int totalRows, int totalCols, int level)
   {
   }

   public PersJuridicaSheetWriter(PersJuridicaReport report)
   {
      this.report = report;
   }

   private PersJuridicaReport report;
}
