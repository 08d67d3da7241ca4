package unnamed;
import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Vector;

import org.mortbay.http.SocketListener;
import org.mortbay.jetty.Server;
import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.restaurant.store.cl.ClDaoImpl;
import ro.ixsanix.restaurant.store.cl.RestProductsImpl;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic$COMANDA_TYPE;
import ro.prinezo.utils.noarch.Validators;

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
public class OrderManager extends ListenerRegistry implements IdQuery, CallEventListener, WeightListener, WarehouseQuery, TableModelApi, ItemRepository,
        UserLabelProvider, PriceCalculator2, ChangeLog,
        OrderFilter, Cacheable, RowSource, Closeable, TimerValidator, OrderRepository {

    /** Singleton instance of the OrderManager. */
    private static OrderManager instance = null;

    public static double defaultMargin = 0;

    public EcrDriver2 driver;

    /** Logic layer handling stock (warehouse) operations. */
    public StockLogic stockLogic;

    /** Data access object used for stock unit costs. */
    private NirManager dao;

    public EcrPrinter settings;

    /** Service used to record user activity. */
    private AuthService activityLog;

    /** Product catalog manager handling sections, categories, and products. */
    public ProductCatalog catalog;

    /** Embedded Jetty HTTP server. */
    private Server httpServer;

    /** Transaction manager providing commit, rollback and release of the connection. */
    public DatabaseManager transactionManager;

    public Vector<WeightListener> listeners3 = new Vector<WeightListener>();

    public Vector<CallEventListener> listeners2 = new Vector<CallEventListener>();

    private Hashtable<Integer, Double> priceCache = new Hashtable();

    public MessageHandler restProducts;

    private static String buildMenuPage(String categorie, Vector prodList) {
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
            ret = stockLogic.findStockLot(id);
        }

        return ret;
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
            Order2 orderDest = getFirstOrder(dest);
            Order2 orderSrc = getFirstOrder(st);

            if (orderDest == null) {
                orderDest = createOrder(dest.id.intValue(), orderSrc.user, false);
            }

            PromoItem nirs = createSaleLine(catalog.getCachedProduct(nirItem.type), qty, nirItem.unitPrice, orderDest.id, nirItem.vatId, nirItem.notes, nirItem.servingId, nirItem.preparationId, nirItem.lineGroup, resolveOrderTable(nirItem));
            saveSale(nirs, orderDest.user, -1);

            adjustOrderStock(nirItem, orderSrc.user, "Transfer", qty, false);

            String message = "Transfer " + nirs.productName + " " + AppUtils.formatCurrency(qty) + " de la " + st + " la " + dest;
            int des = orderDest.user;
            AuthService.getInstance().updateLastActivity(des);
            activityLog.logActivity(des, message);

            transactionManager.commit();

            ObjectEventDispatcher.getInstance().notifyObjectListeners(1004, buildNodeMap(message, new String[0]));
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
            transactionManager.release();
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

            PromoItem item = createSaleLine(catalog.getCachedProduct(nirItem.type), qty, nirItem.unitPrice, order.id, nirItem.vatId, nirItem.notes, nirItem.servingId, nirItem.preparationId, nrDiv, resolveOrderTable(nirItem));

            saveSale(item, order.user, -1);

            insertSaleLines(item, nrDiv);
            adjustOrderStock(nirItem, order.user, "Separa produse ", qty, false);

            activityLog.logActivity(order.user, "Separa produse " + item.productName + " " + AppUtils.formatCurrency(qty));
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
            transactionManager.release();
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
        httpServer.start();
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
                Sectie sect = (Sectie) sectiiVisible.elementAt(item);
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
                ClientInfo3 meniu = (ClientInfo3) menus.elementAt(item);
                String numeMeniu = DiskLogic.sanitizeForXml(meniu.firstName);
                bufferVar.append("<meniu label=\"" + numeMeniu + "\" id_meniu=\"" + meniu.clientId + "\">\n");

                Vector meniuOp = getOptions(meniu.clientId);
                for (int mo = 0; mo < meniuOp.size(); mo++) {
                    ProductItem2 newM = (ProductItem2) meniuOp.elementAt(mo);
                    String numeOp = DiskLogic.sanitizeForXml(newM.productName);
                    bufferVar.append("<meniu_optiune label=\"" + numeOp + "\" id_meniu_optiune=\"" + newM.productId + "\" id_meniu=\"" + meniu.clientId
                            + "\">\n");

                    Vector menProds = getExpandedProducts(meniu.clientId, newM.productId);
                    for (int mp = 0; mp < menProds.size(); mp++) {
                        PromotionDetails mp1 = (PromotionDetails) menProds.elementAt(mp);
                        double cant = mp1.minQuantity;
                        double price = mp1.price;
                        String code = DiskLogic.sanitizeForXml(mp1.code);
                        bufferVar.append("<meniu_optiune_produs id_meniu=\"" + meniu.clientId + "\" nume_produs=\"" + code + "\" " + "id_product=\""
                                + mp1.minItems + "\" " + "id_optiune_produs=\"" + mp1.priority + "\" id_meniu_optiune=\"" + newM.productId + "\" " + "pret=\""
                                + AppUtils.formatFixed(price) + "\" " + "cantitate=\"" + AppUtils.formatFixed(cant) + "\" />\n");
                    }

                    bufferVar.append("</meniu_optiune>\n");
                }
                bufferVar.append("</meniu>\n");
            }

            Vector locatii = findLocations(-1);
            for (int i = 0; i < locatii.size(); i++) {
                Option2 lc = (Option2) locatii.elementAt(i);
                if (meniuFilter.accept(lc)) {
                    bufferVar.append("<location id=\"" + lc.id + "\" label=\"" + DiskLogic.escapeXml(lc.name) + "\"/>\n");
                }
            }

            Vector mese = listOpenTables();
            for (int i = 0; i < mese.size(); i++) {
                RestaurantTable t = (RestaurantTable) mese.elementAt(i);
                if (sectionFilter.accepts(t)) {
                    bufferVar.append("<table id=\"" + t.id + "\" label=\"" + DiskLogic.escapeXml(t.label) + "\" locatie=\""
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

            String modaliSubLine = "<infos " + "licensing_cui=\"" + DiskLogic.escapeXml(PosSettings.getInstance().cui) + "\" " + "licensing_dbid=\"" + DiskLogic.escapeXml(PosSettings.getInstance().bdId) + "\" " + "licensing_brand=\"" + DiskLogic.escapeXml(PosSettings.getInstance().brand) + "\" " + "licensing_majorversion=\"" + ConnectionFactory.getInstance().getMajorVersion() + "\" " + "licensing_client=\"" + DiskLogic.escapeXml(PosSettings.getInstance().clientName) + "\" " + "licensing_societate=\"" + DiskLogic.escapeXml(PosSettings.getInstance().companyName) + "\"" + "/>";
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
            transactionManager.release();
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
            throw sneakyThrow(t);
        }
    }

    private double lookupStockCost(int idPrd, MissingItemsException ex) {
        double pret = dao.getUnitCost(idPrd, PosSettings.getInstance().calculPretUseCurrentLot);
        if (PosSettings.getInstance().calculPretUseCurrentLot) {
            priceCache.put(idPrd, pret);
        }
        if (pret == -1) {
            String label = stockLogic.findStockItem(idPrd).getLabel();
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

    private int insertProduction(Vector<LineItem3> items, int idPrincipal, Timestamp d) throws SQLException {
        d = getDateForType(5, d);
        ClDaoImpl clDao = getClDao();
        clDao.insertProductionStmt.setInt(1, idPrincipal);
        clDao.insertProductionStmt.setTimestamp(2, d);
        clDao.insertProductionStmt.execute();

        int prodid = transactionManager.getSession().lastInsertId();
        insertProductionLines(items, prodid);

        String explication = "Productie " + prodid;

        ClDaoImpl docDao = getClDao();
        docDao.insertProductionDocStmt.setTimestamp(1, d);
        docDao.insertProductionDocStmt.setString(2, explication);
        docDao.insertProductionDocStmt.setInt(3, prodid);
        docDao.insertProductionDocStmt.execute();

        transactionManager.getSession().lastInsertId();

        return prodid;
    }

    public final int createProduction(Vector<LineItem3> items, int idPrincipal, Timestamp d) {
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
            transactionManager.release();
        }
    }

    private void insertProductionLines(Vector<LineItem3> items, int idm) throws SQLException {
        for (int i = 0; i < items.size(); i++) {
            LineItem3 pr = (LineItem3) items.elementAt(i);
            ClDaoImpl clDao = getClDao();
            clDao.insertProductionLineStmt.setInt(1, idm);
            clDao.insertProductionLineStmt.setInt(2, pr.productId);
            clDao.insertProductionLineStmt.setDouble(3, pr.quantity);
            clDao.insertProductionLineStmt.execute();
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
            transactionManager.release();
        }
    }

    /**
     * Records every line of a production document in the stock journal, creating the
     * prepared stock item of a product when it does not exist yet.
     */
    private boolean updateEntry(int idm, String _observ, Timestamp _timesSaved, boolean manageStoc, StockLogic$COMANDA_TYPE cid) throws SQLException {
        ClDaoImpl clDao = getClDao();
        SelectionHolder sf = null;
        clDao.findProductionStmt.setInt(1, idm);
        ResultSet rs = clDao.findProductionStmt.executeQuery();
        if (rs.next()) {
            sf = new SelectionHolder();
            rs.getTimestamp("dateadd");
            rs.getInt("id");
            sf.position = rs.getInt("id_magazie");
        }
        rs.close();
        Vector fabrore = getClDao().findFabricareItems(idm);
        for (int i = 0; i < fabrore.size(); i++) {
            LineItem3 item = (LineItem3) fabrore.elementAt(i);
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
            int id_comanda = item.orderId;
            int idPreparat = findPreparedProductId(idprodbarcode);
            if (idPreparat == -1) {
                stockLogic.createStockItem(invCode, UnitsManager.getInstance().findByName("buc").id, 0, 0, true);
                idPreparat = transactionManager.getSession().lastInsertId();
                ClDaoImpl preparedDao = getClDao();
                preparedDao.insertPreparedStmt.setInt(1, idprodbarcode);
                preparedDao.insertPreparedStmt.setInt(2, idPreparat);
                preparedDao.insertPreparedStmt.execute();
            }
            stockLogic.addJournalEntry(idPreparat, idgest, 5, _observ, _timesSaved, __price, pt, pt * __price, pt * pretWithTva, invCode, _observatii, manageStoc, cid, 0, id_comanda, nrdoc);
        }
        return true;
    }

}
