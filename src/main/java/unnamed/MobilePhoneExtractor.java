package unnamed;

import ro.ixsanix.utils.Client;

/**
 * ClientLabelProvider that labels a client with its mobile phone value.
 */
final class MobilePhoneExtractor implements ClientLabelProvider {
	public final String getLabel(Client client) {
		return client.getTelefonMobil();
	}
}
