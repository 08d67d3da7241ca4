/*
 * Sums the account's balance rows for the order's client and asks the user to confirm the
 * shortfall. It then cashes the amount through HotelOrderPanel.payWithPaymentType when needed and
 * records a credit of the same amount with ClientManager. The client text and totals are refreshed
 * whenever the confirmation was accepted, whether or not the payment went through.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * Collects the difference owed on one client account: when the account's balances sum to a debt,
 * the debt is cashed (through a receipt when the account has a payment product) and credited to
 * the account.
 */
final class SettleDebtListener implements ActionListener {

    private HotelOrderPanel screen;
    private JPanel parent;
    private IdentifiedItem account;

    SettleDebtListener(HotelOrderPanel screen, JPanel parent, IdentifiedItem account) {
        this.screen = screen;
        this.parent = parent;
        this.account = account;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // With no order open there is no client to charge.
        if (screen.order == null) {
            return;
        }
        // -1 marks an order with no client chosen.
        if (screen.order.idClient == -1) {
            LoggerFactory$1.errorDialog(parent, InterfaceStrings.alegetiUnClient, InterfaceStrings.nuPotContinua);
            return;
        }
        double balance = 0.0D;
        // Every row is cast to AccountRow; for example, amounts -50 and 20 sum to -30.
        for (Object row : ClientManager.getInstance().getAccountBalances(screen.order.idClient, account.id)) {
            balance += ((AccountRow) row).amount;
        }
        // A sum of zero or more means nothing is owed.
        if (balance >= 0.0D) {
            LoggerFactory$1.okDialog(parent, "Nu exista diferenta de incasat", InterfaceStrings.atentie);
            return;
        }
        // The sign is flipped, so -30 becomes a debt of 30, which is both shown and cashed.
        double debt = -balance;
        if (!LoggerFactory$1.confirmDialog(parent, "Incasam diferenta de " + AppUtils.formatFixed(debt), InterfaceStrings.confirmare)) {
            return;
        }
        boolean paid = true;
        // A product id of zero or less means no receipt is printed; paid stays true and the credit
        // is recorded directly.
        if (account.productId > 0) {
            paid = HotelOrderPanel.payWithPaymentType(parent, account.productId, debt, screen.table, ((UserRecord) screen.waiter).id,
                    screen.order.idClient);
        }
        // A refused or failed payment records no credit, but the screen is still refreshed below.
        if (paid) {
            ClientManager.getInstance().addTransaction(account.id, screen.order.idClient, debt, "Incasat diferenta");
        }
        screen.refreshClientText();
        screen.refreshTotals();
    }
}
