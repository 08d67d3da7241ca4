/*
 * Mouse handler for the preorder table that acts on the sale under the press, chosen by column.
 * Column 0 assigns a serving option, column 1 edits the preparation text and column 2 applies a
 * split discount and notifies order listeners. Column 3 applies a payment, optionally after a
 * password check. Other columns do nothing.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;

final class PreorderTableMouseListener2 extends MouseAdapter {
    private TableOrderScreen parent;

    PreorderTableMouseListener2(TableOrderScreen parent) {
        this.parent = parent;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        final JTable table = (JTable) e.getSource();
        final Point point = e.getPoint();
        final int row = table.rowAtPoint(point);
        // rowAtPoint gives -1 below the last row or on an empty table, so no sale is looked up.
        if (row == -1) {
            return;
        }
        final PromoItem sl = parent.preorderTm.getSale(row);
        switch (table.columnAtPoint(point)) {
            case 0:
                // With no serving options, the dialog is skipped and the sale's clientId stays
                // unchanged.
                Vector serves = parent.logic.getServeOptions(-1);
                int clientId;
                if (serves.size() > 0) {
                    clientId = new ServeOrderDialog(serves).idServire;
                    sl.clientId = clientId;
                    parent.preorderTm.fireTableRowsUpdated(row, row);
                }
                break;
            case 1:
                // In free mode, any text can be typed, starting from the current description.
                // Otherwise the description comes from AddressPicker's preparation choices for the
                // sale's type and product name.
                if (parent.config.touch2ModPreparareLiber) {
                    String merge = sl.description;
                    if (merge == null) {
                        merge = "";
                    }

                    String desc = JOptionPane.showInputDialog(
                            SwingUtils.mainFrame, InterfaceStrings.detaliiProdus, merge);
                    sl.description = desc;
                } else {
                    sl.description = AddressPicker.
                            getPreparationMods(sl.type, sl.productName, sl.description);
                }
                parent.preorderTm.fireTableRowsUpdated(row, row);
                break;

            case 2:
                double sumaDiscount[];
                // A null result means no split was chosen and nothing changes. Otherwise element 0
                // becomes the sale's extra discount, and element 1 is sent, keyed by the sale, in
                // a SALE_DELETED event.
                if ((sumaDiscount = parent.computePreorderSplit(sl)) != null) {
                    sl.extraDiscount = sumaDiscount[0];
                    parent.refreshPreorderTotal();
                    parent.refreshPreorderTable();
                    Hashtable ht = new Hashtable();
                    ht.put(sl, sumaDiscount[1]);
                    OrderManager.getInstance().notifyListeners2(
                            new EventMessage(EventType.SALE_DELETED, ht));
                }
                break;

            case 3:
                AppUser us = null;
                if (parent.config.passwordForPret) {
                    us = UserService.getInstance().authenticate(SwingUtils.mainFrame,
                            AppConfig3.getInstance().authPassword);
                }
                // When a password is required and authentication returns no user, the payment is
                // skipped.
                if (us == null && parent.config.passwordForPret) {
                    break;
                }
                parent.applyPreorderPayment(sl);

                break;

        }
    }
}
