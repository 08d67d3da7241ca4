/*
 * Orders Client objects by their toString text, ignoring case; a non-Client argument throws
 * ClassCastException.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.utils.Client;

final class ClientToStringComparator3 implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        Client clientA = (Client) o1;
        Client clientB = (Client) o2;
        return clientA.toString().compareToIgnoreCase(clientB.toString());
    }
}
