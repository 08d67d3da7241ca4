/*
 * Popup-menu action that deletes one transfer from the transfer report. It passes if either of the
 * report's two invoice checks is true. After confirmation, the report's transfer service deletes
 * the transfer by id and date, and the report then reloads its transfers.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.gui.TransferReport;

final class DeleteTransferAction
    implements ActionListener {

    DeleteTransferAction(TransferRowMouseListener tmptransferRowMouseListener, StockTransfer lotrecord, JPopupMenu tmppopupMenu) {
        transferRowMouseListener = tmptransferRowMouseListener;
        transfer = lotrecord;
        popupMenu = tmppopupMenu;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        // Access is refused only when both checks are false.
        if (!TransferReport.isInvoiceAllowed(transferRowMouseListener.report) && !TransferReport.isInvoiceGranted(transferRowMouseListener.report)) {
            LoggerFactory$1.errorDialog(transferRowMouseListener.panel, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteModificare, new String[0]), InterfaceStrings.nuPotContinua);
            return;
        }
        if (LoggerFactory$1.confirmDialog(transferRowMouseListener.panel, "Doriti sa stergeti acest transfer", InterfaceStrings.confirmare)) {
            TransferReport.getTransferService(transferRowMouseListener.report).deleteTransfer(transfer.id, transferRowMouseListener.panel, transfer.date);
        }
        // On the permitted path the menu is hidden and the report reloads whether or not the user
        // confirmed the deletion.
        popupMenu.setVisible(false);
        transferRowMouseListener.report.reloadTransfers();
    }

    private JPopupMenu popupMenu;
    private StockTransfer transfer;
    private TransferRowMouseListener transferRowMouseListener;
}
