/*
 * Callback contract for applying a preferences string to a given Client object.
 */
package unnamed;

import ro.ixsanix.utils.Client;

public interface ClientNoteSetter {

	void applyToClient(Client client, String preferinte);
}
