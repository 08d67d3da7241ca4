/*
 * Writes ClientExportRow objects into a jxl sheet for per-country statistics, one client per row
 * in six text columns. The column order in writeRow matches getHeaders. Cell write errors are
 * logged and the row may be left partly filled, and the export still continues.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

final class CountryStatsSheet extends SheetExporter
{
    /**
     * Completeaza un rand din fisierul excel pentru un client
     *
     * @param o      The client row to export
     * @param sheet  The sheet to be filled
     * @param row    The row number
     */
    public final void writeRow(final Object o,
                               final WritableSheet sheet,
                               final int row)
    {
        // The cast throws ClassCastException for any object that is not a ClientExportRow.
        ClientExportRow statRow = ((ClientExportRow) o);

        try
        {
            sheet.addCell(new Label(0, row, statRow.lastName));
            sheet.addCell(new Label(1, row, statRow.firstName));
            sheet.addCell(new Label(2, row, statRow.citizenship));
            sheet.addCell(new Label(3, row, statRow.nationality));
            sheet.addCell(new Label(4, row, statRow.country));

            // The id goes in as a text label through string concatenation rather than as a number
            // cell, so id 42 becomes the text "42".
            sheet.addCell(new Label(5, row, "" + statRow.clientId));

        }
        catch (RowsExceededException ex)
        {
            AppLogger.logException(this, ex);
        }
        catch (WriteException ex)
        {
            AppLogger.logException(this, ex);
        }
    }

    /**
     * These header texts must stay in the same order as column indexes 0 to 5 in writeRow.
     */
    public final String[] getHeaders()
    {
        return new String[]
               {
               "Nume",
               "Prenume",
               "Cetatenie",
               "Nationalitate",
               "Tara",
               "Id client"};
    }

    public final String getSheetName()
    {
        return "Statistica pe tari";
    }

    public final int getRowCount(final WritableSheet sheet)
    {
        return 0;
    }

    public final void formatSheet(final WritableSheet sheet,
                                  final int row,
                                  final int col1,
                                  final int col2)
    {

    }

}
