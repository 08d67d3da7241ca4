/*
 * Runs the room-booking calendar on top of restaurant tables. Bookings, meal rows and groups are
 * read and written through RezervariDao, laid out as colored grid rows, moved through status codes
 * 1 to 6, and turned into payment, invoice and shift-report lines. One lazily created instance
 * shares a DatabaseManager; most public methods do their SQL through getDao and then commit or
 * roll back and release, while private helpers leave that to their caller. Billing runs from
 * findSaleLines and buildSalesTotals into recordPayment and issueInvoice, then through
 * buildCharges, buildLines and buildRoomLines. generateShiftReport combines the report builders
 * into one ODT template.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

import jxl.write.WriteException;


import net.sf.jooreports.templates.DocumentTemplateFactory;

import ro.ixsanix.clienti.AltAct;
import ro.ixsanix.clienti.BiCi;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.restaurant.modules.rezervari.RezervariDao;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.tva.Tva;
import ro.prinezo.utils.noarch.Validators;

/**
 * Singleton service. The only instance field declared here is the shared dbManager; statusKey is a
 * static copy of InterfaceStrings.status used as a key in search-parameter tables.
 */
public final class CalendarService extends ListenerRegistry {

    /**
     * Shared connection manager. getDao looks DAOs up on its connection, and callers pair their
     * work with commit or rollback followed by release.
     */
    public DatabaseManager dbManager;
    public static final String statusKey;
    private static CalendarService instance;

    static {
        // Copied once at class load, so the search tables read by findSaleLines and
        // buildOccupancyRows use the same status key as the code that fills them.
        statusKey = InterfaceStrings.status;
    }

    /**
     * Returns the RezervariDao bound to the manager's current connection. Whenever lookup misses
     * it registers the DAO's statements and looks up again, repeating until lookup yields a DAO.
     * Synchronized on the instance, so two threads cannot run this lookup-register loop at the
     * same time.
     */
    public final synchronized RezervariDao getDao() {
        DbConnection connection = dbManager.getConnection();
        RezervariDao hotelDao = null;
        while (hotelDao == null) {
            if ((hotelDao = (RezervariDao) dbManager.lookup(RezervariDao.class, connection)) == null) {
                dbManager.registerStatements(RezervariDao.class.getName(), connection);
            }
        }
        return hotelDao;
    }

    /**
     * Private, so only getInstance builds it. It takes the DatabaseManager singleton and starts a
     * thread named "Status update thread" running a TableTimeoutChecker given this instance, so
     * the thread starts once, with the first getInstance call.
     */
    private CalendarService() {
        dbManager = DatabaseManager.getInstance();
        Thread statusUpdate;
        (statusUpdate = new Thread(new TableTimeoutChecker(this))).setName("Status update thread");
        statusUpdate.start();
    }

    /**
     * Lazily creates the single instance. Synchronized on the class, so the constructor, and with
     * it the status thread, runs at most once.
     */
    public synchronized static CalendarService getInstance() {
        if (instance == null)
            instance = new CalendarService();
        return instance;
    }

    /**
     * Splits [startDate, endDate) into grid columns. Spans shorter than a day get steps of
     * AppConfig3 rezervariStepMinutes labelled hour:minute; longer spans get one column per day
     * labelled day.month. Example: 10:00 to 11:30 with a 30 minute step gives columns 10:00, 10:30
     * and 11:00. A start not before the end gives an empty vector.
     */
    public static Vector buildDateRanges(Date startDate, Date endDate) {
        Vector possibleRanges = new Vector();
        if (endDate.getTime() - startDate.getTime() < DateUtils.dayMillis) {
            for (; startDate.compareTo(endDate) < 0;) {
                NamedDateRange hourRange = new NamedDateRange(DateFormats3.hourMinuteFormat.format(startDate), startDate);
                // The end is set after advancing, so each range covers exactly one step and ends
                // where the next one starts. The last end can pass endDate when the span is not a
                // whole number of steps.
                startDate = DateUtils.addMinutes(startDate, AppConfig3.getInstance().rezervariStepMinutes);
                hourRange.endDate = startDate;
                possibleRanges.add(hourRange);
            }
        } else {
            for (; startDate.compareTo(endDate) < 0;) {
                NamedDateRange dayRange = new NamedDateRange(DateFormats3.dayMonthDotFormat.format(startDate), startDate);
                startDate = DateUtils.addDays(startDate, 1);
                dayRange.endDate = startDate;
                possibleRanges.add(dayRange);
            }
        }
        return possibleRanges;
    }

    /**
     * Passes the arguments to RezervariDao.findBookings in the DAO's order. Callers in this class
     * pass -1 where they have no status or group value to filter by.
     */
    private Map<Integer, BookingRow> findBookingsInPeriod(int tableId, Timestamp startDate, Timestamp endDate, int status, int roomGroup) throws SQLException {
        return getDao().findBookings(startDate, endDate, tableId, status, roomGroup);
    }

