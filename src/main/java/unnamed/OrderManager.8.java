package unnamed;
import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Color;
import java.awt.Component;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.print.AbstractPrinter;
import ro.ixsanix.restaurant.base.ZeroPriceNotaPrintEnum;
import ro.ixsanix.restaurant.store.cl.LocationsImpl;
import ro.ixsanix.restaurant.store.cl.OrdersImpl;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

public class OrderManager extends BaseManager implements Observer, StockObserver, ScaleListener, Dao, IAudit, IReport, IExport, ConnectionProvider, IChangeLog, ISync, IEntityCache, ConnectionLifecycleManagerI, NotificationCenterI, IInitializable, IID {

    private static OrderManager instance = null;
    public DocumentLogic documentLogic;
    Collection mailRecipients;
    public ReceiptPrinter cashDao;
    public ReceiptPrinter settings ;

    Clock clock;
    public PrintManager dialogs;
    public ProductCatalog catalog;
    public OrderDao ordersDao;
    public TransactionManager transactionManager ;
    public SectionListener restProducts ;

    public Vector<StockObserver> listeners2 = new Vector();

    private Hashtable cache = new Hashtable();
    private Hashtable<Integer, Double> priceCache = new Hashtable();

    /**
     * Builds the bill rows from the sale lines, prints them through the print manager, logs a
     * one-line summary and posts notification 1005. When the summed surcharge amount is non-zero,
     * the printout carries the before and after totals and an optional promotion name; otherwise
     * it carries only the plain total.
     */
    public final void printOrderReceipt(Vector lines, final User2 utilizator, final Location masa, final String seria, String numeOspatar, AbstractPrinter printer, boolean NotaRetiparire, int contor, String headerLine1, String headerLine2, String headerLine3, PaymentSource paymentSource, String tipOrder, final Vector<String> notaCont, int id_promotie, boolean notaSeparata, int notaDetails, String footer1, String footer2) throws SQLException {

        SaleLine2 linieVanzare;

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
            linieVanzare = (SaleLine2) iter.next();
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
                String label = resolveLineLabel(lines, pos, linieVanzare.sortKey);
                if (Validators.correctString(linieVanzare.description)) {
                    if (extra.length() > 0) {
                        extra += ", ";
                    }
                    extra += linieVanzare.description;
                }

                pref = label + " ";

                /* o eticheta "/" adauga un rand gol in nota */
                if (label.equalsIgnoreCase("/")) {
                    detalii.add(new ReportItem());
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
            ReportItem elem = new ReportItem(numeProdus, NumberFormatter.formatFixed(val), NumberFormatter.formatCurrency(linieVanzare.discount), NumberFormatter.formatFixed(linieVanzare.discount * val), nsectie);
            detalii.add(elem);
            double manopere = linieVanzare.surcharge;
            if (AppConfig3.getInstance().notaPrintDiscount == false) {
                manopere = 0;
            }

            double redus = linieVanzare.discount * manopere;
            totalRed += redus;


            int tvaId = categorie.getIdTva();

            double cota = TvaRegistry.getInstance().queryTvaById(tvaId).getCota();

            // VAT is always computed from unitPrice times discount, whatever value is printed, and
            // the amount shows only when config.printTva is set.
            double tval = TvaRegistry.computeTvaAmount(linieVanzare.unitPrice * linieVanzare.discount, cota);
            suma += tval;

            strDetails += NumberFormatter.formatCurrency(linieVanzare.discount) + " * " + numeProdus + " = " + linieVanzare.discount * val + "\n";

            pos++;
        }


        // Rounding happens before the comparison with zero below, so a surcharge sum under half a
        // cent counts as no reduction.
        totalNoromal = MathUtils.roundDecimals(totalNoromal, 2);
        totalRed = MathUtils.roundDecimals(totalRed, 2);

        AppConfig3 config = AppConfig3.getInstance() ;
        String ospatar = "";

        if (AppConfig3.getInstance().notaPrintOspatar) {
            String numeProf = utilizator.firstName;
            ospatar = StartupTasks.printWaiterTitle + ": " + numeProf;
        }

        if (notaSeparata && notaDetails > 0) {
            tipOrder += " NOTA SEPARATA " + notaDetails;
        }

        String tva = "";

        if (config.printTva) {
            tva = NumberFormatter.formatFixed(suma);
        }

        // The printed total is the normal total minus the surcharge sum. Example: 100.00 - 15.00
        // prints 85.00.
        if (totalRed != 0) {
            sumaTotal = totalNoromal - totalRed;

            String titlu = "";
            // Here -1 means no promotion. Any other id must resolve, because promo.label is read
            // without a null check.
            if (config.notaPrintPromoName && id_promotie != -1) {
                Promotion promo = PromotionManager.getInstance().findPromotion(id_promotie);

                titlu = " " + promo.label;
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

            dialogs.printReceipt(detalii, NumberFormatter.formatFixed(totalRed), NumberFormatter.formatFixed(totalNoromal), NumberFormatter.formatFixed(sumaTotal), ospatar, tipOrder, NotaRetiparire, tva, paymentSource.getPayments(), titlu, contor, headerLine3, headerLine1, headerLine2, numeOspatar, masa, printer, AppConfig3.getInstance().notaValutaText, footer1, footer2, seria);
            final String value = "NOTA " + contor + " / " + seria + " " + tipOrder + " TOTAL INAINTE DISCOUNT " + NumberFormatter.formatFixed(totalNoromal) + " TOTAL DUPA DISCOUNT " + NumberFormatter.formatFixed(sumaTotal);
            AppLogger.logDebug(this, value);
            Map params = buildNodeMap(value, strDetails, numeOspatar);
            NotificationCenter.getInstance().notifyObjectListeners(1005, params);
        } else {
            if (AppConfig3.getInstance().notaPrintContDetails) {
                if (numeOspatar.length() > 0) {
                    numeOspatar += ",";
                }

                for (String value : notaCont) {
                    numeOspatar += value + "\n";
                }
            }

            dialogs.printReceipt(detalii, null, NumberFormatter.formatFixed(totalNoromal), null, ospatar, tipOrder, NotaRetiparire, tva, paymentSource.getPayments(), "", contor, headerLine3, headerLine1, headerLine2, numeOspatar, masa, printer, AppConfig3.getInstance().notaValutaText, footer1, footer2, seria);
            final String value = "NOTA " + contor + " / " + seria + " " + tipOrder + " TOTAL " + NumberFormatter.formatFixed(totalNoromal);
            AppLogger.logDebug(this, value);
            Map params = buildNodeMap(value, strDetails, numeOspatar);
            NotificationCenter.getInstance().notifyObjectListeners(1005, params);
        }
    }

    /**
     * Sums the line values of an order per position and VAT id. Each line is rounded half-up to
     * two decimals before it is added, then the running sum is rounded again. The results sit in
     * Discount objects: index holds the position, count the VAT id, and price the sum.
     */
    private Collection<Discount> groupTaxTotals(int orderId, int printerKind) {
        Hashtable result = new Hashtable();
        try {
            // pastreaza tratarea SQLException, desi apelurile de mai jos nu o declara
            if (false) {
                throw (SQLException) null;
            }
            getOrdersDao();
            SalesFilter filter = new ItemFilter() ;
            boolean countDiscount = true;
            Vector prods = OrdersImpl.loadSalesForOrder(orderId, countDiscount, -1, -1, transactionManager.getStatementHolder().connection, filter);

            for (Iterator iter = prods.iterator(); iter.hasNext();) {
                SaleLine2 sv = (SaleLine2) iter.next();
                int pos = sv.position;
                int subId = sv.rank;
                int tvaId = this.catalog.loadCategoryById(subId).getIdTva();
                // The key joins position and VAT id with an underscore, so position 1 with VAT 2
                // gives "1_2". The underscore keeps pairs like 1 and 12 apart from 11 and 2.
                final String key = "" + pos + "_" + tvaId;

                Discount taxItem = (Discount) result.get(key);

                if (taxItem == null) {
                    taxItem = new Discount();
                    taxItem.index = pos;
                    taxItem.count = tvaId;
                    taxItem.price = 0;

                    result.put(key, taxItem);
                }

                double totalItem = MathUtils.roundHalfUp(sv.discount * sv.unitPrice, 2);

                taxItem.price = MathUtils.roundPlaces(taxItem.price + totalItem, 2);
            }
        } catch (SQLException sx) {
            AppLogger.logException(this, sx);
        } finally {
            // The work runs inside a transaction, so it is committed and then released on every
            // path, including after a logged error.
            try { if (false) { throw (SQLException) null; } transactionManager.commit() ; } catch (SQLException sx) { AppLogger.logException(this, sx) ;}
            transactionManager.release();
        }
        return result.values();
    }

    /**
     * Refreshes the diagram node of every table in the location from its first open order. SQL
     * errors are only logged.
     */
    public final void printLocationOrders(BasePaymentPanel panel, Location location) {
        try {
            Vector tables = queryTables(location.id);

            for (int i = 0; i < tables.size(); i++) {
                TableInfo2 table = (TableInfo2) tables.elementAt(i);
                Order2 order = this.getTableOrder(table);
                this.fillTableNode(table, order, panel);
            }
        } catch (SQLException sx) {
            AppLogger.logException(this, sx);
        } finally {
            try { if (false) { throw (SQLException) null; } transactionManager.commit() ; } catch (SQLException sx) { AppLogger.logException(this, sx) ;}

            transactionManager.release();
        }
    }

    /* coloreaza si eticheteaza nodul mesei dupa nota deschisa */
    public final void fillTableNode(TableInfo2 table, Order2 order, ColorProvider gui) {
        // A table with an open order takes the colours from the colour provider and shows the
        // waiter name, the start time and the client. A table with no order is cleared to white
        // with a black border. The table is checked for null only when there is no order.
        if (order != null) {
            User2 user = UserService.getInstance().findUser(order.user);

            Color[] cul = gui.getColors(order, user);

            Color fillColor = cul[0];
            Color borderColor = cul[1];
            Diagram.setBorderColor(table.node, borderColor);
            Diagram.setFillColor(table.node, fillColor);

            String timp = null;
            Timestamp date = new Timestamp(order.startTime);

            // Orders started today show only hour and minute; older ones also show day and month.
            if (DateUtils.isSameCalendarDay(date, DateUtils.nowTimestamp())) {
                timp = DateFormats.hourMinuteFormat.format(date);
            } else {
                timp = DateFormats.dayMonthTimeFormat.format(date);
            }

            String cli = null;
            int idClient = order.idClient;

            // Client ids of zero or below mean no client. An id that no longer resolves is logged
            // and shown as no client.
            if (idClient > 0) {
                Client client = ClientRegistry.getInstance().getClient(idClient);

                if (client == null) {
                    AppLogger.logWarning(this, "idClient not null but client null for id_client : " + idClient);
                } else {
                    cli = client.toString();
                }
            }

            Diagram.setLabels(table.node, user.displayName, timp, cli, order.detalii);
        } else {
            if (table != null) {
                Diagram.setLabels(table.node, "", null, null, null);

                Diagram.setBorderColor(table.node, Color.BLACK);
                Diagram.setFillColor(table.node, Color.WHITE);
            }
        }
    }

    /**
     * Returns the first open order of the table, or null when there is none. Several open orders
     * on one table are not reported here.
     */
    public final Order2 getTableOrder(TableInfo2 table) throws SQLException {
        if (table == null) {
            return null;
        }


            Vector orders = getOrdersDao().findOpenOrdersByTable(table.id.intValue());

            return orders.size() > 0 ? (Order2) orders.get(0) : null ;


    }

    public final Order2 getFirstOrderSafe(TableInfo2 table) {
        try {
            return getTableOrder(table);
        } catch (SQLException sx) {
            AppLogger.logException(this, sx);

            return null ;
        } finally {
            try { if (false) { throw (SQLException) null; } transactionManager.commit() ; } catch (SQLException sx) { AppLogger.logException(this, sx) ;}

            transactionManager.release();
        }
    }

    public final Vector<Order2> getOrdersForTable(TableInfo2 table) {
        try {

            Vector orders = getOrdersDao().findOpenOrdersByTable(table.id.intValue());
            return orders;

        } catch (SQLException sx) {
            AppLogger.logException(this, sx);
        } finally {
            try { if (false) { throw (SQLException) null; } transactionManager.commit() ; } catch (SQLException sx) { AppLogger.logException(this, sx) ;}

            transactionManager.release();
        }

        return new Vector();
    }

    private Vector getOrdersForUser(User2 user) {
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
            transactionManager.release();
        }
    }

