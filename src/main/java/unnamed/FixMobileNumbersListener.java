/*
 * Menu action that asks ClientManager to update the phone numbers of the partners selected in the
 * report. It refuses with an error dialog when nothing is selected. The selection is read twice,
 * once for the check and once for the update.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.clienti.gui.PersJuridicaReport;

final class FixMobileNumbersListener implements ActionListener {

    private PersJuridicaPopupListener parent;

    FixMobileNumbersListener(final PersJuridicaPopupListener parent) {
        this.parent = parent;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        if (PersJuridicaReport.getSelectedPartners(parent.report).size() <= 0) {
            LoggerFactory$1.errorDialog(this.parent.component, "Nu ati selectat nimic",
                    InterfaceStrings.nuPotContinua);
            return;
        }
        ClientManager.getInstance().updateJuridicePhones(PersJuridicaReport.getSelectedPartners(parent.report));
    }
}