    /**
     * Public wrapper around queryCurrentBooking that commits and releases in every case. It
     * returns null both when nothing is found and when the query fails; a failure is only logged.
     */
    public final BookingRow findCurrentBooking(int clientId, int tableId) {
        BookingRow existingEntry;
        try {
            existingEntry = queryCurrentBooking(clientId, tableId);
        } catch (SQLException e) {
            existingEntry = null;
            AppLogger.logException(this, e);
        } finally {
            try {
                dbManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            dbManager.release();
        }
        return existingEntry;
    }

    /**
     * Asks for bookings of tableId over the whole epoch-to-future span, with clientId passed in
     * the DAO's status argument position and no group. It returns the first entry the map's
     * iterator yields, or null for an empty map, so which booking counts as current follows the
     * map's iteration order.
     */
    private BookingRow queryCurrentBooking(int clientId, int tableId) throws SQLException {
        BookingRow existingEntry = null;
        for (Iterator iterator = findBookingsInPeriod(tableId, DateUtils.epochTimestamp(), DateUtils.futureTimestamp(), clientId, -1).values().iterator(); iterator.hasNext();)
        {
            existingEntry = (BookingRow)iterator.next();
            break;
        }
        return existingEntry;
    }

    /**
     * Builds one SaleLine per booking in [start, stop] and reuses SaleLine fields for booking
     * data: comment is the room name, quantityCode the room id, productId the status, waiterId the
     * order id, typeCode the client id, tableNumber the agency id, sectionId the person count and
     * printCount the group id. Other methods in this class read those fields with the same
     * meaning, so a change must be made on both sides.
     */
    public final Vector<SaleLine> findSaleLines(Hashtable searchParams, Component context) {
        Vector lines = new Vector();
        Vector tables = null;
        Locatie zone;
        if ((zone = (Locatie)searchParams.get(LabelConstants.locationLabel)) != null) {
            tables = OrderManager.getInstance().listTablesSorted(zone.id);
        } else {
            tables = OrderManager.getInstance().listSortedOrders();
        }
        RestaurantTable masaAleasa;
        if ((masaAleasa = (RestaurantTable)searchParams.get(LabelConstants.tableLabel)) != null) {
            tables.clear();
            tables.add(masaAleasa);
        }
        // Client, status and group default to -1 when their key is absent. Only the group goes to
        // the database query; client and status are checked per booking in the loop below.
        int clientId = -1;
        Client client2Search;
        if ((client2Search = (Client)searchParams.get(LabelConstants.clientLabel)) != null)
            clientId = client2Search.getId();
        int statusId = -1;
        Integer source;
        if ((source = (Integer)searchParams.get(statusKey)) != null)
            statusId = source.intValue();
        int groupId = -1;
        Integer hotelGroupId;

        if ((hotelGroupId = (Integer)searchParams.get(LabelConstants.groupLabel)) != null)
            groupId = hotelGroupId.intValue();
        // Start and stop must be present. A missing date throws NullPointerException at the
        // Timestamp construction, before any line is built.
        Date startDate = (Date)searchParams.get(LabelConstants.startLabel);
        Date stopDate = (Date)searchParams.get(LabelConstants.stopLabel);
        try {
            // Table, status and client stay -1 in this query; only the group value narrows it.
            Map bookings = findBookingsInPeriod(-1, new Timestamp(startDate.getTime()), new Timestamp(stopDate.getTime()), -1, groupId);
            Hashtable clientCache = new Hashtable();
            Hashtable productCache = new Hashtable();
            // Meal rows for all bookings are loaded in one IN query, not one query per booking.
            Map mealCache = mealsByBooking(new Vector(bookings.keySet()));
            Vector orderIds = new Vector();
            // Collects the order ids of bookings that have an order (orderId above 0), so
            // buildSalesTotals can total their sales in one pass.
            for (Iterator iterator = bookings.keySet().iterator(); iterator.hasNext();) {
                int idNota = ((BookingRow)bookings.get((Integer)iterator.next())).orderId;
                if (idNota > 0)
                    orderIds.add(Integer.valueOf(idNota));
            }
            // Per-order money totals keyed by order id. An empty map comes back, after an error
            // dialog on context, when the hotel products are not configured.
            Map saleCache = buildSalesTotals(orderIds, context);
            for (Iterator iterator = bookings.keySet().iterator(); iterator.hasNext();) {
                Integer key = (Integer)iterator.next();
                SaleLine line = new SaleLine();
                BookingRow value = (BookingRow)bookings.get(key);
                // The status and client filters are applied here, in memory; -1 disables each one.
                if ((statusId != -1 && statusId != value.status) || (clientId != -1 && value.clientId != clientId))
                    continue;
                line.id = value.id;
                line.comment = value.roomName;
                line.quantityCode = value.roomId;
                line.productId = value.status;
                int idNota = value.orderId;
                line.waiterId = idNota;
                line.taxAmount = value.rate;
                int idClient = value.clientId;
                line.typeCode = idClient;
                // The tourist client is fetched for every line, while agency payers go through
                // clientCache. A payer id that resolves to null is not cached and is asked for
                // again on the next booking.
                line.client = ClientManager.getInstance().getClient(idClient);
                int idSocietate = value.agencyId;
                Client payer = (Client)clientCache.get(idSocietate);
                if (payer == null && (payer = ClientManager.getInstance().getClient(idSocietate)) != null)
                    clientCache.put(idSocietate, payer);
                line.payer = payer;
                line.tableNumber = idSocietate;
                line.startDate = value.startTime;
                line.endDate = value.stopTime;

                int productKey = value.productId;
                Product product;
                // Products are cached per product id, a null result from the catalog included.
                if ((product = (Product)productCache.get(productKey)) == null) {
                    product = ProductCatalog.getInstance().getCachedProduct(productKey);
                    productCache.put(productKey, product);
                }
                line.priceLabel = product.getName();

                // The advance amount and its two flags. issueInvoice skips advances whose
                // cancelled flag is set, and recordPayment subtracts the advance only while
                // printed is false.
                line.netAmount = value.advance;
                line.cancelled = value.advanceCancelled;
                line.printed = value.advanceCancelledBf;
                String invoiceName = "";
                // mealsByBooking only holds keys for bookings that have at least one meal row; a
                // booking without meals lists none.
                for (Iterator meals = (mealCache.containsKey(key) ? (Vector)mealCache.get(key) : new Vector()).iterator(); meals.hasNext();) {
                    TypedEntry entry = (TypedEntry)meals.next();
                    int cantitate;
                    // Meals with a zero count are left out of the text. Example: entries A with
                    // count 2 and B with count 0 give "A=2,", which is trimmed below to "A=2".
                    if ((cantitate = entry.count) > 0)
                        invoiceName = invoiceName + entry.label + "=" + cantitate + ",";
                }
                // Strips the trailing comma. Any added entry is at least three characters, so the
                // length test only skips the empty text.
                if (invoiceName.length() > 2)
                    invoiceName = invoiceName.substring(0, invoiceName.length() - 1);
                line.invoiceName = invoiceName;
                line.sectionId = value.personCount;
                line.printCount = value.groupId;
                SaleLine extraData;
                // Money totals are copied only for bookings that have an order with sales in
                // saleCache; the others keep the values a new SaleLine starts with.
                if (idNota > 0 && (extraData = (SaleLine)saleCache.get(idNota)) != null) {
                    line.tipAmount = extraData.tipAmount;
                    line.serviceAmount = extraData.serviceAmount;

                    line.cashTotal = extraData.cashTotal;
                    line.cardTotal = extraData.cardTotal;
                    line.voucherTotal = extraData.voucherTotal;
                    line.discountTotal = extraData.discountTotal;

                    line.netCash = extraData.netCash;
                    line.netCard = extraData.netCard;
                }
                lines.add(line);
            }
        } catch (SQLException e) {
            // On a failed query the lines built so far are returned, and the finally block still
            // commits and releases.
            AppLogger.logException(this, e);
        } finally {
            try {
                dbManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            dbManager.release();
        }
        return lines;
    }

    /**
     * Sums the sales of the given orders into one SaleLine per order id, split into two groups:
     * lines whose category matches the accommodation product or the tax product, and all other
     * lines. It first checks the tax product, the accommodation product and every
     * hotelCodProdusServicii entry; a missing product, a bad pair or an unknown VAT rate shows an
     * error dialog on context and returns an empty map.
     */
    private static Map<Integer, SaleLine> buildSalesTotals(Vector<Integer> orderIds, Component context) throws SQLException {
        Map totals = new Hashtable();
        Product roomProduct = ProductCatalog.getInstance().findProduct(AppConfig3.getInstance().hotelTaxeCodProdus);
        if (roomProduct == null) {
            LoggerFactory$1.errorDialog(context, "Produs Taxe neconfigurat", InterfaceStrings.nuPotContinua);
            return new Hashtable();
        }
        Product serviceProduct = ProductCatalog.getInstance().findProduct(AppConfig3.getInstance().hotelCodProdusCazare);
        if (serviceProduct == null) {
            LoggerFactory$1.errorDialog(context, "Produs Cazare neconfigurat", InterfaceStrings.nuPotContinua);
            return new Hashtable();
        }
        Hashtable serviceProducts = new Hashtable();
        String codProduse;
        // The setting is a comma-separated list of cota=productCode pairs; for example
        // "9=120,19=121" holds two pairs. Any item that does not split into exactly two parts
        // stops the method.
        for (Iterator iterator = NumberParser.split(codProduse = AppConfig3.getInstance().hotelCodProdusServicii, ',').iterator(); iterator.hasNext();) {
            String string = (String)iterator.next();
            Vector items;
            if ((items = NumberParser.split(string, '=')).size() != 2) {
                LoggerFactory$1.errorDialog(context, "hotelCodProdusServicii : configurare incorecta !! (cotaTva=codProdus)", InterfaceStrings.nuPotContinua);
                return new Hashtable();
            }
            String cota = (String)items.get(0);
            // The code part must pass Validators.correctInteger first, so parseInt is not reached
            // with non-numeric text.
            if (!Validators.correctInteger(string = (String)items.get(1))) {
                LoggerFactory$1.errorDialog(context, "hotelOrder: codProdus " + string + " nu e un numar !!", InterfaceStrings.nuPotContinua);
                return new Hashtable();
            }
            int codProdus = Integer.parseInt(string);
            Product product;
            if ((product = ProductCatalog.getInstance().findProduct(codProdus)) == null) {
                LoggerFactory$1.errorDialog(context, "hotelOrder: nu am gasit produsul cu codul " + codProdus, InterfaceStrings.nuPotContinua);
                return new Hashtable();
            }
            Tva tva;
            if ((tva = TvaManager.getInstance().findTvaByCota(AppUtils.parseNumber(cota))) == null) {
                LoggerFactory$1.errorDialog(context, "hotelOrder: Nu am gasit cota TVA " + cota, InterfaceStrings.nuPotContinua);
                return new Hashtable();
            }
            serviceProducts.put(tva, product);
        }
        Vector serviceCategories = new Vector();
        Iterator itera;
        // Category codes the catalog does not know are skipped without an error.
        for (itera = NumberParser.split(AppConfig3.getInstance().hotelCategoriiServicii, ',').iterator(); itera.hasNext(); ) {
            String string;
            Categorie category;
            if ((category = ProductCatalog.getInstance().findCategoryByCode(string = (String)itera.next())) != null)
                serviceCategories.add(category);
        }
        // PromoItem.category carries the order id here, so each sale lands in its own order's
        // totals.
        for (itera = OrderManager.getInstance().loadSalesForOrders(orderIds).iterator(); itera.hasNext();) {
            PromoItem saleLine;
            int idNota = (saleLine = (PromoItem)itera.next()).category;
            SaleLine existing;
            if ((existing = (SaleLine)totals.get(idNota)) == null) {
                existing = new SaleLine();
                totals.put(idNota, existing);
            }
            // discount acts as the quantity: a line of 2 at 150 adds 300.
            double amount = saleLine.unitPrice * saleLine.discount;
            // Lines outside the accommodation and tax categories form the service group, feeding
            // serviceAmount, cashTotal or discountTotal, and netCard. Both checks compare the
            // sale's rank with a product's category id.
            if (!matchesProduct(saleLine, serviceProduct) && !matchesCategory(saleLine, roomProduct)) {
                // applyOnce lines still count toward the paid/unpaid split and the group total,
                // but not toward serviceAmount; the same holds for tipAmount below.
                if (!saleLine.applyOnce)
                    existing.serviceAmount += amount;
                // The required flag (the sale's printed: paid) splits each group into two totals,
                // paid (Platit) and not yet paid (Neincasat). The same flag marks prepaid lines in
                // describePayments.
                if (saleLine.required)
                    existing.cashTotal += amount;
                else
                    existing.discountTotal += amount;
                // netCard here and netCash below take every line of their group, whatever its
                // flags.
                existing.netCard += amount;
                continue;
            }
            // Accommodation and tax lines fill tipAmount, cardTotal or voucherTotal, and netCash.
            if (!saleLine.applyOnce)
                existing.tipAmount += amount;
            if (saleLine.required)
                existing.cardTotal += amount;
            else
                existing.voucherTotal += amount;
            existing.netCash += amount;
        }
        return totals;
    }

    /**
     * True when the sale's rank equals the product's category id; it gives the same answer as
     * matchesProduct.
     */
    private static boolean matchesCategory(PromoItem saleLine, Product product) {
        boolean categoryMatch = false;
        int idCategorie = saleLine.rank;
        if (idCategorie == product.getIdCategorie())
            categoryMatch = true;
        return categoryMatch;
    }

    /**
     * True when the sale's rank equals the product's category id or the id of any listed category.
     * buildCharges uses it to detect service sales.
     */
    private static boolean matchesCategories(PromoItem saleLine, Product product, Vector<Categorie> categories) {
        boolean found = false;
        int idCategorie = saleLine.rank;
        if (idCategorie == product.getIdCategorie())
            found = true;
        else
            for (Iterator iterator = categories.iterator(); iterator.hasNext();)
                if ((found  || idCategorie == ((Categorie)iterator.next()).getId())) { found = true; break;}
        return found;
    }

    /**
     * Delegates to sameCategory with the sale's rank, so it matches on category, not on the
     * product itself.
     */
    private static boolean matchesProduct(PromoItem saleLine, Product product) {
        return sameCategory(product, saleLine.rank);
    }

    /**
     * Compares a category id with the product's category id. buildServiceRows calls it directly
     * with a catalog product's category.
     */
    private static boolean sameCategory(Product product, int idCategorie) {
        if (idCategorie == product.getIdCategorie())
            return true;
        return false;
    }

    /**
     * Builds the room grid: one or more ReservationRows per table, with one cell per date range. A
     * table gets as many rows as the largest number of bookings found in any single range, and
     * each booking is pinned to one row index so it stays on the same row across columns.
     * clientCacheIn is written to, so clients looked up here stay cached for the caller.
     */
    public final Vector<ReservationRow> buildOccupancyRows(Hashtable searchParams, Vector<NamedDateRange> dateRanges, Date startDate,
    		Date stopDate, Map<Integer, Client> clientCacheIn) {
    	Map<Integer, Client> clientCache = clientCacheIn;
    	Vector rows = new Vector();
        Vector tables = null;
        Locatie zone;
        if ((zone = (Locatie)searchParams.get(LabelConstants.locationLabel)) != null) {
            tables = OrderManager.getInstance().listTablesSorted(zone.id);
        } else {
            tables = OrderManager.getInstance().listSortedOrders();
        }
        RestaurantTable masaAleasa;
        if ((masaAleasa = (RestaurantTable)searchParams.get(LabelConstants.tableLabel)) != null) {
            tables.clear();
            tables.add(masaAleasa);
        }
        int clientId = -1;
        Client client2Search;
        if ((client2Search = (Client)searchParams.get(LabelConstants.clientLabel)) != null) {
            clientId = client2Search.getId();
        }
        int statusId = -1;
        Integer source;
        if ((source = (Integer)searchParams.get(CalendarService.statusKey)) != null) {
            statusId = source.intValue();
        }
        int roomGroup = -1;
        Integer source2;

        if ((source2 = (Integer)searchParams.get(LabelConstants.groupLabel)) != null) {
            roomGroup = source2;
        }
        // True when either a status or a group filter is set. Rows with no cell passing those
        // filters are then dropped.
        boolean filterStatuses = !(statusId == -1 && roomGroup == -1);
        try {
            for (int j = 0; j < tables.size(); ++j) {
                RestaurantTable table = (RestaurantTable)tables.elementAt(j);
                if (table.name.startsWith("0410"))
                	System.out.println("Camera 410");
                // matchesClient and matchesStatus are reset per table, not per row, so once any
                // row of a table matches, later rows of the same table pass the row filter too.
                boolean matchesClient = false;
                boolean matchesStatus = false;
                double occupiedRanges = 0.0D;
                Map potentialPositions = Collections.synchronizedMap(new LinkedHashMap());
                int maxRows = 1;
                Map positions = null;
                // For each column, collects the bookings touching that range. A column with at
                // least one booking counts toward occupiedRanges, and the largest count sets
                // maxRows, which is at least 1.
                for (int k = 0; k < dateRanges.size(); k++) {
                	NamedDateRange range = dateRanges.elementAt(k);
                	if ((positions = findBookingsInPeriod(table.id, new Timestamp(range.startDate.getTime()), new Timestamp(range.endDate.getTime()),
                    		-1, roomGroup)).size() > 0) occupiedRanges += 1D;
                	if (maxRows < positions.size()) maxRows = positions.size();
                	potentialPositions.put(range, new Vector(positions.values()));
                }
                // Row positions are assigned from the bookings of the whole period, not per
                // column, so a booking keeps one row in every column.
                positions = findBookingsInPeriod(table.id, new Timestamp(startDate.getTime()), new Timestamp(stopDate.getTime()), -1, roomGroup);
                Map bookingPositions = new Hashtable();
                // each booking gets the lowest row not used by an overlapping booking
                for (Iterator iterator = positions.keySet().iterator(); iterator.hasNext(); ) {
                    Integer key = (Integer)iterator.next();
                    Integer destinationRow = (Integer)bookingPositions.get(key);
                    BookingRow booking = (BookingRow)positions.get(key);
                    // Two bookings overlap when neither stops before the other starts, so a stop
                    // equal to another's start still counts as overlap. Only bookings already
                    // placed block a row, so the result follows the map's iteration order.
                    // Example: A from 1 to 5, B from 3 to 8 and C from 6 to 9, taken in that
                    // order, get rows 0, 1 and 0.
                    if (destinationRow == null) {
                        int smallest = -1;
                        boolean noOverlap = false;
                        while (!noOverlap) {
                            ++smallest;
                            noOverlap = true;
                            for (Iterator iterator2 = positions.values().iterator(); iterator2.hasNext();) {
                                BookingRow rez2 = (BookingRow)iterator2.next();
                                Integer rowPosition;
                                // Rejects the candidate row when another, already placed booking
                                // overlaps this one and sits on that row.
                                if (rez2.id != key.intValue() && !booking.stopTime.before(rez2.startTime)
                                        && !rez2.stopTime.before(booking.startTime)
                                        && (rowPosition = (Integer)bookingPositions.get(Integer.valueOf(rez2.id))) != null
                                        && smallest == rowPosition.intValue())
                                    noOverlap = false;
                            }
                        }
                        bookingPositions.put(key, Integer.valueOf(smallest));
                    }
                }
                // Builds one grid row per row index. A row index with no booking in a column shows
                // a free cell there.
                for (int row = 0; row < maxRows; ++row) {
                    Vector columns = new Vector();
                    BookingRow previous = null;
                    for (int k = 0; k < dateRanges.size(); ++k) {
                        Vector curentRows = (Vector)potentialPositions.get(dateRanges.elementAt(k));
                        String dynamicColor = "";
                        ReservationSlot cell = new ReservationSlot(table.name);
                        table.id.intValue();
                        BookingRow currentRow = null;
                        // When several bookings of this column claim the row, the last one in the
                        // vector wins.
                        for (Iterator iterator = curentRows.iterator(); iterator.hasNext(); ) {
                            BookingRow bookingRow = (BookingRow)iterator.next();
                            Integer destinationRow = (Integer)bookingPositions.get(Integer.valueOf(bookingRow.id));
                            // A booking found for a column but absent from the whole-period query
                            // has no row and is shown on row 0.
                            if (destinationRow == null) {
                                System.out.println("Destination position is null, will default to 0 ");
                                destinationRow = Integer.valueOf(0);
                            }
                            if (destinationRow.intValue() == row)
                                currentRow = bookingRow;
                        }
                        // An empty cell uses a fresh BookingRow with status 1 (free) and client
                        // -1.
                        if (currentRow == null) {
                            currentRow = new BookingRow();
                            currentRow.status = 1;
                            currentRow.clientId = -1;
                        }
                        int status = Integer.valueOf(currentRow.status);
                        int cellClientId = Integer.valueOf(currentRow.clientId);
                        int i = Integer.valueOf(currentRow.groupId);
                        // With a client filter, cells of that client get a "*" and set
                        // matchesClient. With no filter, both ids are -1 on free cells, which also
                        // sets matchesClient, but the row filter does not read it in that case.
                        if (clientId == cellClientId) {
                            matchesClient = true;
                            if (clientId != -1) dynamicColor = "*";
                        }
                        // Only booked cells get client, times and sex details. highlighted marks
                        // the first cell of each booking along the row: it is true when the
                        // previous booked cell of this row held another booking, or when there was
                        // none. Free cells do not reset previous, so a booking interrupted by free
                        // columns continues unhighlighted.
                        if (status != 1) {
                            if (previous != null && currentRow != null)
                                cell.highlighted = currentRow.id != previous.id;
                            else if (previous == null)
                                cell.highlighted = true;
                            previous = currentRow;
                            Client cell2Client;
                            // Looked-up clients go into the caller's map, a null result included.
                            if ((cell2Client = clientCache.get(cellClientId)) == null ) {
                                cell2Client = ClientManager.getInstance().getClient(cellClientId);
                                clientCache.put(cellClientId, cell2Client);
                            }
                            cell.client = cell2Client;
                            cell.reservationId = currentRow.id;
                            cell.startTime = currentRow.startTime;
                            cell.stopTime = currentRow.stopTime;
                            cell.clientId = Integer.valueOf(currentRow.productId);
                            // the slot's roomId is the promotion its readers hand on (edit, move, extend)
                            cell.roomId = Integer.valueOf(currentRow.promoId);
                            int sex = Integer.valueOf(currentRow.sex);
                            cell.sex = sex;
                            // notes becomes "* / M" for a male booking of the filtered client,
                            // otherwise just the sex code; an unknown sex code adds an empty
                            // string.
                            if (Validators.correctString(dynamicColor) ){
                            	dynamicColor+= " / "; dynamicColor+=sexCode(sex);
                            } else dynamicColor = sexCode(sex);
                        }
                        cell.status = status;
                        cell.notes = dynamicColor;
                        cell.extraInfo = currentRow;
                        // Colors and tooltip come from statusStyle for this status.
                        ReservationSlot statusExample = statusStyle(status);
                        cell.background = statusExample.background;
                        cell.foreground = statusExample.foreground;
                        cell.tooltip = statusExample.tooltip;
                        // A cell failing the status or group filter is replaced by a plain white
                        // free cell that keeps only the notes; any passing cell sets
                        // matchesStatus.
                        if ((statusId != -1 && statusId != status) || (roomGroup != -1 && roomGroup != i) ) {
                            cell = new ReservationSlot(table.name);
                            cell.background = Color.WHITE;
                            cell.foreground = Color.BLACK;
                            cell.tooltip = "Libere";
                            cell.notes = dynamicColor;
                        } else matchesStatus = true;
                        columns.add(cell);
                    }
                    // Share of columns with any booking, as a percentage with two decimals.
                    // Example: 3 busy columns out of 7 give 42.86. It is the same value for every
                    // row of the table.
                    double groupPercentage = RoundingUtils.roundHalfUp(occupiedRanges / dateRanges.size() * 100D, 2);
                    // Drops the row when a client filter is set and no cell of the table has
                    // matched it yet, or when status or group filters are set and no cell has
                    // passed them.
                    if ((!matchesClient && clientId != -1) || (filterStatuses && !matchesStatus))
                        continue;
                    // The row title is name plus details. blocked mirrors the table's dirty flag,
                    // fixed mirrors its defective flag, and the last constructor argument marks
                    // tables that need more than one row.
                    ReservationRow reservationRow;
                    (reservationRow = new ReservationRow(columns, table.name + " - " + table.details, table.seats, table.id, groupPercentage, maxRows > 1)).blocked = table.dirty;
                    reservationRow.fixed = table.defective;
                    rows.add(reservationRow);
                }
            }
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            try {
				dbManager.commit();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
			}
            dbManager.release();
        }
        return rows;
    }

	/**
	 * Maps status codes 1 to 6 to a sample slot carrying a background color, black text and a
	 * tooltip; buildOccupancyRows copies those three fields into each cell. Any other code returns
	 * the slot with the values ReservationSlot's constructor leaves.
	 */
	public static ReservationSlot statusStyle(int status) {
		ReservationSlot example = new ReservationSlot("");
		switch(status){
		case 1: // liber
			example.background = Color.WHITE;
			example.foreground = Color.BLACK;
			example.tooltip = "Libere";
			break;
		case 2: // Rezervari
			example.background = Color.CYAN;
			example.foreground = Color.BLACK;
			example.tooltip = "Rezervari";
			break;
		case 3: // Sosiri
			example.background = Color.GREEN;
			example.foreground = Color.BLACK;
			example.tooltip = "Sosiri";
			break;
		case 4: // Cazari
			example.background = Color.ORANGE;
			example.foreground = Color.BLACK;
			example.tooltip = "Cazari";
			break;
		case 5: // Checkout
			example.background = Color.RED;
			example.foreground = Color.BLACK;
			example.tooltip = "Checkout";
			break;
		case 6: // Istoric
			example.background = Color.LIGHT_GRAY;
			example.foreground = Color.BLACK;
			example.tooltip = "Istoric";
			break;
		default :
			break;
		}
		return example;
	}

    /**
     * One-letter sex marks for grid notes; codes other than 1 to 3 give an empty string.
     */
    private static String sexCode(int sex) {
        switch (sex){
        case 1: return "M";
        case 2: return "F";
        case 3: return "C";
        default: return "";
        }
    }

    /**
     * Display names for the same codes. Anything else, 0 and -1 included, reads as Necompletat.
     */
    public static String sexLabel(int sex) {
        switch (sex){
        case 1: return "Masculin";
        case 2: return "Feminin";
        case 3: return "Cuplu";
        default: return "Necompletat";
        }
    }

    /**
     * Option list whose index matches the code for 0 to 3: index 0 is Necompletat, 1 Masculin, 2
     * Feminin, 3 Cuplu.
     */
    public static Vector sexOptions() {
        Vector result = new Vector();
        result.add("Necompletat");
        result.add("Masculin");
        result.add("Feminin");
        result.add("Cuplu");
        return result;
    }

    /**
     * Inverse of sexLabel, ignoring case. Necompletat and any unknown text map to -1, so code 0
     * comes back from a round trip through sexLabel as -1. A null label throws
     * NullPointerException.
     */
    public static int sexFromLabel(String label) {
        if (label.equalsIgnoreCase("Masculin"))
            return 1;
        else if (label.equalsIgnoreCase("Feminin"))
            return 2;
        else if (label.equalsIgnoreCase("Cuplu"))
            return 3;
        else
            return -1;
    }

    /**
     * Turns selected grid rows back into tables, using the id each ReservationRow keeps in
     * children. Whatever findTable returns is added, null included, so the result has one entry
     * per row.
     */
    public final Vector<RestaurantTable> tablesFromRows(Vector<ReservationRow> selectedRows) {

        Vector tables = new Vector();
        try {
            for (Iterator itrator = selectedRows.iterator(); itrator.hasNext(); ) {
                ReservationRow row = (ReservationRow)itrator.next();
                int id = row.children;
                tables.add(OrderManager.getInstance().findTable(Integer.valueOf(id)));
            }
            if (false) {
                throw (SQLException) null;
            }
        } catch (SQLException exception) {
            AppLogger.logException(this, exception);
        } finally {
            try {
				dbManager.commit();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
			}
            dbManager.release();
        }
        return tables;
    }

    /**
     * Builds a busy message for the given tables over [start, stop], or returns null when none is
     * busy. Free bookings (status 1) and the booking with id reservationId are ignored. Each busy
     * table adds capacityDescription, its name, ": ocupata intre " and one "start - stop," pair
     * per conflicting booking, with no separator between tables. A failed query ends the scan and
     * returns what was built so far.
     */
    public final String describeBusyTables(Vector<RestaurantTable> tables, Timestamp start, Timestamp stop, int reservationId, String capacityDescription) {
    	String errors = null;
    	try {
            for (Iterator iterator = tables.iterator(); iterator.hasNext(); ) {
            	RestaurantTable table = (RestaurantTable)iterator.next();
                int id = table.id;
                int excludedId = reservationId;
                Map bookings = getDao().findBookings(start, stop, id, -1, -1);
                String errorForMassa = null;
                if (bookings.size() != 0) {
                    String errorMsg = "ocupata intre ";
                    boolean atLeastOne = false;
                    for (Iterator iterator1 = bookings.keySet().iterator(); iterator1.hasNext();) {
                        BookingRow booking=(BookingRow)bookings.get(iterator1.next());
                        int docStatus = Integer.valueOf(booking.status);
                        int idDocument = Integer.valueOf(booking.id);
                        if ((docStatus != 1) && idDocument != excludedId) {
                            Timestamp bookingStart = booking.startTime;
                            Timestamp bookingStop = booking.stopTime;
                            String text;
                            text = DateFormats3.isoDateMinuteFormat.format(bookingStart) + " - " + DateFormats3.isoDateMinuteFormat.format(bookingStop);
                            errorMsg += text + ",";
                            atLeastOne = true;
                        }
                    }
                    if (atLeastOne) errorForMassa = errorMsg;
                }
                String error = errorForMassa;
                if (error != null) {
                    error = capacityDescription + table.name + ": " + error;
                    if (errors == null) {
                        errors = error;
                    } else errors = errors + error;
                }
            }
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            try {
				dbManager.commit();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
			}
            dbManager.release();
        }
        return errors;
    }

    @Deprecated
	public static Order2 firstOrder(RestaurantTable table) {
        return OrderManager.getInstance().getFirstOrderSafe(table);
    }

    /**
     * Runs selectActiveGroups and maps each row to an IdNameItem. The finally block still commits
     * and releases after the return inside try; on SQLException an empty vector is returned.
     */
    public final Vector<IdNameItem> listActiveGroups() {

        try {
        	RezervariDao bookingsDao = getDao();
        	Vector active = new Vector();
            ResultSet rs = bookingsDao.selectActiveGroups.executeQuery();
            while (rs.next())
                active.add(RezervariDao.mapHotelGroup(rs));
            rs.close();
            return active;
        } catch (SQLException exception) {
            AppLogger.logException(this, exception);
        } finally {
            try {
				dbManager.commit();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
			}
            dbManager.release();
        }
        return new Vector();
    }

    /**
     * Reads one group by id through selectGroupById, null when no row matches. It leaves commit
     * and release to the caller, which lets updateBulkDates call it inside its own transaction.
     */
    private IdNameItem loadGroup(int groupId) throws SQLException {

    	IdNameItem result = null;

		RezervariDao dao = getDao();
        ResultSet resultSet;
        dao.selectGroupById.setInt(1, groupId);
        if ((resultSet = dao.selectGroupById.executeQuery()).next())
            result = RezervariDao.mapHotelGroup(resultSet);
        resultSet.close();
        return result;
    }

    /**
     * Committing wrapper around loadGroup that returns null when the group is missing or the query
     * fails. recordPayment reads a null result as "no group" and may then ask for a comment.
     */
    public final IdNameItem getGroup(int groupId) {

        try {
            return loadGroup(groupId);
        } catch (SQLException exception) {
            AppLogger.logException(this, exception);
        } finally {
            try {
				dbManager.commit();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
			}
            dbManager.release();
        }
        return null;
    }

    /**
     * Inserts a booking through insertCalendar, then its meal rows, optionally moves it straight
     * to status 4, and applies the time-based status step, all in one transaction that is
     * committed or rolled back together. Parameters are copied to locals and bound by position:
     * mealCount goes to parameter 13 and someOtherAmount, the advance, to 14. hotelGroupId,
     * masaId, tableId2 and mealCount are stored as SQL NULL when not above 0.
     */
    public final void addBooking(int clientId, String name, int tableId, Timestamp startDate, Timestamp stopDate,
                                 int numOfPersons, int hotelGroupId, Vector meals, boolean whatever, int partnerId, double preTaxAmount,
                                 int masaId, int sectionId, int tableId2, int mealCount, double someOtherAmount) {
        try {
            RezervariDao bookingDao = getDao();
            double advance = someOtherAmount;

            int orderId = mealCount;
            int masa = tableId2;
            int sectionId2 = sectionId;
            double taxes = preTaxAmount;
            int partnerFk = partnerId;
            int groupId = hotelGroupId;
            int persons = numOfPersons;
            int tableFk = tableId;
            Timestamp end = stopDate;
            Timestamp start = startDate;
            String bookingTitle = name;
            int rezFk = clientId;
            bookingDao.insertCalendar.setInt(1, rezFk);
            bookingDao.insertCalendar.setString(2, bookingTitle);
            bookingDao.insertCalendar.setInt(3, tableFk);
            bookingDao.insertCalendar.setTimestamp(4, start);
            bookingDao.insertCalendar.setTimestamp(5, end);
            bookingDao.insertCalendar.setInt(6, persons);
            if (groupId > 0)
                bookingDao.insertCalendar.setInt(7, groupId);
            else
                bookingDao.insertCalendar.setNull(7, Types.INTEGER);
            bookingDao.insertCalendar.setInt(8, partnerFk);
            bookingDao.insertCalendar.setDouble(9, taxes);
            if (masaId > 0)
                bookingDao.insertCalendar.setInt(10, masaId);
            else
                bookingDao.insertCalendar.setNull(10, Types.INTEGER);
            bookingDao.insertCalendar.setInt(11, sectionId2);
            if (masa > 0)
                bookingDao.insertCalendar.setInt(12, masa);
            else
                bookingDao.insertCalendar.setNull(12, Types.INTEGER);
            if (orderId > 0)
                bookingDao.insertCalendar.setInt(13, orderId);
            else
                bookingDao.insertCalendar.setNull(13, Types.INTEGER);
            bookingDao.insertCalendar.setDouble(14, advance);
            bookingDao.insertCalendar.execute();
            // lastInsertId is read right after the insert, on the same connection and before any
            // meal row is inserted, so it yields the new booking's id.
            int rezervareId = dbManager.getConnection().lastInsertId();
            for (int i = 0; i < meals.size(); i++) {
                TypedEntry entry = (TypedEntry)meals.elementAt(i);
                getDao().addMealBooking(rezervareId, entry.kind , entry.count);
            }
            // whatever moves the booking to status 4 before applyStatusTransition, which may then
            // move it to 5 when its stop is less than a day away.
            if (whatever)
                getDao().setStatus(rezervareId, 4);
            applyStatusTransition(rezervareId);
            dbManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
				dbManager.rollback();
			} catch (SQLException e1) {
				AppLogger.logException(this, e1);
			}
        }
    }

    /**
     * Moves several bookings to a new start and either a fixed stop or one that keeps each
     * booking's length, writing one audit entry per booking through AuthService. All updates share
     * one transaction: any SQLException rolls back every booking and returns false. forceUpdate
     * and printLog only add notes to the audit text.
     */
    public final boolean updateBulkDates(Collection<SaleLine> saleLines, Date startDate, Date stopDate, boolean forceUpdate,
            boolean printLog, UserRecord user, Date lastBookingStopDate) {
        boolean valid = true;
        try {
        	for (Iterator iterator = saleLines.iterator(); iterator.hasNext();) {
        		SaleLine sale = (SaleLine)iterator.next();
                String dataBuffer = "Modificare bulk";
                if (forceUpdate)
                    dataBuffer += " GRUPURI MULTIPLE";
                if (printLog)
                    dataBuffer += " SOCIETATI MULTIPLE";
                dataBuffer += " pt id " + sale.id + " Camera " + sale.comment;
                getDao().setStart(sale.id, new Timestamp(startDate.getTime()));
                dataBuffer += " noua data INTRARE " + DateFormats3.dashDateFormat.format(startDate);
                if (stopDate != null) {
                    getDao().setStop(sale.id, new Timestamp(stopDate.getTime()));
                    dataBuffer += " noua data IESIRE " + DateFormats3.dashDateFormat.format(stopDate);
                } else {
                    // Without a stop date, the new stop is startDate plus as many days as
                    // listDaysBetween lists from lastBookingStopDate to the booking's end, minus
                    // one millisecond. Example: a list of 3 days and a start on day 10 at 12:00
                    // give a stop on day 13 at 11:59:59.999.
                    Date newStop = DateUtils.addMillis(DateUtils.addDays(startDate, DateUtils.listDaysBetween(lastBookingStopDate, sale.endDate).size()), -1L);
                    getDao().setStop(sale.id, new Timestamp(newStop.getTime()));
                    dataBuffer += " noua data IESIRE " + DateFormats3.dashDateFormat.format(newStop);
                }
                if (sale.client != null)
                    dataBuffer += " turist " + sale.client;
                // printCount holds the group id in lines from findSaleLines; the group label is
                // read inside the same transaction.
                if (sale.printCount > 0) {
                    IdNameItem group = loadGroup(sale.printCount);
                    dataBuffer += " grup " + group.label;
                }
                if (sale.payer != null)
                    dataBuffer += " societate " + sale.payer;
                AuthService.getInstance().logAction(user.id, dataBuffer);
        	}
            dbManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            valid = false;
            try {
				dbManager.rollback();
			} catch (SQLException e1) {
				AppLogger.logException(this, e);
			}
        } finally {
        	 dbManager.release();
        }
        return valid;
    }

    /**
     * Rewrites every editable column of one booking, replaces its meal rows, then either checks it
     * in and links orderId (forceUpdate) or, with addProduct, assigns the client to the existing
     * order. Everything runs in one transaction, committed at the end or rolled back on
     * SQLException. okearon is stored as the rate, and masaId as the promotion id; masaId,
     * partnerId and newHotelGroupId become NULL when not above 0.
     */
    public final void updateBooking(int bookingId, Timestamp startDate, Timestamp stopDate, int clientId,
    						int addedProductId, int masaId, Vector meals, boolean forceUpdate, int newTableId, boolean addProduct,
    						int sexId, int orderId , int partnerId, int noGuests, double okearon, int newHotelGroupId, String comment,
    						double advance) {
        try {
            getDao().setStart(bookingId, startDate);
            getDao().setStop(bookingId, stopDate);
            getDao().setTableId(bookingId, newTableId);
            RezervariDao dao = getDao();
            dao.updateClientId.setInt(1, clientId);
            dao.updateClientId.setInt(2, bookingId);
            dao.updateClientId.execute();
            dao = getDao();
            dao.updateProductId.setInt(1, addedProductId);
            dao.updateProductId.setInt(2, bookingId);
            dao.updateProductId.execute();
            dao = getDao();
            if (masaId > 0)
                dao.updatePromotionId.setInt(1, masaId);
            else
                dao.updatePromotionId.setNull(1, Types.INTEGER);
            dao.updatePromotionId.setInt(2, bookingId);
            dao.updatePromotionId.execute();
            dao = getDao();
            dao.updateSex.setInt(1, sexId);
            dao.updateSex.setInt(2, bookingId);
            dao.updateSex.execute();
            dao = getDao();
            if (partnerId > 0)
                dao.updateAgencyId.setInt(1, partnerId);
            else
                dao.updateAgencyId.setNull(1, Types.INTEGER);
            dao.updateAgencyId.setInt(2, bookingId);
            dao.updateAgencyId.execute();
            dao = getDao();
            dao.updatePersonCount.setInt(1, noGuests);
            dao.updatePersonCount.setInt(2, bookingId);
            dao.updatePersonCount.execute();
            dao = getDao();
            dao.updateRate.setDouble(1, okearon);
            dao.updateRate.setInt(2, bookingId);
            dao.updateRate.execute();
            dao = getDao();
            if (newHotelGroupId > 0)
                dao.updateGroupId.setInt(1, newHotelGroupId);
            else
                dao.updateGroupId.setNull(1, Types.INTEGER);
            dao.updateGroupId.setInt(2, bookingId);
            dao.updateGroupId.execute();
            dao = getDao();
            // Meal rows are deleted first and re-inserted from meals below, so the vector replaces
            // the old set; an empty vector leaves the booking with no meals.
            dao.deleteMealBooking.setInt(1, bookingId);
            dao.deleteMealBooking.execute();
            dao = getDao();
            dao.updateDetails.setString(1, comment);
            dao.updateDetails.setInt(2, bookingId);
            dao.updateDetails.execute();
            dao = getDao();
            dao.updateAdvance.setDouble(1, advance);
            dao.updateAdvance.setInt(2, bookingId);
            dao.updateAdvance.execute();
            for (int i = 0; i < meals.size(); i++) {
                TypedEntry entry = (TypedEntry)meals.elementAt(i);
                getDao().addMealBooking(bookingId, entry.kind, entry.count);
            }
            // forceUpdate takes precedence; addProduct is only looked at when forceUpdate is
            // false. An orderId with no order skips the client assignment without a message.
            if (forceUpdate) {
            	getDao().setStatus(bookingId, 4);
            	getDao().setOrderId(orderId, bookingId);
            } else if (addProduct) {
            	OrderManager.getInstance().findTable(Integer.valueOf(newTableId));
            	Order2 order;
            	if ((order = OrderManager.getInstance().findOrder2(orderId)) != null)
            		OrderManager.getInstance().assignClientToOrder(order, clientId, masaId);
            }
            // Runs after all updates, so the new dates decide whether a booking in status 2 or 4
            // moves on.
            applyStatusTransition(bookingId);
            dbManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
				dbManager.rollback();
			} catch (SQLException e1) {
				AppLogger.logException(this, e1);
			}
        } finally {
            dbManager.release();
        }
    }

