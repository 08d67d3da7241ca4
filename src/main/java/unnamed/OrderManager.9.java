package unnamed;
import com.j256.ormlite.logger.LoggerFactory$1;
import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import jxl.write.WriteException;
import org.xml.sax.SAXException;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.restaurant.store.cl.ClDaoImpl;
import ro.ixsanix.restaurant.store.cl.LocationsImpl;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.StockViewPanel;
import ro.prinezo.utils.noarch.Validators;

public class OrderManager extends ListenerRegistry implements IdQuery, CallEventListener, WeightListener, WarehouseQuery, TableModelApi, ItemRepository, UserLabelProvider, PriceCalculator2, ChangeLog, OrderFilter, Cacheable, RowSource, Closeable, TimerValidator, OrderRepository {
 private static OrderManager instance = null;
 /**
  * Default margin shared by every instance; zero until set elsewhere.
  */
 public static double defaultMargin = 0;
 public PromotionCalculator cashDevice;
 public StockLogic stockLogic;
 public CollectionConsumer documentLogic;
 Collection mailRecipients;
 public EcrPrinter cashDao;
 public EcrPrinter settings;
 EventLog clock;
 public ReportPrinter dialogs;
 private AuthService activityLog;
 public ProductCatalog catalog;
 public ProductieController ordersDao;
 public DatabaseManager transactionManager;
 public Vector<CallEventListener> listeners2 = new Vector<CallEventListener>();
 private Hashtable<Integer, Double> priceCache = new Hashtable<Integer, Double>();

 /**
  * Inserts a new enabled location and returns it with its database id; returns null if the insert
  * or commit fails, after rolling back.
  */
 public final Option2 addLocation(String pName, int pOrder, String pLabel) {
  Option2 cLoc = null;
  try {
   cLoc = new Option2(-1, pName, pOrder,
                            true, pLabel,
                            true, false, null);
   LocationsImpl locationsDao = getLocationsDao();
   locationsDao.insertStatement.setString(1, cLoc.name);
   locationsDao.insertStatement.setInt(2, cLoc.sortOrder);
   locationsDao.insertStatement.setString(3, cLoc.label);
   locationsDao.insertStatement.setBoolean(4, cLoc.enabled);
   locationsDao.insertStatement.execute();
   // The id is read from the session right after the insert and before commit, so it refers to
   // this row; moving the commit earlier would lose that link.
   cLoc.id = transactionManager.getSession().lastInsertId();
   transactionManager.commit();
   // Listeners are told only after a successful commit, so they never see a location that was
   // rolled back.
   notifyListeners(54);
  } catch (SQLException ex) {
   AppLogger.logException(this, ex);

   try {
    transactionManager.rollback();
   } catch (SQLException iex) {
    AppLogger.logException(this, iex);
   }

   return null;
  } finally {
   transactionManager.release();
  }

  return cLoc;
 }

 /**
  * Walks every order of the given location for any user, paying those in status 5 before logging
  * each one as closed, then commits once for the whole batch.
  */
 public final void closeOpenOrders(Option2 cl, UserRecord user) {
  try {
   // A user id of -1 means no user filter, so orders of all users in this location are included.
   for (Order2 o : getOrdersDao().findOrdersFiltered(-1, cl.id)) {
    // orders still waiting for payment are paid before closing
    if (o.status == 5) {
     payOrder(o, null);
    }

    activityLog.logAction(user.id, "Inchis LaPlata Order : " + o.id);
   }

   // A single commit covers all payments, so a failure on any order rolls back every payment made
   // in this call.
   transactionManager.commit();
  } catch (SQLException ex) {
   AppLogger.logException(this, ex);

   try {
    transactionManager.rollback();
   } catch (SQLException iex) {
    AppLogger.logException(this, ex);
   }
  } finally {
   transactionManager.release();
  }
 }

