/*
 * Implements the payment callbacks over a TableOrderScreen and holds the shared static flow. The
 * flow runs the ECR check, an optional password, the client and account checks, the amount from
 * getAmountFor, an optional comment and a balance limit, then calls addPayment and refreshOrder.
 * Amounts come from a value picker for labels found in a config map cached per order id. Otherwise
 * the user types an amount, defaulting to what is still due. Most callbacks do nothing and return
 * empty, -1 or null when the screen has no order.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import ro.prinezo.utils.noarch.Validators;

/**
 * Payment flow for TableOrderScreen, and through processPayment(handler, ...) for KeysTouchMain's
 * PaymentMethodHandler. It checks compatibility, client and account, asks for an amount and
 * details, then adds a payment line to the current order.
 */
final class PaymentProcessor implements PaymentCallbacks {

	/** order id -> tip plata -> valori */
	private Map<Integer, Map<String, Vector<String>>> clientPaymentCache;

	private TableOrderScreen orderPanel;

	PaymentProcessor(TableOrderScreen orderPanel) {
		this.orderPanel = orderPanel;
		this.clientPaymentCache = new Hashtable<Integer, Map<String, Vector<String>>>();
	}

	@Override
	public final void processPayment(PaymentType paymentType, Component parentComponent) {
		// Runs the shared flow with this screen as the handler.
		processPayment(this, paymentType, parentComponent);
	}

