/*
 * Receives invoicing progress for one online order. onProgress stores the invoice number, and
 * onStart marks the order invoiced under its key with that number. If marking fails, onStart shows
 * an error dialog. onProgress has to come before onStart, or the number is still 0.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

final class OrderInvoiceCallback implements ReceiptListener {
	OrderInvoiceCallback(ro.ixsanix.restaurant.logic.shoppingcartintegration.Order order, String ecrKey,
			java.util.Vector feedback, java.awt.Component parent) {
		super();
		this._order = order;
		this._ecrKey = ecrKey;
		this._feedback = feedback;
		this._parent = parent;
	}

	public final void onProgress(int number) {
		this._invoiceNumber = number;
	}

	public final void onStart() {
		if (!InvoiceService
				.getInstance().markOrderInvoiced(this._order, this._ecrKey,
						this._feedback, this._invoiceNumber)) {
			LoggerFactory$1
					.errorDialog(
							this._parent,
							"Nu am marcat orderul ca fiind facturat " + _order
									+ " !! Consultati logul si marcati manual orderul ca facturat !! ",
							InterfaceStrings.atentie);
		}
	}

	private ro.ixsanix.restaurant.logic.shoppingcartintegration.Order _order;
	private String _ecrKey;
	private java.util.Vector _feedback;
	private java.awt.Component _parent;
	private int _invoiceNumber;
}
