/*
 * Mouse listener for the natural persons table that shows a popup with a single edit item. Every
 * press on a row starts it, whatever the button. The listener reads that row from the report's
 * table model and passes the row and the menu to a PopupItemListener, which handles the item's
 * action. The other mouse events do nothing.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.clienti.gui.PersFizicaReport;

/**
 * Opens a one-item edit popup on any press over a table row, whatever mouse button is used.
 */
public final class PersFizicaPopupListener implements MouseListener {

    /**
     * The report whose table and model supply the row and the popup's invoker.
     */
    final PersFizicaReport report;

    public PersFizicaPopupListener(PersFizicaReport report) {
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
    public final void mousePressed(MouseEvent e) {
        // Index of the pressed view row, passed straight to the model's getRow.
        int row;
        // Presses below the last row give -1 and must not reach getRow.
        if ((row = ((JTable) e.getSource()).rowAtPoint(e.getPoint())) == -1) {
            return;
        }

        // The row is captured now so the popup edits the row pressed, even if the table changes
        // later.
        final PersFizicaRow persFizicaRow = (PersFizicaRow) PersFizicaReport.getTableModel(report).getRow(row);
        JPopupMenu menu = new JPopupMenu();
        // The item's text is the shared modifica string.
        JMenuItem jMenuItem = new JMenuItem(InterfaceStrings.modifica);
        menu.add(jMenuItem);
        // Invoker is the report table, while the menu is shown relative to the pressed component's
        // coordinates.
        menu.setInvoker(PersFizicaReport.getTable(report));
        jMenuItem.addActionListener(new PopupItemListener(this, persFizicaRow, menu));
        // The popup opens where the mouse was pressed, in that component's coordinates.
        menu.show(e.getComponent(), e.getX(), e.getY());
    }

    @Override
    public final void mouseReleased(MouseEvent event) {

    }
}
