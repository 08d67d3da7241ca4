/*
 * Writes ClientPersJuridica contact data as spreadsheet rows under the sheet name "Date contact",
 * ten text cells per row. getHeaders and writeRow share one column order, from getCompanyName in
 * column 0 to getTelefonFix in column 9, so adding or moving a column means changing both.
 * formatSheet is empty, and getRowCount reports 0 for any sheet.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.clienti.ClientPersJuridica;

public final class PersJuridicaSheetExporter extends SheetExporter {

    public PersJuridicaSheetExporter() {
    }

    @Override
    public final void formatSheet(WritableSheet sheet, int totalRows, int totalCols, int level) {
    }

    @Override
    public final int getRowCount(WritableSheet writableSheet) {
        // Reports 0 whatever the sheet holds.
        return 0;
    }

    @Override
    public final String getSheetName() {
        return "Date contact";
    }

    @Override
    public final String[] getHeaders() {
        // Ten entries, one for each column that writeRow fills; entry i is the header of column i.
        String headers[] = new String[10];
        headers[0] = "Societate";
        headers[1] = "Alias";
        headers[2] = "Pers contact";
        headers[3] = "Adresa";
        headers[4] = "Punct lucru";
        headers[5] = "Oras";
        headers[6] = "Email";
        headers[7] = "Mobil";
        headers[8] = "Fax";
        headers[9] = "Fix";
        return headers;
    }

    @Override
    public final void writeRow(Object singleRow, WritableSheet sheet, int i) {
        // i is the target row index; anything other than a ClientPersJuridica fails here with
        // ClassCastException.
        ClientPersJuridica row = (ClientPersJuridica) singleRow;
        // A failed cell write is logged and skips the rest of that row's cells, so a row can be
        // left partly filled.
        try {
            sheet.addCell(new Label(0, i, row.getCompanyName()));
            sheet.addCell(new Label(1, i, row.getAlias()));
            sheet.addCell(new Label(2, i, row.getPersoanaContact()));
            sheet.addCell(new Label(3, i, row.getAddress1()));
            sheet.addCell(new Label(4, i, row.getPunctDeLucru()));
            sheet.addCell(new Label(5, i, row.getCity()));
            sheet.addCell(new Label(6, i, row.getEmail()));
            sheet.addCell(new Label(7, i, row.getTelefonMobil()));
            sheet.addCell(new Label(8, i, row.getFax()));
            sheet.addCell(new Label(9, i, row.getTelefonFix()));
        }
        catch (RowsExceededException e) {
            AppLogger.logException(this, e);
        }
        catch (WriteException e) {
            AppLogger.logException(this, e);
        }
    }

}
