package ro.ixsanix.restaurant.modules.erpsales;

import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel;
import unnamed.DataSource;
import unnamed.DatabaseManager;
import unnamed.KeyValue;
import unnamed.UserRecord;
import unnamed.ServerTestFixture;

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
    ServerTestFixture.start("erp");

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
