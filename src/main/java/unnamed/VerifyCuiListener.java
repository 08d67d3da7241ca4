/*
 * Click handler that sends the CUI field's text, untrimmed, to VerificationNotifier with a new
 * callback for each click.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.clienti.gui.PersJuridicaAddEditPanel;

/**
 * "Verifica CUI": sends the CUI typed in the company form to the configured verification
 * server.
 */
public final class VerifyCuiListener implements ActionListener {

    private PersJuridicaAddEditPanel panel;

    public VerifyCuiListener(PersJuridicaAddEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The text is read when clicked, so the latest typed value is sent.
        VerificationNotifier.sendVerification(panel.namePanel.cuiField.getText(), new CuiVerificationCallback());
    }
}
