package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.utils.tva.Tva;
import ro.ixsanix.utils.tva.TvaPanel;
import ro.ixsanix.utils.users.gui.AdministrationPanel;
import ro.ixsanix.utils.users.gui.UsersPanel;

/**
 * Users and rights with the main window's screens: a user made on the users screen with a right on
 * one screen opens his window with the "Administrare" button and logs in; the window
 * (AdministrationPanel) opens only that screen, with that right; a VAT rate saved in that VAT
 * screen is listed. Against the database on localhost, on a display.
 */
public class MainWindowRightsDbTest {

  private final Vector<String> cleanup = new Vector<String>();

  @BeforeClass
  public static void connect() throws Exception {
    Assume.assumeFalse(java.awt.GraphicsEnvironment.isHeadless());
    ServerTestFixture.start("mainwin");
  }

  private int insert(String table, String sql) throws Exception {
    int id = ServerTestFixture.insert("insert into " + table + " " + sql);
    cleanup.add("delete from " + table + " where id = " + id);
    return id;
  }

  private int labelled(String label) throws Exception {
    int key = insert("keys", "(label) values ('" + label + "')");
    insert("messages", "(id_key, id_lang, label) values (" + key + ", 1, '" + label + "')");
    return key;
  }

  private static JButton button(Container in, String text) {
    for (Component c : in.getComponents()) {
      JButton b = c instanceof JButton && text.equals(((JButton) c).getText()) ? (JButton) c
          : c instanceof Container ? button((Container) c, text) : null;
      if (b != null) {
        return b;
      }
    }
    return null;
  }

  /** The component laid out right after the label with this text (or after this component). */
  public static Component after(Container in, Object labelOrComponent) {
    Component[] all = in.getComponents();
    for (int i = 0; i + 1 < all.length; i++) {
      if (all[i] == labelOrComponent || all[i] instanceof JLabel && labelOrComponent.equals(((JLabel) all[i]).getText())) {
        return all[i + 1];
      }
    }
    for (Component c : all) {
      Component found = c instanceof Container ? after((Container) c, labelOrComponent) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private static java.awt.Window showing(Class<?> type) throws InterruptedException {
    for (int i = 0; i < 200; i++) {
      for (java.awt.Window w : java.awt.Window.getWindows()) {
        if (type.isInstance(w) && w.isShowing()) {
          return w;
        }
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no " + type.getSimpleName() + " shown");
  }

  private static void select(JComboBox box, String text) {
    for (int i = 0; i < box.getItemCount(); i++) {
      if (text.equals(String.valueOf(box.getItemAt(i)))) {
        box.setSelectedIndex(i);
      }
    }
  }

  @After
  public void removeRows() throws Exception {
    Connection c = DatabaseManager.getInstance().getConnection().connection;
    for (String sql : cleanup) {
      c.createStatement().execute(sql);
    }
    c.commit();
  }

  @Test
  public void userSeesOnlyTheScreensHeHasRightsOnAndSavesAVatRateThere() throws Exception {
    String tag = "w" + System.nanoTime();
    int product = insert("gui_panels", "(classname, id_key, id_parent) values ('', " + labelled("Gestiune " + tag) + ", 0)");
    insert("gui_panels", "(classname, id_key, id_parent) values ('" + TvaPanel.class.getName() + "', "
        + labelled("TVA " + tag) + ", " + product + ")");
    insert("gui_panels", "(classname, id_key, id_parent) values ('ro.ixsanix.utils.units.gui.UnitsPanel', "
        + labelled("UM " + tag) + ", " + product + ")");
    insert("permissions", "(id_key) values (" + labelled("permission_add") + ")");

    // the administrator makes the user on the users screen, with "add" on the VAT screen only
    UsersPanel users = new UsersPanel(UserService.getInstance());
    ((JTextField) after(users, "Nume")).setText("Ana");
    ((JTextField) after(users, InterfaceStrings.login)).setText(tag);
    ((JTextField) after(users, InterfaceStrings.parola)).setText("pw");
    ((JTextField) after(users, "Parola din nou")).setText("pw");
    select((JComboBox) after(users, "Sectiune"), "TVA " + tag);
    JComboBox options = (JComboBox) after(users, "Permisii");
    select(options, "permission_add");
    ((JButton) after(options.getParent(), options)).doClick();
    button(users, InterfaceStrings.salveaza).doClick();
    AppUser user = AuthService.getInstance().authenticate(tag, "pw");
    assertNotNull(user);
    cleanup.add("delete from gui_permissions where id_user = " + user.id);
    cleanup.add("update users set status = 2 where id = " + user.id);

    // he opens his window with the "Administrare" button and logs in
    Thread admin = new Thread(() -> new AdminListener().actionPerformed(null));
    admin.setDaemon(true);
    admin.start();
    LoginDialog login = (LoginDialog) showing(LoginDialog.class);
    SwingUtilities.invokeAndWait(() -> {
      login.user.setText(tag);
      login.pass.setText("pw");
      login.ok.doClick();
    });
    BaseDialog dialog = (BaseDialog) showing(BaseDialog.class);
    AdministrationPanel window = (AdministrationPanel) dialog.getContentPane().getComponent(0);
    assertEquals(user.id, AdministrationPanel.currentUser.id);
    JTabbedPane tabs = (JTabbedPane) window.getComponent(0);
    TvaPanel tva = null;
    for (int i = 0; i < tabs.getTabCount(); i++) {
      assertFalse(tabs.getTitleAt(i).equals("UM " + tag));
      if (tabs.getTitleAt(i).equals("TVA " + tag)) {
        tva = (TvaPanel) tabs.getComponentAt(i);
      }
    }
    assertNotNull(tva);
    assertTrue(tva.canAdd);
    assertFalse(tva.canModify);

    String code = "T" + (System.nanoTime() % 100000);
    TvaPanel.getCotaText(tva).setText("11");
    TvaPanel.getCodText(tva).setText(code);
    button(tva, InterfaceStrings.salveaza).doClick();
    Tva saved = null;
    for (int i = 0; i < tva.tm.getRowCount(); i++) {
      Tva t = (Tva) tva.tm.getRow(i);
      if (code.equals(t.getCodCasa())) {
        saved = t;
      }
    }
    assertNotNull(saved);
    assertEquals(11, saved.getCota(), 1e-9);
    cleanup.add("delete from tva where id = " + saved.getId());
    SwingUtilities.invokeAndWait(dialog::dispose);
    admin.join(5000);
  }
}
