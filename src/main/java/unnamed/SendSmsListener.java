/*
 * Menu action that sends one text message to the phone numbers of the partners selected in the
 * report. After checking that something is selected, it asks for the text and collects the numbers
 * with ClientManager.getClientCodes. It then shows the text and the count of numbers in a
 * confirmation before handing both to the documentLogic of OrderManager.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;

import ro.ixsanix.clienti.gui.PersJuridicaReport;

final class SendSmsListener implements ActionListener {

    private PersJuridicaPopupListener parent;

    SendSmsListener(final PersJuridicaPopupListener parent) {
        this.parent = parent;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        if (PersJuridicaReport.getSelectedPartners(parent.report).size() <= 0) {
            LoggerFactory$1.errorDialog(this.parent.component, "Nu ati selectat nimic",
                    InterfaceStrings.nuPotContinua);
            return;
        }
        // The prompt text is also the dialog's initial value, so that text is sent unless the user
        // replaces it.
        final String message = JOptionPane
                .showInputDialog(this.parent.component,
                        "Textul mesajului", "Textul mesajului");
        final Vector phones = ClientManager.getInstance().
                getClientCodes(null, PersJuridicaReport.getSelectedPartners(parent.report));
        // The count shown here is the size of the collected vector, not the number of selected
        // partners.
        if (LoggerFactory$1.confirmDialog(this.parent.component,
                "Doriti sa trimiteti mesajul \"" + message + "\" la " + phones.size()
                + " numere ",
                InterfaceStrings.confirmare)) {
            OrderManager.getInstance()
                    .documentLogic
                    .accept(message, phones);
        }
    }
}