 /**
  * Deletes every order that has no sales and returns true only if no orders remain afterwards.
  */
 public final boolean purgeEmptyOrders() {
  try {
   for (Object cl : loadLocations(-1)) {
   }

   // With -1 for both user and location, this lists open orders across the whole system.
   Vector orders = getOrdersDao().findOrdersFiltered(-1, -1);

   if (orders.size() > 0) {
    for (Order2 ord : (Vector<Order2>) orders) {
     if (getOrdersDao().loadSalesForOrder(ord.id, true, -1, -1, transactionManager.getSession().connection, new EmptyCallback()).size() == 0) {
      //delete orders without sales
      PaymentRepository.getInstance().updatePaymentIds(ord.id, -1, -1);
      getOrdersDao().deleteOrderAndSales(ord.id);
     }
    }
   }

   transactionManager.commit();
   boolean allOk = true;

   // The check runs after the commit, so any order that still has sales makes the result false.
   if (getOrdersDao().findOrdersFiltered(-1, -1).size() > 0) {
    allOk = false;
   }

   return allOk;
  } catch (SQLException ex) {
   AppLogger.logException(this, ex);
   return false;
  } finally {
   // This second commit runs on every path, including after an SQL error, so partial deletions are
   // committed rather than rolled back.
   try {
    transactionManager.commit();
   } catch (SQLException iex) {
    AppLogger.logException(this, iex);
   }
   transactionManager.release();
  }
 }

 /**
  * Returns an empty vector instead of throwing when the query fails, so callers cannot tell a
  * failure from having no orders.
  */
 public final Vector getOrders(int pUserId, int pLocation) {
  try {
   return getOrdersDao().findOrdersFiltered(pUserId, pLocation);
  } catch (SQLException ex) {
   AppLogger.logException(this, ex);
  } finally {
   try {
    transactionManager.commit();
   } catch (SQLException iex) {
    AppLogger.logException(this, iex);
   }
   transactionManager.release();
  }

  return new Vector<Order2>();
 }

 /**
  * Builds two texts: index 0 is the printable report and index 1 is a one-line summary joined with
  * " ; ". Both are empty strings when no section had sales or discount.
  */
 private String[] buildReportText(int pUserId, int pRangeId, Option2 pCl, boolean pCloseReport, boolean pFiscal) throws SQLException {
  boolean ok = false;
  String[] htmlText = new String[] { "", "" };
  StringBuffer pText = new StringBuffer();

  for (Sectie sectie : catalog.getSections()) {
   boolean added = false;
   double[] totals;
   int locationId = -1;
   String locationLabel = "";

   if (pCl != null) {
    locationId = pCl.id;
    locationLabel = "-" + pCl.name;
   }

   // The totals array holds sales in slot 0, discount in slot 1 and commission in slot 2; the
   // grand total below relies on the same layout.
   totals = getClDao().getSalesTotals(sectie.getId(), pUserId, pRangeId, locationId);

   double totalComision = totals[2];
   String textComision = "";

   if (totalComision > 0) {
    textComision = " comision " + AppUtils.formatFixed(totalComision);
   }

   double total = totals[0];
   double totalDiscount = totals[1];

   // Sections with neither sales nor discount are left out and do not count toward the non-empty
   // result.
   if ((total == 0) && (totalDiscount == 0)) {
   } else {
    String subtotal = sectie.getName() + locationLabel + " " + AppUtils.formatFixed(total) + ", discount " + AppUtils.formatFixed(totalDiscount);
    htmlText[1] = htmlText[1] + subtotal + textComision + " ; ";
    String subtotal2 = "";

    // Amounts are printed only when zPrintTotals is set; otherwise only the commission part can
    // appear in the printed text.
    if (PosSettings.getInstance().zPrintTotals) {
     subtotal2 = subtotal;
    }

    if ((subtotal2.length() > 0) || (textComision.length() > 0)) {
     // html - only if there is something to print
     htmlText[0] = htmlText[0] + "TOTAL " + subtotal2 + textComision + "\n";
    }

    added = true;
   }

   if (added) {
    ok = true;
   }
  }

  int locLoc = -1;

  if (pCl != null) {
   locLoc = pCl.id;
  }

  // Section id -1 asks for the total over all sections for the same user, range and location.
  double[] totals = getClDao().getSalesTotals(-1, pUserId, pRangeId, locLoc);
  double totalComision = totals[2];
  String textComision = "";

  if (totalComision > 0) {
   textComision = " comision " + AppUtils.formatFixed(totalComision);
  }

  double total = totals[0];
  double totalDiscount = totals[1];
  String subtotal = AppUtils.formatFixed(total) + ", discount " + AppUtils.formatFixed(totalDiscount);
  htmlText[1] = htmlText[1] + "TOTAL : " + subtotal + textComision + " Data : " + DateFormats3.isoDateFormat.format(new Date());
  String txt = "";

  if (PosSettings.getInstance().zPrintTotals) {
   txt = subtotal;
  }

  htmlText[0] = htmlText[0] + "TOTAL GENERAL " + txt + textComision + "\n";
  pText.append(htmlText[0]);

  // The payment breakdown is added only for a close report that has at least one section with
  // data.
  if (ok && pCloseReport) {
   pText.append("\n\nMonetar :\n");
   String[] pars_report = buildPaymentSummary(pUserId, pRangeId, locLoc, pFiscal);
   pText.append(pars_report[0] + "\n");
   // Cash is the grand total minus payments whose type is marked fiscal, for example a total of
   // 500 with 180 in such payments gives 320 in cash.
   double numerar = total - AppUtils.parseNumber(pars_report[2]);
   pText.append("\nTOTAL NUMERAR: " + AppUtils.formatFixed(numerar) + "\n");
  }

  htmlText[0] = pText.toString();

  if (ok) {
   return htmlText;
  }

  // Without any section data, even the grand-total lines built above are thrown away.
  return new String[] { "", "" };
 }

