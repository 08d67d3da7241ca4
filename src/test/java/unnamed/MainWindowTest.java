package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.restaurant.gui.clinica.ClinicaMain;
import ro.ixsanix.restaurant.gui.restaurant.RestaurantMain;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

/**
 * The main window as the start (AppLauncher2.initialize) fills it once the modules are loaded: the
 * restaurant module's screen fills it, with no error reported on the way (such errors are shown as
 * dialogs), the clinic module's screens are its tabs; with no module it offers the "Administrare" login, which opens the administrator's
 * screens. Against the database on localhost, on a display.
 */
public class MainWindowTest {

  private static final Vector<String> errors = new Vector<String>();

  @BeforeClass
  public static void connect() throws Exception {
    Assume.assumeFalse(java.awt.GraphicsEnvironment.isHeadless());
    // the program's conf/ files as the repository ships them
    String factura = new String(Files.readAllBytes(new File("conf/factura.properties").toPath()), "UTF-8");
    ServerTestFixture.start("mainwindow", new String[][] {{"factura.properties", factura}});
    AppLogger.addListener((error, source) -> errors.add(source));
  }

  @After
  public void closeWindows() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      for (Window w : Window.getWindows()) {
        w.dispose();
      }
    });
    SwingUtils.mainFrame = null;
  }

  private static Component shownInMainWindow(Vector<DataSource> modules) {
    SwingUtils.mainFrame = new JFrame();
    AppLauncher2.showMainWindow(modules);
    assertTrue(SwingUtils.mainFrame.isShowing());
    return SwingUtils.mainFrame.getContentPane().getComponent(0);
  }

  @Test
  public void theRestaurantModulesScreenFillsTheMainWindowWithNoError() throws Exception {
    errors.clear();
    FacturaConfig.getInstance(AppConfig.getInstance());
    Vector<DataSource> modules = new Vector<DataSource>();
    modules.add(ServerTestFixture.load("restaurant", null)); // as AppLauncher.loadModules loads -modules restaurant
    assertEquals(RestaurantMain.class, shownInMainWindow(modules).getClass());
    assertEquals("[]", errors.toString());
  }

  @Test
  public void theClinicModulesScreensAreTheMainWindowsTabsWithNoError() throws Exception {
    errors.clear();
    Vector<DataSource> modules = new Vector<DataSource>();
    modules.add(ServerTestFixture.load("clinica", null)); // as AppLauncher.loadModules loads -modules clinica
    JTabbedPane tabs = (JTabbedPane) shownInMainWindow(modules);
    StringBuilder screens = new StringBuilder();
    for (int i = 0; i < tabs.getTabCount(); i++) {
      screens.append(tabs.getTitleAt(i)).append('=').append(tabs.getComponentAt(i).getClass().getSimpleName()).append(' ');
    }
    assertEquals("Clinica=ClinicaMain Modificari clinica=ModificariClinicaPanel Analize=AnalizeReport Bilete trimitere=BileteTrimitereReport Programari=ProgramPanel ",
        screens.toString());
    assertTrue(((ClinicaMain) tabs.getComponentAt(0)).orderPanel instanceof TableActionsPanel);
    assertEquals("[]", errors.toString());
  }

  @Test
  public void withNoModuleTheAdministrareLoginOpensTheAdministratorsScreens() throws Exception {
    JButton admin = (JButton) ((JPanel) shownInMainWindow(new Vector<DataSource>())).getComponent(0);
    assertEquals(InterfaceStrings.administrare, admin.getText());
    Thread click = new Thread(admin::doClick);
    click.setDaemon(true);
    click.start();
    LoginDialog login = (LoginDialog) showing(LoginDialog.class);
    SwingUtilities.invokeAndWait(() -> {
      login.user.setText("admin");
      login.pass.setText("admin");
      login.ok.doClick();
    });
    BaseDialog dialog = (BaseDialog) showing(BaseDialog.class);
    assertEquals(UserService.getInstance().authenticate("admin", "admin").id, AdministrationPanel.currentUser.id);
    assertTrue(dialog.getContentPane().getComponent(0) instanceof AdministrationPanel);
  }

  private static Window showing(Class<?> type) throws InterruptedException {
    for (int i = 0; i < 1200; i++) {
      for (Window w : Window.getWindows()) {
        if (type.isInstance(w) && w.isShowing()) {
          return w;
        }
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no " + type.getSimpleName() + " shown");
  }
}
