// Stand-in for the de.t68 on-screen keyboard library (not available): a panel of buttons, one per
// key of the layout plus shift, backspace and space, that types into the text field last set.
package de.t68.utils.keyboard;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

public class VKeyboard extends JPanel {
    private static final long serialVersionUID = 1L;

    private final int fontSize;
    private JTextComponent textField;
    private final JToggleButton shift = new JToggleButton("Shift");

    public VKeyboard(KeyboardLayout layout, int fontSize) {
        this.fontSize = fontSize;
        setKeyboardLayout(layout);
    }

    public void setTextField(JTextComponent textField) {
        this.textField = textField;
    }

    public void setKeyboardLayout(KeyboardLayout layout) {
        removeAll();
        String[][] rows = layout == null ? new String[0][] : layout.getRows();
        setLayout(new GridLayout(rows.length + 1, 1));
        for (String[] row : rows) {
            JPanel line = new JPanel(new GridLayout(1, row.length));
            for (final String key : row) {
                line.add(button(key, new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        type(shift.isSelected() ? key.toUpperCase() : key);
                    }
                }));
            }
            add(line);
        }
        JPanel last = new JPanel(new GridLayout(1, 3));
        shift.setFont(new Font(null, Font.PLAIN, fontSize));
        shift.setFocusable(false);
        last.add(shift);
        last.add(button("Space", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                type(" ");
            }
        }));
        last.add(button("<-", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                backspace();
            }
        }));
        add(last);
        revalidate();
        repaint();
    }

    private JButton button(String label, ActionListener action) {
        JButton b = new JButton(label);
        b.setFont(new Font(null, Font.PLAIN, fontSize));
        // The text field keeps the focus while keys are pressed.
        b.setFocusable(false);
        b.addActionListener(action);
        return b;
    }

    private void type(String text) {
        if (textField != null) {
            textField.replaceSelection(text);
        }
    }

    private void backspace() {
        if (textField == null) {
            return;
        }
        int pos = textField.getCaretPosition();
        if (pos > 0) {
            try {
                textField.getDocument().remove(pos - 1, 1);
            } catch (BadLocationException e) {
                // caret outside the text: nothing to delete
            }
        }
    }
}