    /**
     * Committing wrapper around loadBooking; null when the booking is missing or on failure.
     */
    public final BookingRow getBooking(int idRezervare) {

        try {
            return loadBooking(idRezervare);
        } catch (SQLException exception) {
            AppLogger.logException(this, exception);
        } finally {
            try {
				dbManager.commit();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
			}
            dbManager.release();
        }
        return null;
    }

    /**
     * Reads one booking by id through selectBookingById and RezervariDao.mapBooking, null when
     * there is none. It does not commit or release, so callers inside a transaction can use it.
     */
    private BookingRow loadBooking(int idRezervare) throws SQLException {
    	BookingRow result = null;

		RezervariDao dao = getDao();
        ResultSet resultSet;
        dao.selectBookingById.setInt(1, idRezervare);
        if ((resultSet = dao.selectBookingById.executeQuery()).next())
            result = RezervariDao.mapBooking(resultSet);
        resultSet.close();
        return result;
    }

    /**
     * Loads the bookings for idGazda. findHostGuests returns CountHolders whose count field is a
     * booking id, and each booking is loaded with its own query. A missing booking adds null, and
     * a failure returns the bookings loaded so far.
     */
    public final Vector<BookingRow> findGuestBookings(int idGazda) {

        Vector result = new Vector();
        try {
            for (Iterator iterator = getDao().findHostGuests(idGazda).iterator(); iterator.hasNext(); )
                result.add(loadBooking(((CountHolder)iterator.next()).count));
        } catch (SQLException exception) {
            AppLogger.logException(this, exception);
        } finally {
            try {
				dbManager.commit();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
			}
            dbManager.release();
        }

        return result;
    }

    /**
     * Committing wrapper around loadMealEntries; returns an empty vector on failure.
     */
    public final Vector<TypedEntry> getMealEntries(int idRezervare){
        Vector result = new Vector();
        try {
            result = loadMealEntries(idRezervare);
        } catch (SQLException exception) {
            AppLogger.logException(this, exception);
        } finally {
            try {
				dbManager.commit();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
			}
            dbManager.release();
        }
        return result;
    }

    /**
     * A positive id returns the booking's stored meal rows, empty when it has none. An id of 0
     * or below returns one zero-count entry per configured meal product, for a new booking form.
     */
    private Vector loadMealEntries(int idRezervare) throws SQLException {
        Vector typedEntries = new Vector();
        if (idRezervare > 0) {
            Vector ids = new Vector();
            ids.add(Integer.valueOf(idRezervare));
            Map map = mealsByBooking(ids);
            // a booking with no meal rows has no key there: it has no meals
            if (map.containsKey(idRezervare))
                typedEntries = (Vector)map.get(idRezervare);
        } else {
            Vector products = getMealProducts();
            for (int i = 0; i < products.size(); i++) {
                Product product = (Product)products.elementAt(i);
                TypedEntry entry = new TypedEntry();
                entry.kind = product.getId();
                entry.count = 0;
                entry.label = product.getName();
                typedEntries.add(entry);
            }
        }
        return typedEntries;
    }

    /**
     * Loads the meal rows of all given booking ids in one query, joined with their product for the
     * label, and groups them by booking id in the order the rows arrive. Bookings without meal
     * rows get no key, so callers check containsKey. An empty id list returns an empty map without
     * running the query. AppUtils.listToString builds the IN list from the ids.
     */
    public final Map<Integer, Vector<TypedEntry>> mealsByBooking(Vector ids) throws SQLException {
        RezervariDao bookingsDao = getDao();
        Vector searchIds = ids;
        RezervariDao dao = bookingsDao;
        Map mealMap = Collections.synchronizedMap(new LinkedHashMap());
        if (searchIds.size() == 0)
            return mealMap;

        String idString = AppUtils.listToString(searchIds);
        ResultSet resultSet = SqlUtils.query("select * from rezervari_mese inner join products on products.id = rezervari_mese.id_product where id_calendar in " + idString, dao.database);
        Vector typedEntries;
        while (resultSet.next()) {
            TypedEntry entry = new TypedEntry();
            entry.kind = resultSet.getInt("id_product");
            entry.count = resultSet.getInt("persoane");
            entry.label = resultSet.getString("label");
            int idRezervare = resultSet.getInt("id_calendar");
            // The first row of a booking creates its vector; later rows append to it.
            if ((typedEntries = (Vector)mealMap.get(Integer.valueOf(idRezervare))) == null) {
                typedEntries = new Vector();
                mealMap.put(Integer.valueOf(idRezervare), typedEntries);
            }
            typedEntries.add(entry);
        }
        resultSet.close();
        return mealMap;
    }

    /**
     * Products of every category listed in the comma-separated hotelCategorieMasa setting, in list
     * order. Unknown codes are skipped, and an empty or invalid setting gives an empty vector.
     * loadMealEntries uses it to offer one zero-count entry per meal product.
     */
    public static Vector<Product> getMealProducts() throws SQLException {
    	Vector products = new Vector();
        String maseCoduri = AppConfig3.getInstance().hotelCategorieMasa;
        if (Validators.correctString(maseCoduri)) {
        	Vector coduri = NumberParser.split(maseCoduri, ',');
            for (int i = 0; i < coduri.size(); i++) {
                String codCategorieMasa = (String)coduri.elementAt(i);
                Categorie categorieTarife;
                if ((categorieTarife = ProductCatalog.getInstance().getCategoryByCode(codCategorieMasa)) != null)
                    products.addAll(ProductCatalog.getInstance().loadProductsInCategory(categorieTarife));
            }
        }
        return products;
    }

    /**
     * Advances one booking by time: status 2 becomes 3 once its start is less than a day away, and
     * status 4 becomes 5 once its stop is. Past times give a negative difference and qualify as
     * well. Example: status 2 with a start at 10:00 tomorrow and now at 14:00 today is 20 hours,
     * so the booking becomes 3. A booking that is not found reads as -1 and is left alone; callers
     * commit.
     */
    private void applyStatusTransition(int bookingId) throws SQLException {
        RezervariDao dao = getDao();
        int idRezervare = bookingId;
        int status = -1;
        ResultSet resultSet;
        dao.selectStatusById.setInt(1, idRezervare);
        if ((resultSet = dao.selectStatusById.executeQuery()).next())
            status = resultSet.getInt(1);
        resultSet.close();
        if ((status == 2) && getDao().findStart(bookingId).getTime() - System.currentTimeMillis() < DateUtils.dayMillis)
            getDao().setStatus(bookingId, 3);
        else if ((status == 4) && getDao().findStop(bookingId).getTime() - System.currentTimeMillis() < DateUtils.dayMillis)
            markCheckedOut(bookingId);
    }

    /**
     * Periodic status pass. For every booking in status 4 or 5 it flags the table, optionally
     * closes the room day, and moves the booking to 5 when its stop is within a day; then bookings
     * in status 2 whose start is within a day become 3. Everything commits as one transaction. A
     * MissingDaysException shows the missing days, rolls back and returns false; an SQLException
     * does the same without the dialog.
     */
    public final boolean refreshStatuses(boolean clean) {
    	Date today;
    	DateUtils.setTimeOfDay(
    			DateUtils.nextDay(today = DateUtils.setTimeOfDay(new Date(), 12, 0, 0, 0)), 11, 59, 59, 999);
        DateUtils.addDays(today, -1);
        boolean success = true;
        try {
        	Vector liveBookings = getDao().findTableBookings(4);
        	Vector liveBookingsOfTheDay = getDao().findTableBookings(5);

            // Both result sets are merged into one table keyed by the TableEntry itself, so
            // entries equal under TableEntry's equals are handled only once.
            Hashtable particularEntries = new Hashtable();

            Iterator iterator1 = liveBookings.iterator();
            while (iterator1.hasNext()) {
                TableEntry bookingId = (TableEntry)iterator1.next();
                particularEntries.put(bookingId, bookingId);
            }

            iterator1 = liveBookingsOfTheDay.iterator();
            while (iterator1.hasNext()) {
                TableEntry bookingId = (TableEntry)iterator1.next();
                particularEntries.put(bookingId, bookingId);
            }

            for (Iterator iterator = particularEntries.values().iterator(); iterator.hasNext();) {
                TableEntry entry = (TableEntry)iterator.next();
                // TableEntry fields are read as: groupId the table id, position the order id
                // passed to closeRoomDay, and tableId the booking id.
                OrderManager.getInstance().setTableFlag(entry.groupId, true);
                if (clean)
                	closeRoomDay(entry.groupId, entry.position); // verificare data si vanzare serviciu in caz ca nu a fost facut
                int bookingId = entry.tableId;
                // Same within-a-day rule as applyStatusTransition, also applied to bookings
                // already in status 5.
                if (getDao().findStop(bookingId).getTime() - System.currentTimeMillis() < DateUtils.dayMillis)
                    getDao().setStatus(bookingId, 5);
            }
            // liveBookings is reused for the status 2 list.
            liveBookings = getDao().findTableBookings(2);
            for (int row = 0; row < liveBookings.size(); row++) {
            	int bookingId = ((TableEntry)liveBookings.elementAt(row)).tableId;
                    if (getDao().findStart(bookingId).getTime() - System.currentTimeMillis() < DateUtils.dayMillis)
                        getDao().setStatus(bookingId, 3);
            }
            dbManager.commit();
        } catch (MissingDaysException exception) {
            showMissingDays(exception);
            success = false;
            try {
				dbManager.rollback();
			} catch (SQLException e) {
				AppLogger.logException(this, e);

			}
        } catch (SQLException exception) {
            AppLogger.logException(this, exception);
            success = false;
            try {
				dbManager.rollback();
			} catch (SQLException e) {
				AppLogger.logException(this, e);

			}
        } finally {
        	 dbManager.release();
        }
        return success;
    }

    /**
     * Shows the room name and each missing day as an HTML ordered list in a dialog on the main
     * frame.
     */
    public static void showMissingDays(MissingDaysException exception) {
        String message = "Cazari Lipsa la camera " + exception.camera + ":<ol>";
        for (Iterator iterator = exception.zileLipsa.iterator(); iterator.hasNext();) {
            String ziLipsa = (String)iterator.next();
            message = message + "<li>" + ziLipsa + "</li>";
        }
        message = message + "</ol>";
        LoggerFactory$1.htmlOKDialog(SwingUtils.mainFrame, message, "Corectati cazarile lipsa intai!");
    }

    /**
     * Builds the hotel shift-close ODT report from its template for the period from the shift
     * start stored in Clock slot 2 (epoch when none) until now, and prints it. When hrNotPrint is
     * true, Clock records the shift close and listeners get event 6 after the commit; otherwise
     * the title gets " - Provizoriu" and Clock is left alone. Any exception is logged and rolled
     * back, possibly after the document was already written and printed.
     */
    public final void generateShiftReport(UserRecord user, boolean hrNotPrint, Component context) {
		try {
            Timestamp shiftStart;
            if ((shiftStart = Clock.getInstance().getTimestamp(2)) == null) shiftStart = DateUtils.epochTimestamp();
            Timestamp shiftStop = DateUtils.nowTimestamp();
            Hashtable report = new Hashtable();
            report.put("tip_raport", (hrNotPrint ? "" : " - Provizoriu"));
            report.put("tura_start" , DateFormats3.fileStampFormat.format(shiftStart));
            report.put("tura_stop" , DateFormats3.fileStampFormat.format(shiftStop));
            // The output name includes the shift stop time, so each run writes a new file in the
            // temp directory.
            String templateFile = FileHelper.getUserDir() + File.separator + "conf" + File.separator + "inchidere_tura_hoteliera.odt";
            String resultFile = FileHelper.getTempDir() + File.separator + "inchidere_tura_hoteliera_" + DateFormats3.underscoreDateTimeFormat.format(shiftStop) + ".odt";
            Hashtable paymentLines = new Hashtable(),  // rows_servicii
                      invoiceLines = new Hashtable(),  // rows_plati
                      vatSums = new Hashtable(), // rows_tva
                      cash_report = new Hashtable(); // rows_rapgestiune
            // This buildStayRows call must come first: it fills paymentLines by sale code,
            // invoiceLines by copy name and vatSums by rate, which rows_servicii, rows_plati,
            // rows_tva and rows_rapgestiune then read.
            report.put("rows_detaliat",
            		buildStayRows(shiftStart, shiftStop, paymentLines, invoiceLines, new Vector(), true, new AmountHolder(), vatSums, true));
            report.put("rows_structuracazare", buildServiceRows(shiftStart, shiftStop, context));
            report.put("rows_servicii", buildServiceTotals(paymentLines));
            report.put("rows_plati", buildAmountTotals(invoiceLines));
            report.put("rows_tva", buildAmountTotals(vatSums));
            report.put("rows_facturi", buildInvoiceRows(shiftStart, shiftStop));
            report.put("grad_ocupare", occupancySummary(shiftStart, shiftStop));
            report.put("tiparit_de", user.firstName);
            // Accommodation rows come from the section of the hotelCategorieTarife category, plus
            // the meal category's section when that is a different section; both calls share
            // sectionTotal and cash_report.
            ArrayList sectionRows = new ArrayList();
            AmountHolder sectionTotal = new AmountHolder();
            String categorieTarife = AppConfig3.getInstance().hotelCategorieTarife;
            Categorie categorie;
            if ((categorie = ProductCatalog.getInstance().findCategoryByCode(categorieTarife)) != null) {
                sectionRows.addAll(buildSectionRows(shiftStart, shiftStop,
                		ProductCatalog.getInstance().findSectionById(Integer.valueOf(categorie.getSectie())), sectionTotal, cash_report));
                String categorieMasa = AppConfig3.getInstance().hotelCategorieMasa;
                Categorie categorieMese;
                if ((categorieMese = ProductCatalog.getInstance().findCategoryByCode(categorieMasa)) != null
                		&& categorieMese.getSectie() != categorie.getSectie()) {
                    sectionRows.addAll(buildSectionRows(shiftStart, shiftStop,
                    		ProductCatalog.getInstance().findSectionById(Integer.valueOf(categorieMese.getSectie())), sectionTotal, cash_report));
                }
            }
            ArrayList line = new ArrayList();
            line.add("-");
            line.add("-");
            line.add("TOTAL");
            line.add("-");
            line.add("-");
            line.add(AppUtils.formatFixed(sectionTotal.amount));
            sectionRows.add(line);
            report.put("rows_prestatii", sectionRows);
            List monthlyRanges;
            // buildMonthlyStats adds the period start to monthlyRanges, possibly null, and only
            // then the end; get(1) is read only for a non-null start.
            report.put("rows_realizarilunare", buildMonthlyStats(monthlyRanges = new ArrayList()));
            Timestamp monthStart = (Timestamp)monthlyRanges.get(0);
            Timestamp monthStop = null;
            if (monthStart != null) {
            	monthStop = (Timestamp)monthlyRanges.get(1);
                report.put("luna_start", DateFormats3.isoDateMinuteFormat.format(monthStart));
                report.put("luna_stop", DateFormats3.isoDateMinuteFormat.format(monthStop));
            } else {
                report.put("luna_start", "DATE INSUFICIENTE");
                report.put("luna_stop", "");
            }
            if (monthStart != null && monthStop != null) {
            	report.put("rows_statisticalunara", buildCitizenshipRows(monthStart, monthStop));
            } else {
    	            report.put("luna_start", "DATE INSUFICIENTE");
    	            report.put("luna_stop", "");
    	            report.put("rows_statisticalunara", new ArrayList());
            }

            // The occupancy and person tables are sent with labels and empty value cells.
            ArrayList occupancyRates = new ArrayList();
            line = new ArrayList();
            line.add("Capacitate inventar");
            line.add("");
            line.add("");
            occupancyRates.add(line);
            line = new ArrayList();
            line.add("Inchirieri pat suplimentar");
            line.add("");
            line.add("");
            occupancyRates.add(line);
            line = new ArrayList();
            line.add("Capacitate efectiv utilizata");
            line.add("");
            line.add("");
            occupancyRates.add(line);
            line = new ArrayList();
            line.add("Grad ocupare");
            line.add("");
            line.add("");
            occupancyRates.add(line);
            report.put("rows_ocupare", occupancyRates);
            ArrayList hostingStats = new ArrayList();
            line = new ArrayList();
            line.add("Existente");
            line.add("");
            line.add("");
            line.add("");
            hostingStats.add(line);
            line = new ArrayList();
            line.add("Intrate");
            line.add("");
            line.add("");
            line.add("");
            hostingStats.add(line);
            report.put("rows_persoane", hostingStats);
            // The second buildStayRows call fills throwaway tables for rows_sold and marks
            // checkouts. It also adds into vatSums, but rows_tva was built above, so that entry is
            // not affected.
            report.put("rows_sold", buildStayRows(shiftStart, shiftStop,
            		new Hashtable<String, Double>(), new Hashtable<String, Double>(), new Vector<SaleRecord>(), false, new AmountHolder(), vatSums, false));
            // buildCashRows also stores the closing balance as the next opening balance, so every
            // run, provisional or final, moves it.
            report.put("rows_rapgestiune", buildCashRows(invoiceLines, cash_report));
            // The template must exist under conf in the user directory, and its fields are the
            // keys put into report.
            new DocumentTemplateFactory().getTemplate(new File(templateFile)).createDocument(report, new FileOutputStream(resultFile));
            String fileToPrint = resultFile;
            AppLogger.logFine(this, "am generat documentul odt");
            ReportPrinter.getInstance().printFile(fileToPrint, "printer_items_facturi");
            // Only a final report advances Clock slot 2, which supplies the next shift's start.
            if (hrNotPrint) {
                Clock.getInstance().recordIfDue(2);
                Clock.getInstance().recordIfChanged(2);
            }
            dbManager.commit();
            if (hrNotPrint) OrderManager.getInstance().notifyListeners(6);
        } catch (Exception exception) {
            AppLogger.logException(this, exception);
            try {
				dbManager.rollback();
			} catch (SQLException e) {
				AppLogger.logException(this, exception);

			}
        } finally {
            dbManager.release();
        }
    }

