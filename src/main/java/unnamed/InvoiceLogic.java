/*
 * Creates, updates, loads and issues invoices, together with their lines, links to orders, entries
 * in the document register and stock discharges. Database work goes through one shared
 * DatabaseManager session and the prepared statements of FacturiDao. The methods that throw
 * SQLException (insertInvoice, insertLines, loadInvoices, loadInvoiceLines, getClientTotals,
 * updateBulkEfacturaStatus) never commit, so their caller must commit or roll back and then
 * release the session. The wrapper methods do exactly that, log any failure and return a fallback
 * value. Issuing an invoice first stores it, then renders it and, depending on the configured
 * action list, converts it to PDF and sends it by email or SMS.
 */
package unnamed;

import com.github.curiousoddman.rgxgen.RgxGen;
import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.swing.JFrame;

import ro.ixsanix.clienti.BiCi;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.facturi.FacturiDao;
import ro.ixsanix.facturi.efactura.EFacturaStatusIncarcareEnum;
import ro.ixsanix.facturi.efactura.UploadResponse;
import ro.ixsanix.facturi.gui.AddFacturaPanel;
import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.modules.efactura.EFacturaServiceConfiguration;
import ro.ixsanix.restaurant.modules.onlineshopimportinvoice.Module;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.COMANDA_TYPE;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.tva.Tva;
import ro.prinezo.utils.noarch.Validators;

/**
 * Singleton service: the constructor is private and getInstance hands out the one shared instance.
 * The public fields stockManager, documentNumbering, efacturaConfig and addInvoicePanel are never
 * assigned in this class, so whoever sets up the program must fill them in before any method that
 * reads them runs.
 */
public class InvoiceLogic extends ListenerRegistry implements InvoiceEventListener {

    /**
     * Stays null until the first getInstance call. It also stays null if the constructor throws
     * and handleFatalError returns.
     */
    private static InvoiceLogic instance = null;

    /**
     * Database session
     */
    public DatabaseManager dbSession = DatabaseManager.getInstance();

    /**
     * Reprezinta un handler pentru stockuri
     */
    private StockLogic stockLogic = StockLogic.getInstance();

    /**
     * Reference to add invoice panel
     */
    public AddFacturaPanel addInvoicePanel;

    /**
     * getStatusName, getStatusCode and getStatusNames all use this caption for status 1, so a
     * change to InterfaceStrings.proforma keeps the three of them consistent.
     */
    public static final String proformaLabel = InterfaceStrings.proforma;

    /**
     * Reference to stock manager
     */
    public ProductRowHelper stockManager;

    /**
     * issueInvoice passes this configuration to the print manager, and updateBulkEfacturaStatus
     * reads the status URL from it, so it must be set before either of them runs.
     */
    public EFacturaServiceConfiguration efacturaConfig;

    /**
     * Register of issued documents. It answers whether a day is closed, moves document dates
     * forward through adjustDate, and stores, replaces or marks changed the register entries for
     * invoices.
     */
    public ChangeLog documentNumbering;

    /**
     * Regexp to generate unique invoice codes
     */
    private RgxGen codeGenerator = new RgxGen("[2-9]{1}[A-HJ-NP-Z2-9]{4}");

    /**
     * Declares SQLException, so getInstance must catch it when it builds the singleton.
     */
    private InvoiceLogic() throws SQLException {
        super();

    }

    /**
     * Synchronized on the class, so two threads calling it for the first time cannot both build an
     * instance. Any failure is logged and passed to handleFatalError, and the method then returns
     * whatever instance holds, which can be null.
     */
    public synchronized static InvoiceLogic getInstance() {
        if (null == instance) {
            try {
                instance = new InvoiceLogic();
            } catch (SQLException e) {
                AppLogger.logException(InvoiceLogic.class, e);
                NumberParser.handleFatalError();
            } catch (Exception e) {
                AppLogger.logException(InvoiceLogic.class, e);
                NumberParser.handleFatalError();
            }

        }
        return instance;
    }

    /**
     * Asks the session for a FacturiDao bound to the current connection and creates one when none
     * is registered, then asks again. The loop ends only once getDao returns a DAO. Every
     * statement in this class is reached through it.
     */
    public final synchronized FacturiDao getFacturiDao() {
        DbConnection pdbConnection = dbSession.getConnection();
        FacturiDao dao = null;
        while (dao == null) {
            dao = (FacturiDao) dbSession.getDao(FacturiDao.class, pdbConnection);
            if (dao == null) {
                dbSession.createDao(FacturiDao.class.getName(), pdbConnection);
            }
        }
        return dao;
    }

    /**
     * Returneaza denumirea statusului in functie de valoare
     */
    public static String getStatusName(int status) {
        // Maps a stored status code to its display caption. Codes 1 to 6 are known, and any other
        // value, for example 0 or 7, gives an empty string.
        switch (status) {
            case 1: {
                return proformaLabel;
            }
            case 2: {
                return "Comanda ferma";
            }
            case 3: {
                return "Listata";
            }
            case 4: {
                return "Validata";
            }
            case 5: {
                return "Anulata";
            }
            case 6: {
                return "Aviz";
            }
            default: {
                return "";
            }
        }
    }

    /**
     * Returneaza tipul documentului din denumire
     */
    public static int getStatusCode(String name) {
        // Does the reverse of getStatusName and ignores case, so "validata" gives 4. An unknown
        // caption gives -1, and name must not be null because it is the receiver of every
        // comparison.
        if (name.equalsIgnoreCase(proformaLabel)) {
            return 1;
        }
        if (name.equalsIgnoreCase("Comanda ferma")) {
            return 2;
        }
        if (name.equalsIgnoreCase("Listata")) {
            return 3;
        }
        if (name.equalsIgnoreCase("Validata")) {
            return 4;
        }
        if (name.equalsIgnoreCase("Anulata")) {
            return 5;
        }
        if (name.equalsIgnoreCase("Aviz")) {
            return 6;
        }
        return -1;
    }

    /**
     * The captions are listed in display order, not code order: Aviz (code 6) comes third. An
     * index into this vector is therefore not code minus one, and the code for a selected caption
     * has to come from getStatusCode.
     */
    public static Vector getStatusNames() {
        Vector v = new Vector();
        v.add(proformaLabel);
        v.add("Comanda ferma");
        v.add("Aviz");
        v.add("Listata");
        v.add("Validata");
        v.add("Anulata");
        return v;
    }

    /**
     * Creeaza o linie noua pentru o factura
     */
    public static InvoiceItem2 createInvoiceLine(double delivered, double unit_price, Product p, int stock_id,
                                                 String warehouse, String barcode, String um, String comments) {
        // The quantity is used exactly as delivered, with no safeQuantity step, unlike
        // createInvoiceLineFromValues.
        double qty = delivered;

        // Looks up the product's category and then the VAT rate of that category in the lookup
        // cache. Both must be cached, or c.getIdTva or t2.getCota is called on null.
        Categorie c = (Categorie) LookupCache.getInstance().getFirst(CacheKeys.categoryByIdKey, Integer.valueOf(p.getIdCategorie()));
        Tva t2 = (Tva) LookupCache.getInstance().getFirst(CacheKeys.vatByIdKey, Integer.valueOf(c.getIdTva()));

        double tva = t2.getCota();
        // unit_price already includes VAT. For example 2 units at 11.90 give a gross total of
        // 23.80 once it is rounded to facturareRoundDecimals.
        double total_price_plus_tva = 1.0 * roundAmount(qty * unit_price);
        // VAT is taken out of the gross total and rounded to two decimals. If extractVat returns
        // 3.80 for the 23.80 above, the net value is 23.80 - 3.80 = 20.00.
        double valoare_tva = RoundingUtils.round(RoundingUtils.extractVat(total_price_plus_tva, tva), 2);
        double unit_price_plus_vat_unrounded = unit_price;
        double total_without_tva = RoundingUtils.round(total_price_plus_tva - valoare_tva, 2);
        // Divides the VAT value by the unit price and rounds to three decimals: 3.80 / 11.90 gives
        // 0.319. This result goes into two argument positions of the constructor.
        double qty_without_tva = RoundingUtils.round(valoare_tva / unit_price, 3);
        // The arguments follow InvoiceItem2's positional constructor, and several values
        // (qty_without_tva, valoare_tva, total_without_tva) are passed twice. Any reordering must
        // match that constructor exactly, because every slot is a plain double, int or String and
        // the compiler will not catch a swap.
        InvoiceItem2 ins = new InvoiceItem2(unit_price_plus_vat_unrounded, stock_id, p.getId(), warehouse, qty_without_tva,
                barcode, um, valoare_tva, total_without_tva, qty, total_price_plus_tva, tva, qty_without_tva, valoare_tva, total_without_tva, comments);
        // The barcode parameter is stored both in the constructor and in barcodeSuffix, which
        // insertLines writes into column 9.
        ins.barcodeSuffix = barcode;
        return ins;
    }

    /**
     * Builds a line from values that are already known, such as a stored row (see toInvoiceLine),
     * rather than from a Product. It uses the VAT rate it is given and does no cache lookup.
     */
    public static InvoiceItem2 createInvoiceLineFromValues(double delivered, int stock_id, int categorie_id,
                                                           String warehouse, double price_plus_tva, double qty, String barcode, String um, String comments, double tva) {
        // Only the quantity used in the amount goes through safeQuantity. The raw delivered value
        // is what ends up in the first constructor slot.
        double qty_safe = RoundingUtils.safeQuantity(delivered);
        // The gross amount is price times quantity, rounded to the configured decimals: 3 units at
        // 10.00 give 30.00.
        double ammount_with_vat = roundAmount(price_plus_tva * qty_safe);
        double vat_value = ammount_with_vat;
        // VAT is extracted only when the rate is non-zero.
        if (!NumberParser.isZero(tva)) {
            vat_value = RoundingUtils.extractVat(ammount_with_vat, tva);
        }
        // VAT and net are both rounded to two decimals, and net is computed as gross minus the
        // rounded VAT, so net plus VAT equals the gross amount.
        vat_value = RoundingUtils.round(vat_value, 2);
        double ammount_without_vat = RoundingUtils.round(ammount_with_vat - vat_value, 2);
        // As in createInvoiceLine, the positions must match InvoiceItem2's constructor. Here
        // categorie_id takes the third slot, and the quantity and the derived values are each
        // passed twice.
        InvoiceItem2 ins = new InvoiceItem2(delivered, stock_id, categorie_id, warehouse, qty, barcode, um,
                vat_value, ammount_without_vat, price_plus_tva, ammount_with_vat, tva, qty, vat_value, ammount_without_vat, comments);
        return ins;
    }

