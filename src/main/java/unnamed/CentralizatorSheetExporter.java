/*
 * Writes CentralizatorRow objects into a JExcelApi sheet for a CentralizatorClientiReport. Headers
 * come from the report's columnNames and the sheet is named after the report. writeRow puts the
 * three text fields in columns 0 to 2 as labels, and the count and the four amounts in columns 3
 * to 7 as numbers, in the same order as the table model.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.clienti.gui.CentralizatorClientiReport;

public final class CentralizatorSheetExporter extends SheetExporter {
  private CentralizatorClientiReport report;

  public CentralizatorSheetExporter(CentralizatorClientiReport report) {
    this.report = report;
  }

  @Override
  public final void writeRow(Object row, WritableSheet sheet, int currentRow) {
    CentralizatorRow centralizatorRow = (CentralizatorRow) row;
    // Write errors are only logged, so an exception part way through leaves the earlier cells of
    // this row written and the method returns normally.
    try {
      sheet.addCell(new Label(0, currentRow, centralizatorRow.name));
      sheet.addCell(new Label(1, currentRow, centralizatorRow.type));
      sheet.addCell(new Label(2, currentRow, centralizatorRow.reference));
      // Values are stored as raw numbers, unlike the fixed-format text shown in the table.
      sheet.addCell(new jxl.write.Number(3, currentRow, centralizatorRow.count));
      sheet.addCell(new jxl.write.Number(4, currentRow, centralizatorRow.total));
      sheet.addCell(new jxl.write.Number(5, currentRow, centralizatorRow.paid));
      sheet.addCell(new jxl.write.Number(6, currentRow, centralizatorRow.balance));
      sheet.addCell(new jxl.write.Number(7, currentRow, centralizatorRow.debt));

    } catch (RowsExceededException e) {
      AppLogger.logException(this, e);
    } catch (WriteException e) {
      AppLogger.logException(this, e);
    }
  }

  @Override
  public final String[] getHeaders() {
    return CentralizatorClientiReport.columnNames;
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
