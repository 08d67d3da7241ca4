package unnamed;

import java.util.Vector;

/**
 * Source of the client account types (tip_cont_client).
 */
public interface ClientManagerListener {
  Vector<IdentifiedItem> getAccounts();

  IdentifiedItem getAccount(int id);
}
