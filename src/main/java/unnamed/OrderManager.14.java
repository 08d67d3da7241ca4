package unnamed;
import com.j256.ormlite.logger.LoggerFactory$1;
import java.awt.Component;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.restaurant.store.cl.ClDaoImpl;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.COMANDA_TYPE;
import ro.ixsanix.stocks.db.StocksDao;

public class OrderManager extends NotifyingService implements StockDocumentOperations, TransferOperations,
        StockPeriodOperations, DocumentLookup, OperationTypeSource, RecipeTextSource, FrontOfficeUserSource,
        OrderClosingOperations, UserRemovalCheck, ProductRemovalOperations, ReportTypeSource,
        DocumentStatusCheck, StockDayClosing, OrderNotePrinting, DocumentNumbering {

    private static OrderManager instance = null;

    public StockLogic stockLogic;
    public PriceManager dao2;
    public EcrPrinter cashDao;
    public EcrPrinter settings;
    public Vector<Integer> selectedIds = new Vector<Integer>();
    public boolean filterEnabled = false;
    DisplayState displayState;
    public ProductCatalog catalog;
    public TransactionManager transactionManager;
    public ServiceRegistry registry;
    private Hashtable<Integer, Double> valueCache = new Hashtable<>();

    /**
     * Inserts a document and returns its generated id
     */
    @Override
    public final int insertOrder(int storeCode, Timestamp date, String user) throws SQLException {
        ClDaoImpl tmp = getClDao();
        tmp.insertDocumentPriceChange.setTimestamp(1, date);
        tmp.insertDocumentPriceChange.setString(2, user);
        tmp.insertDocumentPriceChange.setInt(3, storeCode);
        tmp.insertDocumentPriceChange.setInt(4, 1);
        tmp.insertDocumentPriceChange.execute();
        // The id is read from the same statement holder right after execute, so no other insert
        // may run on it in between.
        return transactionManager.getStatement().lastId();
    }

    /**
     * Inserts a transfer document and returns its generated id
     */
    @Override
    public final int insertMovement(int code, Timestamp date, String user) throws SQLException {
        ClDaoImpl tmp = getClDao();
        tmp.insertDocumentTransfer.setTimestamp(1, date);
        tmp.insertDocumentTransfer.setString(2, user);
        tmp.insertDocumentTransfer.setInt(3, code);
        tmp.insertDocumentTransfer.execute();
        return transactionManager.getStatement().lastId();
    }

    @Override
    public final void effectuateTransfer(int code, Timestamp date, String user) throws SQLException {
        // The transfer's status field is looked up with type 7, which is the Transfer operation
        // type, and is then used for both the update and the status change.
        int field = getStatusField(7, code);
        getClDao().updateDocument(field, date, user, true, COMANDA_TYPE.EFECTUAT);
        getClDao().setDocumentStatus(field);
    }

    @Override
    public final boolean isAvailable(int type, int code) {
        // status[0] decides availability and status[1] is the field used by getStatusField. Only
        // the value 3 in the first slot makes a document unavailable.
        int[] status = getClDao().getDocumentStatus(type, code);
        if (status[0] == 3) {
            return false;
        }
        return true;
    }

    @Override
    public final boolean isBeforeLastClosing(Timestamp time) throws SQLException {
        Timestamp last = getClDao().findLastDocumentTime();
        if (last != null) {
            if (last.compareTo(time) < 0) {
                return true;
            }
            return false;
        }
        return true;
    }

    public final int getStatusField(int type, int order) {
        int[] status = getClDao().getDocumentStatus(type, order);
        return status[1];
    }

    @Override
    public final void closeStockDay(Timestamp time) {
        StockLogic.getInstance().closeDay(time);
        StockLogic.getInstance().reconcileDay(time);
    }

    /**
     * Returns the document with the given id, or null
     */
    @Override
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
            transactionManager.close();
        }

        return doc;
    }

    // each operation type is mapped to its own band of milliseconds
    @Override
    public final Timestamp getDateForType(int type, Timestamp current) {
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
                transactionManager.close();
            }

            // Starting from startDay means an empty band yields start + 1, never start itself.
            Timestamp max = startDay;

            for (int i = 0; i < v.size(); i++) {
                ClOrder ord = (ClOrder) v.elementAt(i);
                if (ord.time.compareTo(max) > 0) {
                    max = ord.time;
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

    @Override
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

    @Override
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
        if (PosSettings.getInstance().productieAlert) {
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
                        ItemKey2 el = (ItemKey2) iter1.next();
                        alert += "<li>" + el.key;
                    }

                    LoggerFactory$1.htmlOkFocusEaterDialog(MainApp.mainFrame, alert, sect.getName());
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
            transactionManager.close();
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
        return AuthService.getInstance().getUsersByGroup("group_fo_users");
    }

    @Override
    public final boolean isDone(int table, int firstTable) throws SQLException {
        Order2 ord = findOrder2(table);
        updateOrderUser(firstTable, ord);
        if (!PosSettings.getInstance().bonFiscalAtNota) {
            if (canSettle(ord)) {
                printFiscalSeparated(ord, true);
            } else {
                LoggerFactory$1.errorDialog(MainApp.mainFrame, InterfaceStrings.casaMarcatUnModPlata, InterfaceStrings.nuPotContinua);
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
        printOrderLines(order, seat, PosSettings.getInstance().remizaAutomata, null, false, -1);
        if (PosSettings.getInstance().bonFiscalAtNota) {
            if (canSettle(order)) {
                printFiscalSeparated(order, true);
            } else {
                LoggerFactory$1.errorDialog(MainApp.mainFrame, InterfaceStrings.casaMarcatUnModPlata, InterfaceStrings.nuPotContinua);
                return false;
            }
        }
        return true;
    }

    public static Vector getActiveFoUsers() {
        Vector users = AuthService.getInstance().getUsersByGroup("group_fo_users");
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
        return AuthService.getInstance().getUsersByGroup("group_bo_users");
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
            this.transactionManager.close();
            return v;
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return new Vector();
        }
    }

    @Override
    public final String getLabel3(UserRecord user) {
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
            Option2 ht = getLocationByNameSafe(name);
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
            this.transactionManager.close();
        }
    }

    @Override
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
            this.transactionManager.close();
        }
        return ok;
    }

    public final int removeItemInternal(int standaloneId, int bonRowId, boolean unit, boolean isKg, Component parent) throws SQLException {
        Vector vRem = new Vector();

        // The new recipe is created before the finished-product rows are deleted. Its id is
        // returned and also receives the weight row when isKg is set.
        int recipeId = getRestProductsDao().addRecipeProduct(bonRowId, "", true);

        StocksDao stocksDao = stockLogic.getStocksDao();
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

    public final Vector<ClientInfo3> getRawList() {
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
            transactionManager.close();
        }
        return rz;
    }

    public final ClientInfo3 findEntry2(int id) {
        ClientInfo3 obj = null;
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
            transactionManager.close();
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
            chid = transactionManager.getStatement().lastId();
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
            this.transactionManager.close();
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
            this.transactionManager.close();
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
            this.transactionManager.close();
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
            transactionManager.close();
        }
        return v;
    }

    public final Vector<RecipeNode> getProductEntries(int menuId, int optionId) {
        Vector<RecipeNode> v;
        try {
            v = getClDao().findMenuOptionItems(menuId, optionId);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            v = new Vector<RecipeNode>();
        } finally {
            try {
                if (false) {
                    throw (SQLException) null;
                }
                transactionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            transactionManager.close();
        }
        return v;
    }

    /**
     * Same as getProductEntries, but with categories expanded to contain every item
     */
    public final Vector<RecipeNode> getExpandedProducts(int menuId, int categoryId) {
        try {
            Vector<RecipeNode> v = getClDao().findMenuOptionItems(menuId, categoryId);
            Vector<RecipeNode> strip = new Vector<RecipeNode>();
            for (int i = 0; i < v.size(); i++) {
                RecipeNode detail = (RecipeNode) v.elementAt(i);
                // A positive maxQuantity holds a category id, and that entry is replaced by one
                // row per product in the category, priced through CostCalculator. Otherwise
                // minQuantity holds a product id, and the row is kept only when that product is
                // cached and has status 1.
                if (detail.maxQuantity > 0) {
                    Categorie cat = catalog.loadCategoryById(detail.maxQuantity);
                    Vector prods = catalog.loadProductsInCategory(cat);
                    for (int k = 0; k < prods.size(); k++) {
                        Product pro = (Product) prods.elementAt(k);
                        RecipeNode nou = new RecipeNode();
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
            // The result is sorted with LabelComparator2 after expansion, so expanded products are
            // interleaved with plain entries.
            Collections.sort(strip, new LabelComparator2());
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
            transactionManager.close();
        }
        return new Vector<RecipeNode>();
    }

    public final Vector<ProductItem2> getOptions(int menuId) {
        Vector<ProductItem2> v = new Vector<ProductItem2>();
        try {
            ResultSet rs;
            getClDao().selectOptionNamesForMenu.setInt(1, menuId);
            rs = getClDao().selectOptionNamesForMenu.executeQuery();
            while (rs.next()) {
                ProductItem2 val = new ProductItem2();
                val.productId = rs.getInt("id_optiune");
                val.productName = rs.getString("optiune");
                v.add(val);
            }
            rs.close();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            v = new Vector<ProductItem2>();
        } finally {
            try {
                if (false) {
                    throw (SQLException) null;
                }
                transactionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            transactionManager.close();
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
            this.transactionManager.close();
        }
    }

}
