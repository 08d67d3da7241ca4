/*
 * Fills columns 0 to 8 of the given row in this order: barcode, then description or unit, code,
 * quantity as text, the date at minute precision, amount, tax and discount as numeric cells, and
 * the type as text. Headers come from RaportIesiriPanel.columnHeaders and the sheet name from the
 * panel's name.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.facturi.gui.RaportIesiriPanel;

/**
 * Writes the outgoing-goods report to an Excel sheet, one row per OutgoingLine.
 */
public final class RaportIesiriExcelExporter extends SheetExporter {
    private RaportIesiriPanel panel;
    public RaportIesiriExcelExporter(final RaportIesiriPanel panel){
        this.panel = panel;
    }
	
    public final void writeRow(final Object obj,final WritableSheet writable,final int rowNo) {
        final OutgoingLine row = (OutgoingLine) obj;
        try {
        	Label label;
            label = new Label(0, rowNo, row.barcode);
            writable.addCell (label);
            // Uses the unit when description is null, the same fallback that column 1 of
            // RaportIesiriTableModel uses.
            label = new Label(1, rowNo, 
                    row.description != null ? row.description : row.unit);
            writable.addCell (label);
            label = new Label(2, rowNo, row.code);
            writable.addCell (label);
            // Quantity is stored as a text label, unlike the three numeric cells that follow.
            label = new Label(3, rowNo, String.valueOf(row.quantity));
            writable.addCell (label);
            // row.date must be non-null here. Only JXL write exceptions are caught below, so an
            // exception from format leaves the method.
            label = new Label(4, rowNo, DateFormats3.isoDateMinuteFormat.format(row.date));
            writable.addCell (label);
            final jxl.write.Number number = new jxl.write.Number(5, rowNo, row.amount);
            writable.addCell (number);
            final jxl.write.Number number2 = new jxl.write.Number(6, rowNo, row.tax);
            writable.addCell (number2);
            final jxl.write.Number number3 = new jxl.write.Number(7, rowNo, row.discount);
            writable.addCell (number3);
            label = new Label(8, rowNo, row.type.toString());
            writable.addCell (label);
        }
        catch (final RowsExceededException e) {
            AppLogger.logException(this, e);
        }
        catch (final WriteException e) {
            AppLogger.logException(this, e);
        }
    }// end writeRow
    
    public final void formatSheet(final WritableSheet sheet, 
    		final int row1, final int row2, final int row3) {}
    
    public final String[] getHeaders() {
        return RaportIesiriPanel.columnHeaders;
    }
    
    public final String getSheetName() {
        return panel.getName();
    }
    
    public final int getRowCount(final WritableSheet sheet) {
        return 0;
    }
    
}
