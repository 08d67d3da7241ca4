package unnamed;

import java.util.Vector;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

/**
 * Writes the lines of a NIR (NirEntryFull) to a named sheet under the given headers, one cell per
 * column as the NIR editor's table shows it (NirTableModel); the product name goes without markup.
 */
public final class NirExcelSheet extends SheetExporter {
    private final String sheetName;
    private final String[] headers;
    private final NirTableModel rowModel = new NirTableModel();

    public NirExcelSheet(String sheetName, String[] headers) {
        this.sheetName = sheetName;
        this.headers = headers;
    }

    @Override
    public void writeRow(Object item, WritableSheet sheet, int indexRow) {
        Vector data = new Vector();
        data.add(item);
        try {
            for (int col = 0; col < headers.length; col++) {
                Object value = col == 1 ? ((ro.ixsanix.contabilitate.NirEntryFull) item).getDenumireProdus()
                        : rowModel.getValueAt(0, col, data);
                sheet.addCell(new Label(col, indexRow, value == null ? "" : value.toString()));
            }
        } catch (WriteException e) {
            AppLogger.logException(this, e);
        }
    }

    @Override
    public String[] getHeaders() {
        return headers;
    }

    @Override
    public String getSheetName() {
        return sheetName;
    }

    /** No title rows: the header line comes first. */
    @Override
    public int getRowCount(WritableSheet sheet) {
        return 0;
    }

    @Override
    public void formatSheet(WritableSheet sheet, int newRowIndex, int rowOffset, int rowNumber) {
    }
}
