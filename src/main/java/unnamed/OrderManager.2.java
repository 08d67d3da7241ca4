package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.print.AbstractPrinter;
import ro.ixsanix.promo.PromotionApplyMode;
import ro.ixsanix.restaurant.store.cl.ClDaoImpl;
import ro.ixsanix.restaurant.store.cl.OrdersImpl;
import ro.ixsanix.stocks.StockLogic$COMANDA_TYPE;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.TIP_ORDER;

public class OrderManager extends ListenerRegistry implements IdQuery, StockObserver, WeightListener, WarehouseQuery, TableModelApi, ItemRepository, UserLabelProvider, PriceCalculator2, ChangeLog, OrderFilter, Cacheable, RowSource, Closeable, TimerValidator, OrderRepository {
  private static OrderManager instance = null;

  public PromotionCalculator cashDevice;

  private OrderSupport support;

  public ProductDirectory directory;

  public ProductCatalog catalog;

  public ProductieController ordersDao;

  public OrderStore orderStore;

  public DatabaseManager transactionManager;

  public MessageHandler restProducts;

  public ListenerRegistry accessInterface;

  public Vector<WeightListener> listeners3 = new Vector();

  public Vector<StockObserver> listeners2 = new Vector();

  private Hashtable lookupTable = new Hashtable();

  private Hashtable resultCache = new Hashtable();

  public static double defaultMargin = 0.0D;

  public Hashtable<String, List<Integer>> productIndex = new Hashtable<String, List<Integer>>();

  private Hashtable<Integer, Double> amountsById = new Hashtable<Integer, Double>();

  private Object lock = new Object();

