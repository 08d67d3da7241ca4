package unnamed;
import com.j256.ormlite.logger.LoggerFactory$1;
import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeException;
import net.sourceforge.barbecue.BarcodeFactory;
import net.sourceforge.barbecue.BarcodeImageHandler;
import net.sourceforge.barbecue.linear.ean.EAN13Barcode;
import net.sourceforge.barbecue.output.OutputException;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.nomenclatura.db.CategoriesImpl;
import ro.ixsanix.restaurant.store.cl.ClDaoImpl;
import ro.ixsanix.restaurant.store.cl.TablesImpl;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.tva.Tva;
import ro.prinezo.utils.noarch.Validators;

/*
 * Facade for order and receipt operations.
 */
public class OrderManager extends ListenerRegistry implements IdQuery, CallEventListener, WeightListener, WarehouseQuery, TableModelApi, ItemRepository, UserLabelProvider, PriceCalculator2, ChangeLog, OrderFilter, Cacheable, RowSource, Closeable, TimerValidator, OrderRepository {
    private static OrderManager instance = null;
    public Vector<CallEventListener> listeners2 = new Vector<>();
    private Hashtable<Integer, Double> priceCache = new Hashtable<>();
    public StockLogic stockLogic;
    public ProductCatalog catalog;
    public PluFileWriter orderStore;
    private Vector<EventListener> observerList = new Vector<>();
    private Object lock = new Object();
    public DatabaseManager transactionManager;
    public EcrPrinter settings;
    public EcrPrinter cashDao;
    public PromotionCalculator cashDevice;
    public ProductieController ordersDao;
    public static double defaultMargin = 0.0;

    /**
     * Stores the given lines as the text of an order.
     *
     * @param text    lines to store
     * @param orderId order ID
     */
    @Override
    public final void storeOrderText(final Vector text, final int orderId) {
        // The text is stored, committed and the transaction always ended. On failure it is rolled
        // back and the error is only logged.
        try {
            final String data = AppUtils.listToString(text);
            this.getClDao().replaceStockReferences(this.transactionManager.getStatementHolder().connection, orderId, data);
            this.transactionManager.commit();
        } catch (SQLException e) {
            ErrorLog.logException(this, e);
            try {
                this.transactionManager.rollback();
            } catch (SQLException ex2) {
                ErrorLog.logException(this, ex2);
            }
        } finally {
            this.transactionManager.endTransaction();
        }
    }

