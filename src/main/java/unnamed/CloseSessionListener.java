/*
 * Runs SubscriptionManager's client sync when the action fires and reports the outcome in a dialog
 * owned by the given component.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import ro.prinezo.utils.noarch.Validators;

public final class CloseSessionListener implements ActionListener {

    private JComponent component;

    public CloseSessionListener(final JComponent component1) {
        component = component1;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        String msg = SubscriptionManager.getInstance().syncClients();

        // A returned string that fails correctString counts as success; any other text is shown as
        // the error message.
        if (!Validators.correctString(msg)) {
            LoggerFactory$1.okDialog(component, InterfaceStrings.operatieExecutata, InterfaceStrings.succes);
        } else {
            LoggerFactory$1.errorDialog(component, msg, InterfaceStrings.operatieEsuata);
        }
    }
}
