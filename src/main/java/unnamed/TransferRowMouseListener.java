/*
 * Mouse listener on the transfer report table that builds a popup menu when a non-left button is
 * pressed over a row. It maps the press point to a row index and takes the matching StockTransfer
 * from the report's rows. It then wires four items to EditTransferAction, ModifyTransferAction,
 * ReceptionTransferAction and DeleteTransferAction. The actions read panel and report from this
 * listener for dialogs and service calls, and hide the shared popup on their permitted paths.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.stocks.gui.TransferReport;

public final class TransferRowMouseListener
    implements MouseListener {

    public TransferRowMouseListener(TransferReport transferReport, JPanel jpanel) {
        report = transferReport;
        panel = jpanel;
    }

    @Override
    public final void mouseClicked(MouseEvent mouseevent) {
    }

    @Override
    public final void mouseEntered(MouseEvent mouseevent) {
    }

    @Override
    public final void mouseExited(MouseEvent mouseevent) {
    }

    @Override
    public final void mousePressed(MouseEvent mouseevent) {
        // A left press opens no menu, so other buttons open it.
        if ((mouseevent.getModifiers() & InputEvent.BUTTON1_MASK) > 0) {
            return;
        }
        // The source is cast to JTable, so this listener must be added only to a JTable.
        JTable table = (JTable)mouseevent.getSource();
        Point point = mouseevent.getPoint();
        // rowAtPoint returns -1 for a press below the last row, and such presses open no menu.
        int i = table.rowAtPoint(point);
        if (i == -1) {
            return;
        }
        // The view row index is used directly as the index into the rows vector, so the table's
        // row order must match the vector's order.
        final StockTransfer transfer = (StockTransfer)TransferReport.getRows(report).elementAt(i);
        // A new menu and new action objects are built on every press, each bound to the transfer
        // at the pressed row.
        JPopupMenu jpopupmenu = new JPopupMenu();
        JMenuItem jmenuitem = new JMenuItem(InterfaceStrings.trimiteLaFacturare);
        jmenuitem.addActionListener(new EditTransferAction(this, transfer, jpopupmenu));
        jpopupmenu.add(jmenuitem);
        JMenuItem jmenuitem1 = new JMenuItem(InterfaceStrings.modifica);
        jmenuitem1.addActionListener(new ModifyTransferAction(this, transfer, jpopupmenu));
        jpopupmenu.add(jmenuitem1);
        JMenuItem jmenuitem2 = new JMenuItem("Trimite la receptie");
        jmenuitem2.addActionListener(new ReceptionTransferAction(this, jpopupmenu));
        jpopupmenu.add(jmenuitem2);
        JMenuItem jmenuitem3 = new JMenuItem("Sterge transfer");
        jmenuitem3.addActionListener(new DeleteTransferAction(this, transfer, jpopupmenu));
        jpopupmenu.add(jmenuitem3);
        // The invoker is set to the report's table component, while show places the menu at the
        // press point in the clicked component's coordinates.
        jpopupmenu.setInvoker(TransferReport.getTableComponent(report));
        jpopupmenu.show(mouseevent.getComponent(), mouseevent.getX(), mouseevent.getY());
    }

    @Override
    public final void mouseReleased(MouseEvent mouseevent) {
    }

    /**
     * Package-visible so the action classes can use the panel as dialog parent and the report for
     * its service and checks.
     */
    final JPanel panel;
    final TransferReport report;
}
