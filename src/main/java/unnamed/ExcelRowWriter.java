package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public final class ExcelRowWriter extends SheetExporter {

    /**
     * Creaza un scriitor pentru fisiere Excel specific.
     * @param sheetName numele foii de lucru
     * @param headers eticheta pentru coloanele fisierului
     */
    public ExcelRowWriter(String sheetName, String[] headers) {
        this.headers = headers;
        this.sheetName = sheetName;
    }

    @Override
    public final void writeRow(Object object, WritableSheet sheet, int row) {
        // forma obiectul la tipul corect si ii salvam valorile
        StockLevelRow entry = (StockLevelRow) object;
        try {
            // Column 0 combines the label with the suffix in parentheses; a null suffix appears as
            // "null".
            sheet.addCell(new Label(0, row, entry.label + " (" + entry.suffix + ")"));
            sheet.addCell(new Label(1, row, entry.magazie));
            sheet.addCell(new Label(2, row, entry.code));
            // Columns 3 to 8 are numeric cells and must stay in the same order as the headers.
            sheet.addCell(new jxl.write.Number(3, row, entry.quantity));
            sheet.addCell(new jxl.write.Number(4, row, entry.sellPrice));
            sheet.addCell(new jxl.write.Number(5, row, entry.totalCost));
            sheet.addCell(new jxl.write.Number(6, row, entry.saleValue));
            sheet.addCell(new jxl.write.Number(7, row, entry.margin));
            sheet.addCell(new jxl.write.Number(8, row, entry.marginPercent));
        } catch(RowsExceededException ex1) {
            AppLogger.logException(this, ex1);
        } catch(WriteException ex2) {
            AppLogger.logException(this, ex2);
        }
    }

    // nu se aplica formatare
    @Override
    public final void formatSheet(WritableSheet sheet, int headerSize, int rowCount, int columnCount) {
    }

    @Override
    public final String[] getHeaders() {
        return headers;
    }

    @Override
    public final String getSheetName() {
        return sheetName;
    }
    
    @Override
    public final int getRowCount(WritableSheet sheet) {
        // Always reports zero rows.
        return 0;
    }

    /**
     * Header-ele care trebuie afisate in fisierul Excel
     */
    private String[] headers;

    /**
     * Numele foii din fisier
     */
    private String sheetName;

}