	/** A payment's checks and steps through the given screen's handler; KeysTouchMain's PaymentMethodHandler pays through it too. */
	static void processPayment(PaymentCallbacks paymentHandler, PaymentType paymentType, Component parentComponent) {
		// Only compares whether each existing payment and the new type both pass or both fail
		// correctString on ecrMapping. A single mismatch stops the flow with an error naming both
		// labels.
		for (PaymentEntry2 payment : paymentHandler.getPayments()) {
			if (Validators.correctString(payment.ecrMapping) != Validators.correctString(paymentType.ecrMapping)) {
				LoggerFactory$1.errorDialog(parentComponent,
						AppUtils.formatMessage(InterfaceStrings.tipDePlataIncompatibil, new String[] { paymentType.label, payment.label }), InterfaceStrings.nuPotContinua);
				return;
			}
		}
		UserRecord user = null;
		if (paymentType.requestPassword) {
			user = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().authRight);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
		}
		// The flow continues when no password is required or authentication returned a user. A
		// null user ends it without a message.
		if (!paymentType.requestPassword || user != null) {
			// For account types (idTipCont != -1) this non-mandatory choice is replaced by a
			// mandatory one, which may prompt for a room code.
			int idClient = paymentHandler.chooseClient(false);
			int idTipCont = paymentType.idTipCont;
			if (idTipCont != -1) {
				idClient = paymentHandler.chooseClient(true);
				Vector<AccountRow> accountBalances = ClientManager.getInstance().getAccountBalances(idClient, idTipCont);
				if (idClient <= 0) {
					LoggerFactory$1.errorDialog(SwingUtils.mainFrame, InterfaceStrings.alegetiUnClient, InterfaceStrings.nuPotContinua);
					return;
				}
				if (accountBalances.size() <= 0) {
					LoggerFactory$1.errorDialog(SwingUtils.mainFrame, InterfaceStrings.contInexistentPtClient, InterfaceStrings.nuPotContinua);
					return;
				}
				// Only the first balance row is checked. A negative balance blocks the payment
				// unless incarcareContAllowStartOnMinus is set.
				if (accountBalances.get(0).amount < 0 && !AppConfig3.getInstance().incarcareContAllowStartOnMinus) {
					LoggerFactory$1.errorDialog(SwingUtils.mainFrame, InterfaceStrings.soldPeMinus, InterfaceStrings.nuPotContinua);
					return;
				}
			}
			Double val = paymentHandler.getAmountFor(paymentType);
			if (val == null) {
				return;
			}
			// cer comentarii
			String comentarii = "";
			boolean ok = false;
			// A zero amount skips the comment. A null keypad result aborts the whole payment. With
			// JOptionPane the question repeats until correctString accepts the input.
			while (paymentType.requestComment && !ok) {
				// daca e zero, sar peste
				if (NumberParser.isZero(val)) {
					break;
				} else {
					if (AppConfig3.getInstance().tipPlataDetaliiKeypad) {
						String rezultat;
						if ((rezultat = LoggerFactory$1.virtualKeypadInputDialogNoValueLine(SwingUtils.mainFrame, InterfaceStrings.detalii, false, null)) == null) {
							return;
						} else {
							ok = true;
							comentarii = rezultat;
							break;
						}
					} else {
						String input = JOptionPane.showInputDialog(parentComponent, InterfaceStrings.detalii, "");
						if (Validators.correctString(input)) {
							ok = true;
							comentarii = input;
							break;
						}
					}
				}
			}
			// verific soldul, daca am de asa ceva
			if (!NumberParser.isZero(val) && idTipCont != -1) {
				Vector sold = ClientManager.getInstance().getAccountBalances(idClient, idTipCont);
				if (sold.size() <= 0) {
					LoggerFactory$1.errorDialog(SwingUtils.mainFrame, InterfaceStrings.contInexistentPtClient, InterfaceStrings.nuPotContinua);
					return;
				}
				double max = ((AccountRow) sold.get(0)).amount - AppConfig3.getInstance().minAccountBalance;
				if (val > max) {
					String[] arr = { AppUtils.formatFixed(max) };
					LoggerFactory$1.errorDialog(parentComponent, AppUtils.formatMessage(InterfaceStrings.valoareMaximaPlatibila, arr), InterfaceStrings.nuPotContinua);
					return;
				}
			}
			paymentHandler.addPayment(paymentType, val.doubleValue(), comentarii);
			paymentHandler.refreshOrder();
		}
	}

	@Override
	public final int getButtonMargin() {
		return 1;
	}

	@Override
	public final boolean showLabels() {
		return true;
	}

	/**
	 * The font size comes from touch2TipPlataFontSize, defaulting to 10.
	 */
	@Override
	public final int getButtonFontSize() {
		return AppConfig.getInstance().getInt("touch2TipPlataFontSize", 10);
	}

	@Override
	public final boolean isPaymentTypeVisible(PaymentType tipPlata) {
		return TableOrderScreen.matchesPaymentType(tipPlata, "touch2TipuriDePlata");
	}

	@Override
	public final void refreshOrder() {
		orderPanel.kp.reset();
		orderPanel.refreshTotals();
	}

	@Override
	public final boolean hasOrder() {
		if (orderPanel.order == null) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public final int chooseClient(boolean clientMandatory) {
		// The room-code path runs only when a client is mandatory and
		// hotelRestaurantAskForRoomNumber is set. Otherwise the current order's client is
		// returned, or -1 when there is no order.
		if (clientMandatory && AppConfig3.getInstance().hotelRestaurantAskForRoomNumber) {
			CardReaderDialog dialog = new CardReaderDialog(SwingUtils.mainFrame, AppConfig3.getInstance().hotelCodCamereLength);
			dialog.setVisible(true);
			orderPanel.main.requestFocus();
			String code;
			if (Validators.correctString(code = dialog.codAutentificare)) {
				RestaurantTable table;
				if ((table = orderPanel.logic.findTable(code)) != null) {
					String zoneName = orderPanel.logic.findLocation(table.locationId).name;
					if (LoggerFactory$1.confirmDialog(orderPanel.main, AppUtils.formatMessage(InterfaceStrings.atiAlesCamera, new String[] { zoneName, table.name }), InterfaceStrings.confirmare)) {
						Order2 order;
						// A missing order on the chosen table, an empty code, an unknown table or
						// a declined confirmation all fall through to -1.
						if ((order = orderPanel.logic.getFirstOrderSafe(table)) != null) {
							int idClient;
							// daca a mers si daca am numarul clientului
							if ((idClient = order.idClient) > 0) {
								orderPanel.logic.updateClientAndAddress(orderPanel.order, idClient, "");
								orderPanel.refreshClientText();
							}
							return idClient;
						}
					}
				} else {
					LoggerFactory$1.errorDialog(orderPanel.main, InterfaceStrings.operatieEsuata, InterfaceStrings.operatieEsuata);
				}
			} else {
				LoggerFactory$1.errorDialog(orderPanel.main, InterfaceStrings.codIncorect, InterfaceStrings.nuPotContinua);
			}
		} else {
			if (orderPanel.order != null) {
				return orderPanel.order.idClient;
			}
		}
		return -1;
	}

	@Override
	public final Vector<PaymentEntry2> getPayments() {
		if (orderPanel.order != null) {
			return OrderManager.findOrderLines(orderPanel.order.id, orderPanel.clientFilter1);
		}
		return new Vector<PaymentEntry2>();
	}

	@Override
	public final void addPayment(PaymentType paymentType, double amount, String comentarii) {
		if (orderPanel.order != null) {
			int currentClient = TableOrderScreen.clampNonNegative(orderPanel.clientFilter1);
			PaymentEntry2 payment = new PaymentEntry2(paymentType.id, amount, paymentType.ecrMapping, paymentType.label, comentarii, currentClient);
			OrderManager.addOrderLine(orderPanel.order, payment);
			AppLogger.logFine((Object) this, "Adaugat plata " + payment + " la order " + orderPanel.order);
			// After the line is stored, a PAYMENT event carrying the new entry goes to
			// OrderManager's listeners.
			OrderManager.getInstance().notifyListeners2(new EventMessage(EventType.PAYMENT, payment));
		}
	}

	@Override
	public final Double getAmountFor(PaymentType paymentType) {
		if (orderPanel.order != null) {
			// The promo is applied and committed before any amount is computed, so the totals
			// below include it.
			if (paymentType.idPromo > 0) {
				// aplic promotia asociata tipului de plata
				orderPanel.logic.assignClientSafely(orderPanel.order, orderPanel.order.idClient, paymentType.idPromo);
				orderPanel.refreshPromoText();
				orderPanel.logic.commitOrder(orderPanel.order);
				orderPanel.reloadOrderTable();
				orderPanel.refreshTotals();
			}
			// incerc sa vad daca e in cache si are un set
			Integer orderId = orderPanel.order.id;
			// The config map is parsed once per order id and reused for later payments on that
			// order. Collections.sort reorders the cached vector in place.
			Map<String, Vector<String>> configMap = clientPaymentCache.get(orderId);
			if (configMap == null) {
				configMap = TipPlataService.parseConfigMap();
				// stochez
				clientPaymentCache.put(orderId, configMap);
			}
			String tipPlata = paymentType.label;
			if (configMap.containsKey(tipPlata)) {
				Vector<String> values = configMap.get(tipPlata);
				PaymentKeyComparator payKeycomparator = new PaymentKeyComparator();
				Collections.sort(values, payKeycomparator);
				// The previous picker result for this label is handed to the picker, then replaced
				// with the new result.
				Map fixedValues = orderPanel.fixedPaymentTypesValues.get(tipPlata);
				ValuePickerPanel pickerPanel = new ValuePickerPanel(values, fixedValues);
				JDialog dialog = LoggerFactory$1.getJDialog(pickerPanel, SwingUtils.mainFrame, tipPlata, 1.5);
				pickerPanel.parent = dialog;
				dialog.pack();
				dialog.setVisible(true);
				Map rezultat = pickerPanel.resultMap;
				double total = pickerPanel.total;
				orderPanel.fixedPaymentTypesValues.put(tipPlata, rezultat);
				double orderTotal = RoundingUtils.roundDecimals(OrderManager.getInstance().getOrderTotal(orderPanel.order, orderPanel.clientFilter1), 2);
				// Example: order total 50, other types paid 30, picker total 25 gives sumPayed 55
				// and rest 5. The warning appears only when documentDePlata is set, and the total
				// is still returned.
				double sumPayed = RoundingUtils.roundDecimals(OrderManager.sumPaidExcluding(orderPanel.order, orderPanel.clientFilter1, paymentType.id), 2) + total;
				if (sumPayed > orderTotal) {
					if (paymentType.documentDePlata) {
						LoggerFactory$1.errorDialog(pickerPanel, "\"" + paymentType.label + "\" NU permite rest ! Verificati platile sau adaugati produse, de valoarea restului !", InterfaceStrings.atentie);
					}
				}
				double rest = RoundingUtils.roundDecimals(sumPayed - orderTotal, 2);
				orderPanel.platiPanel.setRestAmount(rest);
				return total;
			}
			// suma ramasa de plata pentru acest tip de plata
			double orderTotal = RoundingUtils.roundDecimals(OrderManager.getInstance().getOrderTotal(orderPanel.order, orderPanel.clientFilter1), 2);
			// Holds what is still due for this type and serves as the prompt's default value.
			double prePayed = RoundingUtils.roundDecimals(OrderManager.computeRemainingAmount(orderPanel.order, paymentType.id, orderTotal, orderPanel.clientFilter1), 2);
			double initialAmount = prePayed;
			Double val = orderPanel.getValueOrDefault(prePayed, paymentType.label);
			// am apasat cancel, nu fac nimic
			if (val == null) {
				return null;
			}
			// Example: 40 due and 50 entered gives a rest of 10.
			Double rest = val.doubleValue() - initialAmount;
			// The rest is hidden only when it equals minus the total. Example: total 40, nothing
			// paid, 0 entered gives -40.
			if (rest != -orderTotal) {
				orderPanel.platiPanel.setRestAmount(rest);
			} else {
				orderPanel.platiPanel.setRestAmount(null);
			}
			double result = val.doubleValue();
			// fara document de plata, nu permit o plata mai mare decat suma ramasa
			if (result > initialAmount && !paymentType.documentDePlata) {
				result = initialAmount;
			}
			return result;
		}
		return null;
	}
}
