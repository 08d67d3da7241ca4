package ro.ixsanix.restaurant.gui.shop;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.Date;

import javax.swing.JTabbedPane;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.AuthService;
import unnamed.ConnectionFactory;
import unnamed.DateUtils;
import unnamed.Product2;
import unnamed.UserLogEntry;
import unnamed.UserService;
import unnamed.ServerTestFixture;

/**
 * The shop editions' screens against the database on localhost: each opens as the program opens a
 * screen, and the operators' log on the reports screen lists the day's operations, all of them or
 * those of the chosen kind.
 */
public class ShopReportsDbTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("shop");
  }

  private static JTabbedPane open(Class screen) {
    JTabbedPane tabs = new JTabbedPane();
    UserService.getInstance().addPanels(tabs, Collections.singleton(new Product2(screen.getName(), -1, screen.getSimpleName())), null,
        UserService.getInstance(), 1);
    assertEquals(screen.getName(), 1, tabs.getTabCount());
    return tabs;
  }

  private static int entries(ShopUserLogReport log, String operation, String tag) {
    log.tipOperatie.setSelectedItem(operation);
    int n = 0;
    for (Object o : log.queryData(log.createCriteria(DateUtils.addDays(new Date(), -1), DateUtils.addDays(new Date(), 1)))) {
      n += ((UserLogEntry) o).time.contains(tag) ? 1 : 0; // the entry holds the logged text in time
    }
    return n;
  }

  @Test
  public void shopScreensOpenAndTheOperatorsLogIsFiltered() throws Exception {
    open(ShopBronzeModificationsPanel.class);
    open(ShopSilverRapoartePanel.class);
    JTabbedPane bronze = (JTabbedPane) ((ShopBronzeRapoartePanel) open(ShopBronzeRapoartePanel.class).getComponentAt(0)).getComponent(0);
    ShopUserLogReport log = (ShopUserLogReport) bronze.getComponentAt(bronze.getTabCount() - 1);

    String tag = "s" + System.nanoTime();
    java.sql.Connection c = ConnectionFactory.getInstance().connection;
    int user = ServerTestFixture.insert(c, "insert into users (name, login, status, virtual) values ('Casier', '" + tag + "', 1, 0)");
    c.commit();
    AuthService.getInstance().logAction(user, "Incasat nota " + tag);
    AuthService.getInstance().logAction(user, "Retur nota " + tag);
    assertEquals(2, entries(log, "All", tag));
    assertEquals(1, entries(log, "Retur ", tag));
  }
}
