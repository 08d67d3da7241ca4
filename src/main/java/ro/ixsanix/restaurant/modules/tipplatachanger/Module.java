/*
 * Starts a PendingCardSyncThread named TipPlataChanger when the module loads, but only while the
 * current time is before a fixed cutoff date. getRows contributes no rows.
 */
package ro.ixsanix.restaurant.modules.tipplatachanger;

import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;

import unnamed.DataSource;
import unnamed.DateFormats3;
import unnamed.PendingCardSyncThread;

public class Module implements DataSource {

  @Override
  public final Collection getRows() {
    return null;
  }

  @Override
  public final void loadRows(String[] args, Hashtable dataMap) {
    Thread t = new PendingCardSyncThread();
    t.setName("TipPlataChanger");
    try {
      Date pana = DateFormats3.isoDateFormat.parse("2019-01-15");
      Date now = new Date();
      // On or after the cutoff the thread is created and named but never started.
      if (now.before(pana)) {
        t.start();
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }

}
