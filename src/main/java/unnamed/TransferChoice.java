/*
 * Builds a three-row label and combo box form, shows it once in an OK/Cancel dialog from the
 * constructor, and on OK copies the three chosen values into public fields. The caller reads the
 * fields after construction; no other method exists.
 */
package unnamed;

import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ro.ixsanix.utils.TIP_TRANSFER_PRINT;

/**
 * Asks for the source and destination warehouses of a transfer and how it is printed. When the
 * question is cancelled, sursa and destinatie stay null.
 */
public final class TransferChoice {
    public Warehouse sursa;
    public Warehouse destinatie;
    public TIP_TRANSFER_PRINT tipTransferPrint;

    public TransferChoice(Vector<Warehouse> warehouses, Vector<TIP_TRANSFER_PRINT> printTypes) {
        // Both boxes list the same vector, so source and destination may be the same warehouse,
        // and the constructor accepts that.
        JComboBox source = new JComboBox(warehouses);
        JComboBox destination = new JComboBox(warehouses);
        JComboBox type = new JComboBox(printTypes);
        // Three rows by two columns, filled left to right, so each label is followed by its box in
        // add order.
        JPanel panel = new JPanel(new GridLayout(3, 2));
        panel.add(new JLabel("Sursa"));
        panel.add(source);
        panel.add(new JLabel("Destinatie"));
        panel.add(destination);
        panel.add(new JLabel("Tiparire"));
        panel.add(type);
        // Cancel or closing the window leaves all three fields null, tipTransferPrint included; an
        // empty vector gives a null selection even on OK.
        if (JOptionPane.showConfirmDialog(SwingUtils.mainFrame, panel, "Transfer", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            sursa = (Warehouse) source.getSelectedItem();
            destinatie = (Warehouse) destination.getSelectedItem();
            tipTransferPrint = (TIP_TRANSFER_PRINT) type.getSelectedItem();
        }
    }
}
