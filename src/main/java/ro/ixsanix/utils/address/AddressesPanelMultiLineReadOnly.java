/*
 * A list panel that shows addresses in a one-column table whose rows are the allVisible vector.
 * Addresses loaded from the database and newly added ones are kept in separate vectors.
 * refreshVisibleAddresses rebuilds allVisible from both, skips the ones marked deleted, and then
 * refreshes the panel. The add button's listener and the table's mouse listener both get this
 * panel as their target.
 */
package ro.ixsanix.utils.address;

import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.utils.gui.table.AbstractListPanel;

import unnamed.AddressListModel;
import unnamed.AddAddressListener;
import unnamed.AddressPopupListener;
import unnamed.MarkableLabeledAddress;
import unnamed.ReportTableModel2;

public class AddressesPanelMultiLineReadOnly extends AbstractListPanel {

    /**
     * Package-private, while added and allVisible are public. Deleted entries are not removed from
     * here; they are only filtered out when the visible list is rebuilt.
     */
    Vector<MarkableLabeledAddress> fromDB = new Vector();
    public Vector<MarkableLabeledAddress> added = new Vector();
    public Vector<MarkableLabeledAddress> allVisible = new Vector();

    @Override
    public final ReportTableModel2 createTableModel() {
        tm = new ReportTableModel2(new String[]{"Adrese - dublu click pentru modificare"}, new Class[]{String.class},
                new AddressListModel());
        return tm;
    }

    @Override
    public final JPanel createBottomPanel() {
        JPanel panel = new JPanel(new MigLayout("", "grow"));
        JButton addNewAddressButton = new JButton("Adresa noua");
        addNewAddressButton.addActionListener(new AddAddressListener(this));
        panel.add(addNewAddressButton, "grow,wrap");
        return panel;
    }

    /**
     * Returns the same allVisible instance, not a copy, so the rows come from whatever
     * refreshVisibleAddresses last put into it.
     */
    @Override
    public final Vector createRows() {
        return allVisible;
    }

    @Override
    public void doStuff() {
        setBorder(new TitledBorder("Adrese"));
        buildTable(false);
        table.addMouseListener(new AddressPopupListener(this, this));
    }

    /**
     * Rebuilds allVisible in place: database addresses first, then added ones, each kept only if
     * it is not deleted. Example: fromDB holds A and a deleted B, and added holds C, so allVisible
     * becomes A, C before refresh() is called.
     */
    public static void refreshVisibleAddresses(AddressesPanelMultiLineReadOnly g) {
        g.allVisible.clear();
        for (MarkableLabeledAddress addr : g.fromDB) {
            if (!addr.deleted) {
                g.allVisible.add(addr);
            }
        }
        for (MarkableLabeledAddress addr : g.added) {
            if (!addr.deleted) {
                g.allVisible.add(addr);
            }
        }
        g.refresh();
    }

    /**
     * Static accessor for the inherited table field.
     */
    public static JTable getTable(AddressesPanelMultiLineReadOnly p) {
        return p.table;
    }
}
