package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * The program's mail against an SMTP server on loopback (GreenMail), pointed at by the settings:
 * an issued invoice sent to the client by e-mail (mail.smtp.*) and the access alert mailed to a
 * client passing the gate (googleSmtpHost / googleSmtpPort, module accesfilereadermaster).
 */
public class MailTest {

  private static GreenMail smtp;

  @BeforeClass
  public static void connect() throws Exception {
    int port = ServerTestFixture.freePort();
    smtp = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
    smtp.start();
    ServerTestFixture.start("mail", new String[][] { { "factura_mail/mimetype", "application/vnd.oasis.opendocument.text" }, { "factura_mail/content.xml",
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?><office:document-content"
            + " xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\" xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\">"
            + "<office:body><office:text><text:p>Factura ${numar} ${cumparator} ${totalGeneral}</text:p></office:text></office:body>"
            + "</office:document-content>" } },
        "mail.smtp.host=127.0.0.1", "mail.smtp.port=" + port, "googleSmtpHost=127.0.0.1", "googleSmtpPort=" + port,
        "facturareActions=view,email", "facturareEmailSbj=Factura {0} {1}", "facturareEmailBody=Factura {0} {1} {2}",
        "accesSendEmailAtEvent=true", "smsMailUser=sms", "smsMailPass=parolaSms");
  }

  @AfterClass
  public static void stop() {
    smtp.stop();
  }

  /** The messages that arrived for the address, waiting a while for them. */
  private static List<MimeMessage> arrivedFor(String address) throws Exception {
    List<MimeMessage> found = new ArrayList<MimeMessage>();
    for (int i = 0; i < 100 && found.isEmpty(); i++) {
      Thread.sleep(100);
      for (MimeMessage m : smtp.getReceivedMessages()) {
        if (m.getRecipients(Message.RecipientType.TO)[0].toString().equals(address)) {
          found.add(m);
        }
      }
    }
    return found;
  }

  @Test
  public void issuedInvoiceIsMailedToTheClientWithItsFileAttached() throws Exception {
    String client = "client" + System.nanoTime() + "@firma.example";
    Hashtable extra = new Hashtable();
    extra.put("Email_to", client);
    extra.put("Email_from", "facturi@bistro.example");
    String file = InvoiceLogic.getInstance().issueInvoice("Factura", "Gama SRL", "J22/1/2020", "RO5566", "Str. Mare 1", "Iasi", "", "",
        "77", "2026-12-12", new Vector<InvoiceItem2>(), "100.00", "19.00", "119.00", "2026-12-31", "OP", "", "", "", "",
        "FM", "", "", "", "", "", "factura_mail", true, "0", -1, null, "", "", "", "", "", extra, null, "");

    List<MimeMessage> arrived = arrivedFor(client);
    assertEquals(2, arrived.size()); // one copy for the client, one for the sender
    MimeMessage mail = arrived.get(0);
    assertEquals(client + ", facturi@bistro.example", InternetAddress.toString(mail.getRecipients(Message.RecipientType.TO)));
    assertEquals("facturi@bistro.example", mail.getFrom()[0].toString());
    assertEquals("Factura FM 77", mail.getSubject());
    MimeMultipart parts = (MimeMultipart) mail.getContent();
    assertEquals(2, parts.getCount());
    assertEquals(new File(file).getName(), parts.getBodyPart(1).getFileName());
    assertEquals(Files.size(new File(file).toPath()), IOUtils.toByteArray(parts.getBodyPart(1).getInputStream()).length);
  }

  @Test
  public void smsGoesThroughTheMailGatewayWithTheAccountOfTheSettings() throws Exception {
    smtp.setUser("sms@mailer.example", "sms", "parolaSms");
    smtp.getManagers().getUserManager().setAuthRequired(true); // an account the server doesn't know is refused
    try {
      String phone = "07" + System.nanoTime() % 100000000L;
      com.j256.ormlite.logger.LoggerFactory$1.sendSms(phone, "Bun venit");
      List<MimeMessage> arrived = new ArrayList<MimeMessage>();
      for (MimeMessage m : arrivedFor("sms@mailer.example")) {
        if (phone.equals(m.getSubject())) {
          arrived.add(m);
        }
      }
      assertEquals(1, arrived.size());
    } finally {
      smtp.getManagers().getUserManager().setAuthRequired(false);
    }
  }

  @Test
  public void clientPassingTheGateGetsTheAlertMail() throws Exception {
    smtp.setUser("alerte@sala.example", "alerte", "parola");
    long n = System.nanoTime();
    java.sql.Connection c = ConnectionFactory.getInstance().connection;
    int type = ServerTestFixture.insert(c, "insert into abonamente (nume, zile_abonament, zile_renew, zile_graced, nr_sedinte, status)"
        + " values (?, 30, 3, 2, -1, 1)", "Sala" + n);
    c.commit();
    String email = "ana" + n + "@client.example";
    int clientId = ClientManager.getInstance().addPersFizicaAndNotify("Pop" + n, "Ana", "", 1, "", -1, -1, -1, "", "", "", email, "", "",
        "", "", new java.util.Date(), null, "", new java.util.Date(), "", 1);
    String pin = String.valueOf(n % 100000000L + 1);
    String card = String.format("%010d", Long.parseLong(pin));
    int contract = SubscriptionManager.getInstance().createPeriod(clientId, type, -1, card, card, false, -1);
    java.sql.PreparedStatement active = c.prepareStatement("update abonamente_clients set status = 1 where id = ?");
    active.setInt(1, contract);
    active.executeUpdate();
    c.commit();

    String folder = "ctrl" + n;
    ServerTestFixture.load("accesfilereadermaster", null, "-params", "Poarta=" + folder + "=false", "-mailUser", "alerte",
        "-mailPass", "parola", "-mailFrom", "alerte@sala.example", "-mailSubjectTemplate", "Intrare {0} la {1}");
    // the controller's driver drops its real-time log: the client's card read at door 1, state 4
    File results = new File(System.getProperty("user.dir"), folder + File.separator + "results");
    File written = new File(results.getParentFile(), "RTLOG" + n + ".txt");
    Files.write(written.toPath(), (DateFormats3.isoDateTimeFormat.format(new java.util.Date()) + ",1," + pin + ",0,1,0,4\r\n")
        .getBytes("UTF-8"));
    assertTrue(written.renameTo(new File(results, written.getName())));

    List<MimeMessage> arrived = arrivedFor(email);
    assertEquals(1, arrived.size());
    assertEquals("alerte@sala.example", arrived.get(0).getFrom()[0].toString());
    String subject = arrived.get(0).getSubject();
    assertTrue(subject, subject.startsWith("Intrare ") && subject.contains("Pop" + n) && subject.endsWith(" la Poarta"));
  }
}
