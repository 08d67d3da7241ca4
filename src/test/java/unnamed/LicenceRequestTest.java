package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The licence request (the settings screen's "Cerere licenta" button, RefreshAction3) on a
 * display: the form opens, the licence service stand-in refuses (it offers no licence type), and
 * the request ends with no licence.
 */
public class LicenceRequestTest {

  private static File log;

  @BeforeClass
  public static void connect() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    ServerTestFixture.start("licreq");
    log = new File(System.getProperty("user.dir"), "app.log");
  }

  @After
  public void quiet() {
    SwingUtils.interactive = true;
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

  @Test
  public void requestFormGetsNoLicenceTypeAndEndsWithoutALicence() throws Exception {
    SwingUtils.interactive = false;
    Thread request = new Thread(() -> new RefreshAction3().actionPerformed(null));
    request.setDaemon(true);
    request.start();
    JDialog dialog = null;
    for (int i = 0; i < 200 && dialog == null; i++) {
      Thread.sleep(50);
      for (Window w : Window.getWindows()) {
        if (w instanceof JDialog && w.isShowing() && "Cerere licenta".equals(((JDialog) w).getTitle())) {
          dialog = (JDialog) w;
        }
      }
    }
    assertNotNull(dialog);
    // from here on the form's questions are logged and answered no
    SwingUtils.interactive = true;
    final JDialog form = dialog;
    LicenseRequestPanel panel = (LicenseRequestPanel) form.getContentPane().getComponent(0);
    assertEquals(0, panel.chosenApp.getItemCount());
    SwingUtilities.invokeAndWait(() -> button(form, "Trimite cererea").doClick());
    assertTrue(form.isShowing());
    SwingUtilities.invokeAndWait(() -> button(form, "Renunta").doClick());
    request.join(10000);
    assertFalse(request.isAlive());
    assertNull(panel.resultLicense);
    String logged = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
    assertTrue(logged, logged.contains("Serviciul de licentiere nu este disponibil"));
  }
}
