/*
 * Turns a Boolean passed to a callback into the enabled state of one button.
 */
package unnamed;

import javax.swing.JButton;

public final class ButtonEnabler implements Callback {

    private JButton button;

    public ButtonEnabler(final JButton btn) {
        button = btn;
    }

    @Override
    public final void handle(final Object object) {
        // Null and non-Boolean values fail the instanceof test and leave the button unchanged.
        if (object instanceof Boolean) {
            boolean value = (Boolean) object;
            button.setEnabled(value);
        }
    }

}
