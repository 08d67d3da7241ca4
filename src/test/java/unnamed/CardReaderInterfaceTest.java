package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Timestamp;

import javax.swing.JLabel;
import javax.swing.Timer;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.clienti.db.ClientiDao;
import ro.ixsanix.restaurant.gui.orders.CardReaderInterface;

/**
 * The card reader screen (CardReaderInterface, opened from Administrare): the first keystroke asks the waiter to log in; a
 * card's code arriving as keystrokes identifies the client the card was given to, once the code has
 * the configured length. Data it makes is committed, with names unique to the run.
 */
public class CardReaderInterfaceTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("cardreader");
    if (AppLauncher2.masterKeyValue == null) {
      AppLauncher2.masterKeyValue = "test-key";
    }
  }

  @Test(timeout = 60000)
  public void aSwipedCardShowsItsClient() throws Exception {
    String code = String.valueOf(100000000L + System.nanoTime() % 900000000L);
    int client = cardGivenTo(code);
    CardReaderInterface screen = swiped(code, code.length());
    // the labels: "Cod", the code, "Client", the client
    Component[] labels = screen.getComponents();
    assertEquals(code, ((JLabel) labels[1]).getText());
    assertEquals(ClientManager.getInstance().getClientQuietly(client).toString(), ((JLabel) labels[3]).getText());
  }

  @Test(timeout = 60000)
  public void aSecondCardShowsItsOwnClient() throws Exception {
    String first = String.valueOf(100000000L + System.nanoTime() % 900000000L);
    String second = String.valueOf(100000000L + (System.nanoTime() + 7) % 900000000L);
    cardGivenTo(first);
    int client = cardGivenTo(second);
    CardReaderInterface screen = swiped(first + second, first.length()); // the first card is swiped, then the second
    Component[] labels = screen.getComponents();
    assertEquals(second, ((JLabel) labels[1]).getText());
    assertEquals(ClientManager.getInstance().getClientQuietly(client).toString(), ((JLabel) labels[3]).getText());
  }

  /** A new company, given a fidelity card of the code; its client id. */
  private static int cardGivenTo(String code) throws Exception {
    ClientiDao dao = ClientManager.getInstance().getDao();
    ClientPersJuridica company = new ClientPersJuridica(-1, -1, "Card " + code + " SRL", "RO" + code, "", "", "", "", "", 1, "", "", "",
        "", "", "", "", 0.0, -1, "", 0, 0.0, "", "", "", "", "", new Timestamp(System.currentTimeMillis()), "", 1);
    int client = dao.insertClient(dao.insertPersJuridica(company), -1);
    DatabaseManager.getInstance().commit();
    int promotion = ServerTestFixture.insert("insert into promotions (label) values ('Fidelitate " + code + "')");
    PromotionService.getInstance().registerCard(client, promotion, code);
    DatabaseManager.getInstance().commit();
    return client;
  }

  /** The screen opened from Administrare, given the keys, with cards of the length; a new waiter logs in when asked. */
  private static CardReaderInterface swiped(String keys, int cardLength) throws Exception {
    String waiter = "w" + keys;
    DatabaseManager.getInstance().getConnection().connection.createStatement().execute(
        "insert into users (name, login, status, virtual, cod_autentificare) values ('Ospatar', '" + waiter + "', 1, 0, '" + waiter + "')");
    DatabaseManager.getInstance().commit();
    // the waiter logs in with the code of his card in the login dialog the first keystroke opens
    Timer login = new Timer(200, e -> {
      for (Window w : Window.getWindows()) {
        if (w instanceof LoginDialog && w.isShowing()) {
          ((LoginDialog) w).codAutentificare = waiter;
          ((LoginDialog) w).ok.doClick();
        }
      }
    });
    login.start();

    int length = AppConfig3.getInstance().cardCodeLength;
    AppConfig3.getInstance().cardCodeLength = cardLength;
    CardReaderInterface screen = (CardReaderInterface) ServerTestFixture.administrare(CardReaderInterface.class.getName()); // Cititor carduri
    KeyListener reader = screen.getKeyListeners()[0];
    try {
      for (char c : keys.toCharArray()) {
        reader.keyReleased(new KeyEvent(screen, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.getExtendedKeyCodeForChar(c), c));
      }
    } finally {
      login.stop();
      AppConfig3.getInstance().cardCodeLength = length;
    }
    return screen;
  }
}
