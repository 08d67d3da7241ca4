package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Component;
import java.awt.Container;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.utils.users.gui.AdministrationPanel;

/**
 * The administration screens open as the main window opens a screen (its class by name, then
 * doStuff): AdminPanel, EasySellAdminPanel, EasySellModificationsPanel and AddProductiePanel, each
 * with its tabs, whose lists show what the database holds (a user, a payment type, a product made
 * here).
 */
public class AdminScreensTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("admin");
  }

  private final StringBuilder cleanup = new StringBuilder();

  private int insert(String table, String sql) throws Exception {
    int id = ServerTestFixture.insert("insert into " + table + " " + sql);
    cleanup.append("delete from ").append(table).append(" where id = ").append(id).append(";");
    return id;
  }

  @After
  public void removeData() throws Exception {
    DatabaseManager.getInstance().getConnection().connection.createStatement().execute(cleanup.toString());
    DatabaseManager.getInstance().commit();
  }

  /** The tab titles and every table cell and combo item under the component, as text. */
  private static String shown(Component c) {
    StringBuilder sb = new StringBuilder();
    if (c instanceof JTabbedPane) {
      for (int i = 0; i < ((JTabbedPane) c).getTabCount(); i++) {
        sb.append("[").append(((JTabbedPane) c).getTitleAt(i)).append("]");
      }
    } else if (c instanceof JTable) {
      JTable t = (JTable) c;
      for (int row = 0; row < t.getRowCount(); row++) {
        for (int col = 0; col < t.getColumnCount(); col++) {
          sb.append(t.getValueAt(row, col)).append('|');
        }
      }
    } else if (c instanceof JComboBox) {
      for (int i = 0; i < ((JComboBox) c).getItemCount(); i++) {
        sb.append(((JComboBox) c).getItemAt(i)).append('|');
      }
    }
    if (c instanceof Container) {
      for (Component child : ((Container) c).getComponents()) {
        sb.append(shown(child));
      }
    }
    return sb.toString();
  }

  @Test
  public void adminScreensOpenWithTheirTabsLoaded() throws Exception {
    String tag = "a" + System.nanoTime();
    insert("users", "(name, login, status, virtual) values ('Casier " + tag + "', '" + tag + "', 1, 0)");
    insert("tip_plata", "(name, status, is_default, document_de_plata) values ('Card " + tag + "', 1, 0, 1)");
    // a product made in house (its recipe marked for production) is listed on the production screen
    int product = insert("products", "(label, status) values ('Paine " + tag + "', 1)");
    insert("produse_reteta", "(id_product, productie, status) values (" + product + ", 1, 1)");
    DatabaseManager.getInstance().commit();
    String[][] screens = {
        {"AdminPanel", "[Imprimante][Utilizatori][Configurare]", "Casier " + tag},
        {"EasySellAdminPanel", "[Configurare imprimanta][Utilizatori]", "Casier " + tag},
        {"EasySellModificationsPanel", "[Preturi][Categorii][Sectii][Tipuri de plata][TVA]", "Card " + tag},
        {"AddProductiePanel", "", "Paine " + tag}};
    for (final String[] s : screens) {
      final JTabbedPane tabs = new JTabbedPane();
      SwingUtilities.invokeAndWait(() -> UserService.getInstance().addPanels(tabs,
          Collections.singleton(new Product2("ro.ixsanix.restaurant.gui." + s[0], -1, s[0])), null, UserService.getInstance(), 1));
      String shown = shown(tabs.getComponentAt(0));
      assertTrue(s[0] + ": " + shown.substring(0, Math.min(300, shown.length())), shown.startsWith(s[1]) && shown.contains(s[2]));
    }
  }

  /** The class names of the screens (ModulePanel) under the component. */
  private static void screens(Component c, Set<String> into) {
    if (c instanceof ModulePanel) {
      into.add(c.getClass().getName());
    }
    if (c instanceof Container) {
      for (Component child : ((Container) c).getComponents()) {
        screens(child, into);
      }
    }
  }

  /** The administrator that schema.sql seeds opens each screen it seeds for him in his Administrare window. */
  @Test
  public void theSeededAdministratorOpensEverySeededScreen() throws Exception {
    Set<String> seeded = new TreeSet<String>();
    ResultSet rs = DatabaseManager.getInstance().getConnection().connection.createStatement().executeQuery("select g.classname from gui_panels g"
        + " join gui_permissions p on p.id_panel = g.id join users u on u.id = p.id_user where u.login = 'admin'");
    while (rs.next()) {
      seeded.add(rs.getString(1));
    }
    rs.close();
    AdministrationPanel.currentUser = UserService.getInstance().authenticate("admin", "admin");
    final AdministrationPanel window = new AdministrationPanel();
    SwingUtilities.invokeAndWait(window::doStuff);
    Set<String> opened = new TreeSet<String>();
    screens(window, opened);
    assertFalse("no screen seeded", seeded.isEmpty());
    seeded.removeAll(opened);
    assertTrue("not opened: " + seeded, seeded.isEmpty());
  }
}
