/*
 * Maps the calendar booking table and its related tables (meal bookings, room associations, hotel
 * groups) onto one set of prepared statements that the constructor builds once through the
 * DbConnection and that every method then reuses. Setters bind the new value and the booking id,
 * then execute. Finders bind their filters, copy each ResultSet row into a result object and close
 * the set. The statements are shared fields, so a parameter stays bound until the next call on the
 * same instance rebinds it. The client counts, client export and sales report instead build SQL
 * text with timestamps inlined and run it through SqlUtils.query. Several result objects store
 * values in fields whose names describe something else.
 */
package ro.ixsanix.restaurant.modules.rezervari;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import unnamed.SaleRecord;
import unnamed.BookingRow;
import unnamed.TableEntry;
import unnamed.CountHolder;
import unnamed.StayRecord;
import unnamed.IdNameItem;
import unnamed.ClientExportRow;
import unnamed.DbConnection;
import unnamed.StatementHolder;
import unnamed.SqlUtils;

/**
 * Implements StatementHolder, whose buildPreparedStatements is run by the constructor. The public
 * statements are bound and executed directly by other code, so their placeholder order below is
 * part of the contract.
 */
public class RezervariDao implements StatementHolder {

    /**
     * Creates a calendar row whose status is fixed at 2 by the SQL. Callers bind 14 parameters in
     * this order: id_table, detalii, id_client, start, stop, id_product, id_promotie, sex, tarif,
     * id_agentie, numar_persoane, id_grup, id_order, avans.
     */
    public PreparedStatement insertCalendar;
    private PreparedStatement updateCalendarStatus;
    private PreparedStatement updateCalendarStart;
    private PreparedStatement updateCalendarStop;
    private PreparedStatement selectBookingsFiltered;
    private PreparedStatement deleteCalendar;
    public PreparedStatement updateProductId;
    public PreparedStatement updatePromotionId;
    private PreparedStatement insertMealBooking;
    public PreparedStatement deleteMealBooking;
    public PreparedStatement updateClientId;
    private PreparedStatement selectCalendarByStatus;
    private PreparedStatement selectStartById;
    private PreparedStatement selectStopById;
    /**
     * Sets status 6 on every booking of the bound order id that is currently in status 4 or 5.
     * Bookings in any other status are left as they are.
     */
    public PreparedStatement closeOrderBookings;
    public PreparedStatement selectStatusById;
    private PreparedStatement updateTableId;
    public PreparedStatement selectFisaNumber;
    public PreparedStatement updateFisaNumber;
    public PreparedStatement updateSex;
    private PreparedStatement selectRoomsInPeriod;
    public PreparedStatement insertGroup;
    public PreparedStatement selectActiveGroups;
    public PreparedStatement updateGroup;
    public PreparedStatement selectGroupById;
    public PreparedStatement updateRate;
    public PreparedStatement updateAgencyId;
    public PreparedStatement updatePersonCount;
    public PreparedStatement updateGroupId;
    private PreparedStatement updateOrderId;
    private PreparedStatement updateBlockedRate;
    public PreparedStatement insertHostAssociation;
    public PreparedStatement deleteHostAssociations;
    private PreparedStatement selectHostAssociations;
    public PreparedStatement selectBookingById;
    public PreparedStatement selectActiveBookings;
    public PreparedStatement updateDetails;
    public PreparedStatement updateAdvance;
    /**
     * Assigned twice in buildPreparedStatements, and the later assignment replaces the earlier
     * one. It therefore takes a single parameter, the booking id, and sets stornat_avans to true.
     */
    public PreparedStatement updateCancelledAdvance;
    public PreparedStatement updateCancelledAdvanceFlag;
    public DbConnection database;

    /**
     * Statements are prepared here, so the connection must already be usable when the DAO is
     * constructed.
     */
    public RezervariDao(DbConnection conn) {
        database = conn;
        buildPreparedStatements();
    }