    /**
     * Formats a totals rule as name, rate column, then discountPercent, discountAmount and
     * minimumSpend as fixed numbers. A threshold of 0 or below prints "-", which is how the grand
     * total, with threshold -1, shows no rate.
     */
    private static List buildTaxRow(PromotionRule taxByRule) {
    	ArrayList taxRow = null;
        taxRow = new ArrayList();
        taxRow.add(taxByRule.name);
        double percent;
        if ((percent = taxByRule.threshold) > 0D)
            taxRow.add(AppUtils.formatFixed(percent));
        else
            taxRow.add("-");
        taxRow.add(AppUtils.formatFixed(taxByRule.discountPercent));

        taxRow.add(AppUtils.formatFixed(taxByRule.discountAmount));
        taxRow.add(AppUtils.formatFixed(taxByRule.minimumSpend));
        return taxRow;
    }

    /**
     * Returns a single row: citizen and foreign client counts from the DAO for the month, then the
     * same split counted here from the client list, where a citizenship equal to "romana" ignoring
     * case counts as citizen, then the path of the Excel file written from that list. A failed
     * Excel write is logged and the path is still returned.
     */
    private List<List<String>> buildCitizenshipRows(Timestamp monthStart, Timestamp monthEnd) {
        ArrayList data = new ArrayList();
        ArrayList totals = new ArrayList();
        int cetateni = 0;
        int straini = 0;
        String excelPath = FileHelper.getTempDir() + File.separator + "cetatenie_" + DateFormats3.fileStampFormat.format(new Date()) + ".xls";
        File out = new File(excelPath);
        Vector clienti = null;
        try {
        	int totalCetateni = getDao().countClients(true, monthStart, monthEnd);
        	int totalStraini = getDao().countClients(false, monthStart, monthEnd);
            totals.add(String.valueOf(totalCetateni));
        	totals.add(String.valueOf(totalStraini));
        	clienti = getDao().findClientsInPeriod(monthStart, monthEnd);
        } catch (SQLException exception) {
            AppLogger.logException(this, exception);
        } finally {
            try {
				dbManager.commit();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
			}
            dbManager.release();
        }
        Hashtable clientFilter = new Hashtable();
        clientFilter.put(LabelConstants.startLabel, DateFormats3.isoDateMinuteFormat.format(monthStart));
        clientFilter.put(LabelConstants.stopLabel, DateFormats3.isoDateMinuteFormat.format(monthEnd));
        for (Iterator iterator2 = clienti.iterator(); iterator2.hasNext();) {
        	ClientExportRow exportClient = (ClientExportRow)iterator2.next();
			if (exportClient.citizenship.equalsIgnoreCase("Romana".toLowerCase())) cetateni++; else straini++;
        }
        try {
			LoggerFactory$1.writeExcel(out, clienti, new CountryStatsSheet(), clientFilter);
		} catch (WriteException e) {
			AppLogger.logException(this, e);
		} catch (IOException e) {
			AppLogger.logException(this, e);
		}
        totals.add(String.valueOf(cetateni));
        totals.add(String.valueOf(straini));
        totals.add(excelPath);
        data.add(totals);
		return data;
	}

    /**
     * Totals sales of the tariff section's categories from the first day of the current month, or
     * of the previous month when today is the first, as moved by Clock.findNextTimestamp, up to
     * now. range receives that start and, only when it is not null, the end. Rows come as one per
     * rule from getTaxTotals, then one subtotal per threshold in first-seen order, then TOTAL
     * GENERAL.
     */
    private static List buildMonthlyStats(List<Timestamp> range) {

    	Vector slist = new Vector();
        String categorieTarife = AppConfig3.getInstance().hotelCategorieTarife;
        Categorie categorie = ProductCatalog.getInstance().findCategoryByCode(categorieTarife);
        Sectie sectieTarife = ProductCatalog.getInstance().findSectionByKey(Integer.valueOf(categorie.getId()));
        for (Iterator iterator = ProductCatalog.getInstance().getCategoriesOfSectionOrdered(sectieTarife.getId()).iterator(); iterator.hasNext(); )
            slist.add(Integer.valueOf((((Categorie)iterator.next())).getId()));
        ArrayList rows = new ArrayList();
        Map prevMonthTotalsByTax = Collections.synchronizedMap(new LinkedHashMap());
        PromotionRule prevMonthGrandTotal = new PromotionRule();
        prevMonthGrandTotal.name = "TOTAL GENERAL";
        prevMonthGrandTotal.threshold = -1D;
        Date firstDayOfPrevMonth = DateUtils.startOfCurrentMonth();
        if (DateUtils.isSameCalendarDay(firstDayOfPrevMonth, new Date())) firstDayOfPrevMonth = DateUtils.addMonths(firstDayOfPrevMonth, -1);
        Timestamp prevMonthStart = Clock.getInstance().findNextTimestamp(new Timestamp(firstDayOfPrevMonth.getTime()));
        range.add(prevMonthStart);
        if (prevMonthStart != null) {
            Timestamp prevMonthEnd = DateUtils.nowTimestamp();
            range.add(prevMonthEnd);
            for (Iterator itr = OrderManager.getInstance().getTaxTotals(slist, prevMonthStart, prevMonthEnd).iterator(); itr.hasNext();) {
                PromotionRule taxByRule = (PromotionRule)itr.next();
                prevMonthGrandTotal.discountPercent += taxByRule.discountPercent;
                prevMonthGrandTotal.discountAmount += taxByRule.discountAmount;
                prevMonthGrandTotal.minimumSpend += taxByRule.minimumSpend;
                // threshold serves as the VAT key, so rules with the same threshold share one
                // "Total per TVA" row.
                double key = taxByRule.threshold;
                PromotionRule totalsPerTax = (PromotionRule)prevMonthTotalsByTax.get(key);
                if (totalsPerTax == null) {
                    totalsPerTax = new PromotionRule();
                    totalsPerTax.name = "Total per TVA";
                    totalsPerTax.threshold = key;
                    prevMonthTotalsByTax.put(key, totalsPerTax);
                }
                totalsPerTax.discountPercent += taxByRule.discountPercent;
                totalsPerTax.discountAmount += taxByRule.discountAmount;
                totalsPerTax.minimumSpend += taxByRule.minimumSpend;
                rows.add(buildTaxRow(taxByRule));
            }
            PromotionRule taxByRule;
            // The update clause adds each subtotal row after the body has picked it.
            for (Iterator iterator2 = prevMonthTotalsByTax.values().iterator(); iterator2.hasNext(); rows.add(buildTaxRow(taxByRule)))
                taxByRule = (PromotionRule)iterator2.next();
            rows.add(buildTaxRow(prevMonthGrandTotal));
        }
        return rows;
	}

	/**
	 * Lists the shift's sales of one section with note status 3, through querySales mode 2, as
	 * name, unit, code, unit price, quantity and total. Every total is added to total.amount and
	 * to amountbytax under the sold product's category; both belong to the caller and are shared
	 * across calls. A failure logs and returns the rows read so far.
	 */
	private ArrayList buildSectionRows(Timestamp startDate, Timestamp stopDate, Sectie sectionData, AmountHolder total, Hashtable<Categorie, Double> amountbytax) {
        ArrayList sectionRows = new ArrayList();
        Hashtable filter;
        (filter = new Hashtable()).put(LabelConstants.startLabel, startDate);
        filter.put(LabelConstants.stopLabel, stopDate);
        filter.put("category", sectionData);
        filter.put("tip_produs_key", "All");
        filter.put("StatusNota", Integer.valueOf(3));
        try {
            Iterator iterator1 = OrderManager.getInstance().querySales(filter, 2).iterator();
            while (iterator1.hasNext()) {
            	SalesLine sale= (SalesLine)iterator1.next();
                ArrayList row;
                (row = new ArrayList()).add(sale.name);
                row.add(sale.unit);
                row.add(sale.code);
                row.add(Double.valueOf(sale.unitPrice));
                row.add(Double.valueOf(sale.quantity));
                row.add(Double.valueOf(sale.total));
                total.amount += sale.total;
                int tax = ProductCatalog.getInstance().getCachedProduct(sale.productId).getIdCategorie();
                Categorie categorie = ProductCatalog.getInstance().loadCategoryById(tax);
                Double sum;
                if ((sum = amountbytax.get(categorie)) == null ) sum = 0D;
                amountbytax.put(categorie, sum + sale.total);
                sectionRows.add(row);
            }
            if (false) {
                throw (SQLException) null;
            }
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
        	try {
				dbManager.commit();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
			}
            dbManager.release();
        }
        return sectionRows;
	}

	/**
	 * Builds the stay-margin table. For each booking in status 4, 5 or 6 in the shift it shows its
	 * accommodation sales minus its meals priced at today's prices, then sums per room type and
	 * per meal type, and three totals. Accommodation sales come from the hotel section grouped per
	 * order; meals come from the bookings' meal rows.
	 */
	private ArrayList buildServiceRows(Timestamp shiftStart, Timestamp shiftStop, Component context) {
		   Hashtable hashtable;
		    (hashtable = new Hashtable()).put(LabelConstants.startLabel, shiftStart);
	        hashtable.put(LabelConstants.stopLabel, shiftStop);
	        Vector allLines = CalendarService.getInstance().findSaleLines(hashtable, context);
	        Vector orderIds = new Vector();
	        Vector productIds = new Vector();
	        Vector calendarItems = new Vector();
	        for (Iterator iterator = allLines.iterator(); iterator.hasNext();) {
	            SaleLine saleLine;
	            // findSaleLines stores the status in productId, the order id in waiterId and the
	            // booking id in id; only checked-in, checkout and past bookings go on.
	            switch ((saleLine = (SaleLine)iterator.next()).productId) {
	            case 4: // Cazari
	            case 5: // Checkout
	            case 6: // Istoric
	                calendarItems.add(saleLine);
	                orderIds.add(Integer.valueOf(saleLine.waiterId));
	                productIds.add(Integer.valueOf(saleLine.id));
	                break;
	            default:
	                break;
	            }
	        }
	        Product room = ProductCatalog.getInstance().findProduct(AppConfig3.getInstance().hotelCodProdusCazare);
	        Map mealMap = new Hashtable();
	        Hashtable entriesbyproduct = new Hashtable();
	        ArrayList rows = new ArrayList();
	        String categorieTarife = AppConfig3.getInstance().hotelCategorieTarife;
	        Categorie hotelCategory;
	        if ((hotelCategory = ProductCatalog.getInstance().findCategoryByCode(categorieTarife)) == null) return rows;
	        Sectie hostSection = ProductCatalog.getInstance().findSectionById(Integer.valueOf(hotelCategory.getSectie()));
	        hashtable = new Hashtable();
	        hashtable.put(LabelConstants.startLabel, shiftStart);
	        hashtable.put(LabelConstants.stopLabel, shiftStop);
	        hashtable.put("category", hostSection);
	        hashtable.put("tip_produs_key", "All");
	        hashtable.put("StatusNota", Integer.valueOf(3));
	        // Grouping per order makes each sales line's key an order id, which parseInt below
	        // relies on.
	        hashtable.put(LabelConstants.groupingLabel, "Dupa comanda");
	        AmountHolder amountHolder = new AmountHolder();
	        try {
	            Iterator iterator1 = OrderManager.getInstance().querySales(hashtable, 2).iterator();
	            while (iterator1.hasNext()) {
	                SalesLine saleLine = (SalesLine)iterator1.next();
	                Product product = ProductCatalog.getInstance().getCachedProduct(saleLine.productId);
	                // Only sales in the accommodation product's category are kept, grouped by
	                // order; any other sale is only printed to the console.
	                if (sameCategory(room, product.getIdCategorie())) {
	                    Integer integer = Integer.parseInt(saleLine.key);
	                    Vector vector;
	                	if ((vector = (Vector)mealMap.get(integer)) == null) {
	                        vector = new Vector();
	                        mealMap.put(integer, vector);
	                    }
	                    vector.add(saleLine);
	                    continue;
	                }
	                System.out.println("N-ar trb sa ajungem aici : " + product);
	            }
	            Iterator iterator;
	            Map mealDetails = mealsByBooking(productIds);
	            Map serviceCodeTotals = new Hashtable();
	            Map mealCodeTotals = new Hashtable();
	            int order = 1;
	            for (Iterator iterator2 = calendarItems.iterator(); iterator2.hasNext(); ) {
	                SaleLine calendarItem = (SaleLine)iterator2.next();
	                if (calendarItem.comment.startsWith("0303"))
	                	System.out.println("0303");
		              ArrayList item = new ArrayList();
		              item.add(String.valueOf(order));
		              item.add(calendarItem.comment);
		              Client client = calendarItem.client;
		              Client societate = calendarItem.payer;
		              String extra = client.toString();
		              if (societate != null) extra += " / " + societate;
		              item.add(extra);
		              // sectionId carries the person count from findSaleLines.
		              int persons = calendarItem.sectionId;
		              String detailes = "Tarif=" + AppUtils.formatFixed(calendarItem.taxAmount) + ",Pers=" + persons;
		              double total = 0.0D;
		              int numberdays = 0;
		              Vector vector;
		              // Each accommodation sale adds price times days to total and its days to
		              // numberdays. numberdays is cut to an int after each addition: days of 2 and
		              // 1.5 give 3, not 3.5.
		              if ((vector = (Vector)mealMap.get(calendarItem.waiterId)) != null && vector.size() > 0) {
		                    for (iterator = vector.iterator(); iterator.hasNext(); ) {
		                    	SalesLine saleLine = (SalesLine)iterator.next();
		                    	Product service = ProductCatalog.getInstance().getCachedProduct(saleLine.productId);
		                    	String servicedetails = ",\"" + service.getName() + "\":";
		                    	double unitPrice = saleLine.unitPrice;
		                    	servicedetails = servicedetails + " " + AppUtils.formatFixed(unitPrice);
		                    	double numdays = RoundingUtils.roundPlaces(saleLine.quantity, 2);
		                    	servicedetails = servicedetails + "*" + AppUtils.formatFixed(numdays) + "zile";
		                    	numberdays = (int) (numberdays + numdays);
		                    	double valueTaxTotalServices = numdays * unitPrice;
		                    	servicedetails = servicedetails + "=" + AppUtils.formatFixed(valueTaxTotalServices);
		                    	total += valueTaxTotalServices;
		                    	ItemKey serviceKey = new ItemKey(saleLine.productName, unitPrice, numdays);
		                    	ItemKey existing;
		                    	// Sales with an equal ItemKey (name, price, days) add their
		                    	// quantity into the first one stored.
		                    	if ((existing = (ItemKey)serviceCodeTotals.get(serviceKey)) != null) existing.quantity += serviceKey.quantity; else serviceCodeTotals.put(serviceKey, serviceKey);
		                    	detailes = detailes + servicedetails;
		                    }
		                }
		                // Meals are priced at the current priceFor, times persons times the stay's
		                // total days, and subtracted from total. Example: 3 days at 200 give 600;
		                // a meal at 30 for 2 persons gives 30 x 6 = 180, so ADAOS CAZARE is 420.
		                if ((vector = (Vector)mealDetails.get(calendarItem.id)) != null) {
		                    String mealsText = detailes + " -MASA (";
		                    for (iterator = vector.iterator(); iterator.hasNext(); ) {
		                        TypedEntry entry;
		                        int countdays;
		                        if ((countdays = (entry = (TypedEntry)iterator.next()).count) > 0) {
		                            String prefix = "";
		                            Product product = ProductCatalog.getInstance().getCachedProduct(entry.kind);
		                            prefix = prefix + "\"" + product.getName() + "\":";
		                            double pretCurent = OrderManager.getInstance().priceFor(entry.kind);
		                            prefix = prefix + " " + AppUtils.formatFixed(pretCurent);
		                            int pret = countdays * numberdays;
		                            prefix = prefix + "*" + numberdays + " zile * " + countdays + " pers";
		                            // The minus sign makes the meal value reduce the margin.
		                            double mealValue = -pret * pretCurent;
		                            prefix = prefix + "=" + AppUtils.formatFixed(mealValue);
		                            total += mealValue;
		                            ItemKey key2 = new ItemKey(product.getName(), pretCurent, pret);
		                            ItemKey key;
		                            if ((key = (ItemKey)mealCodeTotals.get(key2)) != null) key.quantity += key2.quantity; else mealCodeTotals.put(key2, key2);
		                            mealsText = mealsText + prefix;
		                        }
		                    }
		                    detailes = mealsText + ")";
		                }
		                item.add(detailes + " ->ADAOS CAZARE=" + AppUtils.formatFixed(total));
		                rows.add(item);
		                order++;
	            }
	            double sumadaos = 0.0;
	            double sumTotalRentbooking = 0.0;
	            double sumtotalservice = 0.0;
	            ArrayList item;
                (item = new ArrayList()).add(String.valueOf(order++));
                item.add("");
                item.add("TOTAL PER TIP CAZARE");
                item.add("");
                rows.add(item);
	            Vector keys = new Vector(serviceCodeTotals.values());
	            // ItemKey's natural order sorts the per-type rows.
	            Collections.sort(keys);
	            for (iterator = keys.iterator(); iterator.hasNext(); ) {
	                ItemKey key2 = (ItemKey)iterator.next();
                    (item = new ArrayList()).add("");
	                item.add("");
	                item.add("");
	                String extra = "" + key2.code;
	                double unitPrice = key2.unitPrice;
	                extra = extra + " " + AppUtils.formatFixed(unitPrice);
	                double quantity = key2.quantity;
	                extra = extra + "*" + AppUtils.formatFixed(quantity) + " zile";
	                double lineTotal = unitPrice * quantity;
	                item.add(extra + "=" + AppUtils.formatFixed(lineTotal));
	                rows.add(item);
	                // Room types add to both the margin and TOTAL CAZARE; meal types below
	                // subtract from the margin and from TOTAL SERVICII, so TOTAL ADAOS equals
	                // TOTAL CAZARE plus TOTAL SERVICII.
	                sumadaos += lineTotal;
	                sumTotalRentbooking += lineTotal;
	            }
	            (item = new ArrayList()).add(String.valueOf(order++));
                item.add("");
                item.add("TOTAL PER TIP SERVICIU");
                item.add("");
                rows.add(item);
	            Vector mealKeys = new Vector(mealCodeTotals.values());
	            Collections.sort(mealKeys);
	            for (iterator = mealKeys.iterator(); iterator.hasNext(); ) {
	            	ItemKey key = (ItemKey)iterator.next();
                    (item = new ArrayList()).add("");
	                item.add("");
	                item.add("");
	                String extra = "\"" + key.code + "\":";
	                double unitPrice = key.unitPrice;
	                extra = extra + " " + AppUtils.formatFixed(unitPrice);
	                double quantity = key.quantity;
	                extra = extra + "*" + AppUtils.formatFixed(quantity) + " (zile-persoane) ";
	                double lineTotal = unitPrice * quantity;
	                item.add(extra + "= -" + AppUtils.formatFixed(lineTotal));
	                rows.add(item);
	                sumadaos -= lineTotal;
	                sumtotalservice -= lineTotal;
	            }
	            (item = new ArrayList()).add(String.valueOf(order));
                item.add("TOTAL GENERAL");
                item.add("");
                item.add("");
                rows.add(item);
                (item = new ArrayList()).add("");
                item.add("");
                item.add("TOTAL CAZARE");
                item.add(AppUtils.formatFixed(sumTotalRentbooking));
                rows.add(item);
                (item = new ArrayList()).add("");
                item.add("");
                item.add("TOTAL SERVICII");
                item.add(AppUtils.formatFixed(sumtotalservice));
                rows.add(item);
                (item = new ArrayList()).add("");
                item.add("");
                item.add("TOTAL ADAOS");
                item.add(AppUtils.formatFixed(sumadaos));
                rows.add(item);
	        } catch (SQLException e1) {
	            AppLogger.logException(this, e1);
	        } finally {
	            try {
					dbManager.commit();
				} catch (SQLException e1) {
					AppLogger.logException(this, e1);
				}
	            dbManager.release();
	        }
	        return rows;

	}

