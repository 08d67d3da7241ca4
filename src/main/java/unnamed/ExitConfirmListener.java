/*
 * Asks for confirmation in a dialog parented to the given component and exits through
 * NumberParser.exitProgram only when confirmDialog returns true.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

/**
 * Exit menu item: closes the program after confirmation.
 */
public final class ExitConfirmListener implements ActionListener {
    public ExitConfirmListener(final JComponent component) {
        this.component = component;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        if (LoggerFactory$1.confirmDialog(this.component, InterfaceStrings.exit, InterfaceStrings.confirmare)) {
            NumberParser.exitProgram();
        }
    }

    /**
     * Dialog parent, set once by the constructor.
     */
    private JComponent component;
}
