/*
 * Stores and reports festive events: a header row for the day, one festive date per product
 * holding its price, and entries holding a quantity per course. saveDailyTotals writes that
 * structure and getFestiveItems and the summary methods read it back. computeTotals turns the
 * items into revenue and cost, and deleteFestive removes child rows first. On success each
 * database method commits and releases the shared DatabaseManager session itself, so callers hold
 * no connection between calls. The FestiveDao comes from getFestiveDao, which registers it on the
 * connection when it is missing.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.store.cl.FestiveDao;

public class FestiveReportService extends ListenerRegistry
{
    /**
     * Stays null if construction threw; getInstance then logs the error, returns null and tries
     * again on the next call.
     */
    private static FestiveReportService instance = null;
    public DatabaseManager sessionManager;
    
    private FestiveReportService() {
        super();
        this.sessionManager = DatabaseManager.getInstance();
    }
    
    public static synchronized FestiveReportService getInstance() {
        if (FestiveReportService.instance == null) {
            try {
                FestiveReportService.instance = new FestiveReportService();
            }
            catch (Exception ex) {
                AppLogger.logException(FestiveReportService.class, ex);
            }
        }
        return FestiveReportService.instance;
    }
    
    /**
     * Synchronized, so only one thread at a time looks up or registers the DAO. It loops until
     * lookup finds a FestiveDao for the acquired connection, registering the class by name after
     * each miss.
     */
    public final synchronized FestiveDao getFestiveDao() {
        FestiveDao festiveDao = null;
        final DbConnection acquireConnection = this.sessionManager.acquireConnection();
        while (festiveDao == null) {
            if ((festiveDao = (FestiveDao)this.sessionManager.lookup(FestiveDao.class, acquireConnection)) == null) {
                this.sessionManager.register(FestiveDao.class.getName(), acquireConnection);
            }
        }
        return festiveDao;
    }
    
    public final Vector getReport(final Hashtable hashtable) {
        try {
            // The hashtable must hold Date values under the start and stop labels and an Integer
            // under the client label.
            final Date date = (Date)hashtable.get(LabelConstants.startLabel);
            final Date date2 = (Date)hashtable.get(LabelConstants.stopLabel);
            final int intValue = (Integer)hashtable.get(LabelConstants.clientLabel);
            final Vector festives = this.getFestiveDao().findFestives(intValue, new Timestamp(date.getTime()), new Timestamp(date2.getTime()));
            // The festive query is committed and released before the rows are named, so the
            // ClientManager lookups below run after it.
            this.sessionManager.commit();
            this.sessionManager.release();
            for (int i = 0; i < festives.size(); ++i) {
                final FestiveReportRow obj = (FestiveReportRow)festives.elementAt(i);
                // Each row's count field is used as a client id, and name is set to that client's
                // text form.
                obj.name = ClientManager.getInstance().getClientQuietly(obj.count).toString();
            }
            return festives;
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return new Vector();
        }
    }
    
    /**
     * Deletes a festive event with its product dates and their entries, in one commit.
     */
    public final void deleteFestive(final int festiveId) {
        try {
            // Entries go first because they reach festive dates through id_date, and dates go
            // before the festive they belong to. All three statements share one connection, so the
            // single commit covers them.
            final DbConnection connection = this.sessionManager.acquireConnection();
            final java.sql.PreparedStatement entries = connection.prepare(
                    "delete from festive_intrari where id_date in (select id from festive_date where id_festive = ?)");
            entries.setInt(1, festiveId);
            entries.execute();
            final java.sql.PreparedStatement dates = connection.prepare("delete from festive_date where id_festive = ?");
            dates.setInt(1, festiveId);
            dates.execute();
            final java.sql.PreparedStatement festive = connection.prepare("delete from festive where id = ?");
            festive.setInt(1, festiveId);
            festive.execute();
            this.sessionManager.commit();
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            // Rolls back so that deletes which already ran are undone as well.
            this.sessionManager.rollbackQuietly();
        }
        finally {
            this.sessionManager.release();
        }
    }

    public static boolean isEnabled() {
        return true;
    }
    
    /**
     * Builds one row per product from listProductsInCategory(-1) whose entry quantities for
     * festive n add up to more than zero. For example, two courses with quantities 3 and 0 give
     * quantity 3 and keep the product, while 0 and 0 drop it. ratio takes the product's default
     * tax rate and ratio2 the festive date's price; with no festive date, ratio2 falls back to the
     * default rate and the unit cost is 0.
     */
    public final Vector getProductSummaries(final int n) {
        final Vector<InventoryRow> vector = new Vector<InventoryRow>();
        try {
            final Vector vector2 = ProductCatalog.getInstance().listProductsInCategory(-1);
            for (int i = 0; i < vector2.size(); ++i) {
                final Product obj = (Product)vector2.elementAt(i);
                double total = 0.0;
                // getOptionList commits and releases the session itself, and it is read again for
                // each product.
                final Vector vector3 = this.getOptionList();
                for (int j = 0; j < vector3.size(); ++j) {
                    final LabeledValue labeledValue = (LabeledValue)vector3.elementAt(j);
                    final FestiveOptionQuantity invoiceLine2;
                    (invoiceLine2 = new FestiveOptionQuantity()).lineNumber = labeledValue.index;
                    final double entryQuantity = this.getFestiveDao().getEntryQuantity(obj.getId(), n, labeledValue.index);
                    invoiceLine2.amount = entryQuantity;
                    total += entryQuantity;
                }
                if (total > 0.0) {
                    final InventoryRow inventoryRow = new InventoryRow();
                    inventoryRow.quantity = total;
                    inventoryRow.id = obj.getId();
                    OrderManager.getInstance();
                    final double defaultTaxRate;
                    inventoryRow.ratio = (defaultTaxRate = OrderManager.getDefaultTaxRate(obj.getId()));
                    final FestiveDate festiveDate;
                    if ((festiveDate = this.getFestiveDao().findFestiveDate(obj.getId(), n)) != null) {
                        inventoryRow.ratio2 = festiveDate.price;
                        inventoryRow.setUnitCost(festiveDate.quantity);
                    }
                    else {
                        inventoryRow.ratio2 = defaultTaxRate;
                        inventoryRow.setUnitCost(0.0);
                    }
                    inventoryRow.name = obj.getName();
                    inventoryRow.recalculate();
                    vector.add(inventoryRow);
                }
            }
            this.sessionManager.commit();
            this.sessionManager.release();
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
        }
        return vector;
    }
    
    /**
     * Unlike getProductSummaries, every product is kept, even when all its quantities are zero,
     * and each row carries one quantity line per course in the order getOptionList returns them.
     */
    public final Vector getProductSummariesWithOptions(final int n) {
        final Vector<Totals> vector = new Vector<Totals>();
        final Vector vector2 = ProductCatalog.getInstance().listProductsInCategory(-1);
        try {
            for (int i = 0; i < vector2.size(); ++i) {
                final Product obj = (Product)vector2.elementAt(i);
                final Totals inventoryRow = new Totals();
                final Vector<FestiveOptionQuantity> list = new Vector<FestiveOptionQuantity>();
                final Vector vector3 = this.getOptionList();
                for (int j = 0; j < vector3.size(); ++j) {
                    final LabeledValue obj2 = (LabeledValue)vector3.elementAt(j);
                    final FestiveOptionQuantity obj3 = new FestiveOptionQuantity();
                    obj3.lineNumber = obj2.index;
                    obj3.amount = this.getFestiveDao().getEntryQuantity(obj.getId(), n, obj2.index);
                    list.add(obj3);
                }
                inventoryRow.lines = list;
                inventoryRow.id = obj.getId();
                inventoryRow.label = obj.getName();
                OrderManager.getInstance();
                final double defaultTaxRate;
                inventoryRow.rate = (defaultTaxRate = OrderManager.getDefaultTaxRate(obj.getId()));
                final FestiveDate festiveDate;
                if ((festiveDate = this.getFestiveDao().findFestiveDate(obj.getId(), n)) != null) {
                    inventoryRow.rate2 = festiveDate.price;
                }
                else {
                    inventoryRow.rate2 = defaultTaxRate;
                }
                inventoryRow.recalculate();
                vector.add(inventoryRow);
            }
            this.sessionManager.commit();
            this.sessionManager.release();
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
        }
        return vector;
    }
    
    /**
     * The lines of festive festiveId as the form lists them: course, product, price and quantity.
     */
    public final Vector getFestiveItems(final int festiveId) {
        final Vector<FestiveItem> list = new Vector<FestiveItem>();
        try {
            final java.sql.PreparedStatement lines = this.sessionManager.acquireConnection().prepare(
                    "select festive_intrari.id_fel, festive_feluri.label, festive_date.id_product, products.label as produs, "
                    + "festive_date.pret_festiv, festive_intrari.cantitate from festive_date "
                    + "inner join festive_intrari on festive_date.id = festive_intrari.id_date "
                    + "inner join festive_feluri on festive_feluri.id = festive_intrari.id_fel "
                    + "inner join products on products.id = festive_date.id_product where festive_date.id_festive = ? order by festive_intrari.id");
            lines.setInt(1, festiveId);
            final ResultSet executeQuery = lines.executeQuery();
            while (executeQuery.next()) {
                final FestiveItem item = new FestiveItem();
                item.categoryId = executeQuery.getInt("id_fel");
                item.categoryName = executeQuery.getString("label");
                item.productId = executeQuery.getInt("id_product");
                item.productName = executeQuery.getString("produs");
                // as the add listener keeps them: the price in quantity, the quantity in unitPrice
                item.quantity = executeQuery.getDouble("pret_festiv");
                item.unitPrice = executeQuery.getDouble("cantitate");
                item.total = item.quantity * item.unitPrice;
                list.add(item);
            }
            executeQuery.close();
            this.sessionManager.commit();
        }
        catch (SQLException ex) {
            // On failure the items read so far are still returned, not an empty vector.
            AppLogger.logException(this, ex);
        }
        finally {
            this.sessionManager.release();
        }
        return list;
    }

    /**
     * Lists the festive courses as label and id pairs from selectFestiveDishes; on SQLException it
     * returns an empty vector.
     */
    public final Vector getOptionList() {
        try {
            final FestiveDao festiveDao = this.getFestiveDao();
            final Vector<LabeledValue> list = new Vector<LabeledValue>();
            final ResultSet executeQuery = festiveDao.selectFestiveDishes.executeQuery();
            while (executeQuery.next()) {
                final LabeledValue labeledValue;
                (labeledValue = new LabeledValue()).label = executeQuery.getString("label");
                labeledValue.index = executeQuery.getInt("id");
                list.add(labeledValue);
            }
            executeQuery.close();
            this.sessionManager.commit();
            this.sessionManager.release();
            return list;
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return new Vector();
        }
    }
    
    /**
     * Returns three sums over the items: index 0 the item totals, index 1 their cost and index 2
     * the margin. A product with recipe rows costs unitPrice, which holds the quantity, times the
     * recipe cost for its row count. Any other product costs the value NirManager returns for its
     * stock id. A failed lookup is logged and counts that item's cost as 0.
     */
    public final double[] computeTotals(final Vector vector) {
        final double[] array = new double[3];
        for (int i = 0; i < vector.size(); ++i) {
            final FestiveItem festiveItem = (FestiveItem)vector.elementAt(i);
            final double total = festiveItem.total;
            final OrderManager orderManager = OrderManager.getInstance();
            double n2 = 0.0;
            final MissingItemsException ex = new MissingItemsException();
            if (orderManager.hasRows(festiveItem.productId)) {
                final int n3 = orderManager.getRowCount(festiveItem.productId);
                try {
                    final Vector vector2 = new Vector();
                    n2 = festiveItem.unitPrice * OrderManager.getInstance().computeRecipeCost(n3, ex, vector2);
                    if (false) {
                        throw (MissingItemsException) null;
                    }
                }
                catch (MissingItemsException ex2) {
                    AppLogger.logException(this, ex2);
                }
            }
            else {
                final int n4 = orderManager.getStockIdChecked(festiveItem.productId);
                try {
                    n2 = NirManager.getInstance().computeStockValueOrFallback(n4, false);
                }
                catch (SQLException ex3) {
                    AppLogger.logException(this, ex3);
                }
            }
            array[0] += total;
            array[1] += n2;
        }
        // The cost is grossed up by the tvaNoi setting before it is subtracted: totals 100, cost
        // 50 and tvaNoi 0.19 give 100 - 50 * 1.19 = 40.5.
        array[2] = array[0] - array[1] * (1.0 + AppConfig.getInstance().getDoubleSafe("tvaNoi"));
        return array;
    }
    
    /**
     * Inserts the day header, then one festive date per distinct product and one entry per item,
     * all committed together. Returns false when the save failed and was rolled back.
     */
    public final boolean saveDailyTotals(final Vector vector, final Timestamp timestamp, final int n, final double n2, final double n3, final double n4) {
        try {
            final FestiveDao festiveDao = this.getFestiveDao();
            festiveDao.insertFestive.setInt(1, n);
            festiveDao.insertFestive.setTimestamp(2, timestamp);
            festiveDao.insertFestive.setDouble(3, n2);
            festiveDao.insertFestive.setDouble(4, n3);
            festiveDao.insertFestive.setDouble(5, n4);
            festiveDao.insertFestive.execute();
            // getLastId, called right after the insert, yields the new festive's id, and every
            // festive date below is attached to it.
            final int id = this.sessionManager.acquireConnection().getLastId();
            // Maps each product id to its festive date id, so repeated products share one date:
            // two items for product 5 make one date and two entries.
            final Hashtable hashtable = new Hashtable();
            for (int i = 0; i < vector.size(); ++i) {
                final FestiveItem obj = (FestiveItem)vector.elementAt(i);
                final Integer existing;
                int intValue;
                if ((existing = (Integer)hashtable.get(obj.productId)) != null) {
                    intValue = existing;
                }
                else {
                    // The price stored on the date is the item's quantity field, which matches how
                    // getFestiveItems reads pret_festiv back.
                    this.getFestiveDao().addFestiveDate(id, obj.productId, obj.quantity);
                    intValue = this.sessionManager.acquireConnection().getLastId();
                    hashtable.put(obj.productId, intValue);
                }
                // The entry's quantity is the item's unitPrice field.
                this.getFestiveDao().addFestiveEntry(obj.categoryId, obj.unitPrice, intValue);
            }
            this.sessionManager.commit();
            return true;
        }
        catch (SQLException ex) {
            AppLogger.logException(this, ex);
            this.sessionManager.rollbackQuietly();
            return false;
        }
        finally {
            this.sessionManager.release();
        }
    }
}
