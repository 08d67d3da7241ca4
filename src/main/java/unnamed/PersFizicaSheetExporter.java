/*
 * Writes ClientPersFizica contact data as spreadsheet rows under the sheet name "Date contact".
 * writeRow places seven text cells in the given row, in the same column order as getHeaders, so
 * the two must be changed together. formatSheet does nothing, and getRowCount always reports 0.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.clienti.ClientPersFizica;

public final class PersFizicaSheetExporter extends SheetExporter {
    @Override
    public final void writeRow(Object singleRow, WritableSheet excelSheet, int rowIndex) {
        // Any row that is not a ClientPersFizica fails here with ClassCastException.
        ClientPersFizica row = (ClientPersFizica) singleRow;
        // A failed cell write is logged and ends this row early, so the row's remaining cells stay
        // empty.
        try {
            excelSheet.addCell(new Label(0, rowIndex, row.getLastname()));
            excelSheet.addCell(new Label(1, rowIndex, row.getFirstname()));
            excelSheet.addCell(new Label(2, rowIndex, row.getAddress1()));
            excelSheet.addCell(new Label(3, rowIndex, row.getEmail()));
            excelSheet.addCell(new Label(4, rowIndex, row.getTelefonMobil()));
            excelSheet.addCell(new Label(5, rowIndex, row.getFax()));
            excelSheet.addCell(new Label(6, rowIndex, row.getTelefonFix()));
        }
        catch (RowsExceededException e) {
            AppLogger.logException(this, e);
        }
        catch (WriteException e) {
            AppLogger.logException(this, e);
        }
    }

    @Override
    public final String[] getHeaders() {
        return new String[]{"Nume", "Prenume", "Adresa", "Email", "Mobil", "Fax", "Fix"};
    }

    @Override
    public final String getSheetName() {
        return "Date contact";
    }

    @Override
    public final void formatSheet(WritableSheet sheet, int rowFrom, int columnFrom, int columnTo) {
    }

    @Override
    public final int getRowCount(WritableSheet writableSheet) {
        // Reports 0 whatever the sheet holds.
        return 0;
    }
}