    /**
     * Rounds to the decimal count set in AppConfig3.facturareRoundDecimals. If reading the
     * configuration or rounding throws, the stack trace is printed and the amount becomes 0.0,
     * which any caller would treat as a real total.
     */
    private static double roundAmount(double val) {
        try {
            return RoundingUtils.round(val, AppConfig3.getInstance().facturareRoundDecimals);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.0;
    }

    /**
     * Returns true only when the register reports that the day of data_doc is not closed. A
     * SQLException gives false, and the session is released in every case.
     */
    public final boolean isNumberAvailable(Timestamp data_doc) {
        boolean is_ok = false;
        try {
            is_ok = !documentNumbering.isClosedDay(data_doc);
            dbSession.commit();

        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return false;
        } finally {
            dbSession.release();
        }
        return is_ok;
    }

    /**
     * Introduce o noua factura.
     */
    public final int insertInvoice(int client_id, double valoare,
                                   double valtva, double valoarecutva,
                                   String serie, int numar,
                                   Timestamp data,
                                   Vector<InvoiceItem2> linii,
                                   int delegate_id, Timestamp due_date,
                                   int payment_type, Vector orders,
                                   String obs1, String obs2, boolean printeditems, final int editing, final int old_status_id,
                                   final COMANDA_TYPE documentType, String transport, String destinatie) throws SQLException {
        // The header and the register entry both use this adjusted timestamp, not the raw data
        // value. The same constant 8 is passed to removeFromStock in processInvoiceLines.
        final Timestamp careerDate = documentNumbering.adjustDate(8,
                data);
        // inserez linia cu header-ul facturii
        FacturiDao fdao = getFacturiDao();
        // Parameter indexes 1 to 15 must follow the column order of the insertFactura statement.
        // The number is bound as a string while updateInvoice binds it as an int.
        fdao.insertFactura.setInt(1, client_id);
        fdao.insertFactura.setDouble(2, valoare);
        fdao.insertFactura.setString(3, serie);
        fdao.insertFactura.setString(4, String.valueOf(numar));
        fdao.insertFactura.setTimestamp(5, careerDate);
        fdao.insertFactura.setDouble(6, valtva);
        fdao.insertFactura.setDouble(7, valoarecutva);

        // A delegate id of 0 or less is stored as SQL NULL instead of an id that does not exist.
        // The same rule applies to old_status_id below.
        if (delegate_id > 0) {
            fdao.insertFactura.setInt(8, delegate_id);
        } else {
            fdao.insertFactura.setNull(8, Types.INTEGER);
        }
        fdao.insertFactura.setTimestamp(9, due_date);
        fdao.insertFactura.setInt(10, payment_type);
        fdao.insertFactura.setString(11, obs1);
        fdao.insertFactura.setString(12, obs2);
        if (old_status_id > 0) {
            fdao.insertFactura.setInt(13, old_status_id);
        } else {
            fdao.insertFactura.setNull(13, Types.INTEGER);
        }
        fdao.insertFactura.setString(14, transport);
        fdao.insertFactura.setString(15, destinatie);

        /**
         * DO NOT AUTO COMMIT
         */
        fdao.insertFactura.execute();

        // The new header id is read from the connection's last generated value. It must be read
        // right after the header insert and before insertLines or the order links run more inserts
        // on the same connection.
        final DbConnection fdialog2 = dbSession.getConnection();

        // id-ul facturii tocmai inserate
        int insert_idx_user = fdialog2.getLastValue();

        // The lines are written under the new header id in the same uncommitted transaction, so a
        // later failure rolls back the header and the lines together.
        insertLines(insert_idx_user, linii);

        // Each element of orders must be an Integer order id, or the cast throws
        // ClassCastException. Each one is linked to the new invoice through a separate insert.
        for (int i = 0; i < orders.size(); i++) {
            int o_id = ((Integer) orders.elementAt(i)).intValue();
            fdao = getFacturiDao();
            fdao.insertFacturaOrder.setInt(1, o_id);
            fdao.insertFacturaOrder.setInt(2, insert_idx_user);
            fdao.insertFacturaOrder.execute();
        }
        // Documents that print items are named Aviz in the register, and all others take the
        // invoice caption.
        String docname = printeditems ? "Aviz" : InterfaceStrings.factura;
        boolean affects_stock = true;
        // Editing mode 3 (listed) still gets a register entry, but one marked as not affecting
        // stock.
        if (editing == 3) {
            affects_stock = false; // for listed does not affect stock !!
        }
        // A register entry is created only for payment_type 3 or higher, or when either of the two
        // configuration flags is on. For example payment_type 2 with both flags off creates none.
        // issueFiscalInvoice always passes 3, so its invoices are always registered.
        if (payment_type >= 3 || AppConfig.getInstance().getBooleanSafe("facturareAddTemporarLaDocumente") || AppConfig3.getInstance().addInvoicesToDocuments) { // numai fact fiscale sau cash in doc-uri
            String nume_document = docname + " " + serie + numar;
            // Firm orders are registered under "Comanda ferma" and the number alone, with no
            // series. All other documents use the caption, the series and the number, such as
            // "Aviz A123".
            if (documentType == COMANDA_TYPE.COMANDA_FERMA) { // comanda ferma
                nume_document = "Comanda ferma " + numar;
            }
            documentNumbering.addRecord(insert_idx_user, careerDate, nume_document, affects_stock, documentType);
        }

        // Only payment type 2 refreshes the last known price. Lines whose categoryId is 0 or less
        // are skipped, and storeId is passed on as the stock key.
        if (payment_type == 2) {
            for (int idx = 0; idx < linii.size(); idx++) {
                InvoiceItem2 ii = linii.elementAt(idx);
                if (ii.categoryId > 0) { // avoid service without name
                    int stock = ii.storeId;
                    stockLogic.priceHistory.refreshLastPrice(stock);
                }
            }
        }

        // Nothing is committed here. The caller owns the transaction, as insertInvoiceSafe and
        // issueFiscalInvoice show.
        return insert_idx_user;
    }

    /**
     * Introduce o noua factura.
     * (user safe)
     */
    public final int insertInvoiceSafe(int client_id, double valoare,
                                       double valtva, double valoarecutva,
                                       String serie, int numar,
                                       Timestamp data,
                                       Vector<InvoiceItem2> linii,
                                       int delegate_id, Timestamp due_date,
                                       int payment_type, Vector orders,
                                       String obs1, String obs2, boolean printeditems, final int editing, final int old_status_id, final COMANDA_TYPE documentType, String transport, String destinatie) {
        // Stays -1 when insertInvoice throws, so callers can treat a negative result as failure.
        int retval = -1;
        try {
            retval = insertInvoice(client_id, valoare, valtva, valoarecutva, serie, numar, data, linii, delegate_id, due_date, payment_type, orders, obs1, obs2, printeditems, editing, old_status_id, documentType, transport, destinatie);
            // Commits only after the header, the lines, the order links and the register entry
            // have all been written, so all of them are kept or none.
            dbSession.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                // Rolls back the partial invoice. -1 is returned whether or not the rollback
                // itself succeeds.
                dbSession.rollback();
                return -1;
            } catch (SQLException e1) {
                AppLogger.logException(this, e1);
                return -1;
            }
        } finally {
            // Releases the session on every path, including the early returns inside the catch
            // block.
            dbSession.release();
        }
        return retval;
    }

    /**
     * Build data params to generate print job
     */
    public static Hashtable buildInvoiceParams(double tva, double total_cu_tva, String seria, Timestamp data, String numar_factura, Client client) {
        // Collects the values a print job needs under fixed keys. client and data must not be
        // null, because client.toString() and the date formatting below are called on them.
        Hashtable params = new Hashtable();
        params.put("tva", Double.valueOf(tva));
        params.put("total", Double.valueOf(total_cu_tva));
        params.put("seria", seria);
        params.put("data", data);
        params.put("numarFactura", numar_factura);
        params.put("client", client);
        // add node data if needed
        String formDate = (new SimpleDateFormat("dd-MM-yyyy")).format(data);
        // The node title joins the series, the number, the client text and the unformatted double
        // total. A total of 119.0 therefore shows as "119.0" and not as a currency string.
        String node_label = "Alte Facturi " + seria + " Nr " + numar_factura + " " + client.toString() + " " + total_cu_tva;
        String node_desc = "";
        // Each line of the description ends with an HTML line break, so the consumer of
        // node_description renders it as HTML.
        node_desc += "Numar factura : " + numar_factura + "<br/>";
        node_desc += "Seria : " + seria + "<br/>";
        node_desc += "Client : " + client.toString() + "<br/>";
        node_desc += "Data : " + formDate + "<br/>";
        node_desc += "Total : " + total_cu_tva + "<br/>";
        params.put("node_title", node_label);
        params.put("node_description", node_desc);

        return params;
    }

    /**
     * Actualizeaza stocul pentru o factura deja facturata ,
     * adica scade cantitatile vanzate din stocul/stocurile aferent/aferente.
     *
     * @param factura_id id in DB
     * @throws SQLException
     */
    public final boolean processInvoiceLines(int factura_id, Timestamp data_document, String numar_factura, boolean printeditems,
                                             final COMANDA_TYPE documentType) throws SQLException {
        // The lines are reloaded from the database, so this must run after they are inserted.
        // Within the same transaction the uncommitted rows are visible.
        final Vector linii_factura = loadInvoiceLines(factura_id);

        for (int i = 0; i < linii_factura.size(); i++) {
            InvoiceItem2 ille = (InvoiceItem2) linii_factura.elementAt(i);
            // In InvoiceItem2 the categoryId (stock id) field is used here as the product identifier passed to
            // stock removal, while the line's lotId is used as the stock id.
            int id_product = ille.categoryId;
            double qty_billed = ille.quantity;
            int stock_id = ille.lotId;
            // Lines with a product id of 0 or less are ignored and never touch stock.
            if (id_product > 0) {
                // A positive count means the product has its own stock record, which is
                // decremented. Temporary documents skip this removal.
                int stock = stockManager.getStockCount(ille.storeId);
                if (stock > 0) {
                    // The TEMPORARA check covers only direct stock removal. The recipe branch
                    // below discharges components for every document type.
                    if (documentType != COMANDA_TYPE.TEMPORARA) {
                        stockLogic.removeFromStock(stock, qty_billed, id_product, ille.associatedId, data_document, numar_factura, 8, printeditems, documentType, stock_id, factura_id);
                    }
                } else {
                    // stoc inexistent - creeaza
                    // The product is a recipe: its components are discharged from the line's warehouse.
                    int recipe_id = stockManager.stockService.getCachedId(ille.storeId);
                    // The stock id, the associated id and the invoice id travel with the discharge
                    // so it can be traced back to this invoice line.
                    stockManager.stockService.dischargeRecipe(recipe_id, qty_billed, data_document, "Factura " + numar_factura,
                            id_product, new Vector<SyncRecord>(), stock_id, printeditems, false, documentType, ille.associatedId, factura_id);
                }

            }
        }// for items

        // Always returns true. Failures reach the caller only as SQLException, and the caller must
        // roll back.
        return true;
    }