 /**
  * Returns the payment list in index 0 and again in index 1, plus the sum of payments of fiscal
  * type in index 2, formatted as text. Lines end in newlines when pFiscal is set, otherwise items
  * are joined with commas.
  */
 private String[] buildPaymentSummary(int pUserId, int pRangeId, int pLocation, boolean pFiscal) throws SQLException {
  double fiscalNumerarTotal = 0;
  String[] htmlText = new String[] { "", "", "" };
  Hashtable params = new Hashtable();
  // The report covers the time from clock timestamp 1 up to now.
  Date startDate = clock.getTimestamp(1);
  params.put(LabelConstants.startLabel, startDate);
  params.put(LabelConstants.stopLabel, new Date());

  if (pUserId != -1) {
   params.put("user_fo", pUserId);
  }

  Vector items = getPaymentTotals(params, pRangeId, pLocation);

  for (int i = 0; i < items.size(); i++) {
   PaymentRecord paymentRecord = (PaymentRecord) items.elementAt(i);
   String subtotal = paymentRecord.name + "=" + AppUtils.formatFixed(paymentRecord.amount);
   htmlText[0] = htmlText[0] + subtotal + (pFiscal ? "\n" : ", ");
   htmlText[1] = htmlText[1] + subtotal + (pFiscal ? "\n" : ", ");

   if (paymentRecord.fiscal) {
    fiscalNumerarTotal += paymentRecord.amount;
   }
  }

  htmlText[2] = AppUtils.formatFixed(fiscalNumerarTotal);
  return htmlText;
 }