    /**
     * Runs on the current transaction connection without committing or releasing it, so the caller
     * owns the transaction.
     */
    public final Vector<SaleLine2> querySalesFiltered(int orderId, boolean frontPanel, int place, SalesFilter filter, int orderBy) {
        getOrdersDao();

        Vector<SaleLine2> sales = OrdersImpl.loadSalesForOrder(orderId, frontPanel, place, orderBy, transactionManager.getStatementHolder().connection, filter);
        return sales;
    }

    public final Vector<SaleLine2> querySalesForOrder(int orderId, boolean frontPanel, SalesFilter filter) throws SQLException {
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
        Vector<SaleLine2> sales = OrdersImpl.loadSalesByQuery(orderId,
                frontPanel,
                transactionManager.getStatementHolder().connection,
                filter,
                query) ;

        return sales;
    }

    public final Vector<SaleLine2> loadSalesForOrders(Vector<Integer> orderKeys) throws SQLException {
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
                " and id_order in " + NumberFormatter.listToString(orderKeys) ;

        Vector<SaleLine2> result = new Vector() ;

        // An empty key list returns at once, because "in ()" would not be valid SQL.
        if (orderKeys.size() == 0) return result ;

        ResultSet rs = QueryRunner.executeQuery(query, transactionManager.getStatementHolder().connection);

        while (rs.next()) {
            SaleLine2 saleLine2 = OrdersImpl.readSale(rs, rs.getInt("id_order"));
            result.add(saleLine2) ;
        }

        rs.close();
        return result ;
    }

