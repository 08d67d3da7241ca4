/*
 * Popup-menu action that opens a transfer for editing. Past the either-of-two invoice check, it
 * hands the transfer to the onSelected of the listener held in the report's action field, then
 * hides the menu.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.gui.TransferReport;

final class ModifyTransferAction
    implements ActionListener {

    ModifyTransferAction(TransferRowMouseListener tmptransferRowMouseListener, StockTransfer lotrecord, JPopupMenu tmppopupMenu) {
        transferRowMouseListener = tmptransferRowMouseListener;
        transfer = lotrecord;
        popupMenu = tmppopupMenu;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        if (!TransferReport.isInvoiceAllowed(transferRowMouseListener.report) && !TransferReport.isInvoiceGranted(transferRowMouseListener.report)) {
            LoggerFactory$1.errorDialog(transferRowMouseListener.panel, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteModificare, new String[0]), InterfaceStrings.nuPotContinua);
            return;
        } else {
            // What editing means depends on the listener stored in report.action; an
            // EditTransferListener there fills the transfer panel, a NoOpListener would do
            // nothing.
            transferRowMouseListener.report.action.onSelected(transfer);
            popupMenu.setVisible(false);
            return;
        }
    }

    private JPopupMenu popupMenu;
    private StockTransfer transfer;
    private TransferRowMouseListener transferRowMouseListener;
}
