/*
 * Holds the caller's AtomicBoolean and sets it to true when run, so after the dialog closes the
 * caller reads whether OK was pressed; nothing here sets it back to false.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * OK action of the address edit dialog (AddressPicker.editAddress): the panel has already written
 * the fields into the address, so OK only records that the edit was confirmed.
 */
final class AddressEditCallback implements Runnable {
	private final AtomicBoolean ok;

	AddressEditCallback(AtomicBoolean ok) {
		this.ok = ok;
	}

	@Override
	public void run() {
		ok.set(true);
	}
}
