/*
 * Tops up a client's account from the hotel order panel, after first settling any earlier balance.
 * A click needs an open order with a chosen client and, when configured, an operator login. It
 * sums the client's accounts of the type named by option, warns when several rooms are booked,
 * offers to collect or write off a debt or to cancel a credit, then asks for an amount to record.
 * When option.productId is positive, amounts go through payWithPaymentType and a transaction is
 * added only if that call reports success.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ro.prinezo.utils.noarch.Validators;

final class AccountPaymentListener implements ActionListener {

    /**
     * option.id is the account type both read and credited; screen supplies the order, table,
     * waiter and config, and parent hosts every dialog.
     */
    AccountPaymentListener(final HotelOrderPanel screen, final JPanel parent, final IdentifiedItem option) {
        this.screen = screen;
        this.parent = parent;
        this.option = option;
    }

    @Override 
    public final void actionPerformed(ActionEvent event) {
        if (screen.order == null) {
            return;
        }
        if (screen.order.idClient == -1) {
            LoggerFactory$1.errorDialog(parent, InterfaceStrings.alegetiUnClient, InterfaceStrings.nuPotContinua);
            return;
        }
        UserRecord user = null;
        // A failed login does not stop the balance handling below; it only skips the final top-up
        // prompt.
        if (screen.config.passwordForIncarcareCont) {
            user = UserService.getInstance().login(SwingUtils.mainFrame, AppConfig3.getInstance().operatorPassword);
            if (user != null) {
                LoggerFactory$1.okFocusEaterDialog("Autentificare reusita !", InterfaceStrings.alimentareCont);
            }
        }
        int clientId = screen.order.idClient;
        double balance = 0.0D;
        Vector bookings;
        // Adds up every account row of this type; for example, rows of 50 and -80 give a balance
        // of -30.
        for (Iterator iterator = ClientManager.getInstance().getAccountBalances(clientId, option.id).iterator(); iterator.hasNext();) {
            AccountRow contentry = (AccountRow) iterator.next();
            balance += contentry.amount;
        }

        // Bookings are looked up only for a nonzero balance, and only more than one active booking
        // asks; declining leaves everything unchanged.
        if (balance != 0.0D && (bookings = CalendarService.getInstance().listActiveBookings(clientId)).size() > 1 && !LoggerFactory$1.confirmDialog(parent, "Acest client are " + bookings.size() + " camere cazate !! Continuam ?", InterfaceStrings.atentie)) {
            return;
        }
        if (balance < 0.0D) {
            double debt = balance * -1D;
            LoggerFactory$1.okDialog(parent, "Exista datorii anterioare in valoare de " + AppUtils.formatFixed(debt), InterfaceStrings.atentie);
            if (LoggerFactory$1.confirmDialog(parent, "Incasam datoria anterioara ", InterfaceStrings.confirmare)) {
                boolean paid = true;
                // With no product attached, the debt is recorded directly, without a payment step.
                if (option.productId > 0) {
                    paid = HotelOrderPanel.payWithPaymentType(parent, option.productId, debt, screen.table, ((UserRecord) screen.waiter).id, screen.order.idClient);
                }
                if (paid) {
                    ClientManager.getInstance().addTransaction(option.id, screen.order.idClient, debt, "Incasat datorie anterioara");
                }
            } else if (LoggerFactory$1.confirmDialog(parent, "Uitam de datoria anterioara", InterfaceStrings.confirmare)) {
                // Writing off adds the same positive amount as collecting, so either choice brings
                // the balance to zero; only the transaction text differs.
                ClientManager.getInstance().addTransaction(option.id, screen.order.idClient, debt, "Uitam de datoria anterioara");
            }
        } else if (balance > 0.0D) {
            LoggerFactory$1.okDialog(parent, "Exista credit anterior in valoare de " + AppUtils.formatFixed(balance), InterfaceStrings.atentie);
            if (LoggerFactory$1.confirmDialog(parent, "Anulam creditul anterior", InterfaceStrings.confirmare)) {
                // A credit of 25 is cancelled by a -25 transaction.
                ClientManager.getInstance().addTransaction(option.id, screen.order.idClient, balance * -1D, "Anulare credit anterior");
            }
        }
        if (user != null || !screen.config.passwordForIncarcareCont) {
            LoggerFactory$1.okDialog(parent, "Introduceti suma de incarcat sau lasati liber pentru a renunta", InterfaceStrings.alimentareCont);
            String defaultAmount = "";
            if (option.productId > 0) {
                // The prompt is prefilled with the product's default rate in fixed format; without
                // a product it starts blank.
                defaultAmount = AppUtils.formatFixed(OrderManager.getDefaultTaxRate(option.productId));
            }
            String input = JOptionPane.showInputDialog(parent, InterfaceStrings.valoare, defaultAmount);
            try {
                // Input rejected by correctDouble ends the action without recording anything.
                if (!Validators.correctDouble(input)) {
                    return;
                }
                double amount = AppUtils.parseNumber(input);
                boolean depositPaid = true;
                // negative amounts are recorded without a fiscal receipt
                if (!(amount < 0.0D) && option.productId > 0) {
                    // Declining the receipt leaves depositPaid true, so the amount is still
                    // recorded, just without a payment step.
                    if (LoggerFactory$1.confirmDialog(parent, InterfaceStrings.tiparimBonFiscal, InterfaceStrings.confirmare)) {
                        depositPaid = HotelOrderPanel.payWithPaymentType(parent, option.productId, amount, screen.table, ((UserRecord) screen.waiter).id, screen.order.idClient);
                    }
                }
                if (depositPaid) {
                    ClientManager.getInstance().addTransaction(option.id, screen.order.idClient, amount, "Alimentare cont");
                }
                // Runs even when the payment step failed and nothing was recorded.
                screen.refreshClientText();
            } catch (NumberFormatException e) {
            	AppLogger.logException(this, e);
            }
        }
    }

    private HotelOrderPanel screen;
    private JPanel parent;
    private IdentifiedItem option;
}
