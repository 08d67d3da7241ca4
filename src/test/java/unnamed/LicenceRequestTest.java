package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.xmllauncher.XmlLauncher;

/**
 * The licence request (the settings screen's "Cerere licenta" button, RefreshAction3) on a
 * display, on a station with no licence file: the form is filled from the company's settings (CUI,
 * e-mail, phone) and offers the licence service's lists, its modules unticked; the user picks an
 * application and ticks modules, the request sent to the service carries them, the service (its stand-in) refuses it, and no licence comes of it.
 */
public class LicenceRequestTest {

  private static LicenseServerStandIn service;

  @BeforeClass
  public static void connect() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    service = new LicenseServerStandIn("[Restaurant]\ndeverFoodGold;complet\ndeverShopLite\n", "hotel\nfidelitate\nacces\n");
    ServerTestFixture.start("licreq", "licenseServerUrl=" + service.getUrl(), "cui=RO7700112",
        "facturareEmailFrom=office@bistro.example", "phone=0722000111");
  }

  @AfterClass
  public static void stop() {
    SwingUtils.interactive = true;
    service.close();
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
  public void requestCarriesTheStationsDataAndIsRefused() throws Exception {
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
    final JDialog form = dialog;
    final LicenseRequestPanel panel = (LicenseRequestPanel) form.getContentPane().getComponent(0);
    assertEquals(3, panel.chosenApp.getItemCount());
    assertEquals("RO7700112", panel.cui.getText());
    assertEquals("office@bistro.example", panel.emailAddress.getText());
    assertEquals("0722000111", panel.mobileNumber.getText());

    SwingUtilities.invokeAndWait(() -> {
      panel.chosenApp.setSelectedIndex(2);
      for (Component box : panel.modulesMultichoiceCombo.getComponents()) {
        if ("hotel".equals(((JCheckBox) box).getText()) || "acces".equals(((JCheckBox) box).getText())) { // each starts unticked
          ((JCheckBox) box).doClick();
        }
      }
      if (panel.hddId.isEditable()) { // a disk that reports no serial: the user types the machine's id
        panel.hddId.setText("VM-0001");
      }
    });
    Thread answerer = ServerTestFixture.answerYes();
    SwingUtilities.invokeLater(() -> button(form, "Trimite cererea").doClick());
    request.join(20000);
    answerer.interrupt();
    assertFalse(request.isAlive());

    assertEquals(1, service.requests.size());
    String sent = service.requests.get(0);
    assertTrue(sent, sent.startsWith("operation=newLicense "));
    LicenseData asked = LicenseManager2.parseLicense(sent.substring(sent.indexOf(' ') + 1));
    assertEquals("RO7700112", LicenseManager2.getCui(asked));
    assertEquals("office@bistro.example", asked.commonAttr.get("email"));
    assertEquals("0722000111", asked.commonAttr.get("mobile"));
    assertEquals("deverShopLite", LicenseManager2.getAttribute(asked, LicenseSection.Licenta_App.name(),
        LicenseAttribute.tip_aplicatie.name()));
    List<String> modules = new ArrayList<String>();
    for (Map<String, String> m : asked.attributes.get(LicenseSection.Licenta_Module.name())) {
      modules.add(m.get(FilterField.nume.name()));
    }
    assertEquals("[hotel, acces]", modules.toString());

    // refused: no licence, no request to download one later
    assertFalse(new File(XmlLauncher.launchDir, "license.json").exists());
    assertEquals("", AppConfig.getInstance().getString("licensingjson_request_licreq", ""));
    String logged = new String(Files.readAllBytes(new File(System.getProperty("user.dir"), "app.log").toPath()),
        StandardCharsets.UTF_8);
    assertTrue(logged, logged.contains("cererea de licenta (newLicense) refuzat (403"));
  }
}
