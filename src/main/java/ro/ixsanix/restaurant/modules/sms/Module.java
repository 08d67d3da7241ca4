/*
 * Builds an SmsOutbox from the SMS database host, port, name, user and password held in
 * AppConfig3. It installs the outbox as documentLogic of OrderManager, replacing the previous
 * value. params and customStaticObjects are unused.
 */
package ro.ixsanix.restaurant.modules.sms;

import java.util.Collection;
import java.util.Hashtable;

import unnamed.OrderManager;
import unnamed.SmsOutbox;
import unnamed.DataSource;
import unnamed.AppConfig3;

public class Module implements DataSource {

  @Override
  public final Collection getRows() {
    return null;
  }

  @Override
  public final void loadRows(String[] params, Hashtable customStaticObjects) {
    AppConfig3 appConfig = AppConfig3.getInstance();
    SmsOutbox smsOutbox =
      SmsOutbox.create(appConfig.smsMysqlHost,
                       appConfig.smsMysqlPort,
                       appConfig.smsMysqlDB,
                       appConfig.smsMysqlUser,
                       appConfig.smsMysqlPass);
    OrderManager.getInstance().documentLogic = smsOutbox;
  }
}
