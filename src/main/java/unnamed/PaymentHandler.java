/*
 * Carries out payments for the hotel order panel and answers the payment screen's questions about
 * buttons, payments and amounts. processPayment takes the selected lines, checks the payment
 * type's password, client account and comment needs, computes room charges, and settles them in
 * one committed transaction. It then records the payment and prints a fiscal receipt. Callbacks
 * read and update the shared panel's order, table, client filter and keypad in place. Several of
 * them fall back to null, -1, an empty vector or no action when no order is open.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

import ro.ixsanix.nomenclatura.Product;
import ro.prinezo.utils.noarch.Validators;

/**
 * Payment callbacks of the HotelOrderPanel: payment processing,
 * client account checks, promo changes and receipt printing.
 */
final class PaymentHandler implements PaymentCallbacks {

    private HotelOrderPanel screen;

    PaymentHandler(final HotelOrderPanel screen) {
        this.screen = screen;
    }

    /**
     * Pays the selected items of the order with the given payment type.
     */
    @Override
    public final void processPayment(final PaymentType paymentType, final Component component) {
        Vector selected = new Vector();
        Vector pending = new Vector();
        AmountHolder amountDue = new AmountHolder();
        // collectSelection gets two empty vectors, an amount holder and PaymentItemFilter as the
        // rule. Only pending and amountDue.amount are read afterwards; that amount is the sum
        // confirmed, paid and printed below.
        HotelOrderPanel.collectSelection(screen, selected, pending, amountDue, new PaymentItemFilter());
        boolean hasInterruption = false;
        boolean hasOther = false;
        Iterator iterator = pending.iterator();
        // Splits pending lines into those with the hotelCodProdusIntrerupereSejur product code and
        // all others; uncached products count as neither. For example, one such line plus one room
        // line sets both flags.
        do {
            if (!iterator.hasNext()) {
                break;
            }
            PromoItem saleitem = (PromoItem) iterator.next();
            Product product = ProductCatalog.getInstance().findCachedProduct(saleitem.type);
            if (product == null) {
            	continue;
            }
            if (product.getCod() == screen.config.hotelCodProdusIntrerupereSejur) {
                hasInterruption = true;
            } else {
                hasOther = true;
            }
        } while (true);

        // Interruption lines may not be mixed with others; on their own they are removed from the
        // order rather than paid, and no payment or receipt follows.
        if (hasInterruption) {
            if (hasOther) {
                LoggerFactory$1.errorDialog(component, "Selectie invalida. Separati produsele dupa tip.", InterfaceStrings.nuPotContinua);
            } else {
                screen.logic.removeSaleLines(pending);
                screen.reloadOrderTable();
                screen.refreshTotals();
            }
        } else if (!LoggerFactory$1.confirmDialog(component, "Platim " + AppUtils.formatFixed(amountDue.amount) + " cu " + paymentType.label + " ", InterfaceStrings.confirmare)) {
            LoggerFactory$1.errorDialog(component, InterfaceStrings.operatieEsuata, InterfaceStrings.nuPotContinua);
        } else {
            UserRecord operator = null;
            if (paymentType.requestPassword) {
                operator = UserService.getInstance().login(SwingUtils.mainFrame, AppConfig3.getInstance().operatorPassword);
            }
            // When a password is required and the login fails, the method ends without any
            // message.
            if (!paymentType.requestPassword || operator != null) {
                int paymentTypeId = paymentType.id;
                int accountTypeId = paymentType.idTipCont;
                // An idTipCont other than -1 ties the payment to a client account. The client id
                // must be above zero and at least one account of that type must exist. Only the
                // first returned row must not be negative, unless incarcareContAllowStartOnMinus
                // is set.
                if (accountTypeId != -1) {
                    int client = screen.order.idClient;
                    if (client <= 0) {
                        LoggerFactory$1.errorDialog(SwingUtils.mainFrame, InterfaceStrings.alegetiUnClient, InterfaceStrings.nuPotContinua);
                        return;
                    }
                    Vector accounts = ClientManager.getInstance().getAccountBalances(client, accountTypeId);
                    if (accounts.size() <= 0) {
                        LoggerFactory$1.errorDialog(SwingUtils.mainFrame, InterfaceStrings.contInexistentPtClient, InterfaceStrings.nuPotContinua);
                        return;
                    }
                    AccountRow account = (AccountRow) accounts.get(0);
                    if (account.amount < 0.0 && !screen.config.incarcareContAllowStartOnMinus) {
                        LoggerFactory$1.errorDialog(SwingUtils.mainFrame, InterfaceStrings.soldPeMinus, InterfaceStrings.nuPotContinua);
                        return;
                    }
                }
                String comment = "";
                // With requestComment off the comment stays empty; keypad mode accepts its first
                // answer, while the plain dialog repeats until correctString accepts the text.
                for (boolean done = false; !done;) {
                    if (!paymentType.requestComment) {
                        break;
                    }
                    if (screen.config.tipPlataDetaliiKeypad) {
                        comment = LoggerFactory$1.virtualKeyboardInputDialog(SwingUtils.mainFrame, InterfaceStrings.detalii, 3D, AppConfig3.getInstance().touchSelectorFontSize, false);
                        done = true;
                    } else if (Validators.correctString(comment = JOptionPane.showInputDialog(component, InterfaceStrings.detalii, ""))) {
                        done = true;
                    }
                }

                try {
                    Vector charges;
                    // A null result from computeCharges stops the payment before anything is
                    // settled or recorded.
                    if ((charges = CalendarService.getInstance().computeCharges(screen.order.id, pending, component, screen.currentRezervareBean, new RoomFilter(), new CumulateConfirmer(component))) == null) {
                        return;
                    }
                    Vector saleItems = CalendarService.toPromoItems(charges);
                    // A positive ecrMaxItems caps receipt lines: with 20 and 25 sale items, only a
                    // warning is shown and nothing is settled; zero or less means no cap.
                    int maxItems = screen.config.ecrMaxItems;
                    if (maxItems > 0 && saleItems.size() > maxItems) {
                        LoggerFactory$1.okDialog(component, InterfaceStrings.maxProducts1 + maxItems + InterfaceStrings.maxProducts2, InterfaceStrings.atentie);
                    } else {
                        OrderManager logic = screen.logic;
                        try {
                            // Settling and commit share one transaction. On SQLException it is
                            // rolled back, the panel is reloaded and the method returns before any
                            // payment or receipt; release in finally runs on every path.
                            logic.settleSales(screen.order, screen.table, saleItems);
                            logic.transactionManager.commit();
                        } catch (SQLException e) {
                            AppLogger.logException(logic, e);
                            try {
                                logic.transactionManager.rollback();
                            } catch (SQLException e1) {
                                AppLogger.logException(logic, e1);
                            }
                            LoggerFactory$1.errorDialog(component, InterfaceStrings.operatieEsuata, InterfaceStrings.nuPotContinua);
                            screen.reloadOrderTable();
                            screen.refreshTotals();
                            screen.collectRoomItems();
                            return;
                        } finally {
                            logic.transactionManager.release();
                        }
                        screen.reloadOrderTable();
                        screen.refreshTotals();
                        // The amount decides the outcome: 120 records a payment line and prints a
                        // receipt, 0 records a zero line without printing, and -5 records nothing
                        // and only logs.
                        if (amountDue.amount >= 0.0D) {
                            // The same client filter value goes on the payment line and on the
                            // split receipt.
                            int pid = HotelOrderPanel.nonNegative(screen.clientFilter1);
                            PaymentEntry2 payment = new PaymentEntry2(paymentTypeId, amountDue.amount, paymentType.ecrMapping, paymentType.label, comment, pid);
                            OrderManager.addOrderLineSales(screen.order, payment, saleItems);
                            Vector payments = new Vector();
                            payments.add(payment);
                            if (amountDue.amount > 0.0D) {
                                AppLogger.logFine(this, "BonFiscal: Start printing BF for order id=" + screen.order.id);
                                String tableLabel = HotelOrderPanel.getTableLabel(screen);
                                screen.order.adresaLivrare = tableLabel;
                                OrderManager.getInstance().printSplitBon(screen.order, saleItems, payments, pid);
                                CalendarService calendar = CalendarService.getInstance();
                                int bookingId = screen.currentRezervareBean.id;
                                // After a printed receipt, the booking's advance is flagged in the
                                // calendar's own transaction, separate from the sale commit; a
                                // failure there is logged and rolled back without undoing the
                                // sale.
                                try {
                                    calendar.flagCancelledAdvance(bookingId);
                                    calendar.dbManager.commit();
                                } catch (SQLException e) {
                                    AppLogger.logException(calendar, e);
                                    try {
                                        calendar.dbManager.rollback();
                                    } catch (SQLException e1) {
                                        AppLogger.logException(calendar, e1);
                                    }
                                } finally {
                                    calendar.dbManager.release();
                                }
                                screen.currentRezervareBean.advanceCancelledBf = true;
                            }
                        } else {
                            AppLogger.logFine(this, "BonFiscal: Nimic de tiparit (value<0)");
                        }
                        // Room items are collected again after each settled payment, as they also
                        // are in the SQLException path above.
                        screen.collectRoomItems();
                    }
                    if (false) {
                        throw (PaymentException) null;
                    }
                } catch (PaymentException ex) {
                    AppLogger.logException(this, ex);
                }
            }
        }
    }

