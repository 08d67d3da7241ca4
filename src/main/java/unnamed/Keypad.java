/*
 * Panel of focus-less buttons laid out in a five-by-three grid. Each button's action fans out to
 * every KeypadListener in the public listeners vector, in the order they were registered.
 * Listeners can be added or removed at any time, because each press walks the vector as it is at
 * that moment.
 */
package unnamed;

import java.awt.Font;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Touch keypad: digits 0-9, decimal point, backspace, clear and enter. Every press is passed to
 * each registered listener.
 */
public final class Keypad extends JPanel {
    public Vector<KeypadListener> listeners = new Vector<KeypadListener>();

    public Keypad(int fontSize) {
        // Cells fill row by row in the order they are added: 7 8 9, 4 5 6, 1 2 3, then ". 0 <",
        // then "C", a blank cell, "OK".
        super(new GridLayout(5, 3));
        Font font = new Font(null, Font.BOLD, fontSize);
        int[] digits = { 7, 8, 9, 4, 5, 6, 1, 2, 3 };
        for (int d : digits) {
            add(digitButton(d, font));
        }
        add(button(".", font, 'd'));
        add(digitButton(0, font));
        add(button("<", font, 'b'));
        add(button("C", font, 'c'));
        // The empty panel keeps OK in the last column, so the grid lines up.
        add(new JPanel());
        add(button("OK", font, 'e'));
    }

    private JButton digitButton(final int digit, Font font) {
        JButton b = new JButton(String.valueOf(digit));
        b.setFont(font);
        // Buttons that cannot take focus leave the keyboard focus on whichever field is being
        // edited.
        b.setFocusable(false);
        b.addActionListener(e -> {
            for (KeypadListener l : listeners) {
                l.digit(digit);
            }
        });
        return b;
    }

    private JButton button(String text, Font font, final char key) {
        JButton b = new JButton(text);
        b.setFont(font);
        b.setFocusable(false);
        b.addActionListener(e -> {
            for (KeypadListener l : listeners) {
                // The key character picks the callback: 'd' decimal, 'b' backspace, 'c' clear, and
                // any other character calls enter.
                switch (key) {
                    case 'd': l.decimal(); break;
                    case 'b': l.backspace(); break;
                    case 'c': l.clear(); break;
                    default: l.enter(); break;
                }
            }
        });
        return b;
    }
}
