/*
 * Handles an action from an order-id text field: a valid integer narrows the panel's table to the
 * one order stored under that id, empty text runs filterByStatus with -1, and every path ends with
 * showEmptyPanel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JTextField;

import ro.ixsanix.restaurant.gui.erpsales.ErpMainPanel;
import ro.prinezo.utils.noarch.Validators;

public final class AddOrderByIdAction implements ActionListener {

    private JTextField field;
    private ErpMainPanel panel;

    public AddOrderByIdAction(final ErpMainPanel panel, final JTextField field) {
        this.panel = panel;
        this.field = field;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final String text = field.getText();

        if (Validators.correctInteger(text)) {
            final String id = field.getText();

            if (Validators.correctInteger(id)) {
                final Integer orderId = Integer.valueOf(id);
                final Vector tmp = new Vector();

                // The rows become a one-element Vector holding whatever the current-orders lookup
                // returns for this id; the field is then cleared.
                tmp.add(ErpMainPanel.getCurrentOrdersInTableHash(panel).get(orderId));

                ErpMainPanel.accessTableModel(panel).setRows(tmp);

                field.setText("");
            }

            ErpMainPanel.showEmptyPanel(panel);

        } else if (text.isEmpty()) {
            // Non-empty text that is not an integer reaches neither branch, only the final
            // showEmptyPanel call.
            ErpMainPanel.filterByStatus(panel, -1, false);
        }

        ErpMainPanel.showEmptyPanel(panel);
    }
}
