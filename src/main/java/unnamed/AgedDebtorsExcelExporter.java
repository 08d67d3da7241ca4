/*
 * Writes one sheet row per AgedDebtorRow, in the same column order as
 * AgedDebtorsReport.columnNames: the name as a text cell and every amount as a number cell.
 * Headers and the sheet name come from the report, getRowCount always answers 0 and formatSheet
 * does nothing.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

import ro.ixsanix.contabilitate.gui.AgedDebtorsReport;

/**
 * Writes aged debtors rows to an Excel sheet, amounts as numbers.
 */
public final class AgedDebtorsExcelExporter extends SheetExporter {

    private AgedDebtorsReport report;

    public AgedDebtorsExcelExporter(AgedDebtorsReport report) {
        this.report = report;
    }

    @Override
    public final void writeRow(Object object, WritableSheet sheet, int row) {
        AgedDebtorRow r = (AgedDebtorRow) object;
        // A WriteException is logged and ends the row; cells added before it stay in the sheet.
        try {
            sheet.addCell(new Label(0, row, r.name));
            sheet.addCell(new jxl.write.Number(1, row, r.notDue));
            sheet.addCell(new jxl.write.Number(2, row, r.days30));
            sheet.addCell(new jxl.write.Number(3, row, r.days60));
            sheet.addCell(new jxl.write.Number(4, row, r.days90));
            sheet.addCell(new jxl.write.Number(5, row, r.days120));
            sheet.addCell(new jxl.write.Number(6, row, r.daysOver180));
            sheet.addCell(new jxl.write.Number(7, row, r.balance));
            // The extra columns are written only when the headers go past column 7. Column 8 is
            // balance minus sold, as in AgedDebtorsTableModel.
            if (AgedDebtorsReport.columnNames.length > 8) {
                sheet.addCell(new jxl.write.Number(8, row, r.balance - r.sold));
                // Stops at the end of the row's categories or of the headers, whichever comes
                // first: with 11 headers and 4 categories, only columns 9 and 10 get values.
                for (int i = 0; r.categories != null && i < r.categories.size() && 9 + i < AgedDebtorsReport.columnNames.length; i++) {
                    sheet.addCell(new jxl.write.Number(9 + i, row, (Double) r.categories.elementAt(i)));
                }
            }
        } catch (WriteException e) {
            AppLogger.logException(this, e);
        }
    }

    @Override
    public final String[] getHeaders() {
        return AgedDebtorsReport.columnNames;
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
    public final void formatSheet(WritableSheet sheet, int firstRow, int lastRow, int firstDataRow) {
    }
}
