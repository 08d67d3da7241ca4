/*
 * Focus listener that marks its text field as active: the background turns yellow when the field
 * gains focus and gray when it loses focus.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

public final class FieldHighlightListener implements FocusListener {

    private JTextField textField;

    public FieldHighlightListener(JTextField field) {
        textField = field;
    }

    @Override
    public final void focusGained(FocusEvent event) {
        textField.setBackground(Color.yellow);
    }

    @Override
    public final void focusLost(FocusEvent event) {
        textField.setBackground(Color.gray);
    }
}
