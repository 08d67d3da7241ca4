/*
 * Reads and writes restaurant orders and their sales rows over JDBC. The constructor prepares a
 * fixed set of statements once on the shared DbConnection and keeps them in fields. Instance
 * methods bind parameters to those statements and execute them, while the static loaders build SQL
 * text from their arguments and run it through SqlUtils on a given Connection. Every order row
 * becomes an Order2 through readOrder and every sales row a PromoItem through readSale, so any
 * query feeding them must return the columns they read. The statements are shared fields, so
 * parameters bound by one caller stay set until the next bind on the same statement.
 */
package ro.ixsanix.restaurant.store.cl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.utils.users.db.UsersImpl;

import unnamed.AppUtils;
import unnamed.DbConnection;
import unnamed.ItemFinder;
import unnamed.LabelAmount;
import unnamed.Order2;
import unnamed.PromoItem;
import unnamed.SqlUtils;
import unnamed.StatementHolder;
import unnamed.UserRecord;

public class OrdersImpl implements StatementHolder
{
    /**
     * Public statements are prepared here for other code to bind and execute directly; callers
     * must set every placeholder in the SQL shown in buildPreparedStatements.
     */
    public PreparedStatement selectBonFiscalNumbers,
            selectOrderById,
            insertOrder,
            closeOrder,
            setOrderStatusFive,
            settleClosedOrders,
            setOrderTable,
            setOrderType,
            setDetails,
            setBarcode,
            deleteSalesByOrder,
            selectMaxPlatou,
            selectPersonCount,
            setPersonCount,
            setOpenDate,
            setCloseDate,
            selectCloseDate,
            deleteUnfiscalOrders,
            setOrderUser,
            setDiscountAndPoints,
            setPromotion,
            setSuperPromotion,
            setFiscalCode,
            setProtocol,
            setExternalId,
            selectOrderByExternalId,
            selectMaxClientIndex,
            selectOrdersByPaymentType,
            selectClientIndexes;
    /**
     * Private statements are reached only through this class's methods, which bind all of their
     * placeholders before executing.
     */
    private PreparedStatement selectOrdersFiltered,
            selectOpenOrdersByTable,
            selectOpenOrdersByUser,
            deleteOrder,
            setFiscal,
            selectUserByOrder,
            selectOrdersClosedAfter,
            setOrderClient,
            setDeliveryAddress;
    /**
     * Connection that prepares every statement and also runs the ad hoc SQL built by searchOrders.
     */
    public DbConnection statementFactory;

    /**
     * Statements are prepared before the constructor returns, so no method can see a null
     * statement field.
     */
    public OrdersImpl(DbConnection statementFactory)
    {
        this.statementFactory = statementFactory;
        buildPreparedStatements();
    }

