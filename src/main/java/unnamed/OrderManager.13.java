package unnamed;
import com.j256.ormlite.logger.LoggerFactory$1;
import java.awt.Component;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import ro.ixsanix.contabilitate.Nir;
import ro.ixsanix.contabilitate.NirEntryFull;
import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.store.cl.ClDaoImpl;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.db.StocksDao;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

/**
 * Business logic for creating and manipulating orders.
 */
public class OrderManager extends ListenerRegistry
        implements IdQuery,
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
        Closeable, TimerValidator, OrderRepository {
    private static OrderManager instance = null;
    public static double defaultMargin = 0.0;
    public EcrPrinter settings;
    public StockLogic stockLogic;
    private NirManager dao;
    public PromotionCalculator cashDevice;
    Collection mailRecipients;
    public CollectionConsumer documentLogic;
    private AuthService authService;
    public ProductCatalog catalog;
    public DatabaseManager transactionManager;
    public Vector<WeightListener> weightListeners = new Vector<>();
    public Vector<CallEventListener> callEventListeners = new Vector<>();
    private Hashtable productIndexCache = new Hashtable<>();
    private Hashtable recipeIndexCache = new Hashtable<>();
    public Hashtable<String, List<Integer>> idListsByKey = new Hashtable<>();
    private Hashtable<Integer, Double> stockPrices = new Hashtable<>();
    private Vector<UpdateListener> updateListeners = new Vector<>();

    public final boolean updateProduction(int productionId, int targetId, Timestamp date, Timestamp newDate,
                                          Vector lines, Component parent) {
        try {
            // A production that is not available for change is rejected, rolled back and released
            // before any line is deleted.
            if (!isAvailable(5, productionId)) {
                LoggerFactory$1.errorDialog(parent, "Nu puteti modifica aceasta productie", DialogTitles.nuPotContinua);
                transactionManager.rollback();
                transactionManager.release();
                return false;
            }
            // Old lines are removed before the new ones are inserted so the production ends with
            // exactly the given lines.
            getClDao().deleteLines(productionId);
            // The date is recomputed only when the day changes; moving within the same day keeps
            // the requested time.
            if (!DateUtils.isSameDay(date, newDate)) {
                newDate = getDateForType(5, newDate);
            }
            // Both the old and the new day are closed so stock for each day reflects the move.
            closeStockDay(date);
            closeStockDay(newDate);
            ClDaoImpl clDao = getClDao();
            clDao.updateProductie.setInt(1, targetId);
            clDao.updateProductie.setTimestamp(2, newDate);
            clDao.updateProductie.setInt(3, productionId);
            clDao.updateProductie.execute();
            insertProductionLines(lines, productionId);
            String info = "Productie " + productionId;
            int fieldKey = getStatusField(5, productionId);
            getClDao().updateDocument(fieldKey, newDate, info, true, StockLogic.COMANDA_TYPE.EFECTUAT);
            getClDao().setDocumentStatus(fieldKey);
            // The commit happens only after the document status is updated, so a failure in any
            // earlier step rolls back the whole change.
            transactionManager.commit();
            LoggerFactory$1.okDialog(parent, "Operatie efectuata", DialogTitles.succes);
        } catch (SQLException exc) {
            AppLogger.error(this, exc);
            try {
                transactionManager.rollback();
                return false;
            } catch (SQLException ex) {
                AppLogger.error(this, ex);
                return false;
            }
        } finally {
            transactionManager.release();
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
            clDao.selectIdByKey.setInt(1, index);
            ResultSet set = clDao.selectIdByKey.executeQuery();
            if (set.next()) {
                id = set.getInt(1);
            }
            set.close();
            return id;
        } catch (SQLException exc) {
            AppLogger.error(this, exc);
            return -1;
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException ex) {
                AppLogger.error(this, ex);
            }
            transactionManager.release();
        }
    }

    public final boolean transferItems(Vector<OrderLine> items, Order2 order, int invoiceId, int warehouseId) {
        try {
            Vector lines = new Vector<>();
            for (OrderLine item : items) {
                LineItem3 line = new LineItem3();
                double quantity = item.quantity;
                // Each line value is quantity times the item cost at the moment of transfer.
                double cost = getItemCost(item.itemId);
                line.quantity = quantity;
                line.name = item.name;
                line.value = quantity * cost;
                line.productId = getRowCount(item.itemId);
                lines.add(line);
            }
            insertProduction(lines, invoiceId, DateUtils.now());
            Vector entries = buildStockEntries(lines, authService.findUser(order.user));
            // The document total is the sum of quantity times unit price over the expanded stock
            // entries, not over the original lines.
            double total = 0.0;
            for (int i = 0; i < entries.size(); i++) {
                StockEntry entry = (StockEntry) entries.elementAt(i);
                total += entry.quantity * entry.unitPrice;
            }
            // A new internal consumption number is taken for every transfer, even if a later step
            // rolls back.
            int number = DocumentNumbering.getInstance().nextNumber(DocumentType.BON_CONSUM_INTERN.key,
                    DocumentType.BON_CONSUM_INTERN.nume);
            stockLogic.addConsumptionDocument(warehouseId, DateUtils.now(), entries, true, total, number, "Transfer");
            finalizeOrder(order, null, "", null, false);
            transactionManager.commit();
        } catch (SQLException exc) {
            AppLogger.error(this, exc);
            try {
                transactionManager.rollback();
                return false;
            } catch (SQLException ex) {
                // The first exception is logged again here, not the rollback failure.
                AppLogger.error(this, exc);
                return false;
            }
        } finally {
            transactionManager.release();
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

            } catch (MissingItemsException ex) {
            } catch (StackOverflowError warn) {
                warn.getMessage();
                AppLogger.warning(this, "Produsul " + name + " are reteta incorecta ( recursiva )");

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
            pp.recipeId = reteta_id;
            try {
                Vector v2 = new Vector();
                double price = computeRecipeCostRecursive(
                        reteta_id,
                        new MissingItemsException(),
                        v2);

                pp.cost = price;
                Categorie cat =
                        catalog.findCategorie(product.getIdCategorie());

                double discV = TvaManager.getInstance().getTva(cat.getIdTva()).getCota();
                pp.vatRate = discV;

                // Markup percent over cost excluding VAT, e.g. sale price 121, VAT rate 0.21 and
                // cost 50 give 121/(1.21*50) = 2, so 100 percent. A zero cost divides by zero and
                // yields infinity or NaN.
                double valV = (((markup / ((discV + 1.0D) * price)) - 1.0D) * 100.0D);

                pp.priceRatio = (markup / ((discV + 1.0D) * price));
                pp.markupPercent = valV;
                // Margin is the net sale price minus cost; with the numbers above 100 - 50 = 50.
                pp.margin = (markup / (1 + discV) - price);
                pp.hasCost = true;
            } catch (MissingItemsException ex) {
            } catch (StackOverflowError warn) {
                warn.getMessage();
                AppLogger.warning(this, "Produsul " + product.getName() + " are reteta incorecta ( recursiva )");
            }
        } else {
            int id_stock_key =
                    getInstance().getCachedStockId(id_produs);
            if (id_stock_key > 0) {
                pp.cost = stockLogic.getAveragePrice(id_stock_key);
                pp.hasCost = true;
            }
        }

        pp.applyPrice(markup);

        return pp;
    }

    /**
     * Builds pricing for every product, sorted by name ignoring case. An SQL error stops the loop,
     * so only the products priced before it are returned.
     */
    public final Vector getProductPrices() {
        Vector prices = new Vector();
        Vector products =
                catalog.getProducts(0);
        try {
            for (int i = 0; i < products.size(); i++) {
                ProductPricing pp =
                        buildProductPrice((Product) products.elementAt(i));
                prices.add(pp);
            }
        } catch (SQLException exc) {
            AppLogger.error(this, exc);
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException ex) {
                AppLogger.error(this, ex);
            }
            transactionManager.release();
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
            LineItem3 item =
                    (LineItem3) lines.elementAt(i);
            Vector stock =
                    listStockLines(item.productId,
                            user.firmId);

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
        double cant = cr.quantity * qty;
        String denumire = cr.name;

        /**
         * If the stock id is defined, this is easy ( add quantity ), otherwise expand the inner recipe
         */
        int id_stock_key = cr.stockId;
        if (id_stock_key > 0) {
            StockEntry sr =
                    (StockEntry) tmp.get(id_stock_key);
            if (sr == null) {
                sr = new StockEntry();
                sr.quantity = cant;
                sr.name = denumire;
                sr.stockId = id_stock_key;
                tmp.put(id_stock_key, sr);
            } else {
                sr.quantity += cant;
            }
        } else {
            int inner_reteta = cr.recipeId;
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
                (Date) hints.get(LabelConstants.FROM_DATE);
        Date end =
                (Date) hints.get(LabelConstants.TO_DATE);
        try {


            return getClDao().findDocumentsByPeriod(
                    new Timestamp(
                            start.getTime()),
                    new Timestamp(end.getTime()),
                    type);
        } catch (SQLException exc) {
            AppLogger.error(this,
                    exc);
            return new Vector();
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException ex) {
                AppLogger.error(this, ex);
            }
            transactionManager.release();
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
            if (comanda.nirId != 0) {
                NirManager nirManager = NirManager.getInstance();
                Timestamp date = comanda.date;
                String info = comanda.description;
                boolean stockLess = comanda.stockLess;
                StockLogic.COMANDA_TYPE type = comanda.type;
                boolean applied = false;
                Nir nir = nirManager.getNir(comanda.nirId);
                if (nir != null) {
                    int idFactura = nir.getIdFactura();
                    // Transfer-based invoices are skipped entirely; their stock effect is applied
                    // through the transfer branch instead.
                    if (!nirManager.getFacturiDao().findById(idFactura).isTransferBased()) {
                        for (NirEntryFull entry : nirManager.getEntries(
                                nirManager.getNirDao().findByFactura(idFactura).getId())) {
                            double cant = entry.getCant();
                            // ppuc and ppuvtva become line totals here (unit price times
                            // quantity), while addToStock also receives the unit price and
                            // quantity separately.
                            double ppuc = entry.getPpuc() * cant;
                            double ppuvtva = entry.getPpuvtva() * cant;
                            Stock stock = nirManager.stockLogic.getStock(entry.getIngredientId());
                            if (stock.isDescarcaStoc()) {
                                if (nirManager.recalculatesAverageCost()) {
                                    int stock_key = entry.getIngredientId();
                                    StocksDao sDao = nirManager.stockLogic.getDao();
                                    // Cumulative cost rows from the document date onward are
                                    // dropped first so the loop below can rebuild them without
                                    // counting old totals twice.
                                    sDao.deleteStockCmpFrom.setInt(1, stock_key);
                                    sDao.deleteStockCmpFrom.setTimestamp(2, date);
                                    sDao.deleteStockCmpFrom.execute();
                                    Hashtable tmp = new Hashtable();
                                    tmp.put(LabelConstants.FROM_DATE, date);
                                    tmp.put(LabelConstants.TO_DATE, DateUtils.endOfDay());
                                    tmp.put("id_stock_key", stock_key);
                                    tmp.put("facturi_furnizor_key", -1);

                                    Vector toRecalc = nirManager.findMovements(tmp, 2, false);

                                    // Movements must be in key order before accumulating, because
                                    // each tally builds on the totals left by the previous one.
                                    Collections.sort(toRecalc, new EntryKeyComparator());

                                    for (DocumentRow p2 : (Vector<DocumentRow>) toRecalc) {
                                        Timestamp dropDate = p2.date;
                                        double q = p2.quantity;
                                        double pret = p2.value;
                                        StockLogic logic = nirManager.stockLogic;

                                        Tally tally = new Tally();

                                        // The first stored cumulative row at or for this date
                                        // seeds the running tally; with none found a fresh Tally
                                        // starting at zero quantity and value is used.
                                        Vector t =
                                                logic.getDao().findStockCmp(stock_key, dropDate);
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
                                        updateDao.updateStockCmp.setInt(3, tally.id);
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
                                nirManager.stockLogic.addToStock(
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
                return recordSales(order, comanda, StockSettings.getInstance().descarcaAllSales, comanda.type);
            }
            if (comanda.transferId != 0) {
                StockLogic logic = stockLogic;
                int transferId = comanda.transferId;
                StocksDao sDao = logic.getDao();
                LotRecord lot = null;
                sDao.selectTransfer.setInt(1, transferId);
                ResultSet set = sDao.selectTransfer.executeQuery();
                if (set.next()) {
                    lot = StocksDao.readTransfer(set);
                }
                set.close();
                // An unknown transfer or adjustment id returns false before any stock is touched.
                if (lot == null) {
                    return false;
                }
                Vector rows = logic.getTransferLines(transferId);
                AmountHolder totalPrice = new AmountHolder();
                logic.applyTransfer(rows, lot.sourceId, lot.destinationId, comanda.date, totalPrice,
                        comanda.description, comanda.stockLess, lot.lotId, comanda.type, transferId);
                logic.getDao().updateTransferValue(transferId, totalPrice.amount);
                return true;
            }
            if (comanda.adjustmentId != 0) {
                StockLogic logic = stockLogic;
                int adjustmentId = comanda.adjustmentId;
                StocksDao sDao = logic.getDao();
                AdjustmentRecord record = null;
                sDao.selectAdjustment.setInt(1, adjustmentId);
                ResultSet set = sDao.selectAdjustment.executeQuery();
                if (set.next()) {
                    record = StocksDao.readAdjustment(set);
                }
                set.close();
                if (record == null) {
                    return false;
                }
                Vector rows = logic.getAdjustmentLines(adjustmentId);
                AmountHolder totalPrice = new AmountHolder();
                logic.applyAdjustment(rows, record.warehouseId, comanda.date, comanda.description,
                        comanda.stockLess, totalPrice, comanda.type, record.refId);
                StocksDao updateDao = logic.getDao();
                updateDao.updateAdjustmentValue.setDouble(1, totalPrice.amount);
                updateDao.updateAdjustmentValue.setInt(2, adjustmentId);
                updateDao.updateAdjustmentValue.execute();
                return true;
            }
            if (comanda.movementId != 0) {
                return recordStockMovements(comanda.movementId, comanda.description, comanda.date,
                        comanda.stockLess, comanda.type);
            }
            if (comanda.invoiceId != 0) {
                return InvoiceLogic.getInstance().processInvoiceLines(comanda.invoiceId, comanda.date,
                        comanda.description, comanda.stockLess, comanda.type);
            }
            if (comanda.entryId != 0) {
                DatedEntry p = stockLogic.getDatedEntry(comanda.entryId);

                Vector toRecalc = stockLogic.getDao().findEntries(p.stockId, -1);

                stockLogic.recalculate(toRecalc, p.date, p.quantity, comanda.description, comanda.stockLess,
                        comanda.type, p.stockId);
                return true;
            }
            if (comanda.priceChangeId != 0) {
                PriceManager.getInstance().applyPriceChanges(comanda.priceChangeId, comanda.type);
            }
            return false;
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    /**
     * Document insert methods return the last generated id of the current session, so they must
     * run on the same session as the insert with no other insert in between.
     */
    @Override
    public final int addEntryGetId(int type,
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

        return transactionManager.getSession().getLastInsertId();
    }

  
    @Override
    public final void updateEntry(int id, Timestamp date, String info, boolean status, StockLogic.COMANDA_TYPE commandType)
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

        return transactionManager.getSession().getLastInsertId();
    }

  
    @Override
    public final void replaceEntry(int id, Timestamp date, String info, boolean status, StockLogic.COMANDA_TYPE commandType)
            throws SQLException {

        int fieldKey = getStatusField(8, id);

        getClDao().updateDocument(
                fieldKey, date, info, status, commandType);
        getClDao().setDocumentStatus(fieldKey);
    }

    @Override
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

        return transactionManager.getSession().getLastInsertId();
    }

    @Override
    public final void storeEntry(int type, Timestamp date, String info, boolean stockLess)
            throws SQLException {

        // The document number passed in is used as the id for the status-field lookup.
        int key = getStatusField(4, type);

        getClDao().updateDocument(key, date, info, stockLess, StockLogic.COMANDA_TYPE.EFECTUAT);
        getClDao().setDocumentStatus(key);
    }

   
    @Override
    public final int addRangedEntry(int type, Timestamp date, String info, boolean stockLess)
            throws SQLException {

        ClDaoImpl clDao = getClDao();
        clDao.insertDocumentCorectie.setTimestamp(1, date);
        clDao.insertDocumentCorectie.setString(2, info);
        clDao.insertDocumentCorectie.setInt(3, type);
        clDao.insertDocumentCorectie.setInt(4, stockLess ? 1 : 0);
        clDao.insertDocumentCorectie.execute();

        return transactionManager.getSession().getLastInsertId();
    }

   
    @Override
    public final void replaceRangedEntry(int type, Timestamp date, String info, boolean stockLess)
            throws SQLException {

        int key = getStatusField(9, type);

        getClDao().updateDocument(key, date, info, stockLess, StockLogic.COMANDA_TYPE.EFECTUAT);
        getClDao().setDocumentStatus(key);
    }

   
}
