/*
 * Modal dialog that collects characters typed on the content pane, for example from a card reader,
 * into codAutentificare. It closes when a configured stop character arrives or codLength
 * characters have been read. Because it is modal, showing it blocks until the key listener
 * disposes it. The caller then reads the collected string. The dialog is sized to its message and
 * centred over its owner.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;

// title is the window title, prompt the message that instructs the user
// iCodLength is the number of characters read before the dialog closes
public final class CardReaderDialog extends JDialog {

    /**
     * Grows one character per key typed and starts empty, so it holds only what was read during
     * this dialog.
     */
    public String codAutentificare = "";

    private static String defaultTitle = "Introduceti cardul";
    private static String defaultText = "Citire card";

    private String text;
    /**
     * Read by the key listener as the character count that ends input.
     */
    int codLength;

    public CardReaderDialog(final Frame owner, final int iCodLength) {
        this(owner, iCodLength, defaultTitle, defaultText);
    }

    public CardReaderDialog(final Frame owner, final int iCodLength, final String title, final String prompt) {
        super(owner, title, true);

        text = prompt;
        codLength = iCodLength;
        CardReaderDialog self = this;

        self.getContentPane(). setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.weightx = 1.0D;
        gbc.insets = new Insets(20, 20, 20, 20);
        gbc.gridy = 0;
        gbc.gridx = 0;
        JLabel l = new JLabel(self.text);
        l.setForeground(Color.RED);
        l.setFont(new Font(null, Font.BOLD, 16));
        self.getContentPane().add(l, gbc);

        // Listener for char input
        self.getContentPane().setFocusable(true);

        // The stop characters are the "cardStopDelimiters" configuration value split on commas.
        // Only the first character of each piece is compared.
        Vector delimiters = NumberParser.split(AppConfig.getInstance().getString("cardStopDelimiters", null), ',');
        self.getContentPane().addKeyListener(new CardKeyListener(self, delimiters));

        // Key events go to the focused component, so the content pane must be focusable and hold
        // the focus for the listener to receive the card data.
        self.getContentPane().requestFocus();

        // pack runs before the size is read, so the width and height below are the laid-out size.
        self.pack();

        // Positioning
        int w1 = self.getWidth();
        int h1 = self.getHeight();
        int x = 0;
        int y = 0;

        if (owner != null) {
            int w2 = owner.getWidth();
            int h2 = owner.getHeight();
            // Example: an owner at x=100 and 800 wide with a 300-wide dialog gives x = 100 + 250 =
            // 350.
            x = owner.getX() + (w2 - w1) / 2;
            y = owner.getY() + (h2 - h1) / 2;
        }

        // Negative values occur when the dialog is larger than its owner. They are clamped so the
        // dialog stays on screen. With no owner, the dialog opens at 0,0.
        if (x < 0) {
            x = 0;
        }

        if (y < 0) {
            y = 0;
        }

        self.setBounds(x, y, w1, h1);
    }

}
