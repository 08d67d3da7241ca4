package unnamed;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.productie.NewProductieLogic;
import ro.ixsanix.restaurant.modules.rezervari.RezervariDao;
import ro.ixsanix.restaurant.store.cl.ClDaoImpl;
import ro.ixsanix.restaurant.store.cl.OrdersImpl;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

public class OrderManager extends ListenerRegistry implements IdQuery, CallEventListener, WeightListener, WarehouseQuery, TableModelApi, ItemRepository, UserLabelProvider, PriceCalculator2, ChangeLog, OrderFilter, Cacheable, RowSource, Closeable, TimerValidator, OrderRepository {

    private static OrderManager instance = null;
    public static double defaultMargin = 0.0;
    public ProductStore2 cashDevice;
    public StockLogic stockLogic;
    Collection mailRecipients;
    public EcrPrinter cashDao;
    public EcrPrinter settings;
    public Vector<Integer> selectedIds = new Vector<>();
    private UserActivityLog activityLog;
    public ProductCatalog catalog;
    public OrderSupport orderSupport;
    public NewProductieLogic productieLogic;
    public OrderTools orderTools;
    public TransactionManager transactionManager;
    public Vector<WeightListener> listeners3 = new Vector<>();
    public Vector<CallEventListener> listeners2 = new Vector<>();
    private Hashtable cache = new Hashtable<>();
    private Hashtable<Integer, Double> loadedIngredientsMap = new Hashtable<>();
    private Vector<OrderObserver> orderObservers = new Vector<>();

