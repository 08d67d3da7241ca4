/*
 * Two database tests of the fidelity back office. The first creates a client account type, named
 * through keys and messages, and gives the client 30 points. It then closes an order of 100 on
 * which 20 is paid with points, under a setting that earns 10 percent. It checks the account
 * balance and the running balances on the client's sheet. The second associates a card with a
 * client on the card tab, then records points for the client and finds the card on the points
 * report by a lowercase part of the name. Both tests reach the tabs through the Fidelitate screen
 * entry, which UserService adds into a new tabbed pane.
 */
package ro.ixsanix.restaurant.modules.fidelitybo;

import static org.junit.Assert.assertEquals;
import static unnamed.ServerTestFixture.insert;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.clienti.gui.FisaClientReport;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.promo.gui.PromotiiClientiList;

import unnamed.AccountRow;
import unnamed.AppConfig3;
import unnamed.AutoCompleteComboBox;
import unnamed.PromotionCard;
import unnamed.ClientManager;
import unnamed.ConnectionFactory;
import unnamed.DatabaseManager;
import unnamed.DateUtils;
import unnamed.FisaClientRow;
import unnamed.LabelConstants;
import unnamed.LoyaltyCard;
import unnamed.Order2;
import unnamed.OrderManager;
import unnamed.ScreenEntry;
import unnamed.PromoItem;
import unnamed.PromotionService;
import unnamed.UserService;
import unnamed.ServerTestFixture;

/**
 * Loyalty points on a client's card account, against the database on localhost: closing the
 * client's order spends the points used on it and earns the share of the order the settings give;
 * the client's sheet in the fidelity back office lists both.
 */