    public final void setCurrentOrderId(final int orderId) {
        int currentOrderId;
        if (orderId > 0) {
            final Order2 stModifier = this.findOrder2(orderId);
            // The order only becomes current when it exists and its table is not locked.
            // Otherwise, or for ids of 0 or less, -1 is stored.
            if (stModifier != null && !this.findTable(Integer.valueOf(stModifier.table)).locked) {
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
            if (!Validators.correctInteger(AppConfig.getInstance().getStringWithDefault(cName, null))) {
                AppConfig.getInstance().saveConfig(cName, "-1", false);
            } else {
                AppConfig.getInstance().updateConfigValue(cName, String.valueOf(currentOrderId));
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
            String value = AppConfig.getInstance().getStringWithDefault(cName, null);
            // An invalid or missing stored value is repaired to "-1" and -1 is returned, so
            // callers never see a parse error.
            if (!Validators.correctInteger(value)) {
                AppConfig.getInstance().saveConfig(cName, "-1", false);
            } else {
                retValue = Integer.parseInt(value);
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
            ErrorLog.logException(this, ex);
            try {
                this.transactionManager.rollback();
            } catch (SQLException ex2) {
                ErrorLog.logException(this, ex);
            }
        } finally {
            this.transactionManager.endTransaction();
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
            if (!this.isAvailable(5, orderId)) {
                // The refusal path rolls back and ends the transaction itself, because the
                // finally-free structure here does not do it.
                LoggerFactory$1.errorDialog(parent, "Nu puteti sterge aceasta productie", InterfaceStrings.nuPotContinua);
                this.transactionManager.rollback();
                this.transactionManager.endTransaction();
            } else {
                // Items are deleted before the production header, and the stock day is closed
                // before the commit, so all three changes are committed together.
                this.getClDao().deleteFabricareItemsFor(orderId);
                final ClDaoImpl clDao = this.getClDao();
                clDao.deleteFabricareStatement.setInt(1, orderId);
                clDao.deleteFabricareStatement.execute();
                this.closeStockDay(currentDateTime);
                this.transactionManager.commit();
                this.transactionManager.endTransaction();
                result = true;
            }
        } catch (SQLException e) {
            ErrorLog.logException(this, e);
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
            csvData.append(item.sectionName);
            csvData.append(',');
            csvData.append(item.code);
            csvData.append(',');
            csvData.append(item.productName);
            csvData.append(',');
            csvData.append(AppUtils.formatFixed(item.quantity));
            csvData.append(',');
            csvData.append(AppUtils.formatFixed(item.unitPrice));
            csvData.append(',');
            String prom = item.promotion;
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
            ErrorLog.logException(this, e);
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
            this.getOrdersDao().updateOrder(order);
            final ClDaoImpl clDao = this.getClDao();
            // Besides the order object, the fiscal flag is also cleared in a separate statement (0
            // = not fiscal). Both writes share the caller's transaction; setNotFiscalSafe commits
            // them.
            clDao.fiscalFlagStatement.setInt(1, 0);
            clDao.fiscalFlagStatement.setInt(2, orderId);
            clDao.fiscalFlagStatement.execute();
        }
    }

    public final void setFiscal(final Order2 order, final boolean fiscal) throws SQLException {
        order.fiscal = fiscal;
        this.getOrdersDao().updateOrder(order);
    }

    @Override
    public final boolean setNotFiscalSafe(final int orderId) {
        // Returns false after rolling back on any SQL error, and true only after a successful
        // commit.
        try {
            this.setNotFiscal(orderId);
            this.transactionManager.commit();
        } catch (SQLException e) {
            ErrorLog.logException(this, e);
            try {
                this.transactionManager.rollback();
            } catch (SQLException ex2) {
                ErrorLog.logException(this, ex2);
            }
            return false;
        } finally {
            this.transactionManager.endTransaction();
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
    public final boolean printLabels(final Vector<LabelEntry> order, final String eticFile, final LabelCounter labelMaps) {
        try {
            // Collects the ids of products exported to the scale. Only these get a CANTAR_POSITION
            // entry in the second pass.
            Map<Integer, Integer> prodIdMap = new Hashtable<>();
            for (LabelEntry ordItem : order) {
                if (ordItem.active) {
                    // aflam pretul
                    final double pretVanzare = ordItem.price;
                    final Product p = this.catalog.getCachedProduct(ordItem.unitType);
                    if (p != null) {
                        final Categorie cat = this.catalog.loadCategoryById(p.getIdCategorie());
                        // aflam promotia si pretul final
                        final Map promoMap = this.cashDevice.buildPromoMap(p.getId(), p.getIdCategorie(), cat.getSectie(), -1, pretVanzare,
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
            for (LabelEntry ordItem : order) {
                if (ordItem.active) {
                    // luam datele despre produs
                    final Map<String, String> replaceMap = new HashMap<>();
                    if (prodIdMap.get(Integer.valueOf(ordItem.unitType)) != null) {
                        final CategoriesImpl categoriesDao = this.catalog.getCategoriesDao();
                        int cantarOrder = -1;
                        categoriesDao.cantarOrderStatement.setInt(1, ordItem.unitType);
                        final ResultSet rs = categoriesDao.cantarOrderStatement.executeQuery();
                        // When the product has no scale order row, the position stays -1.
                        if (rs.next()) {
                            cantarOrder = rs.getInt("cantar_order");
                        }
                        rs.close();
                        replaceMap.put(LabelKeys.CANTAR_POSITION, String.valueOf(cantarOrder));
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
                    replaceMap.put(LabelKeys.LABEL_FILE, eticFile);
                    replaceMap.put(LabelKeys.PRINTER_MANAGED_MULTIPLE_COPIES, String.valueOf(PosSettings.getInstance().barcodePrinterManagesMultipleCopies));
                    replaceMap.put(LabelKeys.PRET_VANZARE, AppUtils.formatPlain(price));
                    replaceMap.put(LabelKeys.PRET_REDUS, AppUtils.formatPlain(specialPrice));
                    replaceMap.put(LabelKeys.PRODUS_BARCODE, barcode);
                    replaceMap.put(LabelKeys.PRODUS_NAME, pName);
                    String um = "BUC";
                    // The unit comes from the product's stock when one exists (id > 0). Otherwise
                    // "BUC" is used.
                    final int stockId = this.getCachedStockId(ordItem.unitType);
                    if (stockId > 0) {
                        um = UnitsManager.getInstance().queryById(Integer.valueOf(this.stockLogic.findStockById(stockId).getIdUnit())).symbol;
                    }
                    replaceMap.put(LabelKeys.UM, um);
                    // The count comes from labelMaps per entry. Whether copies are repeated by the
                    // printer is passed through PRINTER_MANAGED_MULTIPLE_COPIES.
                    final int labelCount = labelMaps.getCount(ordItem);
                    // trimitem catre imprimanta de etichete
                    ReportPrinter.getInstance().printLabel(replaceMap, labelCount);

                }
            }
            // After printing, the published flag is cleared in the same transaction as the final
            // commit.
            this.catalog.updatePublished(false, -1);
            this.transactionManager.commit();
        } catch (SQLException e) {
            ErrorLog.logException(this, e);
            try {
                this.transactionManager.rollback();
            } catch (SQLException ex2) {
                ErrorLog.logException(this, e);
            }
            return false;
        } finally {
            this.transactionManager.endTransaction();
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
    public final String buildLabelsFile(final Vector<LabelEntry> order, final LabelCounter labelMap, final String templatesDir) {
        try {
            // Labels per row default to 2 when not configured.
            final int etichetePerLine = AppConfig.getInstance().getInt("etichetePerLine", 2);
            String labelTemplateFile = templatesDir + File.separator + "eticheta.txt";
            int labelsInRow = 0;
            String allLabels = "";
            boolean firstRow = true;
            for (LabelEntry ordItem : order) {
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
            final String pdfFile = tempDir.getAbsolutePath() + File.separator + "Etichete_" + DateFormats.fileStampFormat.format(new Date()) + ".pdf";
            LoggerFactory$1.printPdf(foFile, pdfFile);
            this.catalog.updatePublished(false, -1);
            return pdfFile;
        } catch (IOException e) {
            ErrorLog.logException(this, e);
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
    private String fillLabelTemplate(final LabelEntry ordItem, final boolean activ, final String templateXml) {
        String content = "";
        try {
            content = FileHelper.readFile(templateXml);
            // The name is XML-escaped because the template is XSL-FO.
            content = content.replaceAll("%%nume%%", " " + DiskLogic.escapeXml(ordItem.name));
            double price = ordItem.price;

            double specialPrice;
            if (activ) {
                content = content.replaceAll("%%pretkg%%", AppUtils.formatPlain(price) + " / KG");
                // Unit precedence: the configured A4 label unit first, then the unit of the
                // entry's stock when its id is 0 or more, and "100gr" when neither gives one.
                String um = "100gr";
                final String ume = PosSettings.getInstance().eticheteA4UnitateMasura;
                if (Validators.correctString(ume)) {
                    um = ume;
                } else {
                    if (ordItem.id >= 0) {
                        final Stock stoc = StockLogic.getInstance().getStockById(ordItem.id);
                        if (stoc != null) {
                            um = UnitsManager.getInstance().resolve(Integer.valueOf(stoc.getIdUnit())).symbol;
                        }
                    }
                }
                content = content.replaceAll("%%um%%", um);
                // For per-kilogram products the printed price is the kilogram price divided by the
                // configured divisor. For example, 50.00 / KG with divisor 10 prints 5.00 next to
                // the unit.
                specialPrice = price / (double) PosSettings.getInstance().etichetePretKgDivisor;
            } else {
                content = content.replaceAll("%%pretkg%%", "");
                content = content.replaceAll("%%um%%", "BUC");
                specialPrice = price;
            }
            content = content.replaceAll("%%pret%%", AppUtils.formatPlain(specialPrice));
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
            ErrorLog.logException(this, e);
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
        condition.put(FilterKeys.startLabel, startDate);
        condition.put(FilterKeys.stopLabel, endDate);
        // Only legal-person and natural-person clients add a client filter. For any other client,
        // or null, the totals cover all clients in the period.
        if (client instanceof ClientPersJuridica) {
            condition.put("client_pj", client);
        } else if (client instanceof ClientPersFizica) {
            condition.put("client_pf", client);
        }
        double total = 0.0;
        final Vector orders = this.getLocationsFiltered(condition, 1);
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
        condition.put(FilterKeys.startLabel, startDate);
        condition.put(FilterKeys.stopLabel, endDate);
        // Uses the same filter as computeClientTotal, so the count and the total always describe
        // the same set of orders.
        if (client instanceof ClientPersJuridica) {
            condition.put("client_pj", client);
        } else if (client instanceof ClientPersFizica) {
            condition.put("client_pf", client);
        }
        final Vector orders = this.getLocationsFiltered(condition, 1);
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
        tablesDao.tableFlagStatement.setInt(1, isRegularlyTable ? 1 : 0);
        tablesDao.tableFlagStatement.setInt(2, tableId);
        tablesDao.tableFlagStatement.execute();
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
                final Vector items = TextUtils.splitLine(buff, '|', ' ');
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
                        ErrorLog.logWarning(this, "Nu am gasit produsul cu codul " + prodKey);
                    }
                } else {
                    ErrorLog.logWarning(this, "Linia " + lineCount + " incorecta");
                }
                buff = lnr.readLine();
                lineCount++;
            }
            trc.commit();
            ret = true;
        } catch (Exception e) {
            ErrorLog.logException(this, e);
            try {
                if (trc != null) {
                    trc.rollback();
                }
            } catch (SQLException ex2) {
                ErrorLog.logException(this, ex2);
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
    public static String nextBarcode(final String prefixConfigKey, final String prodConfigKey) {
        final String prefix = AppConfig.getInstance().getStringWithDefault(prefixConfigKey, "");
        final String iProdus = AppConfig.getInstance().getStringWithDefault(prodConfigKey, null);
        String barcode = "";
        String nextCodeId;
        if (!Validators.correctBigInteger(iProdus)) {
            // When the counter is missing or not an integer, it is seeded from the prefix padded
            // to 12 characters. That seed is used directly as this first code without being
            // incremented, and it is stored so the next call increments from it.
            nextCodeId = TextUtils.padLeft(12, prefix, '0', false);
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
    @Override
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
                nextCodeId = TextUtils.padLeft(12, prefix, '0', false);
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
            ErrorLog.logException(this, e);
            try {
                this.transactionManager.rollback();
            } catch (SQLException ex2) {
                ErrorLog.logException(this, ex2);
            }
            return null;
        } finally {
            this.transactionManager.endTransaction();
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
            b.setMaximumSize(new Dimension(PosSettings.getInstance().barcodePictureMaxWidth, PosSettings.getInstance().barcodePictureMaxHeight));
            BarcodeImageHandler.savePNG(b, new File(barcodeImgPath));
            return barcodeImgPath;
        } catch (BarcodeException e) {
            ErrorLog.logException(this, e);
            return null;
        } catch (OutputException e) {
            ErrorLog.logException(this, e);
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
            b.setMaximumSize(new Dimension(PosSettings.getInstance().barcodePictureMaxWidth, PosSettings.getInstance().barcodePictureMaxHeight));
            BarcodeImageHandler.saveJPEG(b, new File(proposedBarPath));
            return proposedBarPath;
        } catch (BarcodeException e) {
            ErrorLog.logException(this, e);
            return null;
        } catch (OutputException e) {
            ErrorLog.logException(this, e);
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
        this.cashDao.printReceipt(promo, vanz, discounts, tp, garantii, currentUserId.displayName + "_" + AppUtils.getPendingText(), -1, null, null, null);
    }

    /**
     * Returns the entries of all open orders.
     *
     * @return a vector of entries
     */
    @Override
    @SuppressWarnings("unchecked")
    public final Vector getOpenOrders() {
        final Vector allLines = NirManager.getInstance().listEntries(-1);
        return allLines;
    }

    /**
     * Returns the order's entries serialized as text.
     *
     * @param orderId order ID
     * @return Serialized order or null if the order does not have order items.
     */
    @Override
    public final String getOrderText(final int orderId) {
        final Vector locationLines = NirManager.getInstance().queryEntries(orderId, -1);
        // An order without items returns null rather than an empty string.
        if (locationLines.size() > 0) {
            final String data = AppUtils.listToString(new Vector(locationLines));
            return data;
        } else {
            return null;
        }
    }

}