    public final Vector<SaleLine2> findSalesForOrders(Vector<Integer> orderKeys) {
        try {

            return loadSalesForOrders(orderKeys) ;

        } catch (SQLException sx) {
            AppLogger.logException(this, sx);
            return new Vector();
        } finally {
            try { if (false) { throw (SQLException) null; } transactionManager.commit() ; } catch (SQLException sx) { AppLogger.logException(this, sx) ;}
            transactionManager.release();
        }
    }

    public final Vector<SaleLine2> querySales(int orderCode, boolean fromSalesPanel, int printerKind, SalesFilter filter) {

        return querySortedSales(orderCode, fromSalesPanel, printerKind, filter, -1);
    }

    public final Vector<SaleLine2> querySortedSales(int orderCode, boolean fromSalesPanel, int printerKind, SalesFilter filter, int orderBy) {

        try {
            if (false) {
                throw (SQLException) null;
            }
            Vector<SaleLine2> sales = querySalesFiltered(orderCode, fromSalesPanel, printerKind, filter, orderBy);

            // Sorting uses the natural order of SaleLine2, so any orderBy applied by the query is
            // overridden.
            Collections.sort(sales);

            return sales;

        } catch (SQLException sx) {
            AppLogger.logException(this, sx);
            return new Vector();
        } finally {
            try { if (false) { throw (SQLException) null; } transactionManager.commit() ; } catch (SQLException sx) { AppLogger.logException(this, sx) ;}
            transactionManager.release();
        }
    }


