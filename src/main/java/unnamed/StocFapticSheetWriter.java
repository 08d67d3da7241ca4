/*
 * Supplies what SheetExporter asks for when exporting the stock count panel: the sheet name and
 * headers come from the panel, and each row object, which must be a Balance, becomes number and
 * label cells. Formatting and summary rows are left out entirely.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.stocks.gui.StocFapticPanel;

/**
 * Writes one sheet row per Balance: label, minimum, stock and difference under their headers (columns 0,
 * 1, 2 and 4; "Adaugat" stays empty, as on the print); no formatting and no summary rows.
 */
final public class StocFapticSheetWriter extends SheetExporter {

	private StocFapticPanel panel;

    public StocFapticSheetWriter(StocFapticPanel panel) {
    	super();
    	this.panel = panel;
    }
    
    @Override
    final public void writeRow(Object aRow, WritableSheet sheet, int row) {
    	// A row that is not a Balance throws ClassCastException, which none of the catches below
    	// handle.
    	Balance aBalance = (Balance)aRow;
        
        try {
        	sheet.addCell(new Label(0, row, aBalance.label));
			sheet.addCell(new jxl.write.Number(1, row, aBalance.minimum));
			sheet.addCell(new jxl.write.Number(2, row, aBalance.stock));
			sheet.addCell(new jxl.write.Number(4, row, aBalance.difference));
		} catch (RowsExceededException e) {
			// A failed cell write is logged and ends this row, so cells after the failing one are
			// not written; the next row is still attempted.
			AppLogger.logException(this, e);
		} catch (WriteException e) {
			AppLogger.logException(this, e);
		}
    }


    @Override
    final public String getSheetName() {
        return panel.getName();
    }
    
    @Override
    final public void formatSheet(WritableSheet sheet, int startRow, int startCol, int totalRows) {
    	
        //do nothing
    }

    /**
     * Returning 0 means no summary rows are added below the data.
     */
    @Override
    final public int getRowCount(WritableSheet s) {
        //no summaries
        return 0;
    }

    @Override
    final public String[] getHeaders() {
        // The headers are the panel's shared static array, so the cell columns above must stay in
        // line with it.
        return StocFapticPanel.columnNames;
    }

}
