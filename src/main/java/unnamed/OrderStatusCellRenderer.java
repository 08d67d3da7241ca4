/*
 * Draws the order table's cells. After the default renderer sets up the label, it reads the Order2
 * at the same row from the panel's table model. It uses a bold font when the order's user matches
 * the current user's id and a plain font otherwise, then picks the text color from the order's
 * status.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ro.ixsanix.restaurant.gui.erpsales.ErpMainPanel;

public final class OrderStatusCellRenderer extends DefaultTableCellRenderer {

    private final Font font;
    private final ErpMainPanel panel;

    public OrderStatusCellRenderer(final ErpMainPanel panel, final Font font) {
        this.panel = panel;
        this.font = font;
    }

    @Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelecetd, boolean hasFocus, int row, int col) {
        super.getTableCellRendererComponent(table, value, isSelecetd, hasFocus, row, col);

        // The view row index goes straight into the model data, so view rows must line up with
        // model rows.
        final Order2 item = (Order2) ErpMainPanel.tableModelOf(panel).data.get(row);

        // orders of the current user are shown in bold
        if (item.user == ErpMainPanel.getCurrentUser(panel).id) {
            // The new font keeps the size of the stored font but passes a null family name.
            setFont(new Font(null, Font.BOLD, font.getSize()));
        } else {
            setFont(new Font(null, Font.PLAIN, font.getSize()));
        }

        Color fg = null;

        // Statuses 1 and 5 turn red when the panel's logic reports isValid, otherwise black or
        // blue. Status 6 is magenta, and any other status passes a null fg to setForeground.
        switch (item.status) {
            case 1:
                if (ErpMainPanel.logicOf(panel).isValid(item)) {
                    fg = Color.RED;
                } else {
                    fg = Color.BLACK;
                }

                break;

            case 5:
                if (ErpMainPanel.accessLogic(panel).isValid(item)) {
                    fg = Color.RED;
                } else {
                    fg = Color.BLUE;
                }

                break;

            case 6:
                fg = Color.MAGENTA;
                break;
        }

        setForeground(fg);

        return this;
    }
}
