/*
 * Issues an invoice for the unpaid hotel charges of the current order. After checking for an order
 * and a client, it collects the confirmed lines, has CalendarService compute the charges, builds a
 * Delegate from the guest's identity document, picks a payment text and opens InvoiceDialog. The
 * lines are removed and the booking's advance is cancelled in a committed transaction only when
 * the user confirms that invoicing went well.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;

import ro.ixsanix.clienti.AltAct;
import ro.ixsanix.clienti.BiCi;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.utils.Client;

final class InvoiceListener implements ActionListener {

	/**
	 * Package-visible so RoomCumulateConfirmer can show its dialog over the same component.
	 */
	final Component component;
	private HotelOrderPanel owner;

	InvoiceListener(HotelOrderPanel kn, Component component) {
		this.owner = kn;
		this.component = component;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		if (owner.order == null) {
			LoggerFactory$1.errorDialog(component, InterfaceStrings.comandaGoala, InterfaceStrings.nuPotContinua);
			return;
		}
		if (owner.order.idClient <= 0) {
			LoggerFactory$1.errorDialog(component, InterfaceStrings.alegetiUnClient, InterfaceStrings.nuPotContinua);
			return;
		}

		// cumulare + alegerea elementelor unei comenzi
		Vector<PromoItem> lines = new Vector<>();
		Vector<PromoItem> unpaid = new Vector<>();
		AmountHolder counter = new AmountHolder();
		// Fills the vectors by the rules of InvoiceRuleChecker; unpaid drives every later step.
		HotelOrderPanel.collectSelection(owner, lines, unpaid, counter, new InvoiceRuleChecker());

		// nimic confirmat
		if (unpaid.size() <= 0) {
			return;
		}

		try {
			Vector<Product3> saleIds = CalendarService.getInstance().computeCharges(owner.order.id, unpaid, component, owner.currentRezervareBean, new PaidRoomFilter(), new RoomCumulateConfirmer(this));
			// A null result ends the action without invoicing.
			if (saleIds == null) {
				return;
			}
			AppUser source = owner.waiter;
			if (owner.config.touch2FacturaRequestEmitent) {
				// When configured, the issuer is whoever logs in now instead of the order's
				// waiter; a null login skips the invoice dialog below.
				source = UserService.getInstance().authenticate(SwingUtils.mainFrame, true, true);
			}
			int idClient = owner.order.idClient;

			// A specific agency chosen in owner.agentii becomes the invoiced client, while the
			// guest data still comes from the order's client.
			if (LoggerFactory$1.anythingButAllSelected(owner.agentii)) {
				Client client = (Client) owner.agentii.getSelectedItem();
				idClient = client.getId();
			}

			// snapshot client
			ClientPersFizica fizica = (ClientPersFizica) ClientManager.getInstance().getClientQuietly(owner.order.idClient);
			Delegate client = new Delegate();
			String facturaTable = HotelOrderPanel.getTableLabel(owner);
			client.name = fizica.toString() + " " + owner.table.name + " " + facturaTable;
			fizica.getIdPersFizica();
			int idBuletin = fizica.getIdBuletin();
			// The identity card takes priority; a passport is used only when no card id is set,
			// and then issuedBy is not filled.
			if (idBuletin > 0) {
				BiCi buletin = ClientManager.getInstance().findBuletin(idBuletin);
				client.number = buletin.getNumarul();
				client.series = buletin.getSeria();
				client.issuedBy = buletin.getSectia();
			}
			else {
				int idAct = fizica.getIdPassport();
				if (idAct > 0) {
					AltAct passport = ClientManager.getInstance().findPassport(idAct);
					client.number = passport.getSeria();
					client.series = passport.getTipAct();
				}
			}

			String paymentText;
			// When invoicing before collection is enabled, the user types the payment text;
			// otherwise it is derived from the unpaid lines.
			if (AppConfig3.getInstance().hotelSaleFacturataBeforeIncasata) {
				paymentText = JOptionPane.showInputDialog(component, "Introduceti tipul de plata in forma <tip plata>=<suma>", "Neachitat");
			}
			else {
				CalendarService hotelService = CalendarService.getInstance();
				paymentText = hotelService.describePayments(unpaid);
			}

			if (source != null) {
				new InvoiceDialog(component, saleIds, idClient, source, client, paymentText);
			}
			// A yes removes the invoiced lines locally and cancels the booking's advance in the
			// database.
			if (LoggerFactory$1.confirmDialog(component, "Ati Facturat ok", InterfaceStrings.confirmare)) {
				owner.logic.removeSaleLines(unpaid);
				CalendarService hotelService = CalendarService.getInstance();
				int rezervareId = owner.currentRezervareBean.id;
				try {
					// Cancel and commit run together; on failure the transaction is rolled back,
					// and the connection is released either way.
					hotelService.cancelAdvance(rezervareId);
					hotelService.dbManager.commit();
				} catch (SQLException e) {
					AppLogger.logException(hotelService, e);
					try {
						hotelService.dbManager.rollback();
					} catch (SQLException e1) {
						AppLogger.logException(hotelService, e1);
					}
				} finally {
					hotelService.dbManager.release();
				}
				// The in-memory booking is marked as well, and the table is reloaded to show the
				// removed lines.
				owner.currentRezervareBean.advanceCancelled = true;
				owner.reloadOrderTable();
			}
			if (false) {
				throw (PaymentException) null;
			}
		} catch (PaymentException ex) {
			AppLogger.logExceptionMessage("HotelOrder", ex);
		}
	}

}
