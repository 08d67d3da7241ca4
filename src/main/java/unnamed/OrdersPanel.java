/*
 * Panel showing one user's orders list above a clear button and, when a parent window exists, a
 * zoom button. The constructor stores every argument before calling buildUI, because buildUI and
 * the list panel it creates read these fields. The zoom button switches the parent between showing
 * only this panel and rebuilding all panels, and its label doubles as the state that
 * ZoomToggleListener checks.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

import ro.ixsanix.productie.gui.SimpleProductieMain;
import ro.ixsanix.utils.gui.table.AbstractListPanel;

public class OrdersPanel extends JPanel {

    protected int idUser;
    protected String userName;
    protected SimpleProductieMain parent;
    protected int fontSize;
    protected OrderDao logic;
    protected JButton zoom;
    protected AbstractListPanel alp;
    protected Vector readOnlySectii;
    protected Vector readWriteSectii;
    protected OrderEventHandler waiterInterface;

    public OrdersPanel(int id, String name, SimpleProductieMain parent, int fontSize,
                       OrderDao logic, Vector readOnlySectii, Vector readWriteSectii,
                       OrderEventHandler waiterInterface) {
        idUser = id;
        userName = name;
        this.parent = parent;
        this.fontSize = fontSize;
        this.logic = logic;
        this.readOnlySectii = readOnlySectii;
        this.readWriteSectii = readWriteSectii;
        this.waiterInterface = waiterInterface;

        buildUI();
    }

    protected void buildUI() {
        setLayout(new GridBagLayout());

        GridBagConstraints constraints;
        (constraints = new GridBagConstraints()).weightx = 1.0D;
        constraints.weighty = 1.0D;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(2, 2, 2, 2);

        constraints.gridx = 0;
        constraints.gridy = 0;

        alp = new OrdersListPanel(this);

        // The list spans both columns so that it sits above the two buttons.
        constraints.gridwidth = 2;

        // doStuff builds the table that the cell renderer at the end is applied to.
        alp.doStuff();

        add(alp, constraints);

        // Weight 0 for the button row leaves all extra height to the list.
        constraints.weighty = 0.0D;

        constraints.gridwidth = 1;
        constraints.gridy++;
        constraints.gridx = 0;

        JButton clear;

        (clear = new JButton("Goleste")).addActionListener(new ClearOrdersListener(this));
        add(clear, constraints);

        // Without a parent no zoom button is made, so zoom stays null and zoomIn and zoomOut must
        // not be called.
        if (parent != null) {
            constraints.gridx += 1;

            zoom = new JButton("Mare");

            zoom.addActionListener(new ZoomToggleListener(this));
            add(zoom, constraints);
        }

        ItemCellRenderer itemCellRenderer = new ItemCellRenderer(alp.tm);
        SwingUtils.applyCellRenderer(alp.table, itemCellRenderer);
    }

    protected void zoomIn() {
        zoom.setText("Mic");
        parent.showSinglePanel(this);
    }

    protected void zoomOut() {
        zoom.setText("Mare");
        parent.rebuildPanels();
    }

    public final void refresh() {
        alp.refresh();
    }

}