	/**
	 * Opening cash balance from the hotelSoldInitial setting. A missing or non-numeric value is
	 * replaced by "0" in the configuration and read as 0.
	 */
	private static double getInitialSold() {
		String row;
		if (!Validators.correctDouble(row = AppConfig.getInstance().getString("hotelSoldInitial", null))) {
        	AppConfig.getInstance().saveConfigSafe("hotelSoldInitial", "0") ;row = "0";
        }
		return AppUtils.parseNumber(row);
	}

	/**
	 * Builds the cash ledger: opening balance, sales per category sorted by name, their total,
	 * amount to collect, each payment kind, payment total and closing balance, then saves the
	 * closing balance as the next opening balance. Category sales sit in the fifth cell, payments
	 * in the third, the payment total in the second, and the other balances and totals in the
	 * fourth. Example: opening 100, sales 500 and payments 450 give 600 to collect and 150 carried
	 * over.
	 */
	private static ArrayList buildCashRows(Hashtable<String, Double> paymentSums, Hashtable<Categorie, Double> invoicePerSection) {
		double paymentTotal;

		ArrayList resultRows = new ArrayList();
        double initSolduri = getInitialSold();
        ArrayList currentRow;
        (currentRow = new ArrayList()).add("Sold Initial");
        currentRow.add("");
        currentRow.add("");
        currentRow.add(AppUtils.formatFixed(initSolduri));
        currentRow.add("");
        resultRows.add(currentRow);
        Vector list = new Vector(invoicePerSection.keySet());
        Collections.sort(list, new CategorieNameComparator());
        double invoiceTotal = 0.0D;
        for (Iterator iterator2 = list.iterator(); iterator2.hasNext(); ) {
            Categorie category = (Categorie)iterator2.next();

            double sale;
            sale = invoicePerSection.get(category).doubleValue();
            (currentRow = new ArrayList()).add(category.getName());
            currentRow.add("");
            currentRow.add("");
            currentRow.add("");
            currentRow.add(AppUtils.formatFixed(sale));
            resultRows.add(currentRow);
            invoiceTotal += sale;
        }
        (currentRow = new ArrayList()).add("Total realizari hotel");
        currentRow.add("");
        currentRow.add("");
        currentRow.add(AppUtils.formatFixed(invoiceTotal));
        currentRow.add("");
        resultRows.add(currentRow);
        double totalIncasat = initSolduri + invoiceTotal;
        (currentRow = new ArrayList()).add("Total de incasat");
        currentRow.add("");
        currentRow.add("");
        currentRow.add(AppUtils.formatFixed(totalIncasat));
        currentRow.add("");
        resultRows.add(currentRow);
        paymentTotal = 0.0D;
        // Payment kinds come from a Hashtable, so their row order can differ between runs.
        for (Iterator iterator = paymentSums.keySet().iterator(); iterator.hasNext();) {
        	String paymentType = (String)iterator.next();

            double paymentSum;
            paymentSum = paymentSums.get(paymentType).doubleValue();
            (currentRow = new ArrayList()).add(paymentType);
            currentRow.add("");
            currentRow.add(AppUtils.formatFixed(paymentSum));
            currentRow.add("");
            currentRow.add("");
            resultRows.add(currentRow);
            paymentTotal += paymentSum;
        }
        (currentRow = new ArrayList()).add("Total incasari");
        currentRow.add(AppUtils.formatFixed(paymentTotal));
        currentRow.add("");
        currentRow.add("");
        currentRow.add("");
        resultRows.add(currentRow);
        //  Sold final = Sold Initial + Total realizari hotel - Total incasari
        double soldFinal = totalIncasat - paymentTotal;
        (currentRow = new ArrayList()).add("Sold final");
        currentRow.add("");
        currentRow.add("");
        currentRow.add(AppUtils.formatFixed(soldFinal));
        currentRow.add("");
        resultRows.add(currentRow);
        AppConfig.getInstance().updateConfig("hotelSoldInitial", AppUtils.formatFixed(soldFinal));
		return resultRows;
	}

	/**
	 * Summarizes occupancy for the shift. Rooms are the non-virtual tables in the locations from
	 * loadLocations(2); days are noon-to-noon windows ending by the shift stop; each occupancy
	 * record found for a day counts once as a used room. The percentage is used rooms over rooms
	 * times days, and records whose current booking is in status 6, 5 or 4 are counted as out, to
	 * check out and checked in. Example: 10 rooms, 2 days and 15 records give 75%.
	 */
	private String occupancySummary(Timestamp shiftStart, Timestamp shiftStop) throws SQLException {

		int totalCamere = 0;
        Vector zoneVanzare = OrderManager.getInstance().loadLocations(2);
        Locatie zone;
        Vector masaCamere = null;
        for (Iterator iterator = zoneVanzare.iterator(); iterator.hasNext(); ) {
        	zone = (Locatie)iterator.next();
            masaCamere = OrderManager.getInstance().queryTables(zone.id);
            for (Iterator iterator1 = masaCamere.iterator(); iterator1.hasNext(); ) {
            	RestaurantTable camera = (RestaurantTable)iterator1.next();
                if (camera.virtual) continue;
                totalCamere++;
            }
        }
        Vector camerePeZile = new Vector();
        Date dataRaportStart = shiftStart;
        // shiftEnd becomes the end of the last complete stay day before shiftStop: for a stop at
        // 15:00 it is 11:59:59.999 of that day. Days are then taken from shiftStart while before
        // that end.
        Date shiftEnd = stayDayEnd(shiftStop);
        if (shiftEnd.after(shiftStop)) shiftEnd = stayDayEnd(DateUtils.addDays(shiftEnd, -1));
        DateRange camp;
        for (; dataRaportStart.before(shiftEnd); dataRaportStart = DateUtils.nextDay(dataRaportStart)) {
            Date dayStart = stayDayStart(dataRaportStart);
            Date dayEnd = stayDayEnd(dataRaportStart);
            (camp = new DateRange()).startDate = dayStart;
            camp.endDate = dayEnd;
            camerePeZile.add(camp);
        }
        double totalOccupancyDays = totalCamere * camerePeZile.size();
        double totalZileCamere = camerePeZile.size();
        int occupadRoomsTotal = 0;
        int ieseriNoapte = 0;
        int toCheckout = 0;
        int roomsCazatCount = 0;
	    for (Iterator iterator2 = camerePeZile.iterator(); iterator2.hasNext(); ) {
	    	DateRange day = (DateRange)iterator2.next();
	    	Date start = day.startDate;
	    	Timestamp timestampStart = new Timestamp(start.getTime());
	    	Date end = day.endDate;
	        Timestamp timestampEnd = new Timestamp(end.getTime());
	        Iterator iterator1 = getDao().findRoomOccupancy(timestampStart, timestampEnd).iterator();
	        while (iterator1.hasNext()) {
	        	StayRecord rezervare = (StayRecord)iterator1.next();
	            // Each record's current booking is found by its client and room through
	            // queryCurrentBooking; records without one still count as used rooms.
	            BookingRow currentBooking = getInstance().queryCurrentBooking(rezervare.clientId, rezervare.roomId);
	            occupadRoomsTotal++;
	            if (currentBooking == null) continue;
	            if (currentBooking.status == 6) ieseriNoapte++;
	            if (currentBooking.status == 5) toCheckout++;
	            if (currentBooking.status == 4) roomsCazatCount++;
	        }
	    }
	    // With no rooms or no days the double division yields NaN or infinity before it is
	    // formatted.
	    return "Total Camere = " + totalCamere + " , GRAD OCUPARE MEDIU = " + AppUtils.formatFixed(occupadRoomsTotal / totalOccupancyDays * 100D) +
	    	" % , camere folosite = " + AppUtils.formatFixed(occupadRoomsTotal) +
	    	" , din care IESITE = " + ieseriNoapte + " , TO CHECKOUT = " + toCheckout + " CAZATE = " + roomsCazatCount +
	    	". (Gradul de ocupare mediu se calculeaza cf. camerelor folosite in perioada raportata)";
	}

	/**
	 * Lists the sales report for the shift as numbered rows of date, label, client and company,
	 * code, value and copy name, plus a TOTAL row, and sets shiftTotal. Every record is also
	 * appended to documentsVector, and its value is added into paymentLines by code, invoicedLines
	 * by copyOfName and amountbytax by the record's amount formatted as text. These tables belong
	 * to the caller and keep their earlier sums.
	 */
	private ArrayList buildStayRows(
			Timestamp shiftStart, Timestamp shiftStop,
			Hashtable<String, Double> paymentLines, Hashtable<String, Double> invoicedLines,
			Vector<SaleRecord> documentsVector, boolean includeServices, AmountHolder shiftTotal,
			Hashtable<String, Double> amountbytax, boolean includeCheckouts) {
		ArrayList stayRows = new ArrayList();
        try {
        	getDao();
        	Vector nonServices = RezervariDao.findSalesReport(shiftStart, shiftStop, dbManager.getConnection().connection, includeServices);
            documentsVector.addAll(nonServices);
			for (Iterator iterator2 = nonServices.iterator(); iterator2.hasNext();) {
                SaleRecord record = (SaleRecord)iterator2.next();
                int id_turist;
                Client client;
                // record.quantity is the tourist id and record.tableId the company id.
                // getClientById is tried first and getClient when it returns null, and the names
                // found become the record's notes.
                if ((client = ClientManager.getInstance().getClientById((id_turist = record.quantity))) == null) client = ClientManager.getInstance().getClient(id_turist);
                String denumire = client.toString();
                int id_client = record.tableId;
                Client societate = null;
                if (id_client > 0 && ((societate = ClientManager.getInstance().getClientById(id_client)) == null))
                    societate = ClientManager.getInstance().getClient(id_client);
                if (societate != null) denumire += " / " + societate.toString();
                record.notes = denumire;
            }
            double total_incasari = 0.0D;
            ArrayList stayRow;

            int njs = 1;
            Double paymentAmount;
            for (Iterator iterator2 = nonServices.iterator(); iterator2.hasNext();) {
                SaleRecord record = (SaleRecord)iterator2.next();

                (stayRow = new ArrayList()).add(String.valueOf(njs++));
                if (record.openedAt != null) stayRow.add(DateFormats3.dashDateFormat.format(record.openedAt));
                else stayRow.add("-");
                // With includeCheckouts false, status 5 records get " CHECKOUT !!" after the
                // label.
                stayRow.add((record.label) + (includeCheckouts ? "" : (record.status == 5) ? " CHECKOUT !!" : ""));
                stayRow.add(record.notes);
                stayRow.add(record.code);
                stayRow.add(AppUtils.formatFixed(record.unitPrice));
                stayRow.add(record.copyOfName());
                stayRows.add(stayRow);
                total_incasari += record.unitPrice;
                if ((paymentAmount = paymentLines.get(record.code)) == null) paymentAmount = 0.0;
                paymentAmount += record.unitPrice;
                paymentLines.put(record.code, paymentAmount);
                if ((paymentAmount = invoicedLines.get(record.copyOfName())) == null) paymentAmount = 0.0;
                paymentAmount += record.unitPrice;
                invoicedLines.put(record.copyOfName(), paymentAmount);
                String key = AppUtils.formatFixed(record.amount);
                if ((paymentAmount = amountbytax.get(key)) == null) paymentAmount = 0.0;
                amountbytax.put(key, paymentAmount + record.unitPrice);
	        }
		    (stayRow = new ArrayList()).add("-");
	        stayRow.add("-");
	        stayRow.add("-");
	        stayRow.add("TOTAL");
	        stayRow.add("-");
            stayRow.add(AppUtils.formatFixed(total_incasari));
	        stayRow.add("-");
            stayRows.add(stayRow);
	        shiftTotal.amount = total_incasari;
        } catch (SQLException e1) {
			AppLogger.logException(this, e1);
		} finally {
			try {
				dbManager.commit();
			} catch (SQLException e2) {
				AppLogger.logException(this, e2);
			}
			dbManager.release();
		}
        return stayRows;
	}

	/**
	 * Numbered rows of key and sum, then a TOTAL row; the Hashtable's order decides the row order.
	 */
	private static ArrayList buildServiceTotals(Hashtable<String, Double> payments) {
		ArrayList serviceRows = new ArrayList();
        double serviceTotal = 0.0D;
        int rowCount = 1;
        double service;
		for (Iterator iterator = payments.keySet().iterator(); iterator.hasNext();) {
			String key = (String)iterator.next();
            ArrayList currentRow = new ArrayList();
            currentRow.add(String.valueOf(rowCount));
            currentRow.add(key);
            service = payments.get(key).doubleValue();
            currentRow.add(AppUtils.formatFixed(service));
            serviceRows.add(currentRow);
            rowCount++;
            serviceTotal += service;
        }
        ArrayList totalRow = new ArrayList();
        totalRow.add("-");
        totalRow.add("TOTAL");
        totalRow.add(AppUtils.formatFixed(serviceTotal));
        serviceRows.add(totalRow);
		return serviceRows;
	}

	/**
	 * Same layout as buildServiceTotals, used for the payment kinds and the VAT rates.
	 */
	private static ArrayList buildAmountTotals(Hashtable<String, Double> paymentLines) {
		ArrayList paymentRows = new ArrayList();
        double paymentTotal = 0.0;
        int rowIndex = 1;
		double paidAmount;

        for (Iterator iterator = paymentLines.keySet().iterator(); iterator.hasNext();) {
              String paymentName = (String)iterator.next();
              ArrayList paymentRow = new ArrayList();
              paymentRow.add(String.valueOf(rowIndex));
              paymentRow.add(paymentName);
              paidAmount = paymentLines.get(paymentName).doubleValue();
              paymentRow.add(AppUtils.formatFixed(paidAmount));
              paymentRows.add(paymentRow);
              rowIndex++;
              paymentTotal += paidAmount;
        }
        ArrayList totalRow = new ArrayList();
        totalRow.add("-");
        totalRow.add("TOTAL");
        totalRow.add(AppUtils.formatFixed(paymentTotal));
        paymentRows.add(totalRow);
		return paymentRows;
	}

	/**
	 * Lists the invoices issued during the shift, passing -1 for client, agent and status, as
	 * number, issue date, receipt key, invoice number, amount, VAT, total and status name.
	 */
	private static ArrayList buildInvoiceRows(Timestamp shiftStart, Timestamp shiftStop){
		Hashtable invoiceFilter = new Hashtable();
        invoiceFilter.put(LabelConstants.startLabel, shiftStart);
        invoiceFilter.put(LabelConstants.stopLabel, shiftStop);
        invoiceFilter.put(LabelConstants.clientLabel, Integer.valueOf(-1));
        invoiceFilter.put("Agent", Integer.valueOf(-1));
        invoiceFilter.put(LabelConstants.statusColumnLabel, Integer.valueOf(-1));
        Vector invoices = InvoiceLogic.getInstance().getInvoices(invoiceFilter, 1);
        ArrayList invoiceRows = new ArrayList();
        int invoiceCounter = 1;
        Iterator iterator2 = invoices.iterator();

		while (iterator2.hasNext()) {
            IssuedInvoice invoice = (IssuedInvoice)iterator2.next();
            ArrayList invoiceRow = new ArrayList();
            invoiceRow.add(String.valueOf(invoiceCounter));
            invoiceRow.add(DateFormats3.dashDateFormat.format(invoice.issueDate));
            invoiceRow.add(invoice.getReceiptKey());
            invoiceRow.add(invoice.number);
            invoiceRow.add(AppUtils.formatFixed(invoice.amount));
            invoiceRow.add(AppUtils.formatFixed(invoice.vat));
            invoiceRow.add(AppUtils.formatFixed(invoice.total));
            invoiceRow.add(InvoiceLogic.getInstance().getStatusName(invoice.status));
            invoiceRows.add(invoiceRow);
            invoiceCounter++;
        }
		return invoiceRows;
	}

    /**
     * Index of the first empty day slot, or -1 when every slot is filled.
     */
    private static int firstFreeSlot(PromoItem slots[]) {
        for (int i = 0; i < slots.length; i++)
            if (slots[i] == null)
                return i;

        return -1;
    }

    /**
     * Noon of currentDate plus position days, in milliseconds. Example: position 2 from day 1 at
     * 08:00 gives day 3 at 12:00. Charges added by closeRoomDay carry this time.
     */
    public static long offsetDayMillis(int position, Date currentDate) {
        return DateUtils.addDays(DateUtils.setTimeOfDay(currentDate, 12, 0, 0, 0), position).getTime();
    }

    /**
     * Transactional wrapper over assignSlotsWithOffset with offset -1, which skips the missing-day
     * check. Returns the first free day index, or -1 for a full stay, an empty stay or an error,
     * after a rollback in the error case.
     */
    public final int assignSlots(Product serviceProduct, Order2 conferenceOrder, Date conferenceDate, Date conferenceStopDate,
    		 Vector<PromoItem> serviceSaleLines, RestaurantTable table) {
    	int missingItem;
        try {
        	missingItem = assignSlotsWithOffset(serviceProduct, conferenceOrder, conferenceDate, conferenceStopDate, serviceSaleLines, -1, table);
            dbManager.commit();
       } catch (SQLException | MissingDaysException exception) {
            AppLogger.logException(this, exception);
            try {
                dbManager.rollback();
            } catch (SQLException e) {
                AppLogger.logException(this, exception);
            }
            return -1;
        } finally {
            dbManager.release();
        }
        return missingItem;
    }

    /**
     * Maps each day of the stay to at most one charge in the service product's category: the
     * order's existing sales first, sorted, then serviceSaleLines. A sale whose day is taken moves
     * to the first free day, and its createdAt is set to that day's noon on the object itself.
     * Returns the first free day index, or -1 when none is left.
     */
    private int assignSlotsWithOffset(Product serviceProduct, Order2 conferenceOrder, Date conferenceDate, Date conferenceStopDate,
    		 Vector<PromoItem> serviceSaleLines, int offset, RestaurantTable table) throws MissingDaysException {
        long q = conferenceStopDate.getTime();
        long conferenceDatePosition = conferenceDate.getTime();
        int size;
        // One slot per day listed between the two dates; an empty list returns -1 before any
        // query.
        PromoItem slots[] = new PromoItem[size = DateUtils.listDaysBetween(conferenceDate, conferenceStopDate).size()];
        if (size <= 0)
        	return -1;
        Vector saleLines = OrderManager.getInstance().querySalesFiltered(conferenceOrder.id, false, -1, new EmptyCallback(), -1);
        Collections.sort(saleLines);
        for (Iterator iterator2 = saleLines.iterator(); iterator2.hasNext();) {
        	int i;
            PromoItem servicesSale;
        	if ((servicesSale = (PromoItem)iterator2.next()).rank != serviceProduct.getIdCategorie()) continue;
            // The slot index is whole days from conferenceDate to the sale's createdAt, by integer
            // division. Example: noon of the third day after a midnight start gives index 2.
            if (slots[(i = (int)((servicesSale.createdAt - conferenceDatePosition) / DateUtils.dayMillis))] != null) {
                if ((i = firstFreeSlot(slots)) < 0) return -1;
                servicesSale.createdAt = offsetDayMillis(i, conferenceDate);
                AppLogger.logWarning(this, "Casuta ocupata ilegal ! Ajutooor !");
            }
            slots[i] = servicesSale;
        }
        Vector<String> missingDates = new Vector<String>();
        // With offset above 0 and more days than offset, the first size minus offset days are
        // checked for empty slots; the scan stops at the first empty day whose noon is less than a
        // day ago. closeRoomDay passes 1, so the last day is never checked.
        if (offset > 0 && size > offset) {
            for (int i = 0; i < size - offset; i++) {
                if (slots[i] == null) {
                	Date dateIndex;
                    if ((dateIndex = new Date(offsetDayMillis(i, conferenceDate))).getTime() > (System.currentTimeMillis() - DateUtils.dayMillis))  {
                        System.out.println("Nu verific mai mult de data de " + DateFormats3.isoDateMinuteFormat.format(dateIndex));
                        break;
                    }
                    String dateStr = DateFormats3.dashDateFormat.format(dateIndex);
                    missingDates.add("Ziua de " + dateStr + " lipsa ! ");
                }
            }
        }
        // Missing days abort before serviceSaleLines are placed; the exception carries the room
        // name for showMissingDays.
        if (missingDates.size() > 0) throw new MissingDaysException(missingDates, table.name);
        for (Iterator iterator3 = serviceSaleLines.iterator(); iterator3.hasNext();) {
        	int i;
            PromoItem sale;
            if ((sale = (PromoItem)iterator3.next()).rank != serviceProduct.getIdCategorie()) continue;
            if (slots[(i = (int)((sale.createdAt - conferenceDatePosition) / DateUtils.dayMillis))] != null) {
                if ((i = firstFreeSlot(slots)) < 0) {
                    AppLogger.logWarning(this, "Nu mai am sloturi libere DESI AR TREBUI ! Ajutooor !");
                    return -1;
                }
                sale.createdAt = offsetDayMillis(i, conferenceDate);
            }
            slots[i] = sale;
        }
        return firstFreeSlot(slots);
    }

