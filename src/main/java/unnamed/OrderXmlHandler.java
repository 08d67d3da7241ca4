/*
 * Imports one sales order per XML document. The document start tag reads the header data:
 * location, fallback user, payments, close date, order type, receipt counters, fiscal flag and
 * promotion. Each sale element looks up a product by syncPrefix plus codSync and queues a sale
 * line. The document end tag deletes any order already imported with the same orderIdentifier,
 * then writes the new order with its sales, payments, type and promotion through OrderManager, and
 * commits. One unknown product makes orderValid false, and from then on every end tag only logs
 * the file content and returns. Lists and counters are reset after each document end, while
 * orderValid stays false once set.
 */
package unnamed;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.store.cl.OrdersImpl;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.TIP_ORDER;
import ro.prinezo.utils.noarch.Validators;

final class OrderXmlHandler extends DefaultHandler {

    /**
     * saleLines holds PromoItem objects and payments holds PaymentEntry2 objects; both are filled
     * during parsing and written at the document end.
     */
    private Vector saleLines = new Vector();
    private Vector payments = new Vector();
    /**
     * Only set to false, by an unknown product; nothing in this class sets it back to true.
     */
    private boolean orderValid = true;
    private String location = "";
    private String user = "";
    private String orderIdentifier = "";
    private String orderType = "";
    private RowCounters receiptCounters = null;
    private boolean fiscalAllowed = true;
    /**
     * -1 means no promotion at the document level; it is reassigned at each document start.
     */
    private int promoId = -1;
    /**
     * Caches promotions found by name; it is cleared at each document start, and names that are
     * not found are never cached.
     */
    private Hashtable<String, Promotion> promoCache = new Hashtable<String,Promotion>();
    /**
     * Defaults to the time the handler was built, and is kept when closedate is missing or not an
     * integer.
     */
    private long closeDate = System.currentTimeMillis();
    /**
     * Prepended to each sale's codSync to form the product lookup code.
     */
    private String syncPrefix;
    private String clientCodSync = "";
    private String fileName;
    private DataSyncManager importer;

    OrderXmlHandler(DataSyncManager d, String syncPrefix, String fileName) {
        this.importer = d;
        this.syncPrefix = syncPrefix;
        // The file name is used to read the raw file again, so its content can be dumped into
        // warnings.
        this.fileName = fileName;
    }