    @Override
    public void buildPreparedStatements()
    {
        statementFactory.prepare("select detalii_hash from orders where id = ?");
        statementFactory.prepare("update orders set detalii_hash = ? where id = ?");
        selectBonFiscalNumbers = statementFactory.prepare("select * from bonfiscal_numbers where id_order = ?");
        setOrderType = statementFactory.prepare("update orders set tip_order = ? where id = ?");
        setOrderTable = statementFactory.prepare("update orders set id_table = ? where id = ?");
        setExternalId = statementFactory.prepare("update orders set external_id = ? where id = ?");
        selectOrderByExternalId = statementFactory.prepare("select * from orders where external_id = ?");
        setPersonCount = statementFactory.prepare("update orders set nr_persoane = ? where id = ?");
        setOrderUser = statementFactory.prepare("update orders set id_user = ? where id = ?");
        statementFactory.prepare("select * from orders where status = ? order by closedate desc");
        statementFactory.prepare("select * from orders where status = ? and opendate >= ? and closedate <= ?");
        // Each optional filter is written as "column = ? or ? = -1", so binding -1 to both
        // placeholders of a pair turns that filter off; only orders with status 1 or 5 at tables
        // in locations with tip 1 are returned.
        selectOrdersFiltered = statementFactory.prepare("select * from orders " +
                "inner join tables on orders.id_table = tables.id " +
                "inner join locations on tables.id_locatie = locations.id " +
                "where locations.tip = 1 and (orders.status in (1,5) ) " +
                "and (orders.id_client = ? or ? = -1) " +
                "and (orders.id_user = ? or ? = -1) " +
                "and (tables.id_locatie = ? or ? = -1)");
        selectOpenOrdersByTable = statementFactory.prepare("select * from orders where (status = 1 OR status = 5) AND id_table = ? order by opendate");
        setOpenDate = statementFactory.prepare("update orders set opendate = ? where id = ?");
        selectOpenOrdersByUser = statementFactory.prepare("select * from orders where (status = 1 OR status = 5) AND id_user = ?");
        selectOrderById = statementFactory.prepare("select * from orders where id = ?");
        // New orders always start with status 1, and opendate comes from the database clock rather
        // than from the caller.
        insertOrder = statementFactory.prepare("insert into orders (id_table, id_user, persoane, opendate, protocol, detalii, status ) values ( ? , ? , ? , CURRENT_TIMESTAMP, ?, ?, 1)");
        deleteOrder = statementFactory.prepare("delete from orders where id = ?");
        setCloseDate = statementFactory.prepare("update orders set closedate = ? where id = ?");
        selectCloseDate = statementFactory.prepare("select closedate from orders where id = ?");
        // Closing stamps closedate with the database clock and sets status 4; settleClosedOrders
        // later moves every status 4 order to status 3 in a single update.
        closeOrder = statementFactory.prepare("update orders set closedate = current_timestamp, status = 4, barcode = ?  where id = ?");
        setOrderStatusFive = statementFactory.prepare("update orders set status = 5 where id = ?");
        settleClosedOrders = statementFactory.prepare("update orders set status = 3 where status = 4");
        statementFactory.prepare("update orders set id_table = ? where id = ? ");
        setDetails = statementFactory.prepare("update orders set detalii = ? where id = ?");
        setBarcode = statementFactory.prepare("update orders set barcode = ? where id = ?");
        setFiscal = statementFactory.prepare("update orders set fiscal = ? where id = ? ");
        deleteSalesByOrder = statementFactory.prepare("delete from sales where id_order = ?");
        selectUserByOrder = statementFactory.prepare("select users.id as id, users.name as name, users.login as login, users.password as password, users.id_language as id_language, users.cod_autentificare as cod_autentificare, users.cod_unic, users.is_god, users.virtual " +
                "from users " +
                "JOIN orders on users.id = orders.id_user " +
                "where orders.id = ?");
        // max() yields SQL NULL rather than a row-less result when the order has no sales, so
        // readers of this and selectMaxClientIndex get one row either way.
        selectMaxPlatou = statementFactory.prepare("select max(id_platou) from sales where id_order = ?");
        selectOrdersClosedAfter = statementFactory.prepare("select * from orders where closedate > ? ");
        setOrderClient = statementFactory.prepare("update orders set id_client = ? where id = ?");
        setPromotion = statementFactory.prepare("update orders set id_promotie = ? where id = ?");
        setSuperPromotion = statementFactory.prepare("update orders set id_suprapromotie = ? where id = ?");
        setProtocol = statementFactory.prepare("update orders set protocol = ? where id = ?");
        statementFactory.prepare("delete from orders");
        // Removes closed orders (status 3 or 4) whose fiscal text is null or 'false', which
        // matches the text that saveFiscal writes for a false flag.
        deleteUnfiscalOrders = statementFactory.prepare("delete from orders where (fiscal is null or fiscal = 'false') and (orders.status = 3 or orders.status = 4) ");
        selectPersonCount = statementFactory.prepare("select nr_persoane from orders where id = ?");
        setDeliveryAddress = statementFactory.prepare("update orders set adresa_livrare = ? where id = ?");
        selectMaxClientIndex = statementFactory.prepare("select max(client_index) from sales where id_order = ?");
        // Returns one orders.id per matching payment row, so an order paid twice with the same
        // payment type name appears twice.
        selectOrdersByPaymentType = statementFactory.prepare("select orders.id from orders " +
                "inner join rest_incasari on orders.id = rest_incasari.id_order " +
                "inner join tip_plata on rest_incasari.id_tip_plata = tip_plata.id " +
                "where (orders.status = 3 or orders.status = 4 ) " +
                "and tip_plata.name = ?");
        selectClientIndexes = statementFactory.prepare("select distinct client_index from sales where id_order = ?");
        setDiscountAndPoints = statementFactory.prepare("update orders set reducere_valorica = ?, puncte_consumate = ? where id = ?");
        setFiscalCode = statementFactory.prepare("update orders set cod_fiscal = ? where id = ?");
    }

