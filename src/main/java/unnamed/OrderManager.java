package unnamed;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import org.mortbay.jetty.Server;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.print.AbstractPrinter;
import ro.ixsanix.productie.NewProductieLogic;
import ro.ixsanix.restaurant.store.cl.BonImpl;
import ro.ixsanix.restaurant.store.cl.ClDaoImpl;
import ro.ixsanix.restaurant.store.cl.CorrectionsImpl;
import ro.ixsanix.restaurant.store.cl.LocationsImpl;
import ro.ixsanix.restaurant.store.cl.ModPreparareDao;
import ro.ixsanix.restaurant.store.cl.OrdersImpl;
import ro.ixsanix.restaurant.store.cl.RestProductsImpl;
import ro.ixsanix.restaurant.store.cl.SalesImpl;
import ro.ixsanix.restaurant.store.cl.TablesImpl;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic$COMANDA_TYPE;
import ro.ixsanix.stocks.db.PosImpl;

/**
 * Central order logic, kept as a lazily created singleton.
 *
 * <p>Holds the DAO accessors, saves sale lines, discharges stock for orders
 * and distributes discounts over the sale lines of an order.</p>
 *
 * @see PosImpl
 * @see ProductCatalog
 */
public class OrderManager 
extends ListenerRegistry 
implements 
IdQuery, 
CallEventListener,
WeightListener,
WarehouseQuery,
TableModelApi,
ItemRepository,
UserLabelProvider,
PriceCalculator2,
ChangeLog,
OrderFilter,
Cacheable,
RowSource,
Closeable,
TimerValidator,
OrderRepository{

    private static OrderManager instance = null;
    public static double defaultMargin = 0;
    public Vector<Integer> selectedIds = new Vector<>();
    public boolean filterEnabled = false;
    EventLog clock;
    public ReportPrinter dialogs;
    private AuthService activityLog;
    public ProductCatalog catalog;
    public PluFileWriter orderStore;
    public ProductieController ordersDao;
    public NewProductieLogic productionLogic;
    public EmptyHolder bonDataStore;
    public ProductStore2 cashDevice;
    public StockLogic stockLogic;
    private Server httpServer;
    public DatabaseManager transactionManager;
    public MessageHandler restProducts;
    private NirManager dao;
    public CollectionConsumer documentLogic;
    Collection mailRecipients;
    public PriceManager dao2;
    public ListenerRegistry accessInterface;
    public Vector<WeightListener> listeners3 = new Vector<>();
    public EcrPrinter cashDao;
    public EcrPrinter settings;
    public ProductPreparationPanel fiscalPrinter;
    public Vector<CallEventListener> listeners2 = new Vector<>();
    private Hashtable cache = new Hashtable();
    private Hashtable cache2 = new Hashtable();
    public Hashtable<String, List<Integer>> productIndex = new Hashtable<>();
    private Hashtable<Integer, Double> priceCache = new Hashtable<>();
    public int nextNumber = 1;

    private Vector<EventListener> observerList = new Vector<>();
    private Object lock = new Object(); 

    @Override
    @Deprecated
    public final double priceFor(int tipProdus) {
        // This looks up the DEFAULT tag price valid at the current date.
        return PriceManager.getInstance().findPriceByTag(tipProdus, "DEFAULT", new Date());
    }

    @Deprecated
    public static double getDefaultTaxRate(int tipProdus) {
        return PriceManager.getInstance().getPriceByTag(tipProdus, "DEFAULT");
    }

    /**
     * This reads a tag price through this instance's PriceManager, unlike the static lookups
     * above.
     */
    public final double getRateFor(int tipProdus, String tag) {
        return dao2.getTagPrice(tipProdus, tag);
    }

    private OrderManager() throws SQLException {
        this.transactionManager = DatabaseManager.getInstance();
        this.activityLog = AuthService.getInstance();
        this.catalog = ProductCatalog.getInstance();
        this.clock = EventLog.getInstance();
        this.dao2 = PriceManager.getInstance();
        this.cashDevice = new ManualPromotionCalculator();
        this.stockLogic = StockLogic.getInstance();
        this.dao = NirManager.getInstance();
        this.documentLogic = new NoOpCollectionListener();
        this.mailRecipients = AppConfig3.getInstance().smsDestinations;
        this.cashDao = new DummyEcrPrinter();
        this.settings = new DummyEcrPrinter();
        // The construction time is recorded once, after all collaborators are set.
        this.clock.recordNow();
    }

    public final void addListener3(EventListener listener) {
        this.observerList.add(listener);
    }

    public final void notifyListeners2(EventMessage message) {
        for (EventListener listener : this.observerList) {
            listener.onEvent(message);
        }
    }

    public final void setAccessInterface(ListenerRegistry accessInterface) {
        // This logs the implementing class name to standard output, so you can see which interface
        // is active.
        System.out.println(new StringBuilder().append("Set acces interface: ").append(accessInterface.getClass().getName()).toString());
        this.accessInterface = accessInterface;
    }
    
    //cl dao, registered on the connection when missing
    public final synchronized ClDaoImpl getClDao() {
        DbConnection connection = this.transactionManager.openConnection();
        ClDaoImpl impl = null;
        
        // The loop repeats fetch until an implementation is registered on this connection. If
        // register never makes fetch succeed, this loop does not end. The same pattern is used by
        // every DAO getter below.
        while(impl == null) {
            impl = (ClDaoImpl)this.transactionManager.fetch(ClDaoImpl.class, connection);
            if (impl == null) {
                this.transactionManager.register(ClDaoImpl.class.getName(), connection);
            }
        }
        return impl;
    }
    //tables dao
    public final synchronized TablesImpl getTablesDao() {
        DbConnection connection = this.transactionManager.openConnection();
        TablesImpl impl = null;
        while(impl == null) {
            impl = (TablesImpl)this.transactionManager.fetch(TablesImpl.class, connection);
            if (impl == null) {
                this.transactionManager.register(TablesImpl.class.getName(), connection);
            }

        }
        return impl;
    }
    //orders dao
    public final synchronized OrdersImpl getOrdersDao() {
        DbConnection connection = this.transactionManager.openConnection();
        OrdersImpl impl = null;
        while(impl == null) {
            impl = (OrdersImpl)this.transactionManager.fetch(OrdersImpl.class, connection);
            if (impl == null) {
                this.transactionManager.register(OrdersImpl.class.getName(), connection);
            }
        }
        return impl;
    }
    //sales
    public final synchronized SalesImpl getSalesDao() {
        DbConnection connection = this.transactionManager.openConnection();
        SalesImpl impl = null;
        while(impl == null) {
            impl = (SalesImpl)this.transactionManager.fetch(SalesImpl.class, connection);
            if (impl == null) {
                this.transactionManager.register(SalesImpl.class.getName(), connection);
            }
        }
        return impl;
    }
    private synchronized BonImpl getBonDao() {
        DbConnection connection = this.transactionManager.openConnection();
        BonImpl impl = null;
        
        while(impl == null) {
            impl = (BonImpl)this.transactionManager.fetch(BonImpl.class, connection);
            if (impl == null) {
                this.transactionManager.register(BonImpl.class.getName(), connection);
            }
        }
        return impl;
    }
    
    //corrections dao
    public final synchronized CorrectionsImpl getCorrectionsDao() {
        DbConnection connection = this.transactionManager.openConnection();
        CorrectionsImpl impl = null;
        while(impl == null) {
            impl = (CorrectionsImpl)this.transactionManager.fetch(CorrectionsImpl.class, connection);
            if (impl == null) {
                this.transactionManager.register(CorrectionsImpl.class.getName(), connection);
            }
        }
        return impl;
    }
    //locations dao
    public final synchronized LocationsImpl getLocationsDao() {
        DbConnection connection = this.transactionManager.openConnection();
        LocationsImpl impl = null;
        while(impl == null) {
            impl = (LocationsImpl)this.transactionManager.fetch(LocationsImpl.class, connection);
            if (impl == null) {
                this.transactionManager.register(LocationsImpl.class.getName(), connection);
            }
        }
        return impl;
    }
    //rest products dao
    public final synchronized RestProductsImpl getRestProductsDao() {
        DbConnection connection = this.transactionManager.openConnection();
        RestProductsImpl impl = null;
        while(impl == null) {
            impl = (RestProductsImpl)this.transactionManager.fetch(RestProductsImpl.class, connection);
            if (impl == null) {
                this.transactionManager.register(RestProductsImpl.class.getName(), connection);
            }
        }
        return impl;
    }
    //pos dao
    public final synchronized PosImpl getPosDao() {
        DbConnection connection = this.transactionManager.openConnection();
        PosImpl impl = null;
        
        while(impl == null) {
            impl = (PosImpl)this.transactionManager.fetch(PosImpl.class, connection);
            if (impl == null) {
                this.transactionManager.register(PosImpl.class.getName(), connection);
            }
        }
        return impl;
    }
    
    //mod preparare dao    
    public final synchronized ModPreparareDao getModPreparareDao() {
        DbConnection connection = this.transactionManager.openConnection();
        ModPreparareDao dao = null;
        while(dao == null) {
            dao = (ModPreparareDao)this.transactionManager.fetch(ModPreparareDao.class, connection);
            if (dao == null) {
                this.transactionManager.register(ModPreparareDao.class.getName(), connection);
            }
        }
        return dao;
    }
    
    /**
     * Returns -1 when no tips product is configured and -2 when it is missing from the catalog.
     */
    public final double computeDiscount(Order2 order) {
        // Worked example: non-tips lines totalling 200 at tipsPercent 10 give 20. If payments sum
        // to 230, which is more than 200, the result becomes the overpayment, 30. Lines of the
        // tips product itself are left out of the total.
        int tipsProductId = AppConfig3.getInstance().codProdusTips;
        // A tips product id of zero or less means tips are not configured, and -1 is returned.
        if (tipsProductId > 0) {
            if (this.catalog.findProduct(tipsProductId) == null) {
                return -2.0D;
            } else {
                double total = 0.0D;
                Vector sales = this.querySales(order.id, true, -1, new EmptyCallback());

                for(int i = 0; i < sales.size(); ++i) {
                    PromoItem sale;
                    if ((sale = (PromoItem)sales.elementAt(i)).type != tipsProductId) {
                        total += sale.totalDiscount();
                    }
                }

                double result = total * AppConfig3.getInstance().tipsPercent / 100.0D;
                Vector payments = PaymentRepository.getInstance().getPaymentsSafely(order.id, -1);
                PaymentRepository.getInstance();
                double paid;
                if ((paid = PaymentRepository.sumAmounts(payments)) > total) {
                    result = paid - total;
                }

                return result;
            }
        } else {
            return -1.0D;
        }
    }

    /**
     * This reads the tips product from configuration without checking it. If the product is not in
     * the catalog, product is null and the call to getIdCategorie fails. computeDiscount reports
     * that case as -2.
     */
    public final void addDiscountLine(Order2 order, double amount, AbstractPrinter printer) {
        int tipsProductId = AppConfig3.getInstance().codProdusTips;
        Vector sales = this.querySales(order.id, true, -1, new EmptyCallback());

        for(int i = 0; i < sales.size(); ++i) {
            sales.elementAt(i);
        }
        Vector lines = new Vector();
        Product product = this.catalog.findProduct(tipsProductId);
        // The tips line has quantity 1 and carries the whole amount given. Its timestamp is the
        // current time.
        lines.add(this.buildDiscountLine(product, 1.0D, "", order.id, -1, -1, System.currentTimeMillis(), amount, 0, null));
        this.processSale(lines, order, this.findTableSafe(order.table), this.catalog.findSectionByKey(product.getIdCategorie()), printer);
    }

    /**
     * Retrieves singleton instance of the OrderManager.
     * 
     * <p>Implements lazy initialization pattern. Handles SQLException during initialization
     * by logging the error and resetting number parser.</p>
     * 
     * @return OrderManager instance
     */
    public static synchronized OrderManager getInstance() {
        // The method is synchronized so that only one instance is created when several threads
        // call it first.
        if (instance == null) {
            try {
                instance = new OrderManager();
            } catch (SQLException e) {
                AppLogger.logException(OrderManager.class, e);
                NumberParser.reset();
            } catch (Exception e) {
                AppLogger.logException(OrderManager.class, e);
                NumberParser.reset();
            }
        }

        return instance;
    }

    /**
     * Saves a sale line to the database.
     * <p>Writes all sale attributes, stores the sale's reference text when set
     * and links the sale to its parent sale.</p>
     * 
     * @param sale The PromoItem object containing sale details
     * @param orderId The ID of the order/bill
     * @param parentSaleId The parent sale ID; when not positive the sale is its own parent
     * @return The updated PromoItem object with new sale ID
     * @throws java.sql.SQLException if database operation fails
     */
    public final PromoItem saveSale(PromoItem sale, int orderId, int parentSaleId) throws SQLException {
        SalesImpl impl = this.getSalesDao();
        impl.saleInsert.setInt(1, sale.category);
        impl.saleInsert.setInt(2, sale.type);
        impl.saleInsert.setDouble(3, sale.extraDiscount);
        impl.saleInsert.setDouble(4, sale.unitPrice);
        impl.saleInsert.setDouble(5, sale.threshold);
        impl.saleInsert.setInt(6, sale.promotionId);
        impl.saleInsert.setTimestamp(7, new Timestamp(sale.createdAt));
        impl.saleInsert.setString(8, sale.description);
        impl.saleInsert.setInt(9, sale.sortKey);
        impl.saleInsert.setDouble(10, sale.surcharge);
        // A client id of zero or less is stored as SQL NULL (type 4 is java.sql.Types.INTEGER).
        // minItems and groupId follow the same rule.
        if (sale.clientId <= 0) {
            impl.saleInsert.setNull(11, 4);
        } else {
            impl.saleInsert.setInt(11, sale.clientId);
        }

        impl.saleInsert.setInt(12, orderId);
        impl.saleInsert.setInt(13, sale.usageCount);
        impl.saleInsert.setString(14, sale.label);
        impl.saleInsert.setString(15, sale.notes);
        impl.saleInsert.setDouble(16, sale.minValue);
        impl.saleInsert.setDouble(17, sale.maxValue);
        impl.saleInsert.setInt(18, sale.maxUses);
        // The boolean is stored as the integer 1 or 0.
        impl.saleInsert.setInt(19, sale.groupable ? 1 : 0);
        int minItems;
        if ((minItems = sale.minItems) > 0) {
            impl.saleInsert.setInt(20, minItems);
        } else {
            impl.saleInsert.setNull(20, 4);
        }

        int groupId;
        if ((groupId = sale.groupId) > 0) {
            impl.saleInsert.setInt(21, groupId);
        } else {
            impl.saleInsert.setNull(21, 4);
        }

        impl.saleInsert.setInt(22, sale.productId);
        
        impl.saleInsert.execute();
        // The new sale id is read from the connection after the insert, so it must come before any
        // other insert on that connection.
        int saleId = this.transactionManager.openConnection().nextId();
        // The reference text is written in its own commit, rollback and end block. A failure there
        // is only logged, and the sale itself is still returned with its id.
        if (sale.reference != null) {
            String reference = sale.reference;
            try {
                SalesImpl pictureImpl = this.getSalesDao();
                pictureImpl.salePictureInsert.setInt(1, saleId);
                pictureImpl.salePictureInsert.setString(2, reference);
                pictureImpl.salePictureInsert.execute();
                this.transactionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);

                try {
                    this.transactionManager.rollback();
                } catch (SQLException e1) {
                    AppLogger.logException(this, e1);
                }
            } finally {
                this.transactionManager.endTransaction();
            }
        }

        sale.addId(saleId);
        // A sale without a positive parent becomes its own parent, so every sale row has a parent
        // link.
        if (parentSaleId <= 0) {
            this.getSalesDao().setParentSale(saleId, saleId);
        } else {
            this.getSalesDao().setParentSale(saleId, parentSaleId);
        }

        return sale;
    }

    private boolean recordSales(Order2 order, ClOrder clOrder, boolean force, StockLogic$COMANDA_TYPE type) throws SQLException {
        boolean allDischarged = true;
        Vector sales = new Vector();
        // Stock is discharged only for fiscal or protocol orders, unless force is set. Otherwise
        // nothing is recorded and true is returned.
        if (order.fiscal || order.protocol || force) {
            TableInfo table = this.findTableSafe(order.table);
            getOrdersDao();
            // The grouping flag passed here is the negation of descarcareSeparareByIdSale, which
            // keeps the loading consistent with the merge key built below.
            sales.addAll(OrdersImpl.loadSalesForOrder(order.id, !AppConfig3.getInstance().descarcareSeparareByIdSale, -1, -1, this.transactionManager.openConnection().connection, new EmptyCallback()));
            Vector movements = new Vector();

            for(int i = 0; i < sales.size(); ++i) {
                PromoItem sale = (PromoItem)sales.elementAt(i);
                Timestamp stopTime = new Timestamp(order.stopTime);
                int tableId = table.tableId;
                String documentNote = clOrder.documentNote;
                boolean printable = clOrder.printable;
                boolean protocol = order.protocol;
                int minItems = sale.minItems;
                Product product = this.catalog.getCachedProduct(sale.type);
                boolean discharged = this.dischargeProduct(product, sale.discount, sale.getFirstId(), tableId, stopTime, documentNote, new MovementCollector(minItems), movements, printable, protocol, this, sale.groupId);
                // Every line is still discharged even after one fails. The result reports only
                // whether all of them succeeded.
                allDischarged = allDischarged && discharged;
            }

            // merge the collected movements per location, client and option (and sale, when configured)
            Hashtable merged = new Hashtable();
            for(int i = 0; i < movements.size(); ++i) {
                SyncRecord movement = (SyncRecord)movements.elementAt(i);
                String key = movement.locationId + "_" + movement.clientId + "_" + movement.optionId;
                if (AppConfig3.getInstance().descarcareSeparareByIdSale) {
                    key = key + "_" + movement.productId;
                }

                SyncRecord existing;
                if ((existing = (SyncRecord)merged.get(key)) != null) {
                    existing.amount += movement.amount;
                } else {
                    merged.put(key, movement);
                }
            }

            for (SyncRecord movement : (Collection<SyncRecord>) merged.values()) {
                this.stockLogic.recordMovement(movement.clientId, movement.locationId, movement.amount, movement.productId, movement.date, movement.text, movement.active, movement.deleted, type, movement.optionId, order.id);
            }
        }

        return allDischarged;
    }

    /**
     * Descarca stocul pentru fiecare produs al comenzii.
     *
     * @param order comanda
     * @param documentNote textul documentului
     * @throws java.sql.SQLException
     */
    public final void processSaleLines(Order2 order, String documentNote) throws SQLException {
        TableInfo table = this.findTableSafe(order.table);
        getOrdersDao();
        Vector sales = OrdersImpl.loadSalesForOrder(order.id, true, -1, -1, this.transactionManager.openConnection().connection, new EmptyCallback());

        for(int i = 0; i < sales.size(); ++i) {
            PromoItem sale = (PromoItem)sales.elementAt(i);
            this.addSaleLine(sale, new Timestamp(order.stopTime), table.tableId, documentNote, false, sale.discount, order.fiscal, order.protocol);
        }
    }

    public final boolean addSaleLine(PromoItem sale, Timestamp date, int tableId, String documentNote, boolean reverse, double discount, boolean fiscal, boolean protocol) throws SQLException {
        Product product = this.catalog.findCachedProduct(sale.type);
        double amount = discount;
        // A reversed line discharges the negated amount, which returns the stock taken by the
        // original line.
        if (reverse) {
            amount = -discount;
        }

        // The movements collected here go into a throwaway vector and are not merged. Each line is
        // recorded on its own.
        this.dischargeProduct(product, amount, sale.getFirstId(), tableId, date, documentNote, new SimpleStocksUpdater(), new Vector<SyncRecord>(), fiscal, protocol, this, sale.groupId);
        return true;
    }

    /**
     * Dates are read from params under startLabel and stopLabel. If either is missing, a
     * NullPointerException is thrown; only SQLException is caught and turns into an empty vector.
     */
    public final Vector getSalesBetween(Hashtable params) {
        try {
            Date startDate = (Date)params.get(LabelConstants.startLabel);
            Date endDate = (Date)params.get(LabelConstants.stopLabel);
            Vector report = this.getSalesDao().getSalesReport(new Timestamp(startDate.getTime()), new Timestamp(endDate.getTime()));
            this.transactionManager.commit();
            this.transactionManager.endTransaction();
            return report;
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return new Vector();
        }
    }

    /**
     * Runs {@link #cancelOrder(Order2)} in a transaction, rolling back on failure.
     * 
     * @param order The Order2 object
     */
    public final void commitOrder(Order2 order) {
        // cancelOrder and the commit share one transaction. On failure, the rollback comes before
        // the error is logged, and the transaction is always ended.
        try {
            this.cancelOrder(order);
            this.transactionManager.commit();
        } catch (SQLException e) {
            try {
                this.transactionManager.rollback();
            } catch (SQLException e1) {
                AppLogger.logException(this, e1);
            }

            AppLogger.logException(this, e);
        } finally {
            this.transactionManager.endTransaction();
        }

    }
    /**
     * Loads the order's sales and passes them, with an {@link OrderLineUpdater}, to the sale processing.
     * @param order the order
     * @throws java.sql.SQLException if a database error occurs.
     */
    public final void cancelOrder(Order2 order) throws SQLException {
        getOrdersDao();
        // Sales are loaded ungrouped here, so each sale row receives its own share of the
        // discount.
        Vector sales = OrdersImpl.loadSalesForOrder(order.id, false, -1, -1, this.transactionManager.openConnection().connection, new EmptyCallback());
        this.applyDiscounts(order, sales, new OrderLineUpdater(this));
    }

    private void applyDiscounts(Vector<PromoItem> items, Order2 order) throws SQLException {
        double reducereValorica = order.reducereValorica;
        double puncteConsumate = order.puncteConsumate;
        // Distribution runs when either value is zero or above. Their sum is spread, so a negative
        // value of one reduces the amount taken from the other.
        if (reducereValorica >= 0.0D || puncteConsumate >= 0.0D) {
            this.distributeDiscount(items, reducereValorica + puncteConsumate, new AmountGetter());
        }
    }

    /**
     * Spreads the discount over the lines in order, each line taking at most its own value.
     */
    private void distributeDiscount(Vector<PromoItem> lines, double totalDiscount, ItemAmountFunction calc) throws SQLException {
        // Worked example: a discount of 15 over line A (price 10, quantity 1) and line B (price 5,
        // quantity 2). A takes 10 and moves quantity 1 into its surcharge, leaving 0. B takes the
        // remaining 5 and moves quantity 1, leaving 1. Once the discount is used up, later lines
        // are not touched.
        double remaining = totalDiscount;
        for (PromoItem line : lines) {
            if (remaining > 0.0D) {
                double price;
                // When a line has no discount price, its extraDiscount is used as the unit price
                // for both the line total and the quantity share.
                if ((price = line.discount) == 0.0D) {
                    price = line.extraDiscount;
                }

                double quantity;
                double lineTotal = (quantity = calc.amountOf(line)) * price;
                double portion;
                // A line never absorbs more than its own total, so the remaining discount cannot
                // go negative. Any discount left after the last line stays undistributed.
                if (remaining > lineTotal) {
                    remaining -= lineTotal;
                    portion = lineTotal;
                } else {
                    portion = remaining;
                    remaining -= remaining;
                }

                // The discount is recorded as a quantity, portion divided by unit price, and moved
                // from the line's quantity into its surcharge. Quantity plus surcharge stays
                // constant for each line.
                double quantityShare = portion / price;
                double newSurcharge = line.surcharge + quantityShare;
                this.getSalesDao().updateSaleDetails(line.getFirstId(), price, line.promotionId, line.productId, newSurcharge, quantity - quantityShare, line.groupable);
            }
        }
    }
    
    /**
     * Processes the given sales of an order in a transaction, rolling back on failure.
     * 
     * @param order The Order2 object containing order details
     * @param sales The Vector of sales associated with the order
     * @param listener The SaleRecorder applied to the sales
     */
    public final void settleOrder(Order2 order, Vector sales, SaleRecorder listener) {
        // Any SQLException rolls back everything done by the listener, and endTransaction always
        // runs.
        try {
            this.applyDiscounts(order, sales, listener);
            this.transactionManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);

            try {
                this.transactionManager.rollback();
            } catch (SQLException e1) {
                AppLogger.logException(this, e1);
            }
        } finally {
            this.transactionManager.endTransaction();
        }

    }
}