  private void applyDiscounts(Order2 order, Vector<PromoItem> items, SaleRecorder recorder) throws SQLException {
    if (order == null)
      return;
    int idPromotie = order.idPromotie;
    boolean applyPromotions = true;
    RestaurantTable table;
    // Promotions are applied only if the table's location enables them. Orders whose table cannot
    // be found keep promotions on.
    if (order != null && ((table = findTable(order.table)) != null))
      applyPromotions = getLocation(table.locationId).promotionsEnabled;
    double orderTotal = 0.0D;
    if (order != null) {
      getOrdersDao();
      // The order total used for threshold promotions is built from the items stored for the order
      // at full price, not from the items passed in.
      Collection collection = OrdersImpl.loadItems(order.id, true, -1, -1, transactionManager.getSession().connection, new OrderItemFactory());
      for (PromoItem orderItem : (Collection<PromoItem>) collection)
        orderTotal += orderItem.quantity * orderItem.fullPrice;
    }
    Hashtable<Integer, Vector<PromoItem>> hashtable = new Hashtable<Integer, Vector<PromoItem>>();
    Hashtable<Integer, Integer> hashtable1 = new Hashtable<Integer, Integer>();
    Map map = PromotionService.getInstance().computePromotionMap(items, orderTotal, idPromotie);
    for (PromoItem item : items) {
      // Items with zero or negative quantity get no pricing and are not recorded.
      if (item.quantity <= 0.0D)
        continue;
      double d = 0.0D;
      double d1 = item.finalPrice;
      double d3 = item.fullPrice;
      int j = PosSettings.getInstance().protocolAdaosComercial;
      double d4 = PosSettings.getInstance().vanzareAdaosComercial;
      int promotionId = -1;
      int supraPromotionId = -1;
      if (order.protocol) {
        // A negative protocol markup makes protocol items free: the whole full price becomes the
        // discount.
        if (j >= 0) {
          Product product = catalog.getProduct(item.productId);
          // Protocol price is acquisition price plus the configured markup percent, then VAT added
          // and rounded to cents. Example: acquisition 10.00, markup 20 and cota 0.19 give 12.00 *
          // 1.19 = 14.28.
          double d5 = getPrices(product).acquisitionPrice * (j + 100) / 100.0D;
          int i1 = product.getIdCategorie();
          Categorie categorie = catalog.loadCategoryById(i1);
          double d6 = RoundingUtils.roundHalfUp(d5 * (1.0D + TvaManager.getInstance().queryTvaById(categorie.getIdTva()).getCota()), 2);
          d = d3 - d6;
          d1 = d6;
        } else {
          d = d3;
          d1 = 0.0D;
        }
      } else if (d4 >= 0.0D) {
        Product product = catalog.getProduct(item.productId);
        double d5 = getPrices(product).acquisitionPrice * (d4 + 100.0D) / 100.0D;
        int i1 = product.getIdCategorie();
        Categorie categorie = catalog.loadCategoryById(i1);
        double d6 = RoundingUtils.roundHalfUp(d5 * (1.0D + TvaManager.getInstance().queryTvaById(categorie.getIdTva()).getCota()), 2);
        d = 0.0D;
        d1 = d6;
      } else {
        if (!item.priceLocked) {
          double d5 = item.fullPrice;
          long l = item.addedTime;
          Map results = this.cashDevice.calculatePromotions(item.productId, item.categoryId, item.sectionId, idPromotie, d5, l, orderTotal, applyPromotions, map, order.idSupraPromotie);
          PromotionResult supraResult = (PromotionResult)results.get(PromotionApplyMode.SUPRA_PROMOTIE);
          PromotionResult manualResult = (PromotionResult)results.get(PromotionApplyMode.MANUAL);
          PromotionResult automatResult = (PromotionResult)results.get(PromotionApplyMode.AUTOMAT);
          // With a positive daily discount cap, automatic and supra promotions are not applied
          // here. Only a manual promotion for an order with a client gives a discount, and it is
          // limited by the cap.
          if (PosSettings.getInstance().maxDiscountValuePerDay > 0.0D) {
            if (order.idClient > 0 && manualResult != null) {
              d = calculateDiscountShare(order.idClient, order.startTime, manualResult, items, item);
            } else {
              d = 0.0D;
            }
            d1 = d5 - d;
            item.discount = d;
            item.finalPrice = d1;
          } else {
            if (automatResult != null) {
              d1 = automatResult.price;
              promotionId = automatResult.promotionId;
              hashtable1.put(Integer.valueOf(promotionId), automatResult.requiredQuantity);
            } 
            // Precedence follows the order of these checks: a manual result replaces an automatic
            // one, and a supra result replaces the price of both. The supra result keeps its own
            // id, so promotionId stays automatic or manual.
            if (manualResult != null) {
              d1 = manualResult.price;
              promotionId = manualResult.promotionId;
              hashtable1.put(Integer.valueOf(promotionId), manualResult.requiredQuantity);
            } 
            if (supraResult != null) {
              d1 = supraResult.price;
              supraPromotionId = supraResult.promotionId;
            } 
            // The discount is the full price minus whichever price won. With no result at all, the
            // final price stays at the item's current final price, so the discount may be nonzero.
            d = d5 - d1;
            item.discount = d;
            item.finalPrice = d1;
          } 
        }
        if (promotionId != -1) {
          if (hashtable.get(Integer.valueOf(promotionId)) == null)
            hashtable.put(Integer.valueOf(promotionId), new Vector<PromoItem>()); 
          hashtable.get(Integer.valueOf(promotionId)).add(item);
        } 
      } 
      // Price-locked items keep their stored promotion ids and are not passed to the recorder.
      if (!item.priceLocked) {
        item.promotionId = promotionId;
        item.supraPromotionId = supraPromotionId;
        recorder.record(item, item.quantity, promotionId, supraPromotionId, d, d1);
      } 
    } 
    if (!hashtable.isEmpty()) {
      for (Integer key : hashtable.keySet()) {
        // Required quantity recorded for this promotion by the first loop; only promotions that
        // assigned a promotionId there have a group, so the lookup has an entry.
        int j = ((Integer)hashtable1.get(key)).intValue();
        double d = 0.0D;
        ComboOption2 promotion;
        // type 4 promotions: one item in every (required quantity + 1) items of the group is counted
        if ((promotion = PromotionService.getInstance().findPromotion(key.intValue())) != null && promotion.type == 4) {
          Vector<PromoItem> vector2 = hashtable.get(key);
          for (PromoItem groupItem : vector2) {
            double d4 = groupItem.quantity;
            // An item with no confirmed quantity still counts toward the group through its pending
            // quantity.
            if (d4 == 0.0D)
              d4 = groupItem.pendingQuantity; 
            d += d4;
          } 
          // The group is sorted before counting, so which items' units get counted depends on
          // AmountComparator3's order.
          Collections.sort(vector2, new AmountComparator3());
          int i2 = 0;
          // A required quantity of -1 leaves the count at 0, so nothing in the group is counted.
          if (j != -1)
            i2 = (int)(d / (j + 1)); 
          double d1 = 0.0D;
          if (i2 > 0) {
            for (PromoItem groupItem : vector2) {
              int i3;
              double d4 = groupItem.quantity;
              if (d4 == 0.0D)
                d4 = groupItem.pendingQuantity; 
              // Counted units are taken from items in sorted order until the count runs out.
              // Example: 2 counted units over items of 1 and 3 units take 1 from the first and 1
              // from the second.
              if (i2 >= d4) {
                i3 = (int)d4;
                i2 = (int)(i2 - d4);
              } else {
                i3 = i2;
                i2 = 0;
              } 
              // The counted amount is units times each item's discounted final price, not its full
              // price.
              d1 += i3 * groupItem.finalPrice;
            }  
            sortByAmount(vector2, d1, new ItemAmountGetter());
          }
        } 
      } 
    } 
    // Discounts are saved for all items, including skipped and locked ones.
    saveDiscounts(items, order);
  }

