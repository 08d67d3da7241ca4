/*
 * Handles the note (nota) action of the delivery order panel. It runs a chain of checks, any of
 * which can stop it with an error dialog: unsent preorder lines, the item limit, payment coverage,
 * person count, client and details. It then prints the note, may trigger the payment button and
 * clears any printer forced for this run.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import ro.prinezo.utils.noarch.Validators;

final class OrderConfirmListener implements ActionListener {

	private LivrariOrderPanel owner;
	private Component component;
	private JPanel panel;

	OrderConfirmListener(LivrariOrderPanel le, Component component, JPanel panel) {
		this.owner = le;
		this.component = component;
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		// Actionare nota
		if (this.owner.tabs.getSelectedIndex() > 0 && this.owner.preorderTm.getRowCount() > 0) {
			// Products still in the preorder table while a later tab is shown must be sent or
			// deleted first; the user is moved back to the first tab.
			LoggerFactory$1.errorDialog(component, InterfaceStrings.existaProdNemarcate, InterfaceStrings.marcatiSauStergeti);
			this.owner.tabs.setSelectedIndex(0);
			return;
		}
		if (AppConfig3.getInstance().livrariReplaceUserAtNota) {
			int idUser = ((AppUser) this.owner.main.currentUser).id;
			this.owner.logic.assignUserToOrder(idUser, this.owner.order);
		}
		if (owner.forcedPrinter == null && AppConfig3.getInstance().touch2PrintDialogForNota) {
			// Chosen at most once per action and reset to null at the end.
			owner.forcedPrinter = PrintManager.getInstance().getSelectedPrinter();
		}
		if (owner.config.notaTriggersBon && owner.preorderTm._sales.size() > 0) {
			// Pending preorder lines are sent to the kitchen before the note checks run.
			owner.sendPreorderToKitchen(true, component);
		}
		if (this.owner.order == null) {
			return;
		}
		int produse = this.owner.orderTm.getRowCount();
		int max = this.owner.config.ecrMaxItems;
		// A max of zero or less disables the limit; with max 20, an order of 21 rows stops here.
		if (max > 0) {
			if (produse > max) {
				LoggerFactory$1.errorDialog(panel, InterfaceStrings.maxProducts1 + max + InterfaceStrings.maxProducts2, InterfaceStrings.atentie);
				return;
			}
		}
		boolean report = OrderManager.getInstance().hasPaymentDocument(this.owner.order);
		if (report) {
			// Only orders with a payment document are committed and then checked for payment
			// coverage.
			this.owner.logic.commitOrder(this.owner.order);
		}
		if (report && !this.owner.logic.isOrderBalanced(this.owner.order)) {
			LoggerFactory$1.errorDialog(panel, InterfaceStrings.tipurileDePlataNuAcopera, InterfaceStrings.nuPotContinua);
			return;
		}
		// With no person count (-1) on an open order: if a count is required, a non-empty order
		// stops here and an empty one gets 0; otherwise 1 is stored for orders with rows and 0 for
		// empty ones.
		if (this.owner.logic.getPersonCount(this.owner.order.id) == -1 && !this.owner.order.isClosed()) {
			if (owner.config.requestNrPersoaneAtNota) {
				if (this.owner.orderTm.getRowCount() > 0) {
					LoggerFactory$1.errorDialog(panel, InterfaceStrings.nuAtiAlesNrPers, InterfaceStrings.nuPotContinua);
					return;
				}
				this.owner.logic.updateOrderField(this.owner.order, 0);
			}
			else {
				if (this.owner.orderTm.getRowCount() > 0) {
					this.owner.logic.updateOrderField(this.owner.order, 1);
				}
				else {
					this.owner.logic.updateOrderField(this.owner.order, 0);
				}
			}
		}
		if (this.owner.config.touch2RequestClientBeforeNota && this.owner.order.idClient <= 0) {
			LoggerFactory$1.errorDialog(panel, InterfaceStrings.alegetiUnClient, InterfaceStrings.nuPotContinua);
			return;
		}
		if (this.owner.config.touch2RequestDetaliiBeforeNota && !Validators.correctString(this.owner.order.detalii)) {
			LoggerFactory$1.errorDialog(panel, LivrariOrderPanel.getIncompleteDetailsMessage(), InterfaceStrings.nuPotContinua);
			return;
		}

		boolean closed = this.owner.order != null && this.owner.order.isClosed();
		if (closed) {
			// atentionare
			if (!this.owner.config.allowNoteDuplicate) {
				return;
			}
			if (!LoggerFactory$1.confirmDialog(panel, InterfaceStrings.tiparimNotaDuplicat, InterfaceStrings.confirmare)) {
				return;
			}
		}

		this.owner.printNote();
		if (!this.owner.config.touch3NotaGotoMese) {
			// Unless configured to go back to tables, switches to the second tab.
			this.owner.tabs.setSelectedIndex(1);
		}
		
		if (this.owner.config.livrariNotaTriggersIncasat) {
			// trigger bon fiscal
			if (!closed) {
				// Open orders go straight to payment; closed ones need the duplicate setting and a
				// second confirmation.
				this.owner.incasat.doClick();
			}
			else {
				if (!this.owner.config.allowNoteDuplicate) {
					return;
				}
				if (LoggerFactory$1.confirmDialog(panel, InterfaceStrings.tiparimBonFiscal, InterfaceStrings.confirmare)) {
					this.owner.incasat.doClick();
				}
			}
		}
		// Clears this action's printer, so the next note picks one again when the print dialog
		// setting is on.
		this.owner.forcedPrinter = null;
	}

}
