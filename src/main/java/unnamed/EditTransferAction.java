/*
 * Popup-menu action for sending a transfer to invoicing. It uses the same either-of-two invoice
 * check as the other transfer actions. It then shows a dialog, passes the transfer id to the
 * report's transfer service sendToInvoice, and hides the menu.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.gui.TransferReport;

final class EditTransferAction
    implements ActionListener {

    EditTransferAction(TransferRowMouseListener tmptransferRowMouseListener, StockTransfer lotrecord, JPopupMenu tmppopupMenu) {
        transferRowMouseListener = tmptransferRowMouseListener;
        transfer = lotrecord;
        popupMenu = tmppopupMenu;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        // The error is shown and nothing is sent only when both checks are false.
        if (!TransferReport.isInvoiceAllowed(transferRowMouseListener.report) && !TransferReport.isInvoiceGranted(transferRowMouseListener.report)) {
            LoggerFactory$1.errorDialog(transferRowMouseListener.panel, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteModificare, new String[0]), InterfaceStrings.nuPotContinua);
            return;
        } else {
            LoggerFactory$1.confirmDialog(transferRowMouseListener.panel, "Factura de retur", "Tipul facturii");
            TransferReport.getTransferService(transferRowMouseListener.report).sendToInvoice(transfer.id);
            // The menu is hidden only on the permitted path; on refusal the method returns before
            // reaching this.
            popupMenu.setVisible(false);
            return;
        }
    }

    private JPopupMenu popupMenu;
    private StockTransfer transfer;
    private TransferRowMouseListener transferRowMouseListener;
}
