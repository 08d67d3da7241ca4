/*
 * Asks for two card codes for one contract in a modal dialog that the constructor builds and
 * shows, and keeps the answers in card1 and card2.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/**
 * Modal form for the two cards of a client's subscription contract; after it closes card1 and
 * card2 hold what was typed, or stay null when it was cancelled.
 */
final class CardFormData {
    /**
     * Set only by OK; both stay null after Cancel, after closing the window, or when the dialog is
     * never shown.
     */
    String card1;
    String card2;

    CardFormData(JFrame owner, Object contractKey, Object contractName) {
        final JDialog dialog = new JDialog(owner, "Carduri", true);
        JPanel panel = new JPanel(new MigLayout("", "[][grow,fill]", ""));
        panel.add(new JLabel("Contract"));
        panel.add(new JLabel(contractKey + " " + contractName), "wrap");
        panel.add(new JLabel("Card 1"));
        final JTextField field1 = new JTextField(20);
        panel.add(field1, "wrap");
        panel.add(new JLabel("Card 2"));
        final JTextField field2 = new JTextField(20);
        panel.add(field2, "wrap");
        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The text is trimmed, so OK with blank fields gives empty strings, not null.
                card1 = field1.getText().trim();
                card2 = field2.getText().trim();
                dialog.dispose();
            }
        });
        JButton cancel = new JButton(InterfaceStrings.renunta);
        cancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        });
        // Both buttons share one centered cell that spans the label and field columns.
        panel.add(ok, "split 2, span 2, center");
        panel.add(cancel);
        dialog.getContentPane().add(panel);
        dialog.pack();
        dialog.setLocationRelativeTo(owner);
        // Because the dialog is modal, execution blocks here until OK or Cancel disposes it; it is
        // shown only when SwingUtils.interactive is false and a display exists.
        if (!SwingUtils.interactive && !java.awt.GraphicsEnvironment.isHeadless()) {
            dialog.setVisible(true);
        }
    }
}