  private double sumClientSales(Client client, Date from, Date to) throws SQLException {
    Hashtable hashtable = new Hashtable();
    hashtable.put(SalesFilter.DATE_FROM, from);
    hashtable.put(SalesFilter.DATE_TO, to);
    if (client instanceof ClientPersJuridica) {
      hashtable.put("client_pj", client);
    } else if (client instanceof ClientPersFizica) {
      hashtable.put("client_pf", client);
    } 
    double d = 0.0D;
    Vector vector = findLocationsByFilter(hashtable, 1);
    for (int i = 0; i < vector.size(); i++) {
      d += ((Location)vector.elementAt(i)).amount;
    } 
    return d;
  }

  /**
   * The transaction is committed and released even when the calculation fails. On an SQL error 0
   * is returned.
   */
  public final double getClientDiscount(Client client) {
    double d = 0.0D;
    try {
      d = calculateClientDiscount(client);
    } catch (SQLException sQLException) {
      AppLogger.logException(this, sQLException);
    } finally {
      try {
        transactionManager.commit();
      } catch (SQLException sQLException) {
        AppLogger.logException(this, sQLException);
      } 
      transactionManager.release();
    } 
    return d;
  }

  private double calculateClientDiscount(Client client) throws SQLException {
    if (client == null)
      return 0.0D; 
    // Individual clients without the discount flag get no allowance. Companies always get one.
    if (client instanceof ClientPersFizica && !((ClientPersFizica)client).isDiscount())
      return 0.0D; 
    long l = System.currentTimeMillis();
    Date end = DateUtils.endOfDay(new Date(l));
    double d = sumClientSales(client, DateUtils.startOfDay(end), end);
    // Remaining allowance for today. It is negative once the client's sales exceed the cap.
    return PosSettings.getInstance().maxDiscountValuePerDay - d;
  }

