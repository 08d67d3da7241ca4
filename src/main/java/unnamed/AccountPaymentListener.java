package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ro.prinezo.utils.noarch.Validators;

/**
 * Loads a client account: settles any previous balance, then records a new deposit.
 */
final class AccountPaymentListener implements ActionListener {

    AccountPaymentListener(final HotelOrderPanel kn, final JPanel jpanel, final IdentifiedItem n) {
        screen = kn;
        parent = jpanel;
        option = n;
    }

    @Override 
    public final void actionPerformed(ActionEvent event) {
        if (screen.order == null) {
            return;
        }
        // Only -1 is treated as no client here.
        if (screen.order.idClient == -1) {
            LoggerFactory$1.errorDialog(parent, InterfaceStrings.alegetiUnClient, InterfaceStrings.nuPotContinua);
            return;
        }
        UserRecord user = null;
        // When login is required but fails, old balances are still settled, yet no new deposit is
        // asked for.
        if (screen.config.passwordForIncarcareCont) {
            user = UserService.getInstance().login(SwingUtils.mainFrame, AppConfig3.getInstance().operatorPassword);
            if (user != null) {
                LoggerFactory$1.okFocusEaterDialog("Autentificare reusita !", InterfaceStrings.alimentareCont);
            }
        }
        int i = screen.order.idClient;
        double d = 0.0D;
        Vector vector;
        // Sums all balances of this account type; for example -50 and 20 give -30, a debt of 30.
        for (Iterator iterator = ClientManager.getInstance().getAccountBalances(i, option.id).iterator(); iterator.hasNext();) {
            AccountRow contentry = (AccountRow) iterator.next();
            d += contentry.amount;
        }

        // A non-zero balance on a client with more than one room needs confirmation before
        // continuing.
        if (d != 0.0D && (vector = CalendarService.getInstance().listActiveBookings(i)).size() > 1 && !LoggerFactory$1.confirmDialog(parent, "Acest client are " + vector.size() + " camere cazate !! Continuam ?", InterfaceStrings.atentie)) {
            return;
        }
        if (d < 0.0D) {
            double d1 = d * -1D;
            LoggerFactory$1.okDialog(parent, "Exista datorii anterioare in valoare de " + AppUtils.formatFixed(d1), InterfaceStrings.atentie);
            if (LoggerFactory$1.confirmDialog(parent, "Incasam datoria anterioara ", InterfaceStrings.confirmare)) {
                boolean flag = true;
                // With a positive sort order the debt is paid through a receipt first, and the
                // account is credited only if that succeeded.
                if (option.productId > 0) {
                    flag = HotelOrderPanel.payWithPaymentType(parent, option.productId, d1, screen.table, ((UserRecord) screen.waiter).id, screen.order.idClient);
                }
                if (flag) {
                    ClientManager.getInstance().addTransaction(option.id, screen.order.idClient, d1, "Incasat datorie anterioara");
                }
            } else if (LoggerFactory$1.confirmDialog(parent, "Uitam de datoria anterioara", InterfaceStrings.confirmare)) {
                ClientManager.getInstance().addTransaction(option.id, screen.order.idClient, d1, "Uitam de datoria anterioara");
            }
        } else if (d > 0.0D) {
            LoggerFactory$1.okDialog(parent, "Exista credit anterior in valoare de " + AppUtils.formatFixed(d), InterfaceStrings.atentie);
            if (LoggerFactory$1.confirmDialog(parent, "Anulam creditul anterior", InterfaceStrings.confirmare)) {
                // Cancelling credit posts the negated balance, bringing the sum to zero.
                ClientManager.getInstance().addTransaction(option.id, screen.order.idClient, d * -1D, "Anulare credit anterior");
            }
        }
        if (user != null || !screen.config.passwordForIncarcareCont) {
            LoggerFactory$1.okDialog(parent, "Introduceti suma de incarcat sau lasati liber pentru a renunta", InterfaceStrings.alimentareCont);
            String s = "";
            // The input starts with the default amount for a positive sort order, otherwise empty.
            if (option.productId > 0) {
                s = AppUtils.formatFixed(OrderManager.getDefaultTaxRate(option.productId));
            }
            String s1 = JOptionPane.showInputDialog(parent, InterfaceStrings.valoare, s);
            try {
                // An empty or invalid entry cancels the deposit.
                if (!Validators.correctDouble(s1)) {
                    return;
                }
                double d2 = AppUtils.parseNumber(s1);
                boolean flag1 = true;
                // negative amounts are recorded without a fiscal receipt
                if (!(d2 < 0.0D) && option.productId > 0) {
                    // Declining the receipt still records the deposit.
                    if (LoggerFactory$1.confirmDialog(parent, InterfaceStrings.tiparimBonFiscal, InterfaceStrings.confirmare)) {
                        flag1 = HotelOrderPanel.payWithPaymentType(parent, option.productId, d2, screen.table, ((UserRecord) screen.waiter).id, screen.order.idClient);
                    }
                }
                if (flag1) {
                    ClientManager.getInstance().addTransaction(option.id, screen.order.idClient, d2, "Alimentare cont");
                }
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
