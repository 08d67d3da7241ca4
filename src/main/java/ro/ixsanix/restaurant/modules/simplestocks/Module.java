/*
 * When the app is licensed for simplestocks, registers a close-day listener with the OrderManager
 * singleton under code 6. It also registers note and sale save handlers under codes 104 and 105.
 * Finally it installs a SimpleStocksContext as the deputyManager of NirManager. Without that
 * license, nothing changes.
 */
package ro.ixsanix.restaurant.modules.simplestocks;

import java.util.Collection;
import java.util.Hashtable;

import unnamed.OrderManager;
import unnamed.CloseDayProcessor;
import unnamed.SaveNoteHandler;
import unnamed.SaveSaleHandler;
import unnamed.SimpleStocksContext;
import unnamed.DataSource;
import unnamed.LicenseManager;
import unnamed.NirManager;

public class Module implements DataSource {

  @Override
  public final Collection getRows() {
    return null;
  }

  @Override
  public final void loadRows(String[] params, Hashtable customStaticObjects) {

    // Is in simplestocks - mode ?
    if (LicenseManager.getInstance().isLicensedApp("simplestocks")) {
      OrderManager
        .getInstance()
        .addListener(new CloseDayProcessor(),
                     6);

      OrderManager.getInstance().addObjectListener(new SaveNoteHandler(),
                                                   104);

      OrderManager.getInstance().addObjectListener(new SaveSaleHandler(),
                                                   105);

      // Assigning here replaces whatever deputyManager was set before.
      NirManager.getInstance().deputyManager =
        SimpleStocksContext.createContext();

    }
  }
}