  /**
   * Returns the per-unit discount a manual promotion may still give under the client's daily cap.
   * Example: cap 100, client sales today 70, other items' discounts 20, leaving 10. This item asks
   * 5 x 3 units = 15, which is capped to 10, so the per-unit discount is 3.33.
   */
  private double calculateDiscountShare(int idClient, long time, PromotionResult result, Vector<PromoItem> items, PromoItem item) throws SQLException {
    Client client = ClientManager.getInstance().getClient(idClient);
    if (client == null)
      return 0.0D; 
    if (client instanceof ClientPersFizica && !((ClientPersFizica)client).isDiscount())
      return 0.0D; 
    // The day window comes from the order's start time, not from the current time.
    Date end = DateUtils.endOfDay(new Date(time));
    double d1 = sumClientSales(client, DateUtils.startOfDay(end), end);
    double d2 = 0.0D;
    // Other items' discounts count against the cap too. The current item is excluded so its old
    // discount is not counted twice.
    for (PromoItem other : items) {
      if (!other.equals(item))
        d2 += other.discount * other.quantity; 
    } 
    double d3 = PosSettings.getInstance().maxDiscountValuePerDay;
    double d4 = result.discount * item.quantity;
    double d5 = d3 - (d1 + d2);
    // Once the cap is already used up, the remaining allowance is floored at 0 so no negative
    // discount is produced.
    if (d5 < 0.0D)
      d5 = 0.0D; 
    d4 = Math.min(d4, d5);
    return RoundingUtils.roundHalfUp(d4 / item.quantity, 2);
  }

  public final void updateClientAndAddress(Order2 order, int idClient, String adresaLivrare) {
    try {
      saveClientAndAddress(order, idClient, adresaLivrare);
      transactionManager.commit();
    } catch (SQLException sQLException) {
      AppLogger.logException(this, sQLException);
      try {
        transactionManager.rollback();
      } catch (SQLException sQLException1) {
        AppLogger.logException(this, sQLException1);
      } 
    } finally {
      transactionManager.release();
    } 
  }

  public final void saveClientAndAddress(Order2 order, int idClient, String adresaLivrare) throws SQLException {
    // Both database updates run before the in-memory fields change, so the order object changes
    // only when neither update throws.
    getOrdersDao().updateClient(idClient, order.id);
    getOrdersDao().updateDeliveryAddress(adresaLivrare, order.id);
    order.idClient = idClient;
    order.adresaLivrare = adresaLivrare;
  }

  public final void assignClientToOrder(Order2 order, int idClient, int idPromotie) throws SQLException {
    getOrdersDao().updateClient(idClient, order.id);
    saveOrderPromotion(order, idPromotie);
    order.idClient = idClient;
  }

  public final void updateOrderType(Order2 order, TIP_ORDER tipOrder) {
    try {
      saveOrderType(order, tipOrder);
      transactionManager.commit();
    } catch (SQLException sQLException) {
      AppLogger.logException(this, sQLException);
      try {
        transactionManager.rollback();
      } catch (SQLException sQLException1) {
        AppLogger.logException(this, sQLException);
      } 
    } finally {
      transactionManager.release();
    } 
  }

  public final void saveOrderType(Order2 order, TIP_ORDER tipOrder) throws SQLException {
    // Here the in-memory type is set before the update runs, so it stays changed even if the
    // statement fails.
    order.tipOrder = tipOrder;
    OrdersImpl impl = getOrdersDao();
    impl.tipOrderStatement.setInt(1, order.tipOrder.tip);
    impl.tipOrderStatement.setInt(2, order.id);
    impl.tipOrderStatement.execute();
  }

  public final void assignClientSafely(Order2 order, int idClient, int idPromotie) {
    try {
      assignClientToOrder(order, idClient, idPromotie);
      transactionManager.commit();
    } catch (SQLException sQLException) {
      AppLogger.logException(this, sQLException);
      try {
        transactionManager.rollback();
      } catch (SQLException sQLException1) {
        AppLogger.logException(this, sQLException1);
      } 
    } finally {
      transactionManager.release();
    } 
  }

  public final void updateOrderPromotion(Order2 order, int idPromotie) {
    try {
      saveOrderPromotion(order, idPromotie);
      transactionManager.commit();
    } catch (SQLException sQLException) {
      AppLogger.logException(this, sQLException);
      try {
        transactionManager.rollback();
      } catch (SQLException sQLException1) {
        AppLogger.logException(this, sQLException);
      } 
    } finally {
      transactionManager.release();
    } 
  }

