/*
 * Reads -terminalbucatarieParams as port=baudrate and removes /dev/ from the port. It then
 * installs a CardReader built from the two values as restProducts of OrderManager. Without the
 * option, nothing changes.
 */
package ro.ixsanix.restaurant.modules.terminalbucatarie;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

import unnamed.OrderManager;
import unnamed.CardReader;
import unnamed.AppUtils;
import unnamed.DataSource;
import unnamed.StringUtils;

public class Module implements DataSource {

  @Override
  public final Collection getRows() {
    return null;
  }

  @Override
  public final void loadRows(String[] params, Hashtable customStaticObjects) {
    String terminalBucatarieParams =
      AppUtils.lookupOrNull("-terminalbucatarieParams",
      params);
    if (terminalBucatarieParams != null) {
      // Every /dev/ occurrence is removed. For example, /dev/ttyS1=9600 becomes ttyS1=9600, giving
      // port ttyS1 and baud rate 9600.
      terminalBucatarieParams = terminalBucatarieParams.replace("/dev/",
                                                                "");
    }
    if (Validators.correctString(terminalBucatarieParams)) {
      Vector v = StringUtils.split(terminalBucatarieParams, '=');
      String secondCardReaderPortName =
        (String) v.get(0);
      String secondCardReaderBaudRate = (String) v.get(1);

      // The CardReader constructor takes the baud rate first and the port name second, both as
      // strings.
      CardReader secondCardReader =
        new CardReader(secondCardReaderBaudRate,
                       secondCardReaderPortName);
      OrderManager.getInstance().restProducts = secondCardReader;
    }
  }
}
