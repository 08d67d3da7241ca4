package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Component;
import java.awt.Container;
import java.sql.ResultSet;
import java.util.Collections;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.utils.tva.TvaPanel;

/**
 * The administration screens open as the main window opens a screen (its class by name, then
 * doStuff): AdminPanel, EasySellAdminPanel, EasySellModificationsPanel and AddProductiePanel, each
 * with its tabs, whose lists show what the database holds (a user, a payment type, a product made
 * here); the shops' settings screens save a VAT rate made in their forms.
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

  /** The shops' settings screens each save a VAT rate written in their VAT tab's form. */
  @Test
  public void shopSettingsScreensSaveAVatRate() throws Exception {
    String[] screens = {"ShopModificationsPanel", "ShopLiteModificationsPanel", "ShopBronzeModificationsPanel"};
    for (int n = 0; n < screens.length; n++) {
      JTabbedPane tabs = new JTabbedPane();
      UserService.getInstance().addPanels(tabs, Collections.singleton(new Product2("ro.ixsanix.restaurant.gui.shop." + screens[n], -1,
          screens[n])), null, UserService.getInstance(), 1);
      JTabbedPane screenTabs = (JTabbedPane) ((Container) tabs.getComponentAt(0)).getComponent(0);
      TvaPanel vat = (TvaPanel) screenTabs.getComponentAt(screenTabs.indexOfTab(InterfaceStrings.tva));
      String code = "V" + System.nanoTime() % 100000000;
      TvaPanel.getCotaText(vat).setText("7." + n);
      TvaPanel.getCodText(vat).setText(code);
      SalesReportsDbTest.button(vat, InterfaceStrings.salveaza).doClick();
      ResultSet rs = DatabaseManager.getInstance().getConnection().connection.createStatement()
          .executeQuery("select id, cota from tva where casa_marcat = '" + code + "'");
      assertTrue(screens[n], rs.next());
      cleanup.append("delete from tva where id = ").append(rs.getInt(1)).append(";");
      assertEquals(screens[n], 7 + n / 10.0, rs.getDouble(2), 0.001);
    }
  }
}