    @Override
    public final void startElement(String uri, String nom, String cheie,
            Attributes atribute) {
        if (cheie.equalsIgnoreCase("document")) {
            promoCache.clear();
            double total = NumberParser.parseDouble(atribute.getValue("total"));
            int cardinal = Integer.parseInt(atribute.getValue("cardinal"));
            String tipuriPlata = atribute.getValue("tipuri_plata");

            this.clientCodSync = atribute.getValue("clientCodSync");

            // obtain the location, user table ecc..
            this.location = atribute.getValue("location");
            String tmp = atribute.getValue("idTable");
            if (Validators.correctInteger(tmp)) {
                int idTable = Integer.parseInt(tmp);
            }
            String tableName = atribute.getValue("tablename");

            // la ce user fallback pasam comanda ???
            this.user = atribute.getValue("fallbackUser");

            tmp = atribute.getValue("idUser");
            if (Validators.correctInteger(tmp)) {
                int idUser = Integer.parseInt(tmp);
            }
            String userName = atribute.getValue("username");


            this.orderIdentifier = atribute.getValue("orderIdentifier");

            // create payments
            Vector plati = NumberParser.split(tipuriPlata, ';');
            for (int i = 0; i < plati.size(); i++) {
                Vector vectorTipPlata = NumberParser.split((String) plati.elementAt(i), '|');
                String codPlata = (String) vectorTipPlata.get(0);
                double valoarePlata = NumberParser.parseDouble((String) vectorTipPlata.get(1));

                // The payment type found by code supplies the id, ecrMapping and label of the
                // entry.
                PaymentType tp = TipPlataService.getInstance().findByCode(codPlata);
                // CodTipPlata !!
                PaymentEntry2 ul = new PaymentEntry2(tp.id, valoarePlata, tp.ecrMapping, tp.label, "", 0);
                payments.add(ul);
            }
            String bonDate = atribute.getValue("closedate");
            // closedate is read as epoch milliseconds through Long.parseLong.
            if (Validators.correctBigInteger(bonDate)) {
                closeDate = Long.parseLong(bonDate);
            }
            // orderType must match a TIP_ORDER constant name, because TIP_ORDER.valueOf is applied
            // to it at the document end.
            orderType = TIP_ORDER.VANZARE.toString();
            String tipOrder = atribute.getValue("tipOrder");
            if (tipOrder != null) orderType = tipOrder;
            String bfn_nrz = atribute.getValue("bfn_nrz");
            String bfn_nrbon = atribute.getValue("bfn_nrbon");
            String bfn_nrcasa = atribute.getValue("bfn_nrcasa");
            // All three counters must be integers; otherwise receiptCounters keeps its earlier
            // value, which is null after the reset at the previous document end. bfn_nrbon goes to
            // total, bfn_nrcasa to count and bfn_nrz to used.
            if (Validators.correctInteger(bfn_nrbon) &&
                    Validators.correctInteger(bfn_nrcasa) &&
                    Validators.correctInteger(bfn_nrz)) {
                receiptCounters = new RowCounters();
                receiptCounters.total = Integer.parseInt(bfn_nrbon);
                receiptCounters.count = Integer.parseInt(bfn_nrcasa);
                receiptCounters.used = Integer.parseInt(bfn_nrz);
            }
            // The field defaults to true, but a missing f attribute parses to false here.
            fiscalAllowed = Boolean.parseBoolean(atribute.getValue("f"));

            Promotion promotion = null;
            String promoName = atribute.getValue("promoName");
            // The service is asked only when the name is valid and not yet cached; found
            // promotions are cached for the following sale lines.
            if (Validators.correctString(promoName) && (promotion = promoCache.get(promoName)) == null) {
                 promotion = PromotionService.getInstance().findPromotionByName(promoName);
                 if (promotion != null) {
                     ((Hashtable) promoCache).put(promoName, promotion);
                 }
            }
            // Any promotion not found, or an empty name, results in -1.
            if (promotion != null)
                promoId = promotion.id;
            else
                promoId = -1;
        }
        if (cheie.equalsIgnoreCase("sale")) {
            String codReferinta = atribute.getValue("codSync");
            // For example, a prefix P and a codSync 12 give the lookup code P12.
            String completeRef = syncPrefix + codReferinta;
            Product ref = ProductCatalog.getInstance().findProductByCode(completeRef);
            if (ref != null) {
                double cantitate = NumberParser.parseDouble(atribute.getValue("cantitate"));
                double valoare = NumberParser.parseDouble(atribute.getValue("pret"));
                double discount = NumberParser.parseDouble(atribute.getValue("discount"));
                double originalPrice = NumberParser.parseDouble(atribute.getValue("originalPrice"));
                // The line is created from the product, the quantity, the close date and the
                // price; the original price is then stored in threshold and the discount in
                // surcharge.
                PromoItem vanzare = OrderManager.getInstance().addSaleItem(ref, cantitate, "",
                        -1, -1, -1, closeDate, valoare, 0, null);
                
                vanzare.threshold = originalPrice;
                vanzare.surcharge = discount;
                // A line-level promotion uses the same cache as the document-level one and sets
                // promotionId only when the promotion is found.
                String promoName = atribute.getValue("promoName");
                if (Validators.correctString(promoName)) {
                    Promotion promotion = null;
                    if ((promotion = promoCache.get(promoName)) == null) {
                        promotion = PromotionService.getInstance().findPromotionByName(promoName);
                         if (promotion != null) {
                             ((Hashtable) promoCache).put(promoName, promotion);
                         }
                    }
                    if (promotion != null) {
                        vanzare.promotionId = promotion.id;
                    }
                }
                saleLines.add(vanzare);
            } else {
                AppLogger.logWarning(this, "Produsul cu codul de sincronizare : " + completeRef + " nu a fost gasit ! ");
                // One missing product invalidates the whole order, including lines already queued.
                orderValid = false;
            }
        }
    }

