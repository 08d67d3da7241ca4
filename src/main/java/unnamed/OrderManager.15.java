package unnamed;
import com.j256.ormlite.logger.LoggerFactory$1;
import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JOptionPane;

import jxl.write.WriteException;
import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.db.CategoriesImpl;
import ro.ixsanix.restaurant.store.cl.ClDaoImpl;
import ro.ixsanix.restaurant.store.cl.OrdersImpl;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.tva.Tva;
import ro.prinezo.utils.noarch.Validators;

public class OrderManager extends ListenerRegistry
        implements IdQuery, CallEventListener, WeightListener, WarehouseQuery,
        TableModelApi, ItemRepository, UserLabelProvider, PriceCalculator2, ChangeLog,
        OrderFilter, Cacheable, RowSource, ReleasableResource, TimerValidator, OrderRepository {
    private static OrderManager instance = null;

    public static double defaultMargin = 0;
    public PromotionCalculator cashDevice;
    public EcrPrinter cashDao;
    public EcrPrinter settings;
    public ProductCatalog catalog;
    public ProductieController ordersDao;
    public DatabaseManager transactionManager;
    public Vector<WeightListener> listeners3 = new Vector<WeightListener>();
    public Vector<CallEventListener> listeners2 = new Vector<CallEventListener>();

    private Hashtable cache = new Hashtable();
    private Hashtable cache2 = new Hashtable();
    public Hashtable<String, List<Integer>> productIndex = new Hashtable<String, List<Integer>>();

    private Hashtable<Integer, Double> priceCache = new Hashtable<Integer, Double>();

    public final void writeMenuXml(int i, String s) {

        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("<document>");
        ClientInfo3 client = getInstance().findEntry2(i);

        if (client != null) {
            stringbuffer.append("<meniu ");
            stringbuffer.append("\tlabel=\"" + client.firstName + "\"\n");
            stringbuffer.append("\tcodsync=\"" + client.phone + "\"\n");
            stringbuffer.append("\tactiv=\"" + (client.active ? "true" : "false") + "\"\n");
            stringbuffer.append("\tzile=\"" + client.lastName + "\"\n");
            stringbuffer.append("\torastart=\"" + client.email + "\"\n");
            stringbuffer.append("\torastop=\"" + client.address + "\"\n");
            stringbuffer.append("\tstatus=\"" + client.loyaltyLevel + "\"\n");
            stringbuffer.append("/>\n");


            Vector<PriceBreakdown> optiuni = getInstance().fetchItems();
            for (PriceBreakdown opt : optiuni) {
                if (opt.promotionId == client.clientId) {
                    stringbuffer.append("<optiune ");
                    Product prod = catalog.findCachedProduct(opt.productId);
                    if (prod != null)
                        stringbuffer.append("\tcodSync=\"" + prod.getCodSync() + "\"\n");
                    String optiune = getLabel2(opt.cardId);
                    stringbuffer.append("\toptiune=\"" + optiune + "\"\n");
                    stringbuffer.append("\tlabelmeniu=\"" + findEntry2(opt.promotionId).firstName + "\"\n");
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


    public final void exportSalesReport(Hashtable hashtable, Vector vector, String s, long l, String s1) {
        try {
            writeSalesXml(hashtable, vector, s, 0.0D, 0, l, s1);

        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException ex1) {
                AppLogger.logException(this, ex1);
            }
            transactionManager.release();
        }
    }

    public final void writeSalesXml(Hashtable hashtable, Vector iterator, String s, double v, int i, long l, String s1) {

        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("<document cardinal=\"" + i + "\" total=\"" + AppUtils.formatFixed(v) + "\"");
        String s2 = "";
        Vector<PaymentEntry2> results = PaymentRepository.getInstance().getPayments(i);
        for (int i1 = 0; i1 < results.size(); i1++) {
            PaymentEntry2 entry = results.elementAt(i1);
            double v1 = entry.amount;
            String s3 = entry.paymentType + "|" + AppUtils.formatFixed(v1);
            s2 = s2 + s3 + ";";
        }
        stringbuffer.append(" tipuri_plata=\"" + s2 + "\"");
        stringbuffer.append(" closedate=\"" + l + "\"");
        stringbuffer.append(" " + s1);
        stringbuffer.append(">\n");
        stringbuffer.append("<filters ");
        for (Object obj : hashtable.keySet()) {
            Object any2 = hashtable.get(obj);
            stringbuffer.append("\t" + DiskLogic.escapeXml(obj.toString()) + "=\"" + DiskLogic.escapeXml(any2.toString()) + "\"\n");
        }
        stringbuffer.append("/>\n");

        Hashtable<Integer, ComboOption2> promoCodes2Names = new Hashtable();
        for (int i1 = 0; i1 < iterator.size(); i1++) {
            stringbuffer.append("<sale ");
            SalesLine smallSale = (SalesLine) iterator.elementAt(i1);
            stringbuffer.append("\tprodus=\"" + DiskLogic.escapeXml(smallSale.productName) + "\"\n");
            stringbuffer.append("\tcodBare=\"" + smallSale.barcode + "\"\n");
            stringbuffer.append("\tcodSync=\"" + smallSale.syncCode + "\"\n");
            stringbuffer.append("\tpret=\"" + AppUtils.formatFixed(smallSale.price) + "\"\n");
            stringbuffer.append("\tdiscount=\"" + AppUtils.formatFixed(smallSale.discount) + "\"\n");
            stringbuffer.append("\toriginalPrice=\"" + AppUtils.formatFixed(smallSale.originalPrice) + "\"\n");
            stringbuffer.append("\tcantitate=\"" + AppUtils.formatCurrency(smallSale.quantity) + "\"\n");
            int promoCode = smallSale.promotionId;
            ComboOption2 opt = promoCodes2Names.get(promoCode);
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
            FileHelper.writeFileSafely(s, stringbuffer.toString());
        } catch (IOException ex) {
            AppLogger.logException(this, ex);
        }
    }


    public final void showWeight(double d) {

        cashDao.showValue(d, "");
    }


    public final void resetScale() {

        cashDao.reset();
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
            transactionManager.release();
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

    public static Vector<DateRange2> listItems() {

        return EventLog.getInstance().getTimestampRanges();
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
            String s9 = "";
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
            s9 += cod;

            String xx = AppUtils.byteToHex((byte) numarartocuri);
            String val = NumberParser.pad(4, xx, '0', true);
            s9 += val;

            s9 += "7000";

            s9 += "0D2000";

            long lprice = RoundingUtils.roundToLong(prod.getTempPrice(), 2);
            String price = NumberParser.pad(8, String.valueOf(lprice), '0', true);
            s9 += price;

            s9 += "11";


            s9 += "05";

            s9 += "29";


            String ext4 = NumberParser.pad(5, extCod, '0', true) + "0000000";
            s9 += ext4;
            s9 += AppConfig3.getInstance().cantardigifontsize;
            String s16 = AppUtils.byteToHex((byte) nume.length());

            s9 += NumberParser.pad(2, s16, '0', true);
            s9 += AppUtils.stringToHex(nume);
            s9 += "0D";
            if (Validators.correctString(nume2)) {
                s9 += AppConfig3.getInstance().cantardigifontsize;
                String s17 = AppUtils.byteToHex((byte) nume2.length());

                s9 += NumberParser.pad(2, s17, '0', true);
                s9 += AppUtils.stringToHex(nume2);
            }
            s9 += "0C";
            s9 += "00";


            stringbuffer.append(s9);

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
        Vector<Product> prods = catalog.listProducts();
        Vector<Product> allProds = new Vector<Product>();
        try {
            for (Product prod : prods) {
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

            transactionManager.release();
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

            Vector<Invoice4> nirs = NirManager.getInstance().findBetween(new Timestamp(crtDate.getTime()), new Timestamp(nextDate.getTime()));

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


    public final void recalculatePrices(Vector<PriceItem2> useableOptions) {

        try {
            Vector<PriceItem2> useableOptions2 = useableOptions;
            getClDao();
            Hashtable<Integer, Categorie> catCache = new Hashtable<Integer, Categorie>();
            Hashtable<Integer, Tva> tvaCache = new Hashtable<Integer, Tva>();

            Hashtable<String, Double> buyPrices = ClDaoImpl.loadBuyPrices(transactionManager.currentSession().connection);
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
                    tva = TvaRepository.getInstance().findTvaById(categ.getIdTva());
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
            transactionManager.release();
        }
    }

}