 /**
  * Sums payments per payment type for orders in status 3 or 4, narrowed by the optional user,
  * close date range, location and groupMode. Only groupMode 2 or 3 adds a fiscal filter; any other
  * value includes both.
  */
 public final Vector<PaymentRecord> getPaymentTotals(Hashtable params, int groupMode, int pLocation) throws SQLException {
  ClDaoImpl dao = getClDao();
  String queryBase = "select sum(rest_incasari.suma) as suma, coalesce(tip_plata.name, '') as modPlata, coalesce(tip_plata.document_de_plata, 0) as documentDePlata from orders inner join users on orders.id_user = users.id inner join rest_incasari on orders.id = rest_incasari.id_order inner join tip_plata on rest_incasari.id_tip_plata = tip_plata.id inner join tables on orders.id_table = tables.id where (orders.status = 4 or orders.status = 3)";
  Integer userId = (Integer) params.get("user_fo");

  if (userId != null) {
   queryBase += (" and users.id = " + userId);
  }

  Date startDate = (Date) params.get(LabelConstants.startLabel);

  if (startDate != null) {
   queryBase += (" and orders.closedate >= '" + new Timestamp(startDate.getTime()) + "'");
  }

  Date stopDate = (Date) params.get(LabelConstants.stopLabel);

  if (stopDate != null) {
   queryBase += (" and orders.closedate <= '" + new Timestamp(stopDate.getTime()) + "'");
  }

  // Location ids of zero or below apply no location filter.
  if (pLocation > 0) {
   queryBase += (" and tables.id_locatie = " + pLocation);
  }

  switch (groupMode) {
   case 2:
    queryBase += (" and fiscal='true' ");
    break;

   case 3:
    queryBase += (" and (fiscal='false' or fiscal is null)");
    break;
  }

  // Grouping on both name and the document flag means one type name can give two rows if the flag
  // differs.
  queryBase += (" group by tip_plata.name, tip_plata.document_de_plata");
  System.out.println("S: " + queryBase);
  ResultSet rs = SqlUtils.executeQuery(queryBase, dao.connection);
  Vector totalsList = new Vector();

  while (rs.next()) {
   PaymentRecord paymentRecord;
   paymentRecord = new PaymentRecord();
   paymentRecord.amount = rs.getDouble("suma");
   paymentRecord.name = rs.getString("modPlata");
   // Only a flag value of exactly 1 counts as fiscal; null is read as 0 by coalesce in the query.
   paymentRecord.fiscal = rs.getInt("documentDePlata") == 1;
   totalsList.add(paymentRecord);
  }

  rs.close();
  return totalsList;
 }

 /**
  * Maps each closed order to its invoice id in query order. An order with several invoices keeps
  * only the last one read.
  */
 public final Map<Integer, Integer> getOrderInvoices(Hashtable params) throws SQLException {
  ClDaoImpl dao = getClDao();
  Map<Integer, Integer> retVal = Collections.synchronizedMap(new LinkedHashMap<Integer, Integer>());
  String queryBase = "select id_order, id_factura from orders inner join facturi_emise_orders feo on orders.id = feo.id_order  inner join tables on orders.id_table = tables.id where (orders.status = 4 or orders.status = 3)";
  Date startDate = (Date) params.get(LabelConstants.startLabel);

  if (startDate != null) {
   queryBase += (" and orders.closedate >= '" + new Timestamp(startDate.getTime()) + "'");
  }

  Date stopDate = (Date) params.get(LabelConstants.stopLabel);

  if (stopDate != null) {
   queryBase += (" and orders.closedate <= '" + new Timestamp(stopDate.getTime()) + "'");
  }

  ResultSet rs = SqlUtils.executeQuery(queryBase, dao.connection);

  while (rs.next()) {
   retVal.put(rs.getInt("id_order"), rs.getInt("id_factura"));
  }

  rs.close();
  return retVal;
 }

 /**
  * The device X report is printed first, then the application close report for the latest
  * timestamp range.
  */
 public final void printCloseReport(int type, UserRecord appUser, Component panel, boolean todayOnly, boolean printRecipients) throws SQLException {
  cashDao.printXReport();
  String typeTxt = "";

  switch (type) {
   case 1:
    typeTxt += "..";
    break;

   case 3:
    typeTxt += ".";
    break;
 }

  // Assumes at least one timestamp range exists; lastElement throws on an empty list.
  DateRange2 dateRangeID = (DateRange2) EventLog.getInstance().getTimestampRanges().lastElement();
  generateCloseReport("X" + typeTxt, type, dateRangeID, appUser, panel, todayOnly, printRecipients, true);

  if (appUser != null) {
   activityLog.logAction(appUser.id, "X ");
  }
 }

 /**
  * The report layout is driven by conf/closereports.xml under the user directory. Parse and IO
  * errors are logged, and no report is produced.
  */
 private void generateCloseReport(String pTitleLabel, int pRangeId, DateRange2 pDateRangeID, UserRecord appUser, Component panel, boolean todayOnly, boolean pPrintRecipients, boolean pFiscal) {
  Vector v = new Vector();

  try {
   AppUtils.parseXml(new ReportXmlHandler(this, pFiscal, v, todayOnly, pPrintRecipients, panel, appUser, pRangeId, pDateRangeID, pTitleLabel), AppPaths.getUserDir() + File.separator + "conf" + File.separator + "closereports.xml");
  } catch (IOException ex) {
   AppLogger.logException(this, ex);
  } catch (SAXException ex) {
   AppLogger.logException(this, ex);
  }
 }