  public final void saveOrderPromotion(Order2 order, int idPromotie) throws SQLException {
    OrdersImpl impl = getOrdersDao();
    impl.promotionStatement.setInt(1, idPromotie);
    impl.promotionStatement.setInt(2, order.id);
    impl.promotionStatement.execute();
    order.idPromotie = idPromotie;
  }

  public final void setProtocol(Order2 order, boolean protocol) {
    try {
      OrdersImpl impl = getOrdersDao();
      // The flag is stored as the text "true" or "false".
      impl.protocolStatement.setString(1, String.valueOf(protocol));
      impl.protocolStatement.setInt(2, order.id);
      impl.protocolStatement.execute();
      transactionManager.commit();
    } catch (SQLException sQLException) {
      AppLogger.logException(this, sQLException);
      try {
        transactionManager.rollback();
      } catch (SQLException sQLException1) {
        AppLogger.logException(this, sQLException1);
      } 
    } finally {
      transactionManager.release();
    } 
    // After the database step, a change note is broadcast to listeners whether or not the update
    // succeeded.
    String str1 = protocol ? "Setat atribut " : "Scos atribut ";
    String str2 = str1 + " PROTOCOL pe comanda " + order.id + " la data " + DateFormats3.dateTimeFormat.format(new Date());
    String str3 = " Data comanda";
    str3 = str3 + DateFormats3.dateTimeFormat.format(new Date(order.startTime));
    Map map = buildNoteMap(str2, new String[] { str3 });
    SharedListenerRegistry.getInstance().notifyObjectListeners(1008, map);
  }

  /**
   * True when id equals targetId or any of its components, searched recursively, does.
   */
  public final boolean isNestedIn(int id, int targetId) {
    if (id == targetId)
      return true; 
    if (!hasRows(id))
      return false; 
    int i = getRowCount(id);
    Vector vector = new Vector();
    try {
      // On a query error the component list stays empty and the search stops at this level.
      vector = getRestProducts().getComponents(i);
      transactionManager.commit();
      transactionManager.release();
    } catch (SQLException sQLException) {
      AppLogger.logException(this, sQLException);
    } 
    for (int b = 0; b < vector.size(); b++) {
      int j = ((CartItem)vector.elementAt(b)).productId;
      if (j != -1 && isNestedIn(j, targetId))
        return true; 
    } 
    return false;
  }

  @Override
  public final List<Integer> queryIds(int productId, int i) throws SQLException {
    return findPromotionIdsCached(productId, i);
  }

  /**
   * Returns -1 on an empty result or an SQL error.
   */
  public final int findFirstPromotionId(int productId, int i) {
    try {
      List list = findPromotionIdsCached(productId, i);
      if (list == null || list.isEmpty())
        return -1; 
      return ((Integer)list.get(0)).intValue();
    } catch (SQLException sQLException) {
      AppLogger.logException(this, sQLException);
    } finally {
      try {
        transactionManager.commit();
      } catch (SQLException sQLException) {
        AppLogger.logException(this, sQLException);
      } 
      transactionManager.release();
    } 
    return -1;
  }

  /**
   * Results are cached per product and scope under the key "productId_scope" for the manager's
   * lifetime.
   */
  public final List<Integer> findPromotionIdsCached(int productId, int i) throws SQLException {
    String str = productId + "_" + i;
    if (this.productIndex.get(str) != null)
      return this.productIndex.get(str); 
    List list = getPos().findIds(productId, i);
    this.productIndex.put(str, list);
    return list;
  }

  public final int countRecipeItems(int id) {
    try {
      return queryCount(id);
    } catch (SQLException sQLException) {
      AppLogger.logException(this, sQLException);
    } finally {
      try {
        transactionManager.commit();
      } catch (SQLException sQLException) {
        AppLogger.logException(this, sQLException);
      } 
      transactionManager.release();
    } 
    return -1;
  }

