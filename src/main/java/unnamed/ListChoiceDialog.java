/*
 * Modal chooser that lists items and records the one picked. The constructor shows the dialog
 * itself, and because the dialog is modal the call returns only after OK or cancel has disposed
 * it; callers then read panel.selected.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Modal dialog that lists items (of the named class) and keeps the one chosen in panel.selected;
 * it stays null when the dialog is closed without a choice.
 */
public class ListChoiceDialog extends JDialog {

    /** The list and what was chosen in it. */
    public static class SelectionPanel extends JPanel {
        public Object selected;
        public final JList list;
        public final String itemClass;

        SelectionPanel(String label, String itemClass, Vector items) {
            super(new BorderLayout());
            this.itemClass = itemClass;
            // A null item vector shows an empty list.
            list = new JList(items == null ? new Vector() : items);
            add(new JLabel(label), BorderLayout.NORTH);
            add(new JScrollPane(list), BorderLayout.CENTER);
        }
    }

    /**
     * Public so callers can read the choice after the constructor returns.
     */
    public SelectionPanel panel;

    public ListChoiceDialog(Frame owner, String title, String label, String itemClass, Vector items) {
        super(owner, title, true);
        panel = new SelectionPanel(label, itemClass, items);
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> {
            // With nothing highlighted, OK leaves selected null, the same result as cancel.
            panel.selected = panel.list.getSelectedValue();
            dispose();
        });
        JButton cancel = new JButton(InterfaceStrings.renunta);
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(panel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
        // Must stay last: showing a modal dialog blocks here, so everything above has to be set up
        // first.
        setVisible(true);
    }
}