    @Override
    public final int getButtonMargin() {
        return 10;
    }

    @Override
    public final boolean showLabels() {
        return false;
    }

    /**
     * Reads touch2TipPlataFontSize, with 10 passed to getInt as the fallback.
     */
    @Override
    public final int getButtonFontSize() {
        return AppConfig.getInstance().getInt("touch2TipPlataFontSize", 10);
    }

    @Override
    public final boolean isPaymentTypeVisible(final PaymentType paymentType) {
        return HotelOrderPanel.matchesPaymentType(paymentType, "hotelTipuriDePlata");
    }

    /**
     * Resets the keypad first, then relabels the payments panel from getPayments and refreshes the
     * totals.
     */
    @Override
    public final void refreshOrder() {
        screen.kp.reset();
        screen.platiPanel.refreshLabels(getPayments());
        screen.refreshTotals();
    }

    @Override
    public final boolean hasOrder() {
        return screen.order != null;
    }

    /**
     * noSpecialPromotion is ignored; the order's client id is returned as stored.
     */
    @Override
    public final int chooseClient(boolean noSpecialPromotion) {
        return screen.order == null ? -1 : screen.order.idClient;
    }

    /**
     * Payment lines are filtered by clientFilter1; an empty vector means there is no order.
     */
    @Override
    public final java.util.Vector<PaymentEntry2> getPayments() {
        if (screen.order != null) {
            return OrderManager.findOrderLines(screen.order.id, screen.clientFilter1);
        } else {
            return new Vector<>();
        }
    }

