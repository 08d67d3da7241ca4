/*
 * Checks PromotionResolver pricing against stored promotions: one is made by driving the
 * PromotiiPanel editor, and the others are stored by define with the prepared statement the editor
 * uses. Prices come either from settleOrder on a real order line or from calculatePromotions
 * called directly with the quantities on the order. Every promotion is tied to the one product id
 * PRODUCT, which cleanUp uses to delete them after the class.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static unnamed.ServerTestFixture.insert;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.promo.PromotionApplyMode;
import ro.ixsanix.promo.db.PromotionsImpl;
import ro.ixsanix.promo.gui.EasySellPromotiiPanel;
import ro.ixsanix.promo.gui.EditPromotionPanel;
import ro.ixsanix.promo.gui.PromotionsPanel;
import ro.ixsanix.promo.gui.PromotiiPanel;

/**
 * A promotion made on the promotions screen (PromotiiPanel, opened as the main window opens a
 * screen) or stored the way its editor stores it, then chosen for an order (or automatic) and
 * applied to its line (and priced by the resolver the launcher installs), against the database on
 * localhost. Skipped without the schema.
 */
public class PromotionResolverTest {

  /**
   * Varies per run by up to 999999 above 800000000, so promotions left by other runs do not share
   * it.
   */
  private static final int PRODUCT = 800000000 + (int) (System.nanoTime() % 1000000);

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("promo-db");
    ResultSet rs = ConnectionFactory.getInstance().connection.createStatement()
        .executeQuery("select to_regclass('promotions') is not null and to_regclass('promotions_elements') is not null");
    rs.next();
    // Skips the whole class when either promotion table is missing.
    Assume.assumeTrue(rs.getBoolean(1));
  }

  @AfterClass
  public static void cleanUp() throws Exception {
    java.sql.Connection c = ConnectionFactory.getInstance().connection;
    // Promotions are deleted first, since finding them needs the elements that are deleted next.
    java.sql.PreparedStatement st = c.prepareStatement("delete from promotions where id in"
        + " (select id_promotie from promotions_elements where id_product = ?)");
    st.setInt(1, PRODUCT);
    st.execute();
    st = c.prepareStatement("delete from promotions_elements where id_product = ?");
    st.setInt(1, PRODUCT);
    st.execute();
    // Commits only when the connection is not in auto-commit mode, where JDBC's commit would
    // throw.
    if (!c.getAutoCommit()) {
      c.commit();
    }
  }

  /** Stores a permanent promotion with one element on PRODUCT, as EditPromotionPanel does. */
  private static int define(String name, int type, PromotionApplyMode mode, double value, double minQuantity)
      throws Exception {
    PromotionService service = PromotionService.getInstance();
    PromotionsImpl impl = service.getPromotionsImpl();
    Timestamp now = new Timestamp(System.currentTimeMillis());
    // Parameters bound as the editor binds them: the type, 3, start and stop both set to now, the
    // name, the apply mode and "*".
    impl.insertPromotion.setInt(1, type);
    impl.insertPromotion.setInt(2, 3);
    impl.insertPromotion.setTimestamp(3, now);
    impl.insertPromotion.setTimestamp(4, now);
    impl.insertPromotion.setString(5, name);
    impl.insertPromotion.setString(6, mode.name());
    impl.insertPromotion.setString(7, "*");
    impl.insertPromotion.execute();
    // The id of the promotion just inserted, read from the same connection before its element is
    // added.
    int id = service.db.getConnection().lastInsertId();
    PromotionTarget target = new PromotionTarget();
    target.productId = PRODUCT;
    target.value = value;
    target.minQuantity = minQuantity;
    impl.insertElement(id, target);
    // Committed so later reads find the promotion; the connection is then released.
    service.db.commit();
    service.db.release();
    return id;
  }

  /** The text field that follows the label in the label's row of the form. */
  private static JTextField fieldAfter(Container form, String label) {
    // Searches level by level: at each container it returns the text field right after a matching
    // label, or else descends into the first child container whose subtree holds one; it returns
    // null when none does.
    for (Container c = form; c != null;) {
      Component[] parts = c.getComponents();
      c = null;
      for (int i = 0; i < parts.length; i++) {
        if (parts[i] instanceof JLabel && label.equals(((JLabel) parts[i]).getText()) && parts[i + 1] instanceof JTextField) {
          return (JTextField) parts[i + 1];
        } else if (parts[i] instanceof Container && ((Container) parts[i]).getComponentCount() > 0 && c == null
            && fieldAfter((Container) parts[i], label) != null) {
          c = (Container) parts[i];
        }
      }
    }
    return null;
  }

  /**
   * Selects every matching item in turn, so the last match stays selected; with no match, the
   * selection is unchanged.
   */
  private static void choose(JComboBox combo, String label) {
    for (int i = 0; i < combo.getItemCount(); i++) {
      if (label.equals(String.valueOf(combo.getItemAt(i)))) {
        combo.setSelectedIndex(i);
      }
    }
  }

  @Test
  public void manualPercentPromotionMadeOnTheScreenPricesTheOrderLineAndAnAutomaticOneWithoutIt() throws Exception {
    String tag = "p" + System.nanoTime();
    java.sql.Connection c = ConnectionFactory.getInstance().connection;
    AppConfig3.getOrCreate(AppConfig.getInstance());
    OrderManager orders = OrderManager.getInstance();
    int location = orders.addLocation("Sala " + tag, 1, "Sala " + tag).id; // as the locations screen adds one
    int table = insert(c, "insert into tables (label, id_locatie, status, virtuala) values ('Masa " + tag + "', " + location + ", 1, 0)");
    int section = insert(c, "insert into categories (label, status) values ('Bar " + tag + "', 1)");
    int category = insert(c, "insert into subcategories (label, id_category, status) values ('Cafea', " + section + ", 1)");
    insert(c, "insert into products (id, label, id_subcategory, status, uz_intern) values (?, ?, ?, 1, 0)", PRODUCT, "Espresso " + tag, category);
    int user = insert(c, "insert into users (name, login, status, virtual) values ('Ospatar', '" + tag + "', 1, 0)");
    // Committed before the promotions screen is opened, so it can list the new category and
    // product.
    c.commit();
    // the promotions screen as the main window opens it: a percent promotion of 10 on the product, added in its editor
    EditPromotionPanel editor = PromotiiPanel.getEditor((PromotiiPanel) ServerTestFixture.open(PromotiiPanel.class.getName()));
    fieldAfter(editor, InterfaceStrings.denumire).setText("Test 10% " + tag);
    choose(EditPromotionPanel.getCategoryComboBox(editor), "Bar " + tag);
    choose(EditPromotionPanel.getSubCategoryComboBox(editor), "Cafea");
    choose(EditPromotionPanel.getProductComboBox(editor), "Espresso " + tag);
    EditPromotionPanel.getValueField(editor).setText("10");
    // Add target puts the chosen product with value 10 on the promotion, then adauga stores the
    // promotion.
    SalesReportsDbTest.button(editor, "Add target").doClick();
    SalesReportsDbTest.button(editor, InterfaceStrings.adauga).doClick();
    // The editor does not return the new id, so the newest promotion on PRODUCT is read back.
    java.sql.PreparedStatement promotion = c.prepareStatement("select max(id_promotie) from promotions_elements where id_product = ?");
    promotion.setInt(1, PRODUCT);
    ResultSet rs = promotion.executeQuery();
    rs.next();
    int id = rs.getInt(1);
    orders.cashDevice = new PromotionResolver(); // as AppLauncher2.initialize installs it

    // the promotion chosen for the order (PromotionSelectListener3); its line of 50 is priced on it
    Order2 order = orders.createOrder(table, user, false);
    orders.updateOrderPromotion(order, id);
    // updateOrderPromotion stores the choice; the field is also set on the object that settleOrder
    // is given.
    order.idPromotie = id;
    // One line at 50, committed before querySales reads it back.
    orders.saveSale(orders.addSaleItem(orders.catalog.getCachedProduct(PRODUCT), 1, "", order.id, user, -1, System.currentTimeMillis(), 50, 0,
        null), user, -1);
    DatabaseManager.getInstance().commit();
    java.util.Vector lines = orders.querySales(order.id, true, -1, new EmptyCallback());
    orders.settleOrder(order, lines, new SaleLineWriter());
    PromoItem line = (PromoItem) lines.get(0);
    // 10 % off 50 gives 45, and the line records which promotion priced it.
    assertEquals(45.0, line.unitPrice, 0.001);
    assertEquals(id, line.promotionId);

    // with none chosen, an automatic promotion of 20 % on the product prices it, on a location added as a new one is
    int automatic = define("Test auto 20% " + tag, 2, PromotionApplyMode.AUTOMAT, 20, 0);
    // With no promotion chosen (-1), settleOrder falls back to the automatic one: 20 % off 50
    // gives 40.
    order.idPromotie = -1;
    orders.settleOrder(order, lines, new SaleLineWriter());
    assertEquals(40.0, line.unitPrice, 0.001);
    assertEquals(automatic, line.promotionId);
  }

  @Test
  public void fixedPriceAtQuantityNeedsTheQuantityOnTheOrder() throws Exception {
    // Type 5, value 8 and minQuantity 3: a fixed price that needs 3 of the product on the order.
    int id = define("Test 3 buc " + PRODUCT, 5, PromotionApplyMode.MANUAL, 8, 3);
    Map<Integer, Double> onOrder = new Hashtable<Integer, Double>();
    onOrder.put(PRODUCT, 2.0);
    // Only 2 of the product are on the order, below the minimum of 3, so no MANUAL price comes
    // back.
    Map<PromotionApplyMode, PromotionResult> prices = new PromotionResolver().calculatePromotions(PRODUCT, 1, 1, id,
        10.0, System.currentTimeMillis(), 20.0, true, onOrder, -1);
    assertNull(prices.get(PromotionApplyMode.MANUAL));
    onOrder.put(PRODUCT, 3.0);
    prices = new PromotionResolver().calculatePromotions(PRODUCT, 1, 1, id, 10.0, System.currentTimeMillis(), 30.0,
        true, onOrder, -1);
    // With 3 on the order, the fixed price of 8 applies.
    assertEquals(8.0, prices.get(PromotionApplyMode.MANUAL).price, 0.001);
  }

  /** A promotion of 22:00 to 02:00 prices a line sold at 01:00 on an earlier day (an order reopened later). */
  @Test
  public void nightPromotionPricesALineSoldAfterMidnightOnAnEarlierDay() throws Exception {
    int id = define("Test noapte " + PRODUCT, 2, PromotionApplyMode.MANUAL, 50, 0);
    java.sql.PreparedStatement st = ConnectionFactory.getInstance().connection.prepareStatement(
        "update promotions set period_type = 2, starttime = ?, stoptime = ? where id = ?");
    // The window runs from 22:00 on the 4th to 02:00 on the 5th, set directly in the table.
    st.setTimestamp(1, Timestamp.valueOf("2026-01-04 22:00:00"));
    st.setTimestamp(2, Timestamp.valueOf("2026-01-05 02:00:00"));
    st.setInt(3, id);
    st.execute();
    if (!ConnectionFactory.getInstance().connection.getAutoCommit()) {
      ConnectionFactory.getInstance().connection.commit();
    }
    Map<Integer, Double> onOrder = new Hashtable<Integer, Double>();
    onOrder.put(PRODUCT, 1.0);
    // 01:00 falls between 22:00 and 02:00, so 50 % off the price of 10 gives 5.
    Map<PromotionApplyMode, PromotionResult> prices = new PromotionResolver().calculatePromotions(PRODUCT, 1, 1, id,
        10.0, Timestamp.valueOf("2026-01-05 01:00:00").getTime(), 10.0, true, onOrder, -1);
    assertEquals(5.0, prices.get(PromotionApplyMode.MANUAL).price, 0.001);
  }

  /**
   * Promotii EasySell (EasySellPromotiiPanel, from the administrator's Administrare): a listed promotion, double-clicked, opens in
   * the editor; saved there renamed, the list shows again.
   */
  @Test
  public void easySellPromotionsScreenOpensAListedPromotionAndSavesIt() throws Exception {
    int id = define("Test easy " + PRODUCT, 2, PromotionApplyMode.MANUAL, 5, 0);
    EasySellPromotiiPanel screen = (EasySellPromotiiPanel) ServerTestFixture.administrare(EasySellPromotiiPanel.class.getName());
    JTable list = PromotionsPanel.getTable(EasySellPromotiiPanel.getListPanel(screen));
    int at = 0;
    // Finds the row whose first column is the promotion's name.
    while (!("Test easy " + PRODUCT).equals(list.getValueAt(at, 0))) {
      at++;
    }
    Rectangle cell = list.getCellRect(at, 0, true);
    // A press with a click count of 2 on the row's first cell, dispatched to the table like a real
    // double-click.
    list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK, cell.x + 1, cell.y + 1, 2, false));
    EditPromotionPanel editor = EasySellPromotiiPanel.getEditPanel(screen);
    // The double-click switches the tabbed pane to the editor.
    assertEquals(editor, EasySellPromotiiPanel.getTabbedPane(screen).getSelectedComponent());
    fieldAfter(editor, InterfaceStrings.denumire).setText("Test easy 2 " + PRODUCT);
    SalesReportsDbTest.button(editor, InterfaceStrings.salveaza).doClick();
    // Saving switches back to the list tab and stores the new label under the same id.
    assertEquals(EasySellPromotiiPanel.getListPanel(screen), EasySellPromotiiPanel.getTabbedPane(screen).getSelectedComponent());
    assertEquals("Test easy 2 " + PRODUCT, ServerTestFixture.query("select label from promotions where id = ?", id));
  }
}
