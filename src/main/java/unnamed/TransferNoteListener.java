/*
 * Moves the current order's sales to another table chosen by a code from a card reader dialog. It
 * does nothing without an order, refuses empty orders or pending preSales, and first asks for a
 * password when the config requires it. After the user confirms the target location and table
 * name, logic.transferToTable does the move. On success, the parent's incasat button is clicked,
 * preceded by its nota button only if the order is neither closed nor in progress.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import ro.prinezo.utils.noarch.Validators;

final class TransferNoteListener implements java.awt.event.ActionListener {
    private TableOrderScreen parent;
    private JPanel panel;

    TransferNoteListener(TableOrderScreen parent, JPanel panel) {
        this.parent = parent;
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (parent.order == null) {
            return;
        }
        if (parent.orderTm.getRowCount() == 0) {
            LoggerFactory$1.errorDialog(panel, InterfaceStrings.comandaGoala, InterfaceStrings.nuPotContinua);
            return;
        }

        // Pending preSales must be dealt with first, so the handler refreshes the screen and shows
        // the first tab.
        if (parent.preSales.size() > 0) {
            LoggerFactory$1.errorDialog(panel, InterfaceStrings.existaProdNemarcate, InterfaceStrings.marcatiSauStergeti);
            parent.refreshAll();
            parent.tabs.setSelectedIndex(0);
            return;
        }

        AppUser authenticatedUser = null;
        if (parent.config.hotelPasswordForTransferLaCamera) {
            authenticatedUser = UserService.getInstance().authenticate(
                    SwingUtils.mainFrame, AppConfig3.getInstance().authPassword);
        }

        // The card dialog opens either after a successful login or when no password is required. A
        // failed login ends the handler with no message.
        if (authenticatedUser != null || !parent.config.hotelPasswordForTransferLaCamera) {
            CardReaderDialog dialog = new CardReaderDialog(SwingUtils.mainFrame,
                    AppConfig3.getInstance().hotelCodCamereLength);
            dialog.setVisible(true);
            parent.main.requestFocus();
            String codCamera;
            // When Validators.correctString rejects the code, the handler ends with no message. A
            // code that matches no table reports codIncorect.
            if (Validators.correctString(codCamera = dialog.codAutentificare)) {
                RestaurantTable targetTable;
                if ((targetTable = parent.logic.findTable(codCamera)) != null) {
                    String locatie=parent.logic.findLocation(targetTable.locationId).name;
                    if (LoggerFactory$1.confirmDialog(panel, InterfaceStrings.transferamNotaLa +
                            " \"" + locatie + "-" + targetTable.name+"\"", InterfaceStrings.confirmare)) {
                        boolean ok = parent.logic.
                                transferToTable(panel,
                                        parent.orderTm.getSales(), targetTable, parent.order);
                        if (ok) {
                            if (!parent.order.isClosed() && !parent.order.isInProgress()) {
                                parent.nota.doClick();
                            }
                            parent.incasat.doClick();
                        }
                    } else {
                        LoggerFactory$1.errorDialog(panel, InterfaceStrings.operatieEsuata, InterfaceStrings.operatieEsuata);
                    }
                } else {
                    LoggerFactory$1.errorDialog(panel, InterfaceStrings.codIncorect, InterfaceStrings.nuPotContinua);
                }
            }
        }
    }
}