    /**
     * Se salveaza liniile facturii (user safe)
     *
     * @param factura_id
     * @param obs_factura
     */
    public final void saveInvoiceLines(int factura_id, Vector obs_factura) {
        // Transactional wrapper around insertLines: it commits on success, rolls back and logs on
        // failure, and always releases. The caller gets no signal when it fails.
        try {
            insertLines(factura_id, obs_factura);
            dbSession.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                dbSession.rollback();
            } catch (SQLException e1) {
                AppLogger.logException(this, e1);
            }
        } finally {
            dbSession.release();
        }
    }

    /**
     * Se insereaza liniile unei facturi.
     *
     * @param factura_id
     * @param obs_factura
     */
    private void insertLines(int factura_id, Vector obs_factura) throws SQLException {
        // Every element must be an InvoiceItem2. An empty vector inserts nothing.
        for (int i = 0; i < obs_factura.size(); i++) {
            // inserez linia pentru obs
            InvoiceItem2 ins = (InvoiceItem2) obs_factura.elementAt(i);
            // categoryId goes to parameter 7 and storeId to parameter 2. toInvoiceLine reads them
            // back as categoryId and productId, so the two must stay paired.
            int stock_id = ins.categoryId;
            double cantitate = ins.quantity;
            FacturiDao fdao = getFacturiDao();
            fdao.insertItem.setInt(1, factura_id);
            fdao.insertItem.setInt(2, ins.storeId);
            fdao.insertItem.setDouble(3, cantitate);
            // width, costPrice and volume fill parameters 4 to 6. convertCurrency recalculates
            // these same fields.
            fdao.insertItem.setDouble(4, ins.width);
            fdao.insertItem.setDouble(5, ins.costPrice);
            fdao.insertItem.setDouble(6, ins.volume);
            fdao.insertItem.setInt(7, stock_id);
            fdao.insertItem.setString(8, ins.note);
            fdao.insertItem.setString(9, ins.barcodeSuffix);
            // An associated id of 0 or less is stored as NULL.
            if (ins.associatedId > 0) {
                fdao.insertItem.setInt(10, ins.associatedId);
            } else {
                fdao.insertItem.setNull(10, Types.INTEGER);
            }
            // Each line is its own execute with no batching and no commit. A failure partway
            // leaves earlier lines in the open transaction until the caller rolls back.
            fdao.insertItem.execute();
        }
    }

    /**
     * Update invoice ammount and related items.
     * Dont mess with documents updates if not needed !!
     */
    public final void updateInvoice(
            final IssuedInvoice factura,
            final int client_id,
            final double invoice_value,
            final double tva_value,
            final double total_cu_tva,
            final String serie,
            final int numar,
            final Timestamp data,
            final Timestamp due_date,
            final Vector obs,
            final int print_invoice,
            final int old_status_id,
            final String comments,
            final String transport,
            final boolean printeditems,
            final int editing,
            final int id_payment_type_selected,
            final COMANDA_TYPE documentType,
            final String destinatie
    ) {
        try {
            // The invoice keeps its stored timestamp unless the edit moves it to a different
            // calendar day.
            Timestamp original_data_doc = factura.issueDate;
            Timestamp new_data_doc = data;
            Timestamp new_career_date = factura.issueDate;
            // if dates dont match , look for document to update !
            if (!DateUtils.isSameCalendarDay(original_data_doc, new_data_doc)) {
                new_career_date = documentNumbering.adjustDate(8, data);
            }

            // Both the old and the new day are marked changed, so moving an invoice from Monday to
            // Tuesday updates the register for both days.
            if (old_status_id >= 3 || AppConfig.getInstance().getBooleanSafe("facturareAddTemporarLaDocumente")) {
                documentNumbering.markChanged(factura.issueDate);
                documentNumbering.markChanged(new_career_date);
            }

            // salvez factura in baza de date
            int factura_id = factura.id;
            // delete items first
            getFacturiDao().deleteItems(factura_id);

            FacturiDao fdao = getFacturiDao();
            fdao.updateFactura.setInt(1, client_id);
            fdao.updateFactura.setDouble(2, invoice_value);
            fdao.updateFactura.setString(3, serie);
            fdao.updateFactura.setInt(4, numar);
            // Slot 5 takes the possibly adjusted date, so the header and the register entry stay
            // on the same day.
            fdao.updateFactura.setTimestamp(5, new_career_date);
            fdao.updateFactura.setTimestamp(6, due_date);
            fdao.updateFactura.setDouble(7, tva_value);
            fdao.updateFactura.setDouble(8, total_cu_tva);
            fdao.updateFactura.setInt(9, print_invoice);
            fdao.updateFactura.setString(10, comments);
            fdao.updateFactura.setString(11, transport);
            // A payment type of 0 or less is stored as NULL.
            if (id_payment_type_selected > 0) {
                fdao.updateFactura.setInt(12, id_payment_type_selected);
            } else {
                fdao.updateFactura.setNull(12, Types.INTEGER);
            }
            fdao.updateFactura.setString(13, destinatie);
            // The invoice id is the last parameter, the key that selects the row to update.
            fdao.updateFactura.setInt(14, factura_id);

            fdao.updateFactura.execute();

            insertLines(factura_id, obs);
            String docname = printeditems ? "Aviz" : InterfaceStrings.factura;
            // Same rule as insertInvoice: editing mode 3 is registered as not affecting stock.
            boolean affects_stock = editing == 3 ? false : true;

            // If the document was never registered (old status below 3 and both flags off), it is
            // added only when print_invoice is 3 or higher. Inside this branch the flags are known
            // to be off, so only print_invoice decides. For example old status 1 and print_invoice
            // 3 add an entry, while old status 4 replaces the existing one.
            if (old_status_id < 3 && !AppConfig.getInstance().getBooleanSafe("facturareAddTemporarLaDocumente") && !AppConfig3.getInstance().addInvoicesToDocuments) {
                if (print_invoice >= 3 || AppConfig.getInstance().getBooleanSafe("facturareAddTemporarLaDocumente") || AppConfig3.getInstance().addInvoicesToDocuments) {
                    documentNumbering.addRecord(factura_id, new_career_date, docname + " " + serie + numar, affects_stock, documentType);
                }
            } else {// fac update la vechile stocuri
                documentNumbering.replaceEntry(factura_id, new_career_date, docname + " " + serie + numar, affects_stock, documentType);
            }
            // Everything commits together. Errors are logged and rolled back but never rethrown,
            // so callers cannot tell whether the update succeeded.
            dbSession.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                dbSession.rollback();
            } catch (SQLException e1) {
                AppLogger.logException(this, e1);
            }
        } finally {
            dbSession.release();
        }
    }

    /**
     * Returneaza primul rezultat al interogarii pentru seria data.
     */
    public final int findInvoiceId(String serie) {
        // Returns the first column of the first row from selectMaxNumar for the series. The result
        // is -1 when there is no row and 0 when the query fails, so callers can tell the two cases
        // apart.
        int retval = -1;
        try {
            FacturiDao fdao = getFacturiDao();
            fdao.selectMaxNumar.setString(1, serie);
            ResultSet rs = fdao.selectMaxNumar.executeQuery();
            if (rs.next()) {
                retval = rs.getInt(1);
            }
            rs.close();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            retval = 0;
        } finally {
            try {
                // The commit runs even after a failed query, and its own failure is only logged.
                dbSession.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            dbSession.release();
        }
        return retval;
    }

    /**
     * Passes straight through to StockLogic and does not touch the session.
     */
    public final Vector getStockList() {
        return stockLogic.getStocks();
    }

    public final double getProductStock(Product p) {
        // Returns -1.0 if the price lookup throws or finds no price, and otherwise the DEFAULT sale price.
        double price = -1.0;
        try {
            Double found = PriceManager.getInstance().getTagPrice(p.getId(), null);
            if (found != null) {
                price = found;
            }
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            // The commit and release run after both a successful and a failed price lookup, so the
            // session is always released.
            try {
                dbSession.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            dbSession.release();
        }
        return price;
    }

    /**
     * Last purchase price of the product's stock in any warehouse, 0.0 when it has no stock and -1.0
     * when it was never received.
     */
    public final double getAcquisitionPrice(Product p) {
        // A count of 0 or less means the product has no stock record, and the method returns 0.0
        // without querying prices.
        int stock = stockManager.getStockCount(p.getId());
        if (stock <= 0) {
            return 0.0;
        }
        return StockLogic.getInstance().getLastPrice(new Timestamp(System.currentTimeMillis()), stock, -1);
    }

    public final double getStockQuantity(Product p) {
        // -1.0 is returned only if something throws. A product without a stock record gives 0.0,
        // and one with a record gives its current quantity.
        double quantity = -1.0;
        try {
            int stock = stockManager.getStockCount(p.getId());
            if (stock > 0) {
                quantity = StockLogic.getInstance().getStockQuantity(stock);
            } else {
                quantity = 0.0;
            }
            if (false) {
                throw (SQLException) null;
            }
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            try {
                dbSession.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            dbSession.release();
        }
        return quantity;
    }

    /**
     * Returns the product's unit name, or an empty string when the lookup fails.
     */
    public final String getProductLabel(int id) {
        String um = "";
        try {
            um = stockManager.getUnitName(id);
            if (false) {
                throw (SQLException) null;
            }
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            try {
                dbSession.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            dbSession.release();
        }
        return um;
    }

    public final Map<Integer, IssuedInvoice> getInvoicesMap(Hashtable params) throws SQLException {
        // Uses a minimum status of 2. Invoices are keyed by id in query order, and a repeated id
        // would replace the earlier entry in place. The map is synchronized, but the transaction
        // is not committed here.
        Vector<IssuedInvoice> col = queryInvoices(params, 2);
        Map<Integer, IssuedInvoice> map = Collections.synchronizedMap(new LinkedHashMap<Integer, IssuedInvoice>());
        IssuedInvoice i;
        for (IssuedInvoice n : col) {
            i = n;
            map.put(Integer.valueOf(i.id), i);
        }
        return map;
    }

    /**
     * Returneaza o lista de facturi dintr-un interval de timp.
     * User Safe
     */
    public final Vector<IssuedInvoice> getInvoices(final Hashtable params, int min_status) {
        // A failed query gives an empty vector. The commit and release in the finally block run on
        // both paths.
        final Vector<IssuedInvoice> retval;
        try {
            retval = queryInvoices(params, min_status);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return new Vector<IssuedInvoice>();
        } finally {
            try {
                dbSession.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            dbSession.release();
        }
        return retval;
    }

    @Deprecated
    public final Vector<IssuedInvoice> queryInvoices(Hashtable params, int min_status) throws SQLException {
        Integer soc_id = (Integer) params.get(LabelConstants.clientLabel);
        ArrayList client_ids = new ArrayList();
        if (soc_id != null && soc_id != -1) {
            client_ids.add(soc_id);
        }
        params.put("clients_ids_key", client_ids);
        Integer delegate_id = (Integer) params.get(LabelConstants.DELEGATE_ID);
        ArrayList deleg_ids = new ArrayList();
        if (delegate_id != null && delegate_id != -1) {
            deleg_ids.add(delegate_id);
        }
        params.put(LabelConstants.DELEGATE_IDS, deleg_ids);
        Vector<IssuedInvoice> retval = loadInvoices(params, min_status);
        return retval;
    }

    /**
     * Incarca toate facturile emise din cadrul aplicatiei pe criterii WHERE/LIKE
     *
     * @param params
     * @return
     * @throws SQLException
     */
    public final Vector<IssuedInvoice> loadInvoices(Hashtable params, int min_status) throws SQLException {
        // The "Agent" key is required, because its value is unboxed with intValue below. A missing
        // value throws NullPointerException.
        Integer user_id = (Integer) params.get("Agent");
        List client_ids = (List) params.get("clients_ids_key");
        // The document type (status_factura): a list under documentTypesKey, else one value under
        // documentTypeKey or the status caption; -1 or none means every type.
        List statuses = (List) params.get(LabelConstants.documentTypesKey);
        // documentTypesKey takes priority. Otherwise one type is read from documentTypeKey, or
        // from the status caption key when that is absent. Example: documentTypeKey 4 gives the
        // list [4].
        if (statuses == null) {
            Integer type = (Integer) params.getOrDefault(LabelConstants.documentTypeKey, params.get(LabelConstants.statusColumnLabel));
            statuses = new ArrayList();
            if (type != null && type.intValue() != -1) {
                statuses.add(type);
            }
        }
        // START_DATE and END_DATE must both be present and be java.util.Date values. They are
        // copied into Timestamps for the query.
        Timestamp data_min = new Timestamp(((Date) params.get(LabelConstants.START_DATE)).getTime());
        Timestamp data_max = new Timestamp(((Date) params.get(LabelConstants.END_DATE)).getTime());
        // Missing text filters default to an empty string and a missing parent id to -1, so
        // findFacturi always gets non-null values.
        String tracking_nr = (String) params.get("Numar factura");
        if (null == tracking_nr) {
            tracking_nr = "";
        }
        Integer parent_id = (Integer) params.get("Factura Emisa Id");
        if (parent_id == null) {
            parent_id = Integer.valueOf(-1);
        }
        String delUnitCode = (String) params.get("Cod facturare");
        int idSocietate = -1;
        // "Societate", when present, must be a ClientPersJuridica. Without it the company filter
        // is -1.
        Object societate = params.get("Societate");
        if (societate != null) {
            idSocietate = ((ClientPersJuridica) societate).getIdPersJuridica();
        }
        FacturiDao fdao = getFacturiDao();
        Vector<IssuedInvoice> invoices_col = fdao.findFacturi(client_ids, data_min, data_max, user_id.intValue(), statuses, tracking_nr, min_status, idSocietate, delUnitCode, parent_id.intValue());
        List ids = new ArrayList();
        // Collects every id so that the orders of all invoices are fetched in one query instead of
        // one query per invoice.
        invoices_col.stream().forEach(n -> ids.add(Integer.valueOf(n.id)));
        // Build orders info
        Map map = getFacturiDao().findOrderIdsByFactura(ids);
        IssuedInvoice next;
        for (IssuedInvoice n : invoices_col) {
            next = n;
            int idc = next.getClientId();
            Client client = (Client) LookupCache.getInstance().resolve(CacheKeys.clientIdKey, idc);
            // An invoice whose client is not in the cache is still returned, but without
            // clientName, clientCode or orders set, because continue skips those assignments.
            if (client == null) {
                // data integrity fail
                AppLogger.logWarning(this, "Factura " + next.getNumber() + " - nu am gasit clientul asociat !!");
                continue;
            }
            next.clientName = client.toString();
            // Natural persons get their CNP from the cache. Every other client is cast to
            // ClientPersJuridica and gets its CUI, so any third Client type would throw
            // ClassCastException.
            if (client instanceof ClientPersFizica) { // daca e persoana fizica, salvez si CNP
                ClientPersFizica client_ = (ClientPersFizica) client;
                String bi = (String) (LookupCache.getInstance().resolve(CacheKeys.clientCnpKey, client_));
                next.clientCode = bi;
            } else {
                ClientPersJuridica client_ = (ClientPersJuridica) client;
                String cui = client_.getCui();
                next.clientCode = cui;
            }
            // set orders
            Vector or = (Vector) map.get(Integer.valueOf(next.id));
            // Invoices with no linked orders get an empty vector rather than null.
            next.orders = or != null ? or : new Vector();

        }
        return invoices_col;
    }

    /**
     * Pentru o factura se returneaza liniile de facturare.
     * User Safe
     *
     * @return Vector of InvoiceItem2 objects
     */
    public final Vector getInvoiceLines(int factura_id) {
        // Returns an empty vector when loading fails. The session is committed and released in
        // both cases.
        Vector linii_factura = new Vector();
        try {
            linii_factura = loadInvoiceLines(factura_id);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return linii_factura;
        } finally {
            try {
                dbSession.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            dbSession.release();
        }
        return linii_factura;
    }

    /**
     * The invoice's lines summed per product (LineItem), for splitting a payment by product;
     * fiscalFilterType is passed to FacturiDao.findItemSummaries. Empty on failure.
     */
    public final Vector getInvoiceLines(int factura_id, int fiscalFilterType) {
        Vector items = new Vector();
        try {
            items = getFacturiDao().findItemSummaries(factura_id, fiscalFilterType);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            try {
                dbSession.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            dbSession.release();
        }
        return items;
    }

    /**
     * Pentru o factura se returneaza liniile de facturare.
     *
     * @return Vector cu obiecte de tip InvoiceItem2
     */
    public final Vector<InvoiceItem2> loadInvoiceLines(int factura_id) throws SQLException {
        // Each stored row is turned into an InvoiceItem2 through toInvoiceLine, in the order
        // findItems returns them. Nothing is committed.
        Vector linii_factura = new Vector();
        // am luat si liniile existente
        FacturiDao fdao = getFacturiDao();
        Vector rows = fdao.findItems(factura_id);
        for (int i = 0; i < rows.size(); i++) {
            ProductRow ir = (ProductRow) rows.elementAt(i);
            InvoiceItem2 ii = toInvoiceLine(ir);
            linii_factura.add(ii);
        }
        return linii_factura;
    }

    public final InvoiceItem2 toInvoiceLine(ProductRow ir) {
        // The product must be in the products cache, or getName is called on null.
        String product_name = ((Product) LookupCache.getInstance().resolve(CacheKeys.productsKey, ir.productId)).getName();
        String printer_name = ir.unit;
        String custom_name = ir.supplierName;
        // A non-empty supplierName on the row replaces the catalog name.
        if (custom_name != null && !custom_name.equals("")) {
            product_name = custom_name;
        }
        String um = stockManager.getUnitName(ir.productId);
        int stock_id = ir.categoryId;
        // Rows with no warehouse id show the "no discharge" caption instead of a warehouse name.
        String warehouse = InterfaceStrings.faraDescarcare;
        if (stock_id > 0) {
            warehouse = ((Warehouse) LookupCache.getInstance().resolve(CacheKeys.storehouseKey, stock_id)).name;
        }
        // populeaza campurile
        double tva = 0.0;
        // The VAT rate is worked out from the ratio of the two stored prices. With unitPrice 11.90
        // and vatRate 10.00 the result is 11.90 / 10.00 - 1 = 0.19. When the two are equal the
        // rate stays 0.0.
        if (!NumberParser.isZero(ir.unitPrice - ir.vatRate)) {
            try {
                tva = ir.unitPrice / ir.vatRate - 1.0;
                tva = RoundingUtils.round(tva, 2);
            } catch (NumberFormatException ne) {
                AppLogger.logWarning(this, "Divide by zero ??");
            }
        }
        // This is a positional mapping: quantity goes to delivered, productId to categorie_id,
        // unitPrice to price_plus_tva, vatRate to qty, and the product name goes into the barcode
        // slot. The unit name of the row is passed as comments, or an empty string when it is
        // null.
        InvoiceItem2 ii = createInvoiceLineFromValues(ir.quantity, stock_id, ir.productId, warehouse, ir.unitPrice, ir.vatRate, product_name,
                um, printer_name != null ? printer_name : "", tva);
        // sortOrder fills both lotId and associatedId. processInvoiceLines later reads lotId as
        // the stock id and associatedId as the associated id for stock removal.
        ii.lotId = ir.sortOrder;
        ii.barcodeSuffix = custom_name; // the one from items
        ii.associatedId = ir.sortOrder; // set associated id
        return ii;
    }

    /**
     * Returns the DAO's invoice and payment rows up to dt for the given agent and client. The
     * result is empty on failure.
     */
    public final Vector<InvoiceBalanceRow> getMovementsByDate(int agent_id, int client_id, Date dt) {
        Vector retval = new Vector();
        try {
            FacturiDao fdao = getFacturiDao();
            Timestamp dt_end = new Timestamp(dt.getTime());
            retval = fdao.findFacturiWithPayments(agent_id, client_id, dt_end);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return retval;
        } finally {
            try {
                dbSession.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            dbSession.release();
        }
        return retval;
    }

    /**
     * Intoarce o lista cu info despre miscari
     */
    public final Vector getMovements(int id_user, int id_supplier) {
        // Uses the same DAO summary query as the two-argument getInvoiceLines, with id_user and
        // id_supplier as its arguments. The result is empty on failure.
        Vector v = new Vector();
        try {
            FacturiDao fdao = getFacturiDao();
            v = fdao.findItemSummaries(id_user, id_supplier);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return v;
        } finally {
            try {
                dbSession.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            dbSession.release();
        }
        return v;
    }

    /**
     * Pentru fiecare client se returneaza totalurile
     */
    public final Hashtable<Integer, TaxRate> getClientTotals(Timestamp d_start, Timestamp d_end) throws SQLException {
        // Binds the date range and -1 for both remaining parameters. Each row gives one TaxRate
        // with the amount from column 1, keyed by id_client. A second row for the same client
        // replaces the first. Nothing is committed.
        FacturiDao fdao = getFacturiDao();
        Hashtable retval = new Hashtable();
        fdao.selectTotalsByClient.setTimestamp(1, d_start);
        fdao.selectTotalsByClient.setTimestamp(2, d_end);
        fdao.selectTotalsByClient.setInt(3, -1);
        fdao.selectTotalsByClient.setInt(4, -1);
        ResultSet rs = fdao.selectTotalsByClient.executeQuery();
        while (rs.next()) {
            TaxRate total = new TaxRate();
            total.amount = rs.getDouble(1);
            int client_id = rs.getInt("id_client");
            total.clientId = client_id;
            retval.put(client_id, total);
        }
        rs.close();
        return retval;
    }

    /**
     * Pentru fiecare client se returneaza totalurile
     */
    public final Hashtable<Integer, TaxRate> getClientTotalsSafe(Timestamp d_start, Timestamp d_end) {
        // Wraps getClientTotals and returns an empty table on failure. The commit and release
        // always run.
        Hashtable retval = new Hashtable();
        try {
            retval = getClientTotals(d_start, d_end);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return retval;
        } finally {
            try {
                dbSession.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            dbSession.release();
        }
        return retval;
    }

    /**
     * Pentru fiecare client se returneaza TVA-ul in intervalul dat.
     */
    public final Hashtable<Integer, ClientVatTotals> getClientVat(Timestamp d_start, Timestamp d_end, int vat_id) throws SQLException {
        FacturiDao fdao = getFacturiDao();
        Hashtable retval = new Hashtable();
        fdao.selectTotalsBySubcategory.setTimestamp(1, d_start);
        fdao.selectTotalsBySubcategory.setTimestamp(2, d_end);
        // The same id fills both subcategory slots of the query. The totals with VAT, without VAT
        // and the VAT are read from columns 1 to 3.
        fdao.selectTotalsBySubcategory.setInt(3, vat_id);
        fdao.selectTotalsBySubcategory.setInt(4, vat_id);
        ResultSet rs = fdao.selectTotalsBySubcategory.executeQuery();
        while (rs.next()) {
            // One entry per client id. If the query returned two rows for the same client, the
            // later row would win.
            ClientVatTotals totals = new ClientVatTotals();
            int client_id = rs.getInt("id_client");
            totals.totalValue = rs.getDouble(1);
            totals.netValue = rs.getDouble(2);
            totals.grossValue = rs.getDouble(3);
            retval.put(client_id, totals);
        }
        rs.close();
        return retval;
    }

    /**
     * Exporteaza in ciel
     *
     * @param linii
     */
    public static void exportToCiel(Vector linii) throws IOException {
        // Writes one pipe-separated record per line: barcode, barcode, name, quantity, the fixed
        // unit "BUC", then the unit price twice, ending with CR LF.
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < linii.size(); i++) {
            // Elements must be InvoiceItem. The product must be in the catalog cache, or getName
            // fails.
            InvoiceItem ii = (InvoiceItem) linii.elementAt(i);
            int stock_id = ii.productId;
            Product p = ProductCatalog.getInstance().findCachedProduct(stock_id);
            String code = ProductCatalog.getInstance().getFirstBarcode(stock_id);
            double qty = ii.quantity;
            // The unit price is the total divided by the quantity: 25.00 over 2 gives 12.50. A
            // zero quantity gives an infinite or NaN price, because the division is done in
            // double.
            double unit_price = ii.totalValue / qty;
            sb.append(code);
            sb.append('|');
            sb.append(code);
            sb.append('|');
            sb.append(p.getName());
            sb.append('|');
            sb.append(AppUtils.formatCurrency(qty));
            sb.append('|');
            sb.append("BUC");// um
            sb.append('|');
            sb.append(AppUtils.formatCurrency(unit_price));
            sb.append('|');
            sb.append(AppUtils.formatCurrency(unit_price));
            sb.append('|');
            sb.append('\r');
            sb.append('\n');
        }

        // The file name is fixed under the base directory, so each export writes to the same path.
        String file_name = FileHelper.getBaseDir() + File.separator + "exportCiel.txt";
        FileHelper.writeFileSafely(file_name, sb.toString());
    }

    /**
     * Daca e configurat, exporta factura in xml, apoi o tipareste si o trimite pe email / sms.
     */
    public final String issueInvoice(String logoPath,
                                     String client_name,
                                     String client_j,
                                     String client_cui,
                                     String client_adresa,
                                     String client_localitate,
                                     String client_iban,
                                     String client_banca,
                                     String factura_numar,
                                     String factura_data,
                                     Vector<InvoiceItem2> produse,
                                     String valoare, String valoare_tva, String total_cu_tva,
                                     String factura_data_scadenta,
                                     String companie_cif, String companie_j, String companie_sediu,
                                     String agent, String agent_telefon,
                                     String factura_seria,
                                     String nota1, String nota2, String nota3, String nota4,
                                     String data_locala, String companie_email,
                                     boolean auditHash, String efacturaCode,
                                     int client_id, SupplierInfo supplier,
                                     String efacturaDocRef, String efacturaDocRefData, String efacturaTip, String efacturaMotivStornare, String efacturaPaymentRef,
                                     Hashtable extraParams, Validatable userCheck, String currency_iso) {

        // ecommerce export
        String exportPath = AppConfig.getInstance().getString("facturareExportFacturaXmlDirectory", null);
        // The XML export runs only when a directory is configured. The directory is created first
        // if needed.
        if (Validators.correctString(exportPath)) {
            FileHelper.createDirectories(exportPath);
            File dir = new File(exportPath);
            // The file is named after the invoice number alone, so two invoices with the same
            // number in different series share one file.
            String full_path = dir.getAbsolutePath() + File.separator + "factura_" + factura_numar + ".xml";
            StringBuffer sb = new StringBuffer();
            sb.append("<facturafurnizor>\n");
            Vector items = produse;
            for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
                InvoiceItem2 ins = (InvoiceItem2) iterator.next();
                // Quantity, VAT rate, the height field and the first barcode of each line are
                // written. vv_plus_tva and pv_plus_tva are formatted but not written.
                String qty = AppUtils.formatCurrency(ins.quantity);
                double cota_tva_double = ins.supplierVatRate;
                String cota_tva = AppUtils.formatCurrency(cota_tva_double);
                String vv_plus_tva = AppUtils.formatCurrency(ins.width);
                String pv_plus_tva = AppUtils.formatCurrency(ins.costPrice);
                String valoare_tva_linie = AppUtils.formatCurrency(ins.height);
                int id_prod = ins.storeId;
                String bar_code = ProductCatalog.getInstance().getFirstBarcode(id_prod);
                sb
                        .append(
                                "<produs cantitate=\"" + qty + "\" " +
                                        "valoarecutva=\"" + valoare_tva_linie + "\" " +
                                        "cotatva=\"" + cota_tva + "\" " +
                                        "codbare=\"" + bar_code + "\" " +
                                        "/>\n");
            }
            sb.append("</facturafurnizor>\n");
            // A write failure is only logged. Printing and sending go ahead without the XML file.
            try {
                FileHelper.writeFileSafely(full_path, sb.toString());
            } catch (IOException e) {
                AppLogger.logException(this, e);
            }
        }
        // calculeaza soldul clientului
        double sold_total = 0.0;
        // The client balance is the sum of every balance that is not invalid, as of today. It is
        // sent later in the email or SMS balance line.
        Vector v = getInstance().getMovementsByDate(client_id, 2, DateUtils.today());
        for (Iterator it = v.iterator(); it.hasNext(); ) {
            InvoiceBalanceRow row = (InvoiceBalanceRow) it.next();
            if (!NumberParser.isInvalid(row.balance)) {
                sold_total += row.balance;
            }
        }
        Date status_date = DateUtils.startOfDay(new Date());
        // Renders the invoice document and returns its file path. The balance rows and the start
        // of today are passed in so the document can show the balance.
        String invoice_file = PrintManager.getInstance()
                .issueInvoiceDocument(logoPath, client_name, client_j, client_cui, client_adresa, client_localitate, client_iban, client_banca,
                        factura_numar, factura_data, produse, valoare, valoare_tva, total_cu_tva, factura_data_scadenta,
                        companie_cif, companie_j, companie_sediu, agent, agent_telefon,
                        factura_seria, nota1, nota2, nota3, nota4, data_locala,
                        auditHash, companie_email, efacturaCode, null, client_id, supplier,
                        efacturaDocRef, efacturaDocRefData, efacturaTip, efacturaMotivStornare, efacturaPaymentRef,
                        extraParams, v, status_date, currency_iso, efacturaConfig);
        // The configured actions are lowercased and split on commas. For example "Check,PDF,Email"
        // enables the check, the conversion and the email.
        Vector upload_types = NumberParser.split(AppConfig3.getInstance().facturareActions.toLowerCase(), ',');

        // If the user check fails, the method returns null after the document has already been
        // printed, and skips conversion, email and SMS. issueFiscalInvoice then reports false.
        if (upload_types.contains("check") && !userCheck.isValid()) {
            AppLogger.logFine(this, "USER CHECK NOT OK , DO NOT GO ON !! ");
            return null;
        }

        // PDF conversion replaces the path, so a later email attaches the PDF rather than the
        // original file.
        if (upload_types.contains("pdf")) {
            invoice_file = AppUtils.convertToPdf(invoice_file);
        }

        if (null != invoice_file && upload_types.contains("signedpdf")) {
            // semnarea pdf nu este implementata
        }

        // Email goes to the Email_to addresses plus the sender's own addresses. Any failure,
        // including a missing file, is logged and does not stop the SMS step.
        if (null != invoice_file && upload_types.contains("email")) {
            String email_sender = (String) extraParams.get("Email_from");
            try {
                // send mail to client addressees + sender
                Vector emails_vector = NumberParser.split((String) extraParams.get("Email_to"), ',');
                if (Validators.correctString(email_sender)) {
                    emails_vector.addAll(NumberParser.split(email_sender, ','));
                }
                String[] adrese = (String[]) emails_vector.toArray(new String[0]);
                Vector<OriginalNameFile> attachments = new Vector<OriginalNameFile>();
                File invoice = new File(invoice_file);
                if (!invoice.exists()) {
                    throw new FileNotFoundException("File " + invoice_file + " is missing. Nothing to send");
                }
                OriginalNameFile f = new OriginalNameFile(invoice_file);
                f.originalName = invoice.getName();
                attachments.add(f);
                String subject = AppUtils.formatTemplate(AppConfig3.getInstance().facturareEmailSbj, factura_seria, factura_numar);
                // The balance line is added only when the balance is not zero. Otherwise the
                // template gets an empty string.
                String remaining_str = NumberParser.isZero(sold_total) ? "" : AppUtils.formatTemplate(AppConfig3.getInstance().facturareEmailSoldLine, NumberParser.formatAmount(sold_total));
                String mesaj_sablon = AppUtils.formatTemplate(AppConfig3.getInstance().facturareEmailBody, factura_seria, factura_numar, remaining_str);
                Mailer ms = Mailer.getInstance();
                ms.sendMail(email_sender, subject, mesaj_sablon, attachments, getMailProperties(), adrese);
            } catch (Exception e) {
                AppLogger.logException(this, e);
            }
        }

        // SMS does not depend on invoice_file, and it is sent only when extraParams has a "Mobile"
        // value, split on commas.
        if (upload_types.contains("sms")) {
            String sold_sms = NumberParser.isZero(sold_total) ? "" : AppUtils.formatTemplate(AppConfig3.getInstance().facturareSmsSoldLine, NumberParser.formatAmount(sold_total));
            String mesaj_sablon = AppUtils.formatTemplate(AppConfig3.getInstance().facturareSmsBody, factura_seria, factura_numar, sold_sms);
            String client_sms = (String) extraParams.get("Mobile");
            if (null != client_sms) {
                Vector mobiles = NumberParser.split(client_sms, ',');
                OrderManager.getInstance().documentLogic.accept(mesaj_sablon, mobiles);
            }
        }
        // Returns the path of the final document, which may have been converted to PDF. Null means
        // the user check stopped the flow.
        return invoice_file;
    }

    private static Properties getMailProperties() {
        // Starts from every setting under the mail.smtp prefix and adds username and password
        // keys, each defaulting to an empty string when not configured.
        Properties p = AppConfig.getInstance().getPropertiesWithPrefix("mail.smtp");
        p.put("username", NumberParser.defaultIfNull(AppConfig.getInstance().getString("mail.smtp.username",
                null), ""));
        p.put("password", NumberParser.defaultIfNull(AppConfig.getInstance().getString("mail.smtp.password",
                null), ""));
        return p;
    }

    /**
     * Genereaza documentul de inventariere a conturilor pentru un client
     * si il trimite pe email / sms daca e configurat.
     */
    public final void printInventory(Client client, Hashtable extraData, Date inventory_date, String nr_inventariere, Validatable userCheck) {
        // The buyer fields are filled by client type: for a natural person from the identity card,
        // when one is found, and for a company from its registration and bank data.
        String cumparator = "";
        String j = "";
        String cui = "";
        String iban = "";
        String banca = "";
        if (client instanceof ClientPersFizica) {
            ClientPersFizica pf = (ClientPersFizica) client;
            cumparator = pf.getFirstname() + " " + pf.getLastname();
            int idc = pf.getIdBuletin();
            BiCi ci = ClientManager.getInstance().findBuletin(idc);
            if (null != ci) {
                j = "CNP: " + ci.getCnp();
                cui = "Bi/Ci: " + ci.getSeria() + " " + ci.getNumarul() + " emis de " + ci.getSectia();
            }
        } else {
            ClientPersJuridica company = (ClientPersJuridica) client;
            cumparator = company.getCompanyName();
            j = company.getJ();
            cui = company.getCui();
            iban = company.getBankIban();
            banca = company.getBank();
        }
        String address = client.getAddress1();
        String city = client.getCity();
        // The balance rows are read as of the inventory date, not today.
        Vector stockuri = getInstance().getMovementsByDate(client.getId(), 2, inventory_date);
        PrintManager.getInstance();
        String data = DateFormats3.DATE_FORMAT.format(new Date());
        final String TEMPLATE_INVENTARIERE = "template_inventariere_conturi.odt";
        // The template is a fixed ODT file in the conf folder under the base directory.
        String template = FileHelper.getBaseDir() + File.separator + "conf" + File.separator + TEMPLATE_INVENTARIERE;
        // Spaces in the buyer name become underscores, so "Ion Pop" gives a file name ending in
        // "Ion_Pop.odt".
        String client_file_name = cumparator.replaceAll(" ", "_");
        String output_dir = FileHelper.getOutputDir();
        new File(output_dir).mkdirs();
        String filename = output_dir + File.separator + "inventariere__" + nr_inventariere + "_" + client_file_name + ".odt";
        Hashtable params = new Hashtable();
        params.put("furnizor_societate", AppConfig.getInstance().getString("societate", ""));
        params.put("furnizor_sediu", AppConfig.getInstance().getString("sediu", ""));
        params.put("furnizor_j", AppConfig.getInstance().getString("j", ""));
        params.put("furnizor_cui", AppConfig.getInstance().getString("cui", ""));
        params.put("furnizor_banca", AppConfig.getInstance().getString("banca", ""));
        params.put("furnizor_iban", AppConfig.getInstance().getString("iban", ""));
        params.put("furnizor_cs", AppConfig.getInstance().getString("capital", ""));
        params.put("cumparator", cumparator);
        params.put("j", j);
        params.put("cui", cui);
        params.put("sediu", address);
        params.put("judet", city);
        params.put("iban", iban);
        params.put("banca", banca);
        params.put("numar", nr_inventariere);
        params.put("data", data);
        PrintManager.fillSoldTable(inventory_date, stockuri, params, 0.0);
        String generated = PrintManager.getInstance().renderTemplate(template, params, filename);
        // pdf_file holds the ODT path only when printing succeeded, and otherwise null, which
        // blocks the email step.
        String pdf_file = PrintManager.getInstance().printOpenOffice(generated, "printer_items_facturi") ? filename : null;
        // Uses its own action list, soldActions, with the same keywords as facturareActions in
        // issueInvoice.
        Vector upload_types = NumberParser.split(AppConfig3.getInstance().soldActions.toLowerCase(), ',');

        // A failed user check ends the method after the document has already been generated and
        // printed.
        if (upload_types.contains("check") && !userCheck.isValid()) {
            return;
        }

        // Adds up every balance that is not zero, unlike issueInvoice, which skips invalid
        // balances.
        double sold_total = 0.0;
        Vector v = stockuri;
        for (Iterator it = v.iterator(); it.hasNext(); ) {
            InvoiceBalanceRow row = (InvoiceBalanceRow) it.next();
            if (!NumberParser.isZero(row.balance)) {
                sold_total += row.balance;
            }
        }
        if (upload_types.contains("pdf")) {
            pdf_file = AppUtils.convertToPdf(pdf_file);
        }

        if (null != pdf_file && upload_types.contains("signedpdf")) {
            // semnarea pdf nu este implementata
        }

        // Sends to the Email_to addresses plus the sender. The subject and body templates get the
        // buyer, the formatted inventory date and, in the body, the balance.
        if (null != pdf_file && upload_types.contains("email")) {
            String email_sender = (String) extraData.get("Email_from");
            try {
                // send mail to client addressees + sender
                Vector emails_vector = NumberParser.split((String) extraData.get("Email_to"), ',');
                if (Validators.correctString(email_sender)) {
                    emails_vector.addAll(NumberParser.split(email_sender, ','));
                }
                String[] adrese = (String[]) emails_vector.toArray(new String[0]);

                Vector<OriginalNameFile> files = new Vector<OriginalNameFile>();
                File invoice = new File(pdf_file);
                if (!invoice.exists()) {
                    throw new FileNotFoundException("File " + pdf_file + " is missing. Nothing to send");
                }
                OriginalNameFile f = new OriginalNameFile(pdf_file);
                f.originalName = invoice.getName();
                files.add(f);

                String subject = AppUtils.formatTemplate(AppConfig3.getInstance().soldEmailSbj, cumparator, DateFormats3.DATE_FORMAT.format(inventory_date));
                String mesaj_sablon = AppUtils.formatTemplate(AppConfig3.getInstance().soldEmailBody, cumparator, DateFormats3.DATE_FORMAT.format(inventory_date), NumberParser.formatAmount(sold_total));
                Mailer ms = Mailer.getInstance();
                ms.sendMail(email_sender, subject, mesaj_sablon, files, getMailProperties(), adrese);
            } catch (Exception e) {
                AppLogger.logException(this, e);
            }
        }

        // The SMS text uses the same buyer, date and balance values as the email body.
        if (upload_types.contains("sms")) {
            String mesaj_sablon = AppUtils.formatTemplate(AppConfig3.getInstance().soldSmsBody, cumparator, DateFormats3.DATE_FORMAT.format(inventory_date), NumberParser.formatAmount(sold_total));
            String client_sms = (String) extraData.get("Mobile");
            Vector mobiles = NumberParser.split(client_sms, ',');
            OrderManager.getInstance().documentLogic.accept(mesaj_sablon, mobiles);
        }
    }


    /**
     * Copies only the user name. Series, number and issuer stay unset.
     */
    public static Delegate toDelegate(AppUser user) {
        String user_name = user.userName;
        Delegate del = new Delegate();
        del.name = user_name;
        return del;
    }

    /**
     * Collects delegates in two passes. First come the natural persons of the own-delegates group,
     * then the persons linked to factura_id that also appear in the delegate group. A person in
     * both appears twice.
     */
    public static Vector getDelegates(int factura_id) {
        Vector retval = new Vector();
        /* set proprii */
        Vector main_delegates = ClientManager.getInstance().findClientsByName(
                "pers_juridice_groups_delegati_proprii", 1);
        for (int i = 0; i < main_delegates.size(); i++) {
            Client pf = (Client) main_delegates.get(i);
            if (pf instanceof ClientPersFizica) {
                ClientPersFizica pers_fiz = (ClientPersFizica) pf;
                Delegate del = new Delegate();
                int client_id = pers_fiz.getIdPersFizica();
                del.name = pers_fiz.toString();
                // daca carnetul exista , aduc si seria , numarul
                int id_bi = pers_fiz.getIdBuletin();
                // Identity card data is read only for a positive card id, and then the card is
                // expected to exist.
                if (id_bi > 0) {
                    BiCi card = ClientManager.getInstance().findBuletin(id_bi);
                    del.series = card.getSeria();
                    del.number = card.getNumarul();
                    del.issuedBy = card.getSectia();
                }
                retval.add(del);
            }
        }
        Vector intg = ClientManager.getInstance().findClientsByName(
                "pers_juridice_groups_delegat", 1);
        Vector mspuri = ClientManager.getInstance().getClientGroupsSorted(factura_id);
        for (int i = 0; i < mspuri.size(); i++) {
            ClientPersFizica msp_msp = (ClientPersFizica) mspuri.elementAt(i);
            // Membership is tested with contains, so it depends on how ClientPersFizica defines
            // equals.
            if (intg.contains(msp_msp)) {
                Delegate del = new Delegate();
                int client_id = msp_msp.getIdPersFizica();
                del.name = msp_msp.toString();
                // daca carnetul exista , aduc si seria , numarul
                int id_bi = msp_msp.getIdBuletin();
                if (id_bi > 0) {
                    BiCi card = ClientManager.getInstance().findBuletin(id_bi);
                    del.series = card.getSeria();
                    del.number = card.getNumarul();
                    del.issuedBy = card.getSectia();
                }
                retval.add(del);
            }
        }
        return retval;
    }

    /**
     * Parses comma-separated key=value pairs into m, trimming both sides. "a=1, b, c=2=3" gives
     * a→"1", b→"" and c→"2", because only the part after the first '=' is kept. A null text adds
     * nothing, an empty text adds one empty key, and a repeated key overwrites the earlier value.
     */
    public static void parseKeyValues(Map<String, String> m, String text) {
        if (text == null) {
            return;
        }
        String[] items = text.split(",");
        String[] lks;
        for (String k : items) {
            lks = k.trim().split("=");
            String key = lks[0].trim();
            String value = "";
            if (lks.length > 1) {
                value = lks[1].trim();
            }
            m.put(key, value);
        }
    }

    /**
     * Fills the address fields from the given supplier, or from our own company configuration when
     * it is null. The VAT flag is stored as the text "true" or "false", and IS_COMPANY is always
     * "true".
     */
    public static Map<AddressField, String> buildCompanyFields(final SupplierInfo d) {
        Map map = new HashMap();
        if (null != d) {
            map.put(AddressField.COMPANY_NAME, d.name);
            map.put(AddressField.COMPANY_ID, d.cui);
            map.put(AddressField.COMPANY_VAT_ENABLED, d.vatPayer + "");
            map.put(AddressField.CITY, d.city);
            map.put(AddressField.STREET_NAME, d.street);
            map.put(AddressField.COUNTRY_CODE, d.countryCode);
            map.put(AddressField.COUNTY_CODE, d.countyCode);
        } else {
            map.put(AddressField.COMPANY_NAME, AppConfig.getInstance().getString("societate", ""));
            map.put(AddressField.COMPANY_ID, AppConfig.getInstance().getString("cui", ""));
            map.put(AddressField.COMPANY_VAT_ENABLED, AppConfig3.getInstance().societateaNoastraPlatitorTVA + "");
            map.put(AddressField.STREET_NAME, AppConfig3.getInstance().societateaNoastraStrada);
            map.put(AddressField.CITY, AppConfig3.getInstance().societateaNoastraOras);
            map.put(AddressField.COUNTRY_CODE, AppConfig3.getInstance().societateaNoastraCodTara);
            map.put(AddressField.COUNTY_CODE, AppConfig3.getInstance().societateaNoastraCodJudet);
        }
        map.put(AddressField.IS_COMPANY, "true");
        return map;
    }

    /**
     * Draws codes from the pattern: one digit 2-9, then four characters from A-H, J-N, P-Z and
     * 2-9. That makes 8 × 32⁴ = 8,388,608 possible codes.
     */
    public final String generateUniqueCode() {
        String retVal = null;
        try {
            String code = codeGenerator.generate();
            boolean found = true;
            // Keeps drawing until selectByCodFacturare finds no invoice with the code. Null is
            // returned only when a database error occurs.
            while (found) {
                // Raw check one by one ;)
                FacturiDao dao = getFacturiDao();
                dao.selectByCodFacturare.setString(1, code);
                dao.selectByCodFacturare.execute();
                ResultSet rs = dao.selectByCodFacturare.executeQuery();
                found = rs.next();
                rs.close();
                if (!found) {
                    retVal = code;
                } else {
                    code = codeGenerator.generate();
                }
            }
            dbSession.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                dbSession.rollback();
            } catch (SQLException e1) {
                AppLogger.logException(this, e1);
            }
            return null;
        } finally {
            dbSession.release();
        }
        return retVal;
    }

    /**
     * Salveaza factura in DB si apoi o emite.
     */
    public final boolean issueFiscalInvoice(final Client client,
                                            final Vector<InvoiceItem2> invoice_rows,
                                            final int document_number,
                                            final String serie,
                                            final Timestamp data_doc,
                                            final double value_plus_tva,
                                            final double vat_valoare,
                                            final double cu_tva,
                                            final Timestamp data_scadenta,
                                            final String companie_cif,
                                            final String companie_j,
                                            final String companie_sediu,
                                            final String agent,
                                            final String telefon,
                                            final String obs1,
                                            final int delegate_id,
                                            final String comments,
                                            final String specs,
                                            final String specs2,
                                            final String obs2,
                                            final String logoPath,
                                            final String companie_email,
                                            final String efacturaCode,
                                            final String efacturaDocRef,
                                            final String efacturaDocRefData,
                                            final String efacturaTip,
                                            final COMANDA_TYPE documentType,
                                            final String efacturaMotivStornare,
                                            final String efacturaPaymentRef,
                                            final Validatable validator,
                                            final String transport,
                                            final String destinatie) {
        // Stores the invoice as listed: payment type 3, no orders, items not printed, editing mode
        // 2, no old status.
        try {
            // Then store in DB
            insertInvoice(client.getId(), value_plus_tva, vat_valoare, cu_tva, serie,
                    document_number, data_doc, invoice_rows,
                    delegate_id,
                    data_scadenta, 3,// listata pentru ca e fiscala
                    new Vector(),// order_ids
                    obs1,
                    obs2, false,
                    2,
                    -1,
                    documentType, transport, destinatie);
            // The commit happens before printing, so a failure in printing or sending leaves a
            // saved invoice even though the method returns false.
            dbSession.commit();

        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                dbSession.rollback();
            } catch (SQLException e1) {
                AppLogger.logException(this, e1);
            }
            return false;
        } finally {
            dbSession.release();
        }

        String client_name;
        String j;
        String cui;
        String iban;
        String client_banca;
        // The buyer fields are built the same way as in printInventory. A natural person's J and
        // CUI slots carry the CNP and identity card text when the card is found.
        if (client instanceof ClientPersFizica) {
            ClientPersFizica pf = (ClientPersFizica) client;
            client_name = pf.getFirstname() + " " + pf.getLastname();
            j = "";
            cui = "";
            iban = "";
            client_banca = "";
            int idc = pf.getIdBuletin();
            BiCi ci = ClientManager.getInstance().findBuletin(idc);
            if (null != ci) {
                j = "CNP: " + ci.getCnp();
                cui = "Bi/Ci: " + ci.getSeria() + " " + ci.getNumarul() + " emis de " + ci.getSectia();
            }
        } else {
            ClientPersJuridica chapell = (ClientPersJuridica) client;
            client_name = chapell.getCompanyName();
            j = chapell.getJ();
            cui = chapell.getCui();
            iban = chapell.getBankIban();
            client_banca = chapell.getBank();
        }

        String client_sediu = client.getAddress1();
        String client_localitate = client.getCity();
        // Both dates use the short format. The long format of the document date is passed as the
        // local date text.
        String document_date = DateFormats3.DATE_FORMAT.format(data_doc);
        String scadenta_date = DateFormats3.DATE_FORMAT.format(data_scadenta);
        String scadenta_locale = DateFormats3.LONG_DATE_FORMAT.format(data_doc);
        // Passes -1 as the client id and null as the supplier, with an empty extra-parameter
        // table. Success means issueInvoice returned a file path.
        if (issueInvoice(logoPath, client_name, j, cui, client_sediu, client_localitate, iban, client_banca,
                String.valueOf(document_number), document_date, invoice_rows,
                AppUtils.formatCurrency(value_plus_tva), AppUtils.formatCurrency(vat_valoare), AppUtils.formatCurrency(cu_tva),
                scadenta_date, companie_cif, companie_j, companie_sediu, agent, telefon, serie,
                comments, specs, specs2, "", scadenta_locale, companie_email, false, efacturaCode, -1, null,
                efacturaDocRef, efacturaDocRefData, efacturaTip, efacturaMotivStornare, efacturaPaymentRef,
                new Hashtable(), validator, transport) != null) {
            return true;
        }
        return false;

    }

    /**
     * Copies a company's identity, bank and address data. The address joins street and city with
     * one space. getJudet must return a county for the company, or reading its code fails.
     */
    public static SupplierInfo buildCompanyData(ClientPersJuridica pj) {
        final SupplierInfo d = new SupplierInfo();
        d.address = pj.getAddress1() + " " + pj.getCity();
        d.bank = pj.getBank();
        d.iban = pj.getBankIban();
        d.registrationNumber = pj.getJ();
        d.cui = pj.getCui();
        d.name = pj.getCompanyName();
        d.city = pj.getCity();
        d.street = pj.getAddress1();
        final String judet = ClientManager.getInstance().getJudet(pj).code;
        d.countyCode = judet;
        final String country_code = ClientManager.getInstance().getCountryName(pj);
        d.countryCode = country_code;
        boolean is_tva_payer = NirManager.isTvaPayer(pj.getId());
        d.vatPayer = is_tva_payer;
        return d;
    }

    /**
     * User Safe
     *
     * @param total - client paid
     * @param label - label
     */
    public final void saveReceipt(final double total,
                                  final String label, final int currency_code,
                                  final int id_user, final int doc_id) {
        // Passes -1 as the cash register id, id_user as the agent id and doc_id as the client id.
        // currency_code is not passed on. The commit, rollback and release follow the usual
        // wrapper pattern.
        try {
            createReceiptDocument(total, label, -1, id_user, doc_id);
            dbSession.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                dbSession.rollback();
            } catch (SQLException e1) {
                AppLogger.logException(this, e);
            }
        } finally {
            dbSession.release();
        }
    }

    /**
     * @param total     - client paid
     * @param label     - label to print (proforma/valid etc)
     * @param client_id - client id
     * @throws SQLException
     */
    public static void createReceiptDocument(final double total, final String label, final int ecr_id, final int agent_id, final int client_id) throws SQLException {
        // Without a default payment type the method does nothing.
        PaymentType type = TipPlataService.getInstance().findDefault();

        if (null != type) {
            // One payment entry covers the whole total with the default type's register mapping
            // and label.
            PaymentEntry2 pe = new PaymentEntry2(type.id, total, type.ecrMapping, type.label, "", 0);
            Vector pes = new Vector();
            pes.add(pe);
            final Vector to_print = new Vector();
            InvoicePaymentEntry retval = new InvoicePaymentEntry();
            retval.count = client_id;
            retval.amount = total;// total
            retval.properties = new Hashtable();
            to_print.add(retval);
            // The agent id becomes both the document number and the "Factura" name, and the
            // transaction is described as "Chitanta_" followed by that number.
            String doc = "Factura " + agent_id;
            getInstance();
            String doc_number = String.valueOf(agent_id);
            final Timestamp careerDate = DateUtils.nowTimestamp();
            String transact_desc = "Chitanta_" + doc_number;

            // Dispatches the single payment as a "Chitanta" document with the current timestamp.
            OrderManager.getInstance().dispatchItems(pes, "Chitanta", ecr_id, doc_number, careerDate, doc, label, to_print, transact_desc);
        }
    }

    public static boolean isMultipleCompaniesEnabled() {
        return AppConfig.getInstance().getBooleanSafe("societatiMultipleEnabled");
    }

    /**
     * Stocheaza un fisier in baza de date
     */
    private int storeFile(final String file) {
        // Returns -1 when the file cannot be opened. The length is cast to int, so files of 2 GB
        // or more would overflow.
        int id = -1;
        try {
            File f = new File(file);
            String name = f.getName();
            int length = (int) f.length();
            FileInputStream fin = new FileInputStream(file);
            id = DocumentStorage.getInstance().saveDocument(name, "", file, "", fin, length);
        } catch (FileNotFoundException e) {
            AppLogger.logException(this, e);
        }
        return id;
    }

    public final void attachFile(String file, int id_factura) {
        // If storing failed, -1 is still written as the invoice's file id.
        int id = storeFile(file);
        try {
            FacturiDao fdao = getFacturiDao();
            fdao.updateFileId.setInt(1, id);
            fdao.updateFileId.setInt(2, id_factura);
            fdao.updateFileId.execute();
            dbSession.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                dbSession.rollback();
            } catch (SQLException e1) {
                AppLogger.logException(this, e1);
            }
        } finally {
            dbSession.release();
        }

    }

    /**
     * Returns the DAO's file data for the invoice, or an empty table on failure.
     */
    public final Hashtable getInvoiceData(int id_factura) {
        Hashtable data = new Hashtable();
        try {
            FacturiDao fdao = getFacturiDao();
            data = fdao.findFileForFactura(id_factura);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return data;
        } finally {
            try {
                dbSession.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            dbSession.release();
        }
        return data;
    }

    /**
     * @param invoice_id
     * @return the stock ids of the invoice's lines
     * @throws SQLException
     */
    public final Vector<Integer> getProductIds(int invoice_id) throws SQLException {
        // Returns one stock id per stored line, in line order, with duplicates kept. Nothing is
        // committed.
        Vector<Integer> products = new Vector<Integer>();
        final Vector<InvoiceItem2> items = loadInvoiceLines(invoice_id);
        for (InvoiceItem2 item : items) {
            products.add(Integer.valueOf(stockLogic.getStockIdByProduct(item.storeId)));
        }
        return products;
    }


    /**
     * Employee enter doc receipt by config
     *
     * @param employee_id
     * @param parent
     * @return
     */
    public static Hashtable<String, String> chooseReceiptSeries(final Component parent, final String employee_id) {
        // Enter the document number from config
        Hashtable<String, String> idata = new Hashtable<String, String>();

        // The configuration lists series=employee pairs separated by commas, and "*" allows every
        // employee. With "A=7,B=*,C=9" employee "7" may use A or B and is asked to choose.
        final String config = AppConfig3.getInstance().facturareSeriiChitante;
        String[] employee_num = null;
        String selected_series = null;
        // An empty configuration shows an error dialog and returns null, as does a configuration
        // that matches no series.
        if (config.isEmpty()) {
            String msg = "Configurare vida, setati seriile de chitanta";
            LoggerFactory$1.errorDialog(parent, msg, InterfaceStrings.nuPotContinua);
            return null;
        }
        final String[] numbers = config.split(",");
        final Vector<String> allowed = new Vector<String>();
        for (String number : numbers) {
            employee_num = number.split("=");
            // Entries without an '=' are skipped.
            if (employee_num.length < 2) {
                continue;
            }
            if (employee_num[1].equalsIgnoreCase(employee_id) || employee_num[1].equals("*")) {
                final String series = employee_num[0];
                allowed.add(series);
            }
        }

        if (allowed.isEmpty()) {
            final String msg2 = "Configurare incompleta, userul nu are o serie de chitanta asociata";
            LoggerFactory$1.errorDialog(parent, msg2, InterfaceStrings.nuPotContinua);
            return null;
        }
        // A single allowed series is taken without a dialog.
        if (allowed.size() == 1) {
            selected_series = allowed.get(0);
        } else {
            selected_series = (String) LoggerFactory$1
                    .getItemChooserDialog(allowed, 2, false);
        }
        // Get next number
        int next_number = RegistryService.getInstance().nextNumber(selected_series, "");
        final String doc_number = String.valueOf(next_number);
        idata.put("serie_chitanta", selected_series);
        idata.put("numar_chitanta", doc_number);

        return idata;
    }

    /**
     * Returns the id of the first document linked to the order with the firm-order type, or -1
     * when there is none or the query fails.
     */
    public final int findDocumentId(Order2 currentOrder) {
        int document_id = -1;
        try {
            FacturiDao fdao = getFacturiDao();
            fdao.selectDocumentsForOrder.setInt(1, currentOrder.id);
            fdao.selectDocumentsForOrder.setInt(2, COMANDA_TYPE.COMANDA_FERMA.getIdTip());
            ResultSet rs = fdao.selectDocumentsForOrder.executeQuery();
            if (rs.next()) {
                document_id = rs.getInt("id_document");
            }
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            try {
                dbSession.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            dbSession.release();
        }
        return document_id;

    }

    /**
     * Transforma documente in valuta
     *
     * @param rows
     * @param currentCurrency
     */
    public final void convertCurrency(Vector<InvoiceItem2> rows, Currency currentCurrency) {
        Vector<Currency> currencies = CurrencyDao.getInstance().getAll();
        Hashtable<String, Currency> currkeys = new Hashtable<String, Currency>();
        for (Currency currency : currencies) {
            currkeys.put(currency.name, currency);
        }
        try {
            for (InvoiceItem2 row : rows) {

                // Each row's currency comes from its storeId. Rows already in the current currency
                // are left unchanged.
                Currency other = CurrencyDao.getInstance().getByStockCategory(row.storeId);
                if (!currentCurrency.equals(other)) {
                    Double rate;
                    // When the current currency is the selected one, the other currency's value is
                    // the rate. Otherwise the rate is other / current: 4.90 over 1.00 gives 4.90.
                    if (currentCurrency.selected) {
                        rate = other.value;
                    } else {
                        rate = other.value / currentCurrency.value;
                    }
                    // Prices are recalculated from the converted cost. With cost 10, rate 4.90,
                    // VAT rate 0.19 and quantity 2: cost 49, width 58.31, height 116.62, weight
                    // 98.
                    row.costPrice *= rate;
                    row.width = row.costPrice * (1.0 + row.supplierVatRate);
                    row.height = row.width * row.quantity;
                    row.weight = row.quantity * row.costPrice;
                    row.volume *= rate;
                }
            }
        } catch (Exception e) {
            // The rows are changed in place, so an exception partway leaves earlier rows converted
            // and later ones not.
            AppLogger.logException(this, e);
            return;
        } finally {
            try {
                dbSession.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            dbSession.release();
        }

    }

    public final Map<Client, Vector<InvoiceItem>> importMovements(Date s, Date e, JFrame frame) {
        Map<Client, Vector<InvoiceItem>> movements = Collections.synchronizedMap(new LinkedHashMap<Client, Vector<InvoiceItem>>());
        try {
            // Each line has five fields separated by '|'. The first field holds company, email and
            // CUI separated by '_'. The part of the second field before '-' is the product name,
            // the third field becomes the description, the fourth the quantity and the fifth the
            // total value.
            List<String> lines = Module.buildExportLines(s, e);
            for (String line : lines) {
                AppLogger.logInfo(this, "Line : " + line);
                Vector params = NumberParser.split(line, '|');
                Vector client_data = NumberParser.split((String) params.get(0), '_');
                String company = (String) client_data.get(0);
                String email = (String) client_data.get(1);
                String compCui = (String) client_data.get(2);
                // Finds or creates the client from the email, the company name and the CUI. The
                // frame is passed along for any dialog this may need.
                Client chapel = ClientManager.getInstance().findOrAddClient(email, email, company, "", frame, compCui, "");
                String date = (String) params.get(1);
                String address = (String) params.get(2);
                String qty = (String) params.get(3);
                String price = (String) params.get(4);
                InvoiceItem item = new InvoiceItem();
                item.description = address;
                String product_name = NumberParser.split(date, '-').get(0);
                Product p = ProductCatalog.getInstance().findProductByName(product_name);
                // One unknown product name makes the whole import return null, dropping the lines
                // already collected.
                if (p == null) {
                    return null;
                }
                item.productId = p.getId();
                item.quantity = Double.parseDouble(qty);
                item.totalValue = Double.parseDouble(price);

                // Items are grouped per client in the order the clients first appear, which
                // depends on how Client defines equals and hashCode.
                Vector<InvoiceItem> its = movements.get(chapel);
                if (its == null) {
                    its = new Vector<InvoiceItem>();
                    movements.put(chapel, its);
                }
                its.add(item);
            }
            return movements;
        } catch (ParseException ex) {
            AppLogger.logException(this, ex);
        }
        return movements;
    }

    /**
     * Actualizeaza statusul e-Factura pentru referintele inca neprocesate.
     */
    void updateBulkEfacturaStatus() throws SQLException, IOException {
        // Selects references whose upload status is NEW or PENDING and whose invoice state is 3 or
        // 4.
        List statuses = new ArrayList();
        statuses.add(Integer.valueOf(EFacturaStatusIncarcareEnum.NEW.getCode()));
        statuses.add(Integer.valueOf(EFacturaStatusIncarcareEnum.PENDING.getCode()));
        List states = new ArrayList();
        states.add(Integer.valueOf(3));
        states.add(Integer.valueOf(4));
        List references = getFacturiDao().findEfacturaReferences(statuses, states);
        String tag = "FacturiLogic.UpdateBulkEfacturaStatus";
        String joined = (String) references.stream().collect(Collectors.joining(","));
        AppLogger.logDebug(this, tag + " : Need to update the following references :" + joined);
        // The status service is called only when at least one reference matches. The reply is
        // written into buffer as JSON.
        if (references.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            EFacturaStatusClient.requestStatus(references, efacturaConfig.getStatusUrl(), "yyyy-MM-dd HH:mm:ss.SSS", new HashMap(), buffer, Long.valueOf(55000L));
            AppLogger.logDebug(this, tag + " : Result of getStatus :" + buffer.toString());
            Type type = new UploadResponseType().getType();
            // The reply is parsed as a map from reference to UploadResponse. References with a
            // null response are skipped.
            Map responses = (Map) NumberParser.fromJson(buffer.toString(), type);
            for (Object key : responses.keySet()) {
                String reference = (String) key;
                UploadResponse response = (UploadResponse) responses.get(reference);
                if (response != null) {
                    EFacturaStatusIncarcareEnum status = response.getStatus();
                    FacturiDao dao = getFacturiDao();
                    // Each status update runs in the caller's transaction. Nothing here commits or
                    // releases.
                    dao.updateEfacturaStatus.setInt(1, status.getCode());
                    dao.updateEfacturaStatus.setString(2, reference);
                    dao.updateEfacturaStatus.execute();
                    AppLogger.logDebug(this, tag + " SET status " + response.getStatus() + " to reference " + reference);
                }
            }
        }
    }

    /**
     * Whether the program keeps the books of more than one of our own companies.
     */
    public final boolean isMultiSocietate() {
        // True only when more than one own company is registered. Null or a single company gives
        // false.
        java.util.Vector societati = ClientManager.getInstance().getSocietatiProprii();
        return societati != null && societati.size() > 1;
    }
}
