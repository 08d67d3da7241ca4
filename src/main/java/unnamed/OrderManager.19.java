package unnamed;

import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.j256.ormlite.logger.LoggerFactory$1;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;
import ro.ixsanix.facturi.FacturiDao;
import ro.ixsanix.productie.NewProductieLogic;
import ro.ixsanix.restaurant.store.cl.ClDaoImpl;
import ro.ixsanix.restaurant.store.cl.OrdersImpl;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

public class OrderManager extends ListenerRegistry implements IdQuery, CallEventListener, WeightListener, WarehouseQuery, TableModelApi, ItemRepository, UserLabelProvider, PriceCalculator2, ChangeLog, OrderFilter, Cacheable, RowSource, Closeable, TimerValidator, OrderRepository {

    private static OrderManager instance = null;
    public static double defaultMargin = 0.0;

    public StockLogic stockLogic;
    public EcrPrinter printer;


    public Vector<Integer> selectedIds = new Vector<Integer>();

    public ProductCatalog catalog;
    public ProductieController ordersDao;
    public NewProductieLogic productionLogic;

    public DatabaseManager transactionManager;
    private Hashtable cache = new Hashtable();

    private Hashtable cache2 = new Hashtable();
    private Hashtable<Integer, Double> priceCache = new Hashtable<Integer, Double>();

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
            ErrorReporter.report(this, exception);
            try {
                transactionManager.rollback();
            } catch (SQLException ignorat) {
                ErrorReporter.report(this, exception);
            }
        } finally {
            transactionManager.close();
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
            ErrorReporter.report(this, exception);
            try {
                transactionManager.rollback();
            } catch (SQLException ignorat) {
                ErrorReporter.report(this, ignorat);
            }
        } finally {
            transactionManager.close();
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
            ErrorReporter.report(this, exception);
            try {
                transactionManager.rollback();
            } catch (SQLException ignorat) {
                ErrorReporter.report(this, ignorat);
            }
        } finally {
            transactionManager.close();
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
            ErrorReporter.report(this, exception);
            try {
                transactionManager.rollback();
            } catch (SQLException ignorat) {
                ErrorReporter.report(this, exception);
            }
        } finally {
            transactionManager.close();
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
            ErrorReporter.report(this, exception);
            try {
                transactionManager.rollback();
            } catch (SQLException ignorat) {
                ErrorReporter.report(this, exception);
            }
        } finally {
            transactionManager.close();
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
            ErrorReporter.report(this, e);
            try {
                transactionManager.rollback();
            } catch (SQLException ignorat) {
                ErrorReporter.report(this, ignorat);
            }
        } finally {
            transactionManager.close();
        }
    }

    private void updateLabel2(int menuId, String label) {
        try {
            ClDaoImpl dao = getClDao();
            dao.updateMenuCodSync.setString(1, label);
            dao.updateMenuCodSync.setInt(2, menuId);
            dao.updateMenuCodSync.execute();
        } catch (SQLException exception) {
            ErrorReporter.report(this, exception);
            try {
                transactionManager.rollback();
            } catch (SQLException ignorat) {
                ErrorReporter.report(this, ignorat);
            }
        } finally {
            transactionManager.close();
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
            Vector<CardRecord2> elements = PromotionService.getInstance().getClientCards(clientId);
            if (!elements.isEmpty()) {
                Client client = ClientManager.getInstance().getClientQuietly(clientId);
                for (CardRecord2 extendedClientPromotion : elements) {
                    buffer.append("<promotie ");
                    buffer.append("\tcodSyncCard=\"" + extendedClientPromotion.syncCode + "\"\n");
                    buffer.append("\tcodSyncClient=\"" + client.getCodSyncClient() + "\"\n");
                    ComboItem promo = PromotionService.getInstance().getPromotion(extendedClientPromotion.promotionId);
                    buffer.append("\tpromotie=\"" + promo.label + "\"\n");
                    buffer.append("\tcard=\"" + extendedClientPromotion.cardNumber + "\"\n");
                    buffer.append("\tcardstop=\"" + extendedClientPromotion.cardNumber + "\"\n");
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
            ErrorReporter.report(this, exception);
        }
    }

    
    public void updateOrderNote2(int orderId, String note) throws SQLException {
        OrdersImpl dao = getOrdersDao();
        dao.setFiscalCode.setString(1, note);
        dao.setFiscalCode.setInt(2, orderId);
        dao.setFiscalCode.executeUpdate();
    }

    
    public void addProductionEntry(int productId, double quantity, int tableId, int clientId, double unitPrice, double totalPrice, boolean printFlag) throws SQLException {
        getSalesDao().updateSaleLine(productId, quantity, tableId, clientId, unitPrice, totalPrice, printFlag);
    }

    public Vector<Order2> findOrders(Hashtable filters) {
        Vector<Order2> comenzi = new Vector<Order2>();
        int status = (Integer) filters.get(LabelConstants.statusFilterLabel);
        int clientId = (Integer) filters.get(LabelConstants.clientLabel);
        int userId = (Integer) filters.get("user");
        Vector<TableRow> tables = (Vector<TableRow>) filters.get(LabelConstants.tableLabel);
        try {
            comenzi = getOrdersDao().searchOrders(status, clientId, userId, tables);
            transactionManager.commit();
        } catch (SQLException exception) {
            ErrorReporter.report(this, exception);
            try {
                transactionManager.rollback();
            } catch (SQLException ignorat) {
                ErrorReporter.report(this, ignorat);
            }
        } finally {
            transactionManager.close();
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
            ErrorReporter.report(this, e);
            try {
                transactionManager.rollback();
            } catch (SQLException ignorat) {
                ErrorReporter.report(this, ignorat);
            }
        } finally {
            transactionManager.close();
        }
    }

    
    public Vector<Order2> filterValidOrders(Vector<Order2> orders) {
        Vector<Order2> output = new Vector<Order2>();
        try {
            for (Order2 order : orders) {
                if (hasPendingPromotion(loadSales(order.id, true, -1, new StrictItemFinder(), -1))) {
                    output.add(order);
                }
            }
            transactionManager.commit();
        } catch (SQLException e) {
            ErrorReporter.report(this, e);
        } finally {
            transactionManager.close();
        }
        return output;
    }

    
    public Hashtable<Integer, Rectangle2> buildItemMap(Vector<Integer> productIds, Order2 order) {
        Hashtable result = new Hashtable();
        for (Integer productId : productIds) {
            if (result.get(productId) == null) {
                Rectangle2 rectangle2 = stockLogic.loadItem(productId, order);
                result.put(productId, rectangle2);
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
        int itemPos = finder.indexOf(entry, target);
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
                clean.quantity = copy.quantity;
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
                        ErrorReporter.report(this, exception);
                        try {
                            transactionManager.rollback();
                        } catch (SQLException ignorat) {
                            ErrorReporter.report(this, ignorat);
                        }
                    } finally {
                        transactionManager.close();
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
                Order3 merchantOrder = findOrder(documentId);
                int invoiceId = merchantOrder.invoiceId;
                Vector<Product4> entries = InvoiceLogic.getInstance().loadInvoiceLines(invoiceId);
                Vector<Product4> modifiedEntries = new Vector<Product4>();
                for (PromoItem promoItem : promotionPromoItems) {
                    PromoItem promotionItem = promoItem;
                    int ordered = promotionItem.type;
                    for (Product4 entry : entries) {
                        Product4 item = entry;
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
                ErrorReporter.report(this, exception);
                try {
                    transactionManager.rollback();
                } catch (SQLException ignorat) {
                    ErrorReporter.report(this, ignorat);
                }
            } finally {
                transactionManager.close();
            }
        }
    }

    
    public Double computeTotal(Vector<PromoItem> promoEntries) {
        Double result = new Double(0.0);
        try {
            return computeSum(promoEntries);
        } catch (SQLException e) {
            ErrorReporter.report(this, e);
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException e) {
                ErrorReporter.report(this, e);
            }
            transactionManager.close();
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
            ErrorReporter.report(this, e);
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException e) {
                ErrorReporter.report(this, e);
            }
            transactionManager.close();
        }
        return false;
    }

    public static String buildUniqueCode(String prefix, int index) {
        String result;
        String databaseCode = PosSettings.getInstance().codUnicDatabase;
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
            String bg = PosSettings.getInstance().bg;
            QRCodeBuilder builder = QRCodeBuilder.create(Vars.getPrefix(LinkType.deverFoodPdaScanTable.name(), bg, code));
            builder.imageType = ImageFormat.JPG;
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
            ErrorReporter.report(this, exception);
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
            ErrorReporter.report(this, exception);
        }
        return fileContent;
    }

    public static void registerItem(ArticleRow article) {
        PriceManager.getInstance().registerArticle(article.productId, article.stock, article.menuId);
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
            ErrorReporter.report(this, exception);
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException exception) {
                ErrorReporter.report(this, exception);
            }
            transactionManager.close();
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
                    ClientManager.getInstance().getDao().logOrderLine(externalId, clientId, quantity, note, result);
                }
                transactionManager.commit();
            }
        } catch (SQLException e) {
            ErrorReporter.report(this, e);
            try {
                transactionManager.rollback();
            } catch (SQLException ignorat) {
                ErrorReporter.report(this, ignorat);
            }
        } finally {
            transactionManager.close();
        }
        return result;
    }


}
