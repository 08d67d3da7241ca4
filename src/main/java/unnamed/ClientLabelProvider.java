/*
 * Supplies a display label for a given Client.
 */
package unnamed;

import ro.ixsanix.utils.Client;

public interface ClientLabelProvider {
  public String getLabel(Client client);
}
