package unnamed;

import ro.ixsanix.utils.Client;

/**
 * A simple implemenetation of the ClientLabelProvider interface that returns the email.
 */
final class ClientEmailExtractor implements ClientLabelProvider {
    @Override
    public final String getLabel(Client client) {
        // May return null or an empty value when the client has no email.
        return client.getEmail();
    }

}