 /**
  * pMode other than "excel" or "print", compared without case, loads the stock rows and then does
  * nothing with them.
  */
 public final void exportStock(Warehouse pWarehouse, String pMode, DateRange2 pDateRangeID) {
  int warehouseFilter = -1;
  String label = "ALL";

  // A null warehouse means all warehouses, and the file is labelled "ALL".
  if (pWarehouse != null) {
   warehouseFilter = pWarehouse.id;
   label = pWarehouse.name;
  }

  Vector pItems = stockLogic.getStockRows(warehouseFilter, -1, -1, -1);

  if (pMode.equalsIgnoreCase("excel")) {
   File pFile = new File(AppPaths.getUserDir() + File.separator + "stock_" + label + ".xls");

   try {
    LoggerFactory$1.writeExcel(pFile, pItems, new ExcelRowWriter("Stoc " + label, StockViewPanel.columnNames), new Hashtable());
   } catch (IOException ex) {
    AppLogger.logException(this, ex);
   } catch (WriteException ex) {
    AppLogger.logException(this, ex);
   }
  } else if (pMode.equalsIgnoreCase("print")) {
   printStock(pItems, label, pDateRangeID);
  }
 }

 public final void printSalesReport(int type, UserRecord appUser, int pLocation) throws SQLException {
  cashDao.printXReport();
  String typeTxt = "";

  switch (type) {
   case 1:
    typeTxt += "..";
    break;

   case 3:
    typeTxt += ".";
    break;
 }

  DateRange2 dateRangeID = (DateRange2) EventLog.getInstance().getTimestampRanges().lastElement();
  // Supervisor rights come from membership of group_bo_users. appUser is dereferenced here, so the
  // later null check on it never helps.
  generateSalesReport("X" + typeTxt, type, dateRangeID, appUser, AuthService.getInstance().isInGroup(appUser.id, "group_bo_users"),
                      pLocation, false);

  if (appUser != null) {
   activityLog.logAction(appUser.id, "X ");
  }
 }