	/**
	 * Adds one day's room charge to a room's order when one is due: the charge goes to the first
	 * day of the stay without one, at that day's noon, and only when that noon has passed.
	 * productId is the order id here; 0 or below means an empty room. Virtual rooms get the
	 * hotelCodProdusIntrerupereSejur product at rate 0, others the booking's product at its rate.
	 * A missing booking or product is logged and skipped; a gap in earlier days throws
	 * MissingDaysException.
	 */
	private void closeRoomDay(int masaId, int productId) throws SQLException, MissingDaysException {
    	int index;
        RestaurantTable camera = OrderManager.getInstance().findTable(masaId);
        if (productId <= 0) {
            AppLogger.logInfo(this, "InchidereZiHoteliera: Camera " + camera.name + " e goala ! Skipping!");
            return;
        }
        // The current booking is found by passing the order id and the room id to
        // queryCurrentBooking.
        BookingRow rez = CalendarService.getInstance().queryCurrentBooking(productId, camera.id.intValue());
        Order2 conferenceOrder = OrderManager.getInstance().findOrder2(productId);
        if (rez == null) {
            AppLogger.logError(this, "InchidereZiHoteliera: Camera " + camera.name + " nu are calendar asociat ! Skipping!");
            return;
        }
        Product product;
        double okearon = 0.0D;
        if (camera.virtual) {
            AppLogger.logInfo(this, "InchidereZiHoteliera: Camera " + camera.name + " e virtuala ! Adaugam intrerupere sejur !");
            index = AppConfig3.getInstance().hotelCodProdusIntrerupereSejur;
            product = ProductCatalog.getInstance().getProduct(index);
        } else {
            product = ProductCatalog.getInstance().getCachedProduct(rez.productId);
            okearon = rez.rate;
        }
        if (product == null) {
            AppLogger.logError(this, "InchidereZiHoteliera: Camera " + camera.name + " nu are TARIF asociat ! Skipping!");
            return;
        }
        Sectie section = ProductCatalog.getInstance().loadSectionById(Integer.valueOf(product.getIdCategorie()));
        // Both dates are cut to the start of the day, so slot indexes count whole days from
        // check-in.
        Date conferenceDateD = DateUtils.startOfDay(rez.startTime);
        Date conferenceStopDateD = DateUtils.startOfDay(rez.stopTime);
        Vector<PromoItem> serviceSaleLines = new Vector<PromoItem>();
        // serviceSaleLines is still empty here, so only the order's existing sales fill the slots.
        if ((index = assignSlotsWithOffset(product, conferenceOrder, conferenceDateD, conferenceStopDateD, serviceSaleLines, 1, camera)) < 0) return;
        long q = offsetDayMillis(index, conferenceDateD);
        if (index < 0) return;
        if (q > System.currentTimeMillis()) {
            AppLogger.logInfo(this, "InchidereZiHoteliera: Camera " + camera.name + " nu adaug inainte de ora 12 ! Skipping!");
            return;
        }
        String numeProdus = " " + DateFormats3.dashDateFormat.format(new Date(q)) + " ";
        // Builds the sale for the chosen day, with that date in its name and time q, and hands it
        // to processSaleInTransaction with the room, the product's section and the order's
        // protocol and user.
        PromoItem service = OrderManager.getInstance().buildSaleLine(product, 0.0D, 1.0D, numeProdus, -1, -1, -1, -1, -1, q, okearon, "", 0, null);
        serviceSaleLines.add(service);
        OrderManager.getInstance().processSaleInTransaction(serviceSaleLines, conferenceOrder, camera, section, conferenceOrder.protocol, null, null, conferenceOrder.user, new SimpleLabelResolver());
        AppLogger.logInfo(this, "InchidereZiHoteliera: Camera " + camera.name + ": Adaugat produs " + product.getName() + " la " + AppUtils.formatFixed(rez.rate) + " lei cu data " + new Date(service.createdAt));
    }