    /**
     * Maps each sale id to the name of the payment type linked through sales.id_plata and the
     * sale's value, computed as ppu times quantity_float.
     */
    public static Hashtable<Integer, LabelAmount> loadSalePayments(Vector<Integer> saleIds, Connection conn) throws SQLException
    {
        Hashtable<Integer, LabelAmount> result = new Hashtable<Integer, LabelAmount>();
        String inList = AppUtils.listToString(saleIds);
        // The id list is inserted into the SQL text as produced by AppUtils.listToString, so
        // saleIds must hold only the integers to match.
        String query = "select sales.id as id_sale, tip_plata.name as nume_tip_plata, tip_plata.id as id_tip_plata, (sales.ppu * sales.quantity_float) as suma from tip_plata inner join rest_incasari on tip_plata.id = rest_incasari.id_tip_plata inner join sales on sales.id_plata = rest_incasari.id where sales.id in " + inList;
        ResultSet rs = SqlUtils.query(query, conn);
        while(rs.next())
        {
            LabelAmount la = new LabelAmount();
            la.label = rs.getString("nume_tip_plata");
            rs.getInt("id_tip_plata");
            la.amount = rs.getDouble("suma");
            // Keys are sale ids, so if a sale matched more than one row, the last row read
            // replaces the earlier ones.
            result.put(rs.getInt("id_sale"), la);
        }
        rs.close();
        return result;
    }

    public final void setClient(int clientId, int orderId) throws SQLException
    {
        setOrderClient.setInt(1, clientId);
        setOrderClient.setInt(2, orderId);
        setOrderClient.execute();
    }

    public final void setAddress(String address, int orderId) throws SQLException
    {
        setDeliveryAddress.setString(1, address);
        setDeliveryAddress.setInt(2, orderId);
        setDeliveryAddress.execute();
    }

    /**
     * Stores the flag as its string form, such as "true" or "false", which readOrder turns back
     * into a boolean with Boolean.valueOf.
     */
    public final void saveFiscal(Order2 order) throws SQLException
    {
        setFiscal.setString(1, order.fiscal + "");
        setFiscal.setInt(2, order.id);
        setFiscal.execute();
    }

    /**
     * Synchronized on this instance so two callers cannot interleave their bindings on the shared
     * statement; the user filter is always bound to -1 and so always off.
     */
    public final synchronized Vector<Order2> findOrdersFiltered(int idClient, int idLocatie) throws SQLException
    {
        Vector<Order2> result = new Vector<Order2>();
        // Each filter value is bound twice, once for the comparison and once for the -1 test; for
        // example, idClient 7 and idLocatie -1 keep only client 7's orders at any location.
        selectOrdersFiltered.setInt(1, idClient);
        selectOrdersFiltered.setInt(2, idClient);
        selectOrdersFiltered.setInt(3, -1);
        selectOrdersFiltered.setInt(4, -1);
        selectOrdersFiltered.setInt(5, idLocatie);
        selectOrdersFiltered.setInt(6, idLocatie);
        ResultSet rs = selectOrdersFiltered.executeQuery();
        while(rs.next())
            result.add(readOrder(rs));
        rs.close();
        return result;
    }