    @Override
    public final void endElement(String uri, String name, String key) {

        // This check runs for every end tag, sale ends included, so once the order is invalid each
        // later end element logs the file content again; read errors are ignored.
        if (!orderValid) {
            try {
                String fileContent = FileHelper.readFile(fileName);
                AppLogger.logWarning(this, "Ignoram intregul bon !! Listam continutul bonului: " + fileContent);
            } catch (IOException ex) {
            }
            return;
        } // orderValid
        if (key.equalsIgnoreCase("document")) {
            System.out.println("Order identifier " + orderIdentifier
                + " for filename " + fileName);
            try {
                // When the identifier is re-sent, the earlier order with this external id is
                // deleted first, so the same document imported twice leaves a single order.
                if (Validators.correctString(orderIdentifier)) {
                    OrdersImpl ordersImpl = OrderManager.getInstance().getOrdersDao();
                    int idOrder = -1;
                    ordersImpl.selectOrderByExternalId.setString(1, orderIdentifier);
                    ResultSet rs = ordersImpl.selectOrderByExternalId.executeQuery();
                    if (rs.next()) {
                        idOrder = rs.getInt("id");
                    }
                    rs.close();
                    if (idOrder > 0) {
                        OrderManager.getInstance().deleteOrderById(idOrder);
                        AppLogger.logFine(this, "AM sters orderul cu id extern " +
                                orderIdentifier + " , id intern " + idOrder +
                                " PT CA am primit orderul din nou de la statie !!");
                    }
                } else {
                    try {
                        AppLogger.logWarning(this, "Am primit orderidentifier " +
                            "incorect . Filename " + fileName + " Dump xml : " + FileHelper.readFile(fileName));
                    } catch (IOException ex) {
                        AppLogger.logWarning(this, ex.getMessage());
                        ex.printStackTrace();
                    }
                }
                // queryLocationByName is tried first and getLocationByName second; if both return
                // null, findOrCreateTable receives an empty vector.
                Locatie loc = OrderManager.getInstance().queryLocationByName(
                        this.location);
                if (loc == null)
                    loc = OrderManager.getInstance().getLocationByName(this.location);

                Vector locations = new Vector();
                if (loc != null)
                    locations.add(loc);

                RestaurantTable table =
                        OrderManager.getInstance().findOrCreateTable(locations);
                UserRecord userRec = AuthService.getInstance().findUser(
                        this.user);
                if (userRec == null) {
                    Vector vector = AuthService.getInstance().getUsersInGroup(
                            "group_fo_users");
                    userRec = (UserRecord) vector.get(0);
                }
                // With no sale lines no order is created and only a message is logged, but any
                // deletion above is still committed below.
                if (saleLines.size() > 0) {
                    Order2 order = OrderManager.getInstance().createOrder(
                            table.id.intValue(), userRec.id, false);

                    Client client;
                    // A client is attached only when clientCodSync is non-empty and ClientManager
                    // finds it.
                    if (Validators.correctString(clientCodSync) && 
                        null != (client = ClientManager.getInstance().findClientByCode(clientCodSync))) {
                        OrderManager.getInstance().saveClientAndAddress(order, client.getId(), "");
                    }

                    Iterator iter = saleLines.iterator();
                    while (iter.hasNext()) {
                        PromoItem vanzCasa = (PromoItem) iter.next();
                        // category carries the id of the new order for each saved sale.
                        vanzCasa.category = order.id;
                        OrderManager.getInstance().saveSale(vanzCasa,
                                userRec.id, -1);
                    }
                    order.fiscal = true;
                    int i;
                    for (i = 0; i < payments.size(); i++) {
                        PaymentEntry2 ul = (PaymentEntry2) payments.elementAt(i);
                        PaymentRepository.getInstance().savePayment(order, ul);
                    }
                    TIP_ORDER type = null;
                    // If orderType is not a constant name, the exception is logged and type stays
                    // null, which rules out the fiscal print branch below.
                    try {
                        type = TIP_ORDER.valueOf(orderType);
                        OrderManager.getInstance().saveOrderType(order, type);
                    } catch (IllegalArgumentException e) {
                        AppLogger.logException(this, e);
                    }
                    OrderManager.getInstance().saveOrderPromotion(order, promoId);
                    OrderManager.getInstance().payOrder(order,
                            new Timestamp(closeDate));
                    OrderManager.getInstance().updateOrderNote(order.id, 
                            orderIdentifier);
                    // A sale-type order with sync enabled is printed as a separate fiscal receipt.
                    // Otherwise the receipt counters, when present, are recorded as a normal sale
                    // status, and the fiscal flag is taken from f.
                    if (importer.syncEnabled && TIP_ORDER.VANZARE.equals(type))
                        OrderManager.getInstance().printFiscalSeparated(order, true);
                    else {
                        if (receiptCounters != null) {
                            PaymentRepository.getInstance().onStatusUpdate(
                                    order.id, receiptCounters.total, receiptCounters.used,
                                    receiptCounters.count, BonStatus.BON_SELLED_NORMALLY,
                                    orderIdentifier, -1);
                        }
                        OrderManager.getInstance().setFiscal(order, fiscalAllowed);
                    }
                } else {
                    String warningMsg = "No sales for orderidentifier " + orderIdentifier;
                    AppLogger.logFine(this, warningMsg);
                    System.out.println(warningMsg);
                }
                // One commit covers the delete and every write above; on SQLException a rollback
                // is attempted, and the finally block releases the connection.
                importer.configManager.commit();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
                try {importer.configManager.rollback();}
                catch (SQLException se) {
                    AppLogger.logException(this, se);
                }
            }finally {
                importer.configManager.release();
            }
            // This resets per-document state so that the next document in the same parse starts
            // clean; location, user, promoId and orderType are reassigned at the next document
            // start.
            saleLines.clear();
            payments.clear();
            receiptCounters = null;
            fiscalAllowed = true;
        }
    }
}
