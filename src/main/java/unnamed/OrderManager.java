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
import ro.ixsanix.stocks.StockTransferItem;
import ro.ixsanix.stocks.db.PosImpl;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.promo.PromotionApplyMode;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.TIP_ORDER;
import java.util.Iterator;
import java.util.StringTokenizer;
import ro.ixsanix.productie.db.ProductieDao;
import ro.prinezo.utils.noarch.Validators;
import java.util.ListIterator;
import ro.ixsanix.utils.tva.Tva;
import java.sql.Connection;
import ro.ixsanix.restaurant.modules.rezervari.RezervariDao;
import com.j256.ormlite.logger.LoggerFactory$1;
import ro.ixsanix.clienti.BiCi;
import ro.ixsanix.stocks.Stock;
import java.awt.Color;
import java.awt.Component;
import ro.ixsanix.restaurant.base.ZeroPriceNotaPrintEnum;
import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import jxl.write.WriteException;
import org.xml.sax.SAXException;
import ro.ixsanix.stocks.gui.StockViewPanel;
import java.util.Enumeration;
import java.util.Objects;
import java.io.FileWriter;
import ro.ixsanix.utils.users.gui.AdministrationPanel;
import org.mortbay.http.SocketListener;
import ro.ixsanix.contabilitate.Nir;
import ro.ixsanix.contabilitate.NirEntryFull;
import ro.ixsanix.stocks.db.StocksDao;
import java.sql.Types;
import ro.ixsanix.stocks.StockLogic.COMANDA_TYPE;
import java.text.ParseException;
import javax.swing.JOptionPane;
import ro.ixsanix.nomenclatura.db.CategoriesImpl;
import java.util.HashMap;
import java.util.Set;
import java.awt.Dimension;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.math.BigInteger;
import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeException;
import net.sourceforge.barbecue.BarcodeFactory;
import net.sourceforge.barbecue.BarcodeImageHandler;
import net.sourceforge.barbecue.linear.ean.EAN13Barcode;
import net.sourceforge.barbecue.output.OutputException;
import ro.ixsanix.contabilitate.Factura;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import javax.swing.JComponent;
import ro.ixsanix.facturi.FacturiDao;

// Restaurant order operations: kitchen bons, returns and order persistence.
// Sales queries and reports, product creation, sale lines, and order total and payment checks.
/**
 * Report and data access facade; each public query method commits and releases transactionManager
 * in its finally block, so callers get a released connection whether the query succeeded or
 * failed.
 */
/**
 * Business logic layer of the POS application.
 *
 * Responsibilities include:
 * <ul>
 *   <li>Order line transfer and splitting</li>
 *   <li>Payment totals</li>
 *   <li>Production documents and recipe costing</li>
 *   <li>XML export of products, menus, tables and payment types</li>
 *   <li>Embedded Jetty HTTP server</li>
 * </ul>
 */
/**
 * Business logic for creating and manipulating orders.
 */
/*
 * Facade for order and receipt operations.
 */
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
ItemRepository,
UserLabelProvider,
RateCache,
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
    Clock clock;
    public ReportPrinter dialogs;
    private AuthService activityLog;
    public ProductCatalog catalog;
    public PluFileWriter orderStore;
    public OrderDao ordersDao;
    public NewProductieLogic productionLogic;
    public EmptyHolder bonDataStore;
    public PromotionCalculator cashDevice;
    public StockLogic stockLogic;
    private Server httpServer;
    public DatabaseManager transactionManager;
    public MessageHandler restProducts;
    private NirManager dao;
    public DocumentLogic documentLogic;
    Collection mailRecipients;
    public PriceManager dao2;
    public ListenerRegistry accessInterface;
    public Vector<WeightListener> listeners3 = new Vector<>();
    public EcrPrinter ecrPrinter;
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
        return NumberParser.orZero(PriceManager.getInstance().findPriceByTag(tipProdus, "DEFAULT", new Date()));
    }

    @Deprecated
    public static double getDefaultTaxRate(int tipProdus) {
        return NumberParser.orZero(PriceManager.getInstance().getPriceByTag(tipProdus, "DEFAULT"));
    }

    /**
     * This reads a tag price through this instance's PriceManager, unlike the static lookups
     * above.
     */
    public final double getRateFor(int tipProdus, String tag) {
        try {
            return dao2.getTagPrice(tipProdus, tag);
        } catch (SQLException e) {
            throw rethrow(e);
        }
    }

    private OrderManager() throws SQLException {
        this.transactionManager = DatabaseManager.getInstance();
        this.activityLog = AuthService.getInstance();
        this.catalog = ProductCatalog.getInstance();
        this.clock = Clock.getInstance();
        this.dao2 = PriceManager.getInstance();
        this.cashDevice = new ManualPromotionCalculator();
        this.stockLogic = StockLogic.getInstance();
        this.dao = NirManager.getInstance();
        this.documentLogic = new QueueListFiller();
        this.mailRecipients = AppConfig3.getInstance().smsDestinations;
        this.ecrPrinter = new DummyEcrPrinter();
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
        DbConnection connection = this.transactionManager.getConnection();
        ClDaoImpl impl = null;
        
        // The loop repeats fetch until an implementation is registered on this connection. If
        // register never makes fetch succeed, this loop does not end. The same pattern is used by
        // every DAO getter below.
        while(impl == null) {
            impl = (ClDaoImpl)this.transactionManager.getStatement(ClDaoImpl.class, connection);
            if (impl == null) {
                this.transactionManager.registerStatements(ClDaoImpl.class.getName(), connection);
            }
        }
        return impl;
    }
    //tables dao
    public final synchronized TablesImpl getTablesDao() {
        DbConnection connection = this.transactionManager.getConnection();
        TablesImpl impl = null;
        while(impl == null) {
            impl = (TablesImpl)this.transactionManager.getStatement(TablesImpl.class, connection);
            if (impl == null) {
                this.transactionManager.registerStatements(TablesImpl.class.getName(), connection);
            }

        }
        return impl;
    }
    //orders dao
    public final synchronized OrdersImpl getOrdersDao() {
        DbConnection connection = this.transactionManager.getConnection();
        OrdersImpl impl = null;
        while(impl == null) {
            impl = (OrdersImpl)this.transactionManager.getStatement(OrdersImpl.class, connection);
            if (impl == null) {
                this.transactionManager.registerStatements(OrdersImpl.class.getName(), connection);
            }
        }
        return impl;
    }
    //sales
    public final synchronized SalesImpl getSalesDao() {
        DbConnection connection = this.transactionManager.getConnection();
        SalesImpl impl = null;
        while(impl == null) {
            impl = (SalesImpl)this.transactionManager.getStatement(SalesImpl.class, connection);
            if (impl == null) {
                this.transactionManager.registerStatements(SalesImpl.class.getName(), connection);
            }
        }
        return impl;
    }
    private synchronized BonImpl getBonDao() {
        DbConnection connection = this.transactionManager.getConnection();
        BonImpl impl = null;
        
        while(impl == null) {
            impl = (BonImpl)this.transactionManager.getStatement(BonImpl.class, connection);
            if (impl == null) {
                this.transactionManager.registerStatements(BonImpl.class.getName(), connection);
            }
        }
        return impl;
    }
    
    //corrections dao
    public final synchronized CorrectionsImpl getCorrectionsDao() {
        DbConnection connection = this.transactionManager.getConnection();
        CorrectionsImpl impl = null;
        while(impl == null) {
            impl = (CorrectionsImpl)this.transactionManager.getStatement(CorrectionsImpl.class, connection);
            if (impl == null) {
                this.transactionManager.registerStatements(CorrectionsImpl.class.getName(), connection);
            }
        }
        return impl;
    }
    //locations dao
    public final synchronized LocationsImpl getLocationsDao() {
        DbConnection connection = this.transactionManager.getConnection();
        LocationsImpl impl = null;
        while(impl == null) {
            impl = (LocationsImpl)this.transactionManager.getStatement(LocationsImpl.class, connection);
            if (impl == null) {
                this.transactionManager.registerStatements(LocationsImpl.class.getName(), connection);
            }
        }
        return impl;
    }
    //rest products dao
    public final synchronized RestProductsImpl getRestProductsDao() {
        DbConnection connection = this.transactionManager.getConnection();
        RestProductsImpl impl = null;
        while(impl == null) {
            impl = (RestProductsImpl)this.transactionManager.getStatement(RestProductsImpl.class, connection);
            if (impl == null) {
                this.transactionManager.registerStatements(RestProductsImpl.class.getName(), connection);
            }
        }
        return impl;
    }
    //pos dao
    public final synchronized PosImpl getPosDao() {
        DbConnection connection = this.transactionManager.getConnection();
        PosImpl impl = null;
        
        while(impl == null) {
            impl = (PosImpl)this.transactionManager.getStatement(PosImpl.class, connection);
            if (impl == null) {
                this.transactionManager.registerStatements(PosImpl.class.getName(), connection);
            }
        }
        return impl;
    }
    
    //mod preparare dao    
    public final synchronized ModPreparareDao getModPreparareDao() {
        DbConnection connection = this.transactionManager.getConnection();
        ModPreparareDao dao = null;
        while(dao == null) {
            dao = (ModPreparareDao)this.transactionManager.getStatement(ModPreparareDao.class, connection);
            if (dao == null) {
                this.transactionManager.registerStatements(ModPreparareDao.class.getName(), connection);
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
        lines.add(this.addSaleItem(product, 1.0D, "", order.id, -1, -1, System.currentTimeMillis(), amount, 0, null));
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
        int saleId = this.transactionManager.getConnection().getLastValue();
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
                this.transactionManager.discardIfClosed();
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

    private boolean recordSales(Order2 order, ClOrder clOrder, boolean force, COMANDA_TYPE type) throws SQLException {
        boolean allDischarged = true;
        Vector sales = new Vector();
        // Stock is discharged only for fiscal or protocol orders, unless force is set. Otherwise
        // nothing is recorded and true is returned.
        if (order.fiscal || order.protocol || force) {
            RestaurantTable table = this.findTableSafe(order.table);
            getOrdersDao();
            // The grouping flag passed here is the negation of descarcareSeparareByIdSale, which
            // keeps the loading consistent with the merge key built below.
            sales.addAll(OrdersImpl.loadSalesForOrder(order.id, !AppConfig3.getInstance().descarcareSeparareByIdSale, -1, -1, this.transactionManager.getConnection().connection, new EmptyCallback()));
            Vector movements = new Vector();

            for(int i = 0; i < sales.size(); ++i) {
                PromoItem sale = (PromoItem)sales.elementAt(i);
                Timestamp stopTime = new Timestamp(order.stopTime);
                // the warehouses of a product are looked up by the location of its table
                int tableId = table.locationId;
                String documentNote = clOrder.name;
                boolean printable = clOrder.fiscal;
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
        RestaurantTable table = this.findTableSafe(order.table);
        getOrdersDao();
        Vector sales = OrdersImpl.loadSalesForOrder(order.id, true, -1, -1, this.transactionManager.getConnection().connection, new EmptyCallback());

        for(int i = 0; i < sales.size(); ++i) {
            PromoItem sale = (PromoItem)sales.elementAt(i);
            this.addSaleLine(sale, new Timestamp(order.stopTime), table.locationId, documentNote, false, sale.discount, order.fiscal, order.protocol);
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
            this.transactionManager.discardIfClosed();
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
            this.transactionManager.discardIfClosed();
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
        Vector sales = OrdersImpl.loadSalesForOrder(order.id, false, -1, -1, this.transactionManager.getConnection().connection, new EmptyCallback());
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
     * @param listener The OrderItemSink applied to the sales
     */
    public final void settleOrder(Order2 order, Vector sales, OrderItemSink listener) {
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
            this.transactionManager.discardIfClosed();
        }

    }




  private Hashtable lookupTable = new Hashtable();

  private Hashtable resultCache = new Hashtable();

  private Hashtable<Integer, Double> amountsById = new Hashtable<Integer, Double>();

  private void applyDiscounts(Order2 order, Vector<PromoItem> items, OrderItemSink recorder) throws SQLException {
    if (order == null)
      return;
    int idPromotie = order.idPromotie;
    boolean applyPromotions = true;
    RestaurantTable table;
    // Promotions are applied only if the table's location enables them. Orders whose table cannot
    // be found keep promotions on.
    if (order != null && ((table = findTable(order.table)) != null))
      applyPromotions = getLocation(table.locationId).visible;
    double orderTotal = 0.0D;
    if (order != null) {
      getOrdersDao();
      // The order total used for threshold promotions is built from the items stored for the order
      // at full price, not from the items passed in.
      Collection collection = OrdersImpl.loadSalesForOrder(order.id, true, -1, -1, transactionManager.getConnection().connection, new EmptyCallback());
      for (PromoItem orderItem : (Collection<PromoItem>) collection)
        orderTotal += orderItem.discount * orderItem.threshold;
    }
    Hashtable<Integer, Vector<PromoItem>> hashtable = new Hashtable<Integer, Vector<PromoItem>>();
    Hashtable<Integer, Integer> hashtable1 = new Hashtable<Integer, Integer>();
    Map map = PromotionService.getInstance().computePromotionMap(items, orderTotal, idPromotie);
    for (PromoItem item : items) {
      // Items with zero or negative quantity get no pricing and are not recorded.
      if (item.discount <= 0.0D)
        continue;
      double d = 0.0D;
      double d1 = item.unitPrice;
      double d3 = item.threshold;
      int j = AppConfig3.getInstance().protocolAdaosComercial;
      double d4 = AppConfig3.getInstance().vanzareAdaosComercial;
      int promotionId = -1;
      int supraPromotionId = -1;
      if (order.protocol) {
        // A negative protocol markup makes protocol items free: the whole full price becomes the
        // discount.
        if (j >= 0) {
          Product product = catalog.getProduct(item.type);
          // Protocol price is acquisition price plus the configured markup percent, then VAT added
          // and rounded to cents. Example: acquisition 10.00, markup 20 and cota 0.19 give 12.00 *
          // 1.19 = 14.28.
          double d5 = buildProductPrice(product).purchasePrice * (j + 100) / 100.0D;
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
        Product product = catalog.getProduct(item.type);
        double d5 = buildProductPrice(product).purchasePrice * (d4 + 100.0D) / 100.0D;
        int i1 = product.getIdCategorie();
        Categorie categorie = catalog.loadCategoryById(i1);
        double d6 = RoundingUtils.roundHalfUp(d5 * (1.0D + TvaManager.getInstance().queryTvaById(categorie.getIdTva()).getCota()), 2);
        d = 0.0D;
        d1 = d6;
      } else {
        if (!item.groupable) {
          double d5 = item.threshold;
          long l = item.createdAt;
          Map results = this.cashDevice.calculatePromotions(item.type, item.position, item.rank, idPromotie, d5, l, orderTotal, applyPromotions, map, order.idSupraPromotie);
          PromotionResult supraResult = (PromotionResult)results.get(PromotionApplyMode.SUPRA_PROMOTIE);
          PromotionResult manualResult = (PromotionResult)results.get(PromotionApplyMode.MANUAL);
          PromotionResult automatResult = (PromotionResult)results.get(PromotionApplyMode.AUTOMAT);
          // With a positive daily discount cap, automatic and supra promotions are not applied
          // here. Only a manual promotion for an order with a client gives a discount, and it is
          // limited by the cap.
          if (AppConfig3.getInstance().maxDiscountValuePerDay > 0.0D) {
            if (order.idClient > 0 && manualResult != null) {
              d = calculateDiscountShare(order.idClient, order.startTime, manualResult, items, item);
            } else {
              d = 0.0D;
            }
            d1 = d5 - d;
            item.surcharge = d;
            item.unitPrice = d1;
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
            item.surcharge = d;
            item.unitPrice = d1;
          } 
        }
        if (promotionId != -1) {
          if (hashtable.get(Integer.valueOf(promotionId)) == null)
            hashtable.put(Integer.valueOf(promotionId), new Vector<PromoItem>()); 
          hashtable.get(Integer.valueOf(promotionId)).add(item);
        } 
      } 
      // Price-locked items keep their stored promotion ids and are not passed to the recorder.
      if (!item.groupable) {
        item.promotionId = promotionId;
        item.productId = supraPromotionId;
        recorder.record(item, item.discount, promotionId, supraPromotionId, d, d1);
      } 
    } 
    if (!hashtable.isEmpty()) {
      for (Integer key : hashtable.keySet()) {
        // Required quantity recorded for this promotion by the first loop; only promotions that
        // assigned a promotionId there have a group, so the lookup has an entry.
        int j = hashtable1.get(key).intValue();
        double d = 0.0D;
        Promotion promotion;
        // type 4 promotions: one item in every (required quantity + 1) items of the group is counted
        if ((promotion = PromotionService.getInstance().findPromotion(key.intValue())) != null && promotion.type == 4) {
          Vector<PromoItem> vector2 = hashtable.get(key);
          for (PromoItem groupItem : vector2) {
            double d4 = groupItem.discount;
            // An item with no confirmed quantity still counts toward the group through its pending
            // quantity.
            if (d4 == 0.0D)
              d4 = groupItem.extraDiscount; 
            d += d4;
          } 
          // The group is sorted before counting, so which items' units get counted depends on
          // PromoItemPriceComparator's order.
          Collections.sort(vector2, new PromoItemPriceComparator());
          int i2 = 0;
          // A required quantity of -1 leaves the count at 0, so nothing in the group is counted.
          if (j != -1)
            i2 = (int)(d / (j + 1)); 
          double d1 = 0.0D;
          if (i2 > 0) {
            for (PromoItem groupItem : vector2) {
              int i3;
              double d4 = groupItem.discount;
              if (d4 == 0.0D)
                d4 = groupItem.extraDiscount; 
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
              d1 += i3 * groupItem.unitPrice;
            }  
            distributeDiscount(vector2, d1, new AmountGetter());
          }
        } 
      } 
    } 
    // Discounts are saved for all items, including skipped and locked ones.
    applyDiscounts(items, order);
  }

  private double sumClientSales(Client client, Date from, Date to) throws SQLException {
    Hashtable criteria = new Hashtable();
    criteria.put(LabelConstants.startLabel, from);
    criteria.put(LabelConstants.stopLabel, to);
    if (client instanceof ClientPersJuridica) {
      criteria.put("client_pj", client);
    } else if (client instanceof ClientPersFizica) {
      criteria.put("client_pf", client);
    } 
    double total = 0.0D;
    Vector totals = getOrderTotals(criteria, 1);
    for (int i = 0; i < totals.size(); i++) {
      total += ((Location)totals.elementAt(i)).latitude;
    } 
    return total;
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
      transactionManager.discardIfClosed();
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
    return AppConfig3.getInstance().maxDiscountValuePerDay - d;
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
        d2 += other.surcharge * other.discount; 
    } 
    double d3 = AppConfig3.getInstance().maxDiscountValuePerDay;
    double d4 = (item.threshold - result.price) * item.discount;
    double d5 = d3 - (d1 + d2);
    // Once the cap is already used up, the remaining allowance is floored at 0 so no negative
    // discount is produced.
    if (d5 < 0.0D)
      d5 = 0.0D; 
    d4 = Math.min(d4, d5);
    return RoundingUtils.roundHalfUp(d4 / item.discount, 2);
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
      transactionManager.discardIfClosed();
    } 
  }

  public final void saveClientAndAddress(Order2 order, int idClient, String adresaLivrare) throws SQLException {
    // Both database updates run before the in-memory fields change, so the order object changes
    // only when neither update throws.
    getOrdersDao().setClient(idClient, order.id);
    getOrdersDao().setAddress(adresaLivrare, order.id);
    order.idClient = idClient;
    order.adresaLivrare = adresaLivrare;
  }

  public final void assignClientToOrder(Order2 order, int idClient, int idPromotie) throws SQLException {
    getOrdersDao().setClient(idClient, order.id);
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
      transactionManager.discardIfClosed();
    } 
  }

  public final void saveOrderType(Order2 order, TIP_ORDER tipOrder) throws SQLException {
    // Here the in-memory type is set before the update runs, so it stays changed even if the
    // statement fails.
    order.tipOrder = tipOrder;
    OrdersImpl impl = getOrdersDao();
    impl.setOrderType.setInt(1, order.tipOrder.tip);
    impl.setOrderType.setInt(2, order.id);
    impl.setOrderType.execute();
  }

  /** Deletes every sale line of the order and commits; errors are logged and rolled back. */
  public final void deleteAllOrderSales(Order2 order) {
    SqlUtils.runTransaction(() -> clearSales(order));
  }

  /** Stores the client on the order whose sales are rewritten for that client, and commits. */
  public final void updateOrderSalesToClient(Order2 order, int idClient) {
    SqlUtils.runTransaction(() -> {
      getOrdersDao().setClient(idClient, order.id);
      order.idClient = idClient;
    });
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
      transactionManager.discardIfClosed();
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
      transactionManager.discardIfClosed();
    } 
  }

  public final void saveOrderPromotion(Order2 order, int idPromotie) throws SQLException {
    OrdersImpl impl = getOrdersDao();
    impl.setPromotion.setInt(1, idPromotie);
    impl.setPromotion.setInt(2, order.id);
    impl.setPromotion.execute();
    order.idPromotie = idPromotie;
  }

  public final void setProtocol(Order2 order, boolean protocol) {
    try {
      OrdersImpl impl = getOrdersDao();
      // The flag is stored as the text "true" or "false".
      impl.setProtocol.setString(1, String.valueOf(protocol));
      impl.setProtocol.setInt(2, order.id);
      impl.setProtocol.execute();
      transactionManager.commit();
    } catch (SQLException sQLException) {
      AppLogger.logException(this, sQLException);
      try {
        transactionManager.rollback();
      } catch (SQLException sQLException1) {
        AppLogger.logException(this, sQLException1);
      } 
    } finally {
      transactionManager.discardIfClosed();
    } 
    // After the database step, a change note is broadcast to listeners whether or not the update
    // succeeded.
    String str1 = protocol ? "Setat atribut " : "Scos atribut ";
    String str2 = str1 + " PROTOCOL pe comanda " + order.id + " la data " + DateFormats3.isoDateTimeFormat.format(new Date());
    String str3 = " Data comanda";
    str3 = str3 + DateFormats3.isoDateTimeFormat.format(new Date(order.startTime));
    Map map = buildNodeMap(str2, new String[] { str3 });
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
      vector = getRestProductsDao().getRecipeIngredients(i);
      transactionManager.commit();
      transactionManager.discardIfClosed();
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
      transactionManager.discardIfClosed();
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
    List list = getPosDao().findProductStockIds(productId, i);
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
      transactionManager.discardIfClosed();
    } 
    return -1;
  }

  /**
   * Returns -1 when the statement yields no row.
   */
  private int queryCount(int id) throws SQLException {
    ClDaoImpl impl = getClDao();
    int i = -1;
    impl.selectStockIdsByRecipe.setInt(1, id);
    ResultSet resultSet = impl.selectStockIdsByRecipe.executeQuery();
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
          ConstantIdSupplier fixedIdQuery = new ConstantIdSupplier(i);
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
    for (CartItem component : (Vector<CartItem>)getRestProductsDao().getRecipeIngredients(recipeId)) {
      int i = component.productId;
      int j = component.stockLevel;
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

  public final boolean dischargeRecipe(int recipeId, double quantity, Timestamp timestamp, String note, int warehouseId, Vector<SyncRecord> records, int operation, boolean flag, boolean secondFlag, COMANDA_TYPE type, int typeArg, int typeArg2) throws SQLException {
    PriceCalculator calculator = new CommandStockHandler(this, type, typeArg, typeArg2);
    ConstantIdProvider fixedRecipeIdProvider = new ConstantIdProvider(warehouseId);
    // A recipe that maps to a stock item is discharged directly and always reports success.
    int i = queryCount(recipeId);
    if (i != -1) {
      if (warehouseId != -1)
        calculator.calculate(warehouseId, i, quantity, operation, timestamp, note, records, flag, false); 
      return true;
    } 
    boolean bool = true;
    for (CartItem component : (Vector<CartItem>)getRestProductsDao().getRecipeIngredients(recipeId)) {
      int j = component.productId;
      int k = component.stockLevel;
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
        impl.selectMaxPlatou.setInt(1, order.id);
        ResultSet resultSet = impl.selectMaxPlatou.executeQuery();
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
      transactionManager.discardIfClosed();
    } 
    return i;
  }

  public static Vector<PromoItem> filterBySection(Sectie section, Vector items) {
    Vector<PromoItem> vector = new Vector();
    for (PromoItem item : (Vector<PromoItem>)items) {
      // Only items of this section (position holds a line's section, the product's category)
      // that still have a pending quantity are kept.
      if (section.getId() == item.position && item.extraDiscount != 0.0D)
        vector.add(item); 
    } 
    return vector;
  }

  public final String getProductName(int id) {
    return getServeOptions(id).get(0).description;
  }

  public final void printOrder(Vector items, Order2 order, RestaurantTable table, Sectie section, boolean flag, int option) throws SQLException {
    printOrderInternal(items, order, table, section, flag, null, null, option, new PlainLabelResolver());
  }

  private void printOrderInternal(Vector items, Order2 order, RestaurantTable table, Sectie section, boolean flag, AbstractPrinter printer, Client client, int option, LabelResolver resolver) throws SQLException {
    prepareItemsForPrint(items, order, option);
    // Sorts the caller's vector in place.
    Collections.sort(items);
    String str = DateFormats3.hourMinuteFormat.format(new Date(order.startTime));
    OrderPrintCallback callback = new OrderPrintCallback(this, table, order, str);
    if (items.size() > 0) {
      String str1 = labelWithLocatie(table.name, table.locationId);
      Locatie option2 = getLocation(table.locationId);
      String[] arrayOfString = getDeliveryFields(order);
      printBon(items, order.user, str1, section, option2, printer, true, flag, callback, arrayOfString, client, resolver);
      for (Object item : items) {
        AppConfig3.getInstance();
      } 
    } 
  }

  /**
   * Saves the lines about to go to the kitchen that are not saved yet and records who sent them.
   * A line goes to the kitchen once by its quantity not yet sent (extraDiscount, which
   * filterBySection keeps): saved, it is read back with that quantity as sent (discount). The
   * sales' printed flag is left alone: it says paid (OrdersImpl.readSale, PromoItem.required).
   */
  private void prepareItemsForPrint(Vector items, Order2 order, int userId) throws SQLException {
    // lines not saved yet (a charge the program posts itself, e.g. a hotel night) are saved on the order first
    Vector unsaved = new Vector();
    for (Object item : items) {
      if (((PromoItem) item).ids.isEmpty()) {
        unsaved.add(item);
      }
    }
    attachOrderLines(unsaved, order, userId);
    if (userId > 0 && items.size() > 0) {
      activityLog.logAction(userId, "Comanda " + order.id);
    }
  }

  public final String buildReceiptText(Vector<PromoItem> saleLines,
                                               String location,
                                               Sectie targetSection,
                                               Locatie receiptLocation,
                                               AbstractPrinter overrideDestination,
                                               boolean printTotals,
                                               boolean saveToFile,
                                               OrderPrintListener orderAccumulator,
                                               String[] vectorBonFields,
                                               Client selectedClient,
                                               AppUser currentUser,
                                               PromoLimits bonRec,
                                               LabelResolver personalizationBuilder)
          throws SQLException {

    Vector receiptEntries = new Vector();
    double orderTotal = 0;
    String lastCategory = null;
    Hashtable barcodePrintRegistry = new Hashtable();

    for (int i = 0; i < saleLines.size(); i++) {
      PromoItem entry = saleLines.elementAt(i);
      // The amount is extraDiscount times unitPrice, so extraDiscount acts as the quantity here; 2
      // * 12.50 adds 25.00 to the order total.
      double unitAmount = entry.extraDiscount * entry.unitPrice;
      orderTotal += unitAmount;
      int zone = entry.clientId;
      String zoneLabel = "";
      if (zone > 0) {
        // Only the first serve option's description is used; an empty result for a positive zone
        // would throw here.
        Vector<CodeDescriptionPair> productInfo = loadServeOptions(zone);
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
        receiptEntries.add(new BonLine("", "", "", "", -1, null, null));

      // A "---- zone ----" separator goes in each time the zone label changes from the previous
      // line, but never before the first line, since lastCategory starts null.
      if ((lastCategory != null) && (!lastCategory.equalsIgnoreCase(zoneLabel)) && (!AppConfig3.getInstance().livrariUseBarcodePrinter)) {
        receiptEntries.add(new BonLine("---- " + zoneLabel + " ----", "", "", "", -1, null, null));
      }
      Vector barCodes = new Vector();
      if (AppConfig3.getInstance().livrariUseBarcodePrinter)
        barCodes = catalog.getCategoryProductIds(entry.rank);

      receiptEntries.add(new BonLine(line, "", AppUtils.formatFixed(unitAmount), description, entry.rank, barCodes, description2));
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
                        PrintSettings.getInstance().copiesBonComanda,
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
                                  Locatie receiptLocation,
                                  AbstractPrinter overrideDestination,
                                  boolean printTotal, boolean saveToFile,
                                  OrderPrintListener orderAccumulator,
                                  String[] vectorBonFields,
                                  Client selectedClient,
                                  LabelResolver labelBuilctor) throws SQLException {

    PromoLimits bonRec = createBon(targetSection.getId(), userId);
    AppUser currentUser = activityLog.findUser(userId);
    String receipt = buildReceiptText(saleLines, location, targetSection,
                                      receiptLocation, overrideDestination,
                                      printTotal, saveToFile,
                                      orderAccumulator, vectorBonFields,
                                      selectedClient,
                                      currentUser, bonRec, labelBuilctor);

    String headerTabs = "Bon marcaj " + targetSection.getName() + " nr " + bonRec.maxValue;
    // Listeners and SMS recipients only get the text when it is a valid string, but it is still
    // logged and saved line by line either way.
    if (Validators.correctString(receipt)) {
      String[] lines = new String[]{receipt};
      Map map = buildNodeMap(headerTabs + " " + DateFormats3.underscoreDateTimeFormat.format(new Date(bonRec.timestamp)), lines);
      SharedListenerRegistry.getInstance().notifyObjectListeners(1001, map);
    }
    if (AppConfig3.getInstance().smsSendAtMarcaj) documentLogic.accept(receipt, mailRecipients);
    AppLogger.logDebug(this, "BON " + receipt);

    saveBonText(bonRec.minValue, receipt);
    activityLog.logAction(currentUser.id, headerTabs);
  }


  /**
   * Each line gets parentId from the most recent earlier line whose rank is in this line's
   * category product ids, or -1 if there is none. The lines have to be walked in order because
   * only lines already saved can be parents. Product ids are cached per rank for the length of
   * this call.
   */
  void attachOrderLines(Vector saleLines, Order2 r,
                                       int transactionId) throws SQLException {
    Map categoryCache = new Hashtable();
    Vector savedLines = new Vector();
    for (Iterator iterator = saleLines.iterator(); iterator.hasNext();) {
      PromoItem saleLine = (PromoItem) iterator.next();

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
        PromoItem s = (PromoItem) savedLines.get(i);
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
      dao.setOpenDate.setTimestamp(1, new Timestamp(date.getTime()));
      dao.setOpenDate.setInt(2, r.id);
      dao.setOpenDate.execute();

      // The production copy of the time is updated only when an orders DAO is configured. Both
      // updates are committed together.
      if (this.ordersDao != null) {
        ProductieDao productieDao = this.ordersDao.getProductieDao();
        productieDao.updateDataByOrderStatement.setTimestamp(1, new Timestamp(date.getTime()));
        productieDao.updateDataByOrderStatement.setInt(2, r.id);
        productieDao.updateDataByOrderStatement.execute();
      }

      transactionManager.commit();

    }
    catch (SQLException e) {
      AppLogger.logException(this, e);
    }
    finally {
      transactionManager.discardIfClosed();
    }
  }

  public final void processSale(Vector saleLines,
                                     Order2 orderRecord, RestaurantTable tableInfo,
                                     Sectie section,
                                     AbstractPrinter placePrinter) {
    processSaleWithFlag(saleLines, orderRecord, tableInfo, section, false, placePrinter);
  }

  public final void processSaleWithFlag(Vector saleLines,
                                               Order2 orderRecord, RestaurantTable tableInfo,
                                               Sectie section,
                                               boolean doFiscalise,
                                               AbstractPrinter placePrinter) {
    LabelResolver labelFormatter = new SimpleLabelResolver();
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
                                                  RestaurantTable tableInfo, Sectie section,
                                                  boolean fiscalise,
                                                  AbstractPrinter placePrinter,
                                                  Client printZone,
                                                  int userId,
                                                  LabelResolver labelFormatter) {
    try {
      printOrderInternal(saleLines, orderRecord, tableInfo, section,
            fiscalise, placePrinter,
            printZone, userId, labelFormatter);
      transactionManager.commit();
    }
    catch (SQLException e) {
      AppLogger.logException(this, e);
      try {
        transactionManager.rollback();
      }
      catch (SQLException e1) {
        AppLogger.logException(this, e1);
      }
    }
    finally {
      transactionManager.discardIfClosed();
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
      previousKey = ((PromoItem) saleLines.elementAt(i - 1)).sortKey;
    if (i < (saleLines.size() - 1))
      nextKey = ((PromoItem) saleLines.elementAt(i + 1)).sortKey;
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
      ResultSet resultSet = dao.selectBonReport.executeQuery();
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
      AppLogger.logException(this, e);
    }
    finally {
      try {
        transactionManager.commit();
      }
      catch (SQLException e) {
        AppLogger.logException(this, e);
      }
      transactionManager.discardIfClosed();
    }

    // Reached only after an SQLException; the caller then gets an empty list, never null.
    return new Vector();

  }


  public final PromoLimits createBon(Integer section, Integer userId) throws SQLException {
    PromoLimits bonRec = new PromoLimits();
    // On PromoLimits the field names are reversed from what they seem: maxId holds the user and minId the
    // section. After the insert, minValue is the row id and maxValue is the shown number.
    bonRec.maxId = userId;
    bonRec.minId = section;
    bonRec.timestamp = System.currentTimeMillis();
    BonImpl bonDao = this.getBonDao();
    int number = -1;
    bonDao.selectMaxBonNr.setInt(1, section);
    ResultSet lastNumber = bonDao.selectMaxBonNr.executeQuery();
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
    int id = transactionManager.getConnection().getLastValue();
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
      bonDao.insertBonEntry.setString(1, line);
      bonDao.insertBonEntry.setInt(2, bonId);
      bonDao.insertBonEntry.execute();
    }
  }

  public final Order2 findOrder2(int orderId) {
    try {
      OrdersImpl dao = getOrdersDao();
      Order2 result = null;
      dao.selectOrderById.setInt(1, orderId);
      ResultSet resultSet = dao.selectOrderById.executeQuery();
      if (resultSet.next()) {
        result = OrdersImpl.readOrder(resultSet);
      }
      resultSet.close();
      return result;
    } catch (Throwable t) {
      throw rethrow(t);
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
      AppLogger.logException(this, e);
      return null;
    }
    finally {
      try {
        transactionManager.commit();
      }
      catch (SQLException e) {
        AppLogger.logException(this, e);
      }

      transactionManager.discardIfClosed();
    }
    return o;
  }

  public final void cancelItemQuantity(int orderId, int productId,
                                        String line,
                                       AppUser user, double quantity) {
    Order2 order = loadOrder(orderId);
    // loadOrder returns null on failure, and that would throw on the order.table lookup.
    RestaurantTable info = findTableSafe(order.table);
    Vector saleLines = querySales(orderId, false, -1, new EmptyCallback());
    double unitsLeft = quantity;
    // Units are taken from matching lines in query order until the requested quantity runs out.
    // For quantity 3 over lines of 2 and 5, the return takes 2 and then 1.
    for (int i = 0; ( (i < saleLines.size()) && (unitsLeft > 0)); i++) {
      PromoItem saleLine = (PromoItem) saleLines.elementAt(i);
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
            if (false) {
                throw (SQLException) null;
            }
        } catch (SQLException e) {
          AppLogger.logException(this, e);
        } finally {
          try {
            transactionManager.commit();
          } catch (SQLException e) {
            AppLogger.logException(this, e);
          }
          transactionManager.discardIfClosed();
        }
        logLineReturn(order, saleLine, user, "Modificat cantitatea la produsul " +
                      line + " nota " + orderId, qty, info);
        unitsLeft -= qty;
      }
    }
  }

  private void notifyLineDeleted(PromoItem saleLine, Order2 order,
                                   RestaurantTable info, double qty) {
    Hashtable ht = new Hashtable();
    ht.put("sale", saleLine);
    ht.put("timestamp", new Timestamp(order.stopTime));
    ht.put("idLocatie", info.locationId);
    ht.put("numeNota", "Nota " + order.id);
    ht.put("quantity", qty);
    notifyObjectListeners(105, ht);

  }

  public final void logLineReturn(Order2 order, PromoItem saleLine, AppUser user,
                                  String message, double quantity, RestaurantTable table) {
    returnLine(order, saleLine, user, message, quantity, table, null, true);

  }

  public final void returnLine(Order2 order, PromoItem saleline, AppUser user,
                                String message, double quantity,
                                RestaurantTable tableInfo, AbstractPrinter receiptDestination, boolean regenerateBon) {
    try {
      adjustOrderStock(saleline,
                        user.id, message, quantity, regenerateBon);
      // discount is used as the line quantity, and it is reduced in memory even if the stock
      // transaction rolls back.
      saleline.discount = saleline.discount - quantity;
      if (regenerateBon) {
        activityLog.logAction(user.id, "Retur " + saleline.productName + " " + AppUtils.formatCurrency(quantity));
      }
      transactionManager.commit();
    }
    catch (SQLException e) {
      AppLogger.logException(this, e);
      try {
        transactionManager.rollback();
      }
      catch (SQLException e1) {
        AppLogger.logException(this, e1);
      }
    }
    finally {
      transactionManager.discardIfClosed();
    }
    try {
      AppUser ospatar = AppUser.of(getOrdersDao().findUserByOrder(saleline.category));
      String textAlarma = "Produs (" + ospatar.displayName + ") sters: " + AppUtils.formatFixed(quantity) +
                          " * " + saleline.productName + " = " + AppUtils.formatFixed(saleline.unitPrice * quantity) + " LEI" +
                          " autorizat de " + user.displayName + " la " + DateFormats3.dashDateMinuteFormat.format(new Date());
      Map map = buildNodeMap(textAlarma, new String[0]);
      SharedListenerRegistry.getInstance().notifyObjectListeners(1002, map);
      if (AppConfig3.getInstance().smsSendAtSaleRemoval)
        documentLogic.accept(textAlarma, mailRecipients);
    }
    catch (SQLException e) {
      AppLogger.logException(this, e);
    }
    finally {
      try {
        transactionManager.commit();
      }
      catch (SQLException e) {
        AppLogger.logException(this, e);
      }
      transactionManager.discardIfClosed();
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
      PromoLimits bonRec = createBon(section.getId(), order.user);

      transactionManager.commit();
      transactionManager.discardIfClosed();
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
      receiptLines.add(new BonLine(line, formattedUnitPrice, formattedLinePrice, description, -1, new Vector(), null));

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

      Locatie receiptLocation = getLocation(tableInfo.locationId);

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
                   PrintSettings.getInstance().copiesBonComanda,
                   section,
                   receiptLocation,
                   formattedLinePrice,
                   null,
                   deliveryNotaCaption, true,
                   deliveryAddrCaption, deliveryNameCaption, deliveryPhoneCaption);

      AppUser userByOrder = UserService.getInstance().findUser(order.user);
      if (ordersDao != null && !tableInfo.virtual) {
        String comment = "";
        if (AppConfig3.getInstance().productieUseOrderId)
          comment = formatLocationLabel(order.id, tableInfo.locationId, DateFormats3.hourMinuteFormat.format(new Date(order.startTime)), order.adresaLivrare, deliveryPhoneCaption);
        else
          comment = labelWithLocatie(tableInfo.name, tableInfo.locationId);

        ordersDao.insertLine(comment, "", userByOrder.id,
                               section.getId(), category.getId(),
                               product.getId(),
                               saleline.sortKey,
                               -quantity, saleline.unitPrice,
                               description,
                               order.id,
                               order.startTime);
        int id = transactionManager.getConnection().getLastValue();
        // The new production row is made the head of its own group, using the same id twice.
        ordersDao.updateParent(id, id);
      }


      if (productionLogic != null && !tableInfo.virtual)
        productionLogic.addMessageOnChannel(section.getId(),
                                            tableInfo.locationId, saleline.productName,
                                             quantity,
                                             order.id, saleline.description,
                                             order.startTime, saleline.createdAt,"");

      transactionManager.commit();
    }

    catch (SQLException e) {
      AppLogger.logException(this, e);
      try {
        transactionManager.rollback();
      }
      catch (SQLException e1) {
        AppLogger.logException(this, e);
      }
    }
    finally {
      transactionManager.discardIfClosed();
    }
  }

  public static String[] getDeliveryFields(Order2 order) {
    String deliveryAddrCaption = "";
    String deliveryNameCaption = "";
    String deliveryPhoneCaption = "";
    if ((order != null)
        && (order.idClient != -1)) {
      Client client = ClientManager.getInstance().getClientQuietly(order.idClient);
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
  public final void sendItemsToKitchen(int[] indices, Vector<SalesLine> vetoredItems)
      {
      try {
        for (int i = 0, indicesLength = indices.length; i < indicesLength; i++) {
          int listPosition = indices[i];
          SalesLine item = vetoredItems.get(listPosition);
          getSalesDao().deleteSale(item.groupId);
        }
        transactionManager.commit();
      }
      catch (SQLException e) {
        AppLogger.logException(this, e);
        try {
          transactionManager.rollback();
        }
        catch (SQLException e1) {
          AppLogger.logException(this, e);
        }
      }
      finally {
        transactionManager.discardIfClosed();
      }
  }


  private void adjustOrderStock(PromoItem saleline, int userId,
                                         String comment, double quantity,
                                         boolean notifyCorrection) throws SQLException {
    AppUser ospatar = AppUser.of(getOrdersDao().findUserByOrder(saleline.category));
    // A positive quantity consumes the stored sales in ids order: rows that are fully used are
    // deleted, and the last one is reduced in place. A negative quantity deletes every row no
    // matter how large it is. A quantity of zero does nothing.
    if (quantity > 0) {
      // A correction record is written only when requested, and only for positive quantities.
      if (notifyCorrection) {
        PromotionRecord l = new PromotionRecord(ospatar.id, userId, saleline.productName,
                                                saleline.unitPrice,
                                                comment,
                                                quantity,
                                                saleline.position);
        getCorrectionsDao().addCorrection(l);
      }
      double remaining = quantity;
      Vector appliedLines = saleline.ids;

      for (int i = 0; ( (i < appliedLines.size()) && (remaining > 0)); i++) {
        Integer saleId = (Integer) appliedLines.elementAt(i);
        getOrdersDao();
        // A null row is skipped here, but the negative branch below has no such check.
        PromoItem s = OrdersImpl.loadFirstSale(saleId, saleline.category, transactionManager.getConnection().connection);
        if (s!=null) {
          double discount = s.discount;
          if (discount <= remaining) {
            getSalesDao().deleteSale(s.getFirstId());
            remaining -= discount;
          }
          else {
            getSalesDao().updateSaleDetails(s.getFirstId(), discount - remaining, s.promotionId,s.productId,s.surcharge,s.unitPrice,s.groupable);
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
        PromoItem s = OrdersImpl.loadFirstSale(saleId, saleline.category, transactionManager.getConnection().connection);
        getSalesDao().deleteSale(s.getFirstId());
      }
    }
  } //adjustOrderStock

  /**
   * On an SQLException this returns an empty vector; the transaction is still committed and
   * closed.
   */
  public final Vector<SalesLine> findItems(Hashtable filterFields, int status) {
    Vector filteredItems = new Vector();
    try {
      filteredItems = loadSalesWithClients(filterFields, status);
      if (false) {
        throw (SQLException) null;
      }
    }
    catch (SQLException e) {
      AppLogger.logException(this, e);
    }
    finally {
      try {
        transactionManager.commit();
      }
      catch (SQLException e) {
        AppLogger.logException(this, e);
      }
      transactionManager.discardIfClosed();
    }
    return filteredItems;
  }



  /** Loads the sales report; when grouped by order, appends the client's name,
   * phones and address to each group key.
   */
  public final Vector<SalesLine> loadSalesWithClients(Hashtable datasets,int status) {
    Vector<SalesLine> entries;
    	entries = this.querySales(datasets,status);

    	String grouping = (String)datasets.get(LabelConstants.groupingLabel);
    	if (grouping != null) {
    		// Only per-order grouping carries an order id in each key, so only then can keys be
    		// parsed as integers and looked up for clients.
    		if (grouping.equalsIgnoreCase("Dupa comanda")) {
    			Vector<Integer> ordersId = new Vector<Integer>();
    			for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
    				SalesLine salesRecord = (SalesLine) iterator.next();
    				// Keys are parsed as order ids; a non-numeric key would throw
    				// NumberFormatException here.
    				ordersId.add(Integer.parseInt(salesRecord.key));
    			}
    			Hashtable<Integer,Integer> clientIdByOrderId = getClDao().getOrderClientIds(ordersId);
    			// client details are optional
    			for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
    				SalesLine salesRecord = (SalesLine) iterator.next();
    				Integer clientId = clientIdByOrderId.get(Integer.parseInt(salesRecord.key));
    				if (clientId!=null) {
    					Client client=ClientManager.getInstance().getClientById(clientId);
    					if (client!=null) {
    						String phones = client.getTelefoane(",");
    						String address = client.getAddressAsString(';');
    						String clientName = client.toString();
    						// The key becomes "orderId: name | phones | address"; orders with no
    						// client, or a client id that no longer resolves, keep the bare key.
    						salesRecord.setGrouping(salesRecord.key +": "+clientName +" | "+phones+ " | "+address);
    					}
    				}
    			}
    		}
    	}
    return entries;
  }



  public final Vector<SalesLine> querySales(Hashtable criteria,int status) {
	  try {
	Vector<SalesLine> entries;
	ClDaoImpl dbConn=this.getClDao();
	boolean filterByOperator = AppConfig3.getInstance().multipleUsersPerOrder;
	
	AppLogger.logDebug(dbConn,"Sales report criteria : "+criteria.toString());

		entries = new Vector();
		Object grouping = criteria.get(LabelConstants.groupingLabel);

		String query = "select sum(quantity_float) as quantity, products.id as p_id, "+
		"products.label as p_label, products.cod_bare as cod_bare," +
		" products.cod_sync as cod_sync, "+
		"categories.label as c_label, subcategories.label as s_label, "+
		"sales.ppu as ppu, sales.ppu_original, " +
		"sales.id_promotion as promo_id, sales.id_suprapromotie as suprapromo_id, " +
		"sales.discount as discount, coalesce(promos.label,'') as promo_name, " +
		"coalesce(suprapromos.label,'') as suprapromo_name, orders.cod_fiscal as cui, tva.cota as cotaTva";

		// The grouping value drives three clauses that must stay in step: the "grupare" column in
		// the select list, the same expression in group by, and the order by prefix. Adding a
		// grouping means extending all three, or the database rejects the non-grouped column.
		String grouping2 = (String)criteria.get(LabelConstants.groupingLabel);
		if (grouping2!=null) {
			if (grouping2.equalsIgnoreCase("Dupa data")) {
				query += ", date(saledate) as grupare";
			}else if (grouping2.equalsIgnoreCase("Dupa ora")) {
				// Produces an hour bucket label such as "14-15" for sales made between 14:00 and
				// 14:59; only the hour part is grouped on.
				query += ", date_part('hour',saledate) || '-' || (date_part('hour',saledate)+1) as grupare";
			}else if (grouping2.equalsIgnoreCase("Dupa comanda")) {
				query += ", id_order as grupare";
			}else if (grouping2.equalsIgnoreCase("Dupa id sale")) {
				query += ", sales.id as grupare";
			}
		}else {
			// Without a grouping the column is still selected as an empty constant, so the result
			// loop can always read "grupare".
			query+=", '' as grupare";
		}

		query += " from sales "+ 
		" INNER JOIN products on sales.id_product = products.id "+
		" INNER JOIN subcategories on products.id_subcategory = subcategories.id"+
		" INNER JOIN categories on subcategories.id_category = categories.id"+
		" INNER JOIN orders on sales.id_order = orders.id"+
		" INNER JOIN tva on subcategories.id_tva = tva.id";

		String tip_prod = (String) criteria.get("tip_produs_key");
		if (tip_prod != null) {
			if (tip_prod.equals("Produs finit")) {
				query +=" INNER JOIN produse_finite on products.id = produse_finite.id_product";	
			} else if (tip_prod.equals("Produs reteta")) {
				query +=" INNER JOIN produse_reteta on products.id = produse_reteta.id_product";	
			}
		}

		query +=" LEFT JOIN promotions promos on sales.id_promotion = promos.id ";
		query +=" LEFT JOIN promotions suprapromos on sales.id_suprapromotie = suprapromos.id ";

		// With no "StatusNota" criterion the status passed to buildOrdersQuery is 2; the sale-date
		// bounds below are added only for 1 or 3.
		int statusNota = 2;
		Integer statusObj = (Integer) criteria.get("StatusNota");
		if (statusObj != null) {
			statusNota = statusObj.intValue();
		}
		
		String sqlOrders = ClDaoImpl.buildOrdersQuery(criteria,status,statusNota,filterByOperator);

		query+=" where id_order in ( "+sqlOrders+" ) ";

		// operator
		if (filterByOperator) {
			Integer operatorId = (Integer)criteria.get(LabelConstants.userLabel);
			if (operatorId!=null)
				query += " and sales.id_user2 = "+operatorId;
		}

		if (criteria.get("category")!=null) {
			Sectie category = (Sectie) criteria.get("category");
			query+=" and categories.id = "+category.getId(); 
		}
		if (criteria.get("subcategory")!=null) {
			Categorie subcategory = (Categorie) criteria.get("subcategory");
			query+=" and subcategories.id = "+subcategory.getId(); 
		}

		if (criteria.get("product")!=null) {
			Integer productId = (Integer) criteria.get("product");
			query+=" and products.id = "+productId; 
		}
		
		if (criteria.get(InterfaceStrings.tva)!=null) {
			Tva tva = (Tva) criteria.get(InterfaceStrings.tva);
			query+=" and subcategories.id_tva = "+tva.getId(); 
		} 

		

		// For status 1 or 3 both start and stop dates must be present, otherwise getTime throws
		// and the exception is rethrown unchecked. The range is half-open: a sale stamped exactly
		// at the stop time is excluded.
		if ((statusNota==3) || (statusNota == 1)) {
			Date startDate = (Date) criteria.get(LabelConstants.startLabel);
			Date endDate = (Date) criteria.get(LabelConstants.stopLabel);

			query += " and sales.saledate >= '"+new Timestamp(startDate.getTime())+"'";	
			query += " and sales.saledate < '"+new Timestamp(endDate.getTime())+"'";	
		}

		query +=" group by products.id, categories.label, subcategories.label, sales.ppu, "+
		" sales.ppu_original, sales.id_promotion, sales.id_suprapromotie, promos.label, suprapromos.label," +
		" sales.discount, products.label, products.cod_bare, products.cod_sync, orders.cod_fiscal, tva.cota";


		if (grouping2!=null) {
			if (grouping2.equalsIgnoreCase("Dupa data")) {
				query += ", date(saledate)";
			}else if (grouping2.equalsIgnoreCase("Dupa ora")) {
				query += ", date_part('hour',saledate)";
			}else if (grouping2.equalsIgnoreCase("Dupa comanda")) {
				query += ", id_order";
			}else if (grouping2.equalsIgnoreCase("Dupa id sale")) {
				query += ", sales.id";
			}
		}

		// "Dupa id sale" adds no order by prefix, so its rows are sorted only by category,
		// subcategory and product labels.
		query +=" order by";
		if (grouping2!=null) {
			if (grouping2.equalsIgnoreCase("Dupa data")) {
				query += " date(saledate),";
			}else if (grouping2.equalsIgnoreCase("Dupa ora")) {
				query += " date_part('hour',saledate),";
			}else if (grouping2.equalsIgnoreCase("Dupa comanda")) {
				query += " id_order,";
			}
		}

		query += " categories.label, subcategories.label, products.label";

		System.out.println("executing query : "+query);
		AppLogger.logDebug(dbConn,"executing query : "+query);

		ResultSet rs = SqlUtils.query(query, dbConn.connection);
		if (rs!=null) {
			while (rs.next()) {
				int pid = rs.getInt("p_id");

				int promo_id = rs.getInt("promo_id");
				int promo_id2 = rs.getInt("suprapromo_id");
				double ppul = rs.getDouble("ppu");	

				
				
				SalesLine sr = new SalesLine();		
				double quantity = rs.getDouble("quantity");
				String grupare = rs.getString("grupare");
				if (grupare == null) grupare="";
				sr.quantity=quantity;
				sr.setGrouping(grupare);
				sr.category = rs.getString("c_label");
				sr.subcategory = rs.getString("s_label");
				sr.productName=rs.getString("p_label");
				sr.barcode = rs.getString("cod_bare");
				sr.codSync = rs.getString("cod_sync");
				sr.unitPrice=ppul;
				sr.originalPrice = rs.getDouble("ppu_original");
				sr.productId=pid;
				sr.promotionId=promo_id;
				String promo_name = rs.getString("promo_name");
				// The super-promotion name is appended only when a super-promotion id is set, e.g.
				// "Promo A / Promo B"; the left joins keep sales without promotions and coalesce
				// turns missing labels into empty strings.
				if (promo_id2 > 0) {
					promo_name+=  " / "+rs.getString("suprapromo_name");
				}
				sr.promoName=promo_name;
				sr.discount = rs.getDouble("discount");


				sr.cui = rs.getString("cui");
				sr.tvaRate = rs.getDouble("cotaTva");

				// The sale id is also parsed into groupId only for the per-sale grouping; for
				// other groupings the column may hold a date or hour label and is not parsed.
				if (grouping!=null && grouping.equals("Dupa id sale")) {
					sr.groupId = rs.getInt("grupare");
				}

				// The line total is recomputed from the grouped unit price and summed quantity,
				// e.g. 12.5 per unit times 4 gives 50.0; the discount column is read but not
				// applied here.
				sr.total=sr.unitPrice*sr.quantity;

				entries.add(sr);
			}
			rs.close();
		}

	return entries;
	 } catch (Throwable e) {
		 throw rethrow(e);
	 }
  }

  public final Vector queryProductSummary(Hashtable criteria,int status) {
    Vector entries;
    ClDaoImpl dbConn=this.getClDao();
    try {
    entries = new Vector();

    	String sql = "select sum(sales.quantity_float) as quantity, products.id as p_id, "+
    	"products.label as p_label, sales.ppu as ppu, users.login as w_firstname, categories.label as category, sales.id_promotion as promo_id, promotions.label as promo from sales "+
    	" inner JOIN products on sales.id_product = products.id "+
    	" inner JOIN orders on sales.id_order = orders.id "+
    	" inner JOIN users on orders.id_user = users.id "+
    	" inner JOIN subcategories on products.id_subcategory = subcategories.id "+
    	"inner JOIN categories on subcategories.id_category = categories.id "+
    	" LEFT outer JOIN promotions on sales.id_promotion = promotions.id "+
    	" where orders.status = 4";

		if (criteria.get("date")!=null) {
			// Single quotes are doubled so the text values stay inside their SQL string literals.
			sql+=" and date(saledate) = '"+((String)criteria.get("date")).replace("'", "''")+"'";	
		}


		if (criteria.get(InterfaceStrings.operator)!=null) {
			sql+=" and users.login = '"+((String)criteria.get(InterfaceStrings.operator)).replace("'", "''")+"'";	
		}

		// Status 2 keeps fiscal orders only, status 3 keeps non-fiscal ones including a null flag;
		// any other value applies no fiscal filter.
		if (status == 2) {
			sql +=" and fiscal='true' ";
		}else if (status == 3) {
			sql +=" and (fiscal='false' or fiscal is null)";
		}
		
		TIP_ORDER tipOrder = (TIP_ORDER) criteria.get("Tip_Order");
		// Without an explicit order type the summary is limited to plain sales, so returns and
		// other types are left out by default.
		if (tipOrder!=null) {
			sql+=" and orders.tip_order = "+tipOrder.tip;
		} else
			sql+=" and orders.tip_order = "+TIP_ORDER.VANZARE.tip;

		sql +=" group by products.id, sales.ppu, users.login, categories.label,"+
		" sales.id_promotion, promotions.label, products.label order by w_firstname, category, p_label";

		ResultSet rs = SqlUtils.query(sql, dbConn.connection);
		while(rs.next()) {
			rs.getInt("p_id");
			String productName = rs.getString("p_label");
			String waiterName = rs.getString("w_firstname");
			rs.getInt("promo_id");
			double ppul = rs.getDouble("ppu");
			
			IncasariEntry ie = new IncasariEntry();
			ie.name=productName;
			ie.stock=rs.getDouble("quantity");
			ie.price=ppul;
			ie.total=ie.price*ie.stock;
			ie.code=waiterName;
			ie.category =rs.getString("category");
			ie.comment = rs.getString("promo");

			entries.add(ie);			
		}
		rs.close();
    } 
    catch (SQLException e) {
		AppLogger.logException(this, e);
		return new Vector();
	}finally {
		try {
			// commit may throw SQLException without declaring it
			if (false) {
				throw (SQLException) null;
			}
			transactionManager.commit();
		} catch (SQLException e) {
			AppLogger.logException(this, e);
		}
		transactionManager.discardIfClosed();
	}

    return entries;
  }

  
  
  /** Inserts the product and its recipe row, then the attribute rows;
   * returns the new product id and recipe id.
   */
  public final int[] saveOrderItems(int idCategory, String price, DoubleValues a2, Vector productAttributes, int quantity, String recipe, String productName, String barcode, String refCode, String ean,boolean selectingAllowed,boolean isTva,boolean deposit,String tva,String restaurantId,Vector<String> idEquivalents) throws SQLException {
	  // Index 0 holds the new product id, index 1 the recipe row id.
	  int[] lastIds = new int[2];
	  int lastIdProd = this.catalog.insertProductRecord(price, recipe, productName, barcode, refCode, quantity, idCategory, selectingAllowed, deposit, tva, restaurantId, idEquivalents, a2);
	  
	  int lastIdReteta = this.getRestProductsDao().addRecipeProduct(lastIdProd, ean, isTva);
	  
	  // Attribute rows reference the recipe row, so they must be inserted after insertRestProduct
	  // returns its id.
	  updateSaleRows(lastIdReteta, productAttributes);

	  lastIds[0] = lastIdProd;
	  lastIds[1] = lastIdReteta;
	  return lastIds;
  }




	/**
	 * Saves a product with its attributes and barcodes, commits and notifies the
	 * listeners.
	 * @return the new product id, or -1 on error
	 */
	public final int persistOrder(int idCategory, String price, DoubleValues a2, Vector productAttributes,
		  int quantity, String recipe, String productName, String barcode, String refCode, String ean,
		  boolean selectingAllowed, boolean isTva, boolean deposit, Vector attrVals2, String tva,
		  String restaurantId, Vector<String> idRetetas) {
	  int idProd;
	  try {

		  int[] ids = this.saveOrderItems(idCategory, price, a2, productAttributes, quantity, recipe,
				  productName, barcode, refCode, ean, selectingAllowed, isTva, deposit, tva, restaurantId,idRetetas);
		  idProd = ids[0];
		  this.catalog.saveAttributes(idProd, attrVals2);

		  // Barcodes are replaced, not merged: all existing ones for the product are deleted
		  // before the given list is added.
		  ProductCatalog.getInstance().deleteBarcodes(idProd);
		  for (String el:idRetetas) {
			  ProductCatalog.getInstance().addBarcode(idProd, el);
		  }

		  // Caches, search index and listeners are updated only after a successful commit, so a
		  // failed save notifies nobody; release always runs.
		  transactionManager.commit();
		  this.catalog.updatePowerSearch(idProd, idRetetas);
      notifyObjectListeners(101, catalog.findCachedProduct(idProd));
		  this.catalog.addEntry(idProd, a2.getDefault());
		  this.catalog.notifyListeners(2);
      notifyListeners(2);

      return idProd;
    } catch (SQLException e) {
      AppLogger.logException(this, e);
    } finally {
      transactionManager.discardIfClosed();
    }
    return -1;
  }

  private void updateSaleRows(int lastIdReteta, Vector productAttributes2) throws SQLException {
	  for (Iterator iterator = productAttributes2.iterator(); iterator.hasNext();) {
		ProductRecord2 ra = (ProductRecord2) iterator.next();
		this.getRestProductsDao().addRecipeIngredient(lastIdReteta, ra.quantity, ra.minimum, ra.unitPrice);
		
		// The generated id is read right after each insert and stored on the attribute record, so
		// no other insert may run on the connection in between.
		int id3 = transactionManager.getConnection().getLastValue();
		ra.maximum=id3;
		
	}
	  
  }


  public final PromoItem buildSaleLine(Product p, double real_quantity, double requested_quantity, String gctnod, int ordid, int userid, int promotionId, int prodPID, int qty, long time, double quantity_float, String printername, int product_type, StockLot sl1) {
	  return buildSaleLineFlagged(p, real_quantity, requested_quantity, gctnod, ordid, userid, promotionId, -1, qty, time, quantity_float, printername, product_type, false, -1, sl1);
  }

	public final boolean isMixedSelection(Vector<PromoItem> itemizedIdProds, Vector<PromoItem> possible, PromoItem loto) {
		boolean result = true;
		// The check only applies when filtering is on and some ids are selected; otherwise every
		// combination counts as valid.
		if (this.selectedIds != null && this.selectedIds.size() > 0 && this.filterEnabled==true) {
			boolean flag1 = false;
			boolean flag2 = false;

			for (ListIterator<PromoItem> loto2 = possible.listIterator(); loto2.hasNext();) {
				PromoItem lotz = loto2.next();
				int itemPos = lotz.position;
				if (this.selectedIds.contains(itemPos)) {
					flag1 = true;
				} else
					flag2 = true;

			}

			for (ListIterator<PromoItem> loto2 = itemizedIdProds.listIterator(); loto2.hasNext();) {
				PromoItem lotz = loto2.next();
				int itemPos = lotz.position;
				if (this.selectedIds.contains(itemPos)) {
					flag1 = true;
				} else
					flag2 = true;

			}

			int itemPos = loto.position;
			if (this.selectedIds.contains(itemPos)) {
				flag1 = true;
			} else
				flag2 = true;

			// True when all items are selected or all are unselected, false when the candidates,
			// itemized items and the given item mix both kinds.
			result = (flag1 ^ flag2);
		}

		return result;
	}

  private PromoItem buildSaleLineFlagged(Product p, double real_quantity, double requested_quantity, String gctnod, int ordid, int userid, int promotionId, int prodPID, int qty, long time, double quantity_float, String printername, int product_type, boolean single_seat, int refbystock, StockLot sl1) {
    if(gctnod==null)
      gctnod="";
    // The line is built with quantity_float as its custom price; addSaleWithPrice instead passes
    // an explicit price.
    return constructSaleLine(p, real_quantity, requested_quantity, gctnod, ordid, userid, promotionId, prodPID, qty, time, quantity_float, printername, product_type, single_seat, -1, sl1, quantity_float);
  }

	public final PromoItem addSaleWithPrice(Product p, double requested_quantity, String gctnod, int ordid,
			int userid, int promotionId, int qty, long time, double quantity_float, String printername, int product_type,
			double price) {
		PromoItem result = null;

		try {
			// SQLException may be thrown below without being declared
			if (false) {
				throw (SQLException) null;
			}
			// The custom price is passed as is and the single-seat flag is set; the transaction is
			// committed and released even when building fails.
			result = constructSaleLine(p, 0, requested_quantity, gctnod, ordid, userid, promotionId, -1, qty, time,
					quantity_float, printername, product_type, true, -1, null, price);

		} catch (SQLException e) {
			AppLogger.logException(this, e);
		} finally {
			try {
				if (false) {
					throw (SQLException) null;
				}
				this.transactionManager.commit();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
			}
			this.transactionManager.discardIfClosed();
		}
		return result;
	}
	
	private PromoItem constructSaleLine(Product p, double real_quantity, double requested_quantity, String barcode,
			int ordid, int userid, int promotionId, int prodPID, int qty, long time,
			double quantity_float, String printername, int product_type, boolean single_seat, int refbystock,
			StockLot sl1, double price_custom) {
		Categorie xy = catalog.findCategoryByIdSafe(p.getIdCategorie());
		Sectie category = catalog.getSectionById(Integer.valueOf(xy.getSectie()));

		// The full price is always passed to the line as 0.
		double fullPrice = 0;

		String promo_label = null;
		Promotion promo = null;
		// Promotion ids of zero or below mean no promotion; an id that resolves to nothing also
		// leaves the label null.
		if (promotionId > 0) {
			promo = PromotionService.getInstance().findPromotion(promotionId);
			if (promo != null)
				promo_label = promo.name;
		}

		int lot_id = -1;
		if (sl1 != null) {
			lot_id = sl1.getLotId();
		}
		PromoItem ret = new PromoItem(real_quantity, requested_quantity, fullPrice, xy.getId(),
				ordid, userid, p.getId(), promotionId, category.getId(),
				qty, barcode, price_custom, quantity_float, p.getName(), printername + p.getNumeSectie(), promo_label,
				time, product_type, single_seat, refbystock, lot_id);

		// A parent product id is linked only when positive; the callers here pass -1, so no id is
		// added.
		if (prodPID > 0) {
			ret.addId(prodPID);
		}

		return ret;
	}

  public final PromoItem addSaleItem(Product p, double requested_quantity, String gctnod, int ordid, int userid, int qty, long time, double quantity_float, int product_type, StockLot sl1) {
	  PromoItem result = null;
	    try  {
	  // SQLException may be thrown below without being declared
	  if (false) {
		  throw (SQLException) null;
	  }
	  result = buildSaleLine(p, 0, requested_quantity, gctnod, ordid, userid, -1, -1, qty, time, quantity_float, "", product_type, sl1);			  
	  this.transactionManager.commit();
	    } catch (SQLException e) {
			AppLogger.logException(this, e);
			try {
			if (false) {
				throw (SQLException) null;
			}
			this.transactionManager.rollback();
			} catch (SQLException e2) {
				AppLogger.logException(this, e2);
			}
			// After a failure the transaction is rolled back and null is returned; release still
			// runs in finally.
			return null;

		} finally {
	   this.transactionManager.discardIfClosed();
	}
    return result;
  } 


  public final PromoItem addSaleItemFlagged(Product p, double requested_quantity, String gctnod, int userid, long time, double quantity_float, String printername, boolean single_seat) {
	    PromoItem z=null;
	    try  {
	    // SQLException may be thrown below without being declared
	    if (false) {
	    	throw (SQLException) null;
	    }
	    z = buildSaleLineFlagged(p, 0, requested_quantity, gctnod, -1, userid, -1, -1, -1, time, quantity_float, printername, 0, single_seat, -1, null);
	    this.transactionManager.commit();
	    } catch (SQLException e) {
			AppLogger.logException(this, e);   
			try {
			if (false) {
				throw (SQLException) null;
			}
			this.transactionManager.rollback();
			} catch (SQLException e2) {
				AppLogger.logException(this, e2);
			}
			return null;
		} finally {
		this.transactionManager.discardIfClosed();
		}
	    return z;
	  }

  public final PromoItem addSaleForItem(Product p, double requested_quantity, String gctnod, int ordid, int userid, int promotionId, int qty, long time, int product_type, StockLot sl1) {
    String printername ="";

    // The product's looked-up price is passed in the quantity_float position, which
    // buildSaleLineFlagged uses as the custom price.
    PromoItem z = buildSaleLine(p, 0, requested_quantity, gctnod, ordid, userid, promotionId, -1, qty, time, priceFor(p.getId()), printername, product_type, sl1);
    return z;
  }

  /**
   * A copy of a sale line (moved to another order or split off) at the line's own price, with its
   * promotion, preparation note, serving, product type, group and lot.
   */
  private PromoItem addSaleForItem(Product p, double quantity, double price, int orderId, int promotionId, String description, int servingId, int productType, int sortKey, StockLot lot) {
    return buildSaleLine(p, 0, quantity, description, orderId, sortKey, promotionId, -1, servingId, System.currentTimeMillis(), price, "", productType, lot);
  }

  /**
   * A sale line of a product at the given price (as entered on the order screen), with its
   * preparation note, group, serving, product type and lot.
   */
  public final PromoItem addProductSale(Product p, double quantity, String description, int orderId, int sortKey, int servingId, long time, double price, int productType, StockLot lot) {
    return buildSaleLine(p, 0, quantity, description, orderId, sortKey, -1, -1, servingId, time, price, "", productType, lot);
  }

  /**
   * Whether the receipt printed when the bill is printed is fiscal: only for an order that is not
   * protocol, neither as the register chose nor as it was saved.
   */
  public static boolean isFiscalOrder(Order2 order, boolean protocol) {
    return !protocol && !order.protocol;
  }

  /**
   * The unit of the stock a product is sold from, or -1 when the product has no stock.
   */
  public final int getUnitId(int productId) {
    int stockId = stockLogic.getStockIdByProduct(productId);
    Stock stock = stockId > 0 ? stockLogic.findStock(stockId) : null;
    return stock == null ? -1 : stock.getIdUnit();
  }

  /**
   * The stock of a product in a warehouse (-1: all), formatted, keyed by the warehouse id.
   */
  public final Hashtable<String, String> getStockQuantities(int productId, int warehouseId) {
    Hashtable<String, String> result = new Hashtable<String, String>();
    int stockId = stockLogic.getStockIdByProduct(productId);
    double quantity = stockId > 0 ? stockLogic.sumQuantity(stockId, warehouseId, COMANDA_TYPE.EFECTUAT).doubleValue() : 0;
    result.put(String.valueOf(warehouseId), AppUtils.formatFixed(quantity));
    return result;
  }

  public final PromoItem addSaleForItemSafely(Product p, double requested_quantity,String gctnod, int ordid, int userid, int promotionId, int qty, long time, int product_type, StockLot sl1) {
    try {
      return addSaleForItem(p, requested_quantity, gctnod, ordid, userid, promotionId, qty, time, product_type, sl1);
    } catch (Exception e) {
      AppLogger.logException(this, e);
      try {
        if (false) {
          throw (SQLException) null;
        }
        this.transactionManager.rollback();
      } catch (SQLException e1) {
	      AppLogger.logException(this, e1);
      }
    } finally {
      this.transactionManager.discardIfClosed();
    }    	 
    return null;
  } 


  /**
	 * Imports a receipt into a new fiscal order; the payments are saved and the
	 * order paid only if every product was found.
	 */
	@Deprecated
	public final boolean importReceipt(ReceiptRecord record, int ordid, int userid, boolean loadTextNames,
			boolean leadingZeros) throws SQLException {
		boolean ret = true;
		// The order is marked fiscal and saved before any line is imported.
		Order2 order = this.createOrder(userid, ordid, false);
		order.fiscal = true;
		this.getOrdersDao().saveFiscal(order);
		for (ReceiptLine line : record.items) {
			String debugMessage = "";
			Product product;
			if (loadTextNames) {
				String productName = line.text.trim();
				if (leadingZeros) {
					productName = DiskLogic.stripLeadingZeros(productName);
				}
				product = this.catalog.getProductByName(productName);
				debugMessage += productName;
			} else {
				product = this.catalog.findProductByCode(line.productCode);
				debugMessage += line.productCode;
			}
			if (product != null) {
				// The receipt's unit price is passed in the userid position; quantity and date
				// come from the receipt line.
				PromoItem salesRecord = addSaleForItem(product, line.quantity, null, order.id, (int) line.amount,
						-1, -1, record.timeMillis, 0, null);
				saveSale(salesRecord, order.user, -1);
			} else {
				ret = false;
				AppLogger.logException(this, new Exception("Nu am gasit produsul cu " + "codul : " + debugMessage));
			}
		}
		// Payments are saved and the order paid only if every line matched a product; otherwise
		// the sale lines already saved stay in place without payments.
		if (ret) {
			Vector payments = record.lines;
			for (int i2 = 0; i2 < payments.size(); i2++) {
				ReceiptItem fhb = (ReceiptItem) payments.elementAt(i2);
				PaymentEntry2 paymentEntry = new PaymentEntry2(fhb.paymentTypeId, fhb.amount, "", "", "", 0);
				PaymentRepository.getInstance().savePayment(order, paymentEntry);
			}
			Timestamp xdate = new Timestamp(record.timeMillis);
			this.payOrder(order, xdate);
		} else {
			System.out.println("Ignoram nota");
		}
		return ret;
	}


	public final double sumOrdersTotal(int orderId, int vanzareReturn) {
		double total = 0;

	     OrdersImpl dao = this.getOrdersDao();
	     Vector v = dao.loadSalesForOrder(orderId,true,-1,vanzareReturn,transactionManager.getConnection().connection,new EmptyCallback());
	     total = sumLinesCompute((Collection) v);
		return total;
	}
	

	private double getOrdersTotalSafe(int orderId,int vanzareReturn) {
		double total = 0;
	    try {
	    	// SQLException may be thrown below without being declared
	    	if (false) {
	    		throw (SQLException) null;
	    	}
			total = sumOrdersTotal(orderId,vanzareReturn);
		}catch (SQLException e) {
			AppLogger.logException(this,e);
		}finally {
	    	try {
	    		if (false) {
	    			throw (SQLException) null;
	    		}
	    		transactionManager.commit();
			} catch (SQLException e) {
				AppLogger.logException(this,e);
			}
	    	transactionManager.discardIfClosed();
	    }
		return total;
	}
	public final double getOrderTotal(Order2 o,int status) {
		double total=0;
		if (o!=null) {
			total = getOrdersTotalSafe(o.id, status);
		}
		return total;	
	}
	


	
	/**
	 * Sums the order's payments and compares them with getOrderTotal(order);
	 * the order is balanced when the difference is below 0.0001.
	 */
	public final boolean isOrderBalanced(Order2 order) {
		boolean balanced = false;
		double dif = 0;
		if (order==null)
			dif = 0;
		else {
		// The total uses status -1, and payments are also fetched with -1.
		double total = this.getOrderTotal(order, -1);;
		double d = 0;
		int orderId = order.id;
		Vector paymentsData = PaymentRepository.getInstance().getPaymentsSafely(orderId,-1);
		d = PaymentRepository.sumAmounts(paymentsData);
		dif = (d - total);
		}
		// A null order counts as balanced, since its difference stays 0. The 0.0001 tolerance
		// absorbs floating-point rounding, e.g. payments of 10.0 against a total of 9.99999
		// balance.
		if (Math.abs(dif)<0.0001)
			balanced = true;
		return balanced;
	}
	 
	public static boolean hasPaymentDocument(Order2 order) {
		return hasDocument(order,AppConfig3.getInstance().touch2RequestTipPlataBeforeNota);
	}
	public static boolean hasFiscalDocument(Order2 order) {
		return hasDocument(order,AppConfig3.getInstance().touch2RequestTipPlataBeforeIncasat);
	}
	
	private static boolean hasDocument(Order2 order, boolean touch2RequestTipPlataBeforeIncasat) {
	    boolean requiresDocuemnt = false;
	    
	    // When the setting is on, a document is always required without checking payments;
	    // otherwise one payment whose type has documentDePlata set is enough.
	    if (touch2RequestTipPlataBeforeIncasat) {
	       requiresDocuemnt = true;
	    } else if (order!=null) {
	        Vector pays = PaymentRepository.getInstance().getPaymentsSafely(order.id,-1);
	        for (Iterator iterator = pays.iterator(); iterator.hasNext();) {
		        PaymentEntry2 pa = (PaymentEntry2) iterator.next();
		        int id = pa.paymentTypeId;
		        // Every payment type id must resolve; a missing type would make the field read
		        // throw.
		        PaymentType ty = TipPlataService.getInstance().findById(id);
		        boolean voucher = ty.documentDePlata;
		        if (voucher) {
		            requiresDocuemnt = true;
		            break;
		        }
          }
        }
	    return requiresDocuemnt;
  }

	/**
	 * Returns the recipe lines of a product, each carrying either stock or
	 * product info.
	 */
	public final Vector<ProductRecord2> listStockLines(int recipeId, int sectionId) {
		try {
			// the query helpers and commit() throw SQLException without declaring it
			if (false) {
				throw (SQLException) null;
			}
			return queryStockLines(recipeId, sectionId);
		} catch (SQLException e) {
			AppLogger.logException((Object) this, e);
		} finally {
			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.commit();
			} catch (SQLException e) {
				AppLogger.logException((Object) this, e);
			}
			transactionManager.discardIfClosed();
		}
		return new Vector<ProductRecord2>();
	}

	private Vector<ProductRecord2> queryStockLines(int recipeId, int sectionId) {
		try {
			RestProductsImpl dao = getRestProductsDao();
			Vector<ProductRecord2> lines = new Vector<ProductRecord2>();
			dao.recipeDetails.setInt(1, recipeId);
			dao.recipeDetails.setInt(2, sectionId);
			ResultSet rs = dao.recipeDetails.executeQuery();

			while (rs.next()) {
				ProductRecord2 dto = new ProductRecord2();
				int stockId = rs.getInt("id_stock");
				int productId = rs.getInt("id_product");

				// A positive stock id marks a stock-backed line and is stored in quantity;
				// otherwise the product id goes into minimum, so exactly one of the two is set per
				// row.
				if (stockId > 0) {
					dto.quantity = stockId;
					dto.productName = rs.getString("stock_label");
					dto.barcode = rs.getString("um_label");
				} else {
					dto.productName = rs.getString("produs_label");
					dto.barcode = rs.getString("um_label");
					dto.minimum = productId;
				}

				// The recipe quantity is stored in unitPrice and the recipe-row id in maximum;
				// callers must read these fields with that meaning.
				dto.unitPrice = rs.getDouble("quantity");
				dto.maximum = rs.getInt("id");

				lines.add(dto);
			}

			rs.close();
			return lines;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Transaction-safe wrapper around getCachedId.
	 */
	public final int getRowCount(int recipeId) {
		try {
			if (false) {
				throw (SQLException) null;
			}
			return getCachedId(recipeId);
		} catch (SQLException e) {
			AppLogger.logException((Object) this, e);
		} finally {
			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.commit();
			} catch (SQLException e) {
				AppLogger.logException((Object) this, e);
			}
			transactionManager.discardIfClosed();
		}
		return -1;
	}

	public final int fetchCategoryId(int productId) {
		try {
			RestProductsImpl dao = getRestProductsDao();
			int preparationId = -1;
			dao.articleTypeByProduct.setInt(1, productId);
			ResultSet rs = dao.articleTypeByProduct.executeQuery();

			if (rs.next()) {
				preparationId = rs.getInt(1);
			}

			rs.close();
			return preparationId;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Transaction-safe wrapper around fetchCategoryId.
	 */
	public final int getCategoryId(int productId) {
		try {
			if (false) {
				throw (SQLException) null;
			}
			return fetchCategoryId(productId);
		} catch (SQLException e) {
			AppLogger.logException((Object) this, e);
		} finally {
			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.commit();
			} catch (SQLException e) {
				AppLogger.logException((Object) this, e);
			}
			transactionManager.discardIfClosed();
		}
		return -1;
	}

	/**
	 * Cache-first lookup over fetchIdByKey.
	 */
	public final int getCachedId(int productId) {
		// Unlike getCachedStockId, a cached -1 is returned as is, so a product with no recipe is
		// never looked up again until the cache is cleared.
		Object cachedValue = cache.get(productId);
		if (cachedValue != null) {
			return ((Integer) cachedValue).intValue();
		}

		int commandaId = fetchIdByKey(productId);
		// The cache is never invalidated here; ingredient or recipe changes made through this
		// class do not refresh it.
		cache.put(productId, commandaId);
		return commandaId;
	}

	public final int fetchIdByKey(int productId) {
		try {
			RestProductsImpl dao = getRestProductsDao();
			int commandaId = -1;
			dao.recipeIdByProduct.setInt(1, productId);
			ResultSet rs = dao.recipeIdByProduct.executeQuery();

			if (rs.next()) {
				commandaId = rs.getInt(1);
			}

			rs.close();
			return commandaId;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Returns true if getRowCount yields a positive id.
	 */
	public final boolean hasRows(int productId) {
		return getRowCount(productId) > 0;
	}

	/**
	 * Transaction-safe wrapper around fetchLabel.
	 */
	public final String getLabel4(int preparationId) {
		try {
			if (false) {
				throw (SQLException) null;
			}
			return fetchLabel(preparationId);
		} catch (SQLException e) {
			AppLogger.logException((Object) this, e);
		} finally {
			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.commit();
			} catch (SQLException e) {
				AppLogger.logException((Object) this, e);
			}
			transactionManager.discardIfClosed();
		}
		return "";
	}

	private String fetchLabel(int preparationId) {
		try {
			RestProductsImpl dao = getRestProductsDao();
			String label = "";
			dao.preparationByRecipe.setInt(1, preparationId);
			ResultSet rs = dao.preparationByRecipe.executeQuery();

			if (rs.next()) {
				label = rs.getString(1);
			}

			rs.close();
			return label;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public final void updateLabel(int preparationId, String name) {
		try {
			RestProductsImpl dao = getRestProductsDao();
			dao.updatePreparation.setString(1, name);
			dao.updatePreparation.setInt(2, preparationId);
			dao.updatePreparation.execute();
			transactionManager.commit();
			// The connection is released only on success; a failed update neither rolls back nor
			// releases.
			transactionManager.discardIfClosed();
		} catch (SQLException e) {
			AppLogger.logException((Object) this, e);
		}
	}

	public final void setFlag(int productId, boolean flag) {
		try {
			RestProductsImpl dao = getRestProductsDao();
			dao.updateProduction.setInt(1, flag ? 1 : 0);
			dao.updateProduction.setInt(2, productId);
			dao.updateProduction.execute();
			transactionManager.commit();
		} catch (SQLException e) {
			AppLogger.logException((Object) this, e);
			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.rollback();
			} catch (SQLException e1) {
				AppLogger.logException((Object) this, e1);
			}
		} finally {
			transactionManager.discardIfClosed();
		}
	}

	public final boolean isFlagSet(int productId) {
		try {
			RestProductsImpl dao = getRestProductsDao();
			boolean isProduction = false;

			dao.productionByProduct.setInt(1, productId);
			ResultSet rs = dao.productionByProduct.executeQuery();

			if (rs.next()) {
				isProduction = rs.getInt(1) == 1;
			}

			rs.close();
			return isProduction;
		} catch (SQLException e) {
			AppLogger.logException((Object) this, e);
			return false;
		} finally {
			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.commit();
			} catch (SQLException e) {
				AppLogger.logException((Object) this, e);
			}
			transactionManager.discardIfClosed();
		}
	}

	/**
	 * Cache-first stock-ID lookup; cached -1 values are looked up again.
	 */
	public final int getCachedStockId(int productId) {
		Object cacheValue = cache2.get(productId);
		// A cached -1 is treated as a miss, so products without stock are queried again on every
		// call while found ids are served from cache2.
		if (cacheValue != null && ((Integer) cacheValue).intValue() != -1) {
			return ((Integer) cacheValue).intValue();
		}

		int stockId = fetchStockId(productId);
		cache2.put(productId, stockId);
		return stockId;
	}

	public final int fetchStockId(int productId) {
		try {
			RestProductsImpl dao = getRestProductsDao();
			int stockId = -1;
			dao.stockByProduct.setInt(1, productId);
			ResultSet rs = dao.stockByProduct.executeQuery();

			if (rs.next()) {
				stockId = rs.getInt(1);
			}

			rs.close();
			return stockId;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public final int getStockIdChecked(int productId) {
		try {
			if (false) {
				throw (SQLException) null;
			}
			return getCachedStockId(productId);
		} catch (SQLException e) {
			AppLogger.logException((Object) this, e);
		} finally {
			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.commit();
			} catch (SQLException e) {
				AppLogger.logException((Object) this, e);
			}
			transactionManager.discardIfClosed();
		}
		return -1;
	}

	public final int getStockId(int productId) {
		return getCachedStockId(productId);
	}

	/**
	 * Returns, keyed by the given id, the label "total / done / firm orders"
	 * of the product's stock quantities.
	 */
	public final Hashtable<Integer, String> getQuantityLabels(int productId, int idGestiune) {
		Hashtable<Integer, String> hash = new Hashtable<Integer, String>();

		try {
			int stockId = stockLogic.getStockIdByProduct(productId);

			// Only the firm-order sum is guarded against null; a null here makes the addition
			// below throw NullPointerException, which the SQLException handler does not catch.
			Double sold = stockLogic.sumQuantity(stockId, idGestiune, StockLogic.COMANDA_TYPE.EFECTUAT);
			Double notSold = 0.;

			if (AppConfig3.getInstance().futureStocksEnabledFacturiEmise) {
				Double d = stockLogic.sumQuantity(stockId, idGestiune, StockLogic.COMANDA_TYPE.COMANDA_FERMA);
				if (d == null) {
					d = 0d;
				}

				// The absolute value is used, so firm orders count toward the total whatever sign
				// the stock query returns.
				notSold = Math.abs(d);
			}

			// The first figure is the sum of the other two: with 10 done and a firm-order sum of
			// -4, the label reads "14.0 / 10.0 / 4.0".
			Double received = sold + notSold;
			String s = "" + received + " / " + sold + " / " + notSold;
			hash.put(idGestiune, s);

			transactionManager.commit();
		} catch (SQLException e) {
			AppLogger.logException((Object) this, e);
		} finally {
			transactionManager.discardIfClosed();
		}

		return hash;
	}

	/**
	 * Returns all products, or only the flagged ones when onlyFlagged is set.
	 */
	public final Vector<Product> listProducts(boolean onlyFlagged) {
		Vector<Product> list = new Vector<Product>();
		Vector<Product> products = catalog.listProductsInCategory(-1);

		for (int i = 0; i < products.size(); i++) {
			Product product = products.elementAt(i);

			// isFlagSet opens and ends its own transaction per product, so filtering costs one
			// query and one commit for each product in the list.
			if (!onlyFlagged || isFlagSet(product.getId())) {
				list.add(product);
			}
		}

		return list;
	}

	public final Sectie getSection(Integer sectionId) {
		return catalog.findSectionByKey(sectionId);
	}

	/**
	 * Adds an ingredient to a recipe and records the change in the activity log.
	 */
	public final void addIngredient(int sectionId, int productId, int stockId, double quantity, String sectionName,
			String productName) {
		try {
			RestProductsImpl dao = getRestProductsDao();

			dao.addRecipeIngredient(sectionId, productId, stockId, quantity);

			AuthService.getInstance().logAction("Adaugare ingredient " + sectionName + " cantitate "
					+ AppUtils.formatCurrency(quantity) + " la produsul " + productName);
			transactionManager.commit();
		} catch (SQLException e) {
			AppLogger.logException((Object) this, e);
			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.rollback();
			} catch (SQLException e1) {
				AppLogger.logException((Object) this, e1);
			}
		} finally {
			transactionManager.discardIfClosed();
		}
	}

	/**
	 * Adds an ingredient without a stock id; the caller handles the transaction.
	 */
	public final void addIngredientQuantity(int recipeId, int productId, double quantity) throws SQLException {
		RestProductsImpl dao = getRestProductsDao();
		// -1 marks the ingredient as having no stock id, matching the stockId <= 0 branch in
		// queryStockLines.
		dao.addRecipeIngredient(recipeId, productId, -1, quantity);
	}

	/**
	 * Removes an ingredient by its recipe-row id and records the change in the
	 * activity log.
	 */
	public final void removeIngredient(String recipeLabel, int recipeId, String productName, double quantity) {
		try {
			RestProductsImpl dao = getRestProductsDao();
			dao.removeRecipe(recipeId);

			AuthService.getInstance().logAction(
					"Stergere ingredient " + productName + " cantitate " + AppUtils.formatCurrency(quantity) + " din produsul "
							+ recipeLabel);

			transactionManager.commit();
		} catch (SQLException e) {
			AppLogger.logException((Object) this, e);
			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.rollback();
			} catch (SQLException e1) {
				// The rollback failure logs the original exception e, not e1, so the rollback
				// error itself is not recorded.
				AppLogger.logException((Object) this, e);
			}
		} finally {
			transactionManager.discardIfClosed();
		}
	}

	/**
	 * Returns the sections whose names are in the given list.
	 */
	public final Vector listSectionsByName(Vector sectionNames) {
		Vector vector = new Vector();
		Vector products = catalog.getSections();

		for (int i = 0; i < products.size(); i++) {
			Sectie section = (Sectie) products.elementAt(i);

			if (sectionNames.contains(section.getName())) {
				vector.add(section);
			}
		}

		return vector;
	}

	/**
	 * Finds a free table in one of the given locations, or creates a new one.
	 */
	public final RestaurantTable findOrCreateTable(Vector<Locatie> locationOptions)
			throws SQLException {
		Locatie locationOption;
		RestaurantTable restaurantTable = null;

		if (locationOptions.size() > 0) {
			for (int i = 0; i < locationOptions.size(); i++) {
				locationOption = locationOptions.elementAt(i);
				restaurantTable = getTablesDao().getFreeTable(locationOption.id);

				if (restaurantTable != null) {
					break;
				}
			}
		} else {
			restaurantTable = getTablesDao().getFreeTable(-1);
		}

		// When no free table exists, a new one is created in the first listed location, else in
		// the configured generator location, else in location 1; with no location 1 (a new
		// install), the generator location is made.
		if (restaurantTable == null) {
			int idLocationOption = 1;

			// Plasam masa in prima locatie din lista
			if (locationOptions.size() > 0) {
				// The location is looked up again by the option's name, and this path throws
				// NullPointerException when that name matches no location.
				idLocationOption = getLocationsDao().findByName((locationOptions.get(0)).name).id;
			} else if ((locationOption = getLocationsDao().findByName(
					AppConfig3.getInstance().tableGeneratorNumeLocatie)) != null) {
				idLocationOption = locationOption.id;
			} else if (getLocation(idLocationOption) == null) {
				String name = AppConfig3.getInstance().tableGeneratorNumeLocatie;
				idLocationOption = addLocation(name, 1, name).id;
			}

			// createTable commits and releases on its own, so the new table stays stored even if
			// the caller later rolls back.
			restaurantTable = createTable("comanda", 1, false, "", idLocationOption);
		}

		return restaurantTable;
	}

	/**
	 * Transaction-safe wrapper around findOrCreateTable.
	 */
	public final RestaurantTable findOrCreateTableSafe(Vector locationOptions) {
		try {
			RestaurantTable restaurantTable = findOrCreateTable(locationOptions);

			transactionManager.commit();
			return restaurantTable;
		} catch (SQLException e) {
			AppLogger.logException((Object) this, e);

			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.rollback();
			} catch (SQLException e1) {
				AppLogger.logException((Object) this, e1);
			}
		} finally {
			transactionManager.discardIfClosed();
		}

		return null;
	}

	/**
	 * Returns the tables of type 2, sorted.
	 */
	public final Vector listSortedOrders() {
		Vector<RestaurantTable> orders = listClosedTables();
		Collections.sort(orders, new RestaurantTableNameComparator());

		return orders;
	}

	/**
	 * Returns the tables of type 1.
	 */
	public final Vector<RestaurantTable> listOpenTables() {
		try {
			return getTablesDao().getTablesByLocationType(1);
		} catch (SQLException e) {
			AppLogger.logException((Object) this, e);
		} finally {
			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.commit();
			} catch (SQLException e) {
				AppLogger.logException((Object) this, e);
			}
			transactionManager.discardIfClosed();
		}

		return new Vector<RestaurantTable>();
	}

	/**
	 * Returns the tables of type 2.
	 */
	private Vector listClosedTables() {
		try {
			return getTablesDao().getTablesByLocationType(2);
		} catch (SQLException e) {
			AppLogger.logException((Object) this, e);
		} finally {
			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.commit();
			} catch (SQLException e) {
				AppLogger.logException((Object) this, e);
			}
			transactionManager.discardIfClosed();
		}

		return new Vector();
	}

	/**
	 * Returns the table with the given identifier.
	 */
	public final RestaurantTable findTable(Integer idTable) {
		try {
			TablesImpl dao = getTablesDao();
			RestaurantTable restaurantTable;
			dao.tableById.setInt(1, idTable.intValue());
			ResultSet rs = dao.tableById.executeQuery();

			restaurantTable = null;

			if (rs.next()) {
				restaurantTable = TablesImpl.readTable(rs);
			}

			rs.close();
			return restaurantTable;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public final RestaurantTable findTableSafe(Integer idTable) {
		try {
			if (false) {
				throw (SQLException) null;
			}
			RestaurantTable restaurantTable = findTable(idTable);

			transactionManager.commit();
			return restaurantTable;
		} catch (SQLException e) {
			AppLogger.logException((Object) this, e);
		} finally {
			transactionManager.discardIfClosed();
		}

		return null;
	}

	/**
	 * Creates a new table and stores it.
	 */
	public final RestaurantTable createTable(String tableName, int idSection, boolean isActive, String tableNotes,
			int idLocation) {
		try {
			RestaurantTable restaurantTable = new RestaurantTable(new Integer(-1), tableName,
					idLocation, idSection, isActive, tableNotes);

			TablesImpl dao = getTablesDao();
			RestaurantTable table = restaurantTable;
			dao.tableInsert.setString(1, table.name);
			dao.tableInsert.setInt(2, table.locationId);
			dao.tableInsert.setInt(3, table.seats);
			dao.tableInsert.setInt(4, table.virtual ? 1 : 0);
			dao.tableInsert.setString(5, table.details);
			dao.tableInsert.execute();

			// The new id comes from the connection sequence right after the insert and before
			// commit, so both must run on the same connection and transaction.
			int tableId = transactionManager.getConnection().getLastValue();

			transactionManager.commit();
			// The id is assigned only after a successful commit; on failure the method returns
			// null rather than a table with id -1.
			restaurantTable.id = new Integer(tableId);
			return restaurantTable;
		} catch (SQLException e) {
			AppLogger.logException((Object) this, e);

			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.rollback();
			} catch (SQLException e1) {
				AppLogger.logException((Object) this, e1);
			}
		} finally {
			transactionManager.discardIfClosed();
		}

		return null;
	}

	/**
	 * Deletes a table.
	 */
	public final void deleteTable(RestaurantTable restaurantTable) {
		try {
			TablesImpl dao = getTablesDao();
			RestaurantTable table = restaurantTable;
			dao.closeTable.setInt(1, table.id.intValue());
			dao.closeTable.execute();

			transactionManager.commit();
		} catch (SQLException e) {
			AppLogger.logException((Object) this, e);

			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.rollback();
			} catch (SQLException e1) {
				AppLogger.logException((Object) this, e1);
			}
		} finally {
			transactionManager.discardIfClosed();
		}
	}

	public final Vector<RestaurantTable> listTablesSorted(int idLocation) {
		Vector<RestaurantTable> tables = listTables(idLocation);
		Collections.sort(tables, new TableNameComparator());

		return tables;
	}

	/**
	 * Transaction-safe wrapper around queryTables.
	 */
	public final Vector<RestaurantTable> listTables(int idLocation) {
		try {
			return queryTables(idLocation);
		} catch (SQLException e) {
			AppLogger.logException((Object) this, e);
		} finally {
			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.commit();
			} catch (SQLException e) {
				AppLogger.logException((Object) this, e);
			}
			transactionManager.discardIfClosed();
		}

		return new Vector<RestaurantTable>();
	}

	/**
	 * Returns the tables of a location, sorted.
	 */
	public final Vector<RestaurantTable> queryTables(int idLocation) throws SQLException {
		TablesImpl dao = getTablesDao();
		Vector<RestaurantTable> tables = new Vector<RestaurantTable>();
		dao.tablesByLocation.setInt(1, idLocation);
		ResultSet rs = dao.tablesByLocation.executeQuery();

		while (rs.next()) {
			RestaurantTable table = TablesImpl.readTable(rs);
			tables.add(table);
		}

		rs.close();
		// The result is already sorted here; listTablesSorted sorts it again with a different
		// comparator, which sets the final order.
		Collections.sort(tables, new NullSafeComparator());
		return tables;
	}

	/**
	 * Find a table by name within a location.
	 */
	public final RestaurantTable findTableByName(int idLocation, String tableName) {
		try {
			RestaurantTable restaurantTable = null;

			TablesImpl dao = getTablesDao();
			dao.tableByLocationAndLabel.setInt(1, idLocation);
			dao.tableByLocationAndLabel.setString(2, tableName);

			ResultSet rs = dao.tableByLocationAndLabel.executeQuery();

			if (rs.next()) {
				restaurantTable = TablesImpl.readTable(rs);
			}

			rs.close();
			return restaurantTable;
		} catch (SQLException e) {
			AppLogger.logException((Object) this, e);
		} finally {
			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.commit();
			} catch (SQLException e) {
				AppLogger.logException((Object) this, e);
			}
			transactionManager.discardIfClosed();
		}

		return null;
	}

	/**
	 * Creates a new order for a table, applying the table's promotion and
	 * quick-add product if it has them.
	 */
	public final Order2 openOrderForTable(RestaurantTable restaurantTable, int idUser) {
		int promotionId;
		PromoItem firstOrderLine;

		try {
			Order2 order = createOrder(restaurantTable.id.intValue(), idUser, false);
			promotionId = -1;

			// Add the table's promotion (if any) to the new order
			Integer idPromotion;

			// The promotion is saved before the quick-add line so the line can carry the same
			// promotion id; it stays -1 when the table has none.
			if ((idPromotion = restaurantTable.automaticPromotionId) != null) {
				promotionId = idPromotion.intValue();
				saveOrderPromotion(order, promotionId);
				order.idPromotie = promotionId;
			}

			// Add the table's quick-add product (if any)
			Product productFirst;
			Integer productId;

			// The quick-add line is created only when the product is still found in the catalog
			// cache; a stale product id is skipped silently.
			if ((productId = restaurantTable.automaticProductId) != null
					&& (productFirst = catalog.getCachedProduct(productId)) != null) {
				Sectie section;
				firstOrderLine = addSaleForItem(productFirst, 1.0d, "", order.id, -1, promotionId, -1,
						System.currentTimeMillis(), 0, null);
				section = catalog.loadSectionById(Integer.valueOf(productFirst.getIdCategorie()));

				Vector<PromoItem> firstOrderLineOnly = new Vector<PromoItem>();
				firstOrderLineOnly.add(firstOrderLine);
				// Only the new line is printed, not the whole order, and it is printed inside the
				// same transaction as the order insert.
				printOrder(firstOrderLineOnly, order, restaurantTable, section, false, idUser);
			}

			transactionManager.commit();
			return order;
		} catch (SQLException e) {
			AppLogger.logException((Object) this, e);
		} finally {
			transactionManager.discardIfClosed();
		}

		return null;
	}

	/**
	 * Creates and stores an order for a table.
	 */
	public final Order2 createOrder(int idTable, int idUser, boolean isProtocol)
			throws SQLException {
		Order2 order = new Order2(new Integer(-1), idTable, idUser);
		order.protocol = isProtocol;
		order.status = 1;

		OrdersImpl dao = getOrdersDao();
		Order2 orderArg = order;
		dao.insertOrder.setInt(1, orderArg.table);
		dao.insertOrder.setInt(2, orderArg.user);
		dao.insertOrder.setInt(3, orderArg.nrClienti);
		dao.insertOrder.setString(4, "" + orderArg.protocol);
		dao.insertOrder.setString(5, orderArg.detalii);
		dao.insertOrder.execute();

		// Same ordering as createTable: the sequence is read right after the insert, while the
		// caller still owns the open transaction.
		order.id = transactionManager.getConnection().getLastValue();
		order.startTime = System.currentTimeMillis();
		return order;
	}

	/**
	 * Updates the details of an order.
	 */
	public final void updateOrderDetails(Order2 order) {
		try {
			OrdersImpl dao = getOrdersDao();
			int orderId = order.id;
			String details = order.detalii;
			dao.setDetails.setString(1, details);
			dao.setDetails.setInt(2, orderId);
			dao.setDetails.execute();
			transactionManager.commit();
		} catch (SQLException e) {
			AppLogger.logException((Object) this, e);

			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.rollback();
			} catch (SQLException e1) {
				AppLogger.logException((Object) this, e1);
			}
		} finally {
			transactionManager.discardIfClosed();
		}
	}

	/**
	 * Updates an order's external ID.
	 */
	public final void updateOrderNote(int orderId, String note) throws SQLException {
		OrdersImpl dao = getOrdersDao();
		int orderIdArg = orderId;
		String noteArg = note;
		dao.setExternalId.setString(1, noteArg);
		dao.setExternalId.setInt(2, orderIdArg);
		dao.setExternalId.execute();
	}

	public final void printOrder(Order2 order, RestaurantTable table, AbstractPrinter printerUsed) {
		printOrderOptions(order, table, AppConfig3.getInstance().applyDiscountOnPrint, printerUsed, false);
	}

	/**
	 * Transaction-safe wrapper around printOrderInternal.
	 */
	public final void printOrderOptions(Order2 order, RestaurantTable restaurantTable,
			boolean applyDiscount, AbstractPrinter printerUsed, boolean isPayment) {
		try {
			printOrderInternal(order, restaurantTable, applyDiscount, printerUsed, isPayment, -1);
			transactionManager.commit();
		} catch (SQLException e) {
			AppLogger.logException((Object) this, e);

			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.rollback();
			} catch (SQLException e1) {
				AppLogger.logException((Object) this, e1);
			}
		} finally {
			transactionManager.discardIfClosed();
		}
	}

	private void printOrderInternal(Order2 order, RestaurantTable table,
			boolean applyDiscount, AbstractPrinter printerUsed, boolean isPayment, int idKitchenPrinter)
			throws SQLException {

		boolean isVirtualPrint = AppConfig3.getInstance().virtualPrint;

		OrdersImpl dao = getOrdersDao();
		Order2 orderArg = order;
		// The status update is written before the discount, cancel and print steps; on a later
		// SQLException it is undone only by the caller's rollback.
		dao.setOrderStatusFive.setInt(1, orderArg.id);
		dao.setOrderStatusFive.execute();

		// The discount is added only for open, non-protocol orders, so printing a closed order
		// again does not add a second discount line.
		if (applyDiscount && !order.isClosed() && !order.protocol) {
			double discountAmount = computeDiscount(order);
			addDiscountLine(order, discountAmount, printerUsed);
		}

		cancelOrder(order);

		boolean printReceipt = true;

		// The receipt is skipped when a payment, or else the default payment
		// type, is mapped to the cash register
		if (!AppConfig3.getInstance().alwaysPrintReceipt) {
			Vector payments = PaymentRepository.getInstance()
					.getPaymentsForRange(order.id, -1);

			if (!payments.isEmpty()) {
				// Any one payment with a non-empty ECR code is enough to suppress the receipt, so
				// the loop stops at the first match.
				Iterator iterator = payments.iterator();

				while (iterator.hasNext()) {
					PaymentEntry2 payment = (PaymentEntry2) iterator.next();

					if (Validators.correctString(payment.ecrMapping)) {
						printReceipt = false;
						break;
					}
				}
			} else {
				// With no payments recorded yet, the default payment type decides instead; a null
				// default type leaves the receipt enabled.
				PaymentType paymentType = TipPlataService.getInstance().getDao().findDefault();

				if (paymentType != null
						&& Validators.correctString(paymentType.ecrMapping)) {
					printReceipt = false;
				}
			}
		}

		if (printReceipt) {
			if (!isVirtualPrint) {
				printOrderPart(order, table, printerUsed, isPayment, -1);
			} else {
				// Virtual printing passes an empty callback, so nothing waits for or reacts to the
				// print task finishing.
				EmptyCallback taskCallback = new EmptyCallback();
				printFilteredOrder(order, table, printerUsed, isPayment,
						-1, taskCallback, -1);
			}
		}

		// The in-memory status is set only after printing returns, so a print failure leaves the
		// object at its old status while the database row already holds the new one.
		order.status = 5;
		activityLog.logAction(order.user,
				"Nota " + order.id);
	}
    public NewProductieLogic productieLogic;
    private Hashtable<Integer, Double> loadedIngredientsMap = new Hashtable<>();

    public final void printProforma(Order2 b2, RestaurantTable table) {
        try {
            // The order is passed to cancelOrder before printing, and the whole step commits as
            // one unit.
            cancelOrder(b2);
            printOrderPart(b2, table, null, false, -1);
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
            transactionManager.discardIfClosed();
        }
    }

    public final void printIntermediate(Order2 b2, RestaurantTable table) {
        try {
            cancelOrder(b2);
            printFilteredOrder(b2, table, null, false, -1, new LooseItemFinder(), 0);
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
                    transactionManager.discardIfClosed();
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
            transactionManager.discardIfClosed();
        }
    }

    /**
     * Runs inside the caller's transaction. The sales are printed under key -1 of the section map,
     * then every id of every sale is marked printed: paid, as its readers take it (the payment the
     * caller saves next is linked to these ids).
     */
    public final void settleSales(Order2 b2, RestaurantTable table, Vector<PromoItem> sales) throws SQLException {
        Hashtable sectionMap = new Hashtable<>();
        sectionMap.put(-1, sales);
        printOrderSections(b2, table, null, false, sectionMap);
        if (sales.size() == 0) {
            return;
        }
        for (int i = 0; i < sales.size(); i++) {
            for (Integer id : sales.elementAt(i).ids) {
                getSalesDao().markPrinted(id.intValue());
            }
        }
    }

    public final Vector getRecentOrders() {
        try {
            Connection connection = transactionManager.getConnection().connection;
            ResultSet rs = null;
            Timestamp now = DateUtils.nowTimestamp();
            rs = SqlUtils.query("select current_timestamp", connection);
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
            long dt2 = now.getTime() - ((AppConfig3.getInstance().ordersReprintableMinutes * 60) * 1000);
            Timestamp timestamp2 = new Timestamp(dt2);
            Vector orders = getOrdersDao().findOrdersClosedAfter(timestamp2);
            return orders;
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return new Vector<>();
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException e3) {
                AppLogger.logException(this, e3);
            }
            transactionManager.discardIfClosed();
        }
    }

    public final void printReceipt(Order2 b2, RestaurantTable table) {
        printOrderPart(b2, table, null, false, -1);
    }

    /**
     * Closes an order without committing. The caller owns the transaction, as payOrderNow shows.
     * An order with no sales is deleted together with its payment ids, and no document, barcode or
     * notification follows. This method always resets defaultMargin.
     */
    public final void payOrder(Order2 order, Timestamp timestamp) throws SQLException {
        getOrdersDao();
        Vector sales = OrdersImpl.loadSalesForOrder(order.id, true, -1, -1, transactionManager.getConnection().connection, new EmptyCallback());
        if (sales.size() == 0) {
            PaymentRepository.getInstance().updatePaymentIds(order.id, -1, -1);
            getOrdersDao().deleteOrderAndSales(order.id);
        } else {
            String barcode = nextBarcode("barcodePrefix", "barcodeGenerator_index");
            OrdersImpl barcodeDao = getOrdersDao();
            barcodeDao.closeOrder.setString(1, barcode);
            barcodeDao.closeOrder.setInt(2, order.id);
            barcodeDao.closeOrder.execute();
            // The order is closed (status 4) with its barcode; the close date is written below.
            order.status = 4;
            Timestamp dt2 = null;
            OrdersImpl ordersDao = getOrdersDao();
            int idx = order.id;
            ordersDao.selectCloseDate.setInt(1, idx);
            ResultSet rs;
            if ((rs = ordersDao.selectCloseDate.executeQuery()).next()) {
                dt2 = rs.getTimestamp(1);
            }
            rs.close();
            // An explicit timestamp overrides the stored close date. If neither exists, dt is null
            // when it reaches getDateForType.
            Timestamp dt = dt2;
            if (timestamp != null) {
                dt = timestamp;
            }
            dt = adjustDate(3, dt);
            order.stopTime = dt.getTime();
            OrdersImpl closeDateDao = getOrdersDao();
            closeDateDao.setCloseDate.setTimestamp(1, dt);
            closeDateDao.setCloseDate.setInt(2, order.id);
            closeDateDao.setCloseDate.execute();
            String comment = "Nota " + order.id;
            boolean fiscal = true;
            // The fiscal flag of the order counts only in piratMode; otherwise the document is
            // always written as fiscal.
            if (AppConfig3.getInstance().piratMode) {
                fiscal = order.fiscal;
            }
            ClDaoImpl clDao = getClDao();
            clDao.insertDocumentOrder.setTimestamp(1, dt);
            clDao.insertDocumentOrder.setString(2, comment);
            clDao.insertDocumentOrder.setInt(3, order.id);
            clDao.insertDocumentOrder.setInt(4, fiscal ? 1 : 0);
            clDao.insertDocumentOrder.setInt(5, StockLogic.COMANDA_TYPE.EFECTUAT.getIdTip());
            clDao.insertDocumentOrder.execute();
            // This closes the holder opened earlier in this method, before the payment and client
            // work that follows.
            transactionManager.discardIfClosed();
            Vector payments = PaymentRepository.getInstance().getPayments(order.id);
            int tableId = order.table;
            RestaurantTable table = findTable(tableId);
            Locatie tableLocation = getLocation(table.locationId);
            int clientId;
            // An idClient of -1 means the order has no client, so client transactions and loyalty
            // points are both skipped.
            if ((clientId = order.idClient) != -1) {
                if (AppConfig3.getInstance().addTranzactieClientAtCloseOrder) {
                    for (int i = 0; i < payments.size(); i++) {
                        PaymentEntry2 entry = (PaymentEntry2) payments.elementAt(i);
                        int accountNo;
                        // Only payment types linked to an account (idTipCont > 0) create a client
                        // transaction; the amount is entered as a negative.
                        if ((accountNo = TipPlataService.getInstance().queryById(entry.paymentTypeId).idTipCont) > 0) {
                            String comment2 = comment;
                            if (AppConfig3.getInstance().contClientLocationOnDetalii) {
                                comment2 = comment2 + " (" + tableLocation.name + ")";
                            }
                            ClientManager.getInstance().insertTransaction(accountNo, clientId, -entry.amount, comment2);
                        }
                    }
                }
                if (Validators.correctString(AppConfig3.getInstance().fidelitatePuncteLaNota)) {
                    String comm2 = comment;
                    if (AppConfig3.getInstance().contClientLocationOnDetalii) {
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
                            AccountRow account = (AccountRow) iterator.next();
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
                    ClientManager.getInstance().applyTaxRules(clientId, total, comm2);
                }
            }
            if (AppConfig3.getInstance().registruCasaAdaugaIncasareLaInchidereNota) {
                for (int i = 0; i < payments.size(); i++) {
                    PaymentEntry2 entry = (PaymentEntry2) payments.elementAt(i);
                    // The link joins order id, payment label and formatted amount, for example
                    // "order_12_Cash_50.00". A cash entry is added only when a cash register is
                    // mapped to that payment type and location.
                    String link = "order_" + order.id + "_" + entry.label + "_" + NumberParser.formatAmount(entry.amount);
                    NirManager nirManager = NirManager.getInstance();
                    int locationId = table.locationId;
                    KeyedLabel cashRegisterEntry = nirManager.getCashRegisterDao().findRegister(entry.paymentTypeId, locationId);
                    if (cashRegisterEntry != null) {
                        nirManager.addCashEntry(entry.amount, "BF " + order.id, "", tableLocation.name, cashRegisterEntry.key, dt, new Vector(), link);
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
                rezervariDao.closeOrderBookings.setInt(1, id);
                rezervariDao.closeOrderBookings.execute();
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
            transactionManager.discardIfClosed();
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
            transactionManager.discardIfClosed();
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
        return (ecrPrinter.isReady() && settings.isReady());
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
            transactionManager.discardIfClosed();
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
        dao.selectClientIndexes.setInt(1, id);
        ResultSet resultSet = dao.selectClientIndexes.executeQuery();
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
                primaryPayments.add(new PaymentEntry2(pe.paymentTypeId, RoundingUtils.roundDecimals(v2, 2), pe.ecrMapping, pe.label, pe.comment, pe.pid));
                secondaryPayments.add(new PaymentEntry2(pe.paymentTypeId, RoundingUtils.roundDecimals(v1, 2), pe.ecrMapping, pe.label, pe.comment, pe.pid));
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
        if (AppConfig3.getInstance().bonFiscalDublu) {
            printer = this.settings;
        }
        printWithDevice(order2, paidFlag, ecrPrinter, printer, paidFlag, salesIdx, sales);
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
            Connection connection = transactionManager.getConnection().connection;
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
            transactionManager.discardIfClosed();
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
        printOrderReceipt(b2, true, ecrPrinter, null, true, sales, payments, mode);
    }

    /**
     * Moves the order's lines (those with a stock) from the source to the destination warehouse as
     * one internal transfer (StockLogic.createTransfer), closes the order (payOrder) and commits;
     * false when nothing was moved.
     */
    public final boolean transferStock(Vector sales, Order2 order, int sourceId, int destinationId) {
        Vector<StockTransferItem> items = new Vector<>();
        for (Object o : sales) {
            PromoItem sale = (PromoItem) o;
            int stockId = getStockIdChecked(sale.type);
            if (stockId <= 0)
                continue;
            StockTransferItem item = new StockTransferItem();
            item.idUnit = stockId;
            item.name = sale.productName;
            item.quantity = sale.discount;
            items.add(item);
        }
        if (items.isEmpty())
            return false;
        int number = RegistryService.getInstance().nextNumber(DocumentType.BON_TRANSFER_INTERN.key, DocumentType.BON_TRANSFER_INTERN.nume);
        try {
            StockLogic.getInstance().createTransfer(sourceId, destinationId, new Timestamp(System.currentTimeMillis()), items, 0.0, 0.0,
                    0, false, number, null);
            payOrder(order, null);
            transactionManager.commit();
            return true;
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                transactionManager.rollback();
            } catch (SQLException e2) {
                AppLogger.logException(this, e2);
            }
            return false;
        } finally {
            transactionManager.discardIfClosed();
        }
    }

    /** Prints one half of a split order on the given register (OrderSaveThread, ReportThread). */
    final void runOrderTask(Order2 order, boolean fiscal, EcrPrinter device, Vector sales, Vector payments, int clientIndex) {
        printOrderReceipt(order, fiscal, device, null, true, sales, payments, clientIndex);
    }

    private void printOrderReceipt(Order2 order, boolean fiscal, EcrPrinter primary, EcrPrinter secondary, boolean includeCl, Vector<PromoItem> sales, Vector<PaymentEntry2> payments, int clientIndex) {
        // Command orders never print a receipt and never change the fiscal flag.
        if (order.isCommand()) return;
        try {
            // The fiscal flag is saved before printing, so it persists even if nothing is printed
            // below.
            order.fiscal = fiscal;
            getOrdersDao().saveFiscal(order);
            UserRecord clerk = activityLog.findUser(order.user);
            Client client = ClientManager.getInstance().getClient(order.idClient);
            String code = buildUniqueCode(clerk.displayName, order.id);
            Vector<String> remarks = new Vector<>();
            // Balance remarks go between blank lines and appear only for a client with id > 0 when
            // bonFiscalPrintContDetails is set.
            if (order.idClient > 0) {
                if (AppConfig3.getInstance().bonFiscalPrintContDetails) {
                    Vector balances = ClientManager.getInstance().getAccountBalances(order.idClient, -1);
                    remarks.add(" ");
                    for (int i = 0; i < balances.size(); i++) {
                        AccountRow ab = (AccountRow) balances.elementAt(i);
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
            Locatie location = getLocation(table.locationId);
            String tableName = table.name;
            String locationName = location.name;
            int idClient = order.idClient;
            // Protocol orders are printed only when the protocol markup allows a fiscal receipt
            if (includeCl && !(order.protocol && (AppConfig3.getInstance().protocolAdaosComercial < 0 || !AppConfig3.getInstance().protocolAdaosComercialPrintBF)) && sales.size() > 0) {
                printFiscalBon(primary, secondary, sales, payments, clerk, client, code, remarks, order.id, codFiscal, delivery, rowSource, idClient, locationName, tableName, clientIndex);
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
            transactionManager.discardIfClosed();
        }
    }

    /**
     * Prints on the primary register only, with no order, clerk or client: order id and client id
     * are -1 and the client index is 0.
     */
    public final void printSaleReceipt(Vector<PromoItem> sales, Vector<PaymentEntry2> payments, String receiptNumber, Vector<String> info, String codFiscal, String deliveryAddress, SalesLedger dataProvider, String locationName, String tableName) throws SQLException {
        printFiscalBon(ecrPrinter, null, sales, payments, null, null, receiptNumber, info, -1, codFiscal, deliveryAddress, dataProvider, -1, locationName, tableName, 0);
    }

    private void printFiscalBon(EcrPrinter primary, EcrPrinter secondary, Vector<PromoItem> sales, Vector<PaymentEntry2> payments, UserRecord user, Client client, String receiptNumber, Vector<String> info, int orderId, String codFiscal, String deliveryAddress, SalesLedger ledger, int clientId, String locationName, String tableName, int ecrSlot) throws SQLException {
        String salesNotes = "Sales:\n";
        PriceOverrideMapper vp = new PriceOverrideMapper(locationName);

        Vector<ReceiptData> printedSales = new Vector<>();
        for (PromoItem z : sales) {
            String s2 = z.code;
            int type = z.type;
            // Price, threshold and surcharge are rounded to 2 decimals but the quantity-like
            // discount field to 3, so fractional quantities such as 0.125 keep their precision on
            // the receipt.
            double unitPrice = RoundingUtils.roundDecimals(z.unitPrice, 2);
            double discount = RoundingUtils.roundDecimals(z.discount, 3);
            double threshold = RoundingUtils.roundDecimals(z.threshold, 2);
            double surcharge = RoundingUtils.roundDecimals(z.surcharge, 2);
            Product product = this.catalog.findCachedProduct(type);
            int cod = product.getCod();
            String numeCasa = product.getNumeCasa();
            if (!Validators.correctString(numeCasa)) {
                numeCasa = product.getName();
            }
            Categorie categorie = getCategory(product.getIdCategorie());
            Sectie sectie = this.catalog.findSectionById(Integer.valueOf(categorie.getSectie()));
            int idDepartament = categorie.getId();
            String codDepartament = categorie.getCodDepartament();
            ReceiptData toPrint = null;
            // zero-priced lines go on the fiscal receipt only when they are neither skipped nor printed as comments
            if (AppUtils.isPositive(unitPrice) || AppUtils.isNearZero(unitPrice) && !AppConfig3.getInstance().bonFiscalFaraProduseCuZero && !AppConfig3.getInstance().bonFiscalPrintProduseCuZeroAsComments) {
                Tva categoryTva = TvaManager.getInstance().findTvaById(categorie.getIdTva());
                String cota = categoryTva.getCodCasa();
                // The category VAT rate can be replaced by a per-table override built from
                // locationName. The overridden rate is then looked up again so the register code
                // matches the new rate, keeping the category's code when no VAT entry has that
                // rate.
                double cota_tva = vp.applyPriceOverride(categoryTva.getCota());
                Tva tva = TvaManager.getInstance().findTvaByCota(cota_tva);
                if (tva != null) {
                    cota = tva.getCodCasa();
                }

                codDepartament = vp.applyNameOverride(codDepartament);

                String cota_str = "tva_" + cota_tva;
                // A setting named "tva_" plus the rate, for example "tva_19.0", can override the
                // register VAT code, which otherwise keeps its value from above.
                cota = AppConfig.getInstance().getString(cota_str, cota);
                AppLogger.logFine(this, "Using " + cota + " for cota tva : " + cota_tva);
                String unitLabel = "buc";
                int stockId = this.stockLogic.productStocks.getStockIdByProduct(product.getId());
                // Lines whose product has no stock entry keep the "buc" unit label.
                if (stockId > 0) {
                    Stock stock = this.stockLogic.findStock(stockId);
                    int idUnit = stock.getIdUnit();
                    String unitSymbol = UnitsManager.getInstance().resolve(Integer.valueOf(idUnit)).label;
                    unitLabel = unitSymbol;
                }
                // A negative quantity is printed with the unit price as threshold, no surcharge
                // and an empty code.
                if (discount >= 0.0) {
                    toPrint = new ReceiptData(numeCasa, discount, unitPrice, threshold, surcharge, cod, codDepartament, idDepartament, cota, cota_tva, sectie.getName(), unitLabel, s2);
                } else {
                    toPrint = new ReceiptData(numeCasa, discount, unitPrice, unitPrice, 0.0, cod, codDepartament, idDepartament, cota, cota_tva, sectie.getName(), unitLabel, "");
                }
            }
            if (toPrint != null) {
                printedSales.add(toPrint);
                salesNotes += toPrint.product + " cant " + AppUtils.formatFixed(z.discount) + " pret " + AppUtils.formatFixed(z.unitPrice) + " discount unitar " + AppUtils.formatFixed(z.surcharge) + "\n";
            }
        }
        // Nothing is printed, logged or posted when no line qualified for the receipt, even if
        // payments exist.
        if (printedSales.size() > 0) {
            double total = sumLinesCompute((Collection) sales);
            total = RoundingUtils.roundDecimals(total, 2);
            double sumPayments = PaymentRepository.sumAmounts(payments);
            PaymentType PaymentType = TipPlataService.getInstance().getDao().findDefault();

            // the unpaid rest goes on the default payment type
            double fB_apax = total - sumPayments;
            if (AppUtils.isPositive(fB_apax) && PaymentType != null) {
                ledger.recordTransaction(orderId, PaymentType, fB_apax, "", ecrSlot);
                payments.add(new PaymentEntry2(PaymentType.id, fB_apax, PaymentType.ecrMapping, PaymentType.label, "", ecrSlot));
            }
            // The default payment type is read once more after the rest was added; both reads come
            // from the same DAO call.
            Vector plati = LoggerFactory$1.getEcrPlati(payments, primary, PaymentType);
            PaymentType Fapt = TipPlataService.getInstance().getDao().findDefault();
            AppLogger.logFine(this, "printing bon fiscal : " + printedSales + " plati : " + plati + " plata default : " + Fapt);

            Vector zeroPrintedList = new Vector<>();
            if (AppConfig3.getInstance().bonFiscalPrintProduseCuZeroAsComments) {
                for (PromoItem z : sales) {
                    int type = z.type;
                    double unitPrice = z.unitPrice;
                    String produsCuZero = null;
                    // Exact equality with 0 here, unlike the near-zero test above, so tiny
                    // non-zero prices are neither printed nor listed as comments.
                    if (unitPrice == 0) {
                        Product product = this.catalog.findCachedProduct(type);
                        product.getCod();
                        String numeCasa = product.getNumeCasa();
                        if (!Validators.correctString(numeCasa)) {
                            numeCasa = product.getName();
                        }
                        String prefix = AppConfig3.getInstance().bonFiscalPrintProduseCuZeroPrefix;
                        // An empty prefix stays as is with no space added; a set prefix gets one
                        // trailing space.
                        if (Validators.correctString(prefix)) {
                            prefix = prefix + " ";
                        }
                        produsCuZero = prefix + numeCasa;
                    }
                    if (produsCuZero != null) {
                        zeroPrintedList.add(produsCuZero);
                    }
                }
            }
            // Adds a blank separator line before the comments when any comment option is enabled,
            // but only when phone printing is off and no zero-priced names were collected.
            if ((AppConfig3.getInstance().bonFiscalPrintOspatar || AppConfig3.getInstance().bonFiscalPrintMasa || AppConfig3.getInstance().bonFiscalPrintIstoric && clientId != -1 || AppConfig3.getInstance().bonFiscalPrintClientName && clientId != -1 || AppConfig3.getInstance().bonFiscalPrintIdOrder || AppConfig3.getInstance().bonFiscalPrintProduseCuZeroAsComments) && (!AppConfig3.getInstance().bonFiscalPrintClientPhone && zeroPrintedList.size() <= 0)) {
                info.add("");
            }
            info.addAll(zeroPrintedList);

            if (AppConfig3.getInstance().bonFiscalPrintClientPhone && client != null) {
                info.add(client.getTelefoane(", "));
            }
            if (AppConfig3.getInstance().bonFiscalPrintIdOrder) {
                info.add("id: " + orderId);
            }
            if (AppConfig3.getInstance().bonFiscalPrintOspatar && user != null) {
                info.add("Operator: " + user.displayName);
            }
            if (AppConfig3.getInstance().bonFiscalPrintMasa) {
                info.add(tableName);
                info.add(locationName);
            }

            String new_cui = null;
            // A client-side fiscal code is used only for legal-entity clients with a valid CUI.
            // The explicit codFiscal argument, checked next, takes precedence when both are present.
            if (AppConfig3.getInstance().bonFiscalPrintCodFiscal && clientId != -1 && client instanceof ClientPersJuridica) {
                ClientPersJuridica clientPJ = (ClientPersJuridica) client;
                String cui = clientPJ.getCui();
                if (StringUtils.isValidCui(cui)) {
                    new_cui = cui;
                    if (AppConfig3.getInstance().bonFiscalPrintCodFiscalAsComment) {
                        info.add("CUI " + cui);
                    }
                }
            }
            if (AppConfig3.getInstance().bonFiscalPrintCodFiscal && Validators.correctString(codFiscal)) {
                new_cui = codFiscal;
                if (AppConfig3.getInstance().bonFiscalPrintCodFiscalAsComment) {
                    info.add("CUI " + codFiscal);
                }
            }

            if (AppConfig3.getInstance().bonFiscalPrintClientName && client != null) {
                info.add(client.toString());
            }
            if (AppConfig3.getInstance().bonFiscalPrintClientAddress && client != null) {
                info.add(deliveryAddress);
            }
            if (AppConfig3.getInstance().bonFiscalPrintIstoric && client != null) {

                // The history covers 30 days back from the end of today, starting at midnight; for
                // example, run on the 31st it spans the 1st at 00:00 through the 31st at the end
                // of the day.
                Date until = DateUtils.endOfDay(new Date());
                Date from = DateUtils.addDays(until, -30);
                Date fromStart = DateUtils.startOfDay(from);

                double totals[] = ledger.computeSalesSummary(client, fromStart, until);

                info.add(DateFormats3.dayMonthDotFormat.format(fromStart) + " - " + DateFormats3.dayMonthDotFormat.format(until));
                info.add("");
                // The printed total is the sum of the first two values returned by the sales
                // summary.
                info.add("TOTAL: " + AppUtils.formatCurrency(totals[1] + totals[0]));

            }
            if (AppConfig3.getInstance().bonFiscalPrintOspatar || AppConfig3.getInstance().bonFiscalPrintMasa || AppConfig3.getInstance().bonFiscalPrintIstoric && clientId != -1 || AppConfig3.getInstance().bonFiscalPrintClientName && clientId != -1) {
                info.add("");
            }

            String paymentsNotes = "Plati:\n";
            boolean allPaymentsMapped = true;
            // Every payment needs a register mapping; a single unmapped payment stops the whole
            // receipt, the second printer copy and the event.
            for (int i1 = 0; i1 < payments.size(); i1++) {
                PaymentEntry2 h = payments.elementAt(i1);
                if (!Validators.correctString(h.ecrMapping)) {
                    allPaymentsMapped = false;
                }
                paymentsNotes += h.label + "=" + AppUtils.formatFixed(h.amount) + "\n";
            }
            if (info.size() > 0 && allPaymentsMapped) {
                allPaymentsMapped = true;
            }
            if (allPaymentsMapped) {
                // Payments are ordered by the comparator before printing, so the register receives
                // them in a fixed order.
                Collections.sort(plati, new BooleanFlagComparator());

                primary.printReceipt(printedSales, total, plati, Fapt, info, receiptNumber, orderId, new_cui, client != null ? client.toString() : "", client != null ? client.getAddress1() : "");
                // The optional second printer gets exactly the same data as the first.
                if (secondary != null) {
                    secondary.printReceipt(printedSales, total, plati, Fapt, info, receiptNumber, orderId, new_cui, client != null ? client.toString() : "", client != null ? client.getAddress1() : "");
                }

                String paymentDisplay = "Comments:\n";
                for (String s1 : info) {
                    paymentDisplay += s1 + "\n";
                }
                Map map1 = buildNodeMap("Bon fiscal pt comanda " + orderId + " / " + receiptNumber, new String[]{salesNotes, paymentsNotes, paymentDisplay});
                // The notes are posted as event 1006 only after printing returns without an
                // exception.
                SharedListenerRegistry.getInstance().notifyObjectListeners(1006, map1);

            }
        }
    }

    public final double computeClientTotalSince(Client client, Date fromDate) {

        // The range ends at the end of today, so sales made later today are still counted.
        Date toDate = DateUtils.endOfDay(new Date());

        return computeClientTotal(client, DateUtils.startOfDay(fromDate), toDate);

    }

    private Vector<String> buildDiscountNotes(Order2 order, Client client, Vector<PaymentEntry2> payments, Vector<PromoItem> sales) throws SQLException {
        Vector<String> notes = new Vector<>();
        // Clients with no id, zero or negative, get an empty list.
        if (order.idClient > 0) {
            Vector balances = ClientManager.getInstance().loadAccountBalances(order.idClient, -1);
            String inainteNota = "INAINTE NOTA : ";
            for (int i = 0; i < balances.size(); i++) {
                AccountRow ca = (AccountRow) balances.elementAt(i);
                inainteNota += ca.description + "=" + AppUtils.formatFixed(ca.amount) + ", ";
            }
            double discount1 = calculateClientDiscount(client);
            notes.add(inainteNota + "DISCOUNT = " + AppUtils.formatFixed(discount1));
            String dupaNota = "DUPA NOTA : ";
            for (AccountRow ca : (Vector<AccountRow>) balances) {
                double amount = ca.amount;
                for (PaymentEntry2 h : payments) {
                    // The balance after the order subtracts every payment whose label matches the
                    // account description, ignoring case. Several matching payments are all
                    // subtracted.
                    if (h.label.equalsIgnoreCase(ca.description)) {
                        amount -= h.amount;
                    }
                }

                dupaNota += ca.description + "=" + AppUtils.formatFixed(amount) + ", ";
            }
            double toatalReduceri = 0;
            for (PromoItem z : sales) {
                // The total discount is surcharge times quantity per line; for example, a 2.00
                // unit discount on 3 units gives 6.00.
                toatalReduceri += z.surcharge * z.discount;
            }
            notes.add(dupaNota + "DISCOUNT = " + AppUtils.formatFixed(discount1 - toatalReduceri));
        }
        return notes;
    }

    public final void addProductToOrder(int i, double suma, RestaurantTable ae, int locationId, int idClient, PaymentType Fapt) {
        Product product = this.catalog.findCachedProduct(i);
        // An unknown product is ignored quietly, with no transaction started.
        if (product == null) {
            return;
        }
        try {
            // Runs with promotion id -1, so no promotion is saved. Commit, rollback and end are
            // done here, so the internal method must not commit itself.
            addProductToOrderInternal(i, suma, ae, locationId, idClient, Fapt, -1);
            transactionManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                transactionManager.rollback();
            } catch (SQLException sqlException) {
                AppLogger.logException(this, sqlException);
            }
        } finally {
            transactionManager.discardIfClosed();
        }
    }

    public final int addProductToOrderInternal(int i, double suma, RestaurantTable ae, int locationId, int idClient, PaymentType Fapt, int idPromotie) throws SQLException {
        // Returns -1 for an unknown product, before any order is created.
        Product product = this.catalog.getCachedProduct(i);
        if (product == null) {
            return -1;
        }

        long timeMillis = System.currentTimeMillis();

        // A new order is created on the table for every call; one unit of the product is sold at
        // the given amount, with the amount also used as the threshold.
        Order2 b = createOrder(ae.id.intValue(), locationId, false);
        b.idClient = idClient;
        PromoItem z = addSaleForItem(product, 1.0, "", b.id, -1, -1, -1, timeMillis, 0, null);

        z.threshold = suma;
        z.unitPrice = suma;
        saveSale(z, b.user, -1);

        if (idPromotie > 0) {
            saveOrderPromotion(b, idPromotie);
        }
        // With a payment type, the full amount is recorded as paid before the order is printed and
        // closed.
        if (Fapt != null) {
            PaymentEntry2 h = new PaymentEntry2(Fapt.id, suma, Fapt.ecrMapping, Fapt.label, "", 0);
            PaymentRepository.getInstance().persistPayment(b, h);
        }
        printOrderInternal(b, ae, AppConfig3.getInstance().applyDiscountOnPrint, null, false, -1);
        printSeparatedBons(b, true);
        payOrder(b, (Timestamp) null);
        return b.id;
    }

    public static double sumLines(Collection collection) {
        return sumLinesCompute(collection);
    }

    private static double sumLinesCompute(Collection collection) {
        double poate_suma = 0.0;
        for (PromoItem z : (Collection<PromoItem>) collection) {
            // Each line is rounded half-up to 2 decimals before adding, so the total is the sum of
            // rounded lines; for example, (1 + 0) × 3.335 gives 3.34 per line.
            poate_suma += RoundingUtils.roundHalfUp((z.extraDiscount + z.discount) * z.unitPrice, 2);
        }
        return poate_suma;
    }

    public final void removeSaleLines(Vector<PromoItem> vector) {
        try {
            // Each sale line may group several stored rows, and every id in it is flagged. A
            // failure on any id rolls back the whole batch.
            for (PromoItem z : vector) {
                for (Integer id : z.ids) {
                    SalesImpl salesDat = getSalesDao();
                    int z_id = id;
                    salesDat.invoicedUpdate.setInt(1, 1);
                    salesDat.invoicedUpdate.setInt(2, z_id);
                    salesDat.invoicedUpdate.execute();
                }
            }
            transactionManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                transactionManager.rollback();
            } catch (SQLException sqlException) {
                AppLogger.logException(this, e);
            }
        } finally {
            transactionManager.discardIfClosed();
        }

    }

    public final void deleteSaleItems(Vector<PromoItem> vector) {
        try {
            for (PromoItem z : vector) {
                for (Integer id : z.ids) {
                    getSalesDao().markPrinted(id.intValue());
                }
            }
            transactionManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                transactionManager.rollback();
            } catch (SQLException sqlException) {
                AppLogger.logException(this, e);
            }
        } finally {
            transactionManager.discardIfClosed();
        }

    }

    private void printOrderPart(Order2 b, RestaurantTable ae, AbstractPrinter c, boolean soLabel, int specificLabelId) {
        printFilteredOrder(b, ae, c, soLabel, specificLabelId, new LooseItemFinder(), -1);
    }

    private void printFilteredOrder(Order2 b, RestaurantTable ae, AbstractPrinter c, boolean soLabel, int specificLabelId, ItemFinder ab, int session) {
        Hashtable<Integer, Vector<PromoItem>> ticketsData = new Hashtable<>();
        if (soLabel) {
            // With labels, one ticket is built for each label from 1 up to the highest index, or
            // only the requested label when specificLabelId is above 0. If there are no labels at
            // all, everything falls back to a single ticket under key -1.
            int maxLabelId = getNextIndex(b, new Vector<PromoItem>());
            if (maxLabelId > 0) {
                for (int i = 1; i <= maxLabelId; i++) {
                    if (specificLabelId <= 0 || specificLabelId == i) {
                        Vector vector1 = querySortedSales(b.id, true, session, ab, i);
                        ticketsData.put(i, vector1);
                    }
                }
            } else {
                Vector vector1 = querySales(b.id, true, session, ab);
                ticketsData.put(-1, vector1);
            }
        } else {
            Vector vector1 = querySales(b.id, true, session, ab);
            ticketsData.put(-1, vector1);
        }
        try {
            printOrderSections(b, ae, c, soLabel, ticketsData);
            transactionManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                transactionManager.rollback();
            } catch (SQLException sqlException) {
                AppLogger.logException(this, e);
            }
        } finally {
            transactionManager.discardIfClosed();
        }
    }

    private void printOrderSections(Order2 b, RestaurantTable ae, AbstractPrinter c, boolean soLabel, Hashtable<Integer, Vector<PromoItem>> labeledLines) throws SQLException {

        AppUser user = activityLog.findUser(b.user);
        boolean adaugareDeGestiune = b.protocol;
        int orderId = b.id;
        String clientAddress = "";
        String clientName = "";
        String clientPhone = "";
        String nractOrder = "";
        String nractSia = "";
        String NrAct = "";
        Client client = null;
        // Client details are loaded only when the order has a client. Without one, every client
        // field stays empty and client stays null for the notes.
        if (b.idClient > 0) {
            client = ClientManager.getInstance().getClient(b.idClient);
            if (AppConfig3.getInstance().notaPrintAdresaClient) {
                clientAddress = b.adresaLivrare;
                if (!Validators.correctString(clientAddress)) {
                    // Falls back to the client's own address and city when the order has no valid
                    // delivery address.
                    clientAddress = client.getAddressAsString() + " " + client.getCity();
                }
            }

            if (AppConfig3.getInstance().notaPrintNumeClient) {
                clientName = client.toString();
            }
            if (AppConfig3.getInstance().notaPrintTelefonClient) {
                clientPhone = client.getTelefoane(", ");
            }
            if (AppConfig3.getInstance().notaPrintIdOrder) {
                nractOrder = "Id: " + b.id;
            }

            if (client instanceof ClientPersFizica) {
                ClientPersFizica clp = (ClientPersFizica) client;
                int idCnp = clp.getIdBuletin();
                BiCi bcb;
                // The identity document is fetched only for a positive id. Missing series or
                // number parts become empty, so "ACT " is still printed.
                if (idCnp > 0 && (bcb = ClientManager.getInstance().getBuletin(idCnp)) != null) {
                    String id_num = bcb.getCnp();
                    if (id_num != null) {
                        nractSia = "CNP " + id_num;
                    }
                    String seria = bcb.getSeria();
                    String numar_buletin = bcb.getNumarul();
                    if (seria == null) {
                        seria = "";
                    }
                    if (numar_buletin == null) {
                        numar_buletin = "";
                    }
                    String act = seria + numar_buletin;
                    NrAct = "ACT " + act;
                }
            } else if (client instanceof ClientPersJuridica) {
                ClientPersJuridica cpj = (ClientPersJuridica) client;
                String id_num = cpj.getCui();
                if (id_num == null) {
                    id_num = "";
                }
                nractSia = "CUI " + id_num;

                String J = cpj.getJ();
                if (J == null) {
                    J = "";
                }
                NrAct = "NrReg " + J;
            }

        }
        String orderComment = "";
        // The order id text is only shown as part of the order details, so when there are no
        // details it is not printed even if the option is on.
        if (Validators.correctString(b.detalii)) {
            orderComment = b.detalii + " " + nractOrder;
        }
        for (Integer integer : labeledLines.keySet()) {
            Vector<PromoItem> salesWithLabel = labeledLines.get(integer);
            // Labels with no sale lines produce no ticket. Each label gets its own payment view,
            // so the discount notes use only that label's payments.
            if (salesWithLabel.size() > 0) {
                int idPromotie = b.idPromotie;
                int label = integer;
                PaymentSource payments = new ItemListSupplier(b, label);
                Locatie area = getLocation(ae.locationId);
                String tableLine = "";
                if (AppConfig3.getInstance().notaPrintMasa) {
                    tableLine = ae.name + " " + area.name;
                }
                Vector<String> discountNotes = buildDiscountNotes(b, client, payments.getPayments(), salesWithLabel);
                printOrderReceipt(salesWithLabel, user, area, String.valueOf(b.id), orderComment, c, adaugareDeGestiune, orderId, clientName, clientPhone, clientAddress, payments, tableLine, discountNotes, idPromotie, soLabel, label, nractSia, NrAct);
            }
        }
    }

    /**
     * Builds the bill rows from the sale lines, prints them through the print manager, logs a
     * one-line summary and posts notification 1005. When the summed surcharge amount is non-zero,
     * the printout carries the before and after totals and an optional promotion name; otherwise
     * it carries only the plain total.
     */
    public final void printOrderReceipt(Vector lines, final AppUser utilizator, final Locatie masa, final String seria, String numeOspatar, AbstractPrinter printer, boolean NotaRetiparire, int contor, String headerLine1, String headerLine2, String headerLine3, PaymentSource paymentSource, String tipOrder, final Vector<String> notaCont, int id_promotie, boolean notaSeparata, int notaDetails, String footer1, String footer2) throws SQLException {

        PromoItem linieVanzare;

        String nume;

        final Vector detalii = new Vector();
        double sumaTotal = 0;
        double suma = 0;

        double totalNoromal = 0;
        double totalRed = 0;


        Iterator iter = lines.iterator();
        int pos = 0;

        // Sections are loaded once and keyed by id, so each line looks up its section name from
        // the map instead of querying again.
        Vector subs = catalog.loadSections();

        Hashtable allSections = new Hashtable() ;
        for (Iterator it2 = subs.iterator() ; it2.hasNext() ;)
        {
            Sectie sectie = (Sectie)it2.next() ;
            allSections.put(sectie.getId(), sectie) ;
        }


        String strDetails = "";

        while (iter.hasNext()) {
            linieVanzare = (PromoItem) iter.next();
            nume = linieVanzare.productName;

            // The filter mode is parsed from configuration for every line, so a value that names
            // no enum constant throws IllegalArgumentException before any line is added.
            ZeroPriceNotaPrintEnum numePrintZero = ZeroPriceNotaPrintEnum.valueOf(AppConfig3.getInstance().notaPrintZeroPriceFilter) ;

            switch (numePrintZero)
            {
                case NONZERO_DISCOUNTED_PRICE :
                    // Unless the bill is a reprint, this filter drops lines whose charged unit
                    // price is zero; NONZERO_ORIGINAL_PRICE drops lines whose threshold is zero
                    // even on reprints.
                    if (NotaRetiparire == false && (StringUtils.isNonZero(Math.abs(linieVanzare.unitPrice)) == false))
                    {
                        continue;
                    }
                    break ;

                case NONZERO_ORIGINAL_PRICE :
                    if (StringUtils.isNonZero(Math.abs(linieVanzare.threshold)) == false) {
                        continue;
                    }
                    break ;

                default :
                    break ;
            }

            String extra = "";

            if (AppConfig3.getInstance().notaPrintCodProdus) {
                Product prdus = catalog.getCachedProduct(linieVanzare.type);
                extra += prdus.getCod();
            }


            String pref = "";

            if (AppConfig3.getInstance().notaPrintProductsAsOnScreen) {
                // pos counts only the lines that pass the zero-price filter, so the label is
                // resolved with that filtered position and not with the index in lines.
                String label = getConnectorSymbol(lines, pos, linieVanzare.sortKey);
                if (Validators.correctString(linieVanzare.description)) {
                    if (extra.length() > 0) {
                        extra += ", ";
                    }
                    extra += linieVanzare.description;
                }

                pref = label + " ";

                /* o eticheta "/" adauga un rand gol in nota */
                if (label.equalsIgnoreCase("/")) {
                    detalii.add(new NotaLine());
                }
            }

            String numeProdus = pref + nume;
            if (extra.length() > 0) {
                numeProdus += " (" + extra + ")";
            }

            // With notaPrintDiscount on, the printed unit value is threshold and the surcharge
            // part is counted; with it off, both use unitPrice and the surcharge counts as zero.
            double val = linieVanzare.threshold;

            if (!AppConfig3.getInstance().notaPrintDiscount) {
                val = linieVanzare.unitPrice;
            }

            Categorie categorie ;
            // A missing category is only printed to standard output, and categorie.getSectie()
            // below then throws NullPointerException, so every line needs a category with a known
            // section.
            if ((categorie = catalog.loadCategoryById(linieVanzare.rank)) == null)
            {
                System.out.println("Categoria is null");
            }


            String nsectie = ((Sectie) allSections.get(categorie.getSectie())).getName()  ;

            // Example: discount 2 and val 12.50 add 25.00 to the normal total. The totals are kept
            // unrounded here and rounded to two decimals only after the loop.
            totalNoromal += linieVanzare.discount * val;
            NotaLine elem = new NotaLine(numeProdus, AppUtils.formatFixed(val), AppUtils.formatCurrency(linieVanzare.discount), AppUtils.formatFixed(linieVanzare.discount * val), nsectie);
            detalii.add(elem);
            double manopere = linieVanzare.surcharge;
            if (AppConfig3.getInstance().notaPrintDiscount == false) {
                manopere = 0;
            }

            double redus = linieVanzare.discount * manopere;
            totalRed += redus;


            int tvaId = categorie.getIdTva();

            double cota = TvaManager.getInstance().queryTvaById(tvaId).getCota();

            // VAT is always computed from unitPrice times discount, whatever value is printed, and
            // the amount shows only when config.printTva is set.
            double tval = TvaManager.computeTvaAmount(linieVanzare.unitPrice * linieVanzare.discount, cota);
            suma += tval;

            strDetails += AppUtils.formatCurrency(linieVanzare.discount) + " * " + numeProdus + " = " + linieVanzare.discount * val + "\n";

            pos++;
        }


        // Rounding happens before the comparison with zero below, so a surcharge sum under half a
        // cent counts as no reduction.
        totalNoromal = RoundingUtils.roundDecimals(totalNoromal, 2);
        totalRed = RoundingUtils.roundDecimals(totalRed, 2);

        AppConfig3 config = AppConfig3.getInstance() ;
        String ospatar = "";

        if (AppConfig3.getInstance().notaPrintOspatar) {
            String numeProf = utilizator.firstName;
            ospatar = MultilangService.printWaiterTitle + ": " + numeProf;
        }

        if (notaSeparata && notaDetails > 0) {
            tipOrder += " NOTA SEPARATA " + notaDetails;
        }

        String tva = "";

        if (config.printTva) {
            tva = AppUtils.formatFixed(suma);
        }

        // The printed total is the normal total minus the surcharge sum. Example: 100.00 - 15.00
        // prints 85.00.
        if (totalRed != 0) {
            sumaTotal = totalNoromal - totalRed;

            String titlu = "";
            // Here -1 means no promotion. Any other id must resolve, because promo.label is read
            // without a null check.
            if (config.notaPrintPromoName && id_promotie != -1) {
                Promotion promo = PromotionService.getInstance().findPromotion(id_promotie);

                titlu = " " + promo.name;
            }

            // Account details are appended to the waiter name, one per line, after a comma when
            // the name is not empty. The same block repeats in the else branch and must stay in
            // step with this one.
            if (AppConfig3.getInstance().notaPrintContDetails) {
                if (numeOspatar.length() > 0) {
                    numeOspatar += ",";
                }

                for ( String value : notaCont )  {
                    numeOspatar += value + "\n";
                    }
            }

            dialogs.printReceipt(detalii, AppUtils.formatFixed(totalRed), AppUtils.formatFixed(totalNoromal), AppUtils.formatFixed(sumaTotal), ospatar, tipOrder, NotaRetiparire, tva, paymentSource.getPayments(), titlu, contor, headerLine3, headerLine1, headerLine2, numeOspatar, masa, printer, AppConfig3.getInstance().notaValutaText, footer1, footer2, seria);
            final String value = "NOTA " + contor + " / " + seria + " " + tipOrder + " TOTAL INAINTE DISCOUNT " + AppUtils.formatFixed(totalNoromal) + " TOTAL DUPA DISCOUNT " + AppUtils.formatFixed(sumaTotal);
            AppLogger.logDebug(this, value);
            Map params = buildNodeMap(value, strDetails, numeOspatar);
            SharedListenerRegistry.getInstance().notifyObjectListeners(1005, params);
        } else {
            if (AppConfig3.getInstance().notaPrintContDetails) {
                if (numeOspatar.length() > 0) {
                    numeOspatar += ",";
                }

                for (String value : notaCont) {
                    numeOspatar += value + "\n";
                }
            }

            dialogs.printReceipt(detalii, null, AppUtils.formatFixed(totalNoromal), null, ospatar, tipOrder, NotaRetiparire, tva, paymentSource.getPayments(), "", contor, headerLine3, headerLine1, headerLine2, numeOspatar, masa, printer, AppConfig3.getInstance().notaValutaText, footer1, footer2, seria);
            final String value = "NOTA " + contor + " / " + seria + " " + tipOrder + " TOTAL " + AppUtils.formatFixed(totalNoromal);
            AppLogger.logDebug(this, value);
            Map params = buildNodeMap(value, strDetails, numeOspatar);
            SharedListenerRegistry.getInstance().notifyObjectListeners(1005, params);
        }
    }

    /**
     * Sums the line values of an order per position and VAT id. Each line is rounded half-up to
     * two decimals before it is added, then the running sum is rounded again. The results sit in
     * Discount objects: index holds the position, count the VAT id, and price the sum.
     */
    private Collection<QuantityPrice> groupTaxTotals(int orderId, int printerKind) {
        Hashtable result = new Hashtable();
        try {
            // pastreaza tratarea SQLException, desi apelurile de mai jos nu o declara
            if (false) {
                throw (SQLException) null;
            }
            getOrdersDao();
            ItemFinder filter = new EmptyCallback() ;
            boolean countDiscount = true;
            Vector prods = OrdersImpl.loadSalesForOrder(orderId, countDiscount, -1, -1, transactionManager.getConnection().connection, filter);

            for (Iterator iter = prods.iterator(); iter.hasNext();) {
                PromoItem sv = (PromoItem) iter.next();
                int pos = sv.position;
                int subId = sv.rank;
                int tvaId = this.catalog.loadCategoryById(subId).getIdTva();
                // The key joins position and VAT id with an underscore, so position 1 with VAT 2
                // gives "1_2". The underscore keeps pairs like 1 and 12 apart from 11 and 2.
                final String key = "" + pos + "_" + tvaId;

                QuantityPrice taxItem = (QuantityPrice) result.get(key);

                if (taxItem == null) {
                    taxItem = new QuantityPrice();
                    taxItem.index = pos;
                    taxItem.count = tvaId;
                    taxItem.price = 0;

                    result.put(key, taxItem);
                }

                double totalItem = RoundingUtils.roundHalfUp(sv.discount * sv.unitPrice, 2);

                taxItem.price = RoundingUtils.roundPlaces(taxItem.price + totalItem, 2);
            }
        } catch (SQLException sx) {
            AppLogger.logException(this, sx);
        } finally {
            // The work runs inside a transaction, so it is committed and then released on every
            // path, including after a logged error.
            try { if (false) { throw (SQLException) null; } transactionManager.commit() ; } catch (SQLException sx) { AppLogger.logException(this, sx) ;}
            transactionManager.discardIfClosed();
        }
        return result.values();
    }

    /**
     * Refreshes the diagram node of every table in the location from its first open order. SQL
     * errors are only logged.
     */
    public final void printLocationOrders(ColorProvider panel, Locatie location) {
        try {
            Vector tables = queryTables(location.id);

            for (int i = 0; i < tables.size(); i++) {
                RestaurantTable table = (RestaurantTable) tables.elementAt(i);
                Order2 order = this.getTableOrder(table);
                this.fillTableNode(table, order, panel);
            }
        } catch (SQLException sx) {
            AppLogger.logException(this, sx);
        } finally {
            try { if (false) { throw (SQLException) null; } transactionManager.commit() ; } catch (SQLException sx) { AppLogger.logException(this, sx) ;}

            transactionManager.discardIfClosed();
        }
    }

    /* coloreaza si eticheteaza nodul mesei dupa nota deschisa */
    public final void fillTableNode(RestaurantTable table, Order2 order, ColorProvider gui) {
        // A table with an open order takes the colours from the colour provider and shows the
        // waiter name, the start time and the client. A table with no order is cleared to white
        // with a black border. The table is checked for null only when there is no order.
        if (order != null) {
            AppUser user = UserService.getInstance().findUser(order.user);

            Color[] cul = gui.getColors(order, user);

            Color fillColor = cul[0];
            Color borderColor = cul[1];
            Diagram.setLineColorByName(table.name, borderColor);
            Diagram.setFillColorByName(table.name, fillColor);

            String timp = null;
            Timestamp date = new Timestamp(order.startTime);

            // Orders started today show only hour and minute; older ones also show day and month.
            if (DateUtils.isSameCalendarDay(date, DateUtils.nowTimestamp())) {
                timp = DateFormats3.hourMinuteFormat.format(date);
            } else {
                timp = DateFormats3.dayMonthTimeFormat.format(date);
            }

            String cli = null;
            int idClient = order.idClient;

            // Client ids of zero or below mean no client. An id that no longer resolves is logged
            // and shown as no client.
            if (idClient > 0) {
                Client client = ClientManager.getInstance().getClientQuietly(idClient);

                if (client == null) {
                    AppLogger.logWarning(this, "idClient not null but client null for id_client : " + idClient);
                } else {
                    cli = client.toString();
                }
            }

            Diagram.setLabelsByName(table.name, user.displayName, timp, cli, order.detalii);
        } else {
            if (table != null) {
                Diagram.setLabelsByName(table.name, "", null, null, null);

                Diagram.setLineColorByName(table.name, Color.BLACK);
                Diagram.setFillColorByName(table.name, Color.WHITE);
            }
        }
    }

    /**
     * Returns the first open order of the table, or null when there is none. Several open orders
     * on one table are not reported here.
     */
    public final Order2 getTableOrder(RestaurantTable table) throws SQLException {
        if (table == null) {
            return null;
        }


            Vector orders = getOrdersDao().findOpenOrdersByTable(table.id.intValue());

            return orders.size() > 0 ? (Order2) orders.get(0) : null ;


    }

    public final Order2 getFirstOrderSafe(RestaurantTable table) {
        try {
            return getTableOrder(table);
        } catch (SQLException sx) {
            AppLogger.logException(this, sx);

            return null ;
        } finally {
            try { if (false) { throw (SQLException) null; } transactionManager.commit() ; } catch (SQLException sx) { AppLogger.logException(this, sx) ;}

            transactionManager.discardIfClosed();
        }
    }

    public final Vector<Order2> getOrdersForTable(RestaurantTable table) {
        try {

            Vector orders = getOrdersDao().findOpenOrdersByTable(table.id.intValue());
            return orders;

        } catch (SQLException sx) {
            AppLogger.logException(this, sx);
        } finally {
            try { if (false) { throw (SQLException) null; } transactionManager.commit() ; } catch (SQLException sx) { AppLogger.logException(this, sx) ;}

            transactionManager.discardIfClosed();
        }

        return new Vector();
    }

    private Vector getOrdersForUser(UserRecord user) {
        if (user == null) {
            return new Vector();
        }

        try {
            OrdersImpl implementation = getOrdersDao();

            Vector orders = implementation.findOpenOrdersByUser(user.id);
            return orders;
        } catch (SQLException sx) {
            AppLogger.logException(this, sx);
            return new Vector();
        } finally {
            try { if (false) { throw (SQLException) null; } transactionManager.commit() ; } catch (SQLException sx) { AppLogger.logException(this, sx) ;}
            transactionManager.discardIfClosed();
        }
    }

    /**
     * Runs on the current transaction connection without committing or releasing it, so the caller
     * owns the transaction.
     */
    public final Vector<PromoItem> querySalesFiltered(int orderId, boolean frontPanel, int place, ItemFinder filter, int orderBy) {
        getOrdersDao();

        Vector<PromoItem> sales = OrdersImpl.loadSalesForOrder(orderId, frontPanel, place, orderBy, transactionManager.getConnection().connection, filter);
        return sales;
    }

    public final Vector<PromoItem> querySalesForOrder(int orderId, boolean frontPanel, ItemFinder filter) throws SQLException {
        getOrdersDao();

        StringBuilder orderClause = new StringBuilder();
        orderClause.append(" order by saledate desc");

        String query =
                "select sales.id as id, sales.id_product as id_product, sales.id_promotion as id_promotion, "+
                "sales.id_suprapromotie as id_suprapromotie, sales.quantity_float as quantity_float, sales.saledate as saledate, "+
                "sales.ppu as ppu, sales.ppu_original as ppu_original, sales.discount as discount, sales.printed, "+
                "sales.facturata, sales.mod_preparare as mod_preparare, sales.id_platou as id_platou, sales.freeS1, "+
                "sales.freeS2, sales.freeD1, sales.freeD2, sales.freeI1, products.label as nume_produs, "+
                "products.sectie_label as nume_sectie, coalesce(sales.id_servire, -1) as id_servire, sales.ignore_promo, "+
                " subcategories.id as subcategoryId, subcategories.id_category as categoryId, "+
                "coalesce(sales.id_lot, -1) as id_lot, "+
                "coalesce(sales.id_magazie_forced, -1) as id_magazie_forced, "+
                "coalesce(promos.label, '') as nume_promotie, "+
                "coalesce(suprapromos.label, '') as nume_suprapromotie, id_order "+
                "from sales "+
                "inner join products on sales.id_product = products.id "+
                "inner join subcategories on products.id_subcategory = subcategories.id "+
                "left outer join promotions promos on sales.id_promotion = promos.id "+
                "left outer join promotions suprapromos on sales.id_suprapromotie = suprapromos.id"+
                " where 1 = 1 " +
                (orderId > 0 ? " and id_order = " + orderId : "") +
                orderClause.toString() ;


        // The order id is added into the SQL only when it is positive; zero or less gives every
        // sale, newest first.
        Vector<PromoItem> sales = OrdersImpl.loadSalesByQuery(orderId,
                frontPanel,
                transactionManager.getConnection().connection,
                filter,
                query) ;

        return sales;
    }

    public final Vector<PromoItem> loadSalesForOrders(Vector<Integer> orderKeys) throws SQLException {
        getOrdersDao();

        // The id list is formatted straight into the in-clause. It is built before the emptiness
        // check, but it is never run when the list is empty.
        String query =
                "select sales.id as id, sales.id_product as id_product, sales.id_promotion as id_promotion, "+
                "sales.id_suprapromotie as id_suprapromotie, sales.quantity_float as quantity_float, sales.saledate as saledate, "+
                "sales.ppu as ppu, sales.ppu_original as ppu_original, sales.discount as discount, sales.printed, "+
                "sales.facturata, sales.mod_preparare as mod_preparare, sales.id_platou as id_platou, sales.freeS1, "+
                "sales.freeS2, sales.freeD1, sales.freeD2, sales.freeI1, products.label as nume_produs, "+
                "products.sectie_label as nume_sectie, coalesce(sales.id_servire, -1) as id_servire, sales.ignore_promo, "+
                " subcategories.id as subcategoryId, subcategories.id_category as categoryId, "+
                "coalesce(sales.id_lot, -1) as id_lot, "+
                "coalesce(sales.id_magazie_forced, -1) as id_magazie_forced, "+
                "coalesce(promos.label, '') as nume_promotie, "+
                "coalesce(suprapromos.label, '') as nume_suprapromotie, id_order "+
                "from sales "+
                "inner join products on sales.id_product = products.id "+
                "inner join subcategories on products.id_subcategory = subcategories.id "+
                "left outer join promotions promos on sales.id_promotion = promos.id "+
                "left outer join promotions suprapromos on sales.id_suprapromotie = suprapromos.id"+
                " where 1 = 1 " +
                " and id_order in " + AppUtils.listToString(orderKeys) ;

        Vector<PromoItem> result = new Vector() ;

        // An empty key list returns at once, because "in ()" would not be valid SQL.
        if (orderKeys.size() == 0) return result ;

        ResultSet rs = SqlUtils.query(query, transactionManager.getConnection().connection);

        while (rs.next()) {
            PromoItem saleLine2 = OrdersImpl.readSale(rs, rs.getInt("id_order"));
            result.add(saleLine2) ;
        }

        rs.close();
        return result ;
    }

    public final Vector<PromoItem> findSalesForOrders(Vector<Integer> orderKeys) {
        try {

            return loadSalesForOrders(orderKeys) ;

        } catch (SQLException sx) {
            AppLogger.logException(this, sx);
            return new Vector();
        } finally {
            try { if (false) { throw (SQLException) null; } transactionManager.commit() ; } catch (SQLException sx) { AppLogger.logException(this, sx) ;}
            transactionManager.discardIfClosed();
        }
    }

    public final Vector<PromoItem> querySales(int orderCode, boolean fromSalesPanel, int printerKind, ItemFinder filter) {

        return querySortedSales(orderCode, fromSalesPanel, printerKind, filter, -1);
    }

    public final Vector<PromoItem> querySortedSales(int orderCode, boolean fromSalesPanel, int printerKind, ItemFinder filter, int orderBy) {

        try {
            if (false) {
                throw (SQLException) null;
            }
            Vector<PromoItem> sales = querySalesFiltered(orderCode, fromSalesPanel, printerKind, filter, orderBy);

            // Sorting uses the natural order of PromoItem, so any orderBy applied by the query is
            // overridden.
            Collections.sort(sales);

            return sales;

        } catch (SQLException sx) {
            AppLogger.logException(this, sx);
            return new Vector();
        } finally {
            try { if (false) { throw (SQLException) null; } transactionManager.commit() ; } catch (SQLException sx) { AppLogger.logException(this, sx) ;}
            transactionManager.discardIfClosed();
        }
    }


    /* sterge nota cu toate produsele ei si anunta ascultatorii */
    public final void deleteOrder(Order2 order, AppUser user, String mesaj, Component owner, boolean pin ) {
        // The total is read before the delete, while the sale lines still exist, so the notice can
        // report it.
        double total = this.getOrderTotal(order, -1);

        try {
            AppUser ospatar = AppUser.of(getOrdersDao().findUserByOrder(order.id));

            // A refused delete is rolled back, so no partial change stays. On success the fiscal
            // receipt is cancelled by the order's external id only after the commit.
            if (deleteOrderWithItems(order, user, mesaj, owner, pin)) {
                transactionManager.commit() ;

                String seria = order.externalId;
                ecrPrinter.cancelReceipt(seria);

                final String value = "Nota(" + ospatar.displayName + ") stearsa: " + AppUtils.formatFixed(total) + " LEI de " + user.displayName + " la " + DateFormats3.dashDateMinuteFormat.format(new Date());
                Map params = buildNodeMap(value);
                SharedListenerRegistry.getInstance().notifyObjectListeners(1003, params);

                if (AppConfig3.getInstance().smsSendAtOrderRemoval) {
                    documentLogic.accept(value, mailRecipients);
                }
            } else {
                transactionManager.rollback() ;
            }
        } catch (SQLException sx) {
            AppLogger.logException(this, sx);

            // The rollback error is caught as sx1, but the outer exception sx is what gets logged.
            try { if (false) { throw (SQLException) null; } transactionManager.rollback() ;  } catch (SQLException sx1) {  AppLogger.logException(this, sx);  }

        } finally {
            transactionManager.discardIfClosed();
        }
    }

    /**
     * Builds the notification map. node_title holds the plain subject and node_description holds
     * HTML: the subject in bold, then every line of each block followed by <br/>, with an extra
     * break after each block.
     */
    public static  Map buildNodeMap(String subject, String... lines) {
        Hashtable result = new Hashtable();

        String content = "<b>" + subject + "</b><br/><br/><br/>";

        for ( String container : lines )  {
            Vector strs = StringUtils.splitLines(container, '\n') ;

            for ( String line : (Vector<String>)strs) {
                content += line + "<br/>";
            }

            content = content + "<br/>";
        }

        result.put("node_title", subject);

        result.put("node_description", content);

        return result;
    }

    /**
     * The payment link is cleared before the order and its sales are deleted.
     */
    public final void deleteOrderById(int keyOrder) throws SQLException {
        //stergem legatura din payment
        PaymentRepository.getInstance().updatePaymentIds(keyOrder, -1, -1);

        OrdersImpl sql = getOrdersDao();
        sql.deleteOrderAndSales(keyOrder);
    }

    /* anulam intreaga nota */
    private boolean deleteOrderWithItems(Order2 order, AppUser ospatar, String mesaj, Component owner, boolean releasedPermisions) throws SQLException {
        if (!canModify(3, order.id)) {
            if (releasedPermisions) {
                LoggerFactory$1.errorDialog(owner, "Nu puteti sterge aceasta nota de plata", InterfaceStrings.nuPotContinua);
            }
            return false ;
        }

        getOrdersDao();

        ItemFinder filter = new EmptyCallback() ;

        /* incarcam toate produsele din nota stearsa */
        boolean mime = false;
        Collection c = OrdersImpl.loadSalesForOrder(order.id, mime, -1, -1, transactionManager.getConnection().connection, filter);

        //daca avem un ospatar
        if (ospatar != null) {
            UserService.getInstance().logAction(ospatar.id,
                    "Sters nota din : " + DateFormats3.isoDateMinuteFormat.format(new Date(order.stopTime)) + " total : " + AppUtils.formatFixed(sumLines(c)));
        }

        Iterator iter = c.iterator();
        while (iter.hasNext()) {
            PromoItem sval = (PromoItem) iter.next();

            // The parent order is loaded from sval.category for each line, and its table is looked
            // up from that parent.
            Order2 parent = loadOrder(sval.category);

            RestaurantTable table = findTableSafe(Integer.valueOf(parent.table));
            long orderStopTime = parent.stopTime;

            long now = clock.getTimestamp(1).getTime();
            // Only orders whose stop time lies after clock timestamp 1 send per-line delete
            // notices.
            if (orderStopTime > now) {
                notifyLineDeleted(sval, parent, table, sval.discount);
            }

            double discount = sval.discount;
            // Without a waiter, the user id passed on is -1 and the last flag is false.
            int userId = ospatar != null ? ospatar.id : -1;
            adjustOrderStock(sval, userId, mesaj, discount, ospatar != null);
        }

        //stergem legatura din payment
        PaymentRepository.getInstance().updatePaymentIds(order.id, -1, -1);
        //stergem salesul
        getOrdersDao().deleteOrderAndSales(order.id);

        Timestamp ts = new Timestamp(order.stopTime);
        markChanged(ts);
        return true ;
    }

    public final Vector<Locatie> findLocations(int type) {
        try {
            return loadLocations(type);
        } catch (SQLException sx) {
            AppLogger.logException(this, sx);

            return new Vector();
        } finally {
            try { if (false) { throw (SQLException) null; } transactionManager.commit() ; } catch (SQLException sx) { AppLogger.logException(this, sx) ;}

            transactionManager.discardIfClosed();
        }
    }

    /**
     * Status parameters 1 and 2 are fixed at 1, and the type is bound twice. The result is sorted
     * with LocationNameComparator.
     */
    public final Vector<Locatie> loadLocations(int type) throws SQLException {
        LocationsImpl instance = getLocationsDao();

        Vector loc = new Vector();

        instance.selectByStatus.setInt(1, 1);
        instance.selectByStatus.setInt(2, 1);
        instance.selectByStatus.setInt(3, type);
        instance.selectByStatus.setInt(4, type);
        ResultSet rs = instance.selectByStatus.executeQuery();
        while (rs.next()) {
            loc.add(LocationsImpl.readLocation(rs));
        }

        rs.close();
        Collections.sort(loc, new LocationNameComparator());

        return (Vector<Locatie>) loc;
    }

    public final Locatie getLocation(int id)

    {
        try {
            LocationsImpl singleton = getLocationsDao();
            Locatie sala = null;

            singleton.selectById.setInt(1, id);

            ResultSet rs = singleton.selectById.executeQuery();
            if (rs.next()) {
                sala = LocationsImpl.readLocation(rs);
            }

            rs.close();
            return sala;
        } catch (Throwable thrown) {
            // Every throwable, checked SQLException included, goes out through rethrow$ even
            // though no checked exception is declared.
            throw rethrow(thrown);
        }
    }

    public final Locatie findLocation(int id) {
        try {
            if (false) {
                throw (SQLException) null;
            }
            return getLocation(id);
        } catch (SQLException sx) {
            AppLogger.logException(this, sx);
        } finally {
            try { if (false) { throw (SQLException) null; } transactionManager.commit() ; } catch (SQLException sx) { AppLogger.logException(this, sx) ;}

            transactionManager.discardIfClosed();
        }

        return null;
    }

    /**
     * Unlike queryLocationByName, this lookup goes through LocationsImpl.findByName rather than
     * the selectByCode statement.
     */
    public final Locatie getLocationByName(String numeSala) throws SQLException {
        LocationsImpl singleton = getLocationsDao();
        Locatie sala = singleton.findByName(numeSala);

        return sala;
    }

    public final Locatie queryLocationByName(String nume) throws SQLException {
        LocationsImpl singleton = getLocationsDao();
        Locatie sala = null;

        singleton.selectByCode.setString(1, nume);

        ResultSet rs = singleton.selectByCode.executeQuery();
        if (rs.next()) {
            sala = LocationsImpl.readLocation(rs);
        }

        rs.close();
        return sala;
    }

    public final Locatie findLocationByName(String numeSala) {
        try {
            return queryLocationByName(numeSala);
        } catch (SQLException sx) {
            AppLogger.logException(this, sx);
        } finally {
            try { if (false) { throw (SQLException) null; } transactionManager.commit() ; } catch (SQLException sx) { AppLogger.logException(this, sx) ;}

            transactionManager.discardIfClosed();
        }

        return null;
    }

    public final Locatie getLocationByNameSafe(String numeSala) {
        try {
            return getLocationByName(numeSala);
        } catch (SQLException sx) {
            AppLogger.logException(this, sx);
            return null;
        } finally {
            try { if (false) { throw (SQLException) null; } transactionManager.commit() ; } catch (SQLException sx) { AppLogger.logException(this, sx) ;}

            transactionManager.discardIfClosed();
        }

    }

 /**
  * Inserts a new enabled location and returns it with its database id; returns null if the insert
  * or commit fails, after rolling back.
  */
 public final Locatie addLocation(String pName, int pOrder, String pLabel) {
  Locatie cLoc = null;
  try {
   cLoc = new Locatie(-1, pName, pOrder,
                            true, pLabel,
                            true, false, null);
   LocationsImpl locationsDao = getLocationsDao();
   locationsDao.insertLocation.setString(1, cLoc.name);
   locationsDao.insertLocation.setInt(2, cLoc.order);
   locationsDao.insertLocation.setString(3, cLoc.label);
   locationsDao.insertLocation.setBoolean(4, cLoc.enabled);
   locationsDao.insertLocation.execute();
   // The id is read from the session right after the insert and before commit, so it refers to
   // this row; moving the commit earlier would lose that link.
   cLoc.id = transactionManager.getConnection().getLastValue();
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
   transactionManager.discardIfClosed();
  }

  return cLoc;
 }

 /**
  * Walks every order of the given location for any user, paying those in status 5 before logging
  * each one as closed, then commits once for the whole batch.
  */
 public final void closeOpenOrders(Locatie cl, UserRecord user) {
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
   transactionManager.discardIfClosed();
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
     if (getOrdersDao().loadSalesForOrder(ord.id, true, -1, -1, transactionManager.getConnection().connection, new EmptyCallback()).size() == 0) {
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
   transactionManager.discardIfClosed();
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
   transactionManager.discardIfClosed();
  }

  return new Vector<Order2>();
 }

 /**
  * Builds two texts: index 0 is the printable report and index 1 is a one-line summary joined with
  * " ; ". Both are empty strings when no section had sales or discount.
  */
 String[] buildReportText(int pUserId, int pRangeId, Locatie pCl, boolean pCloseReport, boolean pFiscal) throws SQLException {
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
    if (AppConfig3.getInstance().zPrintTotals) {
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

  if (AppConfig3.getInstance().zPrintTotals) {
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
   PaymentTotal paymentRecord = (PaymentTotal) items.elementAt(i);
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
 public final Vector<PaymentTotal> getPaymentTotals(Hashtable params, int groupMode, int pLocation) throws SQLException {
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
  ResultSet rs = SqlUtils.query(queryBase, dao.connection);
  Vector totalsList = new Vector();

  while (rs.next()) {
   PaymentTotal paymentRecord;
   paymentRecord = new PaymentTotal();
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

  ResultSet rs = SqlUtils.query(queryBase, dao.connection);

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
  ecrPrinter.printXReport();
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
  ComboItem dateRangeID = Clock.getInstance().getTimestampRanges().lastElement();
  generateCloseReport("X" + typeTxt, type, dateRangeID, appUser, panel, todayOnly, printRecipients, true);

  if (appUser != null) {
   activityLog.logAction(appUser.id, "X ");
  }
 }

 /**
  * The report layout is driven by conf/closereports.xml under the user directory. Parse and IO
  * errors are logged, and no report is produced.
  */
 private void generateCloseReport(String pTitleLabel, int pRangeId, ComboItem pDateRangeID, UserRecord appUser, Component panel, boolean todayOnly, boolean pPrintRecipients, boolean pFiscal) {
  Vector v = new Vector();

  try {
   AppUtils.parseXml(new ReportXmlHandler(this, pFiscal, v, todayOnly, pPrintRecipients, panel, appUser, pRangeId, pDateRangeID, pTitleLabel), FileHelper.getUserDir() + File.separator + "conf" + File.separator + "closereports.xml");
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
 public final void exportStock(Warehouse pWarehouse, String pMode, ComboItem pDateRangeID) {
  int warehouseFilter = -1;
  String label = "ALL";

  // A null warehouse means all warehouses, and the file is labelled "ALL".
  if (pWarehouse != null) {
   warehouseFilter = pWarehouse.id;
   label = pWarehouse.name;
  }

  Vector pItems = stockLogic.getStockRows(warehouseFilter, -1, -1, -1);

  if (pMode.equalsIgnoreCase("excel")) {
   File pFile = new File(FileHelper.getUserDir() + File.separator + "stock_" + label + ".xls");

   try {
    LoggerFactory$1.writeExcel(pFile, pItems, new ExcelRowWriter("Stoc " + label, StockViewPanel.columnTitles), new Hashtable());
   } catch (IOException ex) {
    AppLogger.logException(this, ex);
   } catch (WriteException ex) {
    AppLogger.logException(this, ex);
   }
  } else if (pMode.equalsIgnoreCase("print")) {
   printStockReport(pItems, label, pDateRangeID);
  }
 }

 public final void printSalesReport(int type, UserRecord appUser, int pLocation) throws SQLException {
  ecrPrinter.printXReport();
  String typeTxt = "";

  switch (type) {
   case 1:
    typeTxt += "..";
    break;

   case 3:
    typeTxt += ".";
    break;
 }

  ComboItem dateRangeID = Clock.getInstance().getTimestampRanges().lastElement();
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
 private void generateSalesReport(String pTitleLabel, int pRangeId, ComboItem pDateRangeID, UserRecord appUser, boolean isSupervizor, int pLocation, boolean printStock) throws SQLException {
  StringBuffer pText = null;
  String locationName = "Toate locatiile";
  String labelLoc = "";
  Locatie cl = findLocation(pLocation);

  if (cl != null) {
   locationName = cl.name;
  }

  labelLoc = buildHeader(pDateRangeID, pTitleLabel + locationName + " ");

  if (isSupervizor) {
   pText = new StringBuffer();
   String[] pars = buildReportText(-1, pRangeId, cl, false, true);
   pText.append(pars[0]);

   if (AppConfig3.getInstance().zPrintTotals) {
    pText.append("Monetar :\n");
    String[] pars_report = buildPaymentSummary(-1, pRangeId, pLocation, true);
    pText.append(pars_report[0]);
   }

   dialogs.showReport(labelLoc, pText.toString());
   documentLogic.accept(pars[1], mailRecipients);
  }

  if (AppConfig3.getInstance().printOperatorDetails) {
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

      if (AppConfig3.getInstance().zPrintTotals) {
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

  if (AppConfig3.getInstance().printPerUserReport && AppConfig3.getInstance().zPrintTotals) {
   if (isSupervizor) {
    printProtocolReport(pDateRangeID, null, pLocation);
   } else {
    printProtocolReport(pDateRangeID, appUser, pLocation);
   }
  }

  if (isSupervizor && AppConfig3.getInstance().printRangeReports && AppConfig3.getInstance().zPrintTotals) {
   printCashReport(pRangeId, pDateRangeID, pLocation);
  }

  Hashtable params = new Hashtable();
  Date startDate = clock.getTimestamp(1);
  params.put(LabelConstants.startLabel, startDate);
  params.put(LabelConstants.stopLabel, new Date());
  params.put("tip_produs_key", "All");
  File file = new File(FileHelper.getUserDir() + File.separator + "vanzari.xls");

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

  if (isSupervizor && AppConfig3.getInstance().printSectionSales) {
   boolean includeVat = AppConfig3.getInstance().includeVat;
   // Items are sorted in place, so the order passed to each section print differs from the order
   // already written to the spreadsheet.
   Collections.sort(items, new CategoryProductPriceComparator());
   String sections = AppConfig3.getInstance().salesSections;

   if (Validators.correctString(sections)) {
    // salesSections is a comma-separated list, and each entry gets its own printout.
    Vector sections_vector = StringUtils.splitValues(sections, ',');

    for (int i = 0; i < sections_vector.size(); i++) {
     printSalesReport(items, pDateRangeID, (String) sections_vector.elementAt(i), includeVat);
    }
   } else {
    printSalesReport(items, pDateRangeID, null, includeVat);
   }
  }

  if (printStock && isSupervizor) {
   Vector v = stockLogic.getWarehouses();

   for (int i = 0; i < v.size(); i++) {
    Warehouse pWarehouse = (Warehouse) v.elementAt(i);
    Hashtable pr = new Hashtable();
    pr.put("id_magazie", pWarehouse.id);

    Vector pItems = stockLogic.getStockRows(pWarehouse.id, -1, -1, -1);
    File pFile = new File(FileHelper.getUserDir() + File.separator + "stock_" + pWarehouse.name + ".xls");

    try {
     LoggerFactory$1.writeExcel(pFile, pItems, new ExcelRowWriter("Stoc " + pWarehouse.name, StockViewPanel.columnTitles), new Hashtable());
    } catch (IOException ex) {
     AppLogger.logException(this, ex);
    } catch (WriteException ex) {
     AppLogger.logException(this, ex);
    }

    if (AppConfig3.getInstance().printStockOnClose) {
     printStockReport(pItems, pWarehouse.name, pDateRangeID);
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
   dao.selectFabricareItemsInPeriod.setTimestamp(1, new Timestamp(startDate.getTime()));
   dao.selectFabricareItemsInPeriod.setTimestamp(2, new Timestamp(stopDate.getTime()));
   ResultSet r = dao.selectFabricareItemsInPeriod.executeQuery();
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

   transactionManager.discardIfClosed();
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

   ResultSet r = SqlUtils.query(queryBase, dao.connection);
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

   transactionManager.discardIfClosed();
  }
 }

    public final Vector getPaymentsByWaiter(Hashtable params,int tipBon) {
        Vector sales = new Vector();
        try {
            ClDaoImpl clDao = this.getClDao();
            int tip=tipBon;
            Hashtable parameters = params;
            ClDaoImpl dao = clDao;

            String sql = "select users.name as waiter, tables.label || ' ' || locations.name as masa, orders.closedate, orders.opendate, orders.id as id_order, orders.id_client as id_client, tables.id as id_table, sum(rest_incasari.suma) as suma, rest_incasari.dateadd as dataincasarii, coalesce(rest_incasari.comment, '') as detalii, locations.id as id_location, locations.tip as tip_locatie, locations.name as nume_locatie, tip_plata.name as modPlata from orders inner join users on orders.id_user = users.id inner join tables on orders.id_table = tables.id inner join rest_incasari on orders.id = rest_incasari.id_order inner join tip_plata on rest_incasari.id_tip_plata = tip_plata.id inner join locations on tables.id_locatie = locations.id where 1 = 1";

            Locatie location = (Locatie) parameters.get(LabelConstants.locationLabel);


            if (location != null) {
                sql+=" and locations.id = "+location.id;
            }

            UserRecord waiter = (UserRecord) parameters.get("user_fo");

            if (waiter != null) {
                sql+=" and users.id = "+waiter.id;
            }

            Date startDate = (Date) parameters.get(LabelConstants.startLabel);

            if (startDate != null) {
                sql+=" and (rest_incasari.dateadd >= '"+new Timestamp(startDate.getTime())+"')";
            }



            Date stopDate = (Date) parameters.get(LabelConstants.stopLabel);

            if (stopDate != null) {
                sql+=" and (rest_incasari.dateadd <= '"+new Timestamp(stopDate.getTime())+"')";
            }

            PaymentType modPlata = (PaymentType) parameters.get("Tip plata");

            if (modPlata != null) {
                sql+=" and tip_plata.id = "+modPlata.id;
            }

            RestaurantTable table = (RestaurantTable) parameters.get(LabelConstants.tableLabel);

            if (table != null) {
                sql+=" and tables.id = "+table.id;
            }

            Client client = (Client) parameters.get(LabelConstants.clientLabel);

            if (client != null) {
                sql+=" and orders.id_client = "+client.getId();
            }


             // tipBon 2 keeps only fiscal receipts, 3 keeps non-fiscal ones including a null flag;
             // any other value adds no fiscal filter.
             switch (tip){
                case 2:
                    sql=sql+" and fiscal='true' ";
                    break;
                case 3:
                    sql=sql+" and (fiscal='false' or fiscal is null)";
                    break;
                }


            // Grouping includes rest_incasari.suma and dateadd, so two payments of the same order
            // with different amounts or times stay separate rows; the sum only merges identical
            // payment lines. Ordering by closedate first keeps rows of one order adjacent for the
            // repeat-suppression below.
            sql +=" group by users.name, tables.label, orders.closedate, orders.id, orders.id_client, tables.id, rest_incasari.suma, tip_plata.id, tip_plata.name, locations.id, locations.name, rest_incasari.comment, rest_incasari.dateadd, locations.tip, orders.opendate order by closedate,dataincasarii desc";

            ResultSet rs = SqlUtils.query(sql,dao.connection);

            String name = "";

            Timestamp tmp = null;

            while (rs.next()) {
                WaiterPayment sale = new WaiterPayment();
                String uname =rs.getString("waiter") + " " + rs.getString("masa");
                int tipLocatie = rs.getInt("tip_locatie");

                Timestamp ts = rs.getTimestamp("closedate");

                // for location type 2 the payment date is shown instead of the close date
                if (tipLocatie == 2) {
                    ts = rs.getTimestamp("dataincasarii");
                }

                // A row gets a name only when the waiter/table label or the timestamp differs
                // from the previous row, so consecutive payments of the same group print it once;
                // name starts as "" and tmp as null, so the first row always sets it. Every row
                // keeps its date.
                if (!name.equalsIgnoreCase(uname) || !Objects.equals(tmp, ts)) {
                    sale.clientName = uname;
                    name = uname;
                    tmp = ts;
                }
                sale.saleDate = ts;


                // WaiterPayment fields are reused as report columns: quantity holds the order id,
                // cardId the client id, promotionName the payment type, category the comment,
                // product the location name.
                sale.quantity = rs.getInt("id_order");
                sale.cardId = rs.getInt("id_client");
                sale.total = rs.getDouble("suma");
                sale.promotionName = rs.getString("modPlata");
                sale.category = rs.getString("detalii");
                sale.product = rs.getString("nume_locatie");


                sales.add(sale);
            }

            rs.close();
        } catch (SQLException ex) {
            AppLogger.logException(this,ex);
            // On a SQL failure the caller gets an empty vector rather than the partial list; the
            // finally block still commits and releases.
            return new Vector();
        } finally {
            try {
                this.transactionManager.commit();
            } catch (SQLException ex) {                
                AppLogger.logException(this, ex);
            }                        
            this.transactionManager.discardIfClosed();
        }

        return sales;
    }


    public final Vector<Product3> getProductRows(Hashtable params,boolean permitStorno,int tip){
        return this.getProductRows(params, permitStorno, tip, new StoredNameResolver());
    }

    public final Vector<Product3> getProductRows(Hashtable params,boolean permitStorno,int tip,TextFormatter groupField) {
        Vector<Product3> entries = new Vector<Product3>();
        try {
            ClDaoImpl clDao = this.getClDao();
            int tipBon = tip;
            boolean storno = permitStorno;
            Hashtable parameters = params;
            ClDaoImpl dao = clDao;
            // The user filter is looked up under the Integer key 6; its presence only selects the
            // boolean passed to getWaiterSales.
            Object codUser = parameters.get(6);

            if (codUser != null) {

                
                entries = dao.getWaiterSales(parameters, storno, tipBon, true);
                
            } else {
                entries = dao.getWaiterSales(parameters, storno, tipBon, false);
            }

            // Each returned row has its supplier field overwritten with the group text from
            // groupField, so the formatter decides how rows are grouped.
            Enumeration enumeration = entries.elements();
            while (enumeration.hasMoreElements()) {
                Product3 product = (Product3) enumeration.nextElement();
                String group = groupField.toText(product);
                product.supplier = group;
            }

        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
        } finally {            
            try {
                this.transactionManager.commit();
            } catch (SQLException ex) {                
                AppLogger.logException(this, ex);
            }            
            this.transactionManager.discardIfClosed();
        }

        return entries;
    }

    /**
     * Throws SQLException and does not commit or release; use getOrderTotalsSafe unless the caller
     * manages the transaction. startDate and stopDate must both be present, since their getTime is
     * called unconditionally.
     */
    public final Vector<Location> getOrderTotals(Hashtable params, int tip) throws SQLException {
        ClDaoImpl dao = this.getClDao();
        int tipBon = tip;
        Hashtable parameters = params;
        ClDaoImpl dao1 = dao;

        Vector<Location> results = new Vector();

        Date startDate = (Date) parameters.get(LabelConstants.startLabel);
        Date stopDate  = (Date) parameters.get(LabelConstants.stopLabel);

        // Only orders with status 3 or 4 are totalled; total and discount are both weighted by
        // quantity_float, e.g. 2.5 units at ppu 10 and discount 1 give total 25 and discount 2.5.
        String sql = "select sum(sales.quantity_float * sales.ppu) as total, " +
            	      "sum(sales.quantity_float * sales.discount) as discount, " +
                      "orders.closedate, orders.id as id_order, " +
                      "orders.id_client from orders inner join sales on orders.id = sales.id_order " +
                      "where (orders.status = 4 or orders.status = 3)";
             String s1 = "";
             ClientPersJuridica pjClient = (ClientPersJuridica) parameters.get("client_pj");

             // With a legal-entity client and a person client, only the person's orders are kept;
             // with the legal entity alone, orders of the entity itself and of every person linked
             // to it through persoane_fizice are kept.
             if (pjClient != null) {
                 int id = pjClient.getId();

                 ClientPersFizica client2 = (ClientPersFizica) parameters.get("client_pf");

                 if (client2 != null) {
                    int id_ = client2.getId();

                    s1= " and id_client = "+id_;

                 } else {
                    s1 = " and ( id_client in ( select clienti.id from clienti inner join persoane_Fizice on clienti.idPersFizica = persoane_fizice.id where id_pers_juridica = "+id+") or id_client = "+id+")";
                 }
             } else {
               ClientPersFizica client2 = (ClientPersFizica) parameters.get("client_pf");

               if (client2 != null) {
                   int id_ = client2.getId();
                   s1 = " and id_client = "+id_;
               }
             }

             switch (tipBon){
                case 2:
                    sql=sql+" and fiscal='true' ";
                    break;
                case 3:
                    sql=sql+" and (fiscal='false' or fiscal is null)";
                    break;
                }

             TIP_ORDER tipOrder = (TIP_ORDER) parameters.get("Tip_Order");

             // Without a Tip_Order parameter only VANZARE orders are totalled.
             if (tipOrder != null) {
                 sql+=" and orders.tip_order = "+tipOrder.tip;
             } else {
                 sql+=" and orders.tip_order = "+TIP_ORDER.VANZARE.tip;
             }
            
           
            // s1 and the date range are appended after the fiscal and order-type filters, and the
            // ordering by client then newest close date sets the report row order.
            ResultSet rs = SqlUtils.query(sql + s1 + " and orders.closedate >= '"+new Timestamp(startDate.getTime())+"' and orders.closedate <= '"+new Timestamp(stopDate.getTime())+"' group by orders.closedate, orders.id, orders.id_client order by id_client, closedate desc",dao1.connection);


            while (rs.next()) {
                 // Location is reused as a record: code holds the formatted close date, latitude
                 // the total, longitude the discount, id the order id.
                 Location totals = new Location();
                
                 Timestamp ts = rs.getTimestamp("closedate");
                 String d = DateFormats3.isoDateMinuteFormat.format(ts);
                 totals.code = d;
                 totals.latitude = rs.getDouble("total");
                 totals.longitude = rs.getDouble("discount");
                 totals.id = rs.getInt("id_order");

                 int id_client = rs.getInt("id_client");

                 // Clients that cannot be resolved are labelled "Anonim".
                 Client c = ClientManager.getInstance().getClientQuietly(id_client);

                 if (c != null) {
                     totals.name = c.toString();
                 } else {
                     totals.name = "Anonim";
                 }

                 results.add(totals);
            }

            rs.close();


        return results;
    }

    public final Vector<Location> getOrderTotalsSafe(Hashtable params, int tip) {
        Vector<Location> result = new Vector<>();

        try {
            result = this.getOrderTotals(params, tip);
        } catch (SQLException e) {            
            AppLogger.logException(this, e);
        } finally {
             try {
                this.transactionManager.commit();
            } catch (SQLException ex) {                
                AppLogger.logException(this, ex);
            }            
            this.transactionManager.discardIfClosed();
        }
        return result;
    }


    public final Vector<OrderRow> getPromotionClientSummary(Hashtable params) {
        Vector<OrderRow> results = new Vector<>();
        try {
            ClDaoImpl dao = this.getClDao();
            Hashtable parameters = params;

            ClDaoImpl dao1 = dao;

            Date startDate = (Date) parameters.get(LabelConstants.startLabel);
            Date stopDate = (Date) parameters.get(LabelConstants.stopLabel);

            String grupare = (String) parameters.get(InterfaceStrings.grupare);
            // By default rows are split per sale day; choosing "Dupa client" drops the date column
            // from both select and group by, so one row per client card remains and ps.date stays
            // unset.
            String asex="date(saledate), ";
            boolean paAsex=true;
            if(grupare!=null && grupare.equals("Dupa client")){
                asex="";
                paAsex=false;
            }
            String sql = "select "+asex+"coalesce(promotii_clienti.card, '-') as card_client, "+SqlUtils.noCryptField("nume", "persoane_fizice", "nume", ",")+" clienti.id as id_client, count(DISTINCT orders.id) as nr_mese, "
                    +"sum(quantity_float*ppu) as plata_client, sum(quantity_float*sales.discount) "
                    +"as discount_ from orders inner join sales on sales.id_order = orders.id "
                    +"inner join clienti on orders.id_client = clienti.id "
                    +"inner join persoane_fizice on clienti.idpersfizica = persoane_fizice.id "
                    +"left outer join promotii_clienti on clienti.id = promotii_clienti.id_client "
                    +"where orders.closedate is not null "
                    +" and orders.closedate >= '"+new Timestamp(startDate.getTime())
                    +"' and orders.closedate <= '"+new Timestamp(stopDate.getTime()) +"'";

            Object f = parameters.get(InterfaceStrings.promotie);

            if (f != null) {
                Promotion option = (Promotion) f;

                sql+= " and sales.id_promotion = "+option.id;
            }

            // asex must be the same text in select and group by, otherwise the date column would
            // be selected without being grouped.
            ResultSet rs = SqlUtils.query(sql + " group by "+asex+" promotii_clienti.card, persoane_fizice.nume, clienti.id, crypt" ,dao1.connection);

            while (rs.next()) {
                OrderRow ps = new OrderRow();
                
                ps.title = rs.getString("card_client");
                if(paAsex==true){
                ps.date = rs.getDate("date");
                }
                ps.note = rs.getString("nume");
                // total receives the discount sum and unitPrice the amount paid; quantity is the
                // number of distinct orders.
                ps.total = rs.getDouble("discount_");
                ps.unitPrice = rs.getDouble("plata_client");
                ps.quantity = rs.getInt("nr_mese");
                int idClient = rs.getInt("id_client");

                results.add(ps);
            }

            rs.close();
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return new Vector<>();
        } finally {
            try {
                this.transactionManager.commit();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.transactionManager.discardIfClosed();
        }

        return results;
    }

    private void printProtocolReport(ComboItem drange, UserRecord user,int idLocation) throws SQLException {
        ClDaoImpl dao = this.getClDao();
        ResultSet interogare;
        // Only closed protocol orders (status 4 with protocol 'true') are listed, grouped per
        // user, product and discount value.
        String query1="select users.name as username, "+
            "sum(sales.quantity_float) as cant, products.label as p_label, sales.discount as discount, "+
            "sales.id_product from sales inner join orders "+
            "on sales.id_order = orders.id "+
            "inner join users on orders.id_user = users.id "+
            "inner join products on sales.id_product = products.id "+
            "inner JOIN tables ON orders.id_table = tables.id "+
            "where orders.protocol = 'true' and orders.status = 4";

        if(user!=null){
            query1+=" and orders.id_user = "+user.id;
        }
        // An idLocation of 0 or less means all locations.
        if(idLocation>0){
            query1+=" and tables.id_locatie = "+idLocation;
        }

        query1+=" group by users.name, id_product, products.label, sales.discount order by user";

        interogare = SqlUtils.query(query1,dao.connection);

        Vector prices = new Vector();

        while (interogare.next()) {
            String p = interogare.getString("p_label");
            prices.add(new ProtocolLine(interogare.getString("username"), p,
                            interogare.getDouble("cant"), interogare.getDouble("discount")));
        }
        interogare.close();


        double price = 0.0;
        String dd = "";
        
        Collection interator = prices;
         
            for(ProtocolLine productRow:(Collection<ProtocolLine>)interator){
            String user2 = productRow.username;
            String productName =  productRow.label;
            double qty = productRow.quantity;
            double value = productRow.discount;

            // Each line is quantity times the per-unit discount, e.g. 3 * 4.50 = 13.50, and the
            // grand total is the sum of these lines.
            double total = qty * value;

            dd += user2+" "+productName + " " + qty +" * "+AppUtils.formatFixed(value) +" = " + AppUtils.formatFixed(total)+"\n";


            price += total;
        }

        dd+="\n"+"TOTAL PROTOCOL: "+price+"\n";

        String numeTitlu =  buildHeader(drange, InterfaceStrings.protocol);

        dialogs.printTitledReport(numeTitlu,dd);
    }

    private void printStockReport(Vector values,String nume,ComboItem drange) {
        StringBuffer buffer = new StringBuffer();

        for (int j = 0; j < values.size(); j++) {
            StockLevelRow row = (StockLevelRow) values.elementAt(j);
            buffer.append(row.label);
            buffer.append(':');
            buffer.append(' ');
            buffer.append(AppUtils.formatCurrency(row.quantity));
            buffer.append('\n');
        }

        String title = buildHeader(drange,
                new StringBuilder().append("Stocuri ").append(nume).toString());
        dialogs.printTitledReport(title, buffer.toString());
    }

    
    /**
     * Header lines: report name with range number, range opening time, and the print time.
     */
    private static String buildHeader(ComboItem drange, String suffix) {
        String str1 = suffix+" nr: " + drange.number;
        str1+="\ndeschidere la: " +
                DateFormats3.isoDateMinuteFormat.format(drange.startDate);
        str1+="\ntiparit la: " +AppUtils.currentTimestamp();
        return str1;
    }

    public static String buildTitledHeader(ComboItem drange, String header1,String header2,String header3,String suffix) {
        String str1 = suffix+"  nr: " + drange.number;
        str1+="\ndeschidere la: " +
                DateFormats3.isoDateMinuteFormat.format(drange.startDate);
        str1+="\ntiparit la: " +AppUtils.currentTimestamp();
        str1+="\n"+header1+"-"+header2+"-"+header3+"\n";
        return str1;
    }
    
    /**
     * Builds fixed-width receipt text of chars columns; with no grupare the lines are split into
     * category blocks each closed by a subtotal, with a grupare only lines of that category are
     * printed and no block headers are added.
     */
    static StringBuffer buildReceiptLines(Vector sales, String grupare,boolean protocol,boolean tipServit) {
        int chars = AppConfig.getInstance().getIntSafe("charsPerLine");
        double total = 0.0D;
        double totalCat = 0.0D;
        String category = null;
        StringBuffer buffer = new StringBuffer();
         
        for (SalesLine currSale:(Vector<SalesLine>)sales) {
            String currCategory = currSale.category;
            // With tipServit the subtitle is part of the category key, so the same category with
            // different subtitles forms separate blocks.
            if(tipServit){
                currCategory+=" - "+currSale.subcategory;
            }
            if(grupare==null && (category == null || !category.equals(currCategory))) {
                if (category != null) {
                    buffer.append(NumberParser.pad(chars, "", '-', false));
                    buffer.append('\n');
                    buffer.append(NumberParser.pad(chars, new StringBuilder().append("TOTAL ").append(category).toString(), ' ', false));
                    buffer.append('\n');
                    buffer.append(NumberParser.pad(chars, AppUtils.formatCurrency(totalCat), ' ', false));
                    buffer.append('\n');
                    buffer.append(NumberParser.pad(chars, "", '*', false));
                    buffer.append('\n');
                    buffer.append('\n');
                    totalCat = 0.0D;
                }

                buffer.append(NumberParser.pad(chars, "", '*', false));
                buffer.append('\n');
                buffer.append(NumberParser.pad(chars, currCategory, ' ', false));
                buffer.append('\n');
                buffer.append(NumberParser.pad(chars, "", '-', false));
                buffer.append('\n');

                category = currCategory;
            }

             // Filtered-out lines are skipped after the block header logic, so they never count in
             // total or totalCat.
             if (Validators.correctString(grupare) && !currSale.category.equalsIgnoreCase(grupare)) {
                 continue;
             }
             
            String itemStr = "";
            String qtyStr = AppUtils.formatFixed(currSale.quantity);
            itemStr += qtyStr;
            
            if(protocol){                
                itemStr += "*" +AppUtils.formatFixed(currSale.originalPrice)+" PROTOCOL";
            }
            else{
            itemStr += "*" + AppUtils.formatFixed(currSale.unitPrice);
            }
            
            double lineTotal;
            
            // Protocol mode prices a line at protocolRate times quantity while printing
            // protocolPrice, so the printed unit price and the line total may come from different
            // fields.
            if(protocol){                
               lineTotal = currSale.originalPrice * currSale.quantity;                
            }
            else{
             lineTotal = currSale.total;
            }

            total += lineTotal;
            totalCat += lineTotal;

            String paddText = itemStr + "=" + AppUtils.formatFixed(lineTotal);
            
            // One extra column is reserved for the space between name and amount, e.g.
            // "2.00*5.00=10.00" is 15 characters, so cifreNume is 16.
            int cifreNume = 1 + paddText.length();
            
            String productName = currSale.productName;

            if (currSale.promotionId!=-1) {
                productName += " _PROMO_ ";
                productName += currSale.promoName;
            }

            // Name and amount fit on one line; otherwise the name takes its own line and the
            // amount goes right-aligned on the next.
            if ((productName.length() + cifreNume) <= chars) {
                productName = NumberParser.pad(chars - cifreNume, productName, ' ', false);
                buffer.append(productName);
                buffer.append(' ');
                buffer.append(paddText);
                buffer.append('\n');
            } else if (productName.length() <= chars) {
                productName = NumberParser.pad(chars, productName, ' ', false);
                buffer.append(productName);
                buffer.append('\n');
                productName = NumberParser.pad(chars, paddText, ' ', true);
                buffer.append(productName);
                buffer.append('\n');
            } else {
                // name longer than a line: split it and put the amount on the first piece that leaves room
                boolean suntem = false;
                // Line count is the ceiling of length over chars, e.g. 70 characters at 32 per
                // line give 3 pieces of 32, 32 and 6.
                int imparte = productName.length() / chars;
                int rest = productName.length() % chars;
                int numarLinii = 0;
                if (rest > 0) {
                    numarLinii++;
                }

                numarLinii += imparte;

                for (int j = 0; j < numarLinii; j++) {
                    String productSpace = productName.substring(j * chars, java.lang.Math.min((j + 1) * chars, productName.length()));
                    int ddd=productSpace.length();
                    // Only a piece short enough to leave cifreNume columns gets the amount;
                    // usually only the last piece qualifies, since full pieces are exactly chars
                    // long.
                    if (ddd+ cifreNume> chars) {
                        productSpace = NumberParser.pad(chars, productSpace, ' ', false);
                        buffer.append(productSpace);
                        buffer.append('\n');
                    } else {
                        productSpace = NumberParser.pad(chars - cifreNume, productSpace, ' ', false);
                        buffer.append(productSpace);
                        buffer.append(' ');
                        buffer.append(paddText);
                        buffer.append('\n');
                        suntem = true;
                        break;
                    }
                }

                // If no piece had room, the amount is printed right-aligned on a line of its own.
                if (!suntem) {
                    productName = NumberParser.pad(chars, paddText, ' ', true);
                    buffer.append(productName);
                    buffer.append('\n');
                }
            }

           
        }

        // Closes the last category block, which the loop only closes when a new category starts.
        if (category != null) {
            buffer.append(NumberParser.pad(chars, "", '-', false));
            buffer.append('\n');
            buffer.append(NumberParser.pad(chars, new StringBuilder().append("TOTAL ").append(category).toString(), ' ', false));
            buffer.append('\n');
            buffer.append(NumberParser.pad(chars, AppUtils.formatCurrency(totalCat), ' ', false));
            buffer.append('\n');
            buffer.append(NumberParser.pad(chars, "", '*', false));
            buffer.append('\n');
            buffer.append('\n');
        }

        buffer.append('\n');
        buffer.append(NumberParser.pad(chars, "", '*', false));
        buffer.append('\n');
        buffer.append(NumberParser.pad(chars, "TOTAL GENERAL", ' ', false));
        buffer.append('\n');
        buffer.append(NumberParser.pad(chars, AppUtils.formatCurrency(total), ' ', false));
        buffer.append('\n');
        buffer.append(NumberParser.pad(chars, "", '*', false));
        buffer.append('\n');
        return buffer;
    }

    private void printSalesReport(Vector sales, ComboItem drange,String grupare,boolean servite) {
       
        StringBuffer buffer = buildReceiptLines(sales, grupare,false,servite);
        String grup = "";
        if(Validators.correctString(grupare)){
            grup = " " + grupare;
        }
        String title = buildHeader(drange,InterfaceStrings.vanzari +grup);
        this.dialogs.printTitledReport(title,buffer.toString());
    }

    
    private void printCashReport(int mod, ComboItem drange,int idLocation) throws SQLException {    
        ClDaoImpl dao = this.getClDao();
        ResultSet interogare;
        int loc = idLocation;
        int tipBon=mod;
        ClDaoImpl dao1 = dao;
        String queryStr = "select users.name as name, "
                +"sum(sales.ppu * sales.quantity_float) as suma "
                +" from users inner join orders on users.id = orders.id_user "
                +"inner join sales on orders.id = sales.id_order "
                +"inner JOIN tables ON orders.id_table = tables.id "
                +"where orders.status = 4";

        // A location of 0 or less totals cash across all locations.
        if(loc>0){
            queryStr+=" and tables.id_locatie = "+loc;
        }
        
        switch (tipBon){
                case 2:
                    queryStr+=" and fiscal='true' ";
                    break;
                case 3:
                    queryStr+=" and (fiscal='false' or fiscal is null)";
                    break;
                }
        
        // Grouping also by orders.fiscal means a user with both fiscal and non-fiscal sales
        // appears on two lines when no fiscal filter is applied.
        queryStr+=" group by users.name, orders.fiscal";

        interogare = SqlUtils.query(queryStr,dao1.connection);

        Vector<CashTotal> prices = new Vector();

        while (interogare.next()) {
            prices.add(new CashTotal(interogare.getString("name"),
                            interogare.getDouble("suma")));
        }
        interogare.close();


        String dd="";
        Collection interator = prices;
         
          for(CashTotal productRow:(Collection<CashTotal>)interator){

            String user2 = productRow.name;
            double value = productRow.total;

            dd += user2 + " " +   AppUtils.formatFixed(value) +"\n";
        }

        

        String numeTitlu =  buildHeader(drange, "Incasari");

        dialogs.printTitledReport(numeTitlu,dd);
        
    }




    /**
     * closes the day: prints the Z report, processes the day's data and commits
     *
     * @return false if a database error occurred
     */
    public final boolean closeDay(final int Z, ComboItem serafip, UserRecord user, Component sPerms) {
        boolean success = true;
        try {
            // The Z report is printed before any day data is touched. Printing happens before the
            // transaction, so a later rollback does not undo it.
            ecrPrinter.printZReport();
            String displayString = "";
            switch (Z) {
                case 1:
                    displayString += "..";
                    break;
                case 3:
                    displayString += ".";
                    break;

                default:
                    break;
            }
            if (AppConfig3.getInstance().zUserNewPrintingSystem) {
                boolean canPrintOnlyMyOrders = false;
                boolean printData = false;
                // Back-office users get only their own orders. Waiters get the full report only
                // when the setting allows it. Anyone else gets no closing report here.
                if (AuthService.getInstance().isInGroup(user.id, "group_bo_users")) {
                    canPrintOnlyMyOrders = true;
                }
                if (!canPrintOnlyMyOrders && AppConfig3.getInstance().touch2AllowSearaReportByWaiters) {
                    printData = true;
                }
                if (printData || canPrintOnlyMyOrders) {
                    generateCloseReport("Z" + displayString, Z, serafip, user, sPerms, canPrintOnlyMyOrders, printData, false);
                }
            } else {
                // -1 asks for all locations. The user may be asked to pick one when totals per
                // location are enabled.
                int locationId = resolveLocatieId(findLocations(-1));
                generateSalesReport("Z" + displayString, Z, serafip, user, true, locationId, true);
            }
            OrderManager manager = this;
            // process day
            AppLogger.logFine(this, "===== Processing day");
            // Settles closed orders before the bon tables are cleared. All of these statements
            // share the transaction committed at the end.
            manager.getOrdersDao().settleClosedOrders.execute();
            // stergem si bonurile
            BonImpl bonDao;
            (bonDao = manager.getBonDao()).deleteBonEntries.execute();
            bonDao.deleteBons.execute();
            manager.getCorrectionsDao().markCorrectionsDone.execute();

            AppLogger.logFine(manager, "===== Day processed");

            Clock eventLog = this.clock;
            try {
                // The day event uses its own connection. It is committed or rolled back on its
                // own, independent of the main transaction.
                eventLog.recordIfDue(1);
                eventLog.db.commit();
            } catch (SQLException e) {
                AppLogger.logException(eventLog, e);
                try {
                    eventLog.db.rollback();
                } catch (SQLException e1) {
                    // The rollback failure is logged with the original exception, not e1.
                    AppLogger.logException(eventLog, e);
                }
            } finally {
                eventLog.db.release();
            }
            // Records the current time after the day event is written, whether or not that commit
            // succeeded.
            this.clock.recordNow();
            // Listeners are notified before the main commit. If the commit fails, they have
            // already seen the day as closed.
            notifyListeners(6);

            // The production DAO is optional; its statement runs only when it is set.
            if (ordersDao != null) {
                ordersDao.getProductieDao().closeDayStatement.execute();
            }

            if (user != null) {
                activityLog.logAction(user.id, "Seara ");
            }
            // One commit covers settling, deleting bons, corrections and the production statement.
            // Any SQLException before this rolls all of them back and returns false.
            transactionManager.commit();
        } catch (SQLException sqle) {
            AppLogger.logException(this, sqle);
            try {
                transactionManager.rollback();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
                success = false;
            }
            success = false;
        } finally {
            // The transaction is released on every path, including after a failed rollback.
            transactionManager.discardIfClosed();
        }
        return success;
    }

    /**
     * Finds the location ID for the given locations: lets the user pick one
     * when there are several, takes the only one otherwise.
     *
     * @param locations a Vector of Objects containing location details
     * @return an integer representing the location ID or -1 if conditions are not met
     */
    public static int resolveLocatieId(Vector locations) {
        int idLocatie = -1;
        // With no locations, or when per-location totals are off, the result stays -1.
        if (locations.size() > 0) {
            if (AppConfig3.getInstance().zPrintTotalsForSectieAndLocatie) {
                if (locations.size() > 1) {
                    // multiple locations
                    LocationPickerDialog locationPicker = new LocationPickerDialog(locations);
                    // Opening the dialog blocks for a choice; the chosen id is read from it
                    // afterwards.
                    idLocatie = locationPicker.idLocatie;
                } else {
                    // one location
                    idLocatie = ((Locatie) locations.get(0)).id;
                }
            }
        }
        return idLocatie;
    }

    /**
     * deletes pending order data and commits
     * @return false if a database error occurred
     */
    public final boolean syncPendingOrders() {
        boolean retTrue = true;
        try {
            getClDao();
            // Fiscal documents go first, then the sales, payments and unfiscal orders, all in one
            // transaction.
            ClDaoImpl.deleteNonFiscalDocuments(transactionManager.getConnection().connection);
            getSalesDao().deleteSalesOfClosedOrders.execute();
            PaymentRepository.getInstance().getPaymentImpl().deleteUnfiscalPayments.execute();
            this.getOrdersDao().deleteUnfiscalOrders.execute();

            OrdersImpl ordersImpl = getOrdersDao();
            String tipPlata = AppConfig3.getInstance().tipPlataRosu;
            Vector orderIds = new Vector();
            // Collects the ids of orders paid with the configured payment type and deletes them in
            // one batch. Nothing is called when there are none.
            ordersImpl.selectOrdersByPaymentType.setString(1, tipPlata);
            ResultSet set = ordersImpl.selectOrdersByPaymentType.executeQuery();
            while (set.next()) {
                orderIds.add(Integer.valueOf(set.getInt(1)));
            }
            set.close();
            if (orderIds.size() > 0) {
                getClDao();
                ClDaoImpl.deleteOrders(transactionManager.getConnection().connection, orderIds);
            }
            // All deletions are committed together. Any failure rolls back the whole sync and
            // returns false.
            transactionManager.commit();
        } catch (SQLException sqle) {
            AppLogger.logException(this, sqle);
            try {
                transactionManager.rollback();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
                retTrue = false;
            }
            retTrue = false;

        } finally {
            transactionManager.discardIfClosed();
        }
        return retTrue;
    }

    /**
     * loads serving options from database
     * @param locatieId
     * @return vector of serving options
     */
    private Vector<CodeDescriptionPair> loadServeOptions(final int locatieId) throws SQLException {
        SalesImpl salesDao = getSalesDao();
        Vector options = new Vector();
        // The location id is bound twice because the query uses it in two places.
        salesDao.openServings.setInt(1, locatieId);
        salesDao.openServings.setInt(2, locatieId);
        ResultSet set = salesDao.openServings.executeQuery();
        while (set.next()) {
            options.add(new CodeDescriptionPair(set.getInt("id"), set.getString("servire")));
        }
        set.close();
        return options;
    }

    /**
     * returns the serving options with their ids; empty on database error
     * @param locatieId
     * @return vector of serving options
     */
    public final Vector<CodeDescriptionPair> getServeOptions(final int locatieId) {
        Vector<CodeDescriptionPair> options = new Vector<CodeDescriptionPair>();
        try {
            // On error, the empty vector made above is returned.
            options = loadServeOptions(locatieId);
        } catch (SQLException sqle) {
            AppLogger.logException(this, sqle);
        } finally {
            // Commits even after a failed read so the shared transaction does not stay open.
            try {
                transactionManager.commit();
            } catch (SQLException sqle2) {
                AppLogger.logException(this, sqle2);
            }
            transactionManager.discardIfClosed();
        }
        return options;
    }

    /**
     * updates a serving status in DB
     * @param pair
     */
    public final void updateServeOption(CodeDescriptionPair pair) {
        try {
            SalesImpl salesDao = getSalesDao();
            salesDao.servingStatusUpdate.setInt(1, pair.code);
            salesDao.servingStatusUpdate.execute();
            // Release runs only on success. After a failed update, the transaction is neither
            // committed nor released here.
            transactionManager.commit();
            transactionManager.discardIfClosed();
        } catch (SQLException sqle) {
            AppLogger.logException(this, sqle);
            return;
        }
        // Listeners are notified only after a successful commit.
        notifyListeners(9);
    }

    /**
     * loads all preparation modes
     * @return vector of preparation modes; empty on database error
     */
    public final Vector getPreparationModes() {
        try {
            ModPreparareDao preparareDao = getModPreparareDao();
            Vector modes = new Vector();
            // -1 is passed for both parameters.
            preparareDao.selectPreparare.setInt(1, -1);
            preparareDao.selectPreparare.setInt(2, -1);
            ResultSet set = preparareDao.selectPreparare.executeQuery();
            while (set.next()) {
                modes.add(new NumberLabelPair(set.getInt("id"), set.getString("mod_preparare")));
            }
            set.close();
            return modes;
        } catch (SQLException sqle) {
            AppLogger.logException(this, sqle);
            return new Vector();
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException sqle2) {
                AppLogger.logException(this, sqle2);
            }
            transactionManager.discardIfClosed();
        }
    }

    /** stores a new open preparation mode */
    public final void addModPreparare(String name) {
        try {
            ModPreparareDao preparareDao = getModPreparareDao();
            preparareDao.insertPreparare.setString(1, name);
            preparareDao.insertPreparare.execute();
            transactionManager.commit();
            transactionManager.discardIfClosed();
        } catch (SQLException sqle) {
            AppLogger.logException(this, sqle);
        }
    }

    /**
     * marks a preparation mode (id) as done in DB
     * @param pair
     */
    public final void updatePreparationMode(NumberLabelPair pair) {
        try {
            ModPreparareDao preparareDao = getModPreparareDao();
            preparareDao.markPreparareDone.setInt(1, pair.number);
            preparareDao.markPreparareDone.execute();
            // As with serving updates, release is skipped when the update fails.
            transactionManager.commit();
            transactionManager.discardIfClosed();
        } catch (SQLException sqle) {
            AppLogger.logException(this, sqle);
            return;
        }
        // Listeners are notified only after a successful commit.
        notifyListeners(7);
    }

    /**
     * returns recipe products for a category and/or product (-1 for any),
     * committing afterwards
     *
     * @param categoryId
     * @param productId
     * @return vector of recipe products; empty on database error
     */
    public final Vector<RecipeEntry> getRecipeProducts(final int categoryId, final int productId) {
        try {
            return queryRecipeProducts(categoryId, productId);
        } catch (SQLException sqle) {
            AppLogger.logException(this, sqle);
            return new Vector<RecipeEntry>();
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException sqle2) {
                AppLogger.logException(this, sqle2);
            }
            transactionManager.discardIfClosed();
        }
    }

    /**
     * queries recipe products for a category and/or product (-1 for any)
     * @param categoryId
     * @param productId
     * @return vector of recipe products
     * @throws java.sql.SQLException
     */
    private Vector<RecipeEntry> queryRecipeProducts(final int categoryId, final int productId) throws SQLException {
        RestProductsImpl restProductsDao = getRestProductsDao();
        Vector products = new Vector();
        // Each filter is bound twice: category, an unused third filter fixed at -1, then product.
        // -1 for category or product means any.
        restProductsDao.recipeProductList.setInt(1, categoryId);
        restProductsDao.recipeProductList.setInt(2, categoryId);
        restProductsDao.recipeProductList.setInt(3, -1);
        restProductsDao.recipeProductList.setInt(4, -1);
        restProductsDao.recipeProductList.setInt(5, productId);
        restProductsDao.recipeProductList.setInt(6, productId);
        ResultSet set = restProductsDao.recipeProductList.executeQuery();
        while (set.next()) {
            String subcategory = set.getString("subcategory");
            String productName = set.getString("produs");
            double price = set.getDouble("pret_curent_");
            int recipeId = set.getInt("id_reteta");
            int rowProductId = set.getInt("id_produs");
            // read but not used
            set.getInt("cod");
            set.getString("cod_bare");
            products.add(new RecipeEntry(subcategory, productName, price, recipeId, rowProductId,
                    set.getInt("uz_intern") == 1));
        }
        set.close();
        return products;
    }

    /**
     * returns one row per table with the PDAs assigned to it
     * @return vector with table-PDA assignment rows
     */
    public final Vector getProductSections() {
        Vector rows = new Vector();
        try {
            Vector tables = getTablesDao().getTablesByLocationType(1);
            for (int i = 0; i < tables.size(); i++) {
                RestaurantTable restaurantTable = (RestaurantTable) tables.elementAt(i);
                MesePdaRow row;
                (row = new MesePdaRow()).clientName = labelWithLocatie(restaurantTable.name,
                        restaurantTable.locationId);
                row.clientId = restaurantTable.id;
                Vector pdas = getClDao().findPdaForTable(restaurantTable.id.intValue());
                // Commits and releases after each table lookup, then once more after the loop.
                transactionManager.commit();
                transactionManager.discardIfClosed();
                // One flag per configured PDA. PDA numbers are 1-based, so PDA n sets index n-1. A
                // number above the configured count throws ArrayIndexOutOfBoundsException.
                boolean selectedPdas[] = new boolean[AppConfig3.getInstance().noOfPdas];
                for (int j = 0; j < pdas.size(); j++) {
                    selectedPdas[((Integer) pdas.elementAt(j)).intValue() - 1] = true;
                }

                row.selected = selectedPdas;
                rows.add(row);
            }

            transactionManager.commit();
            transactionManager.discardIfClosed();
        } catch (SQLException sqle) {
            // On error, the rows built so far are returned.
            AppLogger.logException(this, sqle);
        }
        return rows;
    }

    /**
     * returns, for all users, the currently assigned PDA number (-1 if none)
     * @return vector of user rows with their assigned PDA
     */
    public final Vector getPdaAssignments() {
        Vector rows = new Vector();
        try {
            Vector users = loadAll();
            for (int i = 0; i < users.size(); i++) {
                UserRecord user = (UserRecord) users.elementAt(i);
                UsersRow row;
                (row = new UsersRow()).userName = user.displayName;
                row.userId = user.id;
                ClDaoImpl clDao = getClDao();
                // Users with no PDA row keep -1.
                int pda = -1;
                clDao.selectPdaUsers.setInt(1, user.id);
                ResultSet set;
                if ((set = clDao.selectPdaUsers.executeQuery()).next()) {
                    pda = set.getInt("pda");
                }
                set.close();
                row.selectedUserId = pda;
                rows.add(row);
            }
            transactionManager.commit();
            transactionManager.discardIfClosed();
        } catch (SQLException sqle) {
            AppLogger.logException(this, sqle);
        }
        return rows;
    }

    /**
     * returns the given label followed by a location name
     * @param label
     * @param locationId
     * @return label followed by the location name
     */
    public final String labelWithLocatie(String label, int locationId) {
        Locatie locatiiRow = findLocation(locationId);
        // The location lookup must find a row, or reading its name throws.
        return label + " " + locatiiRow.name;
    }

    /**
     * formats a label with a location name, an id and two more texts
     * @param categoryId
     * @param locationId
     * @param rLive_categoriesName
     * @param rbuc_categoriesName
     * @param rLive_locatiinName
     */
    public final String formatLocationLabel(final int categoryId, final int locationId,
            String rLive_categoriesName, String rbuc_categoriesName, String rLive_locatiinName) {
        Locatie locatiiRow = findLocation(locationId);
        return rLive_categoriesName + " " + locatiiRow.name + " " + categoryId + ", " + rbuc_categoriesName + ", " + rLive_locatiinName;
    }

    /**
     * builds a dash-separated key from the name, the location id and the
     * looked-up category
     * @param categoryName
     * @param locationId
     * @param categoryId
     * @return the key
     */
    public final String buildKeyWithName(final String categoryName, final int locationId, final int categoryId) {
        // Key form is name-locationId-id; for example, "Bar-2-5".
        return categoryName + "-" + locationId + "-" + getLocation(categoryId).id;
    }

    /**
     * returns one row for every section/location pair with its assigned value
     * @return vector with section/location values
     */
    public final Vector<SectionRow> buildSectionEntries() {
        Vector entries = new Vector();
        Vector sections = catalog.getSections();
        Vector locations = findLocations(-1);
        try {
            Iterator iSectie = sections.iterator();
            while (iSectie.hasNext()) {
                Sectie sectie = (Sectie) iSectie.next();
                Iterator iLocatie = locations.iterator();
                while (iLocatie.hasNext()) {
                    Locatie locatiiRow = (Locatie) iLocatie.next();
                    SectionRow dateRow;
                    (dateRow = new SectionRow()).groupName = sectie.getName();
                    dateRow.groupId = sectie.getId();
                    dateRow.sortOrder = locatiiRow.id;
                    dateRow.groupCode = locatiiRow.name;
                    // One row per section and location pair, so 3 sections and 2 locations give 6
                    // rows.
                    dateRow.options = getPosDao().findStocks(sectie.getId(), locatiiRow.id);
                    entries.add(dateRow);
                }
            }
            // The commit runs only after every pair is read. A failure rolls back and returns the
            // rows built so far.
            transactionManager.commit();
        } catch (SQLException sqle) {
            AppLogger.logException(this, sqle);
            try {
                transactionManager.rollback();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
        } finally {
            transactionManager.discardIfClosed();
        }
        return entries;
    }

    /**
     * builds a recipe sheet .fo document (required for printing/export)
     * @param productId
     * @return path of the .fo document
     * @throws java.sql.SQLException
     * @throws java.io.IOException
     */
    private String writeRecipeFo(final int productId) throws SQLException, IOException {
        // getRecipeProducts commits and releases by itself before the text is built.
        String content = buildRecipeText(getRecipeProducts(-1, productId));
        String str = FileHelper.readFile("conf" + File.separator + "A4wrapper.txt").replaceAll("%%content%%", content);
        // The file goes in the temp directory with a fixed name, so each export overwrites the
        // previous one.
        String foPath = FileHelper.getTempDir() + File.separator + "retete.fo";
        FileWriter writer;
        (writer = new FileWriter(foPath)).write(str);
        writer.close();
        return foPath;
    }

    /**
     * shows the recipe sheet for the given product in preview
     * @param productId
     */
    public final void previewRecipeSheet(final int productId) {
        String str = null;
        try {
            // Both the preview and the print paths write the same temporary .fo file.
            str = writeRecipeFo(productId);
            ReportPrinter.getInstance().display(str);
        } catch (SQLException sqle) {
            AppLogger.logException(this, sqle);
        } catch (IOException ioe) {
            AppLogger.logException(this, ioe);
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException sqle2) {
                AppLogger.logException(this, sqle2);
            }
            transactionManager.discardIfClosed();
        }
    }

    /**
     * prints the recipe sheet for the given product
     * 
     * @param productId
     */
    public final void printRecipeSheet(final int productId) {
        String str = null;
        try {
            str = writeRecipeFo(productId);
            // Prints one copy.
            ReportPrinter.getInstance().printFile(str, 1);
        } catch (SQLException sqle) {
            AppLogger.logException(this, sqle);
        } catch (IOException ioe) {
            AppLogger.logException(this, ioe);
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException sqle2) {
                AppLogger.logException(this, sqle2);
            }
            transactionManager.discardIfClosed();
        }
    }

    /**
     * writes the recipes of all articles in the vector, followed by every
     * subrecipe they use (each written once)
     * 
     * @param vector
     * @return recipe text
     */
    private String buildRecipeText(final Vector<RecipeEntry> vector) throws SQLException, IOException {
        // Holds the product ids of subrecipes met while writing; keys and values are the same id,
        // so the map works as a set.
        Map subRecipes = new Hashtable();
        String result = "";
        for (RecipeEntry recipe : vector) {
            result += buildRecipeEntry(recipe, subRecipes, false) + "\n";
        }
        if (subRecipes.size() > 0) {
            Map parsedSubRecipes = new Hashtable();
            boolean processed = false;
            // Keeps going until a full pass over the subrecipe keys finds nothing unwritten. Each
            // subrecipe is written once, even if several recipes use it or it is nested deeper.
            do {
                for (;;) {
                    processed = false;
                    for (Iterator isub = subRecipes.keySet().iterator(); isub.hasNext();) {
                        Integer key = (Integer) isub.next();
                        // skip subrecipes already written
                        if (parsedSubRecipes.get(key) == null) {
                            processed = true;
                            Map pSubRecipes = new Hashtable();
                            Vector pre = this.queryRecipeProducts(-1, key.intValue());
                            String encapsData = "";
                            for (RecipeEntry recipe : (Vector<RecipeEntry>) pre) {
                                encapsData += buildRecipeEntry(recipe, pSubRecipes, true) + "\n";
                            }
                            // Mark the key as written before its own subrecipes are merged in.
                            // Otherwise a subrecipe that uses itself, directly or through others,
                            // would be written again on every pass.
                            parsedSubRecipes.put(key, key);
                            result += "\n" + encapsData + "\n";
                            if (pSubRecipes.size() > 0) {
                                boolean fSubAdded = false;
                                // daca dintre subretete sunt unele noi
                                for (Iterator ifsub = pSubRecipes.keySet().iterator(); ifsub.hasNext();) {
                                    Integer newKey = (Integer) ifsub.next();
                                    if (subRecipes.get(newKey) == null) {
                                        subRecipes.put(newKey, pSubRecipes.get(newKey));
                                        fSubAdded = true;
                                    }
                                }
                                if (fSubAdded) {
                                    // New keys were added to subRecipes during iteration, so the
                                    // iterator can no longer be used. Restart the scan from the
                                    // top of the key set.
                                    break; // the key set changed, start over
                                }
                            }
                        }
                    }
                    // A pass that wrote nothing means every subrecipe id, including ones added in
                    // earlier passes, is already in parsedSubRecipes.
                    if (!processed) {
                        break;
                    }
                }
            } while (processed);
        }
        return result;
    }

    /**
     * exports to PDF the recipes of the given category
     * @param id_capitol
     * @return path of the PDF file, or null on error
     */
    public final String exportRecipePdf(final int id_capitol) {
        String pdfFilePath = null;
        try {
            Vector recipes;
            // Uses the uncommitted query; the commit happens once, in finally.
            recipes = queryRecipeProducts(id_capitol, -1);
            Categorie categorie = catalog.findCategoryByIdSafe(id_capitol);
            // The file name comes from the category name and is written in the working directory.
            File pdfFile = new File("Retete_" + categorie.getName() + ".pdf");
            pdfFilePath = renderRecipePdf(recipes, pdfFile);

        } catch (SQLException sqle) {
            AppLogger.logException(this, sqle);
        } catch (IOException ioe) {
            AppLogger.logException(this, ioe);
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException sqle2) {
                AppLogger.logException(this, sqle2);
            }
            transactionManager.discardIfClosed();
        }
        return pdfFilePath;
    }

    /**
     * exports to PDF the recipes of the given articles
     * @param vector
     * @return path of the PDF file, or null on error
     */
    public final String exportRecipesPdf(final Vector<ArticleRow> vector) {
        String pdfPath = null;
        try {
            Vector<RecipeEntry> recipes = new Vector();
            for (ArticleRow articol : vector) {
                // Recipes of all articles are joined into one document.
                Vector recipeList = queryRecipeProducts(-1, articol.productId);
                recipes.addAll(recipeList);
            }
            // A time stamp in the file name keeps earlier exports from being overwritten.
            File pdfFile = new File("Retete_" + DateFormats3.fileStampFormat.format(new Date()) + ".pdf");
            pdfPath = renderRecipePdf(recipes, pdfFile);
        } catch (SQLException sqle) {
            AppLogger.logException(this, sqle);
        } catch (IOException ioe) {
            AppLogger.logException(this, ioe);
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException sqle2) {
                AppLogger.logException(this, sqle2);
            }
            transactionManager.discardIfClosed();
        }
        return pdfPath;
    }

    /**
     * builds the entire recipe PDF
     * @param vector
     * @param file
     * @return path of the PDF file
     * @throws java.sql.SQLException
     * @throws java.io.IOException
     */
    private String renderRecipePdf(final Vector<RecipeEntry> vector, File file) throws SQLException, IOException {
        String content = buildRecipeText(vector);
        // Same A4 wrapper and temporary .fo path as the preview and print paths.
        String a4template = FileHelper.readFile(new StringBuilder("conf").append(File.separator).append("A4wrapper.txt").toString())
                .replaceAll("%%content%%", content);
        String foPath = FileHelper.getTempDir() + File.separator + "retete.fo";
        FileWriter writer;
        (writer = new FileWriter(foPath)).write(a4template);
        writer.close();
        // The PDF is rendered from the .fo file into the target file's absolute path.
        LoggerFactory$1.printPdf(foPath, file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    /**
     * Tva of the category of a price id
     * 
     * @param priceId
     * @return tva, or null on database error
     */
    public final Tva getCategoryTva(final int priceId) {
        Tva tva = null;
        try {
            tva = this.loadCategoryTva(priceId);
        } catch (SQLException sqle) {
            AppLogger.logException(this, sqle);
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException sqle2) {
                AppLogger.logException(this, sqle2);
            }
            transactionManager.discardIfClosed();
        }
        return tva;
    }

    /**
     * looks up the Tva of the category of a price id
     * @param priceId
     * @return tva
     * @throws java.sql.SQLException
     */
    private Tva loadCategoryTva(final int priceId) throws SQLException {
        // The price id is mapped to its subcategory, and the VAT comes from that category.
        int cateogry =  catalog.getSubcategoryId(priceId);
        Categorie categorie =  catalog.loadCategoryById(cateogry);
        // A category whose VAT id is not found can yield null here, which callers would
        // dereference.
        Tva tva =  TvaManager.getInstance().queryTvaById(categorie.getIdTva());
        return tva;
    }

    /**
     * formats one recipe with its ingredients; subrecipe product ids found
     * are added to the map
     * @param recipe
     * @param imap_Subrecete
     * @param inlineDescr true if the recipe is written as a subrecipe
     * @return text recipe entry
     */
    private String buildRecipeEntry(final RecipeEntry recipe, final Map<Integer, Integer> imap_Subrecete, final boolean inlineDescr) throws SQLException, IOException {
        String template = "conf" + File.separator + "recipe.txt";
        String line = "conf" + File.separator + "recipeLine.txt";
        String str = FileHelper.readFile(template);
        String stocuriStr = "";
        String ll = FileHelper.readFile(line);
        // The user's level is passed as the location id for the stock lines query.
        final int locationId = AdministrationPanel.currentUser.level;
        String valoareIngrediente = "Incomplet";
        String adaos = "Incomplet";
        try {
            Vector costDetails = new Vector();
            double ingredientsCost = this.computeRecipeCostRecursive(recipe.recipeId, new MissingItemsException(), costDetails);
            Tva categoryTva = this.loadCategoryTva(recipe.productId);
            // Raises the ingredient cost by the category's VAT rate so it compares with a
            // VAT-inclusive selling price. With a rate of 0.19 and an ingredient cost of 10, this
            // gives 11.9.
            double costWithTva = (1 + categoryTva.getCota()) * ingredientsCost;
            // Markup in percent over the VAT-inclusive cost. A price of 17.85 against 11.9 gives
            // (1.5 - 1) * 100 = 50 %.
            adaos = AppUtils.formatFixed((recipe.price / costWithTva - 1) * 100) + " %";
            valoareIngrediente = AppUtils.formatFixed(ingredientsCost);
            if (false) {
                throw (MissingItemsException) null;
            }
        } catch (MissingItemsException e) {
            // values stay "Incomplet"
        }

        for (ProductRecord2 stocuriLiveRow : this.queryStockLines(recipe.recipeId, locationId)) {
            boolean subrecipeProduct = false;
            double cost;
            int productId = stocuriLiveRow.minimum; // id atasat pt subreteta
            if (productId > 0) {
                // A positive id that maps to a cached id is treated as a subrecipe and costed
                // through its own recipe. Any other positive id is costed as a stock item.
                if (this.getCachedId(productId) > 0) {
                    subrecipeProduct = true;
                    System.out.println("subreteta");
                    Vector subCostDetails = new Vector();
                    // Only the first recipe row for the product is used; the query must return at
                    // least one row, or get(0) throws.
                    RecipeEntry retetaInt = this.queryRecipeProducts(-1, productId).get(0);
                    double subCost = 0.0;
                    try {
                        subCost = this.computeRecipeCostRecursive(retetaInt.recipeId, new MissingItemsException(), subCostDetails);
                        if (false) {
                            throw (MissingItemsException) null;
                        }
                    } catch (MissingItemsException e) {
                        // A subrecipe with missing items is logged and costs 0 on this line. It
                        // does not abort the whole entry.
                        AppLogger.logException(this, e);
                    }
                    cost = subCost;
                } else {
                    cost = this.lookupStockCost(this.getCachedStockId(productId), new MissingItemsException());
                }
            } else {
                // Lines without an attached product id are priced from stock. The setting decides
                // whether the current lot is used.
                cost = stockPrice(stocuriLiveRow.quantity, AppConfig3.getInstance().calculPretUseCurrentLot);
            }

            String nvdln = new String(ll).replaceAll("%%ingredient%%", StringUtils.escapeXML(stocuriLiveRow.productName
                    + (subrecipeProduct ? " (subreteta)" : "")));
            nvdln = nvdln.replaceAll("%%cantitate%%", AppUtils.formatCurrency(stocuriLiveRow.unitPrice)
                    + " " + stocuriLiveRow.barcode);
            // Line value is quantity times unit cost. For example, 0.25 of an ingredient costing
            // 40 gives 10.
            double valoare = stocuriLiveRow.unitPrice * cost;
            nvdln = nvdln.replaceAll("%%pret%%", AppUtils.formatFixed(cost)).replaceAll("%%valoare%%",
                    AppUtils.formatFixed(valoare));

            stocuriStr += nvdln + "\n";
            if (productId > 0) {
                // subrecipe
                imap_Subrecete.put(productId, productId);
            }
        }
        String renvDln = new String(str).replaceAll("%%nume%%", StringUtils.escapeXML(recipe.productName)
                + (inlineDescr ? " (SUBRETETA)" : "")).replaceAll("%%pret%%", AppUtils.formatFixed(recipe.price));
        renvDln = renvDln.replaceAll("%%adaos%%", adaos).replaceAll("%%val_ingrediente%%", valoareIngrediente);
        renvDln = renvDln.replaceAll("%%entries%%", stocuriStr).replaceAll("%%mod_preparare%%", fetchLabel(recipe.recipeId));
        return renvDln;
    }

    /**
     * export articole
     * 
     * @return path of the Excel file, or null on error
     */
    public final String exportProductsExcel() {
        Vector products;
        // Category 0 is passed to list the products.
        products = this.catalog.listProductsInCategory(0);
        String fileName = null;
        try {
            File file = new File("Produse.xls");
            LoggerFactory$1.writeExcel(file, products, new ProductSheetWriter(this), new Hashtable());
            fileName = file.getAbsolutePath();
        } catch (WriteException e) {
            AppLogger.logException(this, e);
        } catch (IOException e) {
            AppLogger.logException(this, e);
        }
        return fileName;
    }

    /**
     * exports the menu to PDF
     * @param capitolId section id; the section name is added to the file name when positive
     * @return path of the PDF file, or null on error
     */
    public final String exportMenuPdf(int capitolId) {
        try {
            Vector categories = new Vector();
            StringBuffer listcontents = new StringBuffer();
            String categorieNume = "";
            // Only a positive id adds the escaped section name to the file name. Both branches
            // load categories the same way.
            if (capitolId > 0) {
                categories.addAll(this.catalog.getCategoriesOfSectionOrdered(Integer.valueOf(capitolId)));
                Sectie sectie = this.catalog.findSectionById(Integer.valueOf(capitolId));
                categorieNume = "_" + StringUtils.escapeXML(sectie.getName());
            } else {
                categories.addAll(this.catalog.getCategoriesOfSectionOrdered(Integer.valueOf(capitolId)));
            }
            for (int i = 0; i < categories.size(); i++) {
                Categorie categorie = (Categorie) categories.elementAt(i);
                Vector ts = this.catalog.findProductsInCategory(categorie);
                // Builds one page per category, in the order returned.
                String page = buildMenuPage(categorie.getName(), ts);
                listcontents.append(page);
            }

            String menuFile = "conf" + File.separator + "meniu.txt";
            String a4Output = FileHelper.getTempDir() + File.separator + "meniu.fo";
            String a4Format = FileHelper.readFile(menuFile).replaceAll("%%content%%", listcontents.toString());
            FileWriter writer;
            (writer = new FileWriter(a4Output)).write(a4Format);
            writer.close();
            // With no section, the file is named from the menu label alone, so each export
            // overwrites the last.
            File pdf = new File(InterfaceStrings.meniu + categorieNume + ".pdf");
            LoggerFactory$1.printPdf(a4Output, pdf.getAbsolutePath());
            return pdf.getAbsolutePath();
        } catch (IOException ioe) {
            AppLogger.logException(this, ioe);
            // Only IO errors are caught here; the result is null.
            return null;
        }
    }


    private static String buildMenuPage(String categorie, Vector prodList) throws IOException {
        StringBuffer buffer = new StringBuffer();
        for (int c = 0; c < prodList.size(); c++) {
            Product product = (Product) prodList.elementAt(c);
            String _pretProduct = AppUtils.formatFixed(OrderManager.getDefaultTaxRate(product.getId()));
            buffer.append(FileHelper.readFile("conf" + File.separator + "meniu_produs.txt").replaceAll("%%denumire%%", DiskLogic.escapeXml(product.getName()))
                    .replaceAll("%%text1%%", Validators.correctString(DiskLogic.escapeXml(product.getLiber1())) ? "white-space-collapse=\"false\">     " + DiskLogic.escapeXml(product.getLiber1()) : ">" + DiskLogic.escapeXml(product.getLiber1()))
                    .replaceAll("%%text2%%", Validators.correctString(DiskLogic.escapeXml(product.getLiber2())) ? "white-space-collapse=\"false\">     " + DiskLogic.escapeXml(product.getLiber2()) : ">" + DiskLogic.escapeXml(product.getLiber2()))
                    .replaceAll("%%pret%%", _pretProduct) + "\n");
        }

        String ret = FileHelper.readFile("conf" + File.separator + "meniu_pagina.txt").replaceAll("%%content%%", buffer.toString()).replaceAll("%%categorie%%",
                DiskLogic.escapeXml(categorie));
        return ret;
    }

    /**
     * Returns the {@link StockLot} referenced by an order line.
     *
     * @param nirItem the order line item
     * @return the associated StockLot, or null if the line references none
     */
    private StockLot resolveOrderTable(PromoItem nirItem) throws SQLException {
        StockLot lot;
        StockLot s = getTableById(nirItem.minItems);
        lot = s;
        return lot;
    }

    /**
     * Looks up a {@link StockLot} by its internal ID.
     *
     * @param id internal stock lot ID
     * @return the StockLot, or null when the ID is not positive
     */
    public final StockLot getTableById(int id) throws SQLException {
        StockLot ret = null;

        if (id > 0) {
            ret = stockLogic.findLot(id);
        }

        return ret;
    }

    /**
     * Moves the given lines of the order, whole, to the order of the target table (transferOrder
     * line by line); false as soon as a line fails.
     */
    public final boolean transferToTable(Component parent, Vector sales, RestaurantTable target, Order2 order) {
        RestaurantTable source = findTable(order.table);
        for (Object o : sales) {
            PromoItem sale = (PromoItem) o;
            if (transferOrder(source, target, sale, sale.discount) == null)
                return false;
        }
        return true;
    }

    /**
     * Transfers a specified quantity of an order line item from one table
     * to another, creating the destination order if needed.
     *
     * @param st source table
     * @param dest destination table
     * @param nirItem order line item to transfer
     * @param qty quantity to transfer
     * @return the destination order, or null on failure
     */
    public final Order2 transferOrder(RestaurantTable st, RestaurantTable dest, PromoItem nirItem, double qty) {
        try {
            Order2 orderDest = getTableOrder(dest);
            Order2 orderSrc = getTableOrder(st);

            if (orderDest == null) {
                orderDest = createOrder(dest.id.intValue(), orderSrc.user, false);
            }

            PromoItem nirs = addSaleForItem(catalog.getCachedProduct(nirItem.type), qty, nirItem.unitPrice, orderDest.id, nirItem.promotionId, nirItem.description, nirItem.clientId, nirItem.usageCount, nirItem.sortKey, resolveOrderTable(nirItem));
            saveSale(nirs, orderDest.user, -1);

            adjustOrderStock(nirItem, orderSrc.user, "Transfer", qty, false);

            String message = "Transfer " + nirs.productName + " " + AppUtils.formatCurrency(qty) + " de la " + st + " la " + dest;
            int des = orderDest.user;
            AuthService.getInstance().updateLastActivity(des);
            activityLog.logAction(des, message);

            transactionManager.commit();

            SharedListenerRegistry.getInstance().notifyObjectListeners(1004, buildNodeMap(message, new String[0]));
            return orderDest;
        } catch (SQLException e) {
            AppLogger.logException(OrderManager.this, e);
            try {
                // rollback() may throw SQLException without declaring it
                if (false) {
                    throw (SQLException) null;
                }
                transactionManager.rollback();
            } catch (SQLException ex) {
                AppLogger.logException(OrderManager.this, ex);
            }
            return null;
        } finally {
            transactionManager.discardIfClosed();
        }
    }

    /**
     * Splits a quantity of an order line item into a new line.
     *
     * @param nirItem original order line item
     * @param qty quantity moved to the new line
     * @param nrDiv group number of the new line
     * @return true if separation succeeded
     */
    public final boolean separateProducts(PromoItem nirItem, double qty, int nrDiv) {
        try {
            Order2 order = findOrder2(nirItem.category);

            PromoItem item = addSaleForItem(catalog.getCachedProduct(nirItem.type), qty, nirItem.unitPrice, order.id, nirItem.promotionId, nirItem.description, nirItem.clientId, nirItem.usageCount, nrDiv, resolveOrderTable(nirItem));

            saveSale(item, order.user, -1);

            insertSaleLines(item, nrDiv);
            adjustOrderStock(nirItem, order.user, "Separa produse ", qty, false);

            activityLog.logAction(order.user, "Separa produse " + item.productName + " " + AppUtils.formatCurrency(qty));
            transactionManager.commit();

            return true;

        } catch (SQLException e) {
            AppLogger.logException(OrderManager.this, e);
            try {
                // rollback() may throw SQLException without declaring it
                if (false) {
                    throw (SQLException) null;
                }
                transactionManager.rollback();
            } catch (SQLException ex) {
                AppLogger.logException(OrderManager.this, e);
            }
            return false;
        } finally {
            transactionManager.discardIfClosed();
        }
    }

    /**
     * Returns the product labels of the given warehouse as a flat vector.
     *
     * @param gestiuneId ID of the warehouse / stock deposit
     * @return flat vector of product labels
     * @throws SQLException on database access failure
     */
    @Override
    public final Vector loadByWarehouse(int gestiuneId) throws SQLException {
        Vector<String> labels = getRestProductsDao().getProductLabelsByStock(gestiuneId);
        Vector ret = new Vector();
        for (String label : labels) {
            ret.add(label);
        }
        return ret;
    }

    /** Returns true if any payment of the order is a payment document, else the given default. */
    public static boolean hasFiscalDocument(Order2 o, boolean excludeProtectedDocument) {
        Vector<PaymentEntry2> vectPlati = PaymentRepository.getInstance().getPaymentsSafely(o.id, -1);

        for (PaymentEntry2 p : vectPlati) {
            if (TipPlataService.getInstance().findById(p.paymentTypeId).documentDePlata)
                return true;
        }
        return excludeProtectedDocument;
    }

    /**
     * Returns the amount left to pay, never below zero. An existing payment of the
     * given type is counted back into the remainder.
     */
    public static double computeRemainingAmount(Order2 fac, int typpid, double newAmount, int exceptPayId) {
        double currentAmount = -1;
        Vector<PaymentEntry2> vectPlati = PaymentRepository.getInstance().getPaymentsSafely(fac.id, exceptPayId);
        for (PaymentEntry2 pe : vectPlati) {
            if (pe.paymentTypeId == typpid) {
                currentAmount = pe.amount;
                break;
            }
        }
        double newRest = PaymentRepository.getInstance().sumAmounts(vectPlati);
        if (currentAmount < 0) {
            newRest = newAmount - newRest;
        } else {
            newRest = newAmount - newRest + currentAmount;
        }
        if (newRest < 0)
            newRest = 0;
        return newRest;
    }

    /**
     * Sums the payments of an order, excluding those of payment type {@code exeptIdTipplata}.
     *
     * @param order the order
     * @param existOrderId second argument of the payment lookup
     * @param exeptIdTipplata payment type ID to exclude from the total
     * @return the total amount paid, excluding the specified type
     */
    public static double sumPaidExcluding(Order2 order, int existOrderId, int exeptIdTipplata) {
        Vector<PaymentEntry2> plati = PaymentRepository.getInstance().getPaymentsSafely(order.id, existOrderId);
        double total = 0;
        for (PaymentEntry2 pe : plati) {
            if (pe.paymentTypeId != exeptIdTipplata)
                total += pe.amount;
        }
        return total;
    }

    @Override
    public final synchronized Object getRow(int jettyPort) {
        if (httpServer == null) {
            httpServer = new Server();
            SocketListener sl = new SocketListener();
            sl.setPort(jettyPort);
            httpServer.addListener(sl);
        }
        return httpServer;
    }

    public final synchronized Server getServer() {
        return httpServer;
    }

    public final synchronized void startServer() {
        try {
            httpServer.start();
        } catch (Exception e) {
            AppLogger.logException(this, e);
        }
    }

    private void appendCategory(Categorie c, StringBuffer bufferVar, Hashtable existingProd) {
        String name;
        bufferVar.append(" <categorie cod=\"" + c.getCod() + "\" label=\"" + (name = DiskLogic.sanitizeForXml(c.getName())) + "\" ordine=\"" + c.getNrOrdine()
                + "\" color=\"" + c.getColorAsInt() + "\" idTva=\"" + c.getIdTva() + "\" cod_departament=\"" + c.getCodDepartament() + "\" " + "pretKg = \""
                + c.isPretKg() + "\" " + "id=\"" + c.getId() + "\" " + "idSectie=\"" + c.getSectie() + "\">\n");
        Vector prodInCateg = catalog.findProductsInCategory(c);
        for (int item = 0; item < prodInCateg.size(); item++) {
            Product p = (Product) prodInCateg.elementAt(item);
            String denumire = DiskLogic.sanitizeForXml(p.getName());
            String numeCasa = DiskLogic.sanitizeForXml(p.getNumeCasa());
            String numeSectie = DiskLogic.sanitizeForXml(p.getName());
            String liber1 = DiskLogic.sanitizeForXml(p.getLiber1());
            String liber2 = DiskLogic.sanitizeForXml(p.getLiber2());
            boolean prod = isFlagSet(p.getId());
            String modPreparare = "";
            int idmod;
            if ((idmod = getRowCount(p.getId())) > 0) {
                modPreparare = getLabel4(idmod);
            }
            modPreparare = DiskLogic.sanitizeForXml(modPreparare);
            if (!existingProd.contains(p.getName())) {
                ProductCatalog.getInstance().findBarcodes(p.getId());
                double __pret = OrderManager.getDefaultTaxRate(p.getId());
                bufferVar.append("  <produs cod=\"" + p.getCod() + "\" label=\"" + denumire + "\" pret=\"" + AppUtils.formatFixed(__pret) + "\" codBare=\"");
                bufferVar.append(getIngredientsCsv(p.getId()));
                bufferVar.append("\" id=\"" + p.getId() + "\" short_label=\"" + numeCasa + "\" sectie_label=\"" + numeSectie + "\" liber1=\"" + liber1
                        + "\" liber2=\"" + liber2 + "\" mod_preparare=\"" + modPreparare + "\" uz_intern=\"" + p.isUzIntern() + "\" productie=\"" + prod
                        + "\" idCategorie=\"" + p.getIdCategorie() + "\" />\n");
                existingProd.put(p.getName(), p);
            }
        }
        bufferVar.append(" </categorie>\n");
    }

    public static String getIngredientsCsv(int id) {
        StringBuffer barcodesCsv = new StringBuffer();
        Vector cburi = ProductCatalog.getInstance().findBarcodes(id);
        int contor = 0;
        for (String s : (Vector<String>) cburi) {
            barcodesCsv.append(s);
            if (++contor < cburi.size()) {
                barcodesCsv.append(",");
            }
        }
        return barcodesCsv.toString();
    }

    /**
     * Exports sections, categories, products, menus, locations, tables, preparation and
     * serving modes, licensing info and payment types to products.xml.
     *
     * @param sectionFilter selects the tables to export
     * @param meniuFilter selects the locations to export
     * @param sectiiVisible sections to export
     * @return path to the generated XML file, or null on error
     */
    public final String exportProductsXml(RecordFilter sectionFilter, ItemFilter meniuFilter, Vector<Sectie> sectiiVisible) {
        try {
            StringBuffer bufferVar = new StringBuffer();
            Hashtable existingProd = new Hashtable();

            bufferVar.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            bufferVar.append("<document>\n");

            for (int item = 0; item < sectiiVisible.size(); item++) {
                Sectie sect = sectiiVisible.elementAt(item);
                String denumire = DiskLogic.sanitizeForXml(sect.getName());
                bufferVar.append("<sectie cod=\"" + sect.getCod() + "\" label=\"" + denumire + "\" id=\"" + sect.getId() + "\">\n");
                Vector categs = catalog.getCategoriesOfSectionOrdered(sect.getId());
                for (int i = 0; i < categs.size(); i++) {
                    appendCategory((Categorie) categs.elementAt(i), bufferVar, existingProd);
                }
                bufferVar.append("</sectie>\n");
            }

            Vector menus = getRawList();
            for (int item = 0; item < menus.size(); item++) {
                MenuRecord meniu = (MenuRecord) menus.elementAt(item);
                String numeMeniu = DiskLogic.sanitizeForXml(meniu.label);
                bufferVar.append("<meniu label=\"" + numeMeniu + "\" id_meniu=\"" + meniu.id + "\">\n");

                Vector meniuOp = getOptions(meniu.id);
                for (int mo = 0; mo < meniuOp.size(); mo++) {
                    MenuOption newM = (MenuOption) meniuOp.elementAt(mo);
                    String numeOp = DiskLogic.sanitizeForXml(newM.productName);
                    bufferVar.append("<meniu_optiune label=\"" + numeOp + "\" id_meniu_optiune=\"" + newM.productId + "\" id_meniu=\"" + meniu.id
                            + "\">\n");

                    Vector menProds = getExpandedProducts(meniu.id, newM.productId);
                    for (int mp = 0; mp < menProds.size(); mp++) {
                        PromotionDetails mp1 = (PromotionDetails) menProds.elementAt(mp);
                        double cant = mp1.fixedOff;
                        double price = mp1.percentOff;
                        String code = DiskLogic.sanitizeForXml(mp1.code);
                        bufferVar.append("<meniu_optiune_produs id_meniu=\"" + meniu.id + "\" nume_produs=\"" + code + "\" " + "id_product=\""
                                + mp1.minQuantity + "\" " + "id_optiune_produs=\"" + mp1.priority + "\" id_meniu_optiune=\"" + newM.productId + "\" " + "pret=\""
                                + AppUtils.formatFixed(price) + "\" " + "cantitate=\"" + AppUtils.formatFixed(cant) + "\" />\n");
                    }

                    bufferVar.append("</meniu_optiune>\n");
                }
                bufferVar.append("</meniu>\n");
            }

            Vector locatii = findLocations(-1);
            for (int i = 0; i < locatii.size(); i++) {
                Locatie lc = (Locatie) locatii.elementAt(i);
                if (meniuFilter.accept(lc)) {
                    bufferVar.append("<location id=\"" + lc.id + "\" label=\"" + DiskLogic.escapeXml(lc.name) + "\"/>\n");
                }
            }

            Vector mese = listOpenTables();
            for (int i = 0; i < mese.size(); i++) {
                RestaurantTable t = (RestaurantTable) mese.elementAt(i);
                if (sectionFilter.accepts(t)) {
                    bufferVar.append("<table id=\"" + t.id + "\" label=\"" + DiskLogic.escapeXml(t.name) + "\" locatie=\""
                            + DiskLogic.escapeXml(findLocation(t.locationId).name) + "\" id_locatie=\"" + t.locationId + "\"/>\n");
                }
            }

            Vector modPreparare = getPreparationModes();
            for (int i = 0; i < modPreparare.size(); i++) {
                NumberLabelPair p = (NumberLabelPair) modPreparare.elementAt(i);
                bufferVar.append("<preparare id=\"" + p.number + "\" label=\"" + DiskLogic.escapeXml(p.label) + "\"/>\n");
            }

            Vector modalitatiServire = getServeOptions(-1);
            for (int i = 0; i < modalitatiServire.size(); i++) {
                CodeDescriptionPair p = (CodeDescriptionPair) modalitatiServire.elementAt(i);
                bufferVar.append("<servire id=\"" + p.code + "\" label=\"" + DiskLogic.escapeXml(p.description) + "\"/>\n");
            }

            String modaliSubLine = "<infos " + "licensing_cui=\"" + DiskLogic.escapeXml(AppConfig3.getInstance().cui) + "\" " + "licensing_dbid=\"" + DiskLogic.escapeXml(AppConfig3.getInstance().bdId) + "\" " + "licensing_brand=\"" + DiskLogic.escapeXml(AppConfig3.getInstance().brand) + "\" " + "licensing_majorversion=\"" + ConnectionFactory.getInstance().getMaxMajorVersion() + "\" " + "licensing_client=\"" + DiskLogic.escapeXml(AppConfig3.getInstance().clientName) + "\" " + "licensing_societate=\"" + DiskLogic.escapeXml(AppConfig3.getInstance().companyName) + "\"" + "/>";
            bufferVar.append(modaliSubLine + "\n");

            for (final PaymentType entry : TipPlataService.getInstance().findAll()) {
                bufferVar.append("<tip_plata id=\"" + entry.id + "\" label=\"" + DiskLogic.escapeXml(entry.label) + "\" ecr_mapping=\"" + entry.ecrMapping + "\" default=\"" + entry.isDefault + "\"/>\n");
            }

            bufferVar.append("</document>");

            String cale = FileHelper.getUserDir() + File.separator + "products.xml";
            FileHelper.writeStringSafely(cale, bufferVar.toString(), "UTF-8");

            return cale;

        } catch (IOException e) {
            AppLogger.logException(OrderManager.this, e);
        }
        return null;
    }

    public final double computeRecipeCost(int prodId, MissingItemsException missingException, Vector recipeStack) {
        try {
            // the recursive computation may throw SQLException without declaring it
            if (false) {
                throw (SQLException) null;
            }
            return computeRecipeCostRecursive(prodId, missingException, recipeStack);
        } catch (SQLException e) {
            AppLogger.logException(OrderManager.this, e);
            return 0;
        } finally {
            try {
                transactionManager.commit();
            } catch (Exception e) {
                AppLogger.logException(OrderManager.this, e);
            }
            transactionManager.discardIfClosed();
        }
    }

    /**
     * Recursively computes the production cost of a product recipe.
     *
     * Each ingredient is priced either from its stock cost or, when it is itself
     * a recipe, by a recursive cost computation.
     *
     * @param idPrd  product/recipe ID to cost
     * @param ex     exception collecting missing ingredients
     * @param idps   vector of already-visited recipe IDs (cycle detection)
     * @return total cost for one portion of the recipe
     * @throws MissingItemsException if any ingredients have no price info
     */
    private double computeRecipeCostRecursive(int idPrd, MissingItemsException ex, Vector idps) {
        try {
            double pretT = 0;
            Vector ings = getRestProductsDao().getRecipeIngredients(idPrd);
            for (int q = 0; q < ings.size(); q++) {
                CartItem ing = (CartItem) ings.elementAt(q);
                int id_magazie = ing.productId;
                int id_prod = ing.stockLevel;
                double cant = ing.quantity;
                double pret = -1;
                if (id_magazie != -1) {
                    int idCl4 = getCachedId(id_magazie);
                    if (idCl4 > 0) {
                        try {
                            // the recursive call may throw MissingItemsException without declaring it
                            if (false) {
                                throw (MissingItemsException) null;
                            }
                            if (idps.contains(idCl4)) {
                                // recipe refers back to itself
                                System.out.println("Naspa treaba");
                            } else {
                                idps.add(idCl4);
                                pret = computeRecipeCostRecursive(idCl4, ex, idps);
                            }
                        } catch (MissingItemsException e) {
                        }
                    } else {
                        pret = lookupStockCost(getCachedStockId(id_magazie), ex);
                    }
                } else {
                    pret = lookupStockCost(id_prod, ex);
                }
                if (pret != -1) {
                    pretT += (cant * pret);
                }
            }
            if (ex.missing.size() != 0) {
                throw ex;
            } else {
                return pretT;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Unit cost of a stock: with useCurrentLot the purchase price of its latest receipt, else its
     * weighted average cost (the latest receipt's price when none was kept); -1 when it was never
     * received.
     */
    public final double stockPrice(int stockId, boolean useCurrentLot) {
        Timestamp now = new Timestamp(System.currentTimeMillis());
        if (!useCurrentLot) {
            double cmp = stockLogic.getCmpPrice(stockId, now);
            if (cmp >= 0) {
                return cmp;
            }
        }
        return stockLogic.getLastPrice(now, stockId, -1);
    }

    private double lookupStockCost(int idPrd, MissingItemsException ex) {
        double pret = stockPrice(idPrd, AppConfig3.getInstance().calculPretUseCurrentLot);
        if (AppConfig3.getInstance().calculPretUseCurrentLot) {
            priceCache.put(idPrd, pret);
        }
        if (pret == -1) {
            String label = stockLogic.findStock(idPrd).getLabel();
            ex.missing.add(label);
        }
        return pret;
    }

    public static String buildMissingMessage(Vector missingItems) {
        String ret = "";
        String header = "Sunt necesare urmatoarele :";
        ret = AppUtils.buildHtmlMessage(header, "", missingItems);

        return ret;
    }

    private int insertProduction(Vector<ProductionLine> items, int idPrincipal, Timestamp d) throws SQLException {
        d = adjustDate(5, d);
        ClDaoImpl clDao = getClDao();
        clDao.insertFabricare.setInt(1, idPrincipal);
        clDao.insertFabricare.setTimestamp(2, d);
        clDao.insertFabricare.execute();

        int prodid = transactionManager.getConnection().getLastValue();
        insertProductionLines(items, prodid);

        String explication = "Productie " + prodid;

        ClDaoImpl docDao = getClDao();
        docDao.insertDocumentFabricare.setTimestamp(1, d);
        docDao.insertDocumentFabricare.setString(2, explication);
        docDao.insertDocumentFabricare.setInt(3, prodid);
        docDao.insertDocumentFabricare.execute();

        transactionManager.getConnection().getLastValue();

        return prodid;
    }

    public final int createProduction(Vector<ProductionLine> items, int idPrincipal, Timestamp d) {
        try {
            int nurec = insertProduction(items, idPrincipal, d);
            transactionManager.commit();
            return nurec;
        } catch (SQLException e) {
            AppLogger.logException(OrderManager.this, e);
            try {
                // rollback() may throw SQLException without declaring it
                if (false) {
                    throw (SQLException) null;
                }
                transactionManager.rollback();
            } catch (SQLException ex) {
                AppLogger.logException(OrderManager.this, e);
            }
            return -1;
        } finally {
            transactionManager.discardIfClosed();
        }
    }

    private void insertProductionLines(Vector<ProductionLine> items, int idm) throws SQLException {
        for (int i = 0; i < items.size(); i++) {
            ProductionLine pr = items.elementAt(i);
            ClDaoImpl clDao = getClDao();
            clDao.insertFabricareItem.setInt(1, idm);
            clDao.insertFabricareItem.setInt(2, pr.productId);
            clDao.insertFabricareItem.setDouble(3, pr.quantity);
            clDao.insertFabricareItem.execute();
        }
    }

    public final Vector getOrderLines(int id_fabricare) {
        try {
            return getClDao().findFabricareItems(id_fabricare);
        } catch (SQLException e) {
            AppLogger.logException(OrderManager.this, e);
            return new Vector();
        } finally {
            try {
                // commit() may throw SQLException without declaring it
                if (false) {
                    throw (SQLException) null;
                }
                transactionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(OrderManager.this, e);
            }
            transactionManager.discardIfClosed();
        }
    }

    /**
     * Records every line of a production document in the stock journal, creating the
     * prepared stock item of a product when it does not exist yet.
     */
    private boolean updateEntry(int idm, String _observ, Timestamp _timesSaved, boolean manageStoc, COMANDA_TYPE cid) throws SQLException {
        ClDaoImpl clDao = getClDao();
        SelectionHolder sf = null;
        clDao.selectFabricare.setInt(1, idm);
        ResultSet rs = clDao.selectFabricare.executeQuery();
        if (rs.next()) {
            sf = new SelectionHolder();
            rs.getTimestamp("dateadd");
            rs.getInt("id");
            sf.position = rs.getInt("id_magazie");
        }
        rs.close();
        Vector fabrore = getClDao().findFabricareItems(idm);
        for (int i = 0; i < fabrore.size(); i++) {
            ProductionLine item = (ProductionLine) fabrore.elementAt(i);
            String _observatii = "";
            RestProductsImpl rpc = getRestProductsDao();
            int idprodNoCardPrice = -1;
            rpc.productIdByRecipe.setInt(1, item.productId);
            rs = rpc.productIdByRecipe.executeQuery();
            if (rs.next()) {
                idprodNoCardPrice = rs.getInt(1);
            }
            rs.close();
            double pretWithTva = priceFor(idprodNoCardPrice);
            double __price = 0;
            try {
                // computeRecipeCost may throw MissingItemsException without declaring it
                if (false) {
                    throw (MissingItemsException) null;
                }
                Vector vids = new Vector();
                __price = computeRecipeCost(item.productId, new MissingItemsException(), vids);
            } catch (MissingItemsException missingException) {
            }
            int idprodbarcode = item.productId;
            String invCode = item.name;
            int idgest = sf.position;
            double pt = item.quantity;
            int nrdoc = idm;
            int id_comanda = item.fabricareId;
            int idPreparat = findIdByKey2(idprodbarcode);
            if (idPreparat == -1) {
                stockLogic.addStock(invCode, UnitsManager.getInstance().findByName("buc").code, 0, 0, true);
                idPreparat = transactionManager.getConnection().getLastValue();
                ClDaoImpl preparedDao = getClDao();
                preparedDao.insertPreparate.setInt(1, idprodbarcode);
                preparedDao.insertPreparate.setInt(2, idPreparat);
                preparedDao.insertPreparate.execute();
            }
            stockLogic.addJournalEntry(idPreparat, idgest, 5, _observ, _timesSaved, __price, pt, pt * __price, pt * pretWithTva, invCode, _observatii, manageStoc, cid, 0, id_comanda, nrdoc);
        }
        return true;
    }
    public Vector<WeightListener> weightListeners = new Vector<>();
    public Vector<CallEventListener> callEventListeners = new Vector<>();
    private Hashtable productIndexCache = new Hashtable<>();
    private Hashtable recipeIndexCache = new Hashtable<>();
    public Hashtable<String, List<Integer>> idListsByKey = new Hashtable<>();
    private Hashtable<Integer, Double> stockPrices = new Hashtable<>();

    public final boolean updateProduction(int productionId, int targetId, Timestamp date, Timestamp newDate,
                                          Vector lines, Component parent) {
        try {
            // A production that is not available for change is rejected, rolled back and released
            // before any line is deleted.
            if (!canModify(5, productionId)) {
                LoggerFactory$1.errorDialog(parent, "Nu puteti modifica aceasta productie", InterfaceStrings.nuPotContinua);
                transactionManager.rollback();
                transactionManager.discardIfClosed();
                return false;
            }
            // Old lines are removed before the new ones are inserted so the production ends with
            // exactly the given lines.
            getClDao().deleteFabricareItemsFor(productionId);
            // The date is recomputed only when the day changes; moving within the same day keeps
            // the requested time.
            if (!DateUtils.isSameCalendarDay(date, newDate)) {
                newDate = adjustDate(5, newDate);
            }
            // Both the old and the new day are closed so stock for each day reflects the move.
            markChanged(date);
            markChanged(newDate);
            ClDaoImpl clDao = getClDao();
            clDao.updateFabricare.setInt(1, targetId);
            clDao.updateFabricare.setTimestamp(2, newDate);
            clDao.updateFabricare.setInt(3, productionId);
            clDao.updateFabricare.execute();
            insertProductionLines(lines, productionId);
            String info = "Productie " + productionId;
            int fieldKey = getStatusField(5, productionId);
            getClDao().updateDocument(fieldKey, newDate, info, true, StockLogic.COMANDA_TYPE.EFECTUAT);
            getClDao().setDocumentStatus(fieldKey);
            // The commit happens only after the document status is updated, so a failure in any
            // earlier step rolls back the whole change.
            transactionManager.commit();
            LoggerFactory$1.okDialog(parent, "Operatie efectuata", InterfaceStrings.succes);
        } catch (SQLException exc) {
            AppLogger.logException(this, exc);
            try {
                transactionManager.rollback();
                return false;
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
                return false;
            }
        } finally {
            transactionManager.discardIfClosed();
        }
        return true;
    }

    /**
     * Returns -1 both when no row matches and when the query fails.
     */
    public final int findIdByKey2(Integer index) {
        try {
            ClDaoImpl clDao = getClDao();
            int id = -1;
            clDao.selectStockIdsByRecipe.setInt(1, index);
            ResultSet set = clDao.selectStockIdsByRecipe.executeQuery();
            if (set.next()) {
                id = set.getInt(1);
            }
            set.close();
            return id;
        } catch (SQLException exc) {
            AppLogger.logException(this, exc);
            return -1;
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            transactionManager.discardIfClosed();
        }
    }

    public final boolean transferItems(Vector<OrderLine> items, Order2 order, int invoiceId, int warehouseId) {
        try {
            Vector lines = new Vector<>();
            for (OrderLine item : items) {
                ProductionLine line = new ProductionLine();
                double quantity = item.quantity;
                // Each line value is quantity times the item cost at the moment of transfer.
                double cost = computeRecipeCost(item.itemId, new MissingItemsException(), new Vector());
                line.quantity = quantity;
                line.name = item.product;
                line.total = quantity * cost;
                line.productId = getRowCount(item.itemId);
                lines.add(line);
            }
            insertProduction(lines, invoiceId, DateUtils.nowTimestamp());
            Vector entries = buildStockEntries(lines, activityLog.findUser(order.user));
            // The document total is the sum of quantity times unit price over the expanded stock
            // entries, not over the original lines.
            double total = 0.0;
            for (int i = 0; i < entries.size(); i++) {
                StockRowImpl entry = (StockRowImpl) entries.elementAt(i);
                total += entry.quantity * entry.unitCost;
            }
            // A new internal consumption number is taken for every transfer, even if a later step
            // rolls back.
            int number = RegistryService.getInstance().nextNumber(DocumentType.BON_CONSUM_INTERN.key,
                    DocumentType.BON_CONSUM_INTERN.nume);
            stockLogic.addBonConsum(warehouseId, DateUtils.nowTimestamp(), entries, true, total, number, "Transfer");
            deleteOrderWithItems(order, null, "", null, false);
            transactionManager.commit();
        } catch (SQLException exc) {
            AppLogger.logException(this, exc);
            try {
                transactionManager.rollback();
                return false;
            } catch (SQLException ex) {
                // The first exception is logged again here, not the rollback failure.
                AppLogger.logException(this, exc);
                return false;
            }
        } finally {
            transactionManager.discardIfClosed();
        }
        return true;
    }

    private double calculatePrice(int id_produs, int reteta_id, String name,
                                  Hashtable<Integer, Double> stockPrices) throws SQLException {
        double price = 0.0D;

        if (reteta_id > 0) {
            try {
                Vector v2 = new Vector();

                price = computeRecipeCostRecursive(
                        reteta_id,
                        new MissingItemsException(),
                        v2);

                if (false) {
                    throw (MissingItemsException) null;
                }
            } catch (MissingItemsException ex) {
            } catch (StackOverflowError warn) {
                warn.getMessage();
                AppLogger.logWarning(this, "Produsul " + name + " are reteta incorecta ( recursiva )");

            }
        } else {
            int id_stock_key =
                    getInstance().getCachedStockId(
                            id_produs);
            if (id_stock_key > 0) {
                boolean cached = false;
                // Prices already in the given map are reused; otherwise the stock average price is
                // read. A null map always reads the average.
                if (stockPrices != null) {
                    Double stockPrice = stockPrices.get(id_stock_key);
                    if (stockPrice != null) {
                        price = stockPrice;
                        cached = true;
                    }
                }

                if (!cached) {
                    price = stockLogic.getAveragePrice(id_stock_key);
                }
            }
        }
        return price;
    }


    private ProductPricing buildProductPrice(Product product)
            throws SQLException {

        int id_produs = product.getId();
        int reteta_id = getCachedId(id_produs);
        double markup = 0.0;
        ProductPricing pp = new ProductPricing();

        markup = getRateFor(id_produs, "DEFAULT");
        pp.salePrice = markup;
        pp.name = product.getName();
        pp.product = product;
        if (reteta_id > 0) {
            pp.quantity = reteta_id;
            try {
                Vector v2 = new Vector();
                double price = computeRecipeCostRecursive(
                        reteta_id,
                        new MissingItemsException(),
                        v2);

                pp.purchasePrice = price;
                Categorie cat =
                        catalog.findCategoryByIdSafe(product.getIdCategorie());

                double discV = TvaManager.getInstance().queryTvaById(cat.getIdTva()).getCota();
                pp.vatRate = discV;

                // Markup percent over cost excluding VAT, e.g. sale price 121, VAT rate 0.21 and
                // cost 50 give 121/(1.21*50) = 2, so 100 percent. A zero cost divides by zero and
                // yields infinity or NaN.
                double valV = (((markup / ((discV + 1.0D) * price)) - 1.0D) * 100.0D);

                pp.marginRatio = (markup / ((discV + 1.0D) * price));
                pp.marginPercent = valV;
                // Margin is the net sale price minus cost; with the numbers above 100 - 50 = 50.
                pp.marginValue = (markup / (1 + discV) - price);
                pp.active = true;
                if (false) {
                    throw (MissingItemsException) null;
                }
            } catch (MissingItemsException ex) {
            } catch (StackOverflowError warn) {
                warn.getMessage();
                AppLogger.logWarning(this, "Produsul " + product.getName() + " are reteta incorecta ( recursiva )");
            }
        } else {
            int id_stock_key =
                    getInstance().getCachedStockId(id_produs);
            if (id_stock_key > 0) {
                pp.purchasePrice = stockLogic.getAveragePrice(id_stock_key);
                pp.active = true;
            }
        }

        pp.setSalePrice(markup);

        return pp;
    }

    /**
     * Builds pricing for every product sent to the scale (Raport Adaos), sorted by name ignoring
     * case. An SQL error stops the loop, so only the products priced before it are returned.
     */
    public final Vector getProductPrices() {
        Vector prices = new Vector();
        try {
            Vector products = catalog.openCategories().getCantarProducts();
            for (int i = 0; i < products.size(); i++) {
                ProductPricing pp =
                        buildProductPrice((Product) products.elementAt(i));
                prices.add(pp);
            }
        } catch (SQLException exc) {
            AppLogger.logException(this, exc);
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            transactionManager.discardIfClosed();
        }

        Collections.sort(prices, new CaseInsensitiveNameComparator());
        return prices;
    }

    /**
     * Expands each line through its stock recipe into one entry per stock id, summing quantities
     * across lines; the order of the result follows the hashtable and is not fixed.
     */
    public final Vector buildStockEntries(Vector lines, UserRecord user) {
        Hashtable tmp = new Hashtable();
        for (int i = 0; i < lines.size(); i++) {
            ProductionLine item =
                    (ProductionLine) lines.elementAt(i);
            Vector stock =
                    listStockLines(item.productId,
                            AppUser.of(user).firmId);

            for (int j = 0; j < stock.size(); j++) {
                accumulateEntry((ProductRecord2) stock.elementAt(j),
                        tmp,
                        item.quantity);
            }
        }
        Vector v = new Vector(tmp.values());
        return v;
    }

    /**
     * Adds the line quantity times the recipe quantity to the entry for that stock id, e.g. 0.2
     * per unit times 3 units adds 0.6. Nested recipes recurse with the multiplied quantity, so
     * deeper levels multiply again.
     */
    private void accumulateEntry(ProductRecord2 cr, Hashtable tmp, double qty) {
        double cant = cr.unitPrice * qty;
        String denumire = cr.productName;

        /**
         * If the stock id is defined, this is easy ( add quantity ), otherwise expand the inner recipe
         */
        int id_stock_key = cr.quantity;
        if (id_stock_key > 0) {
            StockRowImpl sr =
                    (StockRowImpl) tmp.get(id_stock_key);
            if (sr == null) {
                sr = new StockRowImpl();
                sr.quantity = cant;
                sr.name = denumire;
                sr.stockId = id_stock_key;
                tmp.put(id_stock_key, sr);
            } else {
                sr.quantity += cant;
            }
        } else {
            int inner_reteta = cr.minimum;
            if (inner_reteta > 0) {
                // Inner recipes are looked up with the current user's firm, not the firm passed to
                // buildStockEntries.
                int id_produs_inner = getRowCount(inner_reteta);
                Vector lines =
                        listStockLines(id_produs_inner,
                                AdministrationPanel.currentUser.firmId);
                for (int i = 0; i < lines.size(); i++) {
                    ProductRecord2 cr3 =
                            (ProductRecord2) lines.elementAt(i);
                    accumulateEntry(cr3,
                            tmp,
                            cant);
                }
            } else {
                //shit - we don't do that !
                System.out.println("SHIT. this shouldnt'd happen !");
            }
        }
    }

    /**
     * Both date hints must be present; a missing one throws NullPointerException, which is not
     * caught.
     */
    public final Vector getByDateRange(Hashtable hints, int type) {
        Date start =
                (Date) hints.get(LabelConstants.startLabel);
        Date end =
                (Date) hints.get(LabelConstants.stopLabel);
        try {


            return getClDao().findDocumentsByPeriod(
                    new Timestamp(
                            start.getTime()),
                    new Timestamp(end.getTime()),
                    type);
        } catch (SQLException exc) {
            AppLogger.logException(this,
                    exc);
            return new Vector();
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            transactionManager.discardIfClosed();
        }
    }

    public static void clearState() {
    }

    /**
     * Applies the stock effect of one queued document. Only the first non-zero reference id among
     * nir, order, transfer, adjustment, movement, invoice, entry and price change is handled; a
     * price change still returns false. Any Throwable is rethrown through rethrow$.
     */
    public final boolean applyMovement(ClOrder comanda) {
        try {
            if (comanda.facturaId != 0) {
                NirManager nirManager = NirManager.getInstance();
                Timestamp date = comanda.timeDocument;
                String info = comanda.name;
                boolean stockLess = comanda.fiscal;
                StockLogic.COMANDA_TYPE type = comanda.commandType;
                boolean applied = false;
                Nir nir = nirManager.loadNirRaw(comanda.facturaId);
                if (nir != null) {
                    int idFactura = nir.getIdFactura();
                    // Transfer-based invoices are skipped entirely; their stock effect is applied
                    // through the transfer branch instead.
                    if (!nirManager.getFacturiDao().findById(idFactura).isTransferBased()) {
                        for (NirEntryFull entry : nirManager.loadEntries(
                                nirManager.loadNirRaw(idFactura).getId())) {
                            double cant = entry.getCant();
                            // ppuc and ppuvtva become line totals here (unit price times
                            // quantity), which addJournalEntry takes as they are, while it
                            // also receives the unit price and quantity separately.
                            double ppuc = entry.getPpuc() * cant;
                            double ppuvtva = entry.getPpuvtva() * cant;
                            Stock stock = nirManager.stockLogic.findStock(entry.getIngredientId());
                            if (stock.isDescarcaStoc()) {
                                if (nirManager.isCmpGestiune()) {
                                    int stock_key = entry.getIngredientId();
                                    StocksDao sDao = nirManager.stockLogic.getDao();
                                    // Cumulative cost rows from the document date onward are
                                    // dropped first so the loop below can rebuild them without
                                    // counting old totals twice.
                                    sDao.deleteStockCmpFrom.setInt(1, stock_key);
                                    sDao.deleteStockCmpFrom.setTimestamp(2, date);
                                    sDao.deleteStockCmpFrom.execute();
                                    Hashtable tmp = new Hashtable();
                                    tmp.put(LabelConstants.dateStart, date);
                                    tmp.put(LabelConstants.dateEnd, DateUtils.endOfDay());
                                    tmp.put("id_stock_key", stock_key);
                                    tmp.put("facturi_furnizor_key", -1);

                                    Vector toRecalc = nirManager.loadPurchaseRows(tmp, 2, false);

                                    // Movements must be in key order before accumulating, because
                                    // each tally builds on the totals left by the previous one.
                                    Collections.sort(toRecalc, new EntryKeyComparator());

                                    for (DocumentRow p2 : (Vector<DocumentRow>) toRecalc) {
                                        Timestamp dropDate = p2.date;
                                        double q = p2.vatAmount;
                                        double pret = p2.netValue;
                                        StockLogic logic = nirManager.stockLogic;

                                        Tally tally = new Tally();

                                        // The first stored cumulative row at or for this date
                                        // seeds the running tally; with none found a fresh Tally
                                        // starting at zero quantity and value is used.
                                        Vector t =
                                                logic.getDao().stockCmpBefore(stock_key, dropDate);
                                        if (t.size() > 0)
                                            tally = (Tally) t.get(0);
                                        // Quantities and values accumulate across the sorted
                                        // movements, so each inserted row holds the running totals
                                        // up to that movement, e.g. movements of 2 @ 10 and 3 @ 18
                                        // give rows of 2/10 and then 5/28.
                                        tally.quantity += q;
                                        tally.value += pret;
                                        // dropDate.equals(null) is false for any non-null
                                        // Timestamp, so every recalculated row is inserted as a
                                        // new cumulative entry and the loop continues; the update
                                        // branch below is reached only if equals(null) returns
                                        // true.
                                        if (!dropDate.equals(null)) {
                                            StocksDao insertDao = logic.getDao();
                                            insertDao.insertStockCmp.setInt(1, stock_key);
                                            insertDao.insertStockCmp.setTimestamp(2, dropDate);
                                            insertDao.insertStockCmp.setDouble(3, tally.value);
                                            insertDao.insertStockCmp.setDouble(4, tally.quantity);
                                            insertDao.insertStockCmp.execute();
                                            continue;
                                        }
                                        StocksDao updateDao = logic.getDao();
                                        updateDao.updateStockCmp.setDouble(1, tally.quantity);
                                        updateDao.updateStockCmp.setDouble(2, tally.value);
                                        updateDao.updateStockCmp.setInt(3, tally.stockId);
                                        updateDao.updateStockCmp.executeUpdate();
                                    }
                                }
                                // A negative line quantity is a return: it is removed from stock
                                // as a positive amount and the add path is skipped.
                                if (cant < 0.0) {
                                    nirManager.stockLogic.removeFromStock(
                                            stock.getId(),
                                            -cant,
                                            entry.getIdMagazie(),
                                            entry.getIdFacturaEntry(),
                                            date,
                                            info,
                                            2,
                                            stockLess,
                                            type,
                                            entry.getIdLot(),
                                            idFactura
                                    );
                                    continue;
                                }
                                entry.getPpuvtva();
                                nirManager.stockLogic.addJournalEntry(
                                        entry.getIngredientId(),
                                        entry.getIdMagazie(),
                                        2,
                                        info,
                                        date,
                                        entry.getPpuc(),
                                        entry.getCant(),
                                        ppuc,
                                        ppuvtva,
                                        entry.getDenumireProdus(),
                                        entry.getCodBare(),
                                        stockLess,
                                        type,
                                        entry.getIdLot(),
                                        entry.getIdFacturaEntry(),
                                        idFactura
                                );
                            }
                        }
                    }
                    // applied becomes true whenever the nir exists, even if every entry was
                    // skipped.
                    applied = true;
                }
                return applied;
            }
            if (comanda.orderId != 0) {
                Order2 order = findOrder2(comanda.orderId);
                // Cancelled orders produce no stock movement and report false.
                if (order.isCancelled()) {
                    return false;
                }
                return recordSales(order, comanda, AppConfig3.getInstance().descarcaAllSales, comanda.commandType);
            }
            if (comanda.transferId != 0) {
                StockLogic logic = stockLogic;
                int transferId = comanda.transferId;
                StocksDao sDao = logic.getDao();
                StockTransfer lot = null;
                sDao.transferById.setInt(1, transferId);
                ResultSet set = sDao.transferById.executeQuery();
                if (set.next()) {
                    lot = StocksDao.transferFromRow(set);
                }
                set.close();
                // An unknown transfer or adjustment id returns false before any stock is touched.
                if (lot == null) {
                    return false;
                }
                Vector rows = logic.loadTransferLines(transferId);
                AmountHolder totalPrice = new AmountHolder();
                logic.applyTransfer(rows, lot.sourceId, lot.destinationId, comanda.timeDocument, totalPrice,
                        comanda.name, comanda.fiscal, lot.id, comanda.commandType, transferId);
                logic.getDao().setTransferValue(transferId, totalPrice.amount);
                return true;
            }
            if (comanda.corectieId != 0) {
                StockLogic logic = stockLogic;
                int adjustmentId = comanda.corectieId;
                StocksDao sDao = logic.getDao();
                int warehouseId = -1;
                sDao.correctionById.setInt(1, adjustmentId);
                ResultSet set = sDao.correctionById.executeQuery();
                boolean found = set.next();
                if (found) {
                    warehouseId = set.getInt("id_magazie");
                }
                set.close();
                if (!found) {
                    return false;
                }
                // A correction line holds the counted quantity; the movement is the difference to
                // the stock the documents replayed so far leave in the warehouse.
                for (StockTransferItem line : logic.getAdjustmentLines(adjustmentId)) {
                    double diff = line.quantity - logic.sumQuantity(line.stockId, warehouseId, comanda.commandType);
                    if (diff > 0) {
                        double price = Math.max(0, logic.getLastPrice(comanda.timeDocument, line.stockId, warehouseId));
                        logic.addToStock(line.stockId, warehouseId, 9, comanda.name, comanda.timeDocument, price, diff, price, 0,
                                null, null, comanda.fiscal, comanda.commandType, -1, line.id, adjustmentId);
                    } else if (diff < 0) {
                        logic.removeFromStock(line.stockId, -diff, warehouseId, line.id, comanda.timeDocument, comanda.name, 9,
                                comanda.fiscal, comanda.commandType, -1, adjustmentId);
                    }
                }
                return true;
            }
            if (comanda.consumId != 0) {
                return recordStockMovements(comanda.consumId, comanda.name, comanda.timeDocument,
                        comanda.fiscal, comanda.commandType);
            }
            if (comanda.facturaEmisaId != 0) {
                return InvoiceLogic.getInstance().processInvoiceLines(comanda.facturaEmisaId, comanda.timeDocument,
                        comanda.name, comanda.fiscal, comanda.commandType);
            }
            if (comanda.fabricareId != 0) {
                return updateEntry(comanda.fabricareId, comanda.name, comanda.timeDocument, comanda.fiscal, comanda.commandType);
            }
            if (comanda.modifPretId != 0) {
                PriceManager.getInstance().applyPriceChanges(comanda.modifPretId, comanda.commandType);
            }
            return false;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Takes the lines of a consumption note (bon de consum) out of its warehouse again, as
     * movements of the given command type; false when there is no such note.
     */
    private boolean recordStockMovements(int consumId, String document, Timestamp time, boolean fiscal, COMANDA_TYPE type) throws SQLException {
        StocksDao dao = stockLogic.getDao();
        dao.consumNoteById.setInt(1, consumId);
        ResultSet rs = dao.consumNoteById.executeQuery();
        DatedEntry note = rs.next() ? StocksDao.consumNoteFromRow(rs) : null;
        rs.close();
        if (note == null) {
            return false;
        }
        for (Object o : stockLogic.getConsumptionItems(consumId)) {
            StockRowImpl line = (StockRowImpl) o;
            stockLogic.removeFromStock(line.stockId, line.quantity, note.warehouseId, line.id, time, document, 4, fiscal, type,
                    line.lotId, consumId);
        }
        return true;
    }

    /**
     * Document insert methods return the last generated id of the current session, so they must
     * run on the same session as the insert with no other insert in between.
     */
    @Override
    public final int addDocument(int type,
                             Timestamp date,
                             String info,
                             boolean stockLess,
                             StockLogic.COMANDA_TYPE commandType)
            throws SQLException {

        ClDaoImpl clDao = getClDao();
        clDao.insertDocumentFactura.setTimestamp(1, date);
        clDao.insertDocumentFactura.setString(2, info);
        clDao.insertDocumentFactura.setInt(3, type);
        clDao.insertDocumentFactura.setInt(4, stockLess ? 1 : 0);
        clDao.insertDocumentFactura.setInt(5, commandType.getIdTip());
        clDao.insertDocumentFactura.execute();

        return transactionManager.getConnection().getLastValue();
    }

  
    @Override
    public final void updateDocument(int id, Timestamp date, String info, boolean status, StockLogic.COMANDA_TYPE commandType)
            throws SQLException {
        int fieldKey = getStatusField(2, id);

        getClDao().updateDocument(fieldKey, date, info, status, commandType);
        getClDao().setDocumentStatus(fieldKey);
    }

    @Override
    public final int addRecord(int type,
                                   Timestamp date,
                                   String info,
                                   boolean stockLess,
                                   StockLogic.COMANDA_TYPE commandType)
            throws SQLException {

        ClDaoImpl clDao = getClDao();
        clDao.insertDocumentFacturaEmisa.setTimestamp(1, date);
        clDao.insertDocumentFacturaEmisa.setString(2, info);
        clDao.insertDocumentFacturaEmisa.setInt(3, type);
        clDao.insertDocumentFacturaEmisa.setInt(4, stockLess ? 1 : 0);
        clDao.insertDocumentFacturaEmisa.setInt(5, commandType.getIdTip());
        clDao.insertDocumentFacturaEmisa.execute();

        return transactionManager.getConnection().getLastValue();
    }

    @Override
    public final void replaceEntry(int id, Timestamp date, String info, boolean status, StockLogic.COMANDA_TYPE commandType)
            throws SQLException {

        int fieldKey = getStatusField(8, id);

        getClDao().updateDocument(
                fieldKey, date, info, status, commandType);
        getClDao().setDocumentStatus(fieldKey);
    }

    public final int addQueuedEntry(int type,
                                    Timestamp date,
                                    String info,
                                    boolean stockLess)
            throws SQLException {

        ClDaoImpl clDao = getClDao();
        clDao.insertDocumentConsum.setTimestamp(1, date);
        clDao.insertDocumentConsum.setString(2, info);
        clDao.insertDocumentConsum.setInt(3, type);
        clDao.insertDocumentConsum.setInt(4, stockLess ? 1 : 0);
        clDao.insertDocumentConsum.execute();

        return transactionManager.getConnection().getLastValue();
    }

    public final void storeEntry(int type, Timestamp date, String info, boolean stockLess)
            throws SQLException {

        // The document number passed in is used as the id for the status-field lookup.
        int key = getStatusField(4, type);

        getClDao().updateDocument(key, date, info, stockLess, StockLogic.COMANDA_TYPE.EFECTUAT);
        getClDao().setDocumentStatus(key);
    }

   
    public final int addRangedEntry(int type, Timestamp date, String info, boolean stockLess)
            throws SQLException {

        ClDaoImpl clDao = getClDao();
        clDao.insertDocumentCorectie.setTimestamp(1, date);
        clDao.insertDocumentCorectie.setString(2, info);
        clDao.insertDocumentCorectie.setInt(3, type);
        clDao.insertDocumentCorectie.setInt(4, stockLess ? 1 : 0);
        clDao.insertDocumentCorectie.execute();

        return transactionManager.getConnection().getLastValue();
    }

   
    public final void replaceRangedEntry(int type, Timestamp date, String info, boolean stockLess)
            throws SQLException {

        int key = getStatusField(9, type);

        getClDao().updateDocument(key, date, info, stockLess, StockLogic.COMANDA_TYPE.EFECTUAT);
        getClDao().setDocumentStatus(key);
    }
    private Hashtable<Integer, Double> valueCache = new Hashtable<>();

    /**
     * Inserts a document and returns its generated id
     */
    public final int insertOrder(int storeCode, Timestamp date, String user) throws SQLException {
        ClDaoImpl tmp = getClDao();
        tmp.insertDocumentPriceChange.setTimestamp(1, date);
        tmp.insertDocumentPriceChange.setString(2, user);
        tmp.insertDocumentPriceChange.setInt(3, storeCode);
        tmp.insertDocumentPriceChange.setInt(4, 1);
        tmp.insertDocumentPriceChange.execute();
        // The id is read from the same statement holder right after execute, so no other insert
        // may run on it in between.
        return transactionManager.getConnection().getLastValue();
    }

    /**
     * Inserts a transfer document and returns its generated id
     */
    public final int insertMovement(int code, Timestamp date, String user) throws SQLException {
        ClDaoImpl tmp = getClDao();
        tmp.insertDocumentTransfer.setTimestamp(1, date);
        tmp.insertDocumentTransfer.setString(2, user);
        tmp.insertDocumentTransfer.setInt(3, code);
        tmp.insertDocumentTransfer.execute();
        return transactionManager.getConnection().getLastValue();
    }

    public final void effectuateTransfer(int code, Timestamp date, String user) throws SQLException {
        // The transfer's status field is looked up with type 7, which is the Transfer operation
        // type, and is then used for both the update and the status change.
        int field = getStatusField(7, code);
        getClDao().updateDocument(field, date, user, true, COMANDA_TYPE.EFECTUAT);
        getClDao().setDocumentStatus(field);
    }

    @Override
    public final boolean canModify(int type, int code) {
        // status[0] decides availability and status[1] is the field used by getStatusField. Only
        // the value 3 in the first slot makes a document unavailable.
        int[] status = getClDao().getDocumentStatus(type, code);
        if (status[0] == 3) {
            return false;
        }
        return true;
    }

    @Override
    public final boolean isClosedDay(Timestamp time) throws SQLException {
        Timestamp last = getClDao().findLastDocumentTime();
        // closed: before the last validated (status 3) document; nothing validated, nothing closed
        if (last != null) {
            return time.compareTo(last) < 0;
        }
        return false;
    }

    public final int getStatusField(int type, int order) {
        int[] status = getClDao().getDocumentStatus(type, order);
        return status[1];
    }

    @Override
    public final void markChanged(Timestamp time) {
        StockLogic.getInstance().closeDay(time);
        StockLogic.getInstance().reconcileDay(time);
    }

    /**
     * Returns the document with the given id, or null
     */
    public final ClOrder findOrder(int number) {
        // Returns null both when no row matches and when the query fails.
        ClOrder doc = null;
        try {
            ResultSet rs;
            getClDao().selectDocumentById.setInt(1, number);
            rs = getClDao().selectDocumentById.executeQuery();
            if (rs.next()) {
                doc = ClDaoImpl.mapDocument(rs);
            }
            rs.close();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            doc = null;
        } finally {
            try {
                if (false) {
                    throw (SQLException) null;
                }
                transactionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            transactionManager.discardIfClosed();
        }

        return doc;
    }

    // each operation type is mapped to its own band of milliseconds
    @Override
    public final Timestamp adjustDate(int type, Timestamp current) {
        switch (type) {
            case 2:
                return roundToPeriodEnd(0, current);
            case 3:
            case 13:
                return roundToPeriodEnd(4, current);
            case 4:
                return roundToPeriodEnd(5, current);
            case 5:
                return roundToPeriodEnd(7, current);
            case 6:
                return roundToPeriodEnd(8, current);
            case 7:
                return roundToPeriodEnd(1, current);
            case 8:
                return roundToPeriodEnd(6, current);
            case 9:
                return roundToPeriodEnd(3, current);
            default:
                return roundToPeriodEnd(9, current);
        }
    }

    // finds the next free millisecond inside the band [dayType * 100, (dayType + 1) * 100),
    // moving the time forward when the band is already full
    private Timestamp roundToPeriodEnd(int dayType, Timestamp time) {
        int start = dayType * 100;
        int stop = (dayType + 1) * 100;
        boolean ok = false;
        while (!ok) {
            Timestamp startDay = DateUtils.setMillisOf(time, start);
            Timestamp endDay = DateUtils.setMillisOf(time, stop);
            Vector v = new Vector();

            try {
                // If the lookup fails, v stays empty and the band is treated as free.
                v = getClDao().findDocumentsByPeriod(startDay, endDay, -1);
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            } finally {
                try {
                    if (false) {
                        throw (SQLException) null;
                    }
                    transactionManager.commit();
                } catch (SQLException e) {
                    AppLogger.logException(this, e);
                }
                transactionManager.discardIfClosed();
            }

            // Starting from startDay means an empty band yields start + 1, never start itself.
            Timestamp max = startDay;

            for (int i = 0; i < v.size(); i++) {
                ClOrder ord = (ClOrder) v.elementAt(i);
                if (ord.timeDocument.compareTo(max) > 0) {
                    max = ord.timeDocument;
                }
            }

            // Only the millisecond part of the latest time is used. The +1 places the new document
            // strictly after every document already in the band.
            int milis = (int) (max.getTime() % 1000) + 1;
            if (milis < stop) {
                ok = true;
                time = DateUtils.setMillisOf(time, milis);
            } else {
                // This mutates the Timestamp the caller passed in, not only the local copy, so the
                // caller's object also ends up a minute later.
                time.setTime(DateUtils.addMinutes(time, 1).getTime());
                time = DateUtils.setMillisOf(time, start);
            }
        }
        return time;
    }

    public final Vector<CodeLabel> getAllOperationTypes() {
        Vector<CodeLabel> v = new Vector<CodeLabel>();
        v.add(new CodeLabel(2, "Intrare"));
        v.add(new CodeLabel(3, "Vanzare"));
        v.add(new CodeLabel(13, "Vanzare protocol"));
        v.add(new CodeLabel(4, "Bon consum"));
        v.add(new CodeLabel(5, "Productie"));
        v.add(new CodeLabel(6, "Modif pret"));
        v.add(new CodeLabel(7, "Transfer"));
        v.add(new CodeLabel(8, "Factura emisa"));
        v.add(new CodeLabel(9, "Corectie"));
        return v;
    }

    public static Vector<CodeLabel> getSalesTypes() {
        Vector<CodeLabel> v = new Vector<CodeLabel>();
        v.add(new CodeLabel(3, "Vanzare"));
        v.add(new CodeLabel(13, "Vanzare protocol"));
        v.add(new CodeLabel(4, "Bon consum"));
        v.add(new CodeLabel(5, "Productie"));
        return v;
    }

    public final Vector getReportTypes() {
        Vector v = new Vector();
        v.add(new CodeLabel(3, "Vanzare"));
        v.add(new CodeLabel(13, "Vanzare protocol"));
        v.add(new CodeLabel(4, "Bon consum"));
        v.add(new CodeLabel(7, "Transfer"));
        v.add(new CodeLabel(8, "Factura emisa"));
        v.add(new CodeLabel(9, "Corectie"));
        return v;
    }

    public final void showProductionMessages(UserRecord fo) {
        if (fo == null) {
            return;
        }

        // Each section's messages are shown in their own dialog and then deleted by key prefix, so
        // each message is shown once. The alert string is not reset between sections, so later
        // dialogs also repeat the items of earlier ones.
        if (AppConfig3.getInstance().productieAlert) {
            String alert = "";
            Iterator iter = catalog.getSections().iterator();
            while (iter.hasNext()) {
                Sectie sect = (Sectie) iter.next();
                // The key has the form "productie_<sectionId>_<userId>", for example
                // "productie_3_12".
                String key = new StringBuilder().append("productie_").append(sect.getId()).append("_").append(fo.id).toString();
                Vector msg;
                if ((msg = MessengerStore.getInstance().findMessages(key)) != null && msg.size() != 0) {
                    Iterator iter1 = msg.iterator();
                    while (iter1.hasNext()) {
                        MessengerMessage el = (MessengerMessage) iter1.next();
                        alert += "<li>" + el.key;
                    }

                    LoggerFactory$1.htmlOkFocusEaterDialog(SwingUtils.mainFrame, alert, sect.getName());
                    MessengerStore.getInstance().deleteMessagesWithPrefix(key);
                }
            }
        }
    }

    @Override
    public final String findNameById(int code) {
        StringBuffer txt = new StringBuffer();
        // Insertion-ordered, so secondary recipes are printed in the order they were first
        // referenced.
        Map<Integer, Integer> pend = Collections.synchronizedMap(new LinkedHashMap<>()); // sub-recipes yet to process
        try {
            if (false) {
                throw (SQLException) null;
            }
            appendRawMaterials(code, txt, pend, false);
            if (pend.size() > 0) { // append secondary recipes
                txt.append("--- RETETE SECUNDARE ---");
                // Ids already written go here, so each sub-recipe is printed once and recipes that
                // refer to each other in a cycle still terminate.
                Map<Integer, Integer> done = new Hashtable<>();
                boolean remaining = true;
                while (remaining) {
                    remaining = false;
                    // Iterates over a copy of the keys because appendRawMaterials adds new
                    // sub-recipes to pend during the loop. The loop repeats until a full pass
                    // meets no unprocessed id.
                    for (Integer id : new Vector<Integer>(pend.keySet())) {
                        if (done.get(id) == null) {
                            remaining = true;
                            appendRawMaterials(id, txt, pend, true);
                            done.put(id, id);
                        }
                    }
                }
            }
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            try {
                if (false) {
                    throw (SQLException) null;
                }
                transactionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            transactionManager.discardIfClosed();
        }
        return txt.toString();
    }

    /**
     * Appends one recipe block to txt and records in pend every ingredient row whose minimum is
     * positive, so the caller can expand it later.
     */
    private void appendRawMaterials(int code, StringBuffer txt, Map<Integer, Integer> pend, boolean secondary) {
        // prod is dereferenced without a check, so the code must resolve to a cached product.
        Product prod = catalog.getCachedProduct(code);
        txt.append("Materii prime pt \"" + prod.getName() + "\"" + (secondary ? " (SUBRETETA)" : "") + "\n\n");
        int stockId = getRowCount(prod.getId());

        Vector v = queryStockLines(stockId, 1);
        for (int i = 0; i < v.size(); i++) {
            ProductRecord2 record = (ProductRecord2) v.elementAt(i);
            txt.append(record.productName + " " + record.unitPrice + " " + record.barcode + "\n");
            int subStocks = record.minimum; // a positive value references a sub-recipe
            if (subStocks > 0) {
                pend.put(subStocks, subStocks);
            }
        }
        txt.append('\n');
        txt.append('\n');
        txt.append("Mod preparare:\n\n");
        txt.append(fetchLabel(stockId));
    }

    @Override
    public final Vector loadAll() {
        return AuthService.getInstance().getUsersInGroup("group_fo_users");
    }

    @Override
    public final boolean isDone(int table, int firstTable) throws SQLException {
        Order2 ord = findOrder2(table);
        updateOrderUser(firstTable, ord);
        if (!AppConfig3.getInstance().bonFiscalAtNota) {
            if (canSettle(ord)) {
                printFiscalSeparated(ord, true);
            } else {
                LoggerFactory$1.errorDialog(SwingUtils.mainFrame, InterfaceStrings.casaMarcatUnModPlata, InterfaceStrings.nuPotContinua);
                return false;
            }
        }
        payOrder(ord, (Timestamp) null);
        return true;
    }

    @Override
    public final boolean isAssigned(int table, int user) throws SQLException {
        Order2 order = findOrder2(table);
        updateOrderUser(user, order);
        RestaurantTable seat = findTable(order.table);
        printOrderInternal(order, seat, AppConfig3.getInstance().remizaAutomata, null, false, -1);
        if (AppConfig3.getInstance().bonFiscalAtNota) {
            if (canSettle(order)) {
                printFiscalSeparated(order, true);
            } else {
                LoggerFactory$1.errorDialog(SwingUtils.mainFrame, InterfaceStrings.casaMarcatUnModPlata, InterfaceStrings.nuPotContinua);
                return false;
            }
        }
        return true;
    }

    public static Vector getActiveFoUsers() {
        Vector users = AuthService.getInstance().getUsersInGroup("group_fo_users");
        Vector act = new Vector();
        for (int i = 0; i < users.size(); i++) {
            UserRecord usr = (UserRecord) users.elementAt(i);
            if (!usr.active) {
                act.add(usr);
            }
        }
        return act;
    }

    public static Vector getBoUsers() {
        return AuthService.getInstance().getUsersInGroup("group_bo_users");
    }

    public final Vector getOrdersByDate(Hashtable cond) {
        // Both dates must be present in cond, otherwise the Timestamp construction fails before
        // the query runs.
        Date from = (Date) cond.get(LabelConstants.startLabel);
        Date to = (Date) cond.get(LabelConstants.stopLabel);

        try {
            Timestamp start = new Timestamp(from.getTime());
            Timestamp stop = new Timestamp(to.getTime());
            Vector v = getClDao().getDailySalesBySection(start, stop);
            this.transactionManager.commit();
            this.transactionManager.discardIfClosed();
            return v;
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return new Vector();
        }
    }

    @Override
    public final String getLabel(UserRecord user) {
        Vector orders = getOrdersForUser(user);
        // A non-null message blocks removal of the user while they have open orders.
        if (orders.size() > 0) {
            return "Acest utilizator are mese deschise";
        }
        return null;
    }

    public final Vector getProductsForNames(Vector names) {
        Vector prods = new Vector();
        for (int i = 0; i < names.size(); i++) {
            String name = (String) names.elementAt(i);
            Locatie ht = getLocationByNameSafe(name);
            prods.add(ht);
        }
        return prods;
    }

    public static Vector emptyList() {
        return new Vector();
    }


    public final void deleteProduct(int stockId, int productId) {
        // Creates a replacement stock entry linked to the product, removes the recipe rows and
        // recipe, commits, and only then deactivates the new stock and re-adds the product with
        // its tax rate. Those last two steps run outside the committed transaction.
        Product prod = catalog.findCachedProduct(productId);
        double vat = getDefaultTaxRate(productId);

        try {
            int deleteId = stockLogic.addStock(prod.getName(), 1, 0.0, 0.0, true);
            stockLogic.linkProduct(deleteId, productId);
            Vector v = getRestProductsDao().getRecipeIngredients(stockId);
            for (int i = 0; i < v.size(); i++) {
                CartItem row = (CartItem) v.elementAt(i);
                getRestProductsDao().removeRecipe(row.itemId);
            }

            getRestProductsDao().recipeProductDelete.setInt(1, stockId);
            getRestProductsDao().recipeProductDelete.execute();
            this.transactionManager.commit();

            stockLogic.deactivateStock(deleteId);
            ProductCatalog.getInstance().addEntry(productId, vat);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                if (false) {
                    throw (SQLException) null;
                }
                this.transactionManager.rollback();
            } catch (SQLException e1) {
                AppLogger.logException(this, e1);
            }
        } finally {
            this.transactionManager.discardIfClosed();
        }
    }

    public final boolean removeItem(int standaloneId, int bonRowId, boolean unit, boolean isKg, Component parent) {
        boolean ok = false;
        try {
            removeItemInternal(standaloneId, bonRowId, unit, isKg, parent);
            this.transactionManager.commit();
            ok = true;
            notifyListeners(2);
            notifyObjectListeners(101, catalog.findCachedProduct(bonRowId));
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                if (false) {
                    throw (SQLException) null;
                }
                this.transactionManager.rollback();
            } catch (SQLException e1) {
                AppLogger.logException(this, e1);
            }
        } finally {
            this.transactionManager.discardIfClosed();
        }
        return ok;
    }

    public final int removeItemInternal(int standaloneId, int bonRowId, boolean unit, boolean isKg, Component parent) throws SQLException {
        Vector vRem = new Vector();

        // The new recipe is created before the finished-product rows are deleted. Its id is
        // returned and also receives the weight row when isKg is set.
        int recipeId = getRestProductsDao().addRecipeProduct(bonRowId, "", true);

        StocksDao stocksDao = stockLogic.getDao();
        stocksDao.deleteProdusFiniteByProduct.setInt(1, bonRowId);
        stocksDao.deleteProdusFiniteByProduct.execute();

        if (isKg) {
            ProductRecord2 rec = new ProductRecord2();
            rec.unitPrice = 1.0;
            // For items sold by weight, the standalone id is stored as the quantity of a single
            // row with unit price 1.0.
            rec.quantity = standaloneId;
            vRem.add(rec);
        }

        if (unit) {
            stockLogic.releaseStock(standaloneId, parent, new Vector<Product>());
        }

        if (vRem.size() > 0) {
            updateSaleRows(recipeId, vRem);
        }
        return recipeId;
    }

    public final Vector<MenuRecord> getRawList() {
        Vector rz = new Vector();
        try {
            return getClDao().findActiveMenus();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            try {
                if (false) {
                    throw (SQLException) null;
                }
                transactionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            transactionManager.discardIfClosed();
        }
        return rz;
    }

    public final MenuRecord findEntry2(int id) {
        MenuRecord obj = null;
        try {
            ResultSet rs;
            getClDao().selectMenuById.setInt(1, id);
            rs = getClDao().selectMenuById.executeQuery();
            if (rs.next()) {
                obj = ClDaoImpl.mapMenu(rs);
            }
            rs.close();
            return obj;
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                if (false) {
                    throw (SQLException) null;
                }
                transactionManager.commit();
            } catch (SQLException e1) {
                AppLogger.logException(this, e1);
            }
            return null;
        } finally {
            transactionManager.discardIfClosed();
        }
    }

    public final int addProduct(String name, String startDate, String stopDate, String imagePath, String printer) {
        int chid = -1;
        try {
            getClDao().insertMenu.setString(1, name);
            getClDao().insertMenu.setString(2, startDate);
            getClDao().insertMenu.setString(3, stopDate);
            getClDao().insertMenu.setString(4, imagePath);
            getClDao().insertMenu.setString(5, printer);
            getClDao().insertMenu.execute();
            chid = transactionManager.getConnection().getLastValue();
            // An empty printer string falls back to the new menu's own id, written as text.
            if (!"".equals(printer)) {
                updateLabel2(chid, printer);
            } else {
                updateLabel2(chid, String.valueOf(chid));
            }
            this.transactionManager.commit();
            notifyListeners(401);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                if (false) {
                    throw (SQLException) null;
                }
                this.transactionManager.rollback();
            } catch (SQLException e1) {
                AppLogger.logException(this, e1);
            }
        } finally {
            this.transactionManager.discardIfClosed();
        }
        return chid;
    }

    public final void updateProduct(String name, boolean active, int id, String startDate, String stopDate, String printer) {
        try {
            getClDao().updateMenu.setString(1, name);
            getClDao().updateMenu.setInt(2, active ? 1 : 0);
            getClDao().updateMenu.setString(3, startDate);
            getClDao().updateMenu.setString(4, stopDate);
            getClDao().updateMenu.setString(5, printer);
            getClDao().updateMenu.setInt(6, id);
            getClDao().updateMenu.execute();
            this.transactionManager.commit();
            notifyListeners(401);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                if (false) {
                    throw (SQLException) null;
                }
                this.transactionManager.rollback();
            } catch (SQLException e1) {
                AppLogger.logException(this, e1);
            }
        } finally {
            this.transactionManager.discardIfClosed();
        }
    }

    public final void deleteEntry(int id) {
        try {
            getClDao().deactivateMenu.setInt(1, id);
            getClDao().deactivateMenu.execute();
            this.transactionManager.commit();
            notifyListeners(401);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                if (false) {
                    throw (SQLException) null;
                }
                this.transactionManager.rollback();
            } catch (SQLException e1) {
                AppLogger.logException(this, e1);
            }
        } finally {
            this.transactionManager.discardIfClosed();
        }
    }

    public final Vector getAllEntries() {
        Vector v = new Vector();
        try {
            return getClDao().findOptions();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            try {
                if (false) {
                    throw (SQLException) null;
                }
                transactionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            transactionManager.discardIfClosed();
        }
        return v;
    }

    public final Vector<PromotionDetails> getProductEntries(int menuId, int optionId) {
        Vector<PromotionDetails> v;
        try {
            v = getClDao().findMenuOptionItems(menuId, optionId);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            v = new Vector<PromotionDetails>();
        } finally {
            try {
                if (false) {
                    throw (SQLException) null;
                }
                transactionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            transactionManager.discardIfClosed();
        }
        return v;
    }

    /**
     * Same as getProductEntries, but with categories expanded to contain every item
     */
    public final Vector<PromotionDetails> getExpandedProducts(int menuId, int categoryId) {
        try {
            Vector<PromotionDetails> v = getClDao().findMenuOptionItems(menuId, categoryId);
            Vector<PromotionDetails> strip = new Vector<PromotionDetails>();
            for (int i = 0; i < v.size(); i++) {
                PromotionDetails detail = v.elementAt(i);
                // A positive maxQuantity holds a category id, and that entry is replaced by one
                // row per product in the category, priced through CostCalculator. Otherwise
                // minQuantity holds a product id, and the row is kept only when that product is
                // cached and has status 1.
                if (detail.maxQuantity > 0) {
                    Categorie cat = catalog.loadCategoryById(detail.maxQuantity);
                    Vector prods = catalog.loadProductsInCategory(cat);
                    for (int k = 0; k < prods.size(); k++) {
                        Product pro = (Product) prods.elementAt(k);
                        PromotionDetails nou = new PromotionDetails();
                        nou.priority = detail.priority;
                        nou.fixedOff = detail.fixedOff;
                        nou.percentOff = CostCalculator.getInstance().getPrice(detail, pro.getId());
                        nou.minQuantity = pro.getId();
                        nou.code = pro.getName();
                        strip.add(nou);
                    }
                } else {
                    Product p = catalog.getCachedProduct(detail.minQuantity);
                    if (p != null) {
                        if (p.getStatus() == 1) {
                            strip.add(detail);
                        }
                    }
                }
            }
            // The result is sorted with PromotionCodeComparator after expansion, so expanded products are
            // interleaved with plain entries.
            Collections.sort(strip, new PromotionCodeComparator());
            return strip;
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            try {
                if (false) {
                    throw (SQLException) null;
                }
                transactionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            transactionManager.discardIfClosed();
        }
        return new Vector<PromotionDetails>();
    }

    public final Vector<MenuOption> getOptions(int menuId) {
        Vector<MenuOption> v = new Vector<MenuOption>();
        try {
            ResultSet rs;
            getClDao().selectOptionNamesForMenu.setInt(1, menuId);
            rs = getClDao().selectOptionNamesForMenu.executeQuery();
            while (rs.next()) {
                MenuOption val = new MenuOption();
                val.productId = rs.getInt("id_optiune");
                val.productName = rs.getString("optiune");
                v.add(val);
            }
            rs.close();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            v = new Vector<MenuOption>();
        } finally {
            try {
                if (false) {
                    throw (SQLException) null;
                }
                transactionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            transactionManager.discardIfClosed();
        }
        return v;
    }

    public final void saveDetail(int menuId, int optionId, int productId, int priority, double fixedOff, double percentOff) {
        try {
            getClDao().insertMenuOption.setInt(1, menuId);
            // Non-positive option or product ids are stored as SQL NULL rather than 0.
            if (optionId > 0) {
                getClDao().insertMenuOption.setInt(2, optionId);
            } else {
                getClDao().insertMenuOption.setNull(2, Types.INTEGER);
            }
            if (productId > 0) {
                getClDao().insertMenuOption.setInt(3, productId);
            } else {
                getClDao().insertMenuOption.setNull(3, Types.INTEGER);
            }
            getClDao().insertMenuOption.setInt(4, priority);
            getClDao().insertMenuOption.setDouble(5, fixedOff);
            getClDao().insertMenuOption.setDouble(6, percentOff);
            getClDao().insertMenuOption.execute();
            this.transactionManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                if (false) {
                    throw (SQLException) null;
                }
                this.transactionManager.rollback();
            } catch (SQLException e1) {
                AppLogger.logException(this, e1);
            }
        } finally {
            this.transactionManager.discardIfClosed();
        }
    }

    public final void writeMenuXml(int i, String s) {

        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("<document>");
        MenuRecord client = getInstance().findEntry2(i);

        if (client != null) {
            stringbuffer.append("<meniu ");
            stringbuffer.append("\tlabel=\"" + client.label + "\"\n");
            stringbuffer.append("\tcodsync=\"" + client.syncCode + "\"\n");
            stringbuffer.append("\tactiv=\"" + (client.active ? "true" : "false") + "\"\n");
            stringbuffer.append("\tzile=\"" + client.days + "\"\n");
            stringbuffer.append("\torastart=\"" + client.startTime + "\"\n");
            stringbuffer.append("\torastop=\"" + client.stopTime + "\"\n");
            stringbuffer.append("\tstatus=\"" + client.status + "\"\n");
            stringbuffer.append("/>\n");


            Vector<PriceBreakdown> optiuni = getInstance().fetchItems();
            for (PriceBreakdown opt : optiuni) {
                if (opt.promotionId == client.id) {
                    stringbuffer.append("<optiune ");
                    Product prod = catalog.findCachedProduct(opt.productId);
                    if (prod != null)
                        stringbuffer.append("\tcodSync=\"" + prod.getCodSync() + "\"\n");
                    String optiune = getLabel2(opt.cardId);
                    stringbuffer.append("\toptiune=\"" + optiune + "\"\n");
                    stringbuffer.append("\tlabelmeniu=\"" + findEntry2(opt.promotionId).label + "\"\n");
                    stringbuffer.append("\tpret=\"" + opt.basePrice + "\"\n");
                    stringbuffer.append("\tcantitate=\"" + opt.finalPrice + "\"\n");

                    Integer subcategorie = opt.clientId;
                    Categorie catDetalim = catalog.findCategoryByIdSafe(subcategorie.intValue());
                    if (catDetalim != null)
                        stringbuffer.append("\tsubcategory=\"" + catDetalim.getName() + "\"\n");
                    stringbuffer.append("/>\n");
                }
            }
        }
        stringbuffer.append("</document>");

        try {
            FileHelper.writeFileSafely(s, stringbuffer.toString());
        } catch (IOException ex) {
            AppLogger.logException(this, ex);
        }
    }


    public final void exportSalesReport(Hashtable criteria, Vector sales, String fileName, long closeDate, String extraAttributes) {
        try {
            writeSalesXml(criteria, sales, fileName, 0.0D, 0, closeDate, extraAttributes);

        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException ex1) {
                AppLogger.logException(this, ex1);
            }
            transactionManager.discardIfClosed();
        }
    }

    public final void writeSalesXml(Hashtable criteria, Vector sales, String fileName, double total, int orderId, long closeDate, String extraAttributes) {

        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("<document cardinal=\"" + orderId + "\" total=\"" + AppUtils.formatFixed(total) + "\"");
        String paymentTypes = "";
        Vector<PaymentEntry2> results = PaymentRepository.getInstance().getPaymentsSafely(orderId, -1);
        for (int i1 = 0; i1 < results.size(); i1++) {
            PaymentEntry2 entry = results.elementAt(i1);
            double amount = entry.amount;
            String payment = entry.ecrMapping + "|" + AppUtils.formatFixed(amount);
            paymentTypes = paymentTypes + payment + ";";
        }
        stringbuffer.append(" tipuri_plata=\"" + paymentTypes + "\"");
        stringbuffer.append(" closedate=\"" + closeDate + "\"");
        stringbuffer.append(" " + extraAttributes);
        stringbuffer.append(">\n");
        stringbuffer.append("<filters ");
        for (Object key : criteria.keySet()) {
            Object value = criteria.get(key);
            stringbuffer.append("\t" + DiskLogic.escapeXml(key.toString()) + "=\"" + DiskLogic.escapeXml(value.toString()) + "\"\n");
        }
        stringbuffer.append("/>\n");

        Hashtable<Integer, Promotion> promoCodes2Names = new Hashtable();
        for (int i1 = 0; i1 < sales.size(); i1++) {
            stringbuffer.append("<sale ");
            SalesLine smallSale = (SalesLine) sales.elementAt(i1);
            stringbuffer.append("\tprodus=\"" + DiskLogic.escapeXml(smallSale.productName) + "\"\n");
            stringbuffer.append("\tcodBare=\"" + smallSale.barcode + "\"\n");
            stringbuffer.append("\tcodSync=\"" + smallSale.codSync + "\"\n");
            stringbuffer.append("\tpret=\"" + AppUtils.formatFixed(smallSale.unitPrice) + "\"\n");
            stringbuffer.append("\tdiscount=\"" + AppUtils.formatFixed(smallSale.discount) + "\"\n");
            stringbuffer.append("\toriginalPrice=\"" + AppUtils.formatFixed(smallSale.originalPrice) + "\"\n");
            stringbuffer.append("\tcantitate=\"" + AppUtils.formatCurrency(smallSale.quantity) + "\"\n");
            int promoCode = smallSale.promotionId;
            Promotion opt = promoCodes2Names.get(promoCode);
            if (opt == null) {

                opt = PromotionService.getInstance().findPromotion(promoCode);
                if (opt != null)
                    promoCodes2Names.put(promoCode, opt);
            }


            if (opt != null)
                stringbuffer.append("\tpromoName=\"" + opt.name + "\"\n");

            stringbuffer.append("/>\n");
        }

        stringbuffer.append("</document>");

        try {
            FileHelper.writeFileSafely(fileName, stringbuffer.toString());
        } catch (IOException ex) {
            AppLogger.logException(this, ex);
        }
    }


    public final void showWeight(double d) {

        ecrPrinter.showValue(d, "");
    }


    public final void resetScale() {

        ecrPrinter.reset();
    }


    public final void assignUserToOrder(int i, Order2 order) {

        try {
            updateOrderUser(i, order);
            transactionManager.commit();
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
            try {
                transactionManager.rollback();
            } catch (SQLException ex1) {
                AppLogger.logException(this, ex1);
            }
        } finally {
            transactionManager.discardIfClosed();
        }
    }


    private void updateOrderUser(int i, Order2 order)
            throws SQLException {
        order.user = i;

        OrdersImpl ordersImpl = getOrdersDao();
        ordersImpl.setOrderUser.setInt(1, i);
        ordersImpl.setOrderUser.setInt(2, order.id);
        ordersImpl.setOrderUser.execute();
    }

    public static Vector<ComboItem> listItems() {

        return Clock.getInstance().getTimestampRanges();
    }


    public final String writeWeightFile(Vector<Product> exportedProducts) {
        StringBuffer stringbuffer = new StringBuffer();

        Vector<Product> allProds = prepareProductsForExport(exportedProducts);

        int n = AppConfig3.getInstance().cantardigicharsperline;
        for (int i = 0; i < allProds.size(); i++) {
            Product prod = allProds.elementAt(i);


            String extCod = prod.getTempBarcode();
            if (extCod == null || extCod.length() >= 5)
                continue;

            String nume = NumberParser.pad(n, prod.getNumeCasa(), ' ', false);

            String cod = NumberParser.pad(4, extCod, '0', true);
            long lprice = RoundingUtils.roundToLong(prod.getTempPrice(), 2);
            String price = NumberParser.pad(7, String.valueOf(lprice), '0', true);


            String line = cod + nume + price + "0001";
            stringbuffer.append(line + "\r\n");

        }


        try {
            String fName = AppConfig3.getInstance().cantarExportFile;
            FileHelper.writeFileSafely(fName, stringbuffer.toString());
            return new File(fName).getAbsolutePath();
        } catch (IOException ex) {
            AppLogger.logException(this, ex);
            return null;
        }
    }


    public final String exportProductFile(Vector<Product> exportedProducts) {
        StringBuffer stringbuffer = new StringBuffer();
        Vector<Product> allProds = prepareProductsForExport(exportedProducts);

        int n = AppConfig3.getInstance().cantardigicharsperline;
        for (int i = 0; i < allProds.size(); i++) {
            // one hex-encoded scale record per product; the name may span two lines
            String record = "";
            Product prod = allProds.elementAt(i);
            String extCod = prod.getTempBarcode();
            if (extCod == null || extCod.length() >= 5)
                continue;


            String nume = prod.getNumeCasa();
            String nume2 = "";
            if (nume.length() > n) {
                nume2 = nume.substring(n, Math.min(2 * n, nume.length())).trim();
                nume = nume.substring(0, n);
            }

            int numarartocuri = 29;

            if (Validators.correctString(nume2))
                numarartocuri += 2;

            numarartocuri += nume.length()+ nume2.length();

            String cod = NumberParser.pad(8, extCod, '0', true);
            record += cod;

            String xx = AppUtils.byteToHex((byte) numarartocuri);
            String val = NumberParser.pad(4, xx, '0', true);
            record += val;

            record += "7000";

            record += "0D2000";

            long lprice = RoundingUtils.roundToLong(prod.getTempPrice(), 2);
            String price = NumberParser.pad(8, String.valueOf(lprice), '0', true);
            record += price;

            record += "11";


            record += "05";

            record += "29";


            String ext4 = NumberParser.pad(5, extCod, '0', true) + "0000000";
            record += ext4;
            record += AppConfig3.getInstance().cantardigifontsize;
            String nameLengthHex = AppUtils.byteToHex((byte) nume.length());

            record += NumberParser.pad(2, nameLengthHex, '0', true);
            record += AppUtils.stringToHex(nume);
            record += "0D";
            if (Validators.correctString(nume2)) {
                record += AppConfig3.getInstance().cantardigifontsize;
                String name2LengthHex = AppUtils.byteToHex((byte) nume2.length());

                record += NumberParser.pad(2, name2LengthHex, '0', true);
                record += AppUtils.stringToHex(nume2);
            }
            record += "0C";
            record += "00";


            stringbuffer.append(record);

        }


        try {
            String fName = AppConfig3.getInstance().cantarExportFile;
            FileHelper.writeFileSafely(fName, stringbuffer.toString());
            return new File(fName).getAbsolutePath();
        } catch (IOException ex) {
            AppLogger.logException(this, ex);
            return null;
        }
    }

    private Vector<Product> prepareProductsForExport(Vector<Product> exportedProducts) {
        Vector<Product> allProds = new Vector<Product>();
        try {
            for (Product prod : catalog.openCategories().getCantarProducts()) {
                String primBarcode = ProductCatalog.getInstance().getPrimaryBarcode(prod.getId());
                if (!Validators.correctString(primBarcode)) {
                    exportedProducts.add(prod);
                    AppLogger.logWarning(this, "ExportCantar : lipsa cod bare pt produsul " + prod + " |id=" + prod.getId());
                    continue;
                }
                String externalBc = AppUtils.stripLeadingZeros(primBarcode);
                if (externalBc.length() < 5) {

                    double price = priceFor(prod.getId());
                    prod.setTempPrice(price);
                    prod.setTempBarcode(externalBc);
                    allProds.add(prod);

                } else {
                    exportedProducts.add(prod);
                    AppLogger.logWarning(this, "ExportCantar : Cod bare DE FURNIZOR (" + externalBc + " ) pt produsul " + prod + " |id=" + prod.getId());
                }

            }

            Collections.sort(allProds, new ProductOrderComparator());

            int maxOrd = 0;
            Vector<Product> toUpdate = new Vector<Product>();

            for (Product prod : allProds) {
                if (prod.getCantarOrder() > maxOrd)
                    maxOrd = prod.getCantarOrder();
            }
            for (Product prod : allProds) {
                if (prod.getCantarOrder() < 0) {
                    prod.setCantarOrder(maxOrd + 1);
                    maxOrd++;
                    toUpdate.add(prod);
                }
            }
            for (Product prod : toUpdate) {

                int prodId = prod.getId();
                int cantarOrder = prod.getCantarOrder();
                CategoriesImpl catDAO = catalog.openCategories();
                catDAO.updateCantarOrder.setInt(1, cantarOrder);
                catDAO.updateCantarOrder.setInt(2, prodId);
                catDAO.updateCantarOrder.execute();
            }

            transactionManager.commit();
            return allProds;
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
            try {
                transactionManager.rollback();
            } catch (SQLException ex1) {
                AppLogger.logException(this, ex);
            }

        } finally {

            transactionManager.discardIfClosed();
        }
        return null;
    }

    public final String exportWithFormatter(Component component, Vector<Product> exportedProducts, StringBuffer stringbuffer, ProductNameSource vr) {

        Vector<Product> allProds = prepareProductsForExport(exportedProducts);

        int maxOrd = 1;
        for (Product prod : allProds) {
            if (prod.getCantarOrder() > maxOrd)
                maxOrd = prod.getCantarOrder();
        }


        Map<Integer, Product> cantarProducts = Collections.synchronizedMap(new LinkedHashMap<Integer, Product>());
        for (Product prod : allProds) {
            cantarProducts.put(prod.getCantarOrder(), prod);
        }


        // fill the gaps in the scale order with placeholder products
        int cnt = 1;
        for (int i = 1; i <= maxOrd; i++) {

            Product prod = cantarProducts.get(i);
            if (prod != null)
                continue;

            prod = new Product();
            prod.setCantarOrder(i);
            prod.setTempPrice(1);

            prod.setNumeCasa("PRODUS STERS " + cnt);
            int intExt = 9000 + cnt;
            if (intExt > 9999) {
                LoggerFactory$1.errorDialog(component, "Prea multe produse sterse . Am depasit 4 cifre pt codul intern ! Este necesara renumerotarea produselor cantaribile ! ", InterfaceStrings.nuPotContinua);
                return null;
            }

            prod.setTempBarcode("" + intExt);
            cantarProducts.put(i, prod);
            cnt++;
        }


        Map<String, String> checkDisticntChars = new Hashtable<String, String>();

        String firstField = vr.name();
        if (firstField != null)
            stringbuffer.append(firstField);

        for (int i = 1; i <= maxOrd; i++) {
            Product prod = cantarProducts.get(i);
            String extCod = prod.getTempBarcode();
            String numeCasa = prod.getNumeCasa();

            int distinct = AppConfig3.getInstance().cantarDistinctChars;

            String present = checkDisticntChars.get(prod.getNumeCasa().substring(0, Math.min(distinct, numeCasa.length())));
            if (present != null) {
                LoggerFactory$1.errorDialog(component, "Produsele " + numeCasa + " si " + present + " au aceeasi denumire (nume casa!!) pana la pozitia " + distinct, InterfaceStrings.nuPotContinua);
                return null;
            }

            if (extCod == null || extCod.length() >= 5) {
                LoggerFactory$1.errorDialog(component, "Produsul " + numeCasa + " are cod intern lipsa sau mai mare de 5 caractere , sau are si cod EAN13 ! Corectati !", InterfaceStrings.nuPotContinua);
                return null;
            }

            stringbuffer.append(vr.nameOf(prod));
        }


        try {
            String fName = AppConfig3.getInstance().cantarExportFile;
            FileHelper.writeFileSafely(fName, stringbuffer.toString());
            return new File(fName).getAbsolutePath();
        } catch (IOException ex) {
            AppLogger.logException(this, ex);
            return null;
        }
    }


    public final String exportExcel(Vector<Product> exportedProducts) {
        String fName = AppConfig3.getInstance().cantarExportFile;
        if (!Validators.correctString(fName))
            return null;
        Vector<Product> allProds = prepareProductsForExport(exportedProducts);
        File f = new File(fName);
        try {
            LoggerFactory$1.writeExcel(f, allProds, new PluExportWriter(), new Hashtable<>());
            return f.getAbsolutePath();
        } catch (IOException ex) {
            AppLogger.logException(this, ex);
        } catch (WriteException ex) {
            AppLogger.logException(this, ex);
        }
        return null;
    }


    public static void copyScaleFiles() {
        AppUtils.execAndWait(AppConfig3.getInstance().cantarCmdLine, new File(AppConfig3.getInstance().cantarDirectory), AppConfig3.getInstance().cantarTimeoutSeconds);
    }


    public final String exportDateRange(Component component) {


        Date startDate = DateUtils.startOfCurrentMonth();
        Timestamp tStart = null;

        String startdateStr = JOptionPane.showInputDialog(component, "Introduceti data de start", DateFormats3.isoDateMinuteFormat.format(startDate));
        if (!Validators.correctDate(startdateStr, DateFormats3.isoDateMinuteFormat)) {
            LoggerFactory$1.errorDialog(component, "Format de data incorect", InterfaceStrings.nuPotContinua);
            return null;
        }
        try {
            startDate = DateFormats3.isoDateMinuteFormat.parse(startdateStr);
        } catch (ParseException e) {
        }
        tStart = new Timestamp(startDate.getTime());


        Date stopDate = DateUtils.nextMonth(DateUtils.startOfCurrentMonth());
        Timestamp tStop = null;

        String stopDateSTR = JOptionPane.showInputDialog(component, "Introduceti data de stop", DateFormats3.isoDateMinuteFormat.format(stopDate));
        if (!Validators.correctDate(stopDateSTR, DateFormats3.isoDateMinuteFormat)) {
            LoggerFactory$1.errorDialog(component, "Format de data incorect", InterfaceStrings.nuPotContinua);
            return null;

        }
        try {
            stopDate = DateFormats3.isoDateMinuteFormat.parse(stopDateSTR);
        } catch (ParseException e) {
        }
        tStop = new Timestamp(stopDate.getTime());

        String dirPath = new File(AppConfig3.getInstance().contaExportDir).getAbsolutePath();
        File dir = new File(dirPath);
        if (dir.exists() && dir.isFile()) {
            LoggerFactory$1.errorDialog(component, "Fisierul " + dirPath + " ar trebui sa fie director. Va rugam sa-l stergeti.", InterfaceStrings.nuPotContinua);
            return null;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            LoggerFactory$1.errorDialog(component, "Nu am putut crea directorul " + dirPath + ". Verificati drepturile de scriere.", InterfaceStrings.nuPotContinua);
            return null;
        }

        if (!writeReceiptFiles(dirPath, tStart, tStop))
            return null;


        if (!writeStockFile(dirPath, startDate, stopDate))
            return null;

        return dirPath;
    }


    private boolean writeStockFile(String dirPath, Date startDate, Date stopDate) {

        String monthAndYear = DateFormats3.monthYearFormat.format(startDate);
        String bcFileName = dirPath + File.separator + "BC" + monthAndYear + ".TXT";


        Vector<ConsumReportRow> report = StockLogic.getInstance().getConsumReport(startDate, stopDate);
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < report.size(); i++) {
            buf.append(report.elementAt(i).toString());
            buf.append("\n");
        }

        try {
            FileHelper.writeFileSafely(bcFileName, buf.toString());
        } catch (IOException ex) {
            AppLogger.logException(this, ex);
            return false;
        }
        return true;
    }

    private boolean writeReceiptFiles(String dirPath, Timestamp tStart, Timestamp tStop) {
        Date crtDate = tStart;

        // one file per day until the stop date is reached
        boolean stop = false;
        while (!stop) {
            Date nextDate = DateUtils.nextDay(crtDate);

            Vector<InvoiceSummary> nirs = NirManager.getInstance().loadInvoiceTotals(new Timestamp(crtDate.getTime()), new Timestamp(nextDate.getTime()));

            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < nirs.size(); i++) {
                buf.append(nirs.elementAt(i).toString());
                buf.append("\n");
            }

            try {
                String dayOfMonth = DateFormats3.compactDateFormat.format(crtDate);
                FileHelper.writeFileSafely(dirPath + File.separator + "NIR" + dayOfMonth + ".TXT", buf.toString());
            } catch (IOException ex) {
                AppLogger.logException(this, ex);
                return false;
            }

            crtDate = nextDate;
            if (crtDate.getTime() >= tStop.getTime())
                stop = true;
        }


        return true;
    }


    /**
     * The last purchase price of the product's stock item (buyPrices holds the latest buy price
     * per stock id); 0 when the product has no stock item or no purchase yet.
     */
    private double lastPurchasePrice(int productId, int recipeId, String name, Hashtable<Integer, Double> buyPrices) {
        int stockId = getCachedStockId(productId);
        Double price = stockId > 0 ? buyPrices.get(stockId) : null;
        if (price == null) {
            AppLogger.logWarning(this, "Nu am gasit pretul de achizitie pentru " + name);
            return 0;
        }
        return price;
    }

    public final void recalculatePrices(Vector<PriceItem2> useableOptions) {

        try {
            Vector<PriceItem2> useableOptions2 = useableOptions;
            getClDao();
            Hashtable<Integer, Categorie> catCache = new Hashtable<Integer, Categorie>();
            Hashtable<Integer, Tva> tvaCache = new Hashtable<Integer, Tva>();

            Hashtable<Integer, Double> buyPrices = ClDaoImpl.loadBuyPrices(transactionManager.getConnection().connection);
            for (PriceItem2 item : useableOptions2) {
                int subcategoryId = item.unitType;

                int categId = item.taxClass;

                Categorie categ = catCache.get(categId);
                if (categ == null) {
                    categ = catalog.findCategoryByIdSafe(categId);
                    catCache.put(categId, categ);
                }

                Tva tva = tvaCache.get(categId);
                if (tva == null) {
                    tva = TvaManager.getInstance().findTvaById(categ.getIdTva());
                    tvaCache.put(categId, tva);
                }


                double cotaTva = tva.getCota();

                double crtPrice = item.price;

                double lastPrice = lastPurchasePrice(subcategoryId, item.groupId, item.name, buyPrices);

                // markup in percent over the VAT-inclusive purchase price
                double adaos = ((crtPrice / (lastPrice * (1 + cotaTva))) - 1) * 100;

                item.lastPrice = lastPrice;
                item.markup = adaos;

            }
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            transactionManager.discardIfClosed();
        }
    }
    private Hashtable priceCache2 = new Hashtable<>();

    /**
     * Reads the product, category and barcode filters from the hashtable, where the product and
     * category values must be present as integers.
     */
    public final Vector<PriceItem2> findProducts(Hashtable hashtable) {
        Vector vector = new Vector();

        try {
            int productId = (Integer)hashtable.get("Product");
            int categoryId = (Integer)hashtable.get("Categorie");
            String barcode = (String)hashtable.get("Cod bare");
            vector = this.getClDao().findSaleItems(productId, barcode, categoryId);
            // Cost prices are recalculated only when the settings ask for it by default.
            if (AppConfig3.getInstance().pricesReportComputePretCostByDefault) {
                this.recalculatePrices(vector);
            }
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return vector;
        } finally {
            try {
                if (false) {
                    throw (SQLException) null;
                }
                this.transactionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.transactionManager.discardIfClosed();
        }

        return vector;
    }

    /**
     * Returns the new document id, or -1 when the database call fails.
     */
    public final int importFile(String name, String suffix) {
        int id = -1;

        try {
            // The file length is narrowed to int before it is stored.
            int length = (int)(new File(name)).length();
            DocumentStorage documentService = DocumentStorage.getInstance();
            return documentService.importFile(name, suffix, name, "", name, length);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return id;
        } finally {
            try {
                if (false) {
                    throw (SQLException) null;
                }
                this.transactionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.transactionManager.discardIfClosed();
        }
    }

    /**
     * Every table of the position is written with the same fixed placement and size, 200 by 200 at
     * 100 by 100.
     */
    public final void exportGraph(String filename, int position) {
        String content = "<graph>\n";
        Vector locations = this.listTables(position);

        for(int i = 0; i < locations.size(); ++i) {
            RestaurantTable location = (RestaurantTable)locations.elementAt(i);
            content = content + "<table type=\"patrat\" name=\"" + location.name + "\" x=\"200\" y=\"200\" width=\"100\" height=\"100\"/>\n";
        }

        content = content + "</graph>";

        try {
            if (false) {
                throw (IOException) null;
            }
            FileHelper.writeFileSafely(filename, content);
        } catch (IOException e) {
            AppLogger.logException(this, e);
        }
    }

    /**
     * The plan of the locations (Locatie) as exportGraph writes a location's tables, each beside the
     * one before, six to a row, so that each can be chosen.
     */
    public final void exportLocationsGraph(String filename, Vector locations) {
        String content = "<graph>\n";
        for (int i = 0; i < locations.size(); ++i) {
            content = content + "<table type=\"patrat\" name=\"" + ((Locatie) locations.elementAt(i)).name + "\" x=\"" + (20 + 150 * (i % 6))
                    + "\" y=\"" + (20 + 150 * (i / 6)) + "\" width=\"100\" height=\"100\"/>\n";
        }
        try {
            FileHelper.writeFileSafely(filename, content + "</graph>");
        } catch (IOException e) {
            AppLogger.logException(this, e);
        }
    }

    /**
     * Returns -1 when no document is registered for the file, and exports it only when one is
     * found.
     */
    public static int unregisterFile(String filename) {
        DocumentStorage sectionService = DocumentStorage.getInstance();
        int id = sectionService.findDocumentIdQuietly(filename);
        if (id != -1) {
            File file = new File(filename);
            DocumentStorage.getInstance().exportFile(file, id);
        }

        return id;
    }

    public final void updateOrderField(Order2 order, int personCount) {
        try {
            OrdersImpl orders = this.getOrdersDao();
            int orderId = order.id;
            orders.setPersonCount.setInt(1, personCount);
            orders.setPersonCount.setInt(2, orderId);
            orders.setPersonCount.execute();
            this.transactionManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);

            try {
                if (false) {
                    throw (SQLException) null;
                }
                this.transactionManager.rollback();
            } catch (SQLException e1) {
                AppLogger.logException(this, e1);
            }
        } finally {
            this.transactionManager.discardIfClosed();
        }

    }

    /**
     * Returns -1 both when the order has no row and when the query fails.
     */
    public final int getPersonCount(int orderId) {
        int id = -1;

        try {
            OrdersImpl orders = this.getOrdersDao();
            int personCount = -1;
            orders.selectPersonCount.setInt(1, orderId);
            ResultSet rs = orders.selectPersonCount.executeQuery();
            if (rs.next()) {
                personCount = rs.getInt("nr_persoane");
            }

            rs.close();
            return personCount;
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return id;
        } finally {
            try {
                if (false) {
                    throw (SQLException) null;
                }
                this.transactionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.transactionManager.discardIfClosed();
        }
    }

    /**
     * Builds a list of label and value pairs for the note report, all restricted by the same order
     * id filter built from the hashtable and order type.
     */
    public final Vector buildNoteReport(Hashtable hashtable, int orderType) {
        Vector vector = new Vector();

        try {
            int noteCount = this.getClDao().countOrders(hashtable, orderType);
            AttributeValue attr = new AttributeValue();
            attr.attribute = "Numar note";
            attr.value = AppUtils.formatFixed(noteCount);
            vector.add(attr);

            ClDaoImpl clDao = this.getClDao();
            int personCount = 0;
            // A missing or empty result leaves the person count at zero.
            ResultSet rs = SqlUtils.query(new StringBuilder("select sum(nr_persoane) from orders where id in ( ")
                    .append(ClDaoImpl.buildClosedOrdersQuery(hashtable, orderType, false, false)).append(" )").toString(), clDao.connection);
            if (rs.next()) {
                personCount = rs.getInt(1);
            }
            rs.close();
            attr = new AttributeValue();
            attr.attribute = InterfaceStrings.numarPersoane;
            attr.value = AppUtils.formatFixed(personCount);
            vector.add(attr);

            clDao = this.getClDao();
            double[] totals = new double[2];
            rs = SqlUtils.query(new StringBuilder("select sum(ppu * quantity_float), sum(discount * quantity_float) from sales where id_order in ( ")
                    .append(ClDaoImpl.buildClosedOrdersQuery(hashtable, orderType, false, false)).append(" )").toString(), clDao.connection);
            if (rs.next()) {
                totals[0] = rs.getDouble(1);
                totals[1] = rs.getDouble(2);
            }
            rs.close();
            attr = new AttributeValue();
            attr.attribute = "Total note";
            attr.value = AppUtils.formatFixed(totals[0]);
            vector.add(attr);

            // Average note value is the gross total over the number of notes, for example 450.00
            // over 3 notes gives 150.00.
            double avgOrderValue = totals[0] / noteCount;
            attr = new AttributeValue();
            attr.attribute = "Valoare medie nota";
            attr.value = AppUtils.formatFixed(avgOrderValue);
            vector.add(attr);

            int protocolCount = this.getClDao().countOrders(hashtable, orderType);
            attr = new AttributeValue();
            attr.attribute = "Numar note protocol";
            attr.value = AppUtils.formatFixed(protocolCount);
            vector.add(attr);

            attr = new AttributeValue();
            attr.attribute = "Total discount";
            attr.value = AppUtils.formatFixed(totals[1]);
            vector.add(attr);

            clDao = this.getClDao();
            double commission = 0.0D;
            // Commission is each line value times the subcategory commission percent over 100, so
            // 200.00 at 5 percent adds 10.00.
            rs = SqlUtils.query(new StringBuilder(" select sum(quantity_float * sales.ppu * subcategories.comision / 100) as comision  from sales inner JOIN products ON sales.id_product = products.id inner JOIN subcategories ON products.id_subcategory = subcategories.id where sales.id_order in ( ")
                    .append(ClDaoImpl.buildClosedOrdersQuery(hashtable, orderType, false, false)).append(" )").toString(), clDao.connection);
            if (rs.next()) {
                commission = rs.getDouble(1);
            }
            rs.close();
            attr = new AttributeValue();
            attr.attribute = "Total comision";
            attr.value = AppUtils.formatFixed(commission);
            vector.add(attr);

            long duration = this.getClDao().sumOrderDurations(hashtable, orderType);
            attr = new AttributeValue();
            // Durations are averaged over regular and protocol notes together, for example 1200
            // over 4 notes gives 300.
            int orderCount = noteCount + protocolCount;
            String formattedDuration = "N/A";
            // With no notes the average is shown as "N/A" instead of dividing by zero.
            if (orderCount > 0) {
                formattedDuration = DateUtils.formatElapsed(0L, duration / orderCount);
            }

            attr.attribute = "Durata medie nota";
            attr.value = formattedDuration;
            vector.add(attr);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return vector;
        } finally {
            try {
                if (false) {
                    throw (SQLException) null;
                }
                this.transactionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.transactionManager.discardIfClosed();
        }

        return vector;
    }

    /**
     * The name is bound first and the room id second, matching the statement's parameter order.
     */
    public final void updateTableName(int roomId, String newName) {
        try {
            TablesImpl tablesDao = this.getTablesDao();
            tablesDao.authCodeUpdate.setString(1, newName);
            tablesDao.authCodeUpdate.setInt(2, roomId);
            tablesDao.authCodeUpdate.execute();
            this.transactionManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);

            try {
                if (false) {
                    throw (SQLException) null;
                }
                this.transactionManager.rollback();
            } catch (SQLException e1) {
                AppLogger.logException(this, e1);
            }
        } finally {
            this.transactionManager.discardIfClosed();
        }

    }

    /**
     * Returns null when no table matches or the query fails.
     */
    public final RestaurantTable findTable(String tableName) {
        RestaurantTable table = null;

        try {
            TablesImpl tablesDao = this.getTablesDao();
            tablesDao.tableByAuthCode.setString(1, tableName);
            ResultSet rs = tablesDao.tableByAuthCode.executeQuery();
            RestaurantTable found = null;
            if (rs.next()) {
                found = TablesImpl.readTable(rs);
            }

            rs.close();
            return found;
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return table;
        } finally {
            try {
                if (false) {
                    throw (SQLException) null;
                }
                this.transactionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.transactionManager.discardIfClosed();
        }
    }

    /**
     * Rows without a valid authentication code are left out of the list.
     */
    public final void showAuthCodes() {
        try {
            ResultSet r = this.getTablesDao().tableListWithLocation.executeQuery();
            Vector vector = new Vector();

            String authCode;
            while(r.next()) {
                authCode = r.getString("cod_autentificare");
                if (Validators.correctString(authCode)) {
                    String tableName = r.getString("nume_masa");
                    String locationName = r.getString("nume_locatie");
                    TextRecord cu = new TextRecord();
                    cu.text1 = authCode;
                    cu.text3 = locationName;
                    cu.text2 = tableName;
                    vector.add(cu);
                }
            }

            r.close();
            authCode = "Locatie|Cod\n";
            StringBuffer buffer = new StringBuffer(authCode);

            for(int i = 0; i < vector.size(); ++i) {
                TextRecord cu = (TextRecord)vector.elementAt(i);
                // Each line reads location, table name, then the code after a bar, matching the
                // header line.
                buffer.append(cu.text3 + " " + cu.text2 + "|" + cu.text1 + "\n");
            }

            this.dialogs.show("Coduri", buffer.toString());
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            try {
                if (false) {
                    throw (SQLException) null;
                }
                this.transactionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.transactionManager.discardIfClosed();
        }

    }

    /**
     * Only checked when hotel buttons are enabled, and true as soon as any location carries order
     * value 2.
     */
    public final boolean hasOpenBon() {
        if (!AppConfig3.getInstance().showHotelButtons) {
            return false;
        } else {
            Vector orders = this.findLocations(-1);

            for(int i = 0; i < orders.size(); ++i) {
                if (((Locatie)orders.elementAt(i)).order == 2) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Totals are grouped per VAT rate and subcategory label, and the empty list is returned as
     * soon as no subcategory ids are given.
     */
    public final Vector<PromotionRule> getTaxTotals(Vector<Integer> subcategoryIds, Timestamp startDate, Timestamp endDate) {
        try {
            try {
                ClDaoImpl clDao = this.getClDao();
                Vector<PromotionRule> vector = new Vector<>();
                if (subcategoryIds.size() <= 0) {
                    return vector;
                }

                ResultSet r = SqlUtils.query(new StringBuilder("select sum(quantity_float*ppu) as total_brut, tva.cota, subcategories.label from sales inner join products on sales.id_product = products.id inner join subcategories on products.id_subcategory = subcategories.id inner join tva on subcategories.id_Tva = tva.id  where subcategories.id in ")
                        .append(AppUtils.listToString((List) subcategoryIds)).append(" and saledate >= '").append(startDate)
                        .append("' and saledate <= '").append(endDate)
                        .append("' group by tva.cota, subcategories.label ").toString(), clDao.connection);

                while(r.next()) {
                    PromotionRule info = new PromotionRule();
                    info.discountPercent = r.getDouble("total_brut");
                    info.threshold = r.getDouble("cota");
                    info.name = r.getString("label");
                    info.discountPercent = RoundingUtils.roundHalfUp(info.discountPercent, 2);
                    // The rate is used as a fraction, so a gross 119.00 at rate 0.19 gives net
                    // 100.00 and tax 19.00.
                    info.discountAmount = info.discountPercent / (1.0D + info.threshold);
                    info.discountAmount = RoundingUtils.roundHalfUp(info.discountAmount, 2);
                    // Tax is taken as gross minus the already rounded net, so net plus tax always
                    // equals the rounded gross.
                    info.minimumSpend = info.discountPercent - info.discountAmount;
                    info.minimumSpend = RoundingUtils.roundHalfUp(info.minimumSpend, 2);
                    vector.add(info);
                }

                r.close();
                return vector;
            } catch (SQLException e) {
                AppLogger.logException(this, e);
                return new Vector<PromotionRule>();
            }
        } finally {
            this.transactionManager.discardIfClosed();

            try {
                if (false) {
                    throw (SQLException) null;
                }
                this.transactionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
        }
    }

    /**
     * Moves the order's payment onto a hotel room stay, returning false whenever a check fails or
     * the user declines.
     */
    public final boolean transferRoomPayment(Component c, double amountOfGoods, RestaurantTable room, Order2 order) {
        String sCode = AppConfig3.getInstance().hotelTipPlataTransferCamera;
        TipPlataService tipService = TipPlataService.getInstance();
        PaymentType tip = tipService.findByCode(sCode);
        if (tip == null) {
            LoggerFactory$1.errorDialog(c, "Tip plata hotel incorect", InterfaceStrings.nuPotContinua);
            return false;
        } else {
            OrderManager orderController = OrderManager.getInstance();
            Vector orders = orderController.getOrdersForTable(room);
            // A room with no orders cannot receive the transfer.
            if (orders.size() <= 0) {
                LoggerFactory$1.errorDialog(c, "Camera goala", InterfaceStrings.nuPotContinua);
                return false;
            } else {
                ClientSelection selection = null;
                // With several orders in the room the user must pick one, and with a single order
                // it is taken directly.
                if (orders.size() > 1) {
                    Vector items = new Vector();

                    for(Order2 roomOrder : (Vector<Order2>) orders) {
                        ClientSelection item = new ClientSelection();
                        item.client = ClientManager.getInstance().getClientQuietly(roomOrder.idClient);
                        item.order = roomOrder;
                        item.tableInfo = room;
                        items.add(item);
                    }

                    // the chooser is shown again until an order is picked
                    while(selection == null) {
                        selection = (ClientSelection)LoggerFactory$1.getItemChooserDialog(items, 4, false);
                    }
                } else {
                    Order2 roomOrder = (Order2)orders.get(0);
                    ClientSelection item = new ClientSelection();
                    item.client = ClientManager.getInstance().getClientQuietly(roomOrder.idClient);
                    item.order = roomOrder;
                    item.tableInfo = room;
                    selection = item;
                }

                Client client = selection.client;
                // The chosen stay order must have a client, since the transfer is booked to that
                // client.
                if (client == null) {
                    LoggerFactory$1.errorDialog(c, new StringBuilder("Camera ").append(room.name).append(" Order ").append(selection.order.id).append(" nu are un client asociat !!").toString(), InterfaceStrings.nuPotContinua);
                    return false;
                } else {
                    String textMsg = new StringBuilder("Confirmati ca doriti sa transferati pe clientul ").append(client).toString();
                    if (!LoggerFactory$1.confirmDialog(c, textMsg, InterfaceStrings.confirmare)) {
                        return false;
                    } else {
                        Order2 stayOrder = selection.order;
                        PaymentRepository paymentsDao = PaymentRepository.getInstance();

                        try {
                            // The order's current payment is reset first, and a failure here is
                            // only logged and rolled back, so the transfer payment below is still
                            // saved.
                            paymentsDao.updatePaymentIds(order.id, -1, -1);
                            paymentsDao.dbManager.commit();
                        } catch (SQLException e) {
                            AppLogger.logException(paymentsDao, e);

                            try {
                                if (false) {
                                    throw (SQLException) null;
                                }
                                paymentsDao.dbManager.rollback();
                            } catch (SQLException e1) {
                                AppLogger.logException(paymentsDao, e);
                            }
                        } finally {
                            paymentsDao.dbManager.release();
                        }

                        // The transfer payment covers the full goods amount and carries the room
                        // name in its text.
                        PaymentEntry2 item = new PaymentEntry2(tip.id, amountOfGoods, tip.ecrMapping, tip.label, new StringBuilder("Transfer la camera ").append(room.name).toString(), 0);
                        PaymentRepository.getInstance().savePaymentSafely(order, item);
                        Vector vector = new Vector();
                        String sCoduri = AppConfig3.getInstance().hotelPlataLaCazareCoduri;
                        // The callback collects the items produced from the payment codes into the
                        // vector, to be added to the stay order.
                        if (this.applyPaymentCodes(order, c, new ItemAddCallback(this, stayOrder, vector), sCoduri)) {
                            Hashtable sections = new Hashtable();

                            // Collected items are grouped by section so that each section gets a
                            // single sale on the stay order.
                            for(PromoItem item2 : (Vector<PromoItem>) vector) {
                                Sectie sectie = this.catalog.findSectionById(Integer.valueOf(item2.position));
                                Vector sectionItems;
                                if ((sectionItems = (Vector)sections.get(sectie)) == null) {
                                    sectionItems = new Vector();
                                }

                                sectionItems.add(item2);
                                sections.put(sectie, sectionItems);
                            }

                            for(Sectie sectie : (Set<Sectie>) sections.keySet()) {
                                Vector v_item = (Vector)sections.get(sectie);
                                this.processSale(v_item, stayOrder, room, sectie, null);
                            }

                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }
        }
    }

    /**
     * A section or VAT id of zero or below acts as a wildcard, so (-1, 3) sums every entry with
     * VAT id 3 across all sections.
     */
    private static double sumMatchingDiscounts(int sectionId, int tvaId, Collection<QuantityPrice> quantityPrices) {
        double total = 0.0D;

        for(QuantityPrice qp : quantityPrices) {
            if ((sectionId <= 0 || qp.index == sectionId) && (tvaId <= 0 || qp.count == tvaId)) {
                total += qp.price;
            }
        }

        return total;
    }

    /**
     * Turns the configured payment codes into product price callbacks from the order's grouped tax
     * totals.
     */
    public final boolean applyPaymentCodes(Order2 order, Component c, ProductPriceListener listener, String paymentTipPlataCoduri) {
        // Totals are loaded once and reused for every code entry.
        Collection<QuantityPrice> taxTotals = this.groupTaxTotals(order.id, -1);
        Vector codes = NumberParser.split(paymentTipPlataCoduri, ',');

        // each entry is section=tva=productCode, "*" matching any section or tva
        for(String code : (Vector<String>)codes) {
            // Each entry needs all three parts, section, VAT rate and product code.
            Vector vector = NumberParser.split(code, '=');
            String additionalCode = (String)vector.get(0);
            String discountCode = (String)vector.get(1);
            String productCode = (String)vector.get(2);
            // The first invalid entry stops processing and returns false, but entries handled
            // before it have already reached the listener.
            if (!Validators.correctInteger(productCode)) {
                LoggerFactory$1.errorDialog(c, new StringBuilder("hotelPlataLaCazareCoduri: codProdus ").append(productCode).append(" nu e un numar !!").toString(), InterfaceStrings.nuPotContinua);
                return false;
            } else {
                int codProdus = Integer.parseInt(productCode);
                Product product;
                if ((product = this.catalog.findProduct(codProdus)) == null) {
                    LoggerFactory$1.errorDialog(c, new StringBuilder("hotelPlataLaCazareCoduri: nu am gasit produsul cu codul ").append(codProdus).toString(), InterfaceStrings.nuPotContinua);
                    return false;
                } else {
                    int sectionId = -1;
                    int tvaId = -1;
                    if (!additionalCode.equals("*")) {
                        Sectie sectie = this.catalog.findSectionByName(additionalCode);
                        if (sectie == null) {
                            LoggerFactory$1.errorDialog(c, new StringBuilder("hotelPlataLaCazareCoduri: Nu am gasit sectia ").append(additionalCode).toString(), InterfaceStrings.nuPotContinua);
                            return false;
                        }

                        sectionId = sectie.getId();
                    }

                    if (!discountCode.equals("*")) {
                        TvaManager tvaService = TvaManager.getInstance();
                        Tva tva = tvaService.findTvaByCota(AppUtils.parseNumber(discountCode));
                        if (tva == null) {
                            LoggerFactory$1.errorDialog(c, new StringBuilder("hotelPlataLaCazareCoduri: Nu am gasit cota TVA ").append(discountCode).toString(), InterfaceStrings.nuPotContinua);
                            return false;
                        }

                        tvaId = tva.getId();
                    }

                    double total = sumMatchingDiscounts(sectionId, tvaId, taxTotals);
                    // Only positive sums are passed on, so a section or rate with nothing sold
                    // adds no product.
                    if (total > 0.0D) {
                        listener.onPriceChanged(product, total);
                    }
                }
            }
        }

        return true;
    }

    /**
     * Reads the configured client field rights, a comma-separated list where fields are gathered
     * until a "table=" entry assigns them to that table.
     */
    public static HashMap<String, HashMap<String, PhysicalPersonRights>> loadClientRights() {
        HashMap<String, PhysicalPersonRights> subRightsTable = new HashMap();
        HashMap<String, HashMap<String, PhysicalPersonRights>> rightsTable = new HashMap();
        String onlyManualInsert = null;

        try {
            if (false) {
                throw (SQLException) null;
            }
            onlyManualInsert = AppConfig.getInstance().getStringWithDefault("clientPersFizicaRights", null);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        Vector clientFields = NumberParser.split(onlyManualInsert, ',');

        // fields are collected until a "table=" entry assigns them to that table
        for(String clientField : (Vector<String>)clientFields) {
            PhysicalPersonRights subRights = new PhysicalPersonRights();
            // Fields listed after the last "table=" entry are never stored in the result.
            if (clientField.startsWith("table=")) {
                String tableType = clientField.replace("table=", "");
                rightsTable.put(tableType, subRightsTable);
                subRightsTable = new HashMap();
            } else {
                // A "*" marks the field mandatory, "#" unique and "!" hidden, and these markers
                // may be combined.
                if (clientField.contains("*")) {
                    subRights.mandatory = true;
                }

                if (clientField.contains("#")) {
                    subRights.unique = true;
                }

                if (clientField.contains("!")) {
                    subRights.visible = false;
                }

                // Every non-word character is stripped, so "email*#" is stored under "email".
                clientField = clientField.replaceAll("\\W", "");
                subRightsTable.put(clientField, subRights);
            }
        }

        return rightsTable;
    }

    /**
     * Keeps, for each configured table, only the values of fields marked unique, taken from the
     * given map under the same table and field names.
     */
    public static HashMap<String, HashMap<String, String>> filterRights(HashMap<String, HashMap<String, String>> map) {
        HashMap<String, String> subMap = new HashMap();
        HashMap<String, HashMap<String, String>> result = new HashMap();
        HashMap<String, HashMap<String, PhysicalPersonRights>> clientRights = loadClientRights();

        for(Map.Entry<String, HashMap<String, PhysicalPersonRights>> entry : clientRights.entrySet()) {
            for(Map.Entry<String, PhysicalPersonRights> s : entry.getValue().entrySet()) {
                if (s.getValue().unique) {
                    subMap.put(s.getKey(), map.get(entry.getKey()).get(s.getKey()));
                }
            }

            result.put(entry.getKey(), subMap);
            // A fresh map per table keeps fields of one table out of the next.
            subMap = new HashMap<String, String>();
        }

        return result;
    }
    
    
    @Override
    public final boolean isValidName(String sName) {
        return DbBackup.backup(sName);
    }

    /**
     * Verifies the database and reports false only when verification throws.
     */
    @Override
    public final boolean isComplete() {
        Connection connection = null;

        try {
            connection = this.transactionManager.getConnection().connection;
            LoggerFactory$1.verifyDatabase(connection);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return false;
        } finally {
            try {
                // Commits on the raw connection before handing it back to the transaction manager.
                connection.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.transactionManager.discardIfClosed();
        }

        return true;
    }

    /**
     * Collects the bon items printed for the chosen section by scanning the matching activity log
     * entries.
     */
    public final Vector getBonItems(Hashtable hashtable) {
        Vector vector = new Vector();
        Sectie cs = (Sectie)hashtable.get(LabelConstants.sectionLabel);
        int id = cs.getId();
        Vector logs = this.activityLog.queryUsers(hashtable);

        try {
            for(int i = 0; i < logs.size(); ++i) {
                String time = ((UserLogEntry)logs.elementAt(i)).time;
                String prefix = new StringBuilder("Bon marcaj ").append(cs.getName()).toString();
                // Only entries whose text contains "Bon marcaj" followed by the section name are
                // used.
                if (time.contains(prefix)) {
                    // the bon number follows the section name after four more characters
                    int nrBon = Integer.parseInt(time.substring(prefix.length()).substring(4));
                    Vector items = this.getBonDao().getBonEntries(nrBon, id);
                    if (items.size() > 0) {
                        vector.addAll(items.subList(0, items.size()));
                        // An empty string separates the items of one bon from the next.
                        vector.add("");
                    }
                }
            }
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return vector;
        } finally {
            try {
                if (false) {
                    throw (SQLException) null;
                }
                this.transactionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.transactionManager.discardIfClosed();
        }

        return vector;
    }

    /**
     * Returns 2 when the string matches the first configured card and pending orders are synced,
     * and -1 otherwise.
     */
    public final int handleCommandN(String s) {
        if (s.equalsIgnoreCase(AppConfig3.getInstance().trickyCard1)) {
            this.syncPendingOrders();
            return 2;
        } else {
            return -1;
        }
    }

    /**
     * Returns 2 when the string matches the second configured card and the cash device is closed,
     * and -1 otherwise.
     */
    public final int handleCommandO(String s) {
        if (s.equalsIgnoreCase(AppConfig3.getInstance().trickyCard2)) {
            this.ecrPrinter.onClose();
            return 2;
        } else {
            return -1;
        }
    }

    public final boolean isCommandN(String s) {
        return s.equalsIgnoreCase(AppConfig3.getInstance().trickyCard1);
    }

    public final boolean isCommandO(String s) {
        return s.equalsIgnoreCase(AppConfig3.getInstance().trickyCard2);
    }

    /**
     * Stores the given lines as the text of an order.
     *
     * @param text    lines to store
     * @param orderId order ID
     */
    public final void storeOrderText(final Vector text, final int orderId) {
        // The text is stored, committed and the transaction always ended. On failure it is rolled
        // back and the error is only logged.
        try {
            final String data = AppUtils.listToString(text);
            this.getClDao().replaceStockReferences(this.transactionManager.getConnection().connection, orderId, data);
            this.transactionManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                this.transactionManager.rollback();
            } catch (SQLException ex2) {
                AppLogger.logException(this, ex2);
            }
        } finally {
            this.transactionManager.discardIfClosed();
        }
    }

    public final void setCurrentOrderId(final int orderId) {
        int currentOrderId;
        if (orderId > 0) {
            final Order2 stModifier = this.findOrder2(orderId);
            // The order only becomes current when it exists and its table is not locked.
            // Otherwise, or for ids of 0 or less, -1 is stored.
            if (stModifier != null && !this.findTable(Integer.valueOf(stModifier.table)).defective) {
                currentOrderId = orderId;
            } else {
                currentOrderId = -1;
            }
        } else {
            currentOrderId = -1;
        }
        synchronized (this.lock) {
            String cName = currentOrderKey();
            // If the stored value is not a valid integer, it is reset to -1 and the requested id
            // is not written. A caller therefore only gets its id saved once the key already holds
            // an integer.
            try {
                if (!Validators.correctInteger(AppConfig.getInstance().getStringWithDefault(cName, null))) {
                    AppConfig.getInstance().saveConfig(cName, "-1", false);
                } else {
                    AppConfig.getInstance().updateConfigValue(cName, String.valueOf(currentOrderId));
                }
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
        }
    }

    /**
     * Returns the ID of the current order, as stored in the configuration.
     *
     * @return currently edited order ID
     */
    private int getCurrentOrderId() {
        int retValue = -1;
        synchronized (this.lock) {
            String cName = currentOrderKey();
            try {
                String value = AppConfig.getInstance().getStringWithDefault(cName, null);
                // An invalid or missing stored value is repaired to "-1" and -1 is returned, so
                // callers never see a parse error.
                if (!Validators.correctInteger(value)) {
                    AppConfig.getInstance().saveConfig(cName, "-1", false);
                } else {
                    retValue = Integer.parseInt(value);
                }
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
        }
        return retValue;
    }

    /**
     * Builds the config key under which the current order ID is stored.
     *
     * @return config key
     */
    private static String currentOrderKey() {
        // The key is suffixed with AppUtils.pendingText, so each distinct value of it keeps its
        // own current order.
        return new StringBuilder("afisajClientCurrentOrder_").append(AppUtils.pendingText).toString();
    }

    /**
     * Saves the current order id.
     *
     * @param orderId current order id
     */
    public final void updateCurrentOrder(final int orderId) {
        // setCurrentOrderId writes configuration inside the shared transaction, so it must be
        // committed here to persist.
        try {
            this.setCurrentOrderId(orderId);
            this.transactionManager.commit();
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
            try {
                this.transactionManager.rollback();
            } catch (SQLException ex2) {
                AppLogger.logException(this, ex);
            }
        } finally {
            this.transactionManager.discardIfClosed();
        }
    }

    /**
     * Remove a production.
     *
     * @param orderId         production id
     * @param parent          parent component for error dialogs
     * @param currentDateTime timestamp handed on after the deletion
     */
    public final boolean deleteProduction(final int orderId, final Component parent, final Timestamp currentDateTime) {
        boolean result = false;
        try {
            if (!this.canModify(5, orderId)) {
                // The refusal path rolls back and ends the transaction itself, because the
                // finally-free structure here does not do it.
                LoggerFactory$1.errorDialog(parent, "Nu puteti sterge aceasta productie", InterfaceStrings.nuPotContinua);
                this.transactionManager.rollback();
                this.transactionManager.discardIfClosed();
            } else {
                // Items are deleted before the production header, and the stock day is closed
                // before the commit, so all three changes are committed together.
                this.getClDao().deleteFabricareItemsFor(orderId);
                final ClDaoImpl clDao = this.getClDao();
                clDao.deleteFabricare.setInt(1, orderId);
                clDao.deleteFabricare.execute();
                this.markChanged(currentDateTime);
                this.transactionManager.commit();
                this.transactionManager.discardIfClosed();
                result = true;
            }
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        }
        return result;
    }

    /**
     * Export the given order in csv format
     *
     * @param order   copy of the order
     * @param csvFile csv format destination file
     */
    @SuppressWarnings("unchecked")
    public final boolean exportCsv(final Vector order, final String csvFile) {
        // The header and every row have the same 7 columns in the same order.
        final StringBuffer csvData = new StringBuffer();
        // cream prima linie cu nume coloane
        csvData.append(InterfaceStrings.sectie);
        csvData.append(',');
        csvData.append("Cod");
        csvData.append(',');
        csvData.append(InterfaceStrings.produs);
        csvData.append(',');
        csvData.append(InterfaceStrings.cantitate);
        csvData.append(',');
        csvData.append("Pret vanzare");
        csvData.append(',');
        csvData.append(InterfaceStrings.promotie);
        csvData.append(',');
        csvData.append(InterfaceStrings.discount);
        // Rows end with CRLF. Fields are not quoted, so a comma inside a name or section shifts
        // the columns.
        csvData.append('\r');
        csvData.append('\n');
        // parcurgem comanda, construim liniile cu datele
        for (int k = 0; k < order.size(); k++) {
            final SalesLine item = (SalesLine) order.elementAt(k);
            csvData.append(item.category);
            csvData.append(',');
            csvData.append(item.code);
            csvData.append(',');
            csvData.append(item.productName);
            csvData.append(',');
            csvData.append(AppUtils.formatFixed(item.quantity));
            csvData.append(',');
            csvData.append(AppUtils.formatFixed(item.unitPrice));
            csvData.append(',');
            String prom = item.promoName;
            // An empty or missing promotion is written as a single space, so every row keeps 7
            // fields.
            if (!Validators.correctString(prom)) {
                prom = " ";
            }
            csvData.append(prom);
            csvData.append(',');
            csvData.append(AppUtils.formatFixed(item.discount));
            csvData.append('\r');
            csvData.append('\n');
        }
        try {
            FileHelper.writeFileSafely(csvFile, csvData.toString());
        } catch (IOException e) {
            AppLogger.logException(this, e);
            return false;
        }
        return true;
    }

    /**
     * Marks the order with the given ID as not fiscal and saves the flag.
     *
     * @param orderId current order ID
     * @throws SQLException SQL error
     */
    public final void setNotFiscal(final int orderId) throws SQLException {
        // An unknown order id does nothing and raises no error.
        final Order2 order = this.findOrder2(orderId);
        if (order != null) {
            order.fiscal = false;
            this.getOrdersDao().saveFiscal(order);
            final ClDaoImpl clDao = this.getClDao();
            // Besides the order object, the fiscal flag is also cleared in a separate statement (0
            // = not fiscal). Both writes share the caller's transaction; setNotFiscalSafe commits
            // them.
            clDao.updateDocumentFiscal.setInt(1, 0);
            clDao.updateDocumentFiscal.setInt(2, orderId);
            clDao.updateDocumentFiscal.execute();
        }
    }

    public final void setFiscal(final Order2 order, final boolean fiscal) throws SQLException {
        order.fiscal = fiscal;
        this.getOrdersDao().saveFiscal(order);
    }

    @Override
    public final boolean setNotFiscalSafe(final int orderId) {
        // Returns false after rolling back on any SQL error, and true only after a successful
        // commit.
        try {
            this.setNotFiscal(orderId);
            this.transactionManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                this.transactionManager.rollback();
            } catch (SQLException ex2) {
                AppLogger.logException(this, ex2);
            }
            return false;
        } finally {
            this.transactionManager.discardIfClosed();
        }

        return true;
    }

    /**
     * Print the labels.
     *
     * @param order     order from which the products to be labeled must be taken
     * @param eticFile  file from which the label template is read
     * @param labelMaps tells how many times a product is printed
     */
    @SuppressWarnings("unchecked")
    public final boolean printLabels(final Vector<PriceItem2> order, final String eticFile, final CountProvider labelMaps) {
        try {
            // Collects the ids of products exported to the scale. Only these get a CANTAR_POSITION
            // entry in the second pass.
            Map<Integer, Integer> prodIdMap = new Hashtable<>();
            for (PriceItem2 ordItem : order) {
                if (ordItem.active) {
                    // aflam pretul
                    final double pretVanzare = ordItem.price;
                    final Product p = this.catalog.getCachedProduct(ordItem.unitType);
                    if (p != null) {
                        final Categorie cat = this.catalog.loadCategoryById(p.getIdCategorie());
                        // aflam promotia si pretul final
                        final Map promoMap = this.cashDevice.calculatePromotions(p.getId(), p.getIdCategorie(), cat.getSectie(), -1, pretVanzare,
                                System.currentTimeMillis(), 0.0, true, new LinkedHashMap<>(), -1);
                        double pretFinal = PromotionService.getInstance().computeCost(promoMap);
                        ordItem.cost = pretFinal;
                        if (p.isExportCantar()) {
                            prodIdMap.put(p.getId(), p.getId());
                        }
                    }
                }
            }
            // Commits the work of the price pass before any label is sent to the printer.
            this.transactionManager.commit();
            // construim etichetele
            for (PriceItem2 ordItem : order) {
                if (ordItem.active) {
                    // luam datele despre produs
                    final Map<LabelField, String> replaceMap = new HashMap<>();
                    if (prodIdMap.get(Integer.valueOf(ordItem.unitType)) != null) {
                        final CategoriesImpl categoriesDao = this.catalog.openCategories();
                        int cantarOrder = -1;
                        categoriesDao.selectCantarOrder.setInt(1, ordItem.unitType);
                        final ResultSet rs = categoriesDao.selectCantarOrder.executeQuery();
                        // When the product has no scale order row, the position stays -1.
                        if (rs.next()) {
                            cantarOrder = rs.getInt("cantar_order");
                        }
                        rs.close();
                        replaceMap.put(LabelField.CANTAR_POSITION, String.valueOf(cantarOrder));
                    }
                    String barcode = ProductCatalog.getInstance().getEan13Barcode(ordItem.unitType);
                    // Products without an EAN-13 fall back to their internal code as the barcode
                    // text.
                    if (!Validators.correctString(barcode)) {
                        barcode = ordItem.internalCode;
                    }
                    final String pName = ordItem.name;
                    double price = ordItem.price;
                    double specialPrice = ordItem.cost;
                    // pregatim restul de replace
                    replaceMap.put(LabelField.LABEL_FILE, eticFile);
                    replaceMap.put(LabelField.PRINTER_MANAGED_MULTIPLE_COPIES, String.valueOf(AppConfig3.getInstance().barcodePrinterManagesMultipleCopies));
                    replaceMap.put(LabelField.PRET_VANZARE, AppUtils.formatCurrency(price));
                    replaceMap.put(LabelField.PRET_REDUS, AppUtils.formatCurrency(specialPrice));
                    replaceMap.put(LabelField.PRODUS_BARCODE, barcode);
                    replaceMap.put(LabelField.PRODUS_NAME, pName);
                    String um = "BUC";
                    // The unit comes from the product's stock when one exists (id > 0). Otherwise
                    // "BUC" is used.
                    final int stockId = this.getCachedStockId(ordItem.unitType);
                    if (stockId > 0) {
                        um = UnitsManager.getInstance().queryById(Integer.valueOf(this.stockLogic.findStock(stockId).getIdUnit())).label;
                    }
                    replaceMap.put(LabelField.UM, um);
                    // The count comes from labelMaps per entry. Whether copies are repeated by the
                    // printer is passed through PRINTER_MANAGED_MULTIPLE_COPIES.
                    final int labelCount = labelMaps.getCount(ordItem);
                    // trimitem catre imprimanta de etichete
                    PrintManager.getInstance().printBarcodeLabels(replaceMap, labelCount);

                }
            }
            // After printing, the published flag is cleared in the same transaction as the final
            // commit.
            this.catalog.updatePublished(false, -1);
            this.transactionManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                this.transactionManager.rollback();
            } catch (SQLException ex2) {
                AppLogger.logException(this, e);
            }
            return false;
        } finally {
            this.transactionManager.discardIfClosed();
        }
        return true;
    }

    /**
     * Generate the labels file using A4Etichete.txt template and the label set in the table.
     *
     * @param order        order data
     * @param labelMap     tells the number of labels per entry
     * @param templatesDir folder where the label template is
     * @return the path to the finished pdf file, or null in case of error
     */
    public final String buildLabelsFile(final Vector<PriceItem2> order, final CountProvider labelMap, final String templatesDir) {
        try {
            // Labels per row default to 2 when not configured.
            final int etichetePerLine = AppConfig.getInstance().getInt("etichetePerLine", 2);
            String labelTemplateFile = templatesDir + File.separator + "eticheta.txt";
            int labelsInRow = 0;
            String allLabels = "";
            boolean firstRow = true;
            for (PriceItem2 ordItem : order) {
                // unit is overwritten with the product's EAN-13 for every entry, active or not.
                // fillLabelTemplate later reads it as the barcode source.
                ordItem.unit = ProductCatalog.getInstance().getEan13Barcode(ordItem.unitType);
                if (ordItem.active) {
                    for (int i = 0; i < labelMap.getCount(ordItem); i++) {
                        // Row grouping: with etichetePerLine = 2, labels 0, 2, 4… open a new
                        // fo:table-row and labels 1, 3, 5… close it. With 3 labels the third opens
                        // a row that nothing closes inside the loop.
                        if (labelsInRow % etichetePerLine == 0) {
                            allLabels += "<fo:table-row display-align=\"center\">\n\n";
                            firstRow = false;
                        }
                        final boolean actProd = this.catalog.isProductActive(ordItem.unitType);
                        final String currentLabel = fillLabelTemplate(ordItem, actProd, labelTemplateFile);
                        allLabels += currentLabel + "\n";
                        // Closes the row after the last cell of the row. This uses the same
                        // counter as the opening test, so labelsInRow must only be incremented
                        // after both checks.
                        if (labelsInRow % etichetePerLine == etichetePerLine - 1) {
                            allLabels += "</fo:table-row>\n\n";
                            firstRow = true;
                        }
                        labelsInRow++;
                    }
                }
            }
            // firstRow is false only when the last row was opened but not closed, for example 3
            // labels at 2 per line. The row is closed here so the FO table stays well formed. With
            // no active labels nothing is opened or closed.
            if (firstRow == false) {
                allLabels += "</fo:table-row>";
            }
            // Now, populate the page template with all the labels
            String pageContent = FileHelper.readFile(templatesDir + File.separator + "A4Etichete.txt");
            // allLabels is used as a regex replacement string, so any '$' or '\' in the label
            // content is interpreted by replaceAll rather than copied literally.
            final String txt = pageContent.replaceAll("%%content%%", allLabels);
            final String foFile = FileHelper.getTempDir() + File.separator + "retete.fo";
            final FileWriter fw = new FileWriter(foFile);
            fw.write(txt);
            fw.close();
            final File tempDir = new File(FileHelper.getTempDir() + File.separator + "etichete");
            tempDir.mkdirs();
            // The PDF name carries a time stamp so successive runs do not overwrite each other.
            // The .fo file itself is reused at a fixed temporary path.
            final String pdfFile = tempDir.getAbsolutePath() + File.separator + "Etichete_" + DateFormats3.fileStampFormat.format(new Date()) + ".pdf";
            LoggerFactory$1.printPdf(foFile, pdfFile);
            this.catalog.updatePublished(false, -1);
            return pdfFile;
        } catch (IOException e) {
            AppLogger.logException(this, e);
            return null;
        }
    }

    /**
     * Fill in the label template.
     *
     * @param ordItem     order entry
     * @param activ       when true the price is shown per kilogram
     * @param templateXml xml template used for filling the label
     * @return label filled with data
     */
    private String fillLabelTemplate(final PriceItem2 ordItem, final boolean activ, final String templateXml) {
        String content = "";
        try {
            content = FileHelper.readFile(templateXml);
            // The name is XML-escaped because the template is XSL-FO.
            content = content.replaceAll("%%nume%%", " " + DiskLogic.escapeXml(ordItem.name));
            double price = ordItem.price;

            double specialPrice;
            if (activ) {
                content = content.replaceAll("%%pretkg%%", AppUtils.formatCurrency(price) + " / KG");
                // Unit precedence: the configured A4 label unit first, then the unit of the
                // entry's stock when its id is 0 or more, and "100gr" when neither gives one.
                String um = "100gr";
                final String ume = AppConfig3.getInstance().eticheteA4UnitateMasura;
                if (Validators.correctString(ume)) {
                    um = ume;
                } else {
                    if (ordItem.id >= 0) {
                        final Stock stoc = StockLogic.getInstance().findStock(ordItem.id);
                        if (stoc != null) {
                            um = UnitsManager.getInstance().resolve(Integer.valueOf(stoc.getIdUnit())).label;
                        }
                    }
                }
                content = content.replaceAll("%%um%%", um);
                // For per-kilogram products the printed price is the kilogram price divided by the
                // configured divisor. For example, 50.00 / KG with divisor 10 prints 5.00 next to
                // the unit.
                specialPrice = price / (double) AppConfig3.getInstance().etichetePretKgDivisor;
            } else {
                content = content.replaceAll("%%pretkg%%", "");
                content = content.replaceAll("%%um%%", "BUC");
                specialPrice = price;
            }
            content = content.replaceAll("%%pret%%", AppUtils.formatCurrency(specialPrice));
            // also generate and display barcode
            FileHelper.mkdirIn(FileHelper.getTempDir(), "barcodes");
            final String prefixDir = FileHelper.getTempDir() + File.separator + "barcodes" + File.separator;
            // One image per product id in the temporary barcodes folder, so repeated labels of one
            // product reuse the same file name. When no image can be made, the label shows the
            // internal code as text instead.
            String barcode = saveBarcodeJpeg(prefixDir + ordItem.unitType + ".jpg", ordItem.unit);
            if (barcode != null) {
                // The image path is escaped before being placed inside the url() attribute.
                final String cfp = DiskLogic.escapeXml(barcode);
                barcode = "<fo:external-graphic src=\"url('" + cfp + "')\"/>";
            } else {
                barcode = "Cod intern : " + ordItem.internalCode;
            }
            content = content.replaceAll("%%barcode%%", barcode);
        } catch (IOException e) {
            AppLogger.logException(this, e);
        }
        return content;
    }

    /**
     * Check the instant prizes for the given client assuming that he will make an order with the given value.
     *
     * @param idPartener the client being checked
     * @param orderTotal value of the upcoming order
     * @return one line per prize; lines of reached thresholds start with "!!"
     */
    public final Vector getPremiumWarnings(final int idPartener, final double orderTotal) {
        final Vector warnings = new Vector();
        final Vector prizes = PromotionService.getInstance().listPrizes();
        final Date endDay = DateUtils.endOfDay(new Date());
        final Client client = ClientManager.getInstance().getClientQuietly(idPartener);
        for (int i = 0; i < prizes.size(); i++) {
            final InstantPrize prize = (InstantPrize) prizes.elementAt(i);
            final int days = prize.days;
            // The window runs from the start of the day that lies prize.days before today's end,
            // up to the end of today.
            final Date startDay = DateUtils.startOfDay(DateUtils.addDays(endDay, -days));
            // calcul
            final double totalVanz = this.computeClientTotal(client, startDay, endDay);
            // A negative value is the amount still missing. For example, past sales 300 plus order
            // 50 against threshold 400 gives -50, shown as "Necesar". Zero or more marks the prize
            // as reached with the "!!" prefix.
            final double remainingValue = totalVanz + orderTotal - prize.threshold;
            String msg = prize.description + (remainingValue >= 0 ? "" : " ( Prag pt premiu = " + AppUtils.formatFixed(prize.threshold) + ", Necesar = "
                    + AppUtils.formatFixed(remainingValue) + ")");
            if (remainingValue >= 0) {
                msg = "!! " + msg;
                warnings.add(msg);
            } else {
                warnings.add(msg);
            }
        }
        return warnings;
    }

    /**
     * Compute the total value of a customer's orders that fall between two dates.
     *
     * @param client    customer for which the totals have to be computed
     * @param startDate start time reference
     * @param endDate   end time reference
     * @return total value of the client's orders
     */
    @SuppressWarnings("unchecked")
    public final double computeClientTotal(final Client client, final Date startDate, final Date endDate) {
        final Hashtable condition = new Hashtable();
        condition.put(LabelConstants.startLabel, startDate);
        condition.put(LabelConstants.stopLabel, endDate);
        // Only legal-person and natural-person clients add a client filter. For any other client,
        // or null, the totals cover all clients in the period.
        if (client instanceof ClientPersJuridica) {
            condition.put("client_pj", client);
        } else if (client instanceof ClientPersFizica) {
            condition.put("client_pf", client);
        }
        double total = 0.0;
        final Vector orders = this.getOrderTotalsSafe(condition, 1);
        for (int i = 0; i < orders.size(); i++) {
            final Location orderHeader = (Location) orders.elementAt(i);
            // The order value is read from the latitude field of each filtered row.
            total += orderHeader.latitude;
        }
        return total;
    }

    /**
     * Returns the number of orders for the given period and for the given client
     *
     * @param client    the specified client
     * @param startDate start date
     * @param endDate   end date
     * @return the number of matching orders
     */
    @SuppressWarnings("unchecked")
    public final int countClientOrders(final Client client, final Date startDate, final Date endDate) {
        final Hashtable condition = new Hashtable();
        condition.put(LabelConstants.startLabel, startDate);
        condition.put(LabelConstants.stopLabel, endDate);
        // Uses the same filter as computeClientTotal, so the count and the total always describe
        // the same set of orders.
        if (client instanceof ClientPersJuridica) {
            condition.put("client_pj", client);
        } else if (client instanceof ClientPersFizica) {
            condition.put("client_pf", client);
        }
        final Vector orders = this.getOrderTotalsSafe(condition, 1);
        return orders.size();
    }

    /**
     * Sets a flag of the given table in the database.
     *
     * @param tableId          table key
     * @param isRegularlyTable flag value
     */
    public final void setTableFlag(final int tableId, final boolean isRegularlyTable) throws SQLException {
        // The flag is stored as 1 for true and 0 for false. The caller owns the commit.
        final TablesImpl tablesDao = this.getTablesDao();
        tablesDao.dirtyUpdate.setInt(1, isRegularlyTable ? 1 : 0);
        tablesDao.dirtyUpdate.setInt(2, tableId);
        tablesDao.dirtyUpdate.execute();
    }

    /**
     * Based on a text file, a price per product is added.
     *
     * @param pretTxt the input price file, one "product code|price" per line
     * @return true if the import was successful, false otherwise
     */
    public final boolean importPrices(final String pretTxt) {
        boolean ret = false;
        DatabaseManager trc = null;
        try {
            // The whole file is imported in one transaction. Any exception, including a line
            // without a '|' separator where items.get(1) fails, rolls back every price imported so
            // far.
            final LineNumberReader lnr = new LineNumberReader(new FileReader(pretTxt));
            trc = DatabaseManager.beginTransaction();
            String buff = lnr.readLine();
            int lineCount = 1;
            while (buff != null) {
                final Vector items = StringUtils.split(buff, '|', ' ');
                final String prodKey = (String) items.get(0);
                final String priceTxt = (String) items.get(1);
                String unitType = "DEFAULT";
                // The third column, the unit type, is optional. It is blank or absent on most
                // lines, and then "DEFAULT" is used.
                if (items.size() >= 3) {
                    final String uType = (String) items.get(2);
                    if (Validators.correctString(uType)) {
                        unitType = uType;
                    }
                }
                // A line with a non-integer code or a non-numeric price is only logged with its
                // 1-based line number, and the import continues.
                if (Validators.correctInteger(prodKey) && Validators.correctDouble(priceTxt)) {
                    final Product product = this.catalog.getProduct(Integer.valueOf(prodKey));
                    if (product != null) {
                        final double pret = AppUtils.parseNumber(priceTxt);
                        final DoubleValues priceMap = new DoubleValues();
                        priceMap.values.put(unitType, pret);
                        // Each price is inserted with the current date as its effective time.
                        PriceManager.getInstance().insertPrices(product, priceMap, new Date());
                    } else {
                        AppLogger.logWarning(this, "Nu am gasit produsul cu codul " + prodKey);
                    }
                } else {
                    AppLogger.logWarning(this, "Linia " + lineCount + " incorecta");
                }
                buff = lnr.readLine();
                lineCount++;
            }
            trc.commit();
            ret = true;
        } catch (Exception e) {
            AppLogger.logException(this, e);
            try {
                if (trc != null) {
                    trc.rollback();
                }
            } catch (SQLException ex2) {
                AppLogger.logException(this, ex2);
            }
        } finally {
            if (trc != null) {
                trc.endTransaction();
            }
        }
        return ret;
    }

    /**
     * Generate a barcode with EAN-13 format.
     *
     * @param prefixConfigKey config key holding the code prefix
     * @param prodConfigKey   config key holding the last generated number
     * @return generated barcode
     */
    public static String nextBarcode(final String prefixConfigKey, final String prodConfigKey) throws SQLException {
        final String prefix = AppConfig.getInstance().getStringWithDefault(prefixConfigKey, "");
        final String iProdus = AppConfig.getInstance().getStringWithDefault(prodConfigKey, null);
        String barcode = "";
        String nextCodeId;
        if (!Validators.correctBigInteger(iProdus)) {
            // When the counter is missing or not an integer, it is seeded from the prefix padded
            // to 12 characters. That seed is used directly as this first code without being
            // incremented, and it is stored so the next call increments from it.
            nextCodeId = StringUtils.pad(12, prefix, '0', false);
            AppConfig.getInstance().saveConfig(prodConfigKey, nextCodeId, true);
        } else {
            final BigInteger s = new BigInteger(iProdus);
            // BigInteger keeps the full digit string of the counter. For example, 200000000009
            // becomes 200000000010. Leading zeros of the stored value are lost by toString.
            nextCodeId = s.add(BigInteger.ONE).toString();
            AppConfig.getInstance().updateConfigValue(prodConfigKey, nextCodeId);
        }
        // The check digit is computed over the counter value and appended to it, so a 12-digit
        // counter yields a 13-character code. A result of 10 is mapped to 0 so the check part
        // always stays a single digit.
        int checkSum = EAN13Barcode.getMod10CheckDigit(nextCodeId);
        if (checkSum == 10) { // exceptie, cod checksum nu este corect
            checkSum = 0;
        }
        barcode = nextCodeId + checkSum;
        return barcode;
    }

    /**
     * Generate a barcode with EAN-13 format from the configured prefix and counter.
     *
     * @return barcode,
     * null in case of error
     */
    public final String generateBarcode() {
        String barcode = "";
        try {
            final String prefix = AppConfig.getInstance().getStringWithDefault("barcodePrefix", "");
            final String iProdus = AppConfig.getInstance().getStringWithDefault("barcodeGenerator_index", null);
            String nextCodeId;
            if (!Validators.correctBigInteger(iProdus)) {
                // Same counter scheme as nextBarcode, but with fixed config keys. The counter
                // update runs inside the shared transaction, so a failed commit rolls it back and
                // returns null.
                nextCodeId = StringUtils.pad(12, prefix, '0', false);
                AppConfig.getInstance().saveConfig("barcodeGenerator_index", nextCodeId, true);
            } else {
                final BigInteger s = new BigInteger(iProdus);
                nextCodeId = s.add(BigInteger.ONE).toString();
                AppConfig.getInstance().updateConfigValue("barcodeGenerator_index", nextCodeId);
            }
            int checkSum = EAN13Barcode.getMod10CheckDigit(nextCodeId);
            if (checkSum == 10) { // exceptie, cod checksum nu este corect
                checkSum = 0;
            }
            barcode = nextCodeId + checkSum;
            this.transactionManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                this.transactionManager.rollback();
            } catch (SQLException ex2) {
                AppLogger.logException(this, ex2);
            }
            return null;
        } finally {
            this.transactionManager.discardIfClosed();
        }
        return barcode;
    }

    /**
     * Generate an image with barcode
     *
     * @param barcodeImgPath proposed path  for the picture with barcode
     * @param barCode        barcode
     * @return the path to the image with the generated barcode, or null in case of an error
     */
    public final String saveBarcodePng(final String barcodeImgPath, String barCode) {
        boolean good = false;
        // A 13-digit code has its last (check) digit dropped so the barcode is built from the
        // 12-digit body. Any length other than 12 or 13 returns null without writing a file.
        if (barCode.length() == 13) {
            barCode = barCode.substring(0, 12);
            good = true;
        } else if (barCode.length() == 12) {
            good = true;
        }
        if (!good) {
            return null;
        }
        try {
            final Barcode b = BarcodeFactory.createEAN13(barCode);
            b.setMaximumSize(new Dimension(AppConfig3.getInstance().barcodePictureMaxWidth, AppConfig3.getInstance().barcodePictureMaxHeight));
            BarcodeImageHandler.savePNG(b, new File(barcodeImgPath));
            return barcodeImgPath;
        } catch (BarcodeException e) {
            AppLogger.logException(this, e);
            return null;
        } catch (OutputException e) {
            AppLogger.logException(this, e);
            return null;
        }
    }

    /**
     * Generate an image with barcode
     *
     * @param proposedBarPath proposed path  for the picture with barcode
     * @param barCode         barcode
     * @return the path to the image with the generated barcode, or null in case of an error
     */
    private String saveBarcodeJpeg(final String proposedBarPath, String barCode) {
        boolean good = false;
        // Same length rule as saveBarcodePng: 13 digits are cut to 12, and any other length except
        // 12 gives null.
        if (barCode.length() == 13) {
            barCode = barCode.substring(0, 12);
            good = true;
        } else if (barCode.length() == 12) {
            good = true;
        }
        if (!good) {
            return null;
        }
        try {
            final Barcode b = BarcodeFactory.createEAN13(barCode);
            b.setMaximumSize(new Dimension(AppConfig3.getInstance().barcodePictureMaxWidth, AppConfig3.getInstance().barcodePictureMaxHeight));
            BarcodeImageHandler.saveJPEG(b, new File(proposedBarPath));
            return proposedBarPath;
        } catch (BarcodeException e) {
            AppLogger.logException(this, e);
            return null;
        } catch (OutputException e) {
            AppLogger.logException(this, e);
            return null;
        }
    }

    /**
     * Prints a receipt for one unit of the given product at the given price.
     *
     * @param productId     product
     * @param vanz          price
     * @param currentUserId user whose name goes into the receipt reference
     */
    public final void printProductLabel(final Product productId, final double vanz, final UserRecord currentUserId) {
        final PaymentType tp = TipPlataService.getInstance().findDefault();
        final Vector discounts = new Vector();
        final Vector garantii = new Vector();
        final Vector promo = new Vector();
        final Categorie statusId = ProductCatalog.getInstance().findCategoryByIdSafe(productId.getIdCategorie());
        // The section is looked up with the category id as key.
        final Sectie section = this.catalog.findSectionByKey(Integer.valueOf(statusId.getId()));
        final String nomenclatura = statusId.getCodDepartament();
        final int nomenclaturaId = statusId.getId();

        final Tva vat = TvaManager.getInstance().findTvaById(statusId.getIdTva());
        final String cfo = vat.getCodCasa();
        final double vatValue = vat.getCota();
        // The receipt always has exactly one line: quantity 1 at the given price, with no
        // discount.
        final ReceiptData ri = new ReceiptData(productId.getName(), 1.0, vanz, vanz, 0.0, productId.getCod(), nomenclatura, nomenclaturaId, cfo, vatValue, section.getName(), "buc", "");
        promo.add(ri);
        // The receipt reference is the user's display name joined to the pending text with "_".
        this.ecrPrinter.printReceipt(promo, vanz, discounts, tp, garantii, currentUserId.displayName + "_" + AppUtils.getPendingText(), -1, null, null, null);
    }

    /**
     * Returns the entries of all open orders.
     *
     * @return a vector of entries
     */
    @SuppressWarnings("unchecked")
    public final Vector getOpenOrders() {
        final Vector allLines = getOrders(-1, -1);
        return allLines;
    }

    /**
     * Returns the order's entries serialized as text.
     *
     * @param orderId order ID
     * @return Serialized order or null if the order does not have order items.
     */
    public final String getOrderText(final int orderId) {
        final Vector locationLines = querySales(orderId, false, 0, new EmptyCallback());
        // An order without items returns null rather than an empty string.
        if (locationLines.size() > 0) {
            final String data = AppUtils.listToString(new Vector(locationLines));
            return data;
        } else {
            return null;
        }
    }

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
      transactionManager.commit();
    }
    catch (SQLException ex) {
      AppLogger.logException(this, ex); // log the exception for debugging
      try {
        transactionManager.rollback(); // try to rollback the transaction if something goes wrong
      }
      catch (SQLException xp) { // log the rollback exception
        AppLogger.logException(this, xp);
      }
    }
    finally {
      transactionManager.discardIfClosed(); // end transaction / cleanup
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

      for (ProductRecord2 pair : this.listStockLines(productId, 1)) {
        // entries with a stock id point to a stock item, the others to a product
        if (pair.quantity > 0) {
          String iid = this.stockLogic.findStock(
              pair.quantity).getUniqueCode();
          buffer.append("<recipeentry stock_unique_id=\"" + iid + "\" quantity=\""
                        + AppUtils.formatCurrency(pair.unitPrice) + "\"/>\n");
        }
        else {
          String iid = ProductCatalog.getInstance().getProductName(
              pair.minimum);
          buffer.append("<recipeentry product_unique_id=\"" + iid + "\" quantity=\"" +
                        AppUtils.formatCurrency(pair.unitPrice) +
                        "\"/>\n");
        }
      }
      buffer.append("</document>");

      FileHelper.writeFileSafely(path, buffer.toString()); // write the file
      if (false) {
        throw (IllegalAccessException) null;
      }
    } catch (SQLException ex) {
      AppLogger.logException(this, ex);
    } catch (IllegalAccessException ex) { // exception on access in the reflection routines
      AppLogger.logException(this, ex);
    } catch (IOException ex) {
      AppLogger.logException(this, ex);
    }
    finally {
      try {
        transactionManager.commit();
      }
      catch (SQLException ex5) {
        AppLogger.logException(this, ex5);
      }
      transactionManager.discardIfClosed();
    }
  }

  public final synchronized void runInBackground(String path, String tag) {
    try {
      AppUtils.parseXml(new StockInitXmlHandler(this, tag), path);
    } catch (IOException | SAXException e) {
      AppLogger.logException(this, e);
    }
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

      Vector lines = NirManager.getInstance().loadEntries(nirId);
      for (int counter = 0; counter < lines.size(); counter++) {
        NirEntryFull nirEntry = (NirEntryFull) lines.
                                elementAt(counter);
        int id = nirEntry.getIngredientId();
        fiscalCode = this.stockLogic.findStock(id).getUniqueCode();
        DiskLogic.appendObjectXml(nirEntry, buffer, "nir_entry", "codUnic=\"" + fiscalCode + "\"");

      }

      buffer.append("</document>");

      FileHelper.writeFileSafely(path, buffer.toString()); // write the file
      if (false) {
        throw (IllegalAccessException) null;
      }
    } catch (SQLException ex) {
      AppLogger.logException(this, ex);
    } catch (IllegalAccessException ex) { // exception on access in the reflection routines
      AppLogger.logException(this, ex);
    } catch (IOException ex) {
      AppLogger.logException(this, ex);
    }
    finally {
      try {
        transactionManager.commit();
      }
      catch (SQLException ex5) {
        AppLogger.logException(this, ex5);
      }
      transactionManager.discardIfClosed();
    }
  }

  public final synchronized void runHandoffTask(String path) {
    try {
      AppUtils.parseXml(new NirXmlHandler(this), path);
    } catch (IOException | SAXException e) {
      AppLogger.logException(this, e);
    }
  }

  public final synchronized void runReleaseTask(String path) {
    try {
      AppUtils.parseXml(new StockXmlHandler(this), path);
    } catch (IOException | SAXException e) {
      AppLogger.logException(this, e);
    }
  }

  public final synchronized void runTransferTask(String path, String key) {
    try {
      AppUtils.parseXml(new RecipeXmlHandler(this, key), path);
    } catch (IOException | SAXException e) {
      AppLogger.logException(this, e);
    }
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
    Vector orders = getOrderTotalsSafe(fil, -1);
    return orders;
  }

  public final double getTotalSales() {
    try {
      return ClDaoImpl.getSalesTotalsFor(
          -1, -1, 1, -1, DatabaseManager.getInstance().
          getConnection())[0];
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
          getConnection(), -1)[0];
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
        transactionManager.commit();
      }
      catch (SQLException ex5) {
        AppLogger.logException(this, ex5);
      }
      transactionManager.discardIfClosed();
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
        transactionManager.commit();
      }
      catch (SQLException ex5) {
        AppLogger.logException(this, ex5);
      }
      transactionManager.discardIfClosed();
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
      transactionManager.commit();
      return true;
    }
    catch (SQLException ex) {
      ex.printStackTrace(); // log the error
      try {
        transactionManager.rollback(); // rollback transaction
        return false; // return false, failed transaction
      }
      catch (SQLException ex1) {
        ex1.printStackTrace(); // log rollback failure
        return false;
      }
    }
    finally {
      transactionManager.discardIfClosed(); // end transaction / cleanup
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
        dao.selectMaxClientIndex.setInt(1, locationId);
        ResultSet rs;
        // reset the counter
        count = -1;
        // execute the query
        rs = dao.selectMaxClientIndex.executeQuery();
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
        transactionManager.commit();
      }
      catch (SQLException ex5) {
        AppLogger.logException(this, ex5);
      }
      transactionManager.discardIfClosed();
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

  /**
   * Saves new sale lines on an order (each linked to its parent line, as attachOrderLines does)
   * and sends them to the section's printer, inside the caller's transaction.
   */
  public final void addSales(Vector saleLines, Order2 order, RestaurantTable table, Sectie section, boolean flag, int userId) throws SQLException {
    attachOrderLines(saleLines, order, userId);
    printOrder(saleLines, order, table, section, flag, userId);
  }

  /**
   * Saves the preorder lines on the order (as attachOrderLines does) in their own transaction, so
   * the kitchen tickets printed next find them saved.
   */
  public final void prepareForMarcaj(Order2 order, Vector saleLines) {
    try {
      attachOrderLines(saleLines, order, order.user);
      transactionManager.commit();
    } catch (SQLException e) {
      AppLogger.logException(this, e);
      try {
        transactionManager.rollback();
      } catch (SQLException e1) {
        AppLogger.logException(this, e1);
      }
    } finally {
      transactionManager.discardIfClosed();
    }
  }

  /**
   * Deletes every sale line of an order, inside the caller's transaction.
   */
  public final void clearSales(Order2 order) throws SQLException {
    Vector<PromoItem> sales = querySalesForOrder(order.id, false, new EmptyCallback());
    for (PromoItem sale : sales) {
      for (Integer id : sale.ids) {
        getSalesDao().deleteSale(id.intValue());
      }
    }
  }

  /**
   * The locations whose names are listed, in list order; names with no location are skipped. An
   * empty or null list gives an empty result.
   */
  public final Vector<Locatie> getAreas(Vector names) {
    Vector<Locatie> result = new Vector<Locatie>();
    if (names != null) {
      for (Object name : names) {
        Locatie location = getLocationByNameSafe(String.valueOf(name));
        if (location != null) {
          result.add(location);
        }
      }
    }
    return result;
  }

  public final void saveSaleLines(PromoItem group, int orderId) {
    try {
      // save the data
      this.insertSaleLines(group, orderId);
      transactionManager.commit();
    }
    catch (SQLException e) {
      AppLogger.logException(this, e);
      try {
        transactionManager.rollback();
      }
      catch (SQLException e1) {
        AppLogger.logException(this, e);
      }
    }
    finally {
      transactionManager.discardIfClosed();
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
      transactionManager.commit();
    }
    catch (SQLException e) {
      AppLogger.logException(this, e);
      try {
        transactionManager.rollback();
      }
      catch (SQLException e1) {
        AppLogger.logException(this, e);
      }
    }
    finally {
      transactionManager.discardIfClosed();
    }
  }

  public final Hashtable<Integer, LabelAmount> loadOrderDetails(Vector<Integer> ids) {
    try {
      this.getOrdersDao();
      return OrdersImpl.
          loadSalePayments(ids, transactionManager.getConnection().connection);
    }
    catch (SQLException e) {
      AppLogger.logException(this, e);
      return null;
    }
    finally {
      try {
        transactionManager.commit();
      }
      catch (SQLException ex5) {
        AppLogger.logException(this, ex5);
      }
      transactionManager.discardIfClosed();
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
              findPromotion(order.idPromotie).name;
        }
        Vector methods = PaymentRepository.getInstance().getPayments(orderId);
        for (int index = 0; index < methods.size(); index++) {
          PaymentEntry2 item = (PaymentEntry2) methods.elementAt(index);
          double sum = item.amount;
          value += item.label + " = " + AppUtils.formatFixed(sum);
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
        transactionManager.commit();
      }
      catch (SQLException ex5) {
        AppLogger.logException(this, ex5);
      }
      transactionManager.discardIfClosed();
    }
    return contractTypeData;

  }

  // == export mappings

  @Override
  public final ExportMapping findById(int id) throws SQLException {
    ExportMapping consvar = null;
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

  public final Vector<ExportMapping> findAllEntries() throws SQLException {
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
  public final ExportMapping findByPosition(int index) throws SQLException {
    ClDaoImpl dao = this.getClDao(); // get the dao object
    dao.selectExportMappingByStock.setInt(1, index); // set the query parameter
    ResultSet rs;

    ExportMapping item = null;
    rs = dao.selectExportMappingByStock.executeQuery(); // execute the prepared statement
    while (rs.next()) { // iterate through the result set, the last row wins
      item = ClDaoImpl.mapExportMapping(rs); // map each row to an object
    }
    rs.close();
    return item;
  }

  @Override
  public final ExportMapping findByName(String name) throws SQLException {
    ClDaoImpl dao = this.getClDao(); // get the dao object
    dao.selectExportMappingByCod.setString(1, name); // set the query parameter
    ResultSet rs;

    ExportMapping item = null;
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
          findRegister(paymentEntry.
                            paymentTypeId, orderNo);

      // only payment types mapped to a cash register entry are recorded
      if (key != null) {
        nirManager.addCashEntry(paymentEntry.amount,
                                  standardCode + " " + orderCode, refKey, supplierCode, key.key, operDate,
                                  nirItems, extraInfo);
      }
    }
  }

  @Override
  public final Vector<HistoryNote> getNotes(Client client) {
    Vector<HistoryNote> notes = new Vector();
    Vector<Location> ordersLocations = this.findClientEntries(client.getId());
    for (Location location : ordersLocations) {
      Order2 order = getInstance().loadOrder(location.id);
      String notesText = order.detalii;
      if (Validators.correctString(notesText)) {
        HistoryNote note = new HistoryNote();
        note.text = notesText;
        note.date = new Date(order.stopTime);
        notes.add(note);
      }
    }

    Vector textData = SubscriptionManager.getInstance().listCardNumbers(client.getId());
    for (int index = 0; index < textData.size(); index++) {
      String text = (String) textData.elementAt(index);
      HistoryNote note = new HistoryNote();
      note.text = text;
      note.date = null;
      notes.add(note);
    }
    return notes;
  }

  @Override
  public final Vector<ClientReportLine> getInvoiceLines(Client client) {
    Vector<ClientReportLine> items = new Vector<>();
    Hashtable filters = new Hashtable();
    filters.put(LabelConstants.startLabel, DateUtils.epochTimestamp());
    filters.put(LabelConstants.stopLabel, DateUtils.futureTimestamp());
    filters.put("client_pf", client);
    for (Product3 row : getInstance().getProductRows(filters, false, -1)) {
      String detaliiNota = "";
      if (row.date != null) {
        // append the note details only if enabled in the settings
        if (AppConfig3.getInstance().showDetaliiNota) {
          detaliiNota += row.notes + ",";
        }
        detaliiNota += row.name + "," + AppUtils.formatFixed(row.quantity);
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
      repository.dbManager.commit();
    }
    catch (SQLException e) {
      AppLogger.logException(repository, e);
      try {
        repository.dbManager.rollback();
      }
      catch (SQLException e1) {
        AppLogger.logException(repository, e);
      }
    }
    finally {
      repository.dbManager.discardIfClosed();
    }
  }

  public static void updateOrderLine(Order2 order, PaymentEntry2 entry) throws SQLException {
    PaymentRepository.getInstance().persistPayment(order, entry);
  }
    public EcrPrinter printer;

    public static boolean updateStock(PriceItem2 priceItem, JComponent component) {
        boolean inseratOk = StockLogic.getInstance().insertArticle(priceItem.id, component);
        if (inseratOk) {
            ProductCatalog.getInstance().notifyListeners(2);
        }
        return inseratOk;
    }

    private Vector<PriceBreakdown> fetchItems() {
        Vector<PriceBreakdown> items = new Vector<PriceBreakdown>();
        try {
            items = getClDao().findOptionProducts();
            transactionManager.commit();
        } catch (SQLException exception) {
            AppLogger.logException(this, exception);
            try {
                transactionManager.rollback();
            } catch (SQLException ignorat) {
                AppLogger.logException(this, exception);
            }
        } finally {
            transactionManager.discardIfClosed();
        }
        return items;
    }


    private String getLabel2(int id) {
        String optiune = "";
        try {
            ClDaoImpl dao = getClDao();
            dao.selectOptionLabelById.setInt(1, id);
            ResultSet rezultat = dao.selectOptionLabelById.executeQuery();
            if (rezultat.next()) optiune = rezultat.getString("label");
            return optiune;
        } catch (SQLException exception) {
            AppLogger.logException(this, exception);
            try {
                transactionManager.rollback();
            } catch (SQLException ignorat) {
                AppLogger.logException(this, ignorat);
            }
        } finally {
            transactionManager.discardIfClosed();
        }
        return optiune;
    }

    
    public int findIdByName(String name) {
        int result = -1;
        try {
            ClDaoImpl dao = getClDao();
            dao.selectMenuIdByCodSync.setString(1, name);
            ResultSet queryResult = dao.selectMenuIdByCodSync.executeQuery();
            if (queryResult.next()) {
                result = queryResult.getInt("id");
            }
        } catch (SQLException exception) {
            AppLogger.logException(this, exception);
            try {
                transactionManager.rollback();
            } catch (SQLException ignorat) {
                AppLogger.logException(this, ignorat);
            }
        } finally {
            transactionManager.discardIfClosed();
        }
        return result;
    }


    public int findIdByLabel(String label) {
        int result = -1;
        try {
            ClDaoImpl dao = getClDao();
            dao.selectMenuIdByLabel.setString(1, label);
            ResultSet queryResult = dao.selectMenuIdByLabel.executeQuery();
            if (queryResult.next()) {
                result = queryResult.getInt("id");
            }
            return result;
        } catch (SQLException exception) {
            AppLogger.logException(this, exception);
            try {
                transactionManager.rollback();
            } catch (SQLException ignorat) {
                AppLogger.logException(this, exception);
            }
        } finally {
            transactionManager.discardIfClosed();
        }
        return result;
    }


    public int findIdBySymbol(String label) {
        int result = -1;
        try {
            ClDaoImpl dao = getClDao();
            dao.selectOptionIdByLabel.setString(1, label);
            ResultSet queryResult = dao.selectOptionIdByLabel.executeQuery();
            if (queryResult.next()) {
                result = queryResult.getInt("id");
            }
            return result;
        } catch (SQLException exception) {
            AppLogger.logException(this, exception);
            try {
                transactionManager.rollback();
            } catch (SQLException ignorat) {
                AppLogger.logException(this, exception);
            }
        } finally {
            transactionManager.discardIfClosed();
        }
        return result;
    }

    
    public void clearEntries(int menuId) {
        try {
            ClDaoImpl dao = getClDao();
            dao.deleteMenuOptions.setInt(1, menuId);
            dao.deleteMenuOptions.setInt(2, menuId);
            dao.deleteMenuOptions.execute();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                transactionManager.rollback();
            } catch (SQLException ignorat) {
                AppLogger.logException(this, ignorat);
            }
        } finally {
            transactionManager.discardIfClosed();
        }
    }

    private void updateLabel2(int menuId, String label) {
        try {
            ClDaoImpl dao = getClDao();
            dao.updateMenuCodSync.setString(1, label);
            dao.updateMenuCodSync.setInt(2, menuId);
            dao.updateMenuCodSync.execute();
        } catch (SQLException exception) {
            AppLogger.logException(this, exception);
            try {
                transactionManager.rollback();
            } catch (SQLException ignorat) {
                AppLogger.logException(this, ignorat);
            }
        } finally {
            transactionManager.discardIfClosed();
        }
    }

    /**
     * Writes the client's promotion cards as XML to the given file, or a delete marker
     * for a single card when {@code deletedCard} is given.
     */
    public void sendPromotionsXml(int clientId, String filePath, String deletedCard) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<document>");
        if (deletedCard == null) {
            Vector<PromotionCard> elements = PromotionService.getInstance().getClientCards(clientId);
            if (!elements.isEmpty()) {
                Client client = ClientManager.getInstance().getClientQuietly(clientId);
                for (PromotionCard extendedClientPromotion : elements) {
                    buffer.append("<promotie ");
                    buffer.append("\tcodSyncCard=\"" + extendedClientPromotion.syncCode + "\"\n");
                    buffer.append("\tcodSyncClient=\"" + client.getCodSyncClient() + "\"\n");
                    Promotion promo = PromotionService.getInstance().findPromotion(extendedClientPromotion.promotionId);
                    buffer.append("\tpromotie=\"" + promo.name + "\"\n");
                    buffer.append("\tcard=\"" + extendedClientPromotion.cardCode + "\"\n");
                    buffer.append("\tcardstop=\"" + extendedClientPromotion.cardCode + "\"\n");
                    buffer.append("\tdateadded=\"" + DateFormats3.underscoreDateTimeFormat.format(extendedClientPromotion.dateAdded) + "\"\n");
                    buffer.append("/>\n");
                }
            }
        } else {
            buffer.append("<promotie ");
            buffer.append("\tcodSyncCard=\"" + deletedCard + "\"\n");
            buffer.append("\tdelete=\"delete\"\n");
            buffer.append("/>\n");
        }
        buffer.append("</document>");
        try {
            FileHelper.writeFileSafely(filePath, buffer.toString());
        } catch (IOException exception) {
            AppLogger.logException(this, exception);
        }
    }

    
    public void updateOrderNote2(int orderId, String note) throws SQLException {
        OrdersImpl dao = getOrdersDao();
        dao.setFiscalCode.setString(1, note);
        dao.setFiscalCode.setInt(2, orderId);
        dao.setFiscalCode.executeUpdate();
    }

    
    public void addProductionEntry(int productId, double quantity, int tableId, int clientId, double unitPrice, double totalPrice, boolean printFlag) throws SQLException {
        getSalesDao().updateSaleDetails(productId, quantity, tableId, clientId, unitPrice, totalPrice, printFlag);
    }

    public Vector<Order2> findOrders(Hashtable filters) {
        Vector<Order2> comenzi = new Vector<Order2>();
        int status = (Integer) filters.get(LabelConstants.statusFilterLabel);
        int clientId = (Integer) filters.get(LabelConstants.clientLabel);
        int userId = (Integer) filters.get("user");
        Vector<Integer> tables = (Vector<Integer>) filters.get(LabelConstants.locationLabel); // location ids, as ErpMainPanel puts them
        try {
            comenzi = getOrdersDao().searchOrders(status, clientId, userId, tables);
            transactionManager.commit();
        } catch (SQLException exception) {
            AppLogger.logException(this, exception);
            try {
                transactionManager.rollback();
            } catch (SQLException ignorat) {
                AppLogger.logException(this, ignorat);
            }
        } finally {
            transactionManager.discardIfClosed();
        }
        return comenzi;
    }

    public void setOrderStatus(Order2 order, int status) {
        try {
            OrdersImpl dao = getOrdersDao();
            String query = "update orders set status = ";
            query = query.concat(status + " where id = " + order.id);
            SqlUtils.executeUpdate(query, dao.statementFactory);
            transactionManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                transactionManager.rollback();
            } catch (SQLException ignorat) {
                AppLogger.logException(this, ignorat);
            }
        } finally {
            transactionManager.discardIfClosed();
        }
    }

    
    public Vector<Order2> filterValidOrders(Vector<Order2> orders) {
        Vector<Order2> output = new Vector<Order2>();
        try {
            for (Order2 order : orders) {
                if (hasPendingPromotion(querySortedSales(order.id, true, -1, new StrictItemFinder(), -1))) {
                    output.add(order);
                }
            }
            transactionManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            transactionManager.discardIfClosed();
        }
        return output;
    }

    
    public Hashtable<Integer, ProductStockInfo> buildItemMap(Vector<Integer> productIds, Order2 order) {
        Hashtable result = new Hashtable();
        for (Integer productId : productIds) {
            if (result.get(productId) == null) {
                ProductStockInfo info = stockLogic.getStockInfo(productId, order);
                info.totalOrders = stockLogic.loadItem(productId, order).firmOrders;
                result.put(productId, info);
            }
        }
        return result;
    }

    
    public boolean isValid(Order2 order) {
        return hasPendingPromotion(querySortedSales(order.id, true, -1, new StrictItemFinder(), -1));
    }

    private static boolean hasPendingPromotion(Vector<PromoItem> entries) {
        for (PromoItem entry : entries) {
            PromoItem details = entry;
            if (details.applyOnce && !details.required) {
                return true;
            }
        }
        return false;
    }


    public static void mergeEntry(Vector<PromoItem> target, ItemFinder finder, PromoItem entry, boolean removeOld) {
        int itemPos = finder.locate(entry, target);
        if (itemPos != -1) {
            PromoItem item = target.elementAt(itemPos);
            PromoItem details = item;
            details.discount += entry.discount;
            details.extraDiscount += entry.extraDiscount;
            details.addId(entry.getFirstId());
        } else {
            if (removeOld) {
                PromoItem copy = entry;
                PromoItem clean = new PromoItem();
                clean.unitPrice = copy.unitPrice;
                clean.sortKey = copy.sortKey;
                clean.description = copy.description;
                clean.clientId = copy.clientId;
                clean.promotionId = copy.promotionId;
                clean.discount = copy.discount;
                clean.extraDiscount = copy.extraDiscount;
                clean.type = copy.type;
                clean.label = copy.label;
                clean.discount = copy.discount;
                clean.category = copy.category;
                clean.createdAt = copy.createdAt;
                clean.threshold = copy.threshold;
                clean.surcharge = copy.surcharge;
                clean.position = copy.position;
                clean.rank = copy.rank;
                clean.applyOnce = copy.applyOnce;
                clean.required = copy.required;
                clean.enabled = copy.enabled;
                clean.minItems = copy.minItems;
                clean.groupId = copy.groupId;
                clean.groupable = copy.groupable;
                target.add(clean);
            } else {
                target.add(entry);
            }
        }
    }

    
    public void allocateEntries(Order2 order, Vector<PromoItem> promoEntries) {
        Vector<PromoItem> existingEntries = querySales(order.id, false, -1, new StrictItemFinder());
        Hashtable lookup = new Hashtable();
        for (PromoItem promotion : existingEntries) {
            lookup.put(promotion.getFirstId(), promotion);
        }
        for (PromoItem promoEntry : promoEntries) {
            PromoItem entryDetails = promoEntry;
            Double remaining = entryDetails.discount;
            for (Integer referencedId : entryDetails.ids) {
                PromoItem referenced = (PromoItem) lookup.get(referencedId);
                if (remaining >= referenced.discount) {
                    remaining -= referenced.discount;
                    continue;
                }
                if (remaining > 0) {
                    // split the line: the existing one keeps the remaining quantity, the rest goes to a new line
                    double overflow = referenced.discount;
                    referenced.discount = remaining;
                    PromoItem remainder = referenced.duplicate();
                    remainder.discount = overflow - remaining;
                    remainder.extraDiscount = overflow - remaining;
                    remaining = 0.;
                    try {
                        addProductionEntry(referenced.getFirstId(), referenced.discount, referenced.promotionId, referenced.productId, referenced.surcharge, referenced.unitPrice, referenced.groupable);
                        saveSale(remainder, order.user, -1);
                        transactionManager.commit();
                    } catch (SQLException exception) {
                        AppLogger.logException(this, exception);
                        try {
                            transactionManager.rollback();
                        } catch (SQLException ignorat) {
                            AppLogger.logException(this, ignorat);
                        }
                    } finally {
                        transactionManager.discardIfClosed();
                    }
                }
            }
        }
    }

    
    public static boolean isRegistered(Order2 order) {
        int documentId = InvoiceLogic.getInstance().findDocumentId(order);
        return documentId != -1;
    }

    
    public void applyDeductions(Order2 order, Vector<PromoItem> promotionPromoItems) {
        int documentId = InvoiceLogic.getInstance().findDocumentId(order);
        if (documentId != -1) {
            try {
                ClOrder merchantOrder = findOrder(documentId);
                int invoiceId = merchantOrder.facturaEmisaId;
                Vector<InvoiceItem2> entries = InvoiceLogic.getInstance().loadInvoiceLines(invoiceId);
                Vector<InvoiceItem2> modifiedEntries = new Vector<InvoiceItem2>();
                for (PromoItem promoItem : promotionPromoItems) {
                    PromoItem promotionItem = promoItem;
                    int ordered = promotionItem.type;
                    for (InvoiceItem2 entry : entries) {
                        InvoiceItem2 item = entry;
                        if (item.storeId == ordered) {
                            FacturiDao dao = InvoiceLogic.getInstance().getFacturiDao();
                            dao.deleteItem.setInt(1, item.sectionId);
                            dao.deleteItem.execute();
                            if ((promotionItem.discount < item.quantity)) {
                                item.quantity -= promotionItem.discount;
                                item.weight = item.quantity * item.costPrice;
                                item.volume = item.quantity * item.supplierVatRate;
                                modifiedEntries.add(item);
                            }
                        }
                    }
                }
                InvoiceLogic.getInstance().saveInvoiceLines(invoiceId, modifiedEntries);
                getClDao().setDocumentStatus(documentId);
                transactionManager.commit();
            } catch (SQLException exception) {
                AppLogger.logException(this, exception);
                try {
                    transactionManager.rollback();
                } catch (SQLException ignorat) {
                    AppLogger.logException(this, ignorat);
                }
            } finally {
                transactionManager.discardIfClosed();
            }
        }
    }

    
    public Double computeTotal(Vector<PromoItem> promoEntries) {
        Double result = new Double(0.0);
        try {
            return computeSum(promoEntries);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            transactionManager.discardIfClosed();
        }
        return result;
    }

    private Double computeSum(Vector<PromoItem> promoEntries) throws SQLException {
        Double result = new Double(0.0);
        for (PromoItem promoItem : promoEntries) {
            double unitPrice = priceFor(promoItem.type);
            result += unitPrice;
        }
        return result;
    }


    public boolean canAfford(Integer productId, Client client, Vector<PromoItem> promoEntries) {
        try {
            Double unitPrice = priceFor(productId);
            Double totalPrice = computeSum(promoEntries);
            Double balanceTotal = ClientManager.getInstance().getBalanceTotal(client.getId());
            if (unitPrice + totalPrice <= balanceTotal) {
                return true;
            }
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            transactionManager.discardIfClosed();
        }
        return false;
    }

    public static String buildUniqueCode(String prefix, int index) {
        String result;
        String databaseCode = AppConfig3.getInstance().codUnicDatabase;
        if (Validators.correctString(databaseCode)) {
            result = databaseCode + "_" + index;
        } else {
            result = AppUtils.getPendingText() + "_" + index + "_" + prefix;
        }
        return result;
    }

    
    public String generateQrCodes(Vector<String> codes, int columns) {
        Map qrCodes = Collections.synchronizedMap(new LinkedHashMap());
        for (String code : codes) {
            String bg = AppConfig3.getInstance().bg;
            QRCodeBuilder builder = QRCodeBuilder.create(QrLinkText.getPrefix(LinkType.deverFoodPdaScanTable.name(), bg, code));
            builder.format = ImageFormat.JPG;
            QRCodeBuilder configured = builder
                    .withHint(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L)
                    .withHint(EncodeHintType.CHARACTER_SET, "UTF-8");
            configured.width = 250;
            configured.height = 250;
            File resultFile = configured.writeTempFile();
            System.out.println("Result file : " + resultFile);
            qrCodes.put(code, resultFile.getAbsolutePath());
        }
        return buildQrPdf(qrCodes, columns);
    }


    private String buildQrPdf(Map<String, String> qrCodeMap, int columns) {
        try {
            int i = 0;
            String tableData = "";
            Boolean ok = true;
            for (String key : qrCodeMap.keySet()) {
                if (i % columns == 0) {
                    tableData += "<fo:table-row display-align=\"center\">\n\n";
                    ok = false;
                }
                String qrCodeItem = buildQrItem(key, qrCodeMap.get(key));
                tableData += qrCodeItem + "\n";
                if (i % columns == columns - 1) {
                    tableData += "</fo:table-row>\n\n";
                    ok = true;
                }
                i++;
            }
            if (!ok) {
                tableData += "</fo:table-row>";
            }

            String templateFile = new StringBuilder()
                    .append("conf")
                    .append(File.separator)
                    .append("qrcodes_A4.txt")
                    .toString();
            String fileContent = FileHelper.readFile(templateFile);
            fileContent = fileContent.replaceAll("%%content%%", tableData);
            String filePath = FileHelper.getTempDir() + File.separator + "qrcodes.fo";
            FileWriter fw = new FileWriter(filePath);
            fw.write(fileContent);
            fw.close();
            File folder = new File(FileHelper.getTempDir() + File.separator + "qrcodes");
            folder.mkdirs();
            String pdfFile = folder.getAbsolutePath() + File.separator + "QRCodes_" + DateFormats3.fileStampFormat.format(new Date()) + ".pdf";
            LoggerFactory$1.printPdf(filePath, pdfFile);
            return pdfFile;
        } catch (IOException exception) {
            AppLogger.logException(this, exception);
        }
        return null;
    }

    private String buildQrItem(String productName, String filePath) {
        String templateFile = new StringBuilder()
                .append("conf")
                .append(File.separator)
                .append("qrcode_item.txt")
                .toString();
        String fileContent = "";
        try {
            fileContent = FileHelper.readFile(templateFile);
            fileContent = fileContent.replaceAll("%%nume%%", " " + DiskLogic.escapeXml(productName));
            fileContent = fileContent.replaceAll("%%barcode%%", "<fo:external-graphic src=\"url('" + filePath + "')\"/>");
        } catch (IOException exception) {
            AppLogger.logException(this, exception);
        }
        return fileContent;
    }

    public static void registerItem(ArticleRow article) {
        PriceManager.getInstance().updatePriceById(article.productId, article.stock, article.menuId);
    }

    
    public Vector<ArticleRow> findItems(Hashtable criteria) {
        Vector<ArticleRow> articole = new Vector<ArticleRow>();
        try {
            ArticleRow articol = (ArticleRow) criteria.get("Articol");
            if (articol != null) {
                Hashtable specificCriteria = new Hashtable();
                specificCriteria.put("Articol", articol);
                Vector c = new Vector();
                c.add(CategoryType.TOATE);
                specificCriteria.put("tip_produs_key", c);
                articole = getClDao().getArticles(specificCriteria);
            } else {
                articole = getClDao().getArticles(criteria);
            }
        } catch (SQLException exception) {
            AppLogger.logException(this, exception);
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException exception) {
                AppLogger.logException(this, exception);
            }
            transactionManager.discardIfClosed();
        }
        return articole;
    }

    public static double[] getDefaultValues() {
        return null;
    }

    
    public int addOrderLine(int productId, double quantity, RestaurantTable table, int loyaltyProgramId, int clientId, PaymentType paymentType, String note, int externalId) {
        int result = -1;
        try {
            if (catalog.getCachedProduct(productId) != null) {
                result = addProductToOrderInternal(productId, quantity, table, loyaltyProgramId, clientId, paymentType, -1);
                if (result > 0) {
                    ClientManager.getInstance().getDao().addAccountEntry(externalId, clientId, quantity, note, result);
                }
                transactionManager.commit();
            }
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                transactionManager.rollback();
            } catch (SQLException ignorat) {
                AppLogger.logException(this, ignorat);
            }
        } finally {
            transactionManager.discardIfClosed();
        }
        return result;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

  /**
   * The VAT contained in the sales of the current month (shown by the cash kiosk as "Impozit luna
   * in curs"); 0 when it can't be read.
   */
  public final double getImpozitVal() {
    java.util.Calendar from = java.util.Calendar.getInstance();
    from.set(java.util.Calendar.DAY_OF_MONTH, 1);
    from.set(java.util.Calendar.HOUR_OF_DAY, 0);
    from.set(java.util.Calendar.MINUTE, 0);
    from.set(java.util.Calendar.SECOND, 0);
    from.set(java.util.Calendar.MILLISECOND, 0);
    java.util.Calendar to = (java.util.Calendar) from.clone();
    to.add(java.util.Calendar.MONTH, 1);
    try {
      java.sql.PreparedStatement ps = transactionManager.getConnection().prepareStatement(
          "select coalesce(sum(s.ppu * s.quantity_float * t.cota / (100 + t.cota)), 0) from sales s"
          + " inner join products p on s.id_product = p.id inner join subcategories sc on p.id_subcategory = sc.id"
          + " inner join tva t on sc.id_tva = t.id where s.saledate >= ? and s.saledate < ?");
      ps.setTimestamp(1, new Timestamp(from.getTimeInMillis()));
      ps.setTimestamp(2, new Timestamp(to.getTimeInMillis()));
      ResultSet rs = ps.executeQuery();
      double val = rs.next() ? rs.getDouble(1) : 0;
      rs.close();
      ps.close();
      return val;
    } catch (SQLException ex) {
      AppLogger.logException(this, ex);
      return 0;
    } finally {
      try {
        transactionManager.commit();
      } catch (SQLException ex) {
        AppLogger.logException(this, ex);
      }
      transactionManager.discardIfClosed();
    }
  }

  /**
   * Makes a recipe product (produse_reteta row) active or inactive, and commits.
   */
  public final void setActive(int preparationId, boolean active) {
    try {
      java.sql.PreparedStatement ps = transactionManager.getConnection().prepare("update produse_reteta set status = ? where id = ?");
      ps.setInt(1, active ? 1 : 0);
      ps.setInt(2, preparationId);
      ps.execute();
      ps.close();
      transactionManager.commit();
    } catch (SQLException e) {
      AppLogger.logException(this, e);
      transactionManager.rollbackQuietly();
    } finally {
      transactionManager.discardIfClosed();
    }
  }

  /**
   * The deletions journal's statements on the current connection, registered on first use.
   */
  public final synchronized JournalDao getJournalDao() {
    DbConnection connection = this.transactionManager.getConnection();
    JournalDao dao = null;
    while (dao == null) {
      dao = (JournalDao) this.transactionManager.getStatement(JournalDao.class, connection);
      if (dao == null) {
        this.transactionManager.registerStatements(JournalDao.class.getName(), connection);
      }
    }
    return dao;
  }
}
