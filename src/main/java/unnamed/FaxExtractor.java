/*
 * ClientLabelProvider that labels a client with its fax value.
 */
package unnamed;

import ro.ixsanix.utils.Client;

final class FaxExtractor implements ClientLabelProvider {
	public final String getLabel(Client client) {
		return client.getFax();
	}
}