  /**
   * Returns -1 when the statement yields no row.
   */
  private int queryCount(int id) throws SQLException {
    ClDaoImpl impl = getClDao();
    int i = -1;
    impl.stockIdStatement.setInt(1, id);
    ResultSet resultSet = impl.stockIdStatement.executeQuery();
    if (resultSet.next())
      i = resultSet.getInt(1); 
    resultSet.close();
    return i;
  }

  /**
   * A recipe is discharged through its components, and a stock product is discharged directly.
   * Each returned promotion id is treated as a target for the discharge.
   */
  private boolean dischargeProduct(Product product, double quantity, int operation, int scope, Timestamp timestamp, String note, PriceCalculator calculator, Vector<SyncRecord> records, boolean flag, boolean secondFlag, IdQuery idQuery, int fixedId) throws SQLException {
    boolean bool = true;
    if (product != null) {
      List<Integer> list = new ArrayList();
      // A positive fixedId overrides the id lookup, and recursion keeps passing it down.
      if (fixedId > 0) {
        list.add(Integer.valueOf(fixedId));
      } else {
        list = idQuery.queryIds(product.getId(), scope);
      } 
      if (list == null || list.isEmpty())
        return false; 
      for (Integer integer : list) {
        int i = integer.intValue();
        int j = getCachedId(product.getId());
        int k = getCachedStockId(product.getId());
        if (j > 0) {
          int m = queryCount(j);
          if (m != -1 && i != -1)
            quantity = calculator.calculate(i, m, quantity, operation, timestamp, note, records, flag, secondFlag); 
          // A calculator result of 0 means the recipe itself covered the whole quantity, so its
          // components are not discharged.
          if (quantity == 0.0D) {
            bool = true;
            continue;
          } 
          FixedIdQuery fixedIdQuery = new FixedIdQuery(i);
          bool = dischargeComponents(j, product.getId(), quantity, operation, scope, timestamp, note, calculator, records, flag, secondFlag, fixedIdQuery, fixedId);
          continue;
        } 
        if (k > 0) {
          if (i != -1)
            bool = (calculator.calculate(i, k, quantity, operation, timestamp, note, records, flag, secondFlag) == 0.0D); 
          continue;
        } 
        AppLogger.logError(this, "Produsul " + product.getName() + " nu este nici reteta, nici produs finit !!");
      } 
    } else {
      AppLogger.logError(this, "Mi s-a cerut sa descarc produsul \"null\"");
    } 
    return bool;
  }

  private boolean dischargeComponents(int recipeId, int productId, double quantity, int operation, int scope, Timestamp timestamp, String note, PriceCalculator calculator, Vector<SyncRecord> records, boolean flag, boolean secondFlag, IdQuery idQuery, int fixedId) throws SQLException {
    boolean bool = true;
    for (CartItem component : (Vector<CartItem>)getRestProducts().getComponents(recipeId)) {
      int i = component.productId;
      int j = component.stockItemId;
      // Component quantity is per unit of the parent, so it is scaled. Example: 0.2 per unit x 3
      // units = 0.6.
      double d = component.quantity * quantity;
      if (i != -1) {
        boolean bool1 = dischargeProduct(catalog.getProduct(Integer.valueOf(i)), d, operation, scope, timestamp, note, calculator, records, flag, secondFlag, idQuery, fixedId);
        bool = (bool && bool1);
        continue;
      } 
      int k;
      // A component that is only a stock item is discharged against the first id found for the
      // parent product.
      List list = idQuery.queryIds(productId, scope);
      if (list != null && !list.isEmpty()) {
        k = ((Integer)list.get(0)).intValue();
      } else {
        k = -1;
      } 
      if (k != -1) {
        boolean bool1 = (calculator.calculate(k, j, d, operation, timestamp, note, records, flag, secondFlag) == 0.0D);
        bool = (bool && bool1);
      } 
    } 
    return bool;
  }

