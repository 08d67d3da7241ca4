package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.promo.PromotionApplyMode;
import ro.ixsanix.promo.db.PromotionsImpl;

/**
 * A promotion defined the way the promotion editor stores it, then priced on an order line by the
 * resolver the launcher installs, against the database on localhost. Skipped without the schema.
 */
public class PromotionResolverTest {

  private static final int PRODUCT = 800000000 + (int) (System.nanoTime() % 1000000);

  @BeforeClass
  public static void connect() throws Exception {
    System.setProperty("user.dir", Files.createTempDirectory("promo-db").toString());
    ConnectionFactory.initialize(5432, "localhost", "dever", true);
    Assume.assumeNotNull(ConnectionFactory.getInstance().connection);
    ResultSet rs = ConnectionFactory.getInstance().connection.createStatement()
        .executeQuery("select to_regclass('promotions') is not null and to_regclass('promotions_elements') is not null");
    rs.next();
    Assume.assumeTrue(rs.getBoolean(1));
    if (DatabaseManager.getInstance() == null) {
      DatabaseManager.create();
    }
  }

  @AfterClass
  public static void cleanUp() throws Exception {
    java.sql.Connection c = ConnectionFactory.getInstance().connection;
    java.sql.PreparedStatement st = c.prepareStatement("delete from promotions where id in"
        + " (select id_promotie from promotions_elements where id_product = ?)");
    st.setInt(1, PRODUCT);
    st.execute();
    st = c.prepareStatement("delete from promotions_elements where id_product = ?");
    st.setInt(1, PRODUCT);
    st.execute();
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
    impl.insertPromotion.setInt(1, type);
    impl.insertPromotion.setInt(2, 3);
    impl.insertPromotion.setTimestamp(3, now);
    impl.insertPromotion.setTimestamp(4, now);
    impl.insertPromotion.setString(5, name);
    impl.insertPromotion.setString(6, mode.name());
    impl.insertPromotion.setString(7, "*");
    impl.insertPromotion.execute();
    int id = service.db.getConnection().lastInsertId();
    PromotionTarget target = new PromotionTarget();
    target.productId = PRODUCT;
    target.value = value;
    target.minQuantity = minQuantity;
    impl.insertElement(id, target);
    service.db.commit();
    service.db.release();
    return id;
  }

  @Test
  public void manualPercentPromotionPricesTheOrderLine() throws Exception {
    int id = define("Test 10% " + PRODUCT, 2, PromotionApplyMode.MANUAL, 10, 0);
    Map<PromotionApplyMode, PromotionResult> prices = new PromotionResolver().calculatePromotions(PRODUCT, 1, 1, id,
        50.0, System.currentTimeMillis(), 50.0, true, new Hashtable<Integer, Double>(), -1);
    assertEquals(45.0, prices.get(PromotionApplyMode.MANUAL).price, 0.001);
    assertEquals(id, prices.get(PromotionApplyMode.MANUAL).promotionId);
    assertEquals(45.0, PromotionService.getInstance().computeCost(prices), 0.001);
  }

  @Test
  public void fixedPriceAtQuantityNeedsTheQuantityOnTheOrder() throws Exception {
    int id = define("Test 3 buc " + PRODUCT, 5, PromotionApplyMode.MANUAL, 8, 3);
    Map<Integer, Double> onOrder = new Hashtable<Integer, Double>();
    onOrder.put(PRODUCT, 2.0);
    Map<PromotionApplyMode, PromotionResult> prices = new PromotionResolver().calculatePromotions(PRODUCT, 1, 1, id,
        10.0, System.currentTimeMillis(), 20.0, true, onOrder, -1);
    assertNull(prices.get(PromotionApplyMode.MANUAL));
    onOrder.put(PRODUCT, 3.0);
    prices = new PromotionResolver().calculatePromotions(PRODUCT, 1, 1, id, 10.0, System.currentTimeMillis(), 30.0,
        true, onOrder, -1);
    assertEquals(8.0, prices.get(PromotionApplyMode.MANUAL).price, 0.001);
  }
}
