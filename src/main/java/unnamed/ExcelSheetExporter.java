/*
 * Base for writing one kind of object into a jxl worksheet. Subclasses supply the sheet name,
 * header labels, the per-row writing, a row count and post-formatting, while the header cell style
 * is shared here.
 */
package unnamed;

import jxl.format.Alignment;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

public abstract class ExcelSheetExporter {
    public abstract void writeRow(final Object p0, final WritableSheet p1, final int p2);
    
    public abstract String[] getHeaders();
    
    public abstract String getSheetName();
    
    public abstract int getRowCount(final WritableSheet p0);
    
    /**
     * Builds a new bold, centred 10-point Arial format on each call. columnIndex is not used, so
     * every header cell looks the same.
     */
    public WritableCellFormat getHeaderFormat(final int columnIndex) throws WriteException {
        final WritableFont.FontName arial = WritableFont.ARIAL;
        final int size = 10;
        final WritableFont headerFont = new WritableFont(arial, size, WritableFont.BOLD);
        final WritableCellFormat headerFormat = new WritableCellFormat(headerFont);
        headerFormat.setAlignment(Alignment.CENTRE);
        return headerFormat;
    }
    
    public abstract void formatSheet(final WritableSheet p0, final int p1, final int p2, final int p3);
}