    /**
     * Open here means status 1 or 5; results come oldest first by opendate.
     */
    public final Vector<Order2> findOpenOrdersByTable(int tableId) throws SQLException
    {
        Vector<Order2> result = new Vector<Order2>();
        selectOpenOrdersByTable.setInt(1, tableId);
        ResultSet rs = selectOpenOrdersByTable.executeQuery();
        while(rs.next())
            result.add(readOrder(rs));
        rs.close();
        return result;
    }

    /**
     * Same open-status rule as findOpenOrdersByTable, filtered by user and with no ordering.
     */
    public final Vector findOpenOrdersByUser(int userId) throws SQLException
    {
        Vector<Order2> result = new Vector<Order2>();
        selectOpenOrdersByUser.setInt(1, userId);
        ResultSet rs = selectOpenOrdersByUser.executeQuery();
        while(rs.next())
            result.add(readOrder(rs));
        rs.close();
        return result;
    }

    /**
     * The comparison is strict, so an order closed exactly at the given timestamp is left out, and
     * orders with a null closedate never match.
     */
    public final Vector findOrdersClosedAfter(Timestamp timestamp) throws SQLException
    {
        Vector<Order2> result = new Vector<Order2>();
        selectOrdersClosedAfter.setTimestamp(1, timestamp);
        ResultSet rs = selectOrdersClosedAfter.executeQuery();
        while(rs.next())
            result.add(readOrder(rs));
        rs.close();
        return result;
    }

    /**
     * Requires every orders column read below, including opendate, which must be non-null because
     * its getTime is called directly.
     */
    public static Order2 readOrder(ResultSet rs) throws SQLException
    {
        int orderId = rs.getInt("id");
        int tableId = rs.getInt("id_table");
        int userId = rs.getInt("id_user");
        int status = rs.getInt("status");
        int persons = rs.getInt("persoane");
        // Boolean.valueOf gives true only for the text "true" in any letter case; null or any
        // other text reads as false.
        boolean fiscal = Boolean.valueOf(rs.getString("fiscal"));
        boolean protocol = Boolean.valueOf(rs.getString("protocol"));
        int idClient = rs.getInt("id_client");
        int idPromotion = rs.getInt("id_promotie");
        if(rs.wasNull())
            idPromotion = -1;
        int idSuprapromotion = rs.getInt("id_suprapromotie");
        Timestamp openDate = rs.getTimestamp("opendate");
        Order2 oi = new Order2(new Integer(orderId), new Integer(tableId), new Integer(userId));
        // stopTime starts equal to the open time and is replaced below only when closedate is
        // present, so an open order reports zero duration.
        oi.startTime = openDate.getTime();
        oi.stopTime = openDate.getTime();
        oi.status = status;
        oi.fiscal = fiscal;
        oi.nrClienti = persons;
        oi.protocol = protocol;
        oi.idClient = idClient;
        oi.idPromotie = idPromotion;
        oi.idSupraPromotie = idSuprapromotion;
        oi.detalii = rs.getString("detalii");
        oi.barcode = rs.getString("barcode");
        oi.externalId = rs.getString("external_id");
        oi.adresaLivrare = rs.getString("adresa_livrare");
        // Numeric getters return 0 for SQL null: a null id_promotie is read above as -1 (no
        // promotion, as Order2 keeps it); the other id columns read as 0.
        oi.setDiscounts(rs.getDouble("reducere_valorica"), rs.getDouble("puncte_consumate"));
        oi.codFiscal = rs.getString("cod_fiscal");
        Timestamp closeDate = rs.getTimestamp("closedate");
        if(closeDate != null)
            oi.stopTime = closeDate.getTime();

        oi.tipOrder = Order2.typeFromCode(rs.getInt("tip_order"));
        return oi;
    }

    /**
     * Sales rows are deleted before the order row so that no sales row is left pointing at a
     * removed order id.
     */
    public final void deleteOrderAndSales(int orderId) throws SQLException
    {
        deleteSalesByOrder.setInt(1, orderId);
        deleteSalesByOrder.execute();
        deleteOrder.setInt(1, orderId);
        deleteOrder.execute();
    }

