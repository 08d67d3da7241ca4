/*
 * Same confirmation as CumulateConfirmer, but the dialog uses the component of the owning
 * InvoiceListener, read each time it is called.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

final class RoomCumulateConfirmer implements StringMatcher {

	private InvoiceListener owner;

	RoomCumulateConfirmer(InvoiceListener le) {
		this.owner = le;
	}

	@Override
	public final boolean matches(String name) {
		boolean confirm = LoggerFactory$1.confirmDialog(owner.component, "Cumulam toate CAZARILE pe produsul \"" + name + "\"", InterfaceStrings.confirmare);
		return confirm;
	}

}
