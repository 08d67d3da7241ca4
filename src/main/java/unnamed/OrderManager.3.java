package unnamed;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;
import org.mortbay.jetty.Server;
import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.print.AbstractPrinter;
import ro.ixsanix.productie.NewProductieLogic;
import ro.ixsanix.productie.db.ProductieDao;
import ro.ixsanix.restaurant.store.cl.BonImpl;
import ro.ixsanix.restaurant.store.cl.OrdersImpl;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

// Restaurant order operations: kitchen bons, returns and order persistence.
public class OrderManager extends ListenerRegistry implements Observer, StockObserver,
    ScaleListener, Repository, Auditable, Reportable, Exportable, RateCache, ChangeLog,
    Syncable, Cacheable, RowSource, Closeable, Resettable, Identifiable {

  private static OrderManager instance = null;

  public static double defaultMargin = 0;

  public StockLogic stockLogic;

  public CollectionConsumer documentLogic;
  Collection mailRecipients;

  public ReceiptPrinter settings;

  EventLog clock;

  public PrintManager dialogs;

  private UserService activityLog;
  public ProductCatalog catalog;
  public OrderDao ordersDao;

  public NewProductieLogic productionLogic;
  public BonStore bonDataStore;

  private Server httpServer;
  public TransactionManager transactionManager;
  public SectionListener restProducts;

  private Hashtable cache = new Hashtable();

  public final String buildReceiptText(Vector<SaleLine2> saleLines,
                                               String location,
                                               Sectie targetSection,
                                               Option2 receiptLocation,
                                               AbstractPrinter overrideDestination,
                                               boolean printTotals,
                                               boolean saveToFile,
                                               Accumulator orderAccumulator,
                                               String[] vectorBonFields,
                                               Client selectedClient,
                                               User2 currentUser,
                                               Bon2 bonRec,
                                               LabelBuilder personalizationBuilder)
          throws SQLException {

    Vector receiptEntries = new Vector();
    double orderTotal = 0;
    String lastCategory = null;
    Hashtable barcodePrintRegistry = new Hashtable();

    for (int i = 0; i < saleLines.size(); i++) {
      SaleLine2 entry = saleLines.elementAt(i);
      // The amount is extraDiscount times unitPrice, so extraDiscount acts as the quantity here; 2
      // * 12.50 adds 25.00 to the order total.
      double unitAmount = entry.extraDiscount * entry.unitPrice;
      orderTotal += unitAmount;
      int zone = entry.clientId;
      String zoneLabel = "";
      if (zone > 0) {
        // Only the first serve option's description is used; an empty result for a positive zone
        // would throw here.
        Vector<ProductInfo> productInfo = loadServeOptions(zone);
        zoneLabel = productInfo.get(0).description;
      }
      int groupAnchorId = entry.sortKey;
      String connector = "";
      if (!AppConfig3.getInstance().livrariUseBarcodePrinter)
        connector = getConnectorSymbol(saleLines, i, groupAnchorId);
      String description = "";
      String unitPrice = "";
      if (AppConfig3.getInstance().livrariUseBarcodePrinter)
        description += entry.description;
      else {
        unitPrice = AppUtils.formatCurrency(entry.extraDiscount) + " * ";
        if (Validators.correctString(entry.description)) {
          description += " (" + entry.description + ") ";
        }
      }
      String line = zoneLabel + " " + connector + " " + unitPrice + entry.productName;
      String description2 = null;
      if (AppConfig3.getInstance().livrariUseBarcodePrinter)
        description2 = line;
      line += " " + description;

      // A group opening "/" gets an empty spacer line above it, but only on the non-barcode
      // layout.
      if (connector.equalsIgnoreCase("/") && !AppConfig3.getInstance().livrariUseBarcodePrinter)
        receiptEntries.add(new ReceiptLine2("", "", "", "", -1, null, null));

      // A "---- zone ----" separator goes in each time the zone label changes from the previous
      // line, but never before the first line, since lastCategory starts null.
      if ((lastCategory != null) && (!lastCategory.equalsIgnoreCase(zoneLabel)) && (!AppConfig3.getInstance().livrariUseBarcodePrinter)) {
        receiptEntries.add(new ReceiptLine2("---- " + zoneLabel + " ----", "", "", "", -1, null, null));
      }
      Vector barCodes = new Vector();
      if (AppConfig3.getInstance().livrariUseBarcodePrinter)
        barCodes = catalog.getCategoryProductIds(entry.rank);

      receiptEntries.add(new ReceiptLine2(line, "", AppUtils.formatFixed(unitAmount), description, entry.rank, barCodes, description2));
      orderAccumulator.onOrderPrinted(entry, description, selectedClient, zoneLabel, groupAnchorId, currentUser, targetSection.getId(),
                                      barcodePrintRegistry);
      lastCategory = zoneLabel;
    }

    String bonTitle = orderAccumulator.buildReceiptTitle(bonRec);
    String personalizedLocationLabel = "";
    if (AppConfig3.getInstance().bonMarcajPrintMasa)
      personalizedLocationLabel = location;
    // vectorBonFields must hold at least four entries in the order address, name, phone, note, as
    // getDeliveryFields builds them.
    String deliveryAddrCaption = vectorBonFields[0];
    String deliveryNameCaption = vectorBonFields[1];
    String deliveryPhoneCaption = vectorBonFields[2];
    String deliveryNotaCaption = vectorBonFields[3];

    String personalizedClientName = personalizationBuilder.resolveLabel(currentUser, deliveryNameCaption);

    return dialogs.printReceipt(receiptEntries, personalizedClientName, targetSection.getName(), personalizedLocationLabel, bonTitle, saveToFile,
                        AppConfig2.getInstance().copiesBonComanda,
                        targetSection,
                        receiptLocation,
                        AppUtils.formatFixed(orderTotal), overrideDestination,
                        deliveryNotaCaption, printTotals,
                        deliveryAddrCaption, deliveryNameCaption, deliveryPhoneCaption);
  }

  public final void printBon(Vector saleLines,
                                  int userId,
                                  String location,
                                  Sectie targetSection,
                                  Option2 receiptLocation,
                                  AbstractPrinter overrideDestination,
                                  boolean printTotal, boolean saveToFile,
                                  Accumulator orderAccumulator,
                                  String[] vectorBonFields,
                                  Client selectedClient,
                                  LabelBuilder labelBuilctor) throws SQLException {

    Bon2 bonRec = createBon(targetSection.getId(), userId);
    User2 currentUser = activityLog.getUser(userId);
    String receipt = buildReceiptText(saleLines, location, targetSection,
                                      receiptLocation, overrideDestination,
                                      printTotal, saveToFile,
                                      orderAccumulator, vectorBonFields,
                                      selectedClient,
                                      currentUser, bonRec, labelBuilctor);

    // numeSectie is a field inherited from the parent class, not the targetSection passed in.
    String headerTabs = "Bon marcaj " + numeSectie + " nr " + bonRec.maxValue;
    // Listeners and SMS recipients only get the text when it is a valid string, but it is still
    // logged and saved line by line either way.
    if (Validators.correctString(receipt)) {
      String[] lines = new String[]{receipt};
      Map map = buildNodeMap(headerTabs + " " + DateFormats3.underscoreDateTimeFormat.format(new Date(bonRec.timestamp)), lines);
      SharedListenerRegistry.getInstance().notifyObjectListeners(1001, map);
    }
    if (AppConfig3.getInstance().smsSendAtMarcaj) documentLogic.accept(receipt, mailRecipients);
    AppLog.logDebug(this, "BON " + receipt);

    saveBonText(bonRec.minValue, receipt);
    activityLog.recordActivity(currentUser.id, headerTabs);
  }


  /**
   * Each line gets parentId from the most recent earlier line whose rank is in this line's
   * category product ids, or -1 if there is none. The lines have to be walked in order because
   * only lines already saved can be parents. Product ids are cached per rank for the length of
   * this call.
   */
  private void attachOrderLines(Vector saleLines, Order2 r,
                                       int transactionId) throws SQLException {
    Map categoryCache = new Hashtable();
    Vector savedLines = new Vector();
    for (Iterator iterator = saleLines.iterator(); iterator.hasNext();) {
      SaleLine2 saleLine = (SaleLine2) iterator.next();

      // category holds the order id on sale lines; adjustOrderStock and returnLine read it back as
      // an order id.
      saleLine.category = r.id;
      int elementId = saleLine.rank;
      Vector<Integer> productIds = (Vector<Integer>) categoryCache.get(elementId);
      if (productIds == null){
        productIds = catalog.getCategoryProductIds(elementId);
        categoryCache.put(elementId, productIds);
      }
      int parentId = -1;
      for (int i = savedLines.size() - 1; i >= 0; i--) {
        SaleLine2 s = (SaleLine2) savedLines.get(i);
        if (productIds.contains(s.rank)){
          // The first id of a saved line exists only once saveSale has filled ids.
          parentId = s.ids.get(0);
          break;
        }
      }
      saleLine.lineNumber = parentId;
      saveSale(saleLine, transactionId, parentId);
      savedLines.add(saleLine);
    }
  }

  public final void updateOrderTimestamp(Order2 r, Date date) {
    try {
      OrdersImpl dao = this.getOrdersDao();
      dao.updateTime.setTimestamp(1, new Timestamp(date.getTime()));
      dao.updateTime.setInt(2, r.id);
      dao.updateTime.execute();

      // The production copy of the time is updated only when an orders DAO is configured. Both
      // updates are committed together.
      if (this.ordersDao != null) {
        ProductieDao productieDao = this.ordersDao.getProductieDao();
        productieDao.updateTime.setTimestamp(1, new Timestamp(date.getTime()));
        productieDao.updateTime.setInt(2, r.id);
        productieDao.updateTime.execute();
      }

      transactionManager.commit();

    }
    catch (SQLException e) {
      AppLog.logException(this, e);
    }
    finally {
      transactionManager.close();
    }
  }

  public final void processSale(Vector saleLines,
                                     Order2 orderRecord, TableInfo2 tableInfo,
                                     Sectie section,
                                     AbstractPrinter placePrinter) {
    processSaleWithFlag(saleLines, orderRecord, tableInfo, section, false, placePrinter);
  }

  public final void processSaleWithFlag(Vector saleLines,
                                               Order2 orderRecord, TableInfo2 tableInfo,
                                               Sectie section,
                                               boolean doFiscalise,
                                               AbstractPrinter placePrinter) {
    ReceiptOptions labelFormatter = new ReceiptOptions();
    processSaleInTransaction(saleLines, orderRecord, tableInfo, section,
                             doFiscalise, placePrinter,
                             null, orderRecord.user,
                             labelFormatter);
  }

  /**
   * Printing and saving run in one transaction that is rolled back on SQLException. The section
   * handler still runs afterwards even if the transaction failed.
   */
  public final void processSaleInTransaction(Vector saleLines,
                                                  Order2 orderRecord,
                                                  TableInfo2 tableInfo, Sectie section,
                                                  boolean fiscalise,
                                                  AbstractPrinter placePrinter,
                                                  Client printZone,
                                                  int userId,
                                                  LabelBuilder labelFormatter) {
    try {
      printOrderInternal(saleLines, orderRecord, tableInfo, section,
            fiscalise, placePrinter,
            printZone, userId, labelFormatter);
      transactionManager.commit();
    }
    catch (SQLException e) {
      AppLog.logException(this, e);
      try {
        transactionManager.rollback();
      }
      catch (SQLException e1) {
        AppLog.logException(this, e1);
      }
    }
    finally {
      transactionManager.close();
    }
    if (restProducts!=null)
      restProducts.handle(section.getName());
  }

  /**
   * Marks how a line joins its neighbours sharing the same sortKey: "/" opens a group, "|"
   * continues it, "\\" closes it, and a blank means no group. A key of -1 never groups. For keys
   * 5,5,5,7 the symbols are "/", "|", "\\", " ".
   */
  private static String getConnectorSymbol(Vector saleLines, int i, int currentKey) {
    String connectorSymbol = " ";
    if (currentKey == -1)
      return connectorSymbol;
    int previousKey = -1;
    int nextKey = -1;
    if (i > 0)
      previousKey = ((SaleLine2) saleLines.elementAt(i - 1)).sortKey;
    if (i < (saleLines.size() - 1))
      nextKey = ((SaleLine2) saleLines.elementAt(i + 1)).sortKey;
    if (currentKey == previousKey) {
      if (currentKey == nextKey)
        connectorSymbol = "|";
      else
        connectorSymbol = "\\";
    }
    else {
      if (currentKey == nextKey)
        connectorSymbol = "/";
    }
    return connectorSymbol;
  }

  public final Vector loadBonTexts() {
    try {
      BonImpl dao = this.getBonDao();

      Vector texts = new Vector();
      ResultSet resultSet = dao.selectTexts.executeQuery();
      int lastBonId = -1;
      while (resultSet.next()) {
        int bonId = resultSet.getInt("nrbon");
        String text = "";
        // Rows that belong to the same bon as the row before are indented three spaces. This
        // relies on the query returning rows grouped by bon number.
        if (bonId==lastBonId)
          text+="   ";
        text += resultSet.getString("text");
        lastBonId = bonId;
        texts.add(text);
      }
      return texts;
    }
    catch (SQLException e) {
      AppLog.logException(this, e);
    }
    finally {
      try {
        transactionManager.commit();
      }
      catch (SQLException e) {
        AppLog.logException(this, e);
      }
      transactionManager.close();
    }

    // Reached only after an SQLException; the caller then gets an empty list, never null.
    return new Vector();

  }


  public final Bon2 createBon(Integer section, Integer userId) throws SQLException {
    Bon2 bonRec = new Bon2();
    // On Bon2 the field names are reversed from what they seem: maxId holds the user and minId the
    // section. After the insert, minValue is the row id and maxValue is the shown number.
    bonRec.maxId = userId;
    bonRec.minId = section;
    bonRec.timestamp = System.currentTimeMillis();
    BonImpl bonDao = this.getBonDao();
    int number = -1;
    bonDao.selectLastNumber.setInt(1, section);
    ResultSet lastNumber = bonDao.selectLastNumber.executeQuery();
    if (lastNumber.next())
      number = lastNumber.getInt(1);
    lastNumber.close();
    // With no earlier bon for the section the number starts at 0, because -1 + 1 = 0.
    bonRec.maxValue = number + 1;
    bonDao = this.getBonDao();
    bonDao.insertBon.setInt(1, bonRec.maxValue);
    bonDao.insertBon.setTimestamp(2, new Timestamp(bonRec.timestamp));
    bonDao.insertBon.setInt(3, bonRec.maxId);
    bonDao.insertBon.setInt(4, bonRec.minId);
    bonDao.insertBon.setInt(5, 1);
    bonDao.insertBon.execute();
    int id = transactionManager.getSession().lastInsertId();
    bonRec.minValue = id;
    return bonRec;
  }

  private void saveBonText(int bonId, String receiptText) throws SQLException {
    StringTokenizer tokenizer = new StringTokenizer(receiptText, "\n");
    while (tokenizer.hasMoreTokens()) {
      String line = tokenizer.nextToken();
      // Control characters, tabs included, become spaces before each line is stored. Empty lines
      // are dropped by the tokenizer.
      line = line.replaceAll("\\p{C}", " ");
      BonImpl bonDao = this.getBonDao();
      bonDao.insertLine.setString(1, line);
      bonDao.insertLine.setInt(2, bonId);
      bonDao.insertLine.execute();
    }
  }

  public final Order2 findOrder2(int orderId) {
    try {
      OrdersImpl dao = getOrdersDao();
      Order2 result = null;
      dao.selectById.setInt(1, orderId);
      ResultSet resultSet = dao.selectById.executeQuery();
      if (resultSet.next()) {
        result = OrdersImpl.readOrder(resultSet);
      }
      resultSet.close();
      return result;
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  public final Order2 loadOrder(int id) {
    Order2 o;
    try {
      // findOrder2 rethrows SQLException without declaring it; this lets the catch below compile
      if (false) {
        // Never runs; the branch exists only so the compiler accepts the SQLException catch, since
        // findOrder2 rethrows checked exceptions undeclared through rethrow$.
        throw (SQLException) null;
      }
      o = this.findOrder2(id);
    }
    catch (SQLException e) {
      AppLog.logException(this, e);
      return null;
    }
    finally {
      try {
        transactionManager.commit();
      }
      catch (SQLException e) {
        AppLog.logException(this, e);
      }

      transactionManager.close();
    }
    return o;
  }

  public final void cancelItemQuantity(int orderId, int productId,
                                        String line,
                                       User2 user, double quantity) {
    Order2 order = loadOrder(orderId);
    // loadOrder returns null on failure, and that would throw on the order.table lookup.
    TableInfo2 info = findTableSafe(order.table);
    Vector saleLines = querySales(orderId, false, -1, new ItemFilter());
    double unitsLeft = quantity;
    // Units are taken from matching lines in query order until the requested quantity runs out.
    // For quantity 3 over lines of 2 and 5, the return takes 2 and then 1.
    for (int i = 0; ( (i < saleLines.size()) && (unitsLeft > 0)); i++) {
      SaleLine2 saleLine = (SaleLine2) saleLines.elementAt(i);
      if (saleLine.type == productId) {
        double qty = saleLine.discount;
        if (qty >= unitsLeft)
          qty = unitsLeft;
        try {
          // Listeners hear of a deletion only while the order's stop time is still later than the
          // clock's timestamp.
          if (order.stopTime > clock.getTimestamp(1).getTime()) {
            notifyLineDeleted(saleLine, order, info, qty);
          }
        } catch (SQLException e) {
          AppLog.logException(this, e);
        } finally {
          try {
            transactionManager.commit();
          } catch (SQLException e) {
            AppLog.logException(this, e);
          }
          transactionManager.close();
        }
        logLineReturn(order, saleLine, user, "Modificat cantitatea la produsul " +
                      line + " nota " + orderId, qty, info);
        unitsLeft -= qty;
      }
    }
  }

  private void notifyLineDeleted(SaleLine2 saleLine, Order2 order,
                                   TableInfo2 info, double qty) {
    Hashtable ht = new Hashtable();
    ht.put("sale", saleLine);
    ht.put("timestamp", new Timestamp(order.stopTime));
    ht.put("idLocatie", info.locationId);
    ht.put("numeNota", "Nota " + order.id);
    ht.put("quantity", qty);
    notifyObjectListeners(105, ht);

  }

  public final void logLineReturn(Order2 order, SaleLine2 saleLine, User2 user,
                                  String message, double quantity, TableInfo2 table) {
    returnLine(order, saleLine, user, message, quantity, table, null, true);

  }

  public final void returnLine(Order2 order, SaleLine2 saleline, User2 user,
                                String message, double quantity,
                                TableInfo2 tableInfo, AbstractPrinter receiptDestination, boolean regenerateBon) {
    try {
      adjustOrderStock(saleline,
                        user.id, message, quantity, regenerateBon);
      // discount is used as the line quantity, and it is reduced in memory even if the stock
      // transaction rolls back.
      saleline.discount = saleline.discount - quantity;
      if (regenerateBon) {
        activityLog.recordActivity(user.id, "Retur " + saleline.itemName + " " + AppUtils.formatCurrency(quantity));
      }
      transactionManager.commit();
    }
    catch (SQLException e) {
      AppLog.logException(this, e);
      try {
        transactionManager.rollback();
      }
      catch (SQLException e1) {
        AppLog.logException(this, e1);
      }
    }
    finally {
      transactionManager.close();
    }
    try {
      User2 ospatar = getOrdersDao().findUserByOrder(saleline.category);
      String textAlarma = "Produs (" + ospatar.displayName + ") sters: " + AppUtils.formatFixed(quantity) +
                          " * " + saleline.itemName + " = " + AppUtils.formatFixed(saleline.unitPrice * quantity) + " LEI" +
                          " autorizat de " + user.displayName + " la " + DateFormats3.dashDateMinuteFormat.format(new Date());
      Map map = buildNodeMap(textAlarma, new String[0]);
      SharedListenerRegistry.getInstance().notifyObjectListeners(1002, map);
      if (AppConfig3.getInstance().smsSendAtSaleRemoval)
        documentLogic.accept(textAlarma, mailRecipients);
    }
    catch (SQLException e) {
      AppLog.logException(this, e);
    }
    finally {
      try {
        transactionManager.commit();
      }
      catch (SQLException e) {
        AppLog.logException(this, e);
      }
      transactionManager.close();
    }
    // Everything below prints a negative "Retur" bon and records it for production. It happens
    // only when printing returns is enabled.
    if (!AppConfig3.getInstance().printReturStergere)
      return; //daca nu e setat printarea retururior, iesi mai devreme
    //Printeaza stergerea
    String hourMinute = DateFormats3.hourMinuteFormat.format(new Date(order.startTime));

    try {
      Product product = catalog.findCachedProduct(saleline.type);
      Categorie category = getCategory(product.getIdCategorie());
      Sectie section = catalog.findSectionByKey(category.getId());
      Bon2 bonRec = createBon(section.getId(), order.user);

      transactionManager.commit();
      transactionManager.close();
      Vector receiptLines = new Vector();
      // Price and quantity are negated so that the return bon shows up as a credit.
      String formattedLinePrice = AppUtils.formatFixed(-quantity * saleline.unitPrice);
      String description = "";
      String unitPrice = "";
      if (AppConfig3.getInstance().livrariUseBarcodePrinter) {
        description += saleline.description;
      }
      else {
        unitPrice = AppUtils.formatCurrency(-quantity) + " ";
        if (Validators.correctString(saleline.description)) {
          description += " (" + saleline.description + ") ";
        }
      }

      String line = unitPrice + saleline.productName + " Retur";
      String formattedUnitPrice = AppUtils.formatCurrency(-quantity);
      if (AppConfig3.getInstance().livrariUseBarcodePrinter)
        formattedUnitPrice = "--";
      receiptLines.add(new ReceiptLine2(line, formattedUnitPrice, formattedLinePrice, description, -1, new Vector(), null));

      String bonTitle = "";
      if (AppConfig3.getInstance().livrariUseBarcodePrinter) {
        bonTitle = buildKeyWithName(hourMinute, order.id, tableInfo.locationId) + " " + order.detalii;
      }
      else {
        if (AppConfig3.getInstance().bonNumbering)
          bonTitle = "Nr " + bonRec.maxValue;
        if (AppConfig3.getInstance().livrariUseNotaNumberAsBonNumber)
          bonTitle = "Comanda Nr " + order.id;
      }

      Option2 receiptLocation = getLocation(tableInfo.locationId);

      String location = "";
      if (AppConfig3.getInstance().bonMarcajPrintMasa)
        location = labelWithLocatie(tableInfo.name, tableInfo.locationId);

      String personalizedClientName = user.firstName;
      String[] vectorBonFields = getDeliveryFields(order);

      String deliveryAddrCaption = vectorBonFields[0];
      String deliveryNameCaption = vectorBonFields[1];
      String deliveryPhoneCaption = vectorBonFields[2];
      String deliveryNotaCaption = vectorBonFields[3];

      dialogs.printReceipt(receiptLines, personalizedClientName, section.getName(), location, bonTitle, order.protocol,
                   AppConfig2.getInstance().copiesBonComanda,
                   section,
                   receiptLocation,
                   formattedLinePrice,
                   null,
                   deliveryNotaCaption, true,
                   deliveryAddrCaption, deliveryNameCaption, deliveryPhoneCaption);

      User2 userByOrder = UserService.getInstance().findUser(order.user);
      if (ordersDao != null && !tableInfo.virtual) {
        String comment = "";
        if (AppConfig3.getInstance().productieUseOrderId)
          comment = buildProductionKey(order.id, tableInfo.locationId, DateFormats3.hourMinuteFormat.format(new Date(order.startTime)), order.adresaLivrare, deliveryPhoneCaption);
        else
          comment = labelWithLocatie(tableInfo.name, tableInfo.locationId);

        ordersDao.insertRecord(comment, "", userByOrder.id,
                               section.getId(), category.getId(),
                               product.getId(),
                               saleline.sortKey,
                               -quantity, saleline.unitPrice,
                               description,
                               order.id,
                               order.startTime);
        int id = transactionManager.getSession().lastInsertId();
        // The new production row is made the head of its own group, using the same id twice.
        ordersDao.saveGroup(id, id);
      }


      if (productionLogic != null && !tableInfo.virtual)
        productionLogic.addMessageOnChannel(section.getId(),
                                            tableInfo.locationId, saleline.itemName,
                                             quantity,
                                             order.id, saleline.description,
                                             order.startTime, saleline.createdAt,"");

      transactionManager.commit();
    }

    catch (SQLException e) {
      AppLog.logException(this, e);
      try {
        transactionManager.rollback();
      }
      catch (SQLException e1) {
        AppLog.logException(this, e);
      }
    }
    finally {
      transactionManager.close();
    }
  }

  public static String[] getDeliveryFields(Order2 order) {
    String deliveryAddrCaption = "";
    String deliveryNameCaption = "";
    String deliveryPhoneCaption = "";
    if ((order != null)
        && (order.idClient != -1)) {
      Client client = ClientManager.getInstance().getClient(order.idClient);
      if (client != null) {
        if (AppConfig3.getInstance().notaPrintAdresaClient) {
          // Each caption is cut to its configured maximum length. The address is still read even
          // if it is null, since only the order and client are checked.
          int size = Math.min(order.adresaLivrare.length(), AppConfig3.getInstance().notaPrintAdresaClientMaxSize);
          deliveryAddrCaption = order.adresaLivrare.substring(0, size);
        }
        if (AppConfig3.getInstance().notaPrintNumeClient) {
          String displayName = client.toString();
          int size = Math.min(displayName.length(), AppConfig3.getInstance().notaPrintNumeClientMaxSize);
          deliveryNameCaption = displayName.substring(0, size);
        }
        if (AppConfig3.getInstance().notaPrintTelefonClient) {
          deliveryPhoneCaption = client.getTelefoane(", ");
        }
      }
    }
    String[] vectorBonFields = new String[4];
    vectorBonFields[0] = deliveryAddrCaption;
    vectorBonFields[1] = deliveryNameCaption;
    vectorBonFields[2] = deliveryPhoneCaption;
    // The note slot is always filled, never left null, so callers can index all four entries.
    vectorBonFields[3] = "";
    if (order!=null)
      vectorBonFields[3] = order.detalii;
    return vectorBonFields;
  }

  /**
   * The items are deleted by position in the vector; an out-of-range index throws before the
   * commit runs, and that exception is not caught here.
   */
  public final void sendItemsToKitchen(int[] indices, Vector<KitchenItem> vetoredItems)
      {
      try {
        for (int i = 0, indicesLength = indices.length; i < indicesLength; i++) {
          int listPosition = indices[i];
          KitchenItem item = vetoredItems.get(listPosition);
          getSalesDao().deleteSale(item.itemId);
        }
        transactionManager.commit();
      }
      catch (SQLException e) {
        AppLog.logException(this, e);
        try {
          transactionManager.rollback();
        }
        catch (SQLException e1) {
          AppLog.logException(this, e);
        }
      }
      finally {
        transactionManager.close();
      }
  }


  private void adjustOrderStock(SaleLine2 saleline, int userId,
                                         String comment, double quantity,
                                         boolean notifyCorrection) throws SQLException {
    User2 ospatar = getOrdersDao().findUserByOrder(saleline.category);
    // A positive quantity consumes the stored sales in ids order: rows that are fully used are
    // deleted, and the last one is reduced in place. A negative quantity deletes every row no
    // matter how large it is. A quantity of zero does nothing.
    if (quantity > 0) {
      // A correction record is written only when requested, and only for positive quantities.
      if (notifyCorrection) {
        StockEvent l = new StockEvent(ospatar.id, userId, saleline.itemName,
                                                saleline.unitPrice,
                                                comment,
                                                quantity,
                                                saleline.position);
        getCorrectionsDao().record(l);
      }
      double remaining = quantity;
      Vector appliedLines = saleline.ids;

      for (int i = 0; ( (i < appliedLines.size()) && (remaining > 0)); i++) {
        Integer saleId = (Integer) appliedLines.elementAt(i);
        getOrdersDao();
        // A null row is skipped here, but the negative branch below has no such check.
        SaleLine2 s = OrdersImpl.loadFirstSale(saleId, saleline.category, transactionManager.getSession().connection);
        if (s!=null) {
          double discount = s.discount;
          if (discount <= remaining) {
            getSalesDao().deleteSale(s.getFirstId());
            remaining -= discount;
          }
          else {
            getSalesDao().updateQuantity(s.getFirstId(), discount - remaining, s.promotionId,s.productId,s.surcharge,s.unitPrice,s.groupable);
            remaining = 0;
          }
        }

      }

    }
    else if (quantity < 0) {
      Vector appliedLines = saleline.ids;
      for (int i = 0; i < appliedLines.size(); i++) {
        Integer saleId = (Integer) appliedLines.elementAt(i);
        getOrdersDao();
        SaleLine2 s = OrdersImpl.loadFirstSale(saleId, saleline.category, transactionManager.getSession().connection);
        getSalesDao().deleteSale(s.getFirstId());
      }
    }
  } //adjustOrderStock

  /**
   * On an SQLException this returns an empty vector; the transaction is still committed and
   * closed.
   */
  public final Vector<KitchenItem> findItems(Hashtable filterFields, int status) {
    Vector filteredItems = new Vector();
    try {
      filteredItems = loadSalesWithClients(filterFields, status);
    }
    catch (SQLException e) {
      AppLog.logException(this, e);
    }
    finally {
      try {
        transactionManager.commit();
      }
      catch (SQLException e) {
        AppLog.logException(this, e);
      }
      transactionManager.close();
    }
    return filteredItems;
  }

}