    public final void printProforma(Order2 b2, RestaurantTable table) {
        try {
            // The order is passed to cancelOrder before printing, and the whole step commits as
            // one unit.
            cancelOrder(b2);
            printOrderBody(b2, table, null, false, -1);
            activityLog.logAction(b2.user, "Proforma " + b2.id);
            transactionManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                transactionManager.rollback();
            } catch (SQLException e2) {
                AppLogger.logException(this, e2);
            }
        } finally {
            transactionManager.release();
        }
    }

    public final void printIntermediate(Order2 b2, RestaurantTable table) {
        try {
            cancelOrder(b2);
            printOrderBodyWithFinder(b2, table, null, false, -1, new LooseItemFinder(), 0);
            // Sales left on the order after the intermediate print are deleted. This uses a nested
            // commit and release inside the outer transaction, and the outer commit and release
            // run again afterwards.
            Vector vector = querySales(b2.id, false, 0, new EmptyCallback());
            if (vector.size() != 0) {
                try {
                    for (int i = 0; i < vector.size(); i++) {
                        int id = ((PromoItem) vector.elementAt(i)).getFirstId();
                        getSalesDao().deleteSale(id);
                    }
                    transactionManager.commit();
                } catch (SQLException e) {
                    AppLogger.logException(this, e);
                    try {
                        transactionManager.rollback();
                    } catch (SQLException e2) {
                        AppLogger.logException(this, e2);
                    }
                } finally {
                    transactionManager.release();
                }
            }

            activityLog.logAction(b2.user, "Intermediara " + b2.id);
            transactionManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                transactionManager.rollback();
            } catch (SQLException e3) {
                AppLogger.logException(this, e3);
            }
        } finally {
            transactionManager.release();
        }
    }

    /**
     * Runs inside the caller's transaction. The sales are printed under key -1 of the section map,
     * then every id of every sale is deleted.
     */
    public final void settleSales(Order2 b2, RestaurantTable table, Vector<PromoItem> sales) throws SQLException {
        Hashtable sectionMap = new Hashtable<>();
        sectionMap.put(-1, sales);
        printOrderBodyMap(b2, table, null, false, sectionMap);
        if (sales.size() == 0) {
            return;
        }
        for (int i = 0; i < sales.size(); i++) {
            for (Integer id : sales.elementAt(i).ids) {
                getSalesDao().deleteSale(id.intValue());
            }
        }
    }

    public final Vector getRecentOrders() {
        try {
            Connection connection = transactionManager.openHolder().connection;
            ResultSet rs = null;
            Timestamp now = DateUtils.nowTimestamp();
            rs = SqlUtils.executeQuery("select current_timestamp", connection);
            if (rs.next()) {
                Timestamp timestamp = rs.getTimestamp(1);
                if (timestamp != null) {
                    now = timestamp;
                }
            }
            rs.close();
            // The reprint window is counted back from the database clock, falling back to local
            // time, so client clock drift does not shift it. Example: 30 minutes gives now minus
            // 1,800,000 ms.
            long dt2 = now.getTime() - ((PosSettings.getInstance().ordersReprintableMinutes * 60) * 1000);
            Timestamp timestamp2 = new Timestamp(dt2);
            Vector orders = getOrdersDao().findOrdersClosedAfter(timestamp2);
            Vector vector = orders;
            return vector;
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            Vector vector2 = new Vector<>();
            return vector2;
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException e3) {
                AppLogger.logException(this, e3);
            }
            transactionManager.release();
        }
    }

    public final void printReceipt(Order2 b2, RestaurantTable table) {
        printOrderBody(b2, table, null, false, -1);
    }

    /**
     * Closes an order without committing. The caller owns the transaction, as payOrderNow shows.
     * An order with no sales is deleted together with its payment ids, and no document, barcode or
     * notification follows. This method always resets defaultMargin.
     */
    public final void payOrder(Order2 order, Timestamp timestamp) throws SQLException {
        getOrdersDao();
        Vector sales = OrdersImpl.loadSalesForOrder(order.id, true, -1, -1, transactionManager.openHolder().connection, new EmptyCallback());
        if (sales.size() == 0) {
            PaymentRepository.getInstance().updatePaymentIds(order.id, -1, -1);
            getOrdersDao().deleteOrderAndSales(order.id);
        } else {
            String barcode = nextBarcode("barcodePrefix", "barcodeGenerator_index");
            OrdersImpl barcodeDao = getOrdersDao();
            barcodeDao.updateBarcodeStatement.setString(1, barcode);
            barcodeDao.updateBarcodeStatement.setInt(2, order.id);
            barcodeDao.updateBarcodeStatement.execute();
            // Status 4 is set only on the in-memory order. The barcode and close date are written
            // through the prepared statements.
            order.status = 4;
            Timestamp dt2 = null;
            OrdersImpl ordersDao = getOrdersDao();
            int idx = order.id;
            ordersDao.selectCloseDateStatement.setInt(1, idx);
            ResultSet rs;
            if ((rs = ordersDao.selectCloseDateStatement.executeQuery()).next()) {
                dt2 = rs.getTimestamp(1);
            }
            rs.close();
            // An explicit timestamp overrides the stored close date. If neither exists, dt is null
            // when it reaches getDateForType.
            Timestamp dt = dt2;
            if (timestamp != null) {
                dt = timestamp;
            }
            dt = getDateForType(3, dt);
            order.stopTime = dt.getTime();
            OrdersImpl closeDateDao = getOrdersDao();
            closeDateDao.updateCloseDateStatement.setTimestamp(1, dt);
            closeDateDao.updateCloseDateStatement.setInt(2, order.id);
            closeDateDao.updateCloseDateStatement.execute();
            String comment = "Nota " + order.id;
            boolean fiscal = true;
            // The fiscal flag of the order counts only in piratMode; otherwise the document is
            // always written as fiscal.
            if (PosSettings.getInstance().piratMode) {
                fiscal = order.fiscal;
            }
            ClDaoImpl clDao = getClDao();
            clDao.insertDocumentStatement.setTimestamp(1, dt);
            clDao.insertDocumentStatement.setString(2, comment);
            clDao.insertDocumentStatement.setInt(3, order.id);
            clDao.insertDocumentStatement.setInt(4, fiscal ? 1 : 0);
            clDao.insertDocumentStatement.setInt(5, StockLogic.COMANDA_TYPE.EFECTUAT.getIdTip());
            clDao.insertDocumentStatement.execute();
            // This closes the holder opened earlier in this method, before the payment and client
            // work that follows.
            transactionManager.openHolder().close();
            Vector payments = PaymentRepository.getInstance().getPayments(order.id);
            int tableId = order.table;
            RestaurantTable table = findTable(tableId);
            Option2 tableLocation = getLocation(table.locationId);
            int clientId;
            // An idClient of -1 means the order has no client, so client transactions and loyalty
            // points are both skipped.
            if ((clientId = order.idClient) != -1) {
                if (PosSettings.getInstance().addTranzactieClientAtCloseOrder) {
                    for (int i = 0; i < payments.size(); i++) {
                        PaymentEntry2 entry = (PaymentEntry2) payments.elementAt(i);
                        int accountNo;
                        // Only payment types linked to an account (idTipCont > 0) create a client
                        // transaction; the amount is entered as a negative.
                        if ((accountNo = TipPlataService.getInstance().queryById(entry.paymentTypeId).idTipCont) > 0) {
                            String comment2 = comment;
                            if (PosSettings.getInstance().contClientLocationOnDetalii) {
                                comment2 = comment2 + " (" + tableLocation.name + ")";
                            }
                            ClientManager.getInstance().insertTransaction(accountNo, clientId, -entry.amount, comment2);
                        }
                    }
                }
                if (Validators.correctString(PosSettings.getInstance().fidelitatePuncteLaNota)) {
                    String comm2 = comment;
                    if (PosSettings.getInstance().contClientLocationOnDetalii) {
                        comm2 = comm2 + " (" + tableLocation.name + ")";
                    }
                    comm2 = comm2 + " / " + DateFormats3.dashDateFormat.format(dt);
                    double remainingPoints;
                    // Consumed points are drawn from balances in the order loadAccountBalances
                    // returns them. Example: need 50 and balances 30, 40 take 30 and then 20.
                    // Balances that are zero or negative are skipped. If all positive balances
                    // together fall short, the remainder is left unrecorded.
                    if ((remainingPoints = order.puncteConsumate) > 0.0) {
                        // Consumed points are taken from the client's positive balances, in order, until covered
                        Iterator iterator = ClientManager.getInstance().loadAccountBalances(clientId, -1).iterator();
                        while (iterator.hasNext()) {
                            Account_Balance account = (Account_Balance) iterator.next();
                            double accountBalance;
                            if ((accountBalance = account.amount) > 0.0) {
                                double amount;
                                if (accountBalance > remainingPoints) {
                                    amount = remainingPoints;
                                } else {
                                    amount = accountBalance;
                                }
                                remainingPoints -= amount;
                                ClientManager.getInstance().insertTransaction(account.account.id, clientId, -amount, comm2);
                            }
                            if (remainingPoints <= 0.0) {
                                break;
                            }
                        }
                    }
                    // The points adjustments are written first, then the order total is added to
                    // the client with the same comment.
                    double total = sumOrdersTotal(order.id, -1);
                    ClientManager.getInstance().addTransaction(clientId, total, comm2);
                }
            }
            if (PosSettings.getInstance().registruCasaAdaugaIncasareLaInchidereNota) {
                for (int i = 0; i < payments.size(); i++) {
                    PaymentEntry2 entry = (PaymentEntry2) payments.elementAt(i);
                    // The link joins order id, payment label and formatted amount, for example
                    // "order_12_Cash_50.00". A cash entry is added only when a cash register is
                    // mapped to that payment type and location.
                    String link = "order_" + order.id + "_" + entry.label + "_" + NumberParser.formatValue(entry.amount);
                    NirManager nirManager = NirManager.getInstance();
                    int locationId = table.locationId;
                    Cash_Register_Entry cashRegisterEntry = nirManager.getCashRegisterDao().findCashEntry(entry.paymentTypeId, locationId);
                    if (cashRegisterEntry != null) {
                        nirManager.addNirEntry(entry.amount, "BF " + order.id, "", tableLocation.name, cashRegisterEntry.key, dt, new Vector(), link);
                    }
                }
            }
            // Only locations whose order value is 2 flag the table and close the bookings linked
            // to this order.
            if (tableLocation.order == 2) {
                setTableFlag(tableId, true);
                CalendarService service = CalendarService.getInstance();
                int id = order.id;
                RezervariDao rezervariDao = service.getDao();
                rezervariDao.closeOrderBookingsStatement.setInt(1, id);
                rezervariDao.closeOrderBookingsStatement.execute();
            }
            notifyObjectListeners(104, order);
            activityLog.logAction(order.user, "Incasat " + order.id);
        }
        defaultMargin = 0.0;
    }

    public final void payOrderNow(Order2 order) {
        try {
            payOrder(order, (Timestamp) null);
            transactionManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                transactionManager.rollback();
            } catch (SQLException e4) {
                AppLogger.logException(this, e4);
            }
        } finally {
            transactionManager.release();
        }
    }

    public final Categorie getCategory(int categoryId) {
        return catalog.findCategoryByIdSafe(categoryId);
    }

    public final boolean isPayable(Order2 order) {
        try {
            return canSettle(order);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return false;
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException e2) {
                AppLogger.logException(this, e2);
            }
            transactionManager.release();
        }
    }

    /**
     * Reads payments inside the transaction that isPayable commits and releases.
     */
    private boolean canSettle(Order2 order2) throws SQLException {
        Vector payments = PaymentRepository.getInstance().getPaymentsForRange(order2.id, -1);
        // Zero or one payment can always be settled. More than one needs both registers ready.
        if (payments.size() <= 1) {
            return true;
        }
        return (cashDao.isReady() && settings.isReady());
    }

    public final void printFiscalSeparated(Order2 order, boolean paidFlag) {
        try {
            printSeparatedBons(order, paidFlag);
            transactionManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                transactionManager.rollback();
            } catch (SQLException e2) {
                AppLogger.logException(this, e);
            }
        } finally {
            transactionManager.release();
        }
    }

    /**
     * synchronized so that split prints of one manager do not interleave. There is one receipt per
     * distinct client index returned for the order.
     */
    private synchronized void printSeparatedBons(Order2 order2, boolean paidFlag) throws SQLException {
        OrdersImpl dao = getOrdersDao();
        int id = order2.id;
        Vector values = new Vector<>();
        dao.selectIndexesStatement.setInt(1, id);
        ResultSet resultSet = dao.selectIndexesStatement.executeQuery();
        while (resultSet.next()) {
            values.add(Integer.valueOf(resultSet.getInt(1)));
        }
        resultSet.close();
        Vector vector2 = values;
        AppLogger.logFine(this, "PrintBonFiscalSeparat order : " + order2.id + " Indexes : " + vector2);
        int i = 0;
        while (i < vector2.size()) {
            int clientId = ((Integer) vector2.elementAt(i)).intValue();
            printBonForSplit(order2, paidFlag, clientId, loadSalesForOrder(order2, clientId));
            i++;
        }
    }

    /**
     * Three paths: if no payment was made and the secondary register is not started, a non-fiscal
     * print goes to the secondary register (or only a log line for the dummy printer); if the
     * secondary register is started, the split goes to both registers; otherwise the primary
     * register prints, with the secondary register as a copy when bonFiscalDublu is set.
     */
    private void printBonForSplit(Order2 order2, boolean paidFlag, int salesIdx, Vector<PromoItem> sales) {
        if (!paidFlag && !settings.isStarted()) {
            if (this.settings instanceof DummyEcrPrinter) {
                String line = "dummy ecr";
                AppLogger.logFine(this, line);
                System.out.println(line);
                return;
            }
            printWithDevice(order2, false, this.settings, null, true, salesIdx, sales);
            return;
        }
        if (settings.isStarted()) {
            // Sales on the selected positions go to the secondary register; payments are split in proportion
            Vector payments = PaymentRepository.getInstance().getPaymentsSafely(order2.id, salesIdx);
            Vector primarySales = new Vector<>();
            Vector secondarySales = new Vector<>();
            Vector primaryPayments = new Vector<>();
            Vector secondaryPayments = new Vector<>();
            double accM2 = 0.0;
            double accD = 0.0;
            double accM1 = 0.0;
            for (int i = 0; i < sales.size(); i++) {
                PromoItem sale = sales.elementAt(i);
                if (selectedIds.contains(sale.position)) {
                    String line = "Adaug vanzarea la casa secundara : " + sale.productName;
                    System.out.println(line);
                    AppLogger.logFine(this, line);
                    secondarySales.add(sale);
                    accD += sale.totalDiscount();
                } else {
                    primarySales.add(sale);
                    accM2 += sale.totalDiscount();
                }
                accM1 += sale.totalDiscount();
            }
            // Each payment is split by the discounted-total share of each side. Example: payment
            // 100, secondary 30 of a 120 total, gives 25 secondary and 75 primary. Both halves are
            // rounded to 2 decimals separately, so their sum can differ from the original by a
            // cent.
            for (int i = 0; i < payments.size(); i++) {
                PaymentEntry2 pe = (PaymentEntry2) payments.elementAt(i);
                // If accM1 is zero (no sales, or totals that cancel out), these divisions give NaN
                // or infinity instead of throwing.
                double v1 = (pe.amount * accD) / accM1;
                double v2 = (pe.amount * accM2) / accM1;
                primaryPayments.add(new PaymentEntry2(pe.paymentTypeId, RoundingUtils.roundDecimals(v2, 2), pe.description, pe.label, pe.flag, pe.reference));
                secondaryPayments.add(new PaymentEntry2(pe.paymentTypeId, RoundingUtils.roundDecimals(v1, 2), pe.description, pe.label, pe.flag, pe.reference));
            }
            // The two registers print on separate threads, so their output and completion order
            // are not coordinated with each other or with the caller.
            Thread thread = new OrderSaveThread(this, order2, paidFlag, primarySales, primaryPayments, salesIdx);
            thread.start();
            thread = new ReportThread(this, order2, paidFlag, secondarySales, secondaryPayments, salesIdx);
            thread.start();
            return;
        }
        EcrPrinter printer = null;
        if (PosSettings.getInstance().bonFiscalDublu) {
            printer = this.settings;
        }
        printWithDevice(order2, paidFlag, cashDao, printer, paidFlag, salesIdx, sales);
    }

    /**
     * A sectionFilter of -1 loads every sale; any other value limits the sales to that
     * client_index. An orderId of 0 or less drops the order filter. On SQL error an empty list is
     * returned. Rows are ordered with positive values first, then by sale date.
     */
    private Vector<PromoItem> loadSalesForOrder(Order2 order2, int sectionFilter) {
        Vector<PromoItem> result = new Vector<>();
        try {
            getOrdersDao();
            int orderId = order2.id;
            Connection connection = transactionManager.openHolder().connection;
            LooseItemFinder finder = new LooseItemFinder();
            StringBuilder query = new StringBuilder("select sales.id as id, sales.id_product as id_product, sales.id_promotion as id_promotion, sales.id_suprapromotie as id_suprapromotie, sales.quantity_float as quantity_float, sales.saledate as saledate, sales.ppu as ppu, sales.ppu_original as ppu_original, sales.discount as discount, sales.printed, sales.facturata, sales.mod_preparare as mod_preparare, sales.id_platou as id_platou, sales.freeS1, sales.freeS2, sales.freeD1, sales.freeD2, sales.freeI1, products.label as nume_produs, products.sectie_label as nume_sectie, coalesce(sales.id_servire, -1) as id_servire, sales.ignore_promo,  subcategories.id as subcategoryId, subcategories.id_category as categoryId, ")
                    .append("coalesce(sales.id_lot, -1) as id_lot, coalesce(sales.id_magazie_forced, -1) as id_magazie_forced, coalesce(promos.label, '') as nume_promotie, coalesce(suprapromos.label, '') as nume_suprapromotie, id_order from sales inner join products on sales.id_product = products.id inner join subcategories on products.id_subcategory = subcategories.id ")
                    .append("left outer join promotions promos on sales.id_promotion = promos.id left outer join promotions suprapromos on sales.id_suprapromotie = suprapromos.id where 1 = 1 ")
                    .append(orderId > 0 ? " and id_order = " + orderId : "");
            String filter;
            switch (sectionFilter) {
                case -1:
                    filter = "";
                    break;
                default:
                    // The filter value is an int concatenated into the SQL, so only numbers can
                    // reach it.
                    filter = " and sales.client_index = " + sectionFilter;
                    break;
            }
            query.append(filter);
            String sql = query.toString();
            boolean includePlatou = true;
            String orderBy = " order by sign(ppu*quantity_float) desc, saledate ";
            sql = sql + orderBy;
            result = OrdersImpl.loadSalesByQuery(orderId, includePlatou, connection, finder, sql);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            transactionManager.release();
        }
        return result;
    }

    private void printWithDevice(Order2 b2, boolean fiscal, EcrPrinter primary, EcrPrinter secondary, boolean keepData, int clientIndex, Vector<PromoItem> sales) {
        printOrderReceipt(b2, fiscal, primary, secondary, keepData, sales, PaymentRepository.getInstance().getPaymentsSafely(b2.id, clientIndex), clientIndex);
    }

    /**
     * Always fiscal, on the primary register, with the given sales and payments passed in instead
     * of being loaded.
     */
    public final void printSplitBon(Order2 b2, Vector<PromoItem> sales, Vector<PaymentEntry2> payments, int mode) {
        printOrderReceipt(b2, true, cashDao, null, true, sales, payments, mode);
    }

    private void printOrderReceipt(Order2 order, boolean fiscal, EcrPrinter primary, EcrPrinter secondary, boolean includeCl, Vector<PromoItem> sales, Vector<PaymentEntry2> payments, int clientIndex) {
        // Command orders never print a receipt and never change the fiscal flag.
        if (order.isCommand()) return;
        try {
            // The fiscal flag is saved before printing, so it persists even if nothing is printed
            // below.
            order.fiscal = fiscal;
            getOrdersDao().saveFiscal(order);
            UserRecord clerk = activityLog.getUser(order.user);
            Client client = ClientManager.getInstance().getClient(order.idClient);
            String code = buildUniqueCode(clerk.displayName, order.id);
            Vector<String> remarks = new Vector<>();
            // Balance remarks go between blank lines and appear only for a client with id > 0 when
            // bonFiscalPrintContDetails is set.
            if (order.idClient > 0) {
                if (PosSettings.getInstance().bonFiscalPrintContDetails) {
                    Vector balances = ClientManager.getInstance().getAccountBalances(order.idClient, -1);
                    remarks.add(" ");
                    for (int i = 0; i < balances.size(); i++) {
                        Account_Balance ab = (Account_Balance) balances.elementAt(i);
                        String name = ab.description;
                        double amount = ab.amount;
                        remarks.add(name + "=" + AppUtils.formatFixed(amount));
                    }
                    remarks.add(" ");
                }
            }
            String codFiscal = order.codFiscal;
            String delivery = order.adresaLivrare;
            SalesDataProvider rowSource = new SalesDataProvider(this, order);
            RestaurantTable table = findTable(order.table);
            Option2 location = getLocation(table.locationId);
            String tableName = table.tableLabel;
            String locationName = location.name;
            int idClient = order.idClient;
            // Protocol orders are printed only when the protocol markup allows a fiscal receipt
            if (includeCl && !(order.protocol && (PosSettings.getInstance().protocolAdaosComercial < 0 || !PosSettings.getInstance().protocolAdaosComercialPrintBF)) && sales.size() > 0) {
                printReceiptLines(primary, secondary, sales, payments, clerk, client, code, remarks, order.id, codFiscal, delivery, rowSource, idClient, locationName, tableName, clientIndex);
            }
            transactionManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                transactionManager.rollback();
            } catch (SQLException e3) {
                AppLogger.logException(this, e3);
            }
        } finally {
            transactionManager.release();
        }
    }

    /**
     * Prints on the primary register only, with no order, clerk or client: order id and client id
     * are -1 and the client index is 0.
     */
    public final void printSaleReceipt(Vector<PromoItem> sales, Vector<PaymentEntry2> payments, String receiptNumber, Vector<String> info, String codFiscal, String deliveryAddress, ReceiptDataProvider dataProvider, String locationName, String tableName) throws SQLException {
        printReceiptLines(cashDao, null, sales, payments, null, null, receiptNumber, info, -1, codFiscal, deliveryAddress, dataProvider, -1, locationName, tableName, 0);
    }
}