    /**
     * Sets one booking's rate-blocked flag and commits; checkInLines sets the same flag to true on
     * check-in.
     */
    public final void setBlocked(int idDocument, boolean blocked) {

        try {
            getDao().setRateBlocked(blocked, idDocument);
            dbManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
				dbManager.rollback();
			} catch (SQLException e1) {
				AppLogger.logException(this, e);
			}
        } finally {
        	dbManager.release();
        }
    }

    /**
     * Sets status 5 without committing; applyStatusTransition calls it inside its caller's
     * transaction.
     */
    final void markCheckedOut(int id) throws SQLException {
        getDao().setStatus(id, 5);
    }

    /**
     * Fills the form template at templateFilePath with the booking fields, dates as dash-formatted
     * text, writes resultFilePath and prints it on printer_items_facturi; returns what the print
     * call reports.
     */
    public static boolean printGuestForm(int nrActual, Date data, String camera, String client,
    		String cnp, Date checkIn, Date checkOut,int codClient, String templateFilePath, String resultFilePath) {
        boolean success = false;
        Hashtable params = new Hashtable();
        params.put("data", DateFormats3.dashDateFormat.format(data));
        params.put("camera", camera);
        params.put("client", client);
        params.put("codclient", String.valueOf(codClient));
        params.put("cnp", cnp);
        params.put("checkin", DateFormats3.dashDateFormat.format(checkIn));
        params.put("checkout", DateFormats3.dashDateFormat.format(checkOut));
     	params.put("nr", String.valueOf(nrActual));
		String fileToPrint = ReportPrinter.getInstance().fillTemplate(templateFilePath, params, resultFilePath);
		success = ReportPrinter.getInstance().printFile(fileToPrint, "printer_items_facturi");
        return success;
    }

    /**
     * Returns the booking's form number, assigning the next one when it has none; zero and
     * negative values both count as none. A new number is the numarFisaTratament setting plus one,
     * saved back to the setting and to the booking. Example: a setting of 41 and no number give
     * 42, and the setting becomes 42. Returns -1 after a rollback on SQLException.
     */
    public final int ensureFisaNumber(int rezId) {

        int result;
        try {
            RezervariDao dao = getDao();
            int rezervareId = rezId;
            ResultSet resultSet;
            int numar = 0;
            dao.selectFisaNumber.setInt(1, rezervareId);
            if ((resultSet = dao.selectFisaNumber.executeQuery()).next())
                numar = resultSet.getInt(1);
            resultSet.close();
            if ((result = numar < 0 ? 0 : numar) <= 0) {
                result = AppConfig.getInstance().getIntValue("numarFisaTratament");
                result++;
                AppConfig.getInstance().updateConfigValue("numarFisaTratament", String.valueOf(result));
                RezervariDao dao2 = getDao();
                dao2.updateFisaNumber.setInt(1, result);
                dao2.updateFisaNumber.setInt(2, rezId);
                dao2.updateFisaNumber.execute();
            }
            dbManager.commit();
        } catch (SQLException exception) {
            AppLogger.logException(this, exception);
            result = -1;
            try {
				dbManager.rollback();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
			}

        } finally {
        	 dbManager.release();
        }
        return result;
    }

    /**
     * Lists occupancy records in [start, stop] with their display fields filled, then applies
     * case-insensitive substring filters on Nume, Adresa and Camera; a missing or empty filter
     * lets every record through. status becomes "start - end (days)", with days from millisToDays
     * of the stay length plus 2 ms. It only releases at the end and writes nothing.
     */
    public final Vector<StayRecord> findStays(Hashtable searchParams) {
    	Vector<StayRecord> filteredStays = new Vector<StayRecord>();
        String detail;
        Date startDate = (Date)searchParams.get(LabelConstants.startLabel);
        Date endDate = (Date)searchParams.get(LabelConstants.stopLabel);
        String name = (String)searchParams.get("Nume");
        String address = (String)searchParams.get("Adresa");
        String room = (String)searchParams.get("Camera");
        String datestr;
        try {
            Iterator iterator = getDao().findRoomOccupancy(new Timestamp(startDate.getTime()), new Timestamp(endDate.getTime())).iterator();
            while (iterator.hasNext()) {
            	StayRecord stayRecord = (StayRecord)iterator.next();
                datestr = DateFormats3.dashDateFormat.format(stayRecord.startDate);
                detail = DateFormats3.dashDateFormat.format(stayRecord.endDate);
                int rez = DateUtils.millisToDays(stayRecord.endDate.getTime() - stayRecord.startDate.getTime() + 2L);
                stayRecord.status = datestr + " - " + detail + " (" + rez + ")";
                // adultCount holds the client id here. name holds the client, client its address, room its identity document, and phone
                // holds the room name that the "Camera" filter compares against.
                int clientId = stayRecord.adultCount;
                Client bookingClient;
                if ((bookingClient = ClientManager.getInstance().getClient(clientId)) != null) {
                    stayRecord.name = bookingClient.toString();
                    stayRecord.client = bookingClient.getCity() + " " + bookingClient.getAddress1();
                    // Natural persons get identity-card and passport details in room; every other
                    // client is cast to a legal person and shows its CUI.
                    if (bookingClient instanceof ClientPersFizica) {
                        ClientPersFizica persoanaFizica = (ClientPersFizica)bookingClient;
                        detail = "";
                        if (persoanaFizica.getIdBuletin() > 0) {
                            BiCi buletinIdentitate = ClientManager.getInstance().getBuletin(persoanaFizica.getIdBuletin());
                            detail += " BiCi: " + buletinIdentitate.getSeria() + " " + buletinIdentitate.getNumarul();
                        }
                        if (persoanaFizica.getIdPassport() > 0) {
                            AltAct buletinIdentitate = ClientManager.getInstance().getPassport(persoanaFizica.getIdPassport());
                            detail += " " + buletinIdentitate.getTipAct() + ": " + buletinIdentitate.getSeria() + " ";
                        }
                        stayRecord.room = detail;
                    } else {
                        ClientPersJuridica persoanaJuridica = (ClientPersJuridica)bookingClient;
                        stayRecord.room = "CUI: " + persoanaJuridica.getCui();
                    }
                }
                boolean found = true;
                // stayRecord.name is only set when the client was found. For a missing client,
                // the name filter relies on what the DAO filled in.
                if (Validators.correctString(name) && !stayRecord.name.toLowerCase().contains(name.toLowerCase())) found = false;
                if (Validators.correctString(address) && !stayRecord.client.toLowerCase().contains(address.toLowerCase())) found = false;
                if (Validators.correctString(room) && !stayRecord.phone.toLowerCase().contains(room.toLowerCase())) found = false;
                if (found) filteredStays.add(stayRecord);
            }
        } catch (SQLException exception) {
            AppLogger.logException(this, exception);
            filteredStays = new Vector<StayRecord>();
        } finally {
            dbManager.release();
        }
        return filteredStays;
	}

	/**
	 * Bookings of one table from selectActiveBookings, which takes the table id in both
	 * parameters; empty on failure, committed and released either way.
	 */
	public final Vector<BookingRow> listActiveBookings(int tableId) {

	    try {
	    	RezervariDao dao = getDao();
	        int idMasa = tableId;
	    	Vector activeBookings = new Vector();
	        dao.selectActiveBookings.setInt(1, idMasa);
	        dao.selectActiveBookings.setInt(2, idMasa);
	        ResultSet resultSet = dao.selectActiveBookings.executeQuery();
	        while (resultSet.next())
	            activeBookings.add(RezervariDao.mapBooking(resultSet));
	        resultSet.close();
	        return activeBookings;
	    } catch (SQLException exception) {
	        AppLogger.logException(this, exception);
	        return new Vector();
	    } finally {
	        try {
				dbManager.commit();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
			}
	        dbManager.release();
	    }
	}

    /**
     * Start of the noon-to-noon stay day holding date; times before 12:00 belong to the day
     * before. Example: 09:00 on day 5 gives day 4 at 12:00, and 15:00 gives day 5 at 12:00.
     */
    public static Date stayDayStart(Date date) {
        Date noon = DateUtils.setTimeOfDay(date, 12, 0, 0, 0);
        if (date.before(noon))
            return DateUtils.addDays(noon, -1);
        return noon;
    }

    /**
     * Last millisecond of that stay day; 09:00 on day 5 gives day 5 at 11:59:59.999.
     */
    public static Date stayDayEnd(Date date) {
        date = DateUtils.addDays(stayDayStart(date), 1);
        date = DateUtils.addMillis(date, -1L);
        return date;
    }

    /**
     * Inserts a group and returns its generated id, or -1 after a rollback on failure; listeners
     * get event 1101 only after the commit.
     */
    public final int createGroup(String label, int floor) {
        int id;
		try {
            RezervariDao dao = getDao();
            String label2 = label;
            int floor2 = floor;
            RezervariDao dao2 = dao;
            dao.insertGroup.setString(1, label2);
            dao2.insertGroup.setInt(2, floor2);
            dao2.insertGroup.execute();
            id = dbManager.getConnection().lastInsertId();
            dbManager.commit();
            notifyListeners(1101);
        } catch (SQLException exception) {
            AppLogger.logException(this, exception);
            try {
            	dbManager.rollback();
			} catch (SQLException e) {
				AppLogger.logException(this, exception);
			}
            id = -1;
        } finally {
            dbManager.release();
        }
        return id;
    }

    /**
     * Updates a group's label, capacity and floor, with its number bound as the last statement
     * parameter, then commits and fires event 1101.
     */
    public final void saveGroup(IdNameItem group) {

        try {
            RezervariDao dao = getDao();
            IdNameItem group2 = group;
            RezervariDao dao2 = dao;
            dao.updateGroup.setString(1, group2.label);
            dao2.updateGroup.setInt(2, group2.capacity);
            dao2.updateGroup.setInt(3, group2.floor);
            dao2.updateGroup.setInt(4, group2.number);
            dao2.updateGroup.execute();
            dbManager.commit();
            notifyListeners(1101);
        } catch (SQLException exception) {
            AppLogger.logException(this, exception);
            try {
				dbManager.rollback();
			} catch (SQLException e) {
				AppLogger.logException(this, exception);

			}
        } finally {
        	 dbManager.release();
        }
    }

    /**
     * Takes payment for the selected stays. For each line it prices the unpaid accommodation and
     * tax sales of the line's order through buildCharges, settles them, saves one payment entry
     * per line and flags the booking's advance, then prints one combined receipt. The comment is
     * the group label, or is asked from the user when there is no group and the payment type
     * requests one. Returns false when the user declines the ECR item limit, when advances exceed
     * products, or on SQLException.
     */
    public final boolean recordPayment(Vector<SaleLine> saleLines, Component context,
    		PaymentType tipPlata, int groupId, Product produsRez, Product taxeProduct) {

    	AppConfig3 posSettings = AppConfig3.getInstance();
    	IdNameItem gruprequired = getGroup(groupId);
    	String comment = "";
    	if (gruprequired != null) comment = gruprequired.label;
        else {
        	boolean commentObtained = false;
            String newComment;
            // The keypad path accepts its first answer, empty or not. The plain dialog repeats
            // until Validators.correctString accepts the text, so Cancel just asks again.
            while (tipPlata.requestComment && !commentObtained) {
                if (posSettings.tipPlataDetaliiKeypad) {
                    newComment = LoggerFactory$1.virtualKeyboardInputDialog(
                    		SwingUtils.mainFrame, InterfaceStrings.detalii, 3D, AppConfig3.getInstance().touchSelectorFontSize, false);
                    commentObtained = true;
                    comment = newComment;
                    continue;
                }
                if (Validators.correctString(newComment = JOptionPane.showInputDialog(context, InterfaceStrings.detalii, ""))) {
                    commentObtained = true;
                    comment = newComment;
                }
            }
        }
    	Map chargeAllocation = new Hashtable();
    	Vector chargesOnlyvec = new Vector();
    	try {
			for (Iterator iterator = saleLines.iterator(); iterator.hasNext();) {
				SaleLine line = (SaleLine)iterator.next();
				int orderId = line.waiterId;
		        Vector ids = new Vector();
		        ids.add(Integer.valueOf(orderId));
		        Vector chargesOnly = new Vector();
		        Iterator iterator2 = OrderManager.getInstance().loadSalesForOrders(ids).iterator();
		        while (iterator2.hasNext()) {
		            PromoItem filteredSale = (PromoItem)iterator2.next();
		            // Only sales not flagged required (unpaid) in the accommodation or tax
		            // category are charged.
		            if (!filteredSale.required && (matchesProduct(filteredSale, produsRez) || matchesCategory(filteredSale, taxeProduct))) chargesOnly.add(filteredSale);
		        }
		        BookingRow bookingRow = loadBooking(line.id);
		        try {
		            // buildCharges receives the order id in its booking-id position, so that id
		            // lands in each charge line's reorderLevel. AcceptAllFilter and
		            // AcceptAllStringFilter answer the advance and stay-grouping questions in
		            // place of a dialog.
		            Vector charges = toPromoItems(getInstance().buildCharges(orderId, chargesOnly, context, bookingRow, new AcceptAllFilter(), new AcceptAllStringFilter()));
		            chargeAllocation.put(orderId, charges);
		            chargesOnlyvec.addAll(charges);
		            if (false) {
		                throw (PaymentException) null;
		            }
		        } catch (PaymentException km) {
		        	AppLogger.logException(this, km);
				}
			}
		} catch (SQLException e) {
			AppLogger.logException(this, e);
			return false;
		} finally {
			// This first phase is committed on its own, before any payment is written.
			try {
				dbManager.commit();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
			}
			dbManager.release();
		}
    	// Charges are sorted by PromoItemValueComparator. With ecrMaxItems above 0, more charges
    	// than that need the user's confirmation.
    	Collections.sort(chargesOnlyvec, new PromoItemValueComparator());
    	int i;
    	if ((i = posSettings.ecrMaxItems) > 0 && chargesOnlyvec.size() > i
    			&& !LoggerFactory$1.confirmDialog(context, InterfaceStrings.maxProducts1 + i + InterfaceStrings.maxProducts2, InterfaceStrings.atentie))
    		return false;
    	Vector list = new Vector();

		try {
			int codAvans = AppConfig3.getInstance().hotelCodProdusAvans;
			Product avans = ProductCatalog.getInstance().getProduct(codAvans);
	        for (Iterator iterator = chargeAllocation.keySet().iterator(); iterator.hasNext();) {
	        	Integer key = (Integer)iterator.next();
                Vector sales = (Vector)chargeAllocation.get(key);
	        	Order2 nota = OrderManager.getInstance().findOrder2(key);
                RestaurantTable masa = OrderManager.getInstance().findTable(nota.table);
                // Each order's charges are settled before the payment entries are written.
                OrderManager.getInstance().settleSales(nota, masa, sales);
            }
	        Order2 firstOrder = null;
	        for (Iterator iterator = saleLines.iterator(); iterator.hasNext();) {
                SaleLine line = (SaleLine)iterator.next();
                // A line pays cardTotal less netAmount, the advance, while printed is false.
                double amount = line.cardTotal;
                if (!line.printed) amount -= line.netAmount;
                PaymentEntry2 paymentEntry = new PaymentEntry2(
                		tipPlata.id, amount, tipPlata.ecrMapping, tipPlata.label, comment, 0);
                int orderId = line.waiterId;
                Order2 orderToPrint = OrderManager.getInstance().findOrder2(orderId);
                if (firstOrder == null) firstOrder = orderToPrint;
                // Payment items are saved against each line's own order with that order's charges;
                // firstOrder is the one the combined receipt prints for.
                PaymentRepository.getInstance().savePaymentItems(orderToPrint, paymentEntry, (Vector)chargeAllocation.get(orderId));
        		flagCancelledAdvance(line.id);
        		list.add(paymentEntry);
	        }
	        double platiTaxe = 0.0D;
	        double platiNetaxe = 0.0D;
	        Map sumsdetail = Collections.synchronizedMap(new LinkedHashMap());
	        // Charges merge by product type into one receipt line each. Ordinary types sum
	        // quantities and get total value over total quantity: 2 at 50 and 1 at 80 give 3 at
	        // 60. The advance type keeps quantity -1 and collects the advance values: advances of
	        // 50 and 30 become one line of -1 at 80, and platiNetaxe reaches 80.
	        for (Iterator iterator3 = chargesOnlyvec.iterator(); iterator3.hasNext();) {
	            PromoItem sale = (PromoItem)iterator3.next();
	            int type;
	            String key = String.valueOf(type = sale.type);
	            PromoItem totaling;
	            if ((totaling = (PromoItem)sumsdetail.get(key)) == null) {
	                totaling = new PromoItem();
	                totaling.type = sale.type;
	                sumsdetail.put(key, totaling);
	            }
	            double previoussum = totaling.discount * totaling.unitPrice;
	            double salesum = sale.discount * sale.unitPrice;
	            double newsum = previoussum + salesum;
	            if (avans != null && type == avans.getId()) {
	                totaling.discount = -1.0D;
	                platiNetaxe -= salesum;
	            } else {
	                totaling.discount += sale.discount;
	                platiTaxe += salesum;
	            }
	            totaling.unitPrice = RoundingUtils.roundHalfUp(newsum / totaling.discount, 3);
	        }

	        // More advance than product value rolls back this call's settlements and payments and
	        // returns false.
	        if (platiNetaxe > platiTaxe) {
	            String str = "Valoarea avansului de stornat (" + platiNetaxe + ") este mai mare decat valoarea produselor (" +
	            		platiTaxe + ") !";
	            LoggerFactory$1.errorDialog(context, str, InterfaceStrings.nuPotContinua);
	            dbManager.rollback();
	            return false;
	        }
	        dbManager.commit();
	        // Payments are summed per ECR mapping and payment type id for the receipt.
	        Map paymentEntries = Collections.synchronizedMap(new LinkedHashMap());
	        Iterator iterator2 = list.iterator();
	        while (iterator2.hasNext()) {
			    PaymentEntry2 entry = (PaymentEntry2)iterator2.next();
			    String ecrMapping = entry.ecrMapping;
			    String key = ecrMapping + "_" + entry.paymentTypeId;
			    PaymentEntry2 totaling;
			    if ((totaling = (PaymentEntry2)paymentEntries.get(key)) == null) {
			        totaling = new PaymentEntry2(entry.paymentTypeId, 0.0D, ecrMapping, entry.label, entry.comment, -1);
			        paymentEntries.put(key, totaling);
			    }
			    totaling.amount += entry.amount;
            }
            OrderManager.getInstance().printSplitBon(firstOrder, new Vector(sumsdetail.values()), new Vector(paymentEntries.values()), -1);
        } catch (SQLException e) {
			AppLogger.logException(this, e);
			try {
				dbManager.rollback();
			} catch (SQLException e1) {
				AppLogger.logException(this, e);
			}
			return false;
		} finally {
			dbManager.release();
		}
		return true;
	}

    /**
     * Converts invoice lines to sale items: price becomes the quantity (discount), cost over price
     * the unit price and threshold, maxStock the product type, warehouseId the rank, and ids are
     * copied when present. Example: price 3 and cost 450 give 3 at 150; an advance line with price
     * -1 and cost -80 gives -1 at 80.
     */
    public static Vector<PromoItem> toPromoItems(Vector<Product3> vector) {
    	Vector promoItems = new Vector();
        for (Iterator iterator = vector.iterator(); iterator.hasNext(); )  {
        	Product3 product = (Product3)iterator.next();
        	PromoItem saleLine = new PromoItem();
        	saleLine.discount = product.price;
        	saleLine.productName = product.name;
        	double unitPrice = product.cost / product.price;
        	saleLine.threshold = unitPrice;
            saleLine.unitPrice = unitPrice;
            saleLine.type = product.maxStock;
            Vector ids;
            if ((ids = product.ids) != null) saleLine.ids.addAll(ids);
            saleLine.rank = product.warehouseId;
            promoItems.add(saleLine);
        }
        return promoItems;
    }

	/**
	 * Checks in the given bookings. A booking without an order (waiterId 0 or below) gets a new
	 * order on its room (quantityCode) for the user; then each booking is set to status 4, linked
	 * to its order and rate-blocked, and its client (typeCode) is stored on the order. There is
	 * one commit for all lines, and any SQLException rolls every line back and returns false.
	 */
	public final boolean checkInLines(Vector<SaleLine> checkin, UserRecord recordUser) {
        try {
        	 for (Iterator iterator2 = checkin.iterator(); iterator2.hasNext();) {
                 SaleLine sale = (SaleLine)iterator2.next();
                 int bookingId = sale.id;
                 int orderId = sale.waiterId;
                 Order2 nota;
                 if (orderId <= 0) { // rezervare fara nota asociata
                 	nota = OrderManager.getInstance().createOrder(sale.quantityCode, recordUser.id, false);
                 	orderId = nota.id;
                 } else nota = OrderManager.getInstance().findOrder2(orderId);
                 getDao().setStatus(bookingId, 4); // cazari
                 getDao().setOrderId(orderId, bookingId);
                 getDao().setRateBlocked(true, bookingId);
                 OrderManager.getInstance().saveClientAndAddress(nota, sale.typeCode, "");
             }
            dbManager.commit();
        } catch (SQLException e1) {
        	AppLogger.logException(this, e1);
			try {
				dbManager.rollback();
				return false;
			} catch (SQLException e) {
				AppLogger.logException(this, e1);
				return false;
			}
        } finally {
            dbManager.release();
        }
        return true;
	}

	/**
	 * True when the accommodation-category quantities sold on the line's order add up to the
	 * number of days listDaysBetween lists for the stay; 3 days and sales of 2 and 1 match. The
	 * count is cut to an int after each addition. On SQLException the count so far is compared; a
	 * missing accommodation product returns false after a dialog.
	 */
	public final boolean isFullyInvoiced(SaleLine reject, Component context) {
    	Vector bookingDatesVector = DateUtils.listDaysBetween(reject.startDate, reject.endDate);
    	int purchaseNumber = 0;
        try {
            Product cazareProduct;
            if ((cazareProduct = ProductCatalog.getInstance().getProduct(AppConfig3.getInstance().hotelCodProdusCazare)) == null) {
                LoggerFactory$1.errorDialog(context, "Produs Cazare neconfigurat", InterfaceStrings.nuPotContinua);
                return false;
            }

            cazareProduct.getIdCategorie();
            int orderId = reject.waiterId;
            Vector bookedIds = new Vector();
            bookedIds.add(Integer.valueOf(orderId));
            Iterator iterator = OrderManager.getInstance().loadSalesForOrders(bookedIds).iterator();
            while (iterator.hasNext()) {
                PromoItem charge = (PromoItem)iterator.next();
                if (charge.rank == cazareProduct.getIdCategorie()) purchaseNumber = (int) (purchaseNumber + charge.discount);
            }
        } catch (SQLException exception) {
            AppLogger.logException(this, exception);
        } finally {
            try {
				dbManager.commit();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
			}
            dbManager.release();
        }
        return bookingDatesVector.size() == purchaseNumber;
    }

	/**
	 * Checks out the given lines: each booking goes to status 6, is deleted when it has a positive
	 * id and querySalesFiltered for its order with true as second argument returns nothing, and
	 * its order is then paid as of now. All lines share one commit; any SQLException rolls back
	 * and returns false.
	 */
	public final boolean checkOutLines(Vector<SaleLine> checkout) {

		try {
			SaleLine sale;

	    	for (Iterator iterator = checkout.iterator(); iterator.hasNext();) {
	    		int bookingId = (sale = (SaleLine)iterator.next()).id;

	    		getDao().setStatus(bookingId, 6);
	    		Order2 order2 = OrderManager.getInstance().findOrder2(sale.waiterId);
	    		// The booking row is deleted before payOrder runs on the order.
	    		if (sale.id > 0 && OrderManager.getInstance().querySalesFiltered(order2.id, true, -1, new EmptyCallback(), -1).size() == 0)
	    			getDao().deleteBooking(bookingId);
	            OrderManager.getInstance().payOrder(order2, DateUtils.nowTimestamp());
	    	}
			dbManager.commit();
        } catch (SQLException e) {
			AppLogger.logException(this, e);
			try {
				dbManager.rollback();
				return false;
			} catch (SQLException e1) {
				AppLogger.logException(this, e);
				return false;
			}
		} finally {
			 dbManager.release();
        }
		return true;
	}

	/**
	 * Runs the per-room step of refreshStatuses for the chosen lines: flag the room's table, add
	 * the due day charge with closeRoomDay (room from quantityCode, order from waiterId), and move
	 * the booking to 5 when its stop is within a day. A MissingDaysException rolls everything back
	 * and returns false, without the dialog refreshStatuses shows.
	 */
	public final boolean closeRoomsFor(Vector<SaleLine> checkout) {
		try {
			int masaId;
			SaleLine sale;
	    	for (Iterator iterator = checkout.iterator(); iterator.hasNext();) {
	    		masaId = (sale = (SaleLine)iterator.next()).quantityCode;
	    		OrderManager.getInstance().setTableFlag(masaId, true);
	    		closeRoomDay(masaId, sale.waiterId);
	    		int bookingId = sale.id;
	    		if (getDao().findStop(bookingId).getTime() - System.currentTimeMillis() < DateUtils.dayMillis)
	                getDao().setStatus(bookingId, 5);
	    	}
			dbManager.commit();
			} catch (SQLException | MissingDaysException e) {
				AppLogger.logException(this, e);
				try {
					dbManager.rollback();
					return false;
				} catch (SQLException e1) {
					AppLogger.logException(this, e);
					return false;
				}
			} finally {
				dbManager.release();
			}
			return true;
	}

	/**
	 * Opens an invoice for the selected stays. It takes the accommodation and tax sales of their
	 * orders that are not applyOnce, builds lines with the stays grouped, adds one negative
	 * advance line for the advances not yet cancelled, and opens InvoiceDialog. Only after the
	 * user confirms "Ati Facturat ok" are those sales removed and the advances cancelled. A
	 * configuration error, nothing to invoice, or an advance above the stay total shows a dialog
	 * and returns false.
	 */
	public final boolean issueInvoice(Vector<SaleLine> items, Component context,
			UserRecord user, int idSerie) {
		try {
			Product3 aInvoiceLine;
			Iterator iterator;
			Product gazdaServiceProduct;
			Hashtable map = new Hashtable();
			Tva tva;
	        String servicii;
	        Product product;
	        Categorie categorie;
	        if ((gazdaServiceProduct = ProductCatalog.getInstance().findProduct(AppConfig3.getInstance().hotelTaxeCodProdus)) == null) {
	            LoggerFactory$1.errorDialog(context, "Produs Taxe neconfigurat", InterfaceStrings.nuPotContinua);
	            return false;
	        }
	        Product cazareProduct;
	        if ((cazareProduct = ProductCatalog.getInstance().findProduct(AppConfig3.getInstance().hotelCodProdusCazare)) == null) {
	        	LoggerFactory$1.errorDialog(context, "Produs Cazare neconfigurat", InterfaceStrings.nuPotContinua);
	            return false;
	        }
	        String numeProdus;
	        List productslist = NumberParser.split(servicii = AppConfig3.getInstance().hotelCodProdusServicii, ',');
	        for (iterator = productslist.iterator(); iterator.hasNext(); ) {
                Vector items1;
                if ((items1 = NumberParser.split((String)iterator.next(), '=')).size() != 2) {
                    LoggerFactory$1.errorDialog(context, "hotelCodProdusServicii : configurare incorecta !! (cotaTva=codProdus)", InterfaceStrings.nuPotContinua);
                    return false;
                }
                String codProdus = (String)items1.get(0);
                if (!Validators.correctInteger(numeProdus =  (String)items1.get(1))) {
                	LoggerFactory$1.errorDialog(context, "hotelOrder: codProdus " + numeProdus + " nu e un numar !!", InterfaceStrings.nuPotContinua);
                    return false;
                }
                int codProdus2 = Integer.parseInt(numeProdus);
                if ((product = ProductCatalog.getInstance().findProduct(codProdus2)) == null ) {
                    LoggerFactory$1.errorDialog(context, "hotelOrder: nu am gasit produsul cu codul " + codProdus2, InterfaceStrings.nuPotContinua);
                    return false;
                }
                if ((tva = TvaManager.getInstance().findTvaByCota(AppUtils.parseNumber(codProdus))) == null) {
                	LoggerFactory$1.errorDialog(context, "hotelOrder: Nu am gasit cota TVA " + codProdus, InterfaceStrings.nuPotContinua);
                    return false;
                }
                map.put(tva, product);
            }
            String categorii = AppConfig3.getInstance().hotelCategoriiServicii;
            Vector vectorCategorii = new Vector();
            productslist = NumberParser.split(categorii, ',');
            for (iterator = productslist.iterator(); iterator.hasNext(); )  {
                String codCategorie;
                if ((categorie = ProductCatalog.getInstance().findCategoryByCode(codCategorie = (String)iterator.next()) ) != null)
                    vectorCategorii.add(categorie);
            }
            double totalleiadvans = 0.0D;
	        Vector ids = new Vector();
	        for (Iterator iterator2 = items.iterator(); iterator2.hasNext();) {
	            SaleLine saleLine = (SaleLine)iterator2.next();
	            ids.add(Integer.valueOf(saleLine.waiterId));
	            if (!saleLine.cancelled) {
	                totalleiadvans += saleLine.netAmount;
	            }
	        }
	        double valueAdvance = RoundingUtils.roundHalfUp(totalleiadvans, 2);
	        Vector chargeSales = OrderManager.getInstance().findSalesForOrders(ids);
	        Vector<PromoItem> listInvoice = new Vector<PromoItem>();
	        double total_lei_cazare = 0.0D;
	        for (Iterator iterator2 = chargeSales.iterator(); iterator2.hasNext();) {
	            PromoItem saleLine = (PromoItem)iterator2.next();
	            // Skipped when the sale is in neither category, or when it is applyOnce.
	            if (!matchesProduct(saleLine, cazareProduct) && !matchesCategory(saleLine, gazdaServiceProduct) || saleLine.applyOnce)
	                continue;
	            listInvoice.add(saleLine);
	            total_lei_cazare += saleLine.totalDiscount();
	        }
	        // The total is rounded to 2 decimals before both checks; for example, advances of 100
	        // against stays of 80 stop here.
	        if ((total_lei_cazare = RoundingUtils.roundHalfUp(total_lei_cazare, 2)) <= 0D) {
	            LoggerFactory$1.errorDialog(context, "Nimic de facturat ! Adaugati produse pe camere !", InterfaceStrings.nuPotContinua);
	            return false;
	        }
	        if (valueAdvance > total_lei_cazare) {
	        	LoggerFactory$1.errorDialog(context, "Valoarea avansului (" + AppUtils.formatFixed(valueAdvance) + ") este mai mare decat valoarea cazarii (" + AppUtils.formatFixed(total_lei_cazare) + ")", InterfaceStrings.nuPotContinua);
	            return false;
	        }
	        Vector invoiceItems;
	        if ((invoiceItems = buildChargeLines(listInvoice, cazareProduct, map, gazdaServiceProduct, context)) == null) return false;

	        if (valueAdvance > 0.0D) {
	        	int codProdus;
				if ((codProdus = AppConfig3.getInstance().hotelCodProdusAvans) <= 0) {
					LoggerFactory$1.errorDialog(context, "Configurati codul de produs pentru avans ! ", InterfaceStrings.confirmare);
					return false;
				}
				Product produsAvans;
				if ((produsAvans = ProductCatalog.getInstance().findProduct(codProdus)) == null) {
					LoggerFactory$1.errorDialog(context, "Produsul cu codul intern " + codProdus + " nu a fost gasit ! ", InterfaceStrings.confirmare);
					return false;
				}
				aInvoiceLine = new Product3();
				aInvoiceLine.price = -1D;
				aInvoiceLine.name = produsAvans.getName();
				aInvoiceLine.maxStock = produsAvans.getId();
				aInvoiceLine.cost = -valueAdvance;
				aInvoiceLine.reorderLevel = -1;
				invoiceItems.add(aInvoiceLine);
			}
	        UserRecord emitent = user;
			// With touch2FacturaRequestEmitent the issuer logs in again; a null result from
			// authenticate skips the dialog, but the confirmation is still asked.
			if (AppConfig3.getInstance().touch2FacturaRequestEmitent) {
				emitent = AuthService.getInstance().authenticate(SwingUtils.mainFrame, true, true);
			}
			String payments;
			// With hotelSaleFacturataBeforeIncasata the user types the payment text as
			// <type>=<amount>; otherwise describePayments builds it from the sales.
			if (AppConfig3.getInstance().hotelSaleFacturataBeforeIncasata) {
	     		payments = JOptionPane.showInputDialog(
	         			context, "Introduceti tipul de plata in forma <tip plata>=<suma>", "Neachitat");
	     	} else payments = describePayments(listInvoice);
			if (emitent != null) new InvoiceDialog(context, invoiceItems, idSerie, AppUser.of(emitent), (Hashtable)null, payments);
			if (LoggerFactory$1.confirmDialog(context, "Ati Facturat ok", InterfaceStrings.confirmare)) {
				OrderManager.getInstance().removeSaleLines(listInvoice);
				cancelAdvances(items);
				return true;
			}
			if (false) {
				throw (PaymentException) null;
			}
			return false;
        } catch (PaymentException km) {
        	AppLogger.logException(this, km);
			return false;
		}
	}

	/**
	 * Cancels the advance of each line, then commits and releases; a failing line ends the loop.
	 */
	private void cancelAdvances(Vector<SaleLine> checkout) {
		try {
			for (Iterator iterator = checkout.iterator(); iterator.hasNext();) {
                cancelAdvance(((SaleLine)iterator.next()).id);
            }
		} catch (SQLException e) {
			AppLogger.logException(this, e);
			dbManager.release();
			return;
		} finally {
			try {
				dbManager.commit();
			} catch (SQLException e1) {
				AppLogger.logException(this, e1);

			}
			 dbManager.release();

		}
	}

    /**
     * Runs updateCancelledAdvance for the booking without committing; the caller's commit covers
     * it.
     */
    public final void cancelAdvance(int bookingId) throws SQLException {

        RezervariDao dao = getDao();
        RezervariDao dao2 = dao;
        dao.updateCancelledAdvance.setInt(1, bookingId);
        dao2.updateCancelledAdvance.execute();
    }

    /**
     * Runs updateCancelledAdvanceFlag without committing; recordPayment calls it once per paid
     * line inside its own transaction.
     */
    public final void flagCancelledAdvance(int bookingId) throws SQLException {

        RezervariDao dao = getDao();

        RezervariDao dao2 = dao;
        dao.updateCancelledAdvanceFlag.setInt(1, bookingId);
        dao2.updateCancelledAdvanceFlag.execute();
    }

	/**
	 * Builds the invoice payment text from the sales. Prepaid sales (required) contribute their
	 * ids, whose payment details are summed per payment label, and the rest of the total is shown
	 * as Neachitat. Example: sales of 180 with 100 paid under label A and 50 under B give "A=100
	 * B=50 Neachitat=30", with the amounts as formatFixed writes them. When nothing is prepaid the
	 * result is an empty string.
	 */
	public final String describePayments(Vector<PromoItem> chargeSales) {

		Hashtable lastPayments = new Hashtable();
        double listaTotalePlati = 0.0D;
        Vector dirtyOrderIdsVector = new Vector();
        double tipTotalPlatit = 0.0D;
     	for (Iterator iterator2 = chargeSales.iterator(); iterator2.hasNext();) {
        	PromoItem saleLine = (PromoItem)iterator2.next();
        	listaTotalePlati += saleLine.totalDiscount();
        	if (saleLine.required) // preplatit
        		dirtyOrderIdsVector.addAll(saleLine.ids);
        }
        if (dirtyOrderIdsVector.size() > 0) {
        	Hashtable listaEnumerare =
        		OrderManager.getInstance().loadOrderDetails(dirtyOrderIdsVector);
        	for (Iterator iterator = dirtyOrderIdsVector.iterator(); iterator.hasNext();) {
                Integer orderItemId = (Integer)iterator.next();
                LabelAmount row = (LabelAmount)listaEnumerare.get(orderItemId);
                // An id without payment details is logged and left out of the paid total, so its
                // value stays in Neachitat.
                if (row != null) {
                	tipTotalPlatit += row.amount;
                    String label = row.label;
                    AmountHolder enumerare;
                    if ((enumerare = (AmountHolder)lastPayments.get(label)) == null) {
                    	enumerare = new AmountHolder();
                    	lastPayments.put(label, enumerare);
                    }
                    enumerare.amount += row.amount;
                    continue;
                }
                AppLogger.logWarning(this, "WARNING : TipPlata negasit dar sale marcat ca printat pt idsale : " + orderItemId);
            }
        }
        double restPlata = listaTotalePlati - tipTotalPlatit;
        String lastPaymentsStr = "";
        for (Iterator iterator = lastPayments.keySet().iterator(); iterator.hasNext(); )  {
            String key = (String)iterator.next();
            lastPaymentsStr += key + "=" + AppUtils.formatFixed(((AmountHolder)lastPayments.get(key)).amount) + " " ;
        }
        if (lastPaymentsStr.length() > 1)
            lastPaymentsStr = lastPaymentsStr.substring(0, lastPaymentsStr.length() - 1);
        if (tipTotalPlatit > 0.0D) lastPaymentsStr += " Neachitat=" + AppUtils.formatFixed(restPlata);
		return lastPaymentsStr;
	}

	/**
	 * Public committing wrapper around buildCharges; null on SQLException.
	 */
	public final Vector<Product3> computeCharges(int bookingId, Vector<PromoItem> chargeItems, Component context,
			BookingRow rez, TableMatcher callback, StringMatcher stringMatcher) {

		try {
            return buildCharges(bookingId, chargeItems, context, rez, callback, stringMatcher);
        } catch (SQLException exception) {
            AppLogger.logException(this, exception);
        }
        finally {
        	try {
				dbManager.commit();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
			}
            dbManager.release();
        }
		return null;
	}

	/**
	 * Turns an order's sales into invoice lines. It checks whether any sale is accommodation and
	 * whether any is a service (category of a configured service product or of a
	 * hotelCategoriiServicii category), picks the grouping options, builds the lines with
	 * buildLines and may append the booking's advance as a negative line. A configuration error
	 * returns an empty vector after a dialog.
	 */
	private Vector<Product3> buildCharges(int bookingId, Vector<PromoItem> items, Component context,
			BookingRow rez, TableMatcher callback, StringMatcher stringMatcher) throws SQLException {

		Vector<Product3> charges = null;
		Product taxeProduct;
		if ((taxeProduct =  ProductCatalog.getInstance().getProduct(AppConfig3.getInstance().hotelTaxeCodProdus)) == null) {
		   LoggerFactory$1.errorDialog(context, "Produs Taxe neconfigurat", InterfaceStrings.nuPotContinua);
		   return new Vector<Product3>();
		}
        Product cazareProduct;
        if ((cazareProduct =  ProductCatalog.getInstance().getProduct(AppConfig3.getInstance().hotelCodProdusCazare)) == null) {
		   LoggerFactory$1.errorDialog(context, "Produs Cazare neconfigurat", InterfaceStrings.nuPotContinua);
		   return new Vector<Product3>();
		}
        String categoriiServicii;
        List codProduseServicii = NumberParser.split(categoriiServicii = AppConfig3.getInstance().hotelCodProdusServicii, ',');
        Hashtable mapProducts = new Hashtable();
        Iterator iterator = codProduseServicii.iterator();
        while (iterator.hasNext()) {
        	String string = (String)iterator.next();
            Vector items1;
            if ((items1 = NumberParser.split(string, '=')).size() != 2) {
                LoggerFactory$1.errorDialog(context, "hotelCodProdusServicii : configurare incorecta !! (cotaTva=codProdus)", InterfaceStrings.nuPotContinua);
                return new Vector<Product3>();
            }
            String cota = (String)items1.get(0);
            if (!Validators.correctInteger(string = (String)items1.get(1))) {
                LoggerFactory$1.errorDialog(context, "hotelOrder: codProdus " + string + " nu e un numar !!", InterfaceStrings.nuPotContinua);
                return new Vector<Product3>();
            }
            int codProdus = Integer.parseInt(string);
            Product product;
            if ((product =  ProductCatalog.getInstance().getProduct(codProdus)) == null) {
                LoggerFactory$1.errorDialog(context, "hotelOrder: nu am gasit produsul cu codul " + codProdus, InterfaceStrings.nuPotContinua);
                return new Vector<Product3>();
            }
            Tva tva;
            if ((tva = TvaManager.getInstance().queryTvaByCota(AppUtils.parseNumber(cota))) == null) {
                LoggerFactory$1.errorDialog(context, "hotelOrder: Nu am gasit cota TVA " + cota, InterfaceStrings.nuPotContinua);
                return new Vector<Product3>();
            }
            mapProducts.put(tva, product);
        }
        // Parcurgere produse ca sa vad daca sunt cazari
        int cazat_flag = 0;
        for (Iterator iterator2 = items.iterator(); iterator2.hasNext();) {
            if (matchesProduct((PromoItem)iterator2.next(), cazareProduct)) {
            	cazat_flag = 1;
            	break;
            }
        }
        String categorii = AppConfig3.getInstance().hotelCategoriiServicii;
        Vector hotelCategories = new Vector();
        codProduseServicii = NumberParser.split(categorii, ',');
        for (Iterator iterator2 = codProduseServicii.iterator(); iterator2.hasNext(); )  {
            Categorie category;
            if ((category =  ProductCatalog.getInstance().getCategoryByCode((String)iterator2.next()) ) != null)
                hotelCategories.add(category);
        }
        int servicii_flag = 0;
        for (Iterator iterator2 = items.iterator(); iterator2.hasNext();) {
        	PromoItem item = (PromoItem)iterator2.next();
            for (Iterator iterator3 = mapProducts.values().iterator(); iterator3.hasNext();) {
            	Product servProdus = (Product)iterator3.next();
            	if (matchesCategories(item, servProdus, hotelCategories)) {
	        		servicii_flag = 1;
	        		break;
                }
            }
        }
        boolean includeServices;
        boolean groupServices;
        boolean groupStays;
        // With both kinds, a yes to including services groups everything into the stays, and a no
        // asks separately about grouping services and grouping stays. With services only, the user
        // is asked about grouping services. With stays only, stringMatcher decides on the
        // accommodation product name, without a dialog. With neither, nothing is grouped.
        if (servicii_flag != 0 && cazat_flag != 0) {
        	if ((includeServices = LoggerFactory$1.confirmDialog(context, "Includem serviciile in cazare", InterfaceStrings.confirmare))) {
    			groupServices = true;
    			groupStays = true;
    		} else {
    			groupServices = LoggerFactory$1.confirmDialog(context, "Cumulam SERVICIILE ", InterfaceStrings.confirmare);
    			groupStays = LoggerFactory$1.confirmDialog(context, "Cumulam toate CAZARILE pe produsul \"" + cazareProduct.getName() + "\"", InterfaceStrings.confirmare);
    		}
        } else if (servicii_flag != 0) {
            includeServices = false;
            groupStays = false;
        	groupServices = LoggerFactory$1.confirmDialog(context, "Cumulam SERVICIILE ", InterfaceStrings.confirmare);
        } else if (cazat_flag != 0) {
        	includeServices = false;
        	groupServices = false;
            groupStays = stringMatcher.matches(cazareProduct.getName());
        } else {
        	includeServices = false;
        	groupServices = false;
        	groupStays = false;
        }
        charges = buildLines(includeServices, groupServices, groupStays, bookingId, items, cazareProduct, mapProducts, taxeProduct, context);
        double totalAfterVat = 0;
        for (Iterator iterator2 = charges.iterator(); iterator2.hasNext();)
       		totalAfterVat += ((Product3)iterator2.next()).cost;
       	totalAfterVat = RoundingUtils.roundHalfUp(totalAfterVat, 2);
       	double valueAdvance = rez.advance;
        // The advance is added only for orders with accommodation, an advance above 0 and a
        // booking that callback.matchesTable rejects; callback.inBounds must also accept the
        // advance against the rounded line total. Otherwise an error dialog says why it was left
        // out.
        if (cazat_flag != 0 && valueAdvance > 0D && !callback.matchesTable(rez)) {
            int codProdus;
            Product produsAvans;
            valueAdvance = RoundingUtils.roundHalfUp(valueAdvance, 2);
            if (!callback.inBounds(valueAdvance, totalAfterVat))
                LoggerFactory$1.errorDialog(context, "Avansul este mai mare decat total facturat ! Nu pot storna avans !", InterfaceStrings.confirmare);
            else {
                if ((codProdus = AppConfig3.getInstance().hotelCodProdusAvans) > 0) {
                    if ((produsAvans =  ProductCatalog.getInstance().getProduct( codProdus)) != null) {
                        Product3 aInvoiceLine = new Product3();
    		            aInvoiceLine.price = -1D;
    		            aInvoiceLine.name = produsAvans.getName();
    		            aInvoiceLine.maxStock = produsAvans.getId();
    		            aInvoiceLine.cost = -valueAdvance;
    		            aInvoiceLine.reorderLevel = -1;
    		            aInvoiceLine.warehouseId = produsAvans.getIdCategorie();
    		            charges.add(aInvoiceLine);
    		        } else LoggerFactory$1.errorDialog(context, "Produsul cu codul intern " + codProdus + " nu a fost gasit ! Nu pot storna avans !", InterfaceStrings.confirmare);
    	    	} else LoggerFactory$1.errorDialog(context, "Configurati codul de produs pentru avans ! Nu pot storna avansul !", InterfaceStrings.confirmare);
            }
        }
		return charges;
	}

    /**
     * issueInvoice's line builder: stays grouped per booking, services each on their own line, and
     * -1 as printCount; null on SQLException.
     */
    private Vector<Product3> buildChargeLines(Vector<PromoItem> items, Product cazareProduct,
    		Hashtable<Tva, Product> prodxtva, Product produsTaxe, Component context) {

    	try {
			return buildLines(false, false, true, -1, items, cazareProduct, prodxtva, produsTaxe, context);
		} catch (SQLException e) {
			AppLogger.logException(this, e);
		} finally {
			try {
				dbManager.commit();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
			}
			dbManager.release();
		}
		return null;
	}

	/**
	 * Core invoice line builder. Accommodation sales are either grouped per booking through
	 * accumulateStay or priced one by one with buildRoomLines, with the booking's meals priced at
	 * priceFor times persons times nights. Other sales join the stay bucket when includeServices
	 * is set and their VAT rate equals the accommodation rate, go into one sum per VAT rate when
	 * groupServices is set, or get their own line. printCount lands in every line's reorderLevel.
	 */
	private static Vector<Product3> buildLines(
			boolean includeServices, boolean groupServices, boolean groupStays, int printCount, Vector<PromoItem> items, Product cazareProduct,
			Hashtable<Tva, Product> prodxtva, Product produsTaxe, Component context)  throws SQLException {

		int categIdKey = cazareProduct.getIdCategorie();
		int idTva = ProductCatalog.getInstance().loadCategoryById(categIdKey).getIdTva();
        Tva tvaCazare = TvaManager.getInstance().queryTvaById(idTva);

		Vector<Product3> lines = new Vector<Product3>();
        Hashtable totalServiceValuesPerTva = new Hashtable();
        double percentage =  AppConfig3.getInstance().hotelTaxePercent;
        PromoItem typedEntry;
        Hashtable mapPeriodOrderByBookingId = new Hashtable();
        Hashtable bookingTotalsMap = new Hashtable();
        Hashtable saleLinesProductsMap = new Hashtable();
        for (Iterator iterator2 = items.iterator(); iterator2.hasNext();) {
            typedEntry = (PromoItem)iterator2.next();
            // Sales whose type equals hotelCodProdusIntrerupereSejur never reach the invoice.
            if (typedEntry.type == AppConfig3.getInstance().hotelCodProdusIntrerupereSejur) continue;
            if (matchesProduct(typedEntry, cazareProduct)) {
            	if (groupStays) {
            		accumulateStay(typedEntry, mapPeriodOrderByBookingId, bookingTotalsMap, cazareProduct);
            		continue;
            	}
            	int idRezervare = typedEntry.quantityLimit;
            	Vector list;
            	if ((list = (Vector)mapPeriodOrderByBookingId.get(idRezervare)) == null) {
            		list = CalendarService.getInstance().loadMealEntries(idRezervare);
            		mapPeriodOrderByBookingId.put(idRezervare, list);
            	}
            	double pretMesePerBooking = 0;
            	for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            		TypedEntry typedEntry2 = (TypedEntry)iterator.next();
            		pretMesePerBooking += OrderManager.getInstance().priceFor(typedEntry2.kind) * typedEntry2.count * typedEntry.discount;
            	}
            	lines.addAll(buildRoomLines(
            			(int)typedEntry.discount, typedEntry.totalDiscount(),
            			pretMesePerBooking,
            			percentage, tvaCazare, cazareProduct,  produsTaxe, typedEntry.ids, printCount));
            	continue;
            }
            Product product = ProductCatalog.getInstance().getCachedProduct(typedEntry.type);
            int idTva1 = ProductCatalog.getInstance().loadCategoryById(product.getIdCategorie()).getIdTva();
            Tva tva = TvaManager.getInstance().queryTvaById(idTva1);
            // AppUtils.isNearZero compares the two VAT rates, so rates equal up to floating-point
            // noise count as equal.
            if (includeServices && AppUtils.isNearZero(tva.getCota() - tvaCazare.getCota())) {
            	accumulateStay(typedEntry, mapPeriodOrderByBookingId, bookingTotalsMap, cazareProduct);
            	continue;
            }
            if (groupServices) {
                Double sumCurentService;
                if ((sumCurentService = (Double)totalServiceValuesPerTva.get(tva)) == null) sumCurentService = 0.0D;
                totalServiceValuesPerTva.put(tva, sumCurentService + typedEntry.totalDiscount());
                Vector vecProduse;
                if ((vecProduse = (Vector)saleLinesProductsMap.get(tva)) == null)  {
                    vecProduse = new Vector();
                	saleLinesProductsMap.put(tva, vecProduse);
                }
                vecProduse.addAll(typedEntry.ids);
                continue;
            }
            Product3 aInvoiceLine = new Product3();
            aInvoiceLine.price = 1D;
            aInvoiceLine.cost = typedEntry.totalDiscount();
            aInvoiceLine.name = typedEntry.productName;
            aInvoiceLine.maxStock = typedEntry.type;
            aInvoiceLine.reorderLevel = printCount;
            aInvoiceLine.ids = typedEntry.ids;
            aInvoiceLine.warehouseId = typedEntry.rank;
            lines.add(aInvoiceLine);
        }
        // Grouped stays become one room line, plus a tax line when enabled, per booking bucket.
        if (bookingTotalsMap.size() > 0) lines.addAll(buildDiscountLines(cazareProduct, produsTaxe, tvaCazare, percentage, printCount, bookingTotalsMap));
		for (Iterator saleLine = totalServiceValuesPerTva.keySet().iterator(); saleLine.hasNext(); )  {
			Tva tva = (Tva)saleLine.next();
			double sum;
    		// A VAT rate with no configured service product aborts with an empty vector, dropping
    		// the lines already built.
    		if ((sum = (Double)totalServiceValuesPerTva.get(tva)) > 0.0D) {
    			Product3 product3 = new Product3();
    			Product product;
    			if ((product = prodxtva.get(tva)) == null) {
    				LoggerFactory$1.errorDialog(context,
    						"Produs servicii neconfigurat pentru TVA " + tva.getCota(), InterfaceStrings.nuPotContinua);
    				return new Vector<Product3>();
                }
    			product3.name = product.getName();
    			product3.price = 1D;
    			product3.cost = sum;
    			product3.maxStock = product.getId();
    			product3.reorderLevel = printCount;
    			product3.ids = (Vector<Integer>)saleLinesProductsMap.get(tva);
    			product3.warehouseId = product.getIdCategorie();
    			lines.add(product3);
    		}
    	}
		return lines;
	}

	/**
	 * Expands each per-booking bucket into room and tax lines: bucket.index is the night count,
	 * total the value and amount the meal value.
	 */
	private static Vector<Product3> buildDiscountLines(Product cazareProduct,  Product produsTaxe,
			Tva tva, double percentage,
			int printCount, Hashtable<String, AmountBucket> mapAmounts) {

		Vector<Product3> lines = new Vector<Product3>();
        for (Iterator iterator3 = mapAmounts.keySet().iterator(); iterator3.hasNext();){
            String key = (String)iterator3.next();
            System.out.println("key : " + key);
            AmountBucket bucket = mapAmounts.get(key);
            double cantitate_sejur = bucket.amount;
            double val = bucket.total;
        	lines.addAll(buildRoomLines(
        			bucket.index, val,
        			cantitate_sejur,
        			percentage, tva, cazareProduct,  produsTaxe, bucket.ids, printCount));
        }
		return lines;
	}

	/**
	 * Splits a stay's value into a room line and, when hotelAddTaxeEnabled, a tax line, both with
	 * quantity nights. The room cost is the total minus the tax whether or not the tax line is
	 * added.
	 */
	private static Vector<Product3> buildRoomLines(
			int nights, double totalAmount,
			double cantitate_sejur, double taxPercent, Tva tvaCazare,
			Product cazareProduct, Product produsTaxe, Vector<Integer> ids, int printCount) {

	    Vector<Product3> lines = new Vector<Product3>();
	    // taxa pe noapte, calculata din valoarea fara mese si fara TVA
	    double taxa_sejur = RoundingUtils.roundDecimals(RoundingUtils.roundDecimals(RoundingUtils.roundDecimals(
	    		(totalAmount - cantitate_sejur) / nights / (1.0D + taxPercent / 100D), 2) / (1.0D + tvaCazare.getCota()), 2) * taxPercent
	    		/ 100D, 2);
        Product3 taxLine = new Product3();
		taxLine.name = produsTaxe.getName();
		taxLine.price = nights;
		taxLine.cost = taxa_sejur * nights;
		taxLine.maxStock = produsTaxe.getId();
		taxLine.reorderLevel = printCount;
		taxLine.warehouseId = produsTaxe.getIdCategorie();

	    double afterTvaPrice = totalAmount - taxa_sejur * nights;
		Product3 aInvoiceLine = new Product3();
		aInvoiceLine.name = cazareProduct.getName();
		aInvoiceLine.price = nights;
		aInvoiceLine.cost = afterTvaPrice;
		aInvoiceLine.maxStock = cazareProduct.getId();
		aInvoiceLine.reorderLevel = printCount;
		aInvoiceLine.ids = ids;
		aInvoiceLine.warehouseId = cazareProduct.getIdCategorie();
		lines.add(aInvoiceLine);
		if (AppConfig3.getInstance().hotelAddTaxeEnabled) lines.add(taxLine);
		return lines;
	}

	/**
	 * Adds one sale to its booking's bucket, keyed by the booking id as text. Every sale adds its
	 * total and ids; accommodation sales also add their nights and the booking's meal value
	 * (priceFor times persons times nights). Meal rows are loaded once per booking and cached in
	 * mapPeriodOrderByBookingId.
	 */
	private static void accumulateStay(PromoItem typedEntry, Hashtable<Integer, Vector<TypedEntry>> mapPeriodOrderByBookingId,
			Hashtable<String, AmountBucket> bookingTotalsMap, Product cazareProduct) throws SQLException {

		// quantityLimit holds the booking id on these sales.
		int idRezervare = typedEntry.quantityLimit;
        Vector list;
		if ((list = mapPeriodOrderByBookingId.get(idRezervare)) == null) {
			list = CalendarService.getInstance().loadMealEntries(idRezervare);
			mapPeriodOrderByBookingId.put(idRezervare, list);
    	}
		boolean areCazare = matchesProduct(typedEntry, cazareProduct);
		double pretMesePerBooking = 0;
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
    		TypedEntry linie_masa = (TypedEntry)iterator.next();
    		pretMesePerBooking += OrderManager.getInstance().priceFor(linie_masa.kind) * linie_masa.count * typedEntry.discount;
    	}
		AmountBucket bucket;
        String key = (typedEntry.quantityLimit) + "";
        if ((bucket = bookingTotalsMap.get(key)) == null) {
        	bucket = new AmountBucket();
        	bookingTotalsMap.put(key, bucket);
        }
        bucket.total += typedEntry.totalDiscount();
        if (areCazare) {
        	bucket.amount += pretMesePerBooking;
        	bucket.index +=  (int)typedEntry.discount;
        }
        bucket.ids.addAll(typedEntry.ids);
	}

	/**
	 * Scans the group's sale lines over all time and lists room names, space-separated, under
	 * NEFACTURAT for lines whose getTipTotalSum is above 0 and under NEINCASAT for lines whose
	 * getCashTotalSum is above 0. A status with no room has no key.
	 */
	public final Map<InvoiceStatus, String> statusesForGroup(int groupId, Component context) {

		Vector records;
		Hashtable searchFilter = new Hashtable();
		searchFilter.put(LabelConstants.startLabel, DateUtils.epochTimestamp());
	    searchFilter.put(LabelConstants.stopLabel, DateUtils.futureTimestamp());
	    searchFilter.put(LabelConstants.groupLabel, groupId);
	    records = findSaleLines(searchFilter, context);
	    String payLabel = "";
	    String label = "";
	    Map hashMap = new Hashtable();

		for (Iterator iterator = records.iterator(); iterator.hasNext();) {
			SaleLine line = (SaleLine)iterator.next();
	        if (line.getTipTotalSum() > 0.0D) {
	            label += line.comment + " ";
	            hashMap.put(InvoiceStatus.NEFACTURAT, label);
	        }
	        if (line.getCashTotalSum() > 0.0D) {
	            payLabel += line.comment + " ";
	            hashMap.put(InvoiceStatus.NEINCASAT, payLabel);
	        }
	    }
	    return hashMap;
	}
}