 /**
  * Report steps run in order: supervisor totals, per-operator details, per-user and range reports,
  * the sales spreadsheet, sales by section, then stock. Each step has its own settings switch.
  */
 private void generateSalesReport(String pTitleLabel, int pRangeId, DateRange2 pDateRangeID, UserRecord appUser, boolean isSupervizor, int pLocation, boolean printStock) throws SQLException {
  StringBuffer pText = null;
  String locationName = "Toate locatiile";
  String labelLoc = "";
  Option2 cl = findLocation(pLocation);

  if (cl != null) {
   locationName = cl.name;
  }

  labelLoc = this.buildReportTitle(pDateRangeID, pTitleLabel + locationName + " ");

  if (isSupervizor) {
   pText = new StringBuffer();
   String[] pars = buildReportText(-1, pRangeId, cl, false, true);
   pText.append(pars[0]);

   if (PosSettings.getInstance().zPrintTotals) {
    pText.append("Monetar :\n");
    String[] pars_report = buildPaymentSummary(-1, pRangeId, pLocation, true);
    pText.append(pars_report[0]);
   }

   dialogs.showReport(labelLoc, pText.toString());
   documentLogic.accept(pars[1], mailRecipients);
  }

  if (PosSettings.getInstance().printOperatorDetails) {
   pText = new StringBuffer();
   Vector c = loadAll();

   for (int i = 0; i < c.size(); i++) {
    UserRecord ur = (UserRecord) c.elementAt(i);
    String[] pars_details = null;

    // Non-supervisors get details only for their own user; supervisors get them for every user.
    if (!isSupervizor) {
     if (ur.id == appUser.id) {
      pars_details = buildReportText(ur.id, pRangeId, cl, false, true);
     }
    } else {
     pars_details = buildReportText(ur.id, pRangeId, cl, false, true);
    }

    if (pars_details != null) {
     // Operators with no data are skipped, because buildReportText returns empty strings in that
     // case.
     if (Validators.correctString(pars_details[0]) && Validators.correctString(pars_details[1])) {
      pText.append("Detalii operator : " + ur.displayName + "\n");
      pText.append(pars_details[0]);

      if (PosSettings.getInstance().zPrintTotals) {
       pText.append("Monetar :\n");
       String[] pars_report = buildPaymentSummary(ur.id, pRangeId, pLocation, true);
       pText.append(pars_report[0] + "\n");
      }

      pText.append('\n');
     }
    }
   }

   dialogs.showReport(labelLoc, pText.toString());
  }

  if (PosSettings.getInstance().printPerUserReport && PosSettings.getInstance().zPrintTotals) {
   if (isSupervizor) {
    printUserReport(pDateRangeID, null, pLocation);
   } else {
    printUserReport(pDateRangeID, appUser, pLocation);
   }
  }

  if (isSupervizor && PosSettings.getInstance().printRangeReports && PosSettings.getInstance().zPrintTotals) {
   printRangeReport(pRangeId, pDateRangeID, pLocation);
  }

  Hashtable params = new Hashtable();
  Date startDate = clock.getTimestamp(1);
  params.put(LabelConstants.startLabel, startDate);
  params.put(LabelConstants.stopLabel, new Date());
  params.put("tip_produs_key", "All");
  File file = new File(AppPaths.getUserDir() + File.separator + "vanzari.xls");

  // Non-supervisors' spreadsheets are limited to their own sales.
  if (!isSupervizor) {
   params.put(LabelConstants.userLabel, appUser.id);
  }

  if (pLocation > 0) {
   params.put(LabelConstants.locationLabel, pLocation);
  }

  Vector items = findItems(params, pRangeId);

  try {
   LoggerFactory$1.writeExcel(file, items, new SalesReportSheet(), new Hashtable());
  } catch (IOException ex) {
   AppLogger.logException(this, ex);
  } catch (WriteException ex) {
   AppLogger.logException(this, ex);
  }

  if (isSupervizor && PosSettings.getInstance().printSectionSales) {
   boolean includeVat = PosSettings.getInstance().includeVat;
   // Items are sorted in place, so the order passed to each section print differs from the order
   // already written to the spreadsheet.
   Collections.sort(items, new StockRowComparator());
   String sections = PosSettings.getInstance().salesSections;

   if (Validators.correctString(sections)) {
    // salesSections is a comma-separated list, and each entry gets its own printout.
    Vector sections_vector = TokenUtils.parseXmlDocument(sections, ',');

    for (int i = 0; i < sections_vector.size(); i++) {
     printSalesBySection(items, pDateRangeID, (String) sections_vector.elementAt(i), includeVat);
    }
   } else {
    printSalesBySection(items, pDateRangeID, null, includeVat);
   }
  }

  if (printStock && isSupervizor) {
   Vector v = stockLogic.getWarehouses();

   for (int i = 0; i < v.size(); i++) {
    Warehouse pWarehouse = (Warehouse) v.elementAt(i);
    Hashtable pr = new Hashtable();
    pr.put("id_magazie", pWarehouse.id);

    Vector pItems = stockLogic.getStockRows(pWarehouse.id, -1, -1, -1);
    File pFile = new File(AppPaths.getUserDir() + File.separator + "stock_" + pWarehouse.name + ".xls");

    try {
     LoggerFactory$1.writeExcel(pFile, pItems, new ExcelRowWriter("Stoc " + pWarehouse.name, StockViewPanel.columnNames), new Hashtable());
    } catch (IOException ex) {
     AppLogger.logException(this, ex);
    } catch (WriteException ex) {
     AppLogger.logException(this, ex);
    }

    if (PosSettings.getInstance().printStockOnClose) {
     printStock(pItems, pWarehouse.name, pDateRangeID);
    }
   }
  }
 }

