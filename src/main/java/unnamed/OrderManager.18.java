package unnamed;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.contabilitate.Factura;
import ro.ixsanix.contabilitate.Nir;
import ro.ixsanix.contabilitate.NirEntryFull;
import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.productie.NewProductieLogic;
import ro.ixsanix.restaurant.store.cl.ClDaoImpl;
import ro.ixsanix.restaurant.store.cl.OrdersImpl;
import ro.ixsanix.restaurant.store.cl.SalesImpl;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

public class OrderManager extends ListenerRegistry
    implements IdQuery, CallEventListener, WeightListener, WarehouseQuery, TableModelApi, ItemRepository, UserLabelProvider, PriceCalculator2, ChangeLog, OrderFilter, Cacheable, RowSource, Closeable, TimerValidator, OrderRepository {

  private static OrderManager instance = null;

  public static double defaultMargin = 0;

  public DatabaseManager transactionManager; // used to perform database operations
  public StockLogic stockLogic; // used to handle stock operations
  public ProductieController ordersDao;
  public NewProductieLogic productionLogic;
  public ProductCatalog catalog; // used to handle product catalog operations
  public PriceManager dao2; // used to handle price management operations
  private AuthService activityLog;
  public PromotionCalculator cashDevice;
  public EcrPrinter settings;

  public Vector<WeightListener> listeners3 = new Vector();
  public Vector<CallEventListener> listeners2 = new Vector(); // listeners for the asterisk service

  private Hashtable cache = new Hashtable();
  public Hashtable<String, List<Integer>> productIndex = new Hashtable();
  private Hashtable<Integer, Double> priceCache = new Hashtable();

  public final void setDefaultFloor(int startAt) {
    try {
      String px = "fdefault";
      String os = AppConfig.getInstance().getStringWithDefault(px, (String) null);
      if (!Validators.correctInteger(os)) {
        AppConfig.getInstance().saveConfig(px, "1", false);
      }
      else {
        AppConfig.getInstance().updateConfigValue(px, String.valueOf(startAt));
      }
      getInstance().nextNumber = startAt;
      transactionManager.commitTransaction();
    }
    catch (SQLException ex) {
      AppLogger.logException(this, ex); // log the exception for debugging
      try {
        transactionManager.rollbackTransaction(); // try to rollback the transaction if something goes wrong
      }
      catch (SQLException xp) { // log the rollback exception
        AppLogger.logException(this, xp);
      }
    }
    finally {
      transactionManager.endTransaction(); // end transaction / cleanup
    }
  }

  @Override
  public final void onWeight(double greutate) {
    for (WeightListener observator : this.listeners3) {
      AppLogger.logFine(this, "Notifying: " + observator.getClass().getName());
      observator.onWeight(greutate);
    }
  }

  public final void addListener2(WeightListener cdl) {
    this.listeners3.add(cdl);
  }

  //=================== ASTERISK INTEGRATION

  /**
   * handler for the hangup event in the phone system
   */
  @Override
  public final void onCallHangup(String callerId) {
    int notificationCount = 0; // count of notifications sent to listeners
    for (CallEventListener observator : listeners2) {
      AppLogger.logFine(this, "HANGUP on extension " + callerId
                          + " : Notifying asterisk listeners " + observator);
      observator.onCallHangup(callerId);
      notificationCount++;
    }

    if (notificationCount == 0) {
      AppLogger.logFine(this, "HANGUP: No asterisk listener ");
    }
  }

  /**
   * event handler for the answer on the phone
   */
  @Override
  public final void onCallConnected(String callerId) {
    int notificationCount = 0; // count of notifications sent to listeners
    for (CallEventListener observator : listeners2) {
      AppLogger.logFine(this, "PICKUP: Notifying asterisk listener " + observator);
      observator.onCallConnected(callerId);
      notificationCount++;
    }
    if (notificationCount == 0) {
      AppLogger.logFine(this, "PICKUP: No asterisk listener ");
    }
  }

  public final void sendRecipeXml(int orderId, String path, String tag) {
    StringBuffer buffer = new StringBuffer();
    buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    buffer.append("<document>\n"); // root tag
    try {
      Product product = this.catalog.loadProduct(orderId);

      int productId = getCachedId(product.getId());
      if (productId <= 0) {
        return;
      }
      Categorie category = this.catalog.loadCategoryById(product.getIdCategorie());
      Sectie section = this.catalog.getSectionById(Integer.valueOf(category.getSectie()));
      double price = this.dao2.getTagPrice(orderId, tag);
      String barcodes = this.getIngredientsCsv(product.getId());
      DiskLogic.appendObjectXml(product, buffer, "reteta",
                   "barcodes=\"" + barcodes + "\" categorie=\"" + category.getName()
                   + "\" sectie=\"" + section.getName() + "\" price=\"" + price + "\"");

      for (RecipeItem pair : this.listStockLines(productId, 1)) {
        // entries with a stock id point to a stock item, the others to a product
        if (pair.quantity > 0) {
          String iid = this.stockLogic.getStockItem(
              pair.quantity).getUniqueCode();
          buffer.append("<recipeentry stock_unique_id=\"" + iid + "\" quantity=\""
                        + AppUtils.formatLegacy(pair.unitPrice) + "\"/>\n");
        }
        else {
          String iid = ProductCatalog.getInstance().getProductName(
              pair.minimum);
          buffer.append("<recipeentry product_unique_id=\"" + iid + "\" quantity=\"" +
                        AppUtils.formatLegacy(pair.unitPrice) +
                        "\"/>\n");
        }
      }
      buffer.append("</document>");

      FileHelper.writeFileSafely(path, buffer.toString()); // write the file
    } catch (SQLException ex) {
      AppLogger.logException(this, ex);
    } catch (IllegalAccessException ex) { // exception on access in the reflection routines
      AppLogger.logException(this, ex);
    } catch (IOException ex) {
      AppLogger.logException(this, ex);
    }
    finally {
      try {
        transactionManager.commitTransaction();
      }
      catch (SQLException ex5) {
        AppLogger.logException(this, ex5);
      }
      transactionManager.endTransaction();
    }
  }

  public final synchronized void runInBackground(String path, String tag) {
    AppUtils.parseXml(new StockInitXmlHandler(this, tag), path);
  }

  // xml export of a NIR together with its invoice and entries
  public final void sendNirXml(int nirId, String path) {
    StringBuffer buffer = new StringBuffer();
    buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    buffer.append("<document>\n"); // root tag
    try {
      Nir nir;
      if ( (nir = NirManager.getInstance().loadNir(nirId)) == null) {
        return;
      }
      DiskLogic.appendObjectXml(nir, buffer, "nir", "");
      int supplierId = nir.getIdFactura();
      Factura invoice = NirManager.getInstance().loadFactura(supplierId);
      int clientId = invoice.getIdFurnizor();
      String fiscalCode = ( (ClientPersJuridica) ClientManager.getInstance().
                           getClient(clientId)).getCui();
      DiskLogic.appendObjectXml(invoice, buffer, "factura", "cui_furnizor=\"" + fiscalCode + "\"");

      Vector lines = NirManager.getInstance().getNirEntries(nirId);
      for (int counter = 0; counter < lines.size(); counter++) {
        NirEntryFull nirEntry = (NirEntryFull) lines.
                                elementAt(counter);
        int id = nirEntry.getIngredientId();
        fiscalCode = this.stockLogic.getStockItem(id).getUniqueCode();
        DiskLogic.appendObjectXml(nirEntry, buffer, "nir_entry", "codUnic=\"" + fiscalCode + "\"");

      }

      buffer.append("</document>");

      FileHelper.writeFileSafely(path, buffer.toString()); // write the file
    } catch (SQLException ex) {
      AppLogger.logException(this, ex);
    } catch (IllegalAccessException ex) { // exception on access in the reflection routines
      AppLogger.logException(this, ex);
    } catch (IOException ex) {
      AppLogger.logException(this, ex);
    }
    finally {
      try {
        transactionManager.commitTransaction();
      }
      catch (SQLException ex5) {
        AppLogger.logException(this, ex5);
      }
      transactionManager.endTransaction();
    }
  }

  public final synchronized void runHandoffTask(String path) {
    AppUtils.parseXml(new NirXmlHandler(this), path);
  }

  public final synchronized void runReleaseTask(String path) {
    AppUtils.parseXml(new StockXmlHandler(this), path);
  }

  public final synchronized void runTransferTask(String path, String key) {
    AppUtils.parseXml(new RecipeXmlHandler(this, key), path);
  }

  public final Vector<Location> findClientEntries(int indexPJ) {
    Hashtable fil = new Hashtable();
    Client client = ClientManager.getInstance().getClientQuietly(indexPJ);
    if (client instanceof ClientPersJuridica) {
      fil.put("client_pj", client);
    }
    else if (client instanceof ClientPersFizica) {
      fil.put("client_pf", client);
    }
    fil.put(LabelConstants.startLabel, DateUtils.epochTimestamp());
    fil.put(LabelConstants.stopLabel, DateUtils.futureTimestamp());
    Vector orders = findLocationsByFilter(fil, -1);
    return orders;
  }

  public final double getTotalSales() {
    try {
      return ClDaoImpl.getSalesTotalsFor(
          -1, -1, 1, -1, DatabaseManager.getInstance().
          getStatementHolder())[0];
    }
    catch (SQLException ex) {
      AppLogger.logException(this, ex);
      return 0;
    }
    finally {
      DatabaseManager.getInstance().endTransaction();
    }
  }

  public final double getTotalSalesWithFilter() {
    try {
      return ClDaoImpl.getSalesTotalsByStatus(
          -1, -1, 1, -1, DatabaseManager.getInstance().
          getStatementHolder(), -1)[0];
    }
    catch (SQLException ex) {
      AppLogger.logException(this, ex);
      return 0;
    }
    finally {
      DatabaseManager.getInstance().endTransaction();
    }
  }

  public final double getTotalAmount() {
    try {
      ClDaoImpl dao = this.getClDao();
      ResultSet rs;
      double val = 0;
      rs = dao.sumOpenOrdersTotal.
          executeQuery();
      if (rs.next()) {
        val = rs.getDouble(1);
      }
      rs.close();
      return val;
    }
    catch (SQLException ex) {
      AppLogger.logException(this, ex);
      return -1;
    }
    finally {
      try {
        transactionManager.commitTransaction();
      }
      catch (SQLException ex5) {
        AppLogger.logException(this, ex5);
      }
      transactionManager.endTransaction();
    }
  }

  public final int getCount() {
    try {
      ClDaoImpl dao = this.getClDao();
      ResultSet rs;
      int val = 0;
      rs = dao.countOpenOrders.
          executeQuery();
      if (rs.next()) {
        val = rs.getInt(1);
      }
      rs.close();
      return val;
    }
    catch (SQLException ex) {
      AppLogger.logException(this, ex);
      return -1;
    }
    finally {
      try {
        transactionManager.commitTransaction();
      }
      catch (SQLException ex5) {
        AppLogger.logException(this, ex5);
      }
      transactionManager.endTransaction();
    }
  }

  public final boolean recalculateAll() {
    try {
      ClDaoImpl dao = this.getClDao();
      ResultSet rs;
      Vector orders = new Vector();
      rs = dao.selectOpenOrderIds.executeQuery();
      for (; rs.next(); ) {
        orders.add(rs.getInt(1));
      }
      rs.close();
      for (Iterator it = orders.iterator(); it.hasNext(); ) {
        Integer contor = (Integer) it.next();
        this.payOrder(this.findOrder2(contor), (Timestamp) null);
      }
      transactionManager.commitTransaction();
      return true;
    }
    catch (SQLException ex) {
      ex.printStackTrace(); // log the error
      try {
        transactionManager.rollbackTransaction(); // rollback transaction
        return false; // return false, failed transaction
      }
      catch (SQLException ex1) {
        ex1.printStackTrace(); // log rollback failure
        return false;
      }
    }
    finally {
      transactionManager.endTransaction(); // end transaction / cleanup
    }
  }

  // users with a numeric key that have at least one order
  public static Vector<UserRecord> getNonEmptyEntries() {
    Vector<UserRecord> users = getInstance().loadAll();
    Vector<UserRecord> activeUsers = new Vector();
    for (UserRecord user : users) {
      if (Validators.correctInteger(user.key)) {
        if (getInstance().getOrdersForUser(user).size() > 0) {
          activeUsers.add(user);
        }
      }
    }
    return activeUsers;
  }

  public final int getNextIndex(Order2 location, Vector<PromoItem> items) {
    try {
      int count = 0; // result variable

      if (location != null) {
        OrdersImpl dao = this.getOrdersDao(); // get reference to the dao object
        int locationId = location.id; // get reference to the order id
        dao.selectLastIndex.setInt(1, locationId);
        ResultSet rs;
        // reset the counter
        count = -1;
        // execute the query
        rs = dao.selectLastIndex.executeQuery();
        if (rs.next()) {
          count = rs.getInt(1); // process the counter result variable
        }
        rs.close();
      }

      for (PromoItem item : items) {
        if (item.usageCount > count) {
          count = item.usageCount; // update the counter if a higher value is found
        }
      }

      return count;
    }
    catch (SQLException e) {
      AppLogger.logException(this, e);
      return -1;
    }
    finally {
      try {
        transactionManager.commitTransaction();
      }
      catch (SQLException ex5) {
        AppLogger.logException(this, ex5);
      }
      transactionManager.endTransaction();
    }
  }

  private void insertSaleLines(PromoItem group, int orderId)
      throws SQLException {
    for (int saleId : group.ids) {
      SalesImpl dao = this.getSalesDao();
      dao.clientIndexUpdate.setInt(1, orderId);
      dao.clientIndexUpdate.setInt(2, saleId);
      dao.clientIndexUpdate.execute();
    }
  }

  public final void saveSaleLines(PromoItem group, int orderId) {
    try {
      // save the data
      this.insertSaleLines(group, orderId);
      transactionManager.commitTransaction();
    }
    catch (SQLException e) {
      AppLogger.logException(this, e);
      try {
        transactionManager.rollbackTransaction();
      }
      catch (SQLException e1) {
        AppLogger.logException(this, e);
      }
    }
    finally {
      transactionManager.endTransaction();
    }
  }

  public final void updateSaleLines(PromoItem group) {
    try {
      for (int saleId : group.ids) {
        SalesImpl dao = this.getSalesDao();
        if (group.clientId > 0) {
          dao.saleServingUpdate.setInt(1, group.clientId);
        }
        else {
          dao.saleServingUpdate.setNull(1, java.sql.Types.INTEGER);
        }
        dao.saleServingUpdate.setInt(2, saleId);
        dao.saleServingUpdate.execute();
      }
      transactionManager.commitTransaction();
    }
    catch (SQLException e) {
      AppLogger.logException(this, e);
      try {
        transactionManager.rollbackTransaction();
      }
      catch (SQLException e1) {
        AppLogger.logException(this, e);
      }
    }
    finally {
      transactionManager.endTransaction();
    }
  }

  public final Hashtable<Integer, LabelAmount> loadOrderDetails(Vector<Integer> ids) {
    try {
      this.getOrdersDao();
      return OrdersImpl.
          loadSalePayments(ids, transactionManager.getStatementHolder().connection);
    }
    catch (SQLException e) {
      AppLogger.logException(this, e);
      return null;
    }
    finally {
      try {
        transactionManager.commitTransaction();
      }
      catch (SQLException ex5) {
        AppLogger.logException(this, ex5);
      }
      transactionManager.endTransaction();
    }
  }

  public final ContractTypeData buildOrderSummary() {
    // record object
    ContractTypeData contractTypeData = new ContractTypeData();
    Vector items = new Vector();
    String value = "";
    contractTypeData.label = value;
    contractTypeData.price = 0;
    contractTypeData.items = items;
    contractTypeData.discount = 0;
    try {
      int orderId = this.getCurrentOrderId();
      if (orderId > 0) {
        Vector contents = this.querySalesForOrder(orderId, false, new EmptyCallback());
        double amount = this.sumLines((Collection) contents);
        int clientId;
        Order2 order = this.findOrder2(orderId);
        if ( (clientId = order.idClient) > 0) {
          String xName = "";
          Vector accounts = ClientManager.getInstance().loadAccountBalances(
              clientId, -1);
          for (int counter = 0; counter < accounts.size(); counter++) {
            AccountRow row = (AccountRow) accounts.elementAt(counter);
            String description = row.description;
            double accountAmount = row.amount;
            xName += "" + description + ": " + AppUtils.formatFixed(accountAmount);
            xName += ", ";

          }
          if (xName.length() > 2) {
            xName = xName.substring(0, xName.length() - 2);
          }
          contractTypeData.notes = xName;
          contractTypeData.description = ClientManager.getInstance().getClient(clientId).
              toString();
        }
        // data for promotion and details related to the sale
        if (order.idPromotie > 0) {
          contractTypeData.code = PromotionService.getInstance().
              findPromotion(order.idPromotie).a;
        }
        Vector methods = PaymentRepository.getInstance().getPayments(orderId);
        for (int index = 0; index < methods.size(); index++) {
          PaymentEntry2 item = (PaymentEntry2) methods.elementAt(index);
          double sum = item.amount;
          value += item.name + " = " + AppUtils.formatFixed(sum);
          if (index < methods.size() - 1) {
            value += ", ";
          }
        }
        contractTypeData.subItems = methods;
        contractTypeData.label = value;
        contractTypeData.price = defaultMargin;
        contractTypeData.items = contents;
        contractTypeData.discount = amount;
        contractTypeData.active = false;
      }
    } catch (SQLException ex) {
      AppLogger.logException(this, ex);
    } finally {
      try {
        transactionManager.commitTransaction();
      }
      catch (SQLException ex5) {
        AppLogger.logException(this, ex5);
      }
      transactionManager.endTransaction();
    }
    return contractTypeData;

  }

  // == export mappings

  @Override
  public final Item2 findById(int id) throws SQLException {
    Item2 consvar = null;
    // SQL query
    ClDaoImpl dao = this.getClDao(); // get the dao object
    dao.selectExportMappingByProduct.setInt(1, id); // set the query parameter
    ResultSet rs;

    rs = dao.selectExportMappingByProduct.executeQuery();
    if (rs.next()) {
      consvar = ClDaoImpl.mapExportMapping(rs); // map the row to an object
    }
    rs.close();
    return consvar;
  }

  // list all export mappings

  public final Vector<Item2> findAllEntries() throws SQLException {
    ClDaoImpl dao = this.getClDao(); // get the dao object
    Vector categories = new Vector();
    ResultSet rs;
    rs = dao.selectExportMappings.executeQuery(); // execute the query
    while (rs.next()) { // iterate through the result set
      categories.add(ClDaoImpl.mapExportMapping(rs)); // map each row to an object
    }
    rs.close();
    return categories;
  }

  @Override
  public final Item2 findByPosition(int index) throws SQLException {
    ClDaoImpl dao = this.getClDao(); // get the dao object
    dao.selectExportMappingByStock.setInt(1, index); // set the query parameter
    ResultSet rs;

    Item2 item = null;
    rs = dao.selectExportMappingByStock.executeQuery(); // execute the prepared statement
    while (rs.next()) { // iterate through the result set, the last row wins
      item = ClDaoImpl.mapExportMapping(rs); // map each row to an object
    }
    rs.close();
    return item;
  }

  @Override
  public final Item2 findByName(String name) throws SQLException {
    ClDaoImpl dao = this.getClDao(); // get the dao object
    dao.selectExportMappingByCod.setString(1, name); // set the query parameter
    ResultSet rs;

    Item2 item = null;
    rs = dao.selectExportMappingByCod.executeQuery(); // execute the prepared statement
    while (rs.next()) { // iterate through the result set, the last row wins
      item = ClDaoImpl.mapExportMapping(rs); // map each row to an object
    }
    rs.close();
    return item;
  }

  @Override
  public final void updateStock(String code, int id, int target) throws SQLException {
    ClDaoImpl dao = this.getClDao();
    if (target > 0) {
      dao.insertExportMapping.setInt(1, target);
    }
    else {
      dao.insertExportMapping.setNull(1, java.sql.Types.INTEGER);
    }

    if (id > 0) {
      dao.insertExportMapping.setInt(2, id);
    }
    else {
      dao.insertExportMapping.setNull(2, java.sql.Types.INTEGER);
    }
    dao.insertExportMapping.setString(3, code);
    dao.insertExportMapping.execute();
  }

  @Override
  public final void updateLevel(String code, int id) throws SQLException {
    ClDaoImpl dao = this.getClDao(); // get the dao object
    dao.updateExportMappingCod.setString(1, code); // set the parameters of the prepared statement
    dao.updateExportMappingCod.setInt(2, id);
    dao.updateExportMappingCod.execute(); // execute the prepared statement
  }

  @Override
  public final void updatePrice(double price, int tva) throws SQLException {
    ClDaoImpl dao = this.getClDao(); // get the dao object
    dao.updateExportMappingTva.setDouble(1, price); // set the parameters of the prepared statement
    dao.updateExportMappingTva.setInt(2, tva);
    dao.updateExportMappingTva.execute(); // execute the prepared statement
  }

  public static void dispatchItems(Vector cashItems, String standardCode, int orderNo, String orderCode,
                                   Timestamp operDate, String refKey,
                                   String supplierCode, Vector nirItems,
                                   String extraInfo) throws SQLException {
    for (int counter = 0; counter < cashItems.size();
         counter++) {
      PaymentEntry2 paymentEntry = (PaymentEntry2) cashItems.
          elementAt(counter);
      NirManager nirManager = NirManager.getInstance();
      KeyedLabel key = nirManager.
          getCashRegisterDao().
          findRegisterEntry(paymentEntry.
                            paymentTypeId, orderNo);

      // only payment types mapped to a cash register entry are recorded
      if (key != null) {
        nirManager.recordNirEntry(paymentEntry.amount,
                                  standardCode + " " + orderCode, refKey, supplierCode, key.key, operDate,
                                  nirItems, extraInfo);
      }
    }
  }

  @Override
  public final Vector<ClientNote> getClientNotes(Client client) {
    Vector<ClientNote> notes = new Vector();
    Vector<Location> ordersLocations = this.findClientEntries(client.getId());
    for (Location location : ordersLocations) {
      Order2 order = getInstance().loadOrder(location.id);
      String notesText = order.detalii;
      if (Validators.correctString(notesText)) {
        ClientNote note = new ClientNote();
        note.text = notesText;
        note.date = new Date(order.stopTime);
        notes.add(note);
      }
    }

    Vector textData = SubscriptionManager.getInstance().listCardNumbers(client.getId());
    for (int index = 0; index < textData.size(); index++) {
      String text = (String) textData.elementAt(index);
      ClientNote note = new ClientNote();
      note.text = text;
      note.date = null;
      notes.add(note);
    }
    return notes;
  }

  @Override
  public final Vector<ClientReportLine> getClientReport(Client client) {
    Vector<ClientReportLine> items = new Vector<>();
    Hashtable filters = new Hashtable();
    filters.put(LabelConstants.startLabel, DateUtils.epochTimestamp());
    filters.put(LabelConstants.stopLabel, DateUtils.futureTimestamp());
    filters.put("client_pf", client);
    for (Product3 row : getInstance().findItemsFiltered(filters, false, -1)) {
      String detaliiNota = "";
      if (row.date != null) {
        // append the note details only if enabled in the settings
        if (PosSettings.getInstance().showDetaliiNota) {
          detaliiNota += row.noteDetails + ",";
        }
        detaliiNota += row.name + "," + AppUtils.formatFixed(row.amount);
      }
      String dataxt = row.date != null ? DateFormats3.isoDateMinuteFormat.format(row.date) : "";

      ClientReportLine item = new ClientReportLine();
      item.summary = detaliiNota;
      item.date = dataxt;
      item.code = row.code;
      item.price = row.price;
      item.costRatio = row.cost / row.price;
      items.add(item);
    }
    return items;
  }

  public static Vector<PaymentEntry2> findOrderLines(int orderId, int external_tip) {
    return PaymentRepository.getInstance().getPaymentsSafely(orderId, external_tip);
  }

  public static void addOrderLine(Order2 order, PaymentEntry2 entry) {
    PaymentRepository.getInstance().savePaymentSafely(order, entry);
  }

  public static void addOrderLineSales(Order2 order, PaymentEntry2 entry,
                                       Vector<PromoItem> items) {
    PaymentRepository repository = PaymentRepository.getInstance();
    try {
      repository.savePaymentItems(order, entry, items);
      repository.transactionManager.commitTransaction();
    }
    catch (SQLException e) {
      AppLogger.logException(repository, e);
      try {
        repository.transactionManager.rollbackTransaction();
      }
      catch (SQLException e1) {
        AppLogger.logException(repository, e);
      }
    }
    finally {
      repository.transactionManager.endTransaction();
    }
  }

  public static void updateOrderLine(Order2 order, PaymentEntry2 entry) throws SQLException {
    PaymentRepository.getInstance().persistPayment(order, entry);
  }

}