  public final boolean dischargeRecipe(int recipeId, double quantity, Timestamp timestamp, String note, int warehouseId, Vector<SyncRecord> records, int operation, boolean flag, boolean secondFlag, StockLogic$COMANDA_TYPE type, int typeArg, int typeArg2) throws SQLException {
    PriceCalculator calculator = new CommandStockHandler(this, type, typeArg, typeArg2);
    FixedRecipeIdProvider fixedRecipeIdProvider = new FixedRecipeIdProvider(warehouseId);
    // A recipe that maps to a stock item is discharged directly and always reports success.
    int i = queryCount(recipeId);
    if (i != -1) {
      if (warehouseId != -1)
        calculator.calculate(warehouseId, i, quantity, operation, timestamp, note, records, flag, false); 
      return true;
    } 
    boolean bool = true;
    for (CartItem component : (Vector<CartItem>)getRestProducts().getComponents(recipeId)) {
      int j = component.productId;
      int k = component.stockItemId;
      double d = component.quantity * quantity;
      if (j != -1) {
        Product product = catalog.findCachedProduct(Integer.valueOf(j));
        // Nested products use the warehouse-bound id provider and scope -1.
        boolean bool1 = dischargeProduct(product, d, operation, -1, timestamp, note, calculator, records, true, false, fixedRecipeIdProvider, -1);
        bool = (bool && bool1);
        continue;
      } 
      boolean bool1 = (calculator.calculate(warehouseId, k, d, operation, timestamp, note, records, flag, false) == 0.0D);
      bool = (bool && bool1);
    } 
    return bool;
  }

  /**
   * Returns -1 on an SQL error and 0 for a null order or an empty result.
   */
  public final int countOrderItems(Order2 order) {
    int i = 0;
    try {
      if (order != null) {
        OrdersImpl impl = getOrdersDao();
        impl.maxPlatouStatement.setInt(1, order.id);
        ResultSet resultSet = impl.maxPlatouStatement.executeQuery();
        if (resultSet.next())
          i = resultSet.getInt(1); 
        resultSet.close();
      } 
    } catch (SQLException sQLException) {
      AppLogger.logException(this, sQLException);
      return -1;
    } finally {
      try {
        transactionManager.commit();
      } catch (SQLException sQLException) {
        AppLogger.logException(this, sQLException);
      } 
      transactionManager.release();
    } 
    return i;
  }

  public static Vector<PromoItem> filterBySection(Sectie section, Vector items) {
    Vector<PromoItem> vector = new Vector();
    for (PromoItem item : (Vector<PromoItem>)items) {
      // Only items of this section that still have a pending quantity are kept.
      if (section.getId() == item.sectionId && item.pendingQuantity != 0.0D)
        vector.add(item); 
    } 
    return vector;
  }

  public final String getProductName(int id) {
    return ((CodeDescriptionPair)getServeOptions(id).get(0)).description;
  }

  public final void printOrder(Vector items, Order2 order, RestaurantTable table, Sectie section, boolean flag, int option) throws SQLException {
    printOrderInternal(items, order, table, section, flag, null, null, option, new PlainLabelResolver());
  }

  private void printOrderInternal(Vector items, Order2 order, RestaurantTable table, Sectie section, boolean flag, AbstractPrinter printer, Client client, int option, LabelResolver resolver) throws SQLException {
    prepareItemsForPrint(items, order, option);
    // Sorts the caller's vector in place.
    Collections.sort(items);
    String str = DateFormats3.orderTimeFormat.format(new Date(order.startTime));
    OrderPrintCallback callback = new OrderPrintCallback(this, table, order, str);
    if (items.size() > 0) {
      String str1 = buildReceiptTitle(table.name, table.locationId);
      Option2 option2 = getLocation(table.locationId);
      String[] arrayOfString = getDeliveryFields(order);
      buildReceiptText(items, order.user, str1, section, option2, printer, true, flag, callback, arrayOfString, client, resolver);
      for (Object item : items) {
        PosSettings.getInstance();
      } 
    } 
  }
}