    /**
     * Returns the first matching sale after sorting by category, or null when none match; with
     * first 12 and orderId 5 the filter becomes "where 1 = 1 and id_order = 5 and sales.id = 12".
     */
    public static PromoItem loadFirstSale(int first, int orderId, Connection connection) throws SQLException
    {
        ResultSet rs = null;
        PromoItem result = null;
        String orderString = "";
        String saleString = "";

        // A zero or negative id adds no filter, so loadFirstSale(0, 0, c) returns the first sale
        // over all orders.
        if(orderId > 0)
            orderString = " and id_order = " + orderId;

        if(first > 0)
            saleString = " and sales.id = " + first;

        String firstQuery = "select " +
                "sales.id as id, " +
                "sales.id_product as id_product, " +
                "sales.id_promotion as id_promotion, " +
                "sales.id_suprapromotie as id_suprapromotie, " +
                "sales.quantity_float as quantity_float, " +
                "sales.saledate as saledate, " +
                "sales.ppu as ppu, " +
                "sales.ppu_original as ppu_original, " +
                "sales.discount as discount, " +
                "sales.printed, " +
                "sales.facturata, " +
                "sales.mod_preparare as mod_preparare, " +
                "sales.id_platou as id_platou, " +
                "sales.freeS1, sales.freeS2, sales.freeD1, sales.freeD2, sales.freeI1, " +
                "products.label as nume_produs, " +
                "products.sectie_label as nume_sectie, " +
                "coalesce(sales.id_servire, -1) as id_servire, " +
                "sales.ignore_promo, " +
                " subcategories.id as subcategoryId, subcategories.id_category as categoryId, " +
                "coalesce(sales.id_lot, -1) as id_lot, " +
                "coalesce(sales.id_magazie_forced, -1) as id_magazie_forced, " +
                "coalesce(promos.label, '') as nume_promotie, " +
                "coalesce(suprapromos.label, '') as nume_suprapromotie, " +
                "id_order " +
                "from sales " +
                "inner join products on sales.id_product = products.id " +
                "inner join subcategories on products.id_subcategory = subcategories.id " +
                "left outer join promotions promos on sales.id_promotion = promos.id " +
                "left outer join promotions suprapromos on sales.id_suprapromotie = suprapromos.id " +
                "where 1 = 1 " +
                orderString + saleString +
                " order by subcategories.id_category";
        rs = SqlUtils.query(firstQuery, connection);

        if (rs.next())
            result = readSale(rs, orderId);

        rs.close();
        return result;
    }

    /**
     * The caller's query must select every column alias that readSale reads; merging works as in
     * loadSalesForOrder.
     */
    public static Vector<PromoItem> loadSalesByQuery(int orderId, boolean merge, Connection conn, ItemFinder itemFinder, String query) throws SQLException
    {
        Vector<PromoItem> result = new Vector<PromoItem>();
        ResultSet rs = SqlUtils.query(query, conn);
        while (rs.next())
        {
            PromoItem si = readSale(rs, orderId);

            // When merging, itemFinder decides which earlier item a row matches; the match absorbs
            // the row's discount and extraDiscount and its sale id, and the row itself is dropped.
            if(merge)
            {
                int sameIndex = itemFinder.locate(si, result);

                if(sameIndex != -1)
                {
                    PromoItem os = result.elementAt(sameIndex);
                    os.discount += si.discount;
                    os.extraDiscount += si.extraDiscount;

                    os.addId(si.getFirstId());
                }
                else
                    result.add(si);
            }
            else
                result.add(si);
        }
        rs.close();
        return result;
    }

