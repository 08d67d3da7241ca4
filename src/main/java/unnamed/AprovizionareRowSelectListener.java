/*
 * Toggles table rows in and out of an AprovizionareReport's selection when the left mouse button
 * is pressed over them. mousePressed maps the press point to a row, reads that row's active flag
 * to decide whether to add it to or remove it from the report's selected-rows collection, updates
 * the count label, flips the flag and repaints the row. The flag and the collection stay in step
 * only through this path. Other mouse events and other buttons do nothing.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;

import ro.ixsanix.stocks.gui.AprovizionareReport;

public final class AprovizionareRowSelectListener implements MouseListener {
    private AprovizionareReport report;

    public AprovizionareRowSelectListener(AprovizionareReport report) {
        super();
        this.report = report;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
    }

    @Override
    public final void mouseEntered(MouseEvent event) {
    }

    @Override
    public final void mouseExited(MouseEvent event) {
    }

    @Override
    public final void mousePressed(MouseEvent event) {
        int rowIndex = ((JTable)event.getSource()).rowAtPoint(event.getPoint());
        // rowAtPoint gives -1 when the press lands outside every row, so there is nothing to
        // toggle.
        if(rowIndex == -1) {
            return;
        }

        StockStatusRow row = (StockStatusRow)AprovizionareReport.getTableModel(this.report).getRow(rowIndex);
        // left button toggles the row in the selection
        if((event.getModifiers() & InputEvent.BUTTON1_MASK) > 0) {
            // The flag is read before it is flipped below, so an inactive row is added and an
            // active one removed; e.g. with 2 rows selected, pressing an inactive row makes the
            // label show 3.
            if(!row.active) {
                AprovizionareReport.getSelectedRows(this.report).add(row);
                AprovizionareReport.getSelectedCountLabel(this.report).setText(String.valueOf(AprovizionareReport.getSelectedRows(this.report).size()));
            }
            else {
                AprovizionareReport.getSelectedRows(this.report).remove(row);
                AprovizionareReport.getSelectedCountLabel(this.report).setText(String.valueOf(AprovizionareReport.getSelectedRows(this.report).size()));
            }

            row.active = !row.active;
            AprovizionareReport.getTableModel(this.report).fireTableRowsUpdated(rowIndex, rowIndex);
        }
    }

    @Override
    public final void mouseReleased(MouseEvent event) {
    }
}
