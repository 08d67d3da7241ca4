/*
 * Modal dialog that shows a caller-supplied panel with OK and Cancel buttons. Because it is modal,
 * setVisible(true) blocks until a button disposes it; the caller then reads isOK and takes values
 * from its own panel.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Modal dialog around a date/time panel with OK and Cancel; isOK tells whether OK closed it.
 */
public final class DateTimeDialog extends JDialog {
    /**
     * Starts false, so closing with the window's close button leaves it false, the same as Cancel.
     */
    public boolean isOK = false;

    public DateTimeDialog(final JPanel panel, final Frame owner, final String title) {
        // true makes the dialog modal.
        super(owner, title, true);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panel, BorderLayout.CENTER);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                isOK = true;
                dispose();
            }
        });
        JButton cancel = new JButton(InterfaceStrings.renunta);
        cancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Reset explicitly, so a reused dialog does not keep an earlier OK.
                isOK = false;
                dispose();
            }
        });
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // pack must come first so the size is known when the dialog is centered on the owner.
        pack();
        setLocationRelativeTo(owner);
    }
}
