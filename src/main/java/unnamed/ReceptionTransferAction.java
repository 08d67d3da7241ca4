/*
 * Popup-menu action for the reception item of the transfer menu. Past the either-of-two invoice
 * check, it shows an error dialog with the functieNeimplementata message and hides the menu. It
 * holds no transfer, so no transfer data is read or changed.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.gui.TransferReport;

final class ReceptionTransferAction
    implements ActionListener {

    /**
     * Unlike the sibling transfer actions, no transfer is passed in.
     */
    ReceptionTransferAction(TransferRowMouseListener tmptransferRowMouseListener, JPopupMenu tmppopupMenu) {
        transferRowMouseListener = tmptransferRowMouseListener;
        popupMenu = tmppopupMenu;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        // Both invoice checks must be false for the access error to appear.
        if (!TransferReport.isInvoiceAllowed(transferRowMouseListener.report) && !TransferReport.isInvoiceGranted(transferRowMouseListener.report)) {
            LoggerFactory$1.errorDialog(transferRowMouseListener.panel, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteModificare, new String[0]), InterfaceStrings.nuPotContinua);
            return;
        } else {
            LoggerFactory$1.errorDialog(transferRowMouseListener.panel, InterfaceStrings.functieNeimplementata, InterfaceStrings.nuPotContinua);
            popupMenu.setVisible(false);
            return;
        }
    }

    private JPopupMenu popupMenu;
    private TransferRowMouseListener transferRowMouseListener;
}
