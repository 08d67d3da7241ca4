/*
 * Writes InvoiceItem2 objects into the "Produse" sheet, one per row, in ten columns whose order
 * matches the header array. Text fields go in as labels. Quantity, purchase price, supplier VAT
 * and sale price go in as formatted numbers.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

public final class ProductSheetExporter extends ExcelSheetExporter {
    private String[] headers;
    
    public ProductSheetExporter() {
        this.headers = new String[] { "magazia", "categoria", "numeprodus", "unitate masura", "codbare", "cantitate", "pretachizitie", "cotaTvaFurnizor", "pretvanzare", "sectie" };
    }
    
    @Override
    public final void writeRow(final Object rowObj, final WritableSheet sheet, final int rowIndex) {
        try {
            final InvoiceItem2 item = (InvoiceItem2)rowObj;
            WritableFont cellFont;
            sheet.addCell(new Label(0, rowIndex, item.store));
            sheet.addCell(new Label(1, rowIndex, item.category));
            sheet.addCell(new Label(2, rowIndex, item.productName));
            sheet.addCell(new Label(3, rowIndex, item.unit));
            // Joins the barcodes into one string and removes every parenthesis.
            final Label codbare = new Label(4, rowIndex, StringUtils.joinValues(item.barcodes).replace("(", "").replace(")", ""));
            sheet.addCell(codbare);

            // The numeric cells reuse the barcode label's font so they match the text cells.
            cellFont = new WritableFont(codbare.getCellFormat().getFont());
            
            WritableCellFormat format;
            
            // Quantity shows three decimals, so 2.5 appears as 2.500.
            format = new WritableCellFormat(cellFont, new NumberFormat("#0.000"));
            sheet.addCell(new jxl.write.Number(5, rowIndex, RoundingUtils.roundHalfUp(item.quantity, 3), format));
            
            format = new WritableCellFormat(cellFont, new NumberFormat("#0.00"));
            sheet.addCell(new jxl.write.Number(6, rowIndex, RoundingUtils.roundPlaces(item.purchasePrice, 2), format));
            
            format = new WritableCellFormat(cellFont, new NumberFormat("#0.00"));
            sheet.addCell(new jxl.write.Number(7, rowIndex, RoundingUtils.roundPlaces(item.supplierVatRate, 2), format));
            
            // The sale price reuses the two-decimal format built for column 7.
            sheet.addCell(new jxl.write.Number(8, rowIndex, RoundingUtils.roundPlaces(item.salePrice, 2), format));
            
            sheet.addCell(new Label(9, rowIndex, item.section));
        }
        catch (WriteException e) {
            AppLogger.logException(this, e);
        }
    }
    
    @Override
    public final String[] getHeaders() {
        return this.headers;
    }
    
    @Override
    public final String getSheetName() {
        return "Produse";
    }
    
    @Override
    public final int getRowCount(final WritableSheet sheet) {
        return 0;
    }
    
    @Override
    public final void formatSheet(final WritableSheet sheet, final int firstRow, final int lastRow, final int columnCount) {
    }
}