public class ClientPointsDbTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("fidelity");
  }

  @Test
  public void closingAnOrderSpendsAndEarnsCardPoints() throws Exception {
    String tag = "p" + System.nanoTime();
    Connection c = ConnectionFactory.getInstance().connection;
    // The account type's name, Puncte plus the tag, is a message in language 1 attached to this
    // key.
    int key = insert(c, "insert into keys (label) values ('" + tag + "')");
    insert(c, "insert into messages (id_key, id_lang, label) values (" + key + ", 1, 'Puncte " + tag + "')");
    int account = insert(c, "insert into tip_cont_client (id_key, status) values (" + key + ", 1)");
    c.commit();
    // Names the account type by its message text and gives the share earned: 10% of an order of
    // 100 is 10 points.
    AppConfig3.getInstance().fidelitatePuncteLaNota = "Puncte " + tag + "=10%";
    ClientManager clients = ClientManager.getInstance();
    int client = clients.addPersFizicaAndNotify("Pop", tag, "", 1, "", -1, -1, -1, "", "", "", "", "", "", "", "", new Date(), null, "",
        new Date(), "", 1);
    // The opening balance of 30 points on the card account.
    clients.insertTransaction(account, client, 30, "Card nou");
    DatabaseManager.getInstance().commit();

    int location = insert(c, "insert into locations (name, status, tip) values ('Sala " + tag + "', 1, 1)");
    int table = insert(c, "insert into tables (label, id_locatie, status, virtuala) values ('Masa " + tag + "', " + location + ", 1, 0)");
    int category = insert(c, "insert into categories (label, status) values ('Bar " + tag + "', 1)");
    int subcategory = insert(c, "insert into subcategories (label, id_category, status) values ('Cafea', " + category + ", 1)");
    int productId = insert(c, "insert into products (label, id_subcategory, status) values ('Espresso " + tag + "', " + subcategory + ", 1)");
    int user = insert(c, "insert into users (name, login, status, virtual) values ('Ospatar', '" + tag + "', 1, 0)");
    c.commit();

    // the client's order of 100, 20 of it paid with points, is closed
    OrderManager orders = OrderManager.getInstance();
    Order2 order = orders.createOrder(table, user, false);
    orders.updateClientAndAddress(order, client, "");
    Product product = orders.catalog.getCachedProduct(productId);
    // 4 units at 25 each, which makes the order total 100.
    PromoItem line = orders.addSaleWithPrice(product, 4, "", order.id, -1, -1, -1, System.currentTimeMillis(), 25, "", 0, 25);
    orders.saveSale(line, order.user, -1);
    // The second argument, 20, is the amount of the order paid with points.
    order.setDiscounts(0, 20);
    orders.payOrder(order, new Timestamp(System.currentTimeMillis()));
    DatabaseManager.getInstance().commit();

    Vector<AccountRow> balances = clients.loadAccountBalances(client, account);
    DatabaseManager.getInstance().commit();
    // 30 at the start, minus 20 spent, plus 10 earned, which leaves 20.
    assertEquals(30 - 20 + 10, balances.get(0).amount, 0.001);

    // the client's sheet on the operator screen of the fidelity back office
    JTabbedPane tabs = new JTabbedPane();
    // Adds the Fidelitate screen for user 1 into a new tabbed pane, the same way the program adds
    // its panels.
    UserService.getInstance().addPanels(tabs, Collections.singleton(new ScreenEntry(FidelityOperatorPanel.class.getName(), -1, "Fidelitate")),
        null, UserService.getInstance(), 1);
    JTabbedPane operator = FidelityOperatorPanel.getTabbedPane((FidelityOperatorPanel) tabs.getComponentAt(0));
    // The operator's third tab, index 2, is the client sheet.
    FisaClientReport sheet = (FisaClientReport) operator.getComponentAt(2);
    Hashtable criteria = new Hashtable();
    // Filters by this client and this account, from one day back to one day ahead, so every entry
    // made today is included.
    criteria.put(LabelConstants.clientLabel, Integer.valueOf(client));
    criteria.put("tip_cont", Integer.valueOf(account));
    criteria.put(LabelConstants.startLabel, DateUtils.addDays(new Date(), -1));
    criteria.put(LabelConstants.stopLabel, DateUtils.addDays(new Date(), 1));
    Vector<String> balance = new Vector<String>(); // before the day, after each entry
    for (Object row : sheet.queryData(criteria)) {
      balance.add(String.valueOf(((FisaClientRow) row).debt));
    }
    // 0.0 before the day, 30 after the card, 10 after the 20 spent, and 20 after the 10 earned;
    // this order of rows is part of the check.
    assertEquals("[0.0, 30.0, 10.0, 20.0]", balance.toString());
  }

  @Test
  public void aCardIsAssociatedWithTheClientChosenOnTheCardsTab() throws Exception {
    String tag = "c" + System.nanoTime();
    Connection c = ConnectionFactory.getInstance().connection;
    // A manual promotion labelled Card plus the tag; the card tab's promotion list is searched for
    // this exact label.
    insert(c, "insert into promotions (type, period_type, starttime, stoptime, label, status, apply_mode, days_in_week)"
        + " values (1, 3, now(), now(), 'Card " + tag + "', 1, 'MANUAL', '*')");
    c.commit();
    int client = ClientManager.getInstance().addPersFizicaAndNotify("Pop", tag, "", 1, "", -1, -1, -1, "", "", "", "", "", "", "", "",
        new Date(), null, "", new Date(), "", 1);
    DatabaseManager.getInstance().commit();

    // Fidelity operator > Asociere carduri: the client typed in the Client box and picked from its list
    JTabbedPane tabs = new JTabbedPane();
    UserService.getInstance().addPanels(tabs, Collections.singleton(new ScreenEntry(FidelityOperatorPanel.class.getName(), -1, "Fidelitate")),
        null, UserService.getInstance(), 1);
    PromotiiClientiList cards = (PromotiiClientiList) FidelityOperatorPanel.getTabbedPane((FidelityOperatorPanel) tabs.getComponentAt(0))
        .getComponentAt(3);
    AutoCompleteComboBox clientBox = PromotiiClientiList.getClientCombo(cards);
    clientBox.applyFilter(tag);
    // Picks the first client the filter leaves, so the tag must match only this client.
    clientBox.setSelectedItem(clientBox.getItemAt(0));
    for (int i = 0; i < PromotiiClientiList.getPromotionCombo(cards).getItemCount(); i++) {
      if (("Card " + tag).equals(String.valueOf(PromotiiClientiList.getPromotionCombo(cards).getItemAt(i)))) {
        PromotiiClientiList.getPromotionCombo(cards).setSelectedIndex(i);
      }
    }
    // In the first child panel, the controls follow the Card start label in a fixed order: code
    // field, Adauga, name field, Cauta. The index arithmetic depends on that order.
    java.awt.Component[] top = ((java.awt.Container) cards.getComponent(0)).getComponents();
    for (int i = 0; i < top.length; i++) {
      if (top[i] instanceof JLabel && "Card start".equals(((JLabel) top[i]).getText())) {
        ((JTextField) top[i + 1]).setText(tag);
        ((JButton) top[i + 2]).doClick(); // Adauga
        ((JTextField) top[i + 3]).setText("Pop " + tag); // the name typed in Clienti, then Cauta
        ((JButton) top[i + 4]).doClick();
      }
    }
    // Searching by the typed name lists exactly one row, and that row carries the client's name.
    assertEquals(1, PromotiiClientiList.getTableModel(cards).getRowCount());
    assertEquals("Pop " + tag, PromotiiClientiList.getTableModel(cards).getValueAt(0, 0));

    // The card must also be saved for the client, with the code typed into the field.
    Vector<PromotionCard> added = PromotionService.getInstance().getClientCards(client);
    assertEquals(1, added.size());
    assertEquals(tag, added.get(0).cardCode);

    // points on the card: the points report, searched by the client's name, finds them
    int account = insert(c, "insert into tip_cont_client (id_key, status) values (" + insert(c, "insert into keys (label) values (?)", tag) + ", 1)");
    insert(c, "insert into ev_clienti (id_ev_def, id_client, id_locatie, puncte_client, tip_card, data_puncte) values (?, ?, ?, 5, ?, now())",
        insert(c, "insert into ev_def (label, status) values (?, 1)", tag), client,
        insert(c, "insert into locations (name, status, tip) values (?, 1, 1)", tag), account);
    c.commit();
    FidelityRaportPunctePanel report = (FidelityRaportPunctePanel) FidelityOperatorPanel.getTabbedPane(
        (FidelityOperatorPanel) tabs.getComponentAt(0)).getComponentAt(7);
    Hashtable criteria = report.createCriteria(DateUtils.addDays(new Date(), -1), DateUtils.addDays(new Date(), 1));
    // The client's name starts with a capital letter, so the search must match regardless of case
    // for the assertion to hold.
    criteria.put("Nume", "pop");
    Vector<String> found = new Vector<String>();
    for (Object card : report.queryData(criteria)) {
      found.add(((LoyaltyCard) card).cardCode);
    }
    assertEquals(true, found.contains(tag));
  }
}