    public final void setRateBlocked(boolean blocked, int bookingId) throws SQLException {
        // The flag is stored as the integer 1 or 0. mapBooking reads it back as true only when the
        // stored value equals 1.
        updateBlockedRate.setInt(1, blocked ? 1 : 0);
        updateBlockedRate.setInt(2, bookingId);
        updateBlockedRate.execute();
    }
    public final void setOrderId(int orderId, int bookingId) throws SQLException {
        // Any orderId of 0 or below writes SQL NULL, which detaches the booking from any order.
        // Example: setOrderId(0, 12) stores NULL, and bookingSelect later coalesces that to an
        // orderId of -1.
        if (orderId > 0)
            updateOrderId.setInt(1, orderId);
        else
            updateOrderId.setNull(1, Types.INTEGER);

        updateOrderId.setInt(2, bookingId);
        updateOrderId.execute();
    }
    /**
     * Returns one CountHolder per association row of the given host, with count set to that row's
     * id_guest. The result is an empty Vector when the host has no rows.
     */
    public final Vector<CountHolder> findHostGuests(int hostId) throws SQLException {
        Vector guests = new Vector();
        selectHostAssociations.setInt(1, hostId);
        ResultSet rs = selectHostAssociations.executeQuery();

        while (rs.next()) {
            CountHolder guest;
            (guest = new CountHolder()).count = rs.getInt("id_guest");
            rs.getInt("id_host");
            guests.add(guest);
        }

        rs.close();
        return guests;
    }
    /**
     * Order matters only for updateCancelledAdvance, which is prepared twice; the second statement
     * is the one kept.
     */
    @Override
    public void buildPreparedStatements() {
        selectHostAssociations = database.prepare("select * from hotel_camere_asociate where id_host = ?");
        deleteHostAssociations = database.prepare("delete from hotel_camere_asociate where id_host = ?");
        insertHostAssociation = database.prepare("insert into hotel_camere_asociate ( id_host, id_guest ) values (?,?)");
        updateBlockedRate = database.prepare("update calendar set tarif_blocat = ? where id = ?");
        updateRate = database.prepare("update calendar set tarif = ? where id = ?");
        updateAgencyId = database.prepare("update calendar set id_agentie = ? where id = ?");
        updatePersonCount = database.prepare("update calendar set numar_persoane = ? where id = ?");
        updateGroupId = database.prepare("update calendar set id_grup = ? where id = ?");
        updateOrderId = database.prepare("update calendar set id_order = ? where id = ?");
        updateSex = database.prepare("update calendar set sex = ? where id = ?");
        updateFisaNumber = database.prepare("update calendar set nr_fisa = ? where id = ?");
        selectFisaNumber = database.prepare("select nr_fisa from calendar where id = ?");
        selectStatusById = database.prepare("select status from calendar where id = ?");
        closeOrderBookings = database.prepare("update calendar set status = 6 where id_order = ? and (status = 4 or status = 5)");
        selectStartById = database.prepare("select start from calendar where id = ?");
        selectStopById = database.prepare("select stop from calendar where id = ?");
        // Binding -1 to both id placeholders makes the "id = ? or ? = -1" clause true for every
        // row, so only the status filter applies.
        selectCalendarByStatus = database.prepare("select id, id_table, id_product, id_order from calendar where status = ? and (id = ? or ? = -1)");
        insertMealBooking = database.prepare("insert into rezervari_mese ( id_calendar, id_product, persoane ) values ( ?,?,? ) ");
        deleteMealBooking = database.prepare("delete from rezervari_mese where id_calendar = ?");
        updateClientId = database.prepare("update calendar set id_client = ? where id = ?");
        updateProductId = database.prepare("update calendar set id_product = ? where id = ?");
        updatePromotionId = database.prepare("update calendar set id_promotie = ? where id = ?");
        insertCalendar = database.prepare("insert into calendar(id_table, detalii, id_client, status, start, stop, id_product, id_promotie, sex, tarif, id_agentie, numar_persoane, id_grup, id_order, avans ) values (?, ?, ?, 2, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        updateCalendarStatus = database.prepare("update calendar set status = ? where id = ?");
        updateCalendarStart = database.prepare("update calendar set start = ? where id = ?");
        updateCalendarStop = database.prepare("update calendar set stop = ? where id = ?");
        updateDetails = database.prepare("update calendar set detalii = ? where id = ?");
        updateAdvance = database.prepare("update calendar set avans = ? where id = ?");
        updateCancelledAdvance = database.prepare("update calendar set stornat_avans = ? where id = ?");
        // The coalesce calls turn NULL promotion, agency, group and order ids into -1. That
        // matches the -1 sentinel the filter queries use to mean "any". The inner join drops
        // bookings whose id_table has no matching tables row.
        String bookingSelect = "select calendar.status, id_client, calendar.id, start, stop, id_product, coalesce(id_promotie, -1) as id_promo, sex, tarif, coalesce(id_agentie, -1) as id_agen, numar_persoane, tarif_blocat, coalesce(id_grup, -1) as id_grp, coalesce(id_order, -1) as id_ord, tables.label as nume_camera, tables.id as id_camera, avans, stornat_avans, stornat_avans_bf, calendar.detalii as detalii_rezervare from calendar inner join tables on calendar.id_Table = tables.id";
        // A booking is selected when it overlaps the period, that is when it starts before the
        // period end and stops on or after the period start. Each id filter is bound twice so that
        // -1 disables it.
        selectBookingsFiltered = database.prepare(bookingSelect + " where (id_table = ? or ? = -1) and start < ? and stop >= ? and (id_order = ? or ? = -1) and (id_grup = ? or ? = -1)");
        selectBookingById = database.prepare(bookingSelect + " where calendar.id = ?");
        // Selects bookings in status 4 or 5 that are linked to an order (id_order > 0). A client
        // id of -1 returns them for all clients.
        selectActiveBookings = database.prepare(bookingSelect + " where calendar.status in (4, 5) and ( id_client = ? or ? = -1) and id_order > 0 ");
        deleteCalendar = database.prepare("delete from calendar where id = ?");
        updateTableId = database.prepare("update calendar set id_table = ? where id = ?");
        // Returns bookings in status 6, 4 or 5 that touch the period, joined to their room and its
        // location. The long room name is the label, " - ", then the location name. Rows are
        // ordered by start, then short label.
        selectRoomsInPeriod = database.prepare("select calendar.sex, tables.label || ' - ' || locations.name as camera_long, tables.label as camera_short, id_client, tables.virtuala,  calendar.id as id_calendar, tables.id as id_table, id_order, start, stop, tarif from calendar inner join tables on calendar.id_table = tables.id inner join locations on tables.id_locatie = locations.id where start <= ? and stop >= ? and calendar.status in ( 6,4,5) order by start, camera_short");
        insertGroup = database.prepare("insert into hotel_groups(nume_group, id_agentie, status) values ( ?, ?, 1)");
        updateGroup = database.prepare("update hotel_groups set nume_group = ?, id_agentie = ?, status = ? where id = ?");
        selectActiveGroups = database.prepare("select * from hotel_groups where status = 1");
        selectGroupById = database.prepare("select * from hotel_groups where id = ?");
        updateCancelledAdvance = database.prepare("update calendar set stornat_avans = true where id = ?");
        updateCancelledAdvanceFlag = database.prepare("update calendar set stornat_avans_bf = true where id = ?");
    }
    /**
     * Counts booking client ids between the two dates. Only bookings joined to both an order and a
     * client are counted. With distinct set, a client with three bookings counts once rather than
     * three times. The timestamps are inlined as text through Timestamp.toString.
     */
    public final int countClients(boolean distinct, Timestamp from, Timestamp to) throws SQLException {
        int count = 0;

        ResultSet rs = SqlUtils.query("select count(" + (distinct ? "distinct " : "")
                + "calendar.id_client) from calendar inner join orders on calendar.id_order = orders.id inner join clienti on calendar.id_client" + " = clienti.id where stop >= '" + from + "' and start <= '" + to + "'", database);

        // The count query yields a single row, so the loop reads it once. The result stays 0 if no
        // row comes back.
        while (rs.next()) {
            count = rs.getInt(1);
        }

        rs.close();
        return count;
    }
    /**
     * Lists each distinct client, with person and country details, whose order-linked booking
     * overlaps the dates. Inner joins drop clients that have no person record or whose idtara
     * matches no tari row.
     */
    public final Vector<ClientExportRow> findClientsInPeriod(Timestamp from, Timestamp to) throws SQLException {
        ResultSet rs = SqlUtils.query("select distinct calendar.id_client as id, persoane_fizice.nume, persoane_fizice.prenume, cetatenie, nationalitate, tari.nume as tara from persoane_fizice inner join clienti on clienti.idpersfizica = persoane_fizice.id " + " inner join calendar on calendar.id_client = clienti.id " + " inner join orders on calendar.id_order = orders.id " + " inner join tari on persoane_fizice.idtara = tari.id where stop >= '" + from + "' and start <= '" + to + "'", database);
        Vector clients = new Vector();

        while (rs.next()) {
            ClientExportRow client;
            (client = new ClientExportRow()).citizenship = rs.getString("cetatenie");
            client.nationality = rs.getString("nationalitate");
            client.country = rs.getString("tara");
            client.lastName = rs.getString("nume");
            client.firstName = rs.getString("prenume");
            client.clientId = rs.getInt("id");
            clients.add(client);
        }

        rs.close();
        return clients;
    }
    /**
     * Maps a hotel_groups row, such as those returned by selectActiveGroups or selectGroupById.
     * label gets nume_group, capacity gets id_agentie, number gets id and floor gets status.
     */
    public static IdNameItem mapHotelGroup(ResultSet rs) throws SQLException {
        IdNameItem group;
        (group = new IdNameItem()).label = rs.getString("nume_group");
        group.capacity = rs.getInt("id_agentie");
        group.number = rs.getInt("id");
        group.floor = rs.getInt("status");
        return group;
    }
    /**
     * Fields are reused as follows: adultCount holds the client id, phone the long room name,
     * email the short label, childCount the calendar id, roomId the table id, clientId the order
     * id and paid the room's virtuala flag.
     */
    public final Vector<StayRecord> findRoomOccupancy(Timestamp from, Timestamp to) throws SQLException {
        Vector stays = new Vector();
        // The period end goes to the "start <= ?" placeholder and the period start to "stop >= ?".
        // The order is the reverse of the method's arguments, which this binding accounts for.
        selectRoomsInPeriod.setTimestamp(1, to);
        selectRoomsInPeriod.setTimestamp(2, from);
        ResultSet rs = selectRoomsInPeriod.executeQuery();

        while (rs.next()) {
            String roomLong = rs.getString("camera_long");
            String roomShort = rs.getString("camera_short");
            StayRecord stay = new StayRecord();
            Timestamp start = rs.getTimestamp("start");
            stay.endDate = rs.getTimestamp("stop");
            stay.startDate = start;
            stay.adultCount = rs.getInt("id_client");
            stay.phone = roomLong;
            stay.email = roomShort;
            stay.childCount = rs.getInt("id_calendar");
            stay.roomId = rs.getInt("id_table");
            stay.clientId = rs.getInt("id_order");
            stay.price = rs.getDouble("tarif");
            stay.paid = rs.getInt("virtuala") != 0;
            stays.add(stay);
        }

        rs.close();
        return stays;
    }
    /**
     * The arguments are booking first, then table, while the statement binds the table id first.
     */
    public final void setTableId(int bookingId, int tableId) throws SQLException {
        updateTableId.setInt(1, tableId);
        updateTableId.setInt(2, bookingId);
        updateTableId.execute();
    }
    public final void deleteBooking(int bookingId) throws SQLException {
        deleteCalendar.setInt(1, bookingId);
        deleteCalendar.execute();
    }
    /**
     * tId is the calendar booking id that receives the new stop time.
     */
    public final void setStop(int tId, Timestamp stop) throws SQLException {
        updateCalendarStop.setTimestamp(1, stop);
        updateCalendarStop.setInt(2, tId);
        updateCalendarStop.execute();
    }
    public final void setStart(int tId, Timestamp start) throws SQLException {
        updateCalendarStart.setTimestamp(1, start);
        updateCalendarStart.setInt(2, tId);
        updateCalendarStart.execute();
    }
    /**
     * tId is the booking id. Status values 4, 5 and 6 drive the other queries in this class.
     */
    public final void setStatus(int tId, int status) throws SQLException {
        updateCalendarStatus.setInt(1, status);
        updateCalendarStatus.setInt(2, tId);
        updateCalendarStatus.execute();
    }
    // A room, order or group id of -1 disables that filter.
    public final Map<Integer, BookingRow> findBookings(Timestamp start, Timestamp stop, int roomId, int orderId, int groupId)
            throws SQLException {
        // The LinkedHashMap keeps the rows in query order, and keying by booking id gives one
        // entry per booking. The synchronized wrapper lets callers share the returned map between
        // threads.
        Map bookings = Collections.synchronizedMap(new LinkedHashMap<>());
        selectBookingsFiltered.setInt(1, roomId);
        selectBookingsFiltered.setInt(2, roomId);
        // The period end binds to "start < ?" and the period start to "stop >= ?". Example: a
        // booking from day 10 to day 15 with a query for days 12 to 20 passes, since 10 < 20 and
        // 15 >= 12. A booking that stops exactly at the period start is included, while one that
        // starts exactly at the period end is not.
        selectBookingsFiltered.setTimestamp(3, stop);
        selectBookingsFiltered.setTimestamp(4, start);
        selectBookingsFiltered.setInt(5, orderId);
        selectBookingsFiltered.setInt(6, orderId);
        selectBookingsFiltered.setInt(7, groupId);
        selectBookingsFiltered.setInt(8, groupId);
        ResultSet rs = selectBookingsFiltered.executeQuery();

        while (rs.next()) {
            BookingRow booking = mapBooking(rs);
            bookings.put(booking.id, booking);
        }

        rs.close();
        return bookings;
    }
    /**
     * Expects the column aliases produced by bookingSelect (id_promo, id_agen, id_grp, id_ord,
     * nume_camera, id_camera, detalii_rezervare). A row from any other query fails on the first
     * missing column.
     */
    public static BookingRow mapBooking(ResultSet rs) throws SQLException {
        BookingRow booking;
        (booking = new BookingRow()).status = rs.getInt("status");
        booking.clientId = rs.getInt("id_client");
        booking.id = rs.getInt("id");
        booking.startTime = rs.getTimestamp("start");
        booking.stopTime = rs.getTimestamp("stop");
        booking.productId = rs.getInt("id_product");
        booking.promoId = rs.getInt("id_promo");
        booking.sex = rs.getInt("sex");
        booking.agencyId = rs.getInt("id_agen");
        booking.orderId = rs.getInt("id_ord");
        booking.groupId = rs.getInt("id_grp");
        booking.personCount = rs.getInt("numar_persoane");
        booking.rate = rs.getDouble("tarif");
        booking.rateBlocked = rs.getInt("tarif_blocat") == 1;
        booking.roomName = rs.getString("nume_camera");
        booking.details = rs.getString("detalii_rezervare");
        booking.roomId = rs.getInt("id_camera");
        booking.advance = rs.getDouble("avans");
        booking.advanceCancelled = rs.getBoolean("stornat_avans");
        booking.advanceCancelledBf = rs.getBoolean("stornat_avans_bf");
        return booking;
    }
    /**
     * Adds one meal line for the booking. Removing all meal lines of a booking is done through
     * deleteMealBooking with the same calendar id.
     */
    public final void addMealBooking(int bookingId, int productId, int persons) throws SQLException {
        insertMealBooking.setInt(1, bookingId);
        insertMealBooking.setInt(2, productId);
        insertMealBooking.setInt(3, persons);
        insertMealBooking.execute();
    }
    /**
     * Returns every booking with the given status; the -1 values turn off the id filter. tableId
     * holds the booking id, groupId the table id and position the order id; id_product is read and
     * discarded.
     */
    public final Vector<TableEntry> findTableBookings(int status) throws SQLException {
        Vector bookings = new Vector();
        selectCalendarByStatus.setInt(1, status);
        selectCalendarByStatus.setInt(2, -1);
        selectCalendarByStatus.setInt(3, -1);
        ResultSet rs = selectCalendarByStatus.executeQuery();

        while (rs.next()) {
            TableEntry te;
            (te = new TableEntry()).tableId = rs.getInt("id");
            rs.getInt("id_product");
            te.groupId = rs.getInt("id_table");
            te.position = rs.getInt("id_order");
            bookings.add(te);
        }

        rs.close();
        return bookings;
    }
    /**
     * Returns null when no calendar row has that id, and also when its start is NULL.
     */
    public final Timestamp findStart(int id) throws SQLException {
        Timestamp start = null;
        selectStartById.setInt(1, id);
        ResultSet rs;
        if ((rs = selectStartById.executeQuery()).next()) {
            start = rs.getTimestamp(1);
        }

        rs.close();
        return start;
    }
    /**
     * Returns null when no calendar row has that id, and also when its stop is NULL.
     */
    public final Timestamp findStop(int id) throws SQLException {
        Timestamp stop = null;
        selectStopById.setInt(1, id);
        ResultSet rs;
        if ((rs = selectStopById.executeQuery()).next()) {
            stop = rs.getTimestamp(1);
        }

        rs.close();
        return stop;
    }
    /**
     * Sums quantity_float * ppu per room, guest, agency, product, VAT rate and booking status.
     * With binByDate it joins payments and payment types, keeps payments dated strictly between
     * the two timestamps, and also groups and orders by payment date and type. Without it, the
     * dates are ignored and only sales with no payment id, on orders of status 1, are summed. It
     * uses the Connection passed in, not a DAO instance.
     */
    public static Vector<SaleRecord> findSalesReport(Timestamp startDate, Timestamp endDate, Connection conn, boolean binByDate)
            throws SQLException {
        ResultSet rs = SqlUtils.query("select "
                + (binByDate ? " rest_incasari.dateadd as dataincasarii," : "")
                + (binByDate ? " tip_plata.name as tipplata_nume, tip_plata.id as tipplata_id, " : "")
                + " tables.label as camera_nume,"
                + " tables.id as camera_id,"
                + " calendar.id_client as id_cazat,"
                + " coalesce(calendar.id_agentie, -1) as id_firma,"
                + " products.label as produs_nume,"
                + " products.id as produs_id,"
                + " calendar.status,"
                + " sum(sales.quantity_float * sales.ppu) as suma,"
                + " tva.cota as cota_tva from sales" + " inner join orders on sales.id_order = orders.id"
                + " inner join tables on tables.id = orders.id_table"
                + " inner join calendar on orders.id = calendar.id_order"
                + " inner join products on sales.id_product = products.id"
                + " inner join subcategories on products.id_subcategory = subcategories.id"
                + " inner join tva on subcategories.id_tva = tva.id "
                + (binByDate ? "inner join rest_incasari on sales.id_plata = rest_incasari.id " : "")
                + (binByDate ? "inner join tip_plata on rest_incasari.id_tip_plata = tip_plata.id " : "") + "where 1 = 1 "
                + (binByDate ? new StringBuilder(" AND rest_incasari.dateadd > '").append(startDate).append("' and rest_incasari.dateadd < '")
                .append(endDate).append("' ").toString() : " AND orders.status = 1")
                + (binByDate ? "" : " AND sales.id_plata is null") + " group by" + (binByDate ? " rest_incasari.dateadd ," : "")
                + (binByDate ? " tip_plata.name, tip_plata.id ," : "")
                + " tables.label, tables.id, calendar.id_client, calendar.id_agentie, products.label, products.id, tva.cota, calendar.status"
                + " order by " + (binByDate ? "date(dateadd)," : "") + " tables.label, products.label", conn);
        Vector sales = new Vector();

        while (rs.next()) {
            SaleRecord sale;
            (sale = new SaleRecord()).label = rs.getString("camera_nume");
            rs.getInt("camera_id");
            if (binByDate) {
                sale.openedAt = rs.getTimestamp("dataincasarii");
                sale.code = rs.getString("tipplata_nume");
                rs.getInt("tipplata_id");
            }

            // Fields are reused: quantity holds the guest's client id, tableId the agency id
            // (-1 if none), and amount the VAT rate.
            sale.quantity = rs.getInt("id_cazat");
            sale.tableId = rs.getInt("id_firma");
            sale.name = rs.getString("produs_nume");
            rs.getInt("produs_id");
            sale.amount = rs.getDouble("cota_tva");
            // unitPrice receives the group total rather than a per-unit price. Example: sales of 3
            // × 12.5 and 1 × 5 in one group give 42.5.
            sale.unitPrice = rs.getDouble("suma");
            sale.status = rs.getInt("status");
            sales.add(sale);
        }

        rs.close();
        return sales;
    }
}
