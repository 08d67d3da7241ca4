package ro.ixsanix.restaurant.modules.erpsales;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

import ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel;
import unnamed.AppConfig;
import unnamed.AppConfig3;
import unnamed.AppLauncher2;
import unnamed.AppLogger;
import unnamed.ConnectionFactory;
import unnamed.DataSource;
import unnamed.DatabaseManager;
import unnamed.KeyValue;
import unnamed.SwingUtils;
import unnamed.UserRecord;

/**
 * The ERP sales module (erpsales, loaded by name as AppLauncher.loadModules loads modules): its
 * screen opens, and after a user is chosen it shows the order list with its filters (the order
 * editor, with its product history, is made on the way).
 */
public class ErpSalesModuleTest {

  @After
  public void discard() throws Exception {
    DatabaseManager.getInstance().rollback();
  }

  @Test
  public void screenOpensWithTheOrderListAfterLogin() throws Exception {
    SwingUtils.interactive = true;
    String dir = Files.createTempDirectory("erp").toString();
    System.setProperty("user.dir", dir);
    new File(dir, "tmp").mkdirs();
    new File(dir, "conf").mkdirs();
    AppLogger.open(6, new File(dir, "app.log").getPath());
    if (AppLauncher2.masterKeyValue == null) {
      AppLauncher2.masterKeyValue = "test-key";
    }
    ConnectionFactory.initialize(5432, "localhost", "dever", true);
    Assume.assumeNotNull(ConnectionFactory.getInstance().connection);
    if (DatabaseManager.getInstance() == null) {
      DatabaseManager.create();
    }
    AppConfig3.getOrCreate(AppConfig.getInstance());

    DataSource module = (DataSource) Class.forName("ro.ixsanix.restaurant.modules.erpsales.Module").newInstance();
    module.loadRows(new String[0], new Hashtable());
    KeyValue row = (KeyValue) ((Vector) module.getRows()).get(0);
    LivrariMainPanel screen = (LivrariMainPanel) Class.forName(row.key).newInstance();
    screen.doStuff();
    screen.onUserSelected(new UserRecord(1, "Test", "Test", "Test", 1, "", "", true));
    assertTrue(shows(screen, "Filtre"));
  }

  private static boolean shows(java.awt.Container c, String title) {
    for (java.awt.Component child : c.getComponents()) {
      if (child instanceof javax.swing.JComponent && ((javax.swing.JComponent) child).getBorder() instanceof javax.swing.border.TitledBorder
          && title.equals(((javax.swing.border.TitledBorder) ((javax.swing.JComponent) child).getBorder()).getTitle())
          || child instanceof java.awt.Container && shows((java.awt.Container) child, title)) {
        return true;
      }
    }
    return false;
  }
}