    /**
     * Loads an order's sales ordered by category, optionally merging equal items; printed below 0
     * and clientIndex -1 each disable their filter, and an orderId of 0 or less disables the order
     * filter.
     */
    public static Vector<PromoItem> loadSalesForOrder(int orderId, boolean merge, int printed, int clientIndex, Connection connection, ItemFinder itemFinder)
    {
        try
        {
            String orderString = "";
            String filterPrinted = "";
            String saleString = "";

            if(orderId > 0)
                orderString = " and id_order = " + orderId;

            // For example printed 0 adds " and (sales.printed = 0)", while printed -1 adds
            // nothing.
            if(printed >= 0)
                filterPrinted = " and (sales.printed = " + printed + ")";

            // Only -1 means every client index; any other value, including -2, becomes an exact
            // match on sales.client_index.
            switch(clientIndex)
            {
                case -1:
                    saleString = "";
                    break;
                default:
                    saleString = " and sales.client_index = " + clientIndex;
                    break;
            }

            String sales = "select " +
                    "sales.id as id, " +
                    "sales.id_product as id_product, " +
                    "sales.id_promotion as id_promotion, " +
                    "sales.id_suprapromotie as id_suprapromotie, " +
                    "sales.quantity_float as quantity_float, " +
                    "sales.saledate as saledate, " +
                    "sales.ppu as ppu, " +
                    "sales.ppu_original as ppu_original, " +
                    "sales.discount as discount, " +
                    "sales.printed, " +
                    "sales.facturata, " +
                    "sales.mod_preparare as mod_preparare, " +
                    "sales.id_platou as id_platou, " +
                    "sales.freeS1, sales.freeS2, sales.freeD1, sales.freeD2, sales.freeI1, " +
                    "products.label as nume_produs, " +
                    "products.sectie_label as nume_sectie, " +
                    "coalesce(sales.id_servire, -1) as id_servire, " +
                    "sales.ignore_promo, " +
                    " subcategories.id as subcategoryId, subcategories.id_category as categoryId, " +
                    "coalesce(sales.id_lot, -1) as id_lot, " +
                    "coalesce(sales.id_magazie_forced, -1) as id_magazie_forced, " +
                    "coalesce(promos.label, '') as nume_promotie, " +
                    "coalesce(suprapromos.label, '') as nume_suprapromotie, " +
                    "id_order " +
                    "from sales " +
                    "inner join products on sales.id_product = products.id " +
                    "inner join subcategories on products.id_subcategory = subcategories.id " +
                    "left outer join promotions promos on sales.id_promotion = promos.id " +
                    "left outer join promotions suprapromos on sales.id_suprapromotie = suprapromos.id " +
                    "where 1 = 1 " +
                    orderString +
                    filterPrinted +
                    saleString +
                    " order by subcategories.id_category";
            Vector<PromoItem> result = new Vector<PromoItem>();
            ResultSet rs = SqlUtils.query(sales, connection);

            while (rs.next())
            {
                PromoItem si = readSale(rs, orderId);

                if(merge)
                {
                    // readSale fills discount from quantity_float, so merging two rows of one item
                    // adds their quantities together.
                    int sameIndex = itemFinder.locate(si, result);

                    if(sameIndex != -1)
                    {
                        PromoItem os = result.elementAt(sameIndex);
                        os.discount += si.discount;
                        os.extraDiscount += si.extraDiscount;

                        os.addId(si.getFirstId());
                    }
                    else
                        result.add(si);
                }
                else
                    result.add(si);
            }
            rs.close();
            return result;
        }
        catch(Throwable t)
        {
            // Any SQLException or other throwable leaves through sneakyThrow unchanged, so callers
            // get it although this method declares no checked exception.
            throw sneakyThrow(t);
        }
    }

