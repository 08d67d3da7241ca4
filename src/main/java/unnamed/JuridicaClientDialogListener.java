/*
 * Action listener that checks the invoice panel's selected client and, for a company client, opens
 * AddDelegateDialog with the panel's delegates combo box so the new delegate can be added there.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.facturi.gui.AddFacturaPanel;

/**
 * "+" beside the delegates: opens the add-delegate dialog for the selected company client.
 */
public final class JuridicaClientDialogListener implements ActionListener {
    private final Component owner;
    private final AddFacturaPanel panel;

    public JuridicaClientDialogListener(Component owner, AddFacturaPanel panel) {
        this.owner = owner;
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        Object client = AddFacturaPanel.getClientsCombo(panel).getSelectedItem();
        // instanceof is also false for a null selection, so an empty combo box gets the same
        // "choose a client" error.
        if (!(client instanceof ClientPersJuridica)) {
            LoggerFactory$1.errorDialog(owner, InterfaceStrings.alegetiUnClient, InterfaceStrings.nuPotContinua);
            return;
        }
        // The dialog gets the owner, the panel's parent dialog and the main frame, together with
        // the delegates combo box it fills.
        new AddDelegateDialog(owner, AddFacturaPanel.getParentDialog(panel), SwingUtils.mainFrame, (ClientPersJuridica) client,
                AddFacturaPanel.getDelegatiCombo(panel));
    }
}