    /* sterge nota cu toate produsele ei si anunta ascultatorii */
    public final void deleteOrder(Order2 order, User2 user, String mesaj, Component owner, boolean pin ) {
        // The total is read before the delete, while the sale lines still exist, so the notice can
        // report it.
        double total = this.getOrderTotal(order, -1);

        try {
            User2 ospatar = getOrdersDao().findUserByOrder(order.id);

            // A refused delete is rolled back, so no partial change stays. On success the fiscal
            // receipt is cancelled by the order's external id only after the commit.
            if (deleteOrderWithItems(order, user, mesaj, owner, pin)) {
                transactionManager.commit() ;

                String seria = order.externalId;
                cashDao.cancelReceipt(seria);

                final String value = "Nota(" + ospatar.displayName + ") stearsa: " + NumberFormatter.formatFixed(total) + " LEI de " + user.displayName + " la " + DateFormats.dashDateMinuteFormat.format(new Date());
                Map params = buildNodeMap(value);
                NotificationCenter.getInstance().notifyObjectListeners(1003, params);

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
            transactionManager.release();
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
        DatabaseFacade.getInstance().updatePaymentIds(keyOrder, -1, -1);

        OrdersImpl sql = getOrdersDao();
        sql.deleteOrderAndSales(keyOrder);
    }

    /* anulam intreaga nota */
    private boolean deleteOrderWithItems(Order2 order, User2 ospatar, String mesaj, Component owner, boolean releasedPermisions) throws SQLException {
        if (!isAvailable(3, order.id)) {
            if (releasedPermisions) {
                LoggerFactory$1.errorDialog(owner, "Nu puteti sterge aceasta nota de plata", InterfaceStrings.nuPotContinua);
            }
            return false ;
        }

        getOrdersDao();

        SalesFilter filter = new ItemFilter() ;

        /* incarcam toate produsele din nota stearsa */
        boolean mime = false;
        Collection c = OrdersImpl.loadSalesForOrder(order.id, mime, -1, -1, transactionManager.getStatementHolder().connection, filter);

        //daca avem un ospatar
        if (ospatar != null) {
            UserService.getInstance().logUserAction(ospatar.id,
                    "Sters nota din : " + DateFormats.isoDateMinuteFormat.format(new Date(order.stopTime)) + " total : " + NumberFormatter.formatFixed(sumLines(c)));
        }

        Iterator iter = c.iterator();
        while (iter.hasNext()) {
            SaleLine2 sval = (SaleLine2) iter.next();

            // The parent order is loaded from sval.category for each line, and its table is looked
            // up from that parent.
            Order2 parent = loadOrder(sval.category);

            TableInfo2 table = findTableSafe(Integer.valueOf(parent.table));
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
        DatabaseFacade.getInstance().updatePaymentIds(order.id, -1, -1);
        //stergem salesul
        getOrdersDao().deleteOrderAndSales(order.id);

        Timestamp ts = new Timestamp(order.stopTime);
        closeStockDay(ts);
        return true ;
    }

    public final Vector<Location> findLocations(int type) {
        try {
            Vector<Location> sale = loadLocations(type);
            return sale;
        } catch (SQLException sx) {
            AppLogger.logException(this, sx);

            return new Vector();
        } finally {
            try { if (false) { throw (SQLException) null; } transactionManager.commit() ; } catch (SQLException sx) { AppLogger.logException(this, sx) ;}

            transactionManager.release();
        }
    }

    /**
     * Status parameters 1 and 2 are fixed at 1, and the type is bound twice. The result is sorted
     * with NameComparator3.
     */
    public final Vector<Location> loadLocations(int type) throws SQLException {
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
        Collections.sort(loc, new NameComparator3());

        return (Vector<Location>) loc;
    }

    public final Location getLocation(int id)

    {
        try {
            LocationsImpl singleton = getLocationsDao();
            Location sala = null;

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
            throw rethrow$(thrown);
        }
    }

    public final Location findLocation(int id) {
        try {
            if (false) {
                throw (SQLException) null;
            }
            return getLocation(id);
        } catch (SQLException sx) {
            AppLogger.logException(this, sx);
        } finally {
            try { if (false) { throw (SQLException) null; } transactionManager.commit() ; } catch (SQLException sx) { AppLogger.logException(this, sx) ;}

            transactionManager.release();
        }

        return null;
    }

    /**
     * Unlike queryLocationByName, this lookup goes through LocationsImpl.findByName rather than
     * the selectByCode statement.
     */
    public final Location getLocationByName(String numeSala) throws SQLException {
        LocationsImpl singleton = getLocationsDao();
        Location sala = singleton.findByName(numeSala);

        return sala;
    }

    public final Location queryLocationByName(String nume) throws SQLException {
        LocationsImpl singleton = getLocationsDao();
        Location sala = null;

        singleton.selectByCode.setString(1, nume);

        ResultSet rs = singleton.selectByCode.executeQuery();
        if (rs.next()) {
            sala = LocationsImpl.readLocation(rs);
        }

        rs.close();
        return sala;
    }

    public final Location findLocationByName(String numeSala) {
        try {
            return queryLocationByName(numeSala);
        } catch (SQLException sx) {
            AppLogger.logException(this, sx);
        } finally {
            try { if (false) { throw (SQLException) null; } transactionManager.commit() ; } catch (SQLException sx) { AppLogger.logException(this, sx) ;}

            transactionManager.release();
        }

        return null;
    }

    public final Location getLocationByNameSafe(String numeSala) {
        try {
            return getLocationByName(numeSala);
        } catch (SQLException sx) {
            AppLogger.logException(this, sx);
            return null;
        } finally {
            try { if (false) { throw (SQLException) null; } transactionManager.commit() ; } catch (SQLException sx) { AppLogger.logException(this, sx) ;}

            transactionManager.release();
        }

    }

}
