/*
 * Writes FisaClientRow objects into a JExcelApi sheet for a FisaClientReport, with headers from
 * the report's columnNames and the sheet named after the report. The column order matches the
 * table model: name, balance, paid, reference, debt. Text goes in as labels and amounts as raw
 * numbers.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.clienti.gui.FisaClientReport;

public final class FisaClientSheetExporter extends SheetExporter {
  private FisaClientReport report;

  public FisaClientSheetExporter(FisaClientReport report) {
    this.report = report;
  }

  @Override
  public final void writeRow(Object row, WritableSheet sheet, int currentRow) {
    FisaClientRow moneyRow = (FisaClientRow) row;
    // Write errors are only logged, so a failure skips the rest of this row while the method still
    // returns normally.
    try {
      sheet.addCell(new Label(0, currentRow, moneyRow.name));
      sheet.addCell(new jxl.write.Number(1, currentRow, moneyRow.balance));
      sheet.addCell(new jxl.write.Number(2, currentRow, moneyRow.paid));
      sheet.addCell(new Label(3, currentRow, moneyRow.reference));
      sheet.addCell(new jxl.write.Number(4, currentRow, moneyRow.debt));

    } catch (RowsExceededException e) {
      AppLogger.logException(this, e);
    } catch (WriteException e) {
      AppLogger.logException(this, e);
    }
  }

  @Override
  public final String[] getHeaders() {
    return FisaClientReport.columnNames;
  }

  @Override
  public final String getSheetName() {
    return report.getName();
  }

  @Override
  public final int getRowCount(WritableSheet sheet) {
    return 0;
  }

  @Override
  public final void formatSheet(WritableSheet sheet, int startRow, int firstDataRow, int lastDataRow) {
  }
}
