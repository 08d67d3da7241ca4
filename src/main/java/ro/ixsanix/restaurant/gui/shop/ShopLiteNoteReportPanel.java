/*
 * Extends the notes report with a total bar that adds a delete button, and exposes inherited state
 * (selection, loaded lines, order logic, criteria and print scope) through static accessors. The
 * delete button's listener is built with this panel. getSelectedNotes walks the loaded lines and
 * keeps the first line of each selected note, so its result follows report order and holds no
 * duplicates.
 */
package ro.ixsanix.restaurant.gui.shop;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ro.ixsanix.restaurant.gui.reports.NoteReportPanel;
import unnamed.InterfaceStrings;
import unnamed.OrderManager;
import unnamed.Product3;
import unnamed.ShopLiteDeleteNotesAction;

/**
 * The notes report of the lite shop edition: the totals and a button deleting the selected notes.
 */
public class ShopLiteNoteReportPanel extends NoteReportPanel {

    @Override
    public JPanel createTotalPanel() {
        // Six cells in one row, left to right: total caption, total, discount caption, discount,
        // selection label and delete button, each with 2px insets and stretched horizontally.
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 2, 2, 2);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = 0;
        panel.add(new JLabel(InterfaceStrings.total), c);
        c.gridx++;
        // The inherited total, discount and selection labels are created here and start empty.
        totalSuma = new JLabel("");
        panel.add(totalSuma, c);
        c.gridx++;
        panel.add(new JLabel(InterfaceStrings.discount), c);
        c.gridx++;
        totalDiscount = new JLabel("");
        panel.add(totalDiscount, c);
        c.gridx++;
        selectateLabel = new JLabel("");
        panel.add(selectateLabel, c);
        c.gridx++;
        JButton delete = new JButton(InterfaceStrings.sterge);
        // This panel is passed as both arguments of the delete action.
        delete.addActionListener(new ShopLiteDeleteNotesAction(this, this));
        panel.add(delete, c);
        return panel;
    }

    /**
     * The selected notes (their ids are the keys).
     */
    public static Hashtable getSelectedItems(ShopLiteNoteReportPanel panel) {
        return NoteReportPanel.getSelectedOrders(panel);
    }

    /**
     * One line of the report per selected note, in the order of the report (a line's quantity
     * holds its note id).
     */
    public static Vector getSelectedNotes(ShopLiteNoteReportPanel panel) {
        Vector selected = new Vector();
        Hashtable orders = NoteReportPanel.getSelectedOrders(panel);
        // Keyed by note id: put returns null only the first time an id is seen, so later lines of
        // the same note are skipped.
        Hashtable seen = new Hashtable();
        for (int i = 0; i < panel.data.size(); i++) {
            Product3 line = (Product3) panel.data.elementAt(i);
            // If orders is null, the result is empty. Because && stops early, seen records only
            // selected ids. For example, lines with ids 7, 7 and 9 and selection {7, 9} give the
            // first 7 line and the 9 line.
            if (orders != null && orders.get(line.quantity) != null && seen.put(line.quantity, line) == null) {
                selected.add(line);
            }
        }
        return selected;
    }

    public static OrderManager getOrderRemover(ShopLiteNoteReportPanel panel) {
        // Returns the inherited logic field.
        return panel.logic;
    }

    /**
     * The criteria of the last query.
     */
    public static Hashtable getQueryFilter(ShopLiteNoteReportPanel panel) {
        return panel.criteria;
    }

    /**
     * The kind of lines the report shows.
     */
    public static int getQueryScope(ShopLiteNoteReportPanel panel) {
        return panel.whatToPrint;
    }
}
