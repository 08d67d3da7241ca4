/*
 * Adapts a raw collection of Plata payments into the PaymentEntry2 vector that PaymentSource
 * requires.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import ro.prinezo.android.foodtablet.dao.Plata;

public final class PaymentItemProvider implements PaymentSource {

	private Collection payments;

	public PaymentItemProvider(Collection p) {
		payments = p;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Vector<PaymentEntry2> getPayments() {

		Vector<PaymentEntry2> ret = new Vector<PaymentEntry2>();
		// A null collection gives an empty vector, and any element that is not a Plata fails the
		// cast with a ClassCastException.
		if (payments != null) {
			Iterator i = payments.iterator();
			while (i.hasNext()) {
				Plata curPay = (Plata) i.next();
				ret.add(new PaymentEntry2(curPay.tip_plata.id.intValue(), curPay.val_platita, "", curPay.tip_plata.tipPlata, "", 0));
			}
		}
		return ret;
	}

}