    /**
     * Without an open order the payment is dropped silently; otherwise the line is tagged with
     * atLeastZero of the client filter.
     */
    @Override
    public final void addPayment(final PaymentType paymentType, double value, String details) {
        if (screen.order != null) {
            int client = HotelOrderPanel.atLeastZero(screen.clientFilter1);
            PaymentEntry2 payment = new PaymentEntry2(paymentType.id, value, paymentType.ecrMapping, paymentType.label, details, client);
            OrderManager.addOrderLine(screen.order, payment);
            AppLogger.logFine(this, "Adaugat plata " + payment + " la order " + screen.order);
        }
    }

    /**
     * A payment type with a promo first reassigns the order's client with that promo, then commits
     * and reloads, so the remaining amount is computed on the updated order. A valid keypad entry
     * overrides it: typing 50 returns 50. Null means there is no order.
     */
    @Override
    public final Double getAmountFor(final PaymentType paymentType) {
        if (screen.order != null) {
            if (paymentType.idPromo > 0) {
                screen.logic.assignClientSafely(screen.order, screen.order.idClient, paymentType.idPromo);
                screen.refreshPromoText();
                screen.logic.commitOrder(screen.order);
                screen.reloadOrderTable();
                screen.refreshTotals();
            }
            double orderTotal = OrderManager.getInstance().getOrderTotal(screen.order, screen.clientFilter1);
            double total = OrderManager.computeRemainingAmount(screen.order, paymentType.id, orderTotal, screen.clientFilter1);
            if (Validators.correctDouble(screen.kp.valueS)) {
                total = screen.kp.value;
            }
            return Double.valueOf(total);
        } else {
            return null;
        }
    }
}