 /**
  * Both start and stop dates must be present; a missing one throws a NullPointerException here,
  * which is not caught.
  */
 public final Vector getProductionEntries(Hashtable hPareo) {
  try {
   ClDaoImpl dao = getClDao();
   Vector vFab = new Vector();
   Date startDate = (Date) hPareo.get(LabelConstants.startLabel);
   Date stopDate = (Date) hPareo.get(LabelConstants.stopLabel);
   dao.productionQuery.setTimestamp(1, new Timestamp(startDate.getTime()));
   dao.productionQuery.setTimestamp(2, new Timestamp(stopDate.getTime()));
   ResultSet r = dao.productionQuery.executeQuery();
   ProductionRecord iv;

   while (r.next()) {
    iv = new ProductionRecord();
    double qty = r.getDouble("cantitate");
    iv.quantity = qty;
    iv.productName = r.getString("produs");
    java.sql.Timestamp dt = r.getTimestamp("dateadd");
    iv.formattedDate = DateFormats3.isoDateMinuteFormat.format(dt);
    iv.productionId = r.getInt("id_productie");
    iv.warehouseId = r.getInt("id_magazie");
    iv.timestamp = dt;
    iv.unitPriceWithVat = r.getDouble("pretCuTva");
    // The line total is unit price with VAT times quantity, for example 12.5 × 4 = 50.
    iv.total = iv.unitPriceWithVat * qty;
    vFab.add(iv);
   }

   r.close();
   return vFab;
  } catch (SQLException ex) {
   AppLogger.logException(this, ex);
   return new Vector();
  } finally {
   try {
    transactionManager.commit();
   } catch (SQLException iex) {
    AppLogger.logException(this, iex);
   }

   transactionManager.release();
  }
 }

 /**
  * Lists corrections in status 1 or 3, narrowed by the optional waiter, supervisor, date range,
  * type and section. Returns an empty vector if the query fails.
  */
 public final Vector getCorrections(Hashtable params) {
  try {
   ClDaoImpl dao = getClDao();
   String queryBase = "select waiters.name as waiter, supervisers.login as supervizor, id_supervizor, ppu * quantity as suma, quantity, ppu, product, explanation as explanation, date as date, type from corrections inner join users waiters on corrections.id_waiter = waiters.id inner join users supervisers on corrections.id_supervizor = supervisers.id where ( corrections.status = 1 or corrections.status = 3) ";
   UserRecord user_fo = (UserRecord) params.get("user_fo");

   if (user_fo != null) {
    queryBase += (" and waiters.id = " + user_fo.id);
   }

   UserRecord user_bo = (UserRecord) params.get("user_bo");

   if (user_bo != null) {
    queryBase += (" and corrections.id_supervizor = " + user_bo.id);
   }

   Date startDate = (Date) params.get(LabelConstants.startLabel);

   if (startDate != null) {
    queryBase += (" and corrections.date >= '" + new Timestamp(startDate.getTime()) + "'");
   }

   Date stopDate = (Date) params.get(LabelConstants.stopLabel);

   if (stopDate != null) {
    queryBase += (" and corrections.date <= '" + new Timestamp(stopDate.getTime()) + "'");
   }

   Integer type = (Integer) params.get("retur_cancel");

   if (type != null) {
    queryBase += (" and corrections.type = " + type);
   }

   // The section filter is read under sectionLabel and matched against id_sectie.
   Integer table = (Integer) params.get(LabelConstants.sectionLabel);

   if (table != null) {
    queryBase += (" and corrections.id_sectie = " + table);
   }

   ResultSet r = SqlUtils.executeQuery(queryBase, dao.connection);
   Vector v = new Vector();

   while (r.next()) {
    String waiter = r.getString("waiter");
    String supervizor = r.getString("supervizor");
    double total = r.getDouble("suma");
    String explanation = r.getString("explanation");
    java.sql.Timestamp dt = r.getTimestamp("date");
    String dts = DateFormats3.isoDateMinuteFormat.format(dt);
    String prName = r.getString("product");
    double qty = r.getDouble("quantity");
    double ppu = r.getDouble("ppu");
    v.add(new CorrectionRow(waiter, supervizor, total, dts, prName, qty));
   }

   r.close();
   return v;
  } catch (SQLException ex) {
   AppLogger.logException(this, ex);
   return new Vector();
  } finally {
   try {
    transactionManager.commit();
   } catch (SQLException iex) {
    AppLogger.logException(this, iex);
   }

   transactionManager.release();
  }
 }
}
