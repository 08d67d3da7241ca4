/*
 * Exports one RegCasaEntry per spreadsheet row, with the sheet named after the panel and headers
 * taken from the panel's column names.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.contabilitate.gui.RegCasaPanel;

public final class RegCasaExcelExporter extends SheetExporter {
    private RegCasaPanel panel;

    public RegCasaExcelExporter(RegCasaPanel panel) {
        super();
        this.panel = panel;
    }

    /**
     * Writes six cells. Reference, description and unit are text cells; debit and credit are
     * numeric cells from their doubleValue; column 5 is the entry's own formatted date as text.
     * Both amounts are written for every entry.
     */
    @Override
    public final void writeRow(Object item, WritableSheet sheet, int rowIndex) {
        RegCasaEntry line = (RegCasaEntry) item;

        try {
            sheet.addCell(new Label(0, rowIndex, line.reference));
            sheet.addCell(new Label(1, rowIndex, line.description));
            sheet.addCell(new Label(2, rowIndex, line.unit));
            sheet.addCell(new jxl.write.Number(3, rowIndex, line.debit.doubleValue()));
            sheet.addCell(new jxl.write.Number(4, rowIndex, line.credit.doubleValue()));
            sheet.addCell(new Label(5, rowIndex, line.formatDate()));
        } catch (RowsExceededException se) {
            AppLogger.logException(this, se);
        } catch (WriteException se) {
            AppLogger.logException(this, se);
        }

    }

    /**
     * Dropping index 0 shifts every name left by one. For example, a seven-name array yields
     * indexes 1 to 6 as six headers, the same count as the cells writeRow adds.
     */
    @Override
    public final String[] getHeaders() {
        return java.util.Arrays.copyOfRange(RegCasaPanel.COLUMN_NAMES, 1, RegCasaPanel.COLUMN_NAMES.length); // all but the register's name
    }

    @Override
    public final String getSheetName() {
        return panel.getName();
    }

    @Override
    public final int getRowCount(WritableSheet sheet) {
        return 0;
    }

    @Override
    public final void formatSheet(WritableSheet sheet, int row, int column, int count)
    {
    }
}
