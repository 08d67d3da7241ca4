/*
 * build() creates a GridBag panel with an AbstractListPanel in a four-column top row and four
 * status buttons beneath it, and each button's listener receives this panel. The list's rows come
 * from logic.fetchOrders for userId and readOnlySectii. The listeners get the chosen lines through
 * getOrderLines. refresh() reloads the list only after build() has created it.
 */
package unnamed;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

import ro.ixsanix.utils.gui.table.AbstractListPanel;

/**
 * The products side of the kitchen production screen: the pending kitchen lines of all users in
 * the panel's sections, with buttons to finish, refuse or mark ready the selected lines, or to
 * take them all over.
 */
public class MainOrdersPanel extends JPanel {

    protected String title;
    protected int fontSize;
    public OrderDao logic;
    /** The sections whose lines are shown. */
    protected Vector readOnlySectii;
    /** The sections whose lines may be changed. */
    public Vector readWriteSectii;
    /** The controller's event handler (OrderDao.eventHandler). */
    protected Object eventHandler;
    public AbstractListPanel alp;
    /** The user whose lines are shown, -1 for all users. */
    protected int userId = -1;

    public MainOrdersPanel(String title, int fontSize, OrderDao logic, Vector readOnlySectii, Vector readWriteSectii,
                           Object eventHandler) {
        this.title = title;
        this.fontSize = fontSize;
        this.logic = logic;
        this.readOnlySectii = readOnlySectii;
        this.readWriteSectii = readWriteSectii;
        this.eventHandler = eventHandler;
    }

    /**
     * Builds the list and the buttons below it.
     */
    public void build() {
        // Clears earlier children, so build() can run again without stacking a second list.
        removeAll();
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(2, 2, 2, 2);
        c.gridx = 0;
        c.gridy = 0;
        // The list spans the four button columns and, with weighty 1, takes all the extra height.
        c.gridwidth = 4;

        alp = new AbstractListPanel() {
            @Override
            public ReportTableModel2 createTableModel() {
                // One String column headed by title. The assigned tm is the model getOrderLines
                // reads rows from.
                tm = new ReportTableModel2(new String[] { title }, new Class[] { String.class }, new OrdersTableModel());
                return tm;
            }

            @Override
            public JPanel createBottomPanel() {
                return null;
            }

            @Override
            public Vector createRows() {
                // Rows are fetched for readOnlySectii, not readWriteSectii.
                return logic.fetchOrders(userId, readOnlySectii, false);
            }

            @Override
            public void doStuff() {
                buildTable(false);
                // Row height and font size both use the same fontSize number.
                table.setRowHeight(fontSize);
                table.setFont(new Font(null, Font.PLAIN, fontSize));
            }
        };
        alp.doStuff();
        add(alp, c);

        // The button row gets no extra height, and each button takes one column, moving right
        // through gridx.
        c.weighty = 0.0;
        c.gridwidth = 1;
        c.gridy++;
        JButton finish = new JButton("Terminat");
        finish.addActionListener(new OrdersStatusListenerA(this));
        add(finish, c);
        c.gridx++;
        JButton refuse = new JButton("Refuzat");
        refuse.addActionListener(new OrdersStatusListenerB(this));
        add(refuse, c);
        c.gridx++;
        JButton ready = new JButton("Gata");
        ready.addActionListener(new OrdersStatusListenerC(this));
        add(ready, c);
        c.gridx++;
        JButton all = new JButton("Preia");
        all.addActionListener(new OrdersBulkActionListener(this));
        add(all, c);

        // Applied after the list is built, with a renderer bound to the list's model.
        SwingUtils.applyCellRenderer(alp.table, new ItemCellRenderer(alp.tm));
        reload();
    }

    public final void refresh() {
        // alp is null until build() runs, so an earlier refresh does nothing.
        if (alp != null) {
            alp.refresh();
        }
    }

    /**
     * Lays the panel out again after its list changed.
     */
    public final void reload() {
        revalidate();
        repaint();
    }

    /**
     * The selected lines of the list (header rows left out).
     */
    public static Vector getOrderLines(MainOrdersPanel panel) {
        Vector lines = new Vector();
        int[] rows = panel.alp.table.getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            // View indexes are converted to model indexes, so sorting or filtering in the table
            // does not pick the wrong row.
            Object row = panel.alp.tm.data.elementAt(panel.alp.table.convertRowIndexToModel(rows[i]));
            // Only ProductLine rows are kept. No selection gives an empty Vector, never null.
            if (row instanceof ProductLine) {
                lines.add(row);
            }
        }
        return lines;
    }
}