    /**
     * Copies one sales row into a new PromoItem holding the sale id as its first id; saledate must
     * be non-null because its getTime is called directly.
     */
    public static PromoItem readSale(ResultSet rs, int idOrder) throws SQLException
    {
        PromoItem si;
        int saleId = rs.getInt("id");
        int productId = rs.getInt("id_product");
        int promotionId = rs.getInt("id_promotion");
        int platou = rs.getInt("id_platou");
        si = new PromoItem();
        si.addId(saleId);
        si.type = productId;
        // category receives the idOrder argument, not the row's id_order column, so a query across
        // orders gives every item the same value.
        si.category = idOrder;
        si.discount = rs.getDouble("quantity_float");
        si.createdAt = rs.getTimestamp("saledate").getTime();
        si.unitPrice = rs.getDouble("ppu");
        si.threshold = rs.getDouble("ppu_original");
        si.promotionId = promotionId;
        si.description = rs.getString("mod_preparare");
        si.sortKey = platou;
        si.surcharge = rs.getDouble("discount");
        si.rank = rs.getInt("subcategoryId");
        si.position = rs.getInt("categoryId");
        // id_servire, id_lot and id_magazie_forced are coalesced to -1 in the loaders' SQL, so a
        // null in any of them reads here as -1 rather than 0.
        si.clientId = rs.getInt("id_servire");
        si.productName = rs.getString("nume_produs");
        si.sectionName = rs.getString("nume_sectie");
        // Only the value 1 sets required and applyOnce; any other value, including null read as 0,
        // leaves them false.
        si.required = rs.getInt("printed") == 1;
        si.applyOnce = rs.getInt("facturata") == 1;
        si.label = rs.getString("freeS1");
        si.notes = rs.getString("freeS2");
        si.minValue = rs.getDouble("freeD1");
        si.maxValue = rs.getDouble("freeD2");
        si.maxUses = rs.getInt("freeI1");
        si.minItems = rs.getInt("id_lot");
        si.groupId = rs.getInt("id_magazie_forced");
        // Unlike the flags above, any non-zero ignore_promo sets groupable.
        si.groupable = rs.getInt("ignore_promo") != 0;
        si.code = rs.getString("nume_promotie");
        si.productId = rs.getInt("id_suprapromotie");
        rs.getString("nume_suprapromotie");
        return si;
    }

    /**
     * Returns null when the order does not exist or its id_user matches no user, since the inner
     * join then yields no row.
     */
    public final UserRecord findUserByOrder(int idOrder) throws SQLException
    {
        UserRecord user = null;
        selectUserByOrder.setInt(1, idOrder);
        ResultSet rs = selectUserByOrder.executeQuery();
        if(rs.next())
        {
            user = UsersImpl.readUser(rs);
        }
        rs.close();
        return user;
    }

    /**
     * Builds the SQL as text: status -1 selects statuses 1, 5 and 6, each other filter is skipped
     * when it is -1 or null, and newest order ids come first.
     */
    public final Vector<Order2> searchOrders(int status, int idClient, int idUser, Vector<Integer> idLocations) throws SQLException
    {
        Vector<Order2> result = new Vector<Order2>();
        // For example status -1, client 4, user -1 and locations [3, 7] give "orders.status in
        // (1,5,6) and (orders.id_client = 4) and (tables.id_locatie in (3,7))".
        String allOrders = "select * from orders inner join tables on orders.id_table = tables.id inner join locations on tables.id_locatie = locations.id where locations.tip = 1 and orders.status in (" + ((status == -1)?"1,5,6":status) + ")";

        StringBuffer sb = new StringBuffer(allOrders);
        if(idClient != -1)
            sb.append(" and (orders.id_client = " + idClient + ")");

        if(idUser != -1)
            sb.append(" and (orders.id_user = " + idUser + ")");

        // A non-null idLocations must hold at least one element, because get(0) on an empty Vector
        // throws ArrayIndexOutOfBoundsException.
        if(idLocations != null)
        {
            sb.append(" and (tables.id_locatie in (" + idLocations.get(0));
            if(idLocations.size() > 1)
            {
                for(int i=1;i<idLocations.size();i++)
                    sb.append("," + idLocations.get(i));
            }
            sb.append("))");
        }

        sb.append(" order by orders.id desc");

        ResultSet rs = SqlUtils.query(sb.toString(), statementFactory);
        while(rs.next())
            result.add(readOrder(rs));
        rs.close();
        return result;
    }

    // rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

}
