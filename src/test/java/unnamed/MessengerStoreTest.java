package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The messenger store (kitchen and handheld notifications): messages are read by channel prefix
 * until they expire or are deleted, and message maps survive the text form. The database test is
 * skipped when the schema isn't loaded.
 */
public class MessengerStoreTest {

  private static boolean db;

  @BeforeClass
  public static void connect() throws Exception {
    System.setProperty("user.dir", Files.createTempDirectory("knot-db").toString());
    try {
      AppLauncher2.masterKeyValue = "test-key"; // the key client data is encrypted with, set before any DAO is made
      ConnectionFactory.initialize(5432, "localhost", "dever", true);
      ResultSet rs = ConnectionFactory.getInstance().connection.createStatement()
          .executeQuery("select to_regclass('messaging') is not null");
      rs.next();
      db = rs.getBoolean(1);
    } catch (Exception e) {
      db = false;
    }
    if (db && DatabaseManager.getInstance() == null) {
      DatabaseManager.create();
    }
  }

  @Test
  public void messagesAreFoundByPrefixUntilExpiredOrDeleted() throws Exception {
    Assume.assumeTrue(db);
    MessengerStore store = MessengerStore.getInstance();
    String channel = "pda_" + System.nanoTime();
    long inAnHour = System.currentTimeMillis() + 3600000L;
    store.saveMessage(channel + "_1", "Bucatarie", inAnHour);
    store.saveMessage(channel + "_2", "Bar", inAnHour);
    store.saveMessage(channel + "_3", "expired", System.currentTimeMillis() - 1000L);
    store.store.commit();

    Vector<MessengerMessage> found = store.findMessages(channel);
    assertEquals(2, found.size());

    store.deleteMessagesWithPrefix(channel);
    assertTrue(store.findMessages(channel).isEmpty());
  }

  @Test
  public void messageMapKeepsSeparatorsInValues() {
    Map<String, String> params = new LinkedHashMap<String, String>();
    params.put(ReturnMessageField.RETUR_HEADER.toString(), "true");
    params.put(ReturnMessageField.PRODUCT_NAME.toString(), "Ciorba & paine = 2 buc");
    params.put(ReturnMessageField.OPTIUNI_PREPARARE.toString(), "");

    String text = MessengerStore.mapToString(params);
    assertTrue(text.contains(ReturnMessageField.RETUR_HEADER.toString()));
    Hashtable<String, String> back = MessengerStore.parseMap(text);
    assertEquals(params, new LinkedHashMap<String, String>(back));
  }
}
