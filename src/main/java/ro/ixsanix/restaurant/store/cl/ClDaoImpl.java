/*
 * Reads and writes restaurant back-office data over one DbConnection: documents, production
 * (fabricare) batches, menus and their options, PDA assignments, export mappings, orders and
 * sales. The constructor stores the connection and prepares the statement fields in
 * buildPreparedStatements. Instance methods then bind parameters on those shared PreparedStatement
 * fields and execute them, so concurrent calls on one instance would mix their bound values.
 * Report methods instead assemble SQL text from a Hashtable of filters through buildOrdersQuery or
 * buildClosedOrdersQuery and run it with SqlUtils. Static helpers take a connection of their own
 * and run bulk deletes or updates, and result rows are copied into plain holder objects returned
 * in Vectors or Hashtables.
 */
package ro.ixsanix.restaurant.store.cl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.COMANDA_TYPE;
import ro.ixsanix.utils.TIP_ORDER;
import ro.prinezo.utils.noarch.Validators;

import unnamed.RestaurantTable;
import unnamed.ArticleRow;
import unnamed.CategoryType;
import unnamed.PriceItem2;
import unnamed.ClientManager;
import unnamed.LabelConstants;
import unnamed.ExportMapping;
import unnamed.UserRecord;
import unnamed.IdentifiedItem;
import unnamed.AppUtils;
import unnamed.Locatie;
import unnamed.DoubleValues;
import unnamed.Product3;
import unnamed.DbConnection;
import unnamed.StatementHolder;
import unnamed.ClOrder;
import unnamed.PaymentType;
import unnamed.InterfaceStrings;
import unnamed.SqlUtils;
import unnamed.DateFormats3;
import unnamed.AppLogger;
import unnamed.NumberParser;
import unnamed.ProductionLine;
import unnamed.DailySalesLine;
import unnamed.MenuRecord;
import unnamed.CategoryItem;
import unnamed.PromotionDetails;
import unnamed.PriceBreakdown;

/**
 * Implements StatementHolder through buildPreparedStatements, which the constructor runs once so
 * that every statement field is ready before any other method is called.
 */
public class ClDaoImpl implements StatementHolder {

   /**
    * Every statement below is created from this connection in buildPreparedStatements. Reassigning
    * this public field later does not re-prepare them unless buildPreparedStatements is called
    * again.
    */
   public DbConnection connection;
   /**
    * Each statement field is assigned once in buildPreparedStatements and rebound on every use.
    * The private ones are reached only through the methods of this class.
    */
   public PreparedStatement selectStockIdsByRecipe;
   public PreparedStatement selectRecipeProductsByStock;
   public PreparedStatement insertPreparate;
   public PreparedStatement insertFabricare;
   public PreparedStatement selectFabricare;
   public PreparedStatement insertFabricareItem;
   private PreparedStatement selectFabricareItemsByFabricare;
   public PreparedStatement selectFabricareItemsInPeriod;
   public PreparedStatement updateFabricare;
   private PreparedStatement deleteFabricareItems;
   public PreparedStatement deleteFabricare;
   private PreparedStatement selectDocumentsInPeriod;
   public PreparedStatement selectDocumentById;
   public PreparedStatement selectDocumentsByStatus;
   public PreparedStatement updateDocumentStatusBefore;
   public PreparedStatement updateDocumentStatus;
   private PreparedStatement resetDocumentStatusAfter;
   public PreparedStatement insertDocumentFactura;
   public PreparedStatement insertDocumentPriceChange;
   public PreparedStatement insertDocumentOrder;
   public PreparedStatement insertDocumentConsum;
   public PreparedStatement insertDocumentCorectie;
   public PreparedStatement insertDocumentTransfer;
   public PreparedStatement insertDocumentFacturaEmisa;
   private PreparedStatement updateDocumentFields;
   public PreparedStatement insertDocumentFabricare;
   private PreparedStatement selectLastDocumentTime;
   public PreparedStatement deletePdaMese;
   public PreparedStatement insertPdaMese;
   private PreparedStatement selectPdaByTable;
   public PreparedStatement resetPdaUsers;
   public PreparedStatement insertPdaUser;
   public PreparedStatement selectPdaUsers;
   private PreparedStatement selectMenusByActive;
   public PreparedStatement selectMenuById;
   public PreparedStatement insertMenu;
   public PreparedStatement deactivateMenu;
   public PreparedStatement updateMenu;
   public PreparedStatement selectMenuIdByLabel;
   public PreparedStatement selectMenuIdByCodSync;
   public PreparedStatement updateMenuCodSync;
   public PreparedStatement insertMenuOption;
   public PreparedStatement deleteMenuOption;
   private PreparedStatement selectOptions;
   public PreparedStatement selectOptionLabelById;
   private PreparedStatement selectMenuOptionItems;
   private PreparedStatement selectOptionProducts;
   public PreparedStatement selectOptionIdByLabel;
   public PreparedStatement deleteMenuOptions;
   public PreparedStatement selectOptionNamesForMenu;
   private PreparedStatement selectSalesProducts;
   public PreparedStatement updateDocumentFiscal;
   public PreparedStatement countOpenOrders;
   public PreparedStatement sumOpenOrdersTotal;
   public PreparedStatement selectOpenOrderIds;
   /**
    * Its SQL has no parameters and deletes every row of the corrections table.
    */
   public PreparedStatement deleteNullOrders;
   public PreparedStatement selectOrderIdsByPaymentType;
   public PreparedStatement selectExportMappings;
   public PreparedStatement selectExportMappingByCod;
   public PreparedStatement selectExportMappingByProduct;
   public PreparedStatement selectExportMappingByStock;
   public PreparedStatement insertExportMapping;
   public PreparedStatement updateExportMappingCod;
   public PreparedStatement updateExportMappingTva;

    public ClDaoImpl(
        final DbConnection connectionIn) {
        connection = connectionIn;
        buildPreparedStatements();
    }

    /**
     * Reads one row produced by the exportMappingBase select. Its coalesce aliases turn a missing
     * stock, product or VAT rate into -1 rather than 0. The external code goes to name, the
     * product id to stockLevel, the stock id to code and the VAT rate to price, so readers of
     * ExportMapping must take those fields with these meanings.
     */
    public static ExportMapping mapExportMapping (final ResultSet set) throws SQLException {
        final ExportMapping item = new ExportMapping();
        item.name = set.getString("cod_extern");
        item.stockLevel = set.getInt("product_id");
        item.code = set.getInt("stock_id");
        item.price = set.getDouble("tva");
        return item;
    } 
    
    //latest buy price for each stock, taken from its most recent active stock card
    public static Hashtable<Integer, Double> loadBuyPrices(final Connection connection)
    throws SQLException {
        final Hashtable<Integer, Double> result = new Hashtable<>();
        // The correlated subquery keeps, for each id_stock, only rows whose add_time equals that
        // stock's newest add_time. If two cards share that time, both come back and the one read
        // last overwrites the other in the table, because put replaces an existing key.
        final String query = 
            "select BUY_PRICE, id_stock, add_time from FISE_ACTIVE a where add_time = " +
            "(select max(add_time) from FISE_ACTIVE b " +
            "where a.id_stock = b.id_stock) order by id_stock";
        final ResultSet set = SqlUtils.query(query, connection);
        while (set.next()) {
            final double iProdPrice = set.getDouble("buy_price");
            final int iProdID = set.getInt("id_stock");
            result.put(iProdID, iProdPrice);
        }
        set.close();
        return result;
    }

    /**
     * Sums closedate minus opendate, in milliseconds, over the orders that buildClosedOrdersQuery
     * selects with rooms excluded, that is statuses 3 and 4 only. Example: orders open 10:00 to
     * 10:30 and 12:00 to 12:15 give 1,800,000 + 900,000 = 2,700,000. An empty selection returns 0.
     */
    public final long sumOrderDurations (
        final Hashtable params,
        final int fiscalMode
    ) throws SQLException {
        long totalTime = 0;
        final String query = "select closedate, opendate from orders where id in ( " +
            buildClosedOrdersQuery(params, fiscalMode, false, false) + " )";
        final ResultSet set = SqlUtils.query(query, connection);
        while (set.next()) {
            final Timestamp afterTime = set.getTimestamp("closedate");
            final Timestamp beforeTime = set.getTimestamp("opendate");
            final long elapsed = afterTime.getTime() - beforeTime.getTime();
            totalTime += elapsed;
        }
        set.close();
        return totalTime;
    }

    /**
     * Each filter value is bound twice, once for the comparison and once for the switch that turns
     * it off. -1 disables the product or subcategory filter, and the literal text NULL disables
     * the barcode filter. Example: productId -1, subcategoryId 7 and barcode "NULL" list every
     * active product of subcategory 7, ordered by category label and then product label.
     */
    public final Vector<PriceItem2> findSaleItems (
        final int productId,
        final String barcode,
        final int subcategoryId
    ) throws SQLException {
        final Vector<PriceItem2> result = new Vector<>();
        selectSalesProducts.setInt(1, productId);
        selectSalesProducts.setInt(2, productId);
        selectSalesProducts.setInt(3, subcategoryId);
        selectSalesProducts.setInt(4, subcategoryId);
        selectSalesProducts.setString(5, barcode);
        selectSalesProducts.setString(6, barcode);
        final ResultSet set = selectSalesProducts.executeQuery();
        while (set.next()) {
            final PriceItem2 item = new PriceItem2();
            // A row whose stock join matched fills id. Otherwise the recipe id goes to groupId,
            // and a product with neither gets groupId 0, because getInt reads SQL null as 0.
            if (set.getInt("id_stoc") > 0) {
                item.id = set.getInt("id_stoc");
            } else {
                item.groupId = set.getInt("id_reteta");
            }
            item.price = set.getDouble("pret_vanzare_");
            item.internalCode = set.getString("cod_intern");
            set.getString("categorie");
            item.name = set.getString("label");
            item.active = set.getInt("to_print") == 1;
            item.unitType = set.getInt("id_product");
            // cod_bare holds every barcode of the product joined with ", " in sorted order, or
            // null when the product has none, since string_agg over no rows yields null.
            item.unit = set.getString("cod_bare");
            item.taxClass = set.getInt("id_categorie");
            result.add(item);
        }
        set.close();
        return result;
    }

    /**
     * Sets status 1 on the documente row with this id, whatever its current status. Status 1 is
     * also the value every insertDocument statement writes.
     */
    public final void setDocumentStatus(
        final int idDoc
    ) throws SQLException {
        updateDocumentStatus.setInt(1, 1);
        updateDocumentStatus.setInt(2, idDoc);
        updateDocumentStatus.execute();
    }

    /**
     * Returns documents whose time_document lies in the half-open range [startTime, endTime),
     * ordered by time and then id so that equal times keep a fixed order.
     */
    public final Vector findDocumentsByPeriod(
        final Timestamp startTime,
        final Timestamp endTime,
        final int fiscalMode
    ) throws SQLException {
        final Vector<ClOrder> result = new Vector<>();
        selectDocumentsInPeriod.setTimestamp(1, startTime);
        selectDocumentsInPeriod.setTimestamp(2, endTime);
        int fiscalFilter;
        //2 = fiscal only, 3 = non-fiscal only, anything else = all
        switch(fiscalMode) {
            case 2:
                fiscalFilter = 1;
                break;
            case 3:
                fiscalFilter = 0;
                break;
            default:
                fiscalFilter = -1;
                break;
        }
        // The value is bound twice so that -1 matches the "? = -1" branch and lifts the fiscal
        // filter. Example: fiscalMode 2 binds 1 and keeps only rows with fiscal = 1.
        selectDocumentsInPeriod.setInt(3, fiscalFilter);
        selectDocumentsInPeriod.setInt(4, fiscalFilter);
        final ResultSet set = selectDocumentsInPeriod.executeQuery();
        while (set.next()) {
            final ClOrder doc = mapDocument(set);
            result.add(doc);
        }
        set.close();
        return result;
    } 
    
    /**
     * Maps one row shaped by documentSelect. The coalesce there turns each absent link column into
     * 0, so a document type it is not linked to reads as 0. An SQLException is rethrown unchecked
     * through sneakyThrow, so callers need not declare it, but it still propagates as the original
     * exception.
     */
    public static ClOrder mapDocument (final ResultSet rs) {
        try {
            final ClOrder doc = new ClOrder();
            doc.name = rs.getString("nume");
            doc.timeDocument = rs.getTimestamp("time_document");
            doc.status = rs.getInt("status");
            doc.orderId = rs.getInt("nota");
            doc.consumId = rs.getInt("consum");
            doc.transferId = rs.getInt("transfer");
            doc.fabricareId = rs.getInt("fabricare");
            doc.facturaEmisaId = rs.getInt("factura_emisa");
            doc.corectieId = rs.getInt("corectie");
            doc.modifPretId = rs.getInt("modif_pret");
            doc.facturaId = rs.getInt("factura");
            doc.fiscal = rs.getInt("fiscal") == 1;
            doc.regcasaId = rs.getInt("regcasa_id_");
            doc.id = rs.getInt("id");
            StockLogic.loadCommandTypes();
            doc.commandType = StockLogic.getCommandType(rs.getInt("comanda_type"));
            return doc;
        } catch (final java.sql.SQLException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns the newest time_document among status 3 documents. The epoch Timestamp(0) is kept
     * only if no row comes back. An aggregate without group by returns one row even when nothing
     * matches, so with no status 3 documents the result is null, which is what getTimestamp
     * returns for SQL null.
     */
    public final Timestamp findLastDocumentTime()
    throws SQLException {
        Timestamp result = new Timestamp(0);
        final ResultSet set = selectLastDocumentTime.executeQuery();
        if (set.next()) {
            result = set.getTimestamp(1);
        }
        set.close();
        return result;
    }

    /**
     * Lists the lines of one production batch with the recipe product id and the product label.
     * The inner joins drop any line whose recipe or product row is missing.
     */
    public final Vector findFabricareItems (
        final int fabricareId
    ) throws SQLException {
        final Vector<ProductionLine> result = new Vector<>();
        selectFabricareItemsByFabricare.setInt(1, fabricareId);
        final ResultSet set = selectFabricareItemsByFabricare.executeQuery();
        while (set.next()) {
            final ProductionLine item = new ProductionLine();
            item.quantity = set.getDouble("quantity");
            item.fabricareId = set.getInt("id_fabricare");
            item.productId = set.getInt("id_produs_reteta");
            item.name = set.getString("produs");
            result.add(item);
        }
        set.close();
        return result;
    }

    /**
     * Returns the pda values stored for a table in pda_mese, or an empty Vector when there are
     * none. Repeated rows come back repeated.
     */
    public final Vector findPdaForTable(
        final int idTable
    ) throws SQLException {
        final Vector<Integer> result = new Vector<>();
        selectPdaByTable.setInt(1, idTable);
        final ResultSet set = selectPdaByTable.executeQuery();
        while (set.next()) {
            result.add(set.getInt("pda"));
        }
        set.close();
        return result;
    }

    /**
     * Maps a meniuri row. zile, orastart and orastop stay as raw strings. status is 1 after
     * updateMenu and 2 after deactivateMenu.
     */
    public static MenuRecord mapMenu (final ResultSet set)
    throws SQLException {
        final MenuRecord meniu = new MenuRecord();
        meniu.label = set.getString("label");
        meniu.active = set.getInt("activ") == 1;
        meniu.days = set.getString("zile");
        meniu.startTime = set.getString("orastart");
        meniu.stopTime = set.getString("orastop");
        meniu.id = set.getInt("id");
        meniu.syncCode = set.getString("cod_sync");
        meniu.status = set.getInt("status");
        return meniu;

    }

    /**
     * Binds -1 twice to fetch every menu whatever its activ column holds, then keeps only rows
     * with status 1. "Active" here therefore means not marked 2 by deactivateMenu, and activ is
     * ignored.
     */
    public final Vector<MenuRecord> findActiveMenus()
    throws SQLException {
        final Vector<MenuRecord> result = new Vector<>();
        //-1 for both parameters disables the activ filter
        selectMenusByActive.setInt(1, -1);
        selectMenusByActive.setInt(2, -1);
        final ResultSet set = selectMenusByActive.executeQuery();
        while (set.next()) {
            final MenuRecord meniu = mapMenu(set);
            if (meniu.status == 1) {
                result.add(meniu);
            }
        }
        set.close();
        return result;
    }

    /**
     * Lists all optiuni rows as id and label pairs, in the order the database returns them.
     */
    public final Vector findOptions()
    throws SQLException {
        final Vector<CategoryItem> result = new Vector<>();
        final ResultSet set = selectOptions.executeQuery();
        while (set.next()) {
            final CategoryItem item = new CategoryItem();
            item.categoryId = set.getInt("id");
            item.categoryName = set.getString("label");
            result.add(item);
        }
        set.close();
        return result;
    }

    /**
     * optionId -1 returns every option row of the menu, ordered by option label, then subcategory,
     * then product. Fields are filled as follows: id_product to minQuantity, id_subcategory to
     * maxQuantity, pret to percentOff, cantitate to fixedOff, product label to code, subcategory
     * label to status and row id to priority. A missing product or subcategory reads as -1, with
     * "-" as its label.
     */
    public final Vector<PromotionDetails> findMenuOptionItems(
        final int menuId,
        final int optionId
    ) throws SQLException {
        final Vector<PromotionDetails> result = new Vector<>();
        selectMenuOptionItems.setInt(1, menuId);
        selectMenuOptionItems.setInt(2, optionId);
        selectMenuOptionItems.setInt(3, optionId);
        final ResultSet set = selectMenuOptionItems.executeQuery();
        while (set.next()) {
            final PromotionDetails details = new PromotionDetails();
            details.description = set.getString("optiune");
            final int productId = set.getInt("id_product");
            final int subcategories = set.getInt("id_subcategory");
            details.maxQuantity = subcategories;
            details.minQuantity = productId;
            details.percentOff = set.getDouble("pret");
            details.fixedOff = set.getDouble("cantitate");
            details.code = set.getString("product");
            details.status = set.getString("subcategory");
            details.priority = set.getInt("id");
            result.add(details);
        }
        return result;
    }

    /**
     * Counts the closed orders (status 3 or 4) that match params by reading every id and taking
     * the size of the list, rather than using an SQL count. No match gives 0.
     */
    public final int countOrders(
        final Hashtable params,
        final int fiscalMode
    ) throws SQLException {
        final String ordersQuery = buildClosedOrdersQuery(params, fiscalMode, false, false);
        System.out.println("executing query : " + ordersQuery);
        AppLogger.logDebug(this, "executing query : " + ordersQuery);
        final ResultSet ordersSet = SqlUtils.query(ordersQuery, connection);
        final Vector<Integer> orderIds = new Vector<>();
        while (ordersSet.next()) {
            orderIds.add(ordersSet.getInt(1));
        }
        return orderIds.size();
    }

    /**
     * Runs once from the constructor. Calling it again replaces every statement field with a newly
     * prepared statement.
     */
    @Override
    public void buildPreparedStatements () {
        // Updates the external code of one mapping row chosen by its own id. The next statement,
        // by contrast, updates the VAT rate on every mapping row of a stock.
        updateExportMappingCod = connection.prepareStatement(
            "update conta_export_mapping set cod_extern = ? where id = ?"
        );
        updateExportMappingTva = connection.prepareStatement(
            "update conta_export_mapping set cota_tva = ? where id_stock = ?"
        );
        // The coalesce calls make absent ids and VAT rates read as -1, which mapExportMapping
        // passes on unchanged.
        final String exportMappingBase = 
            "select cod_extern, coalesce(id_stock, -1) as stock_id ," +
            "  coalesce(id_product, -1) as product_id, coalesce(cota_tva, -1) as tva " +
            " from conta_export_mapping ";
        // Leaves cota_tva unset, so a new mapping reads back with tva -1 until
        // updateExportMappingTva sets it.
        insertExportMapping = connection.prepareStatement(
            "insert into conta_export_mapping ( id_stock, id_product, cod_extern) values ( ?, ? , ?)"
        );
        //find all codes. 
        selectExportMappings = connection.prepareStatement(
            exportMappingBase
        );
        selectExportMappingByCod = connection.prepareStatement(
            exportMappingBase  + " where cod_extern = ?"
        );
        selectExportMappingByProduct = connection.prepareStatement(
            exportMappingBase  + " where id_product = ?"
        );
        selectExportMappingByStock = connection.prepareStatement(
            exportMappingBase  + " where id_stock = ?"
        );
        insertDocumentPriceChange = connection.prepareStatement(
            "insert into documente (time_document, nume, id_modif_pret, status, fiscal) values ( ?, ?, ? , 1, ?)"
        );
        // orders.fiscal is compared with the text 'true' here and in the query builders, while
        // documente.fiscal is written as the integers 1 and 0.
        selectOrderIdsByPaymentType = connection.prepareStatement(
            "select orders.id from orders inner join rest_incasari on orders.id = rest_incasari.id_order" +
            " where rest_incasari.id_tip_plata = ? and orders.fiscal='true'"
        );
        deleteNullOrders = connection.prepareStatement(
            "delete from corrections"
        );
        // Chooses the document by its linked order id, not by the document id, and resets its
        // status to 1 together with the fiscal flag.
        updateDocumentFiscal = connection.prepareStatement(
            "update documente set fiscal = ?, status = 1 where id_order = ?"
        );
        connection.prepareStatement(
            "select optiuni_produse.pret as pret from optiuni_produse where id = ?"
        );
        // The left joins keep products that have neither a recipe nor a stock. A product with
        // several recipe or stock rows yields one row per match. The inner joins return only
        // products that have a default price and a subcategory, and only those with status 1 are
        // kept.
        selectSalesProducts = connection.prepareStatement(
            "select products.label, stocks.id as id_stoc, produse_Reteta.id as id_reteta," +
            " subcategories.label as categorie, subcategories.id as id_categorie, products.to_print, products.id as id_product," +
            " cpp_.pret_ as pret_vanzare_," +
            "(select string_agg(products_barcodes.barcode, ', ' order by barcode)" +
            " from products_barcodes " +
            "where products_barcodes.id_product = products.id) as cod_bare," +
            " products.cod as cod_intern " +
            "from products " +
            "inner join default_price_for_products cpp_ on products.id = cpp_.id_product " +
            "inner join subcategories on products.id_subcategory = subcategories.id " +
            "left join produse_reteta on products.id = produse_reteta.id_product " +
            "left join produse_finite on products.id = produse_finite.id_product " +
            "left join stocks on produse_finite.id_stock = stocks.id " +
            "where products.status = 1 and (products.id = ? or ? = -1 ) and " +
            "(products.id_subcategory = ? or ? = -1 ) " +
            "and (products.id in (select id_product from products_barcodes where products_barcodes.barcode = ?) or ? ='NULL' ) " +
            "order by categorie, products.label"
        );
        selectOptionNamesForMenu = connection.prepareStatement(
            "select distinct(optiuni.label) as optiune, optiuni.id as id_optiune from optiuni_produse inner join optiuni on optiuni_produse.id_optiune = optiuni.id " +
            "where optiuni_produse.id_meniu = ? " +
            "order by optiune "
        );
        // Parameters: menu id, then the option id twice, so that -1 in the second pair returns
        // every option. Missing product or subcategory ids become -1 and their labels "-".
        selectMenuOptionItems = connection.prepareStatement(
            "select optiuni_produse.id, coalesce(products.label, '-') as product, coalesce(subcategories.label, '-') as subcategory, optiuni.label as optiune," +
            " optiuni_produse.pret as pret, optiuni_produse.cantitate as cantitate, coalesce(optiuni_produse.id_product, -1) as id_product, coalesce(optiuni_produse.id_subcategory, -1) as id_subcategory " +
            "from optiuni_produse inner join optiuni on optiuni_produse.id_optiune = optiuni.id " +
            "left outer join products on optiuni_produse.id_product = products.id " +
            "left outer join subcategories on optiuni_produse.id_subcategory = subcategories.id " +
            "where optiuni_produse.id_meniu = ? " +
            " and ( optiuni_produse.id_optiune = ? or ? = -1 ) " +
            "order by optiune, subcategory, product "
        );
        selectMenuById = connection.prepareStatement(
            "select * from meniuri where id = ?"
        );
        selectOptions = connection.prepareStatement(
            "select * from optiuni"
        );
        // Both parameters take the same value, and -1 makes the second comparison true for every
        // row.
        selectMenusByActive = connection.prepareStatement(
            "select * from meniuri where activ = ? or -1 = ? "
        );
        insertMenu = connection.prepareStatement(
            "insert into meniuri ( label, zile, orastart, orastop, cod_sync ) values ( ?, ?, ?, ?, ? )"
        );
        // Writing status 1 here also brings back a menu that deactivateMenu had marked 2.
        updateMenu = connection.prepareStatement(
            "update meniuri set label = ?, activ = ?, zile = ?, orastart = ?, orastop = ?, " +
            "status = 1 where " +
            "id = ?"
        );
        // Marks the menu 2 instead of deleting it, so its optiuni_produse rows remain and the
        // label and cod_sync lookups, which require status 1, no longer find it.
        deactivateMenu = connection.prepareStatement(
            "update meniuri set status = 2 where id = ?"
        );
        insertMenuOption = connection.prepareStatement(
            "insert into optiuni_produse ( id_meniu , id_subcategory, id_product, id_optiune, pret, cantitate ) " +
            "values ( ?, ?, ?, ?, ?, ? )"
        );
        deleteMenuOption = connection.prepareStatement(
            "delete from optiuni_produse where id = ?"
        );
        insertPdaMese = connection.prepareStatement(
            "insert into pda_mese( id_table, pda ) values ( ?, ? )"
        );
        selectPdaByTable = connection.prepareStatement(
            "select pda from pda_mese where id_table = ?"
        );
        // Has no filter and empties pda_mese entirely.
        deletePdaMese = connection.prepareStatement(
            "delete from pda_mese"
        );
        insertPdaUser = connection.prepareStatement(
            "insert into pda_users( id_user, pda ) values ( ?, ? )"
        );
        selectPdaUsers = connection.prepareStatement(
            "select pda from pda_users where id_user = ?"
        );
        // Binding -1 to both parameters removes every user's PDA assignment, while a real pda
        // value removes only the rows for that device.
        resetPdaUsers = connection.prepareStatement(
            "delete from pda_users where (pda = ? or ? = -1)"
        );
        selectLastDocumentTime = connection.prepareStatement(
            "select max(time_document) from documente where status = 3"
        );
        // Every document insert fixes status at 1. Only the invoice, order and emitted-invoice
        // variants also take comanda_type.
        insertDocumentFactura = connection.prepareStatement(
            "insert into documente (time_document, nume, id_factura, status, fiscal, comanda_type) values ( ?, ?, ? , 1, ?, ?)"
        );
        insertDocumentOrder = connection.prepareStatement(
            "insert into documente (time_document, nume, id_order, status, fiscal, comanda_type) values ( ?, ?, ? , 1, ?, ?)"
        );
        insertDocumentConsum = connection.prepareStatement(
            "insert into documente (time_document, nume, id_consum, status, fiscal) values ( ?, ?, ? , 1, ?)"
        );
        insertDocumentCorectie = connection.prepareStatement(
            "insert into documente (time_document, nume, id_corectie, status, fiscal) values ( ?, ?, ? , 1, ?)"
        );
        connection.prepareStatement(
            "insert into documente (time_document, nume, id_alterare_pret, status) values ( ?, ?, ? , 1)"
        );
        insertDocumentTransfer = connection.prepareStatement(
            "insert into documente (time_document, nume, id_transfer, status) values ( ?, ?, ? , 1)"
        );
        insertDocumentFacturaEmisa = connection.prepareStatement(
            "insert into documente (time_document, nume, id_factura_emisa, status, fiscal, comanda_type) values ( ?, ?, ? , 1, ?, ?)"
        );
        // Rewrites the time, name, fiscal flag and command type of one document without touching
        // its status.
        updateDocumentFields = connection.prepareStatement(
            "update documente set time_document = ?, nume = ?, fiscal = ?, comanda_type = ? where id = ?"
        );
        insertDocumentFabricare = connection.prepareStatement(
            "insert into documente (time_document, nume, id_fabricare, status) values ( ?, ?, ? , 1)"
        );
        updateDocumentStatus = connection.prepareStatement(
            "update documente set status = ? where id = ?"
        );
        // Resets status only for documents strictly later than the given time.
        // updateDocumentStatusBefore covers times at or before it, so the two split the timeline
        // at one instant.
        resetDocumentStatusAfter = connection.prepareStatement(
            "update documente set status = ? where time_document > ?"
        );
        // Selects production lines with dateadd in the half-open range [start, stop) and joins
        // each one to its product's default price.
        selectFabricareItemsInPeriod = connection.prepareStatement(
            "select products.label as produs, fabricare_items.quantity as cantitate," +
            " cpp.pret_ as pretCuTva, fabricare.dateadd, fabricare.id as id_productie, fabricare.id_magazie as id_magazie" +
            " from fabricare inner join fabricare_items on fabricare.id = fabricare_items.id_fabricare" +
            " inner join produse_reteta on fabricare_items.id_produs_reteta = produse_reteta.id" +
            " inner join products on produse_reteta.id_product = products.id" +
            " inner join default_price_for_products cpp on products.id = cpp.id_product" +
            " where fabricare.dateadd >= ? and fabricare.dateadd < ?" +
            " order by products.label"
        );
        selectFabricare = connection.prepareStatement(
            "select * from fabricare where id = ?"
        );
        insertFabricare = connection.prepareStatement(
            "insert into fabricare ( id_magazie, dateadd) values ( ?, ?)"
        );
        updateFabricare = connection.prepareStatement(
            "update fabricare set id_magazie = ? , dateadd = ? where id = ?"
        );
        deleteFabricareItems = connection.prepareStatement(
            "delete from fabricare_items where id_fabricare = ?"
        );
        deleteFabricare = connection.prepareStatement(
            "delete from fabricare where id = ?"
        );
        insertFabricareItem = connection.prepareStatement(
            "insert into fabricare_items ( id_fabricare, id_produs_reteta, quantity) values ( ?, ?, ?)"
        );
        selectFabricareItemsByFabricare = connection.prepareStatement(
            "select fabricare_items.*, products.label as produs from fabricare_items" +
            " inner join produse_reteta on fabricare_items.id_produs_reteta = produse_Reteta.id" +
            " inner join products on produse_reteta.id_product = products.id " +
            "where id_fabricare = ?"
        );
        // Parameters: new status, time limit, old status. Only rows at or before the time that
        // currently hold the old status change.
        updateDocumentStatusBefore = connection.prepareStatement(
            "update documente set status = ? where time_document <= ? and status = ?"
        );
        // Every link column is coalesced to 0 under the alias that mapDocument reads, so the
        // select and the mapper must change together.
        final String documentSelect = "select nume, time_document, status, fiscal," +
            " coalesce(id_factura, 0) as factura, coalesce(id_order, 0) as nota," +
            " coalesce(id_consum, 0) as consum, coalesce(id_transfer, 0) as transfer," +
            " coalesce(id_fabricare, 0) as fabricare, coalesce(id_factura_emisa, 0) as factura_emisa," +
            " coalesce(id_corectie, 0) as corectie, coalesce(id_modif_pret, 0) as modif_pret," +
            " coalesce(id_docregcasa, 0) as regcasa_id_, id, comanda_type " +
            "from documente";
        selectDocumentById = connection.prepareStatement(
            documentSelect + " where documente.id = ? "
        );
        selectDocumentsByStatus = connection.prepareStatement(
            documentSelect + " where status = ?  order by time_document, id"
        );
        connection.prepareStatement(
            documentSelect + " where NOT (status = ?)  order by time_document, id"
        );
        selectDocumentsInPeriod = connection.prepareStatement(
            documentSelect + " where time_document >= ? and time_document < ? and (fiscal = ? or ? = -1) order by time_document, id"
        );
        // Returns only stocks with status 1 that are linked to the given recipe through preparate.
        selectStockIdsByRecipe = connection.prepareStatement(
            "select preparate.id_stock as id_stock from preparate inner join stocks on preparate.id_stock = stocks.id " +
            "where id_reteta = ? and stocks.status = 1"
        );
        selectRecipeProductsByStock = connection.prepareStatement(
            "select produse_reteta.id_product from preparate " +
            "inner join produse_reteta on preparate.id_reteta = produse_reteta.id " +
            "where preparate.id_stock = ?"
        );
        insertPreparate = connection.prepareStatement(
            "insert into preparate ( id_reteta, id_stock ) values ( ?, ? )"
        );
        // Open orders are those with a null closedate. The sum below reads null when none are
        // open, since SQL sum over no rows is null.
        countOpenOrders = connection.prepareStatement(
            "select count(id) from orders where closedate is null"
        );
        sumOpenOrdersTotal = connection.prepareStatement(
            "select sum(quantity_float * sales.ppu ) as total from sales where id_order in " +
            "(select id from orders where closedate is null)"
        );
        selectOpenOrderIds = connection.prepareStatement(
            "select id from orders where closedate is null"
        );
        selectOptionProducts = connection.prepareStatement(
            "select * from optiuni_produse"
        );
        selectOptionLabelById = connection.prepareStatement(
            "select label from optiuni where id = ?"
        );
        // Label and cod_sync lookups consider only status 1 menus, so deactivated menus with the
        // same label are not matched.
        selectMenuIdByLabel = connection.prepareStatement(
            "select id from meniuri where label = ? and status = 1"
        );
        selectOptionIdByLabel = connection.prepareStatement(
            "select id from optiuni where label = ?"
        );
        // Binding -1 to both parameters deletes option rows of all menus.
        deleteMenuOptions = connection.prepareStatement(
            "delete from optiuni_produse where (id_meniu = ? or ? = -1)"
        );
        selectMenuIdByCodSync = connection.prepareStatement(
            "select id from meniuri where cod_sync = ? and status = 1"
        );
        updateMenuCodSync = connection.prepareStatement(
            "update meniuri set cod_sync = ? where id = ?"
        );
    }

    /**
     * Removes all lines of one production batch and leaves the fabricare row itself in place.
     */
    public final void deleteFabricareItemsFor(
        final int fabricareId
    ) throws SQLException {
        deleteFabricareItems.setInt(1, fabricareId);
        deleteFabricareItems.execute();
    }

    /**
     * Delegates with this instance's connection. The helper it calls fixes the order status at 4.
     */
    public final double[] getSalesTotals (final int idCat, final int idAccount,
                                     final int fiscalMode, final int idLocation)
    throws SQLException {
        return getSalesTotalsFor(idCat, idAccount, fiscalMode, idLocation, connection);
    }

    public static double[] getSalesTotalsFor (final int idCat, final int idAccount,
                                               final int fiscalMode, final int idLocation,
                                               final  DbConnection connection)
    throws SQLException {
        return getSalesTotalsByStatus(idCat, idAccount, fiscalMode, idLocation, connection, 4);
    }

    /**
     * Returns {total, discount, commission}, which are the sums of quantity × ppu, quantity ×
     * discount and quantity × ppu × comision / 100. Example: 2 units at ppu 15 with comision 10
     * give total 30 and commission 3. -1 for idCat, idAccount or idLocation skips that filter, and
     * orderStatus -1 accepts every status.
     */
    public static double[] getSalesTotalsByStatus (
        final int idCat,
        final int idAccount,
        final int fiscalMode,
        final int idLocation,
        final  DbConnection connection,
        final  int orderStatus
    ) throws SQLException {
        String query =
            "select sum(quantity_float * sales.ppu ) as total, sum(quantity_float * discount ) as discount, " +
            "sum(quantity_float * sales.ppu * subcategories.comision / 100) as comision " +
            " from sales " +
            "JOIN products ON sales.id_product = products.id " +
            "JOIN subcategories ON products.id_subcategory = subcategories.id " +
            "JOIN categories ON subcategories.id_category = categories.id " +
            "inner join orders on sales.id_order = orders.id " +
            "inner JOIN tables ON orders.id_table = tables.id where " +
            "(orders.status = " + orderStatus + " or " +
            orderStatus + " = -1 ) ";
        if (idCat != -1) {
            query += " and categories.id = " + idCat;
        }
        if (idAccount != -1) {
            query += (" and id_user = " + idAccount);
        }
        if (idLocation != -1) {
            query += (" and tables.id_locatie = " + idLocation);
        }
        // 2 keeps fiscal orders only. 3 keeps orders whose fiscal is 'false' or null. Any other
        // mode adds no fiscal condition.
        switch(fiscalMode) {
            case 2:
                query += (" and fiscal='true' ");
                break;
            case 3:
                query += (" and (fiscal='false' or fiscal is null)");
                break;
            default:
                break;
        }
        // The aggregate without group by normally yields one row even when nothing matches, and
        // its null sums read as 0 through getDouble, so all three values are then 0. The error is
        // logged only if no row comes back at all.
        boolean failed = true;
        final double[] results = new double[3];
        final ResultSet set = SqlUtils.query(query, connection);
        if (set.next()) {
            results[0] = set.getDouble("total");
            results[1] = set.getDouble("discount");
            results[2] = set.getDouble("comision");
            failed = false;
        }
        if (failed) {
            AppLogger.logError(ClDaoImpl.class, "Empty set fetched");
        }
        set.close();
        return results;
    }

    /**
     * Maps order id to client id for the given orders and skips orders without a client. An empty
     * list returns an empty table without querying.
     */
    public final Hashtable<Integer, Integer> getOrderClientIds (
        final Vector<Integer> orderIds
    ) {
        try {
            final Hashtable<Integer, Integer> result = new Hashtable<>();
            if (orderIds.size() == 0) {
                return result;
            }
            final String query = "select id_client, id from orders where id in " +
                AppUtils.listToString(orderIds) + " and not (id_client is null)";
            final ResultSet set = SqlUtils.query(query, connection);
            while (set.next()) {
                final int clientId = set.getInt(1);
                result.put(set.getInt(2), clientId);
            }
            set.close();
            return result;
        } catch (final java.sql.SQLException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Builds SQL text that selects orders.id for the filters in params. The joins to tables and
     * rest_incasari are added only when their keys are present, so the conditions appended at the
     * end can reference them. orderStatus 1 takes statuses 1 and 5, 2 takes 3 and 4, and 3 takes
     * all four.
     */
    public static String buildOrdersQuery (final Hashtable params,
                                           final int fiscalMode, final int orderStatus, final boolean isServer) {
        String query = "select orders.id from orders";
        if (params.get(LabelConstants.locationLabel) != null) {
            query += " INNER JOIN tables on orders.id_table = tables.id";
        }
        if (params.get("Tip plata") != null) {
            query += " INNER JOIN rest_incasari on orders.id = rest_incasari.id_order";
        }
        String statusCondStr = "";
        switch(orderStatus) {
            case 1:
                statusCondStr = "(orders.status = 1 or orders.status = 5)";
                break;
            case 2:
                statusCondStr = "(orders.status = 4 or orders.status = 3)";
                break;
            case 3:
                statusCondStr = "(orders.status = 4 or orders.status = 3 or orders.status = 1 or orders.status = 5)";
                break;
            default:
                break;
        }
        query += (" where " + statusCondStr);
        // An absent Tip_Order limits the result to VANZARE orders, and TIP_ORDER.ALL removes the
        // order-type condition.
        final TIP_ORDER tipOrder = (TIP_ORDER)params.get("Tip_Order");
        if (tipOrder != null) {
            if (!tipOrder.equals(TIP_ORDER.ALL)) {
                query += (" and orders.tip_order = " + tipOrder.tip);
            }
        } else {
            query += (" and orders.tip_order = " + TIP_ORDER.VANZARE.tip);
        }
        final String protocol = (String)params.get("Tip protocol");
        if ( protocol != null ) {
            // Single quotes inside the protocol text are doubled so that the value stays within
            // its SQL string literal.
            query += " and protocol = '" + protocol.replace("'", "''") + "'";
        }
        boolean dateFilter = false;
        final Date startDate = (Date)params.get(LabelConstants.startLabel);
        final String dateStartLabel = "orders.closedate";
        final String dateStopLabel = "orders.closedate";
        final Date stopDate = (Date)params.get(LabelConstants.stopLabel);
        String dateQueryExpression = "";
        if (startDate != null || stopDate != null) {
            //orders that are still open have no closedate yet
            if ((orderStatus == 1) || (orderStatus == 3)) {
                dateQueryExpression += ("(" + dateStartLabel + " >= " + SqlUtils.toSqlLiteral(startDate)
                            + " or closedate is null)");
                dateQueryExpression += (" and (" + dateStopLabel + " < " + SqlUtils.toSqlLiteral(stopDate) + " or closedate is null)");
            } else {
                dateQueryExpression += (dateStartLabel + " >= " + SqlUtils.toSqlLiteral(startDate));
                dateQueryExpression += (" and " + dateStopLabel + " < " + SqlUtils.toSqlLiteral(stopDate));
            }
            dateFilter = true;
        }
        // In server mode the user filter is ignored even when params holds a user.
        final Integer idAccount = !isServer ? (Integer)params.get(LabelConstants.userLabel) : null;
        final boolean userFilter = idAccount != null;
        final Integer idOrderKey = (Integer)params.get("id_order_key");
        if (dateFilter) {
            query += " and " + dateQueryExpression;
        }
        if (userFilter) {
            query += " and orders.id_user = " + idAccount;
        }
        if (idOrderKey != null) {
            query += " and orders.id = " + idOrderKey;
        }
        switch(fiscalMode) {
            case 2:
                // For open or mixed status sets, mode 2 also accepts a null fiscal. Mode 3 always
                // does.
                if ((orderStatus == 1) || (orderStatus == 3)) {
                    query += " and (fiscal='true' or fiscal is null)";
                } else {
                    query += " and fiscal='true' ";
                }
                break;
            case 3:
                query += " and (fiscal='false' or fiscal is null)";
                break;
            default:
                break;
        }
        // Here "Tip plata" and the location key must hold Integer values. buildClosedOrdersQuery
        // casts "Tip plata" to PaymentType, so one params table cannot serve both builders for
        // that key.
        if (params.get("Tip plata") != null) {
            final int idTipCont = ((Integer)params.get("Tip plata")).intValue();
            query += " and rest_incasari.id_tip_plata = " + idTipCont;
        }
        if (params.get(LabelConstants.locationLabel) != null) {
            final int idLocation = ((Integer)params.get(LabelConstants.locationLabel)).intValue();
            query += " and tables.id_locatie = " + idLocation;
        }
        return query;
    }

    /**
     * Selects ids of orders with status 3 or 4. includeRooms adds statuses 5 and 1, and afterOrder
     * adds status 6, but only together with includeRooms. Example: includeRooms true and
     * afterOrder false give statuses 4, 3, 5 and 1. Unlike buildOrdersQuery, the stop date is
     * inclusive (<=) and the user comes from "user_fo" as a UserRecord.
     */
    public static String buildClosedOrdersQuery (final Hashtable params,
                                           final int fiscalMode, final boolean includeRooms,
                                                 final boolean afterOrder) {
        String query = " select orders.id from orders";
        final PaymentType paymentType = (PaymentType)params.get("Tip plata");
        if (paymentType != null) {
            query += " inner join rest_incasari on orders.id = rest_incasari.id_order";
        }
        query += " where (status = 4 or status = 3";
        if (includeRooms) {
            query += (" or status = 5 or status = 1");
            if (afterOrder) {
                query += (" or status = 6");
            }
        }
        query += ")" ;
        final UserRecord idAccount = (UserRecord)params.get("user_fo");
        if (idAccount != null ) {
            query += (" and id_user = " + idAccount.id);
        }
        final Date startDate = (Date)params.get(LabelConstants.startLabel);
        if ( startDate != null) {
            query += (" and closedate >= " + SqlUtils.toSqlLiteral(startDate));
        }
        final Date stopDate = (Date)params.get(LabelConstants.stopLabel);
        if ( stopDate != null) {
            query += (" and closedate <= " + SqlUtils.toSqlLiteral(stopDate));
        }
        final String protocol = (String)params.get("Tip protocol");
        if ( protocol != null ) {
            query += " and protocol = '" + protocol.replace("'", "''") + "'";
        }
        if (paymentType != null) {
            query += (" and rest_incasari.id_tip_plata = " + paymentType.id);
        }
        final String docDesc = (String)params.get(InterfaceStrings.detalii);
        // Matches orders whose detalii contains the text anywhere, with quotes doubled as for the
        // protocol.
        if (Validators.correctString(docDesc)) {
            query += (" and detalii like '%" + docDesc.replace("'", "''") + "%'");
        }
        switch(fiscalMode) {
            case 2:
                query += (" and fiscal='true' ");
                break;
            case 3:
                query += (" and (fiscal='false' or fiscal is null)");
                break;
            default:
                break;
        }
        final RestaurantTable room = (RestaurantTable)params.get(LabelConstants.tableLabel);
        if (room != null) {
            query += (" and id_table = " + room.id);
        }
        final TIP_ORDER tipOrder = (TIP_ORDER)params.get("Tip_Order");
        if (tipOrder != null) {
            query += (" and orders.tip_order = " + (tipOrder.tip));
        } else {
            query += (" and orders.tip_order = " + TIP_ORDER.VANZARE.tip);
        }
        String orderCond = "";
        // If a natural-person client is given, only that client counts, even when a legal entity
        // is also set. With only a legal entity, the condition takes orders of any client whose
        // natural person belongs to that entity, or orders billed to the entity's own id.
        final ClientPersJuridica juridica = (ClientPersJuridica)params.get("client_pj");
        if (juridica != null) {
            final int juridiId = juridica.getId();
            final ClientPersFizica fizica = (ClientPersFizica)params.get("client_pf");
            if (fizica != null) {
                final int fizicaId = fizica.getId();
                orderCond = " and id_client = " +  fizicaId ;
            } else {
                final int pjId = juridica.getIdPersJuridica();
                orderCond = " and  ( id_client in ( select clienti.id " +
                  "from clienti inner join persoane_Fizice on clienti.idPersFizica = persoane_fizice.id " +
                  "where persoane_fizice.id_pers_juridica = " + pjId + ") or id_client = " +  juridiId + " )";
            }
        } else {
            final ClientPersFizica fizica = (ClientPersFizica)params.get("client_pf");
            if (fizica != null) {
                final int fizicaId = fizica.getId();
                orderCond = " and id_client = " +  fizicaId;
            }
        }

        query += orderCond;
        final Integer idOrderKey = (Integer)params.get("id_order_key");
        if (idOrderKey != null) {
            query += " and orders.id = " + idOrderKey;
        }
        System.out.println("executing query : " + query);
        return query;
    }

    /**
     * Returns one Product3 per grouped sales line of the orders that buildClosedOrdersQuery
     * selects, newest closedate first. isServer is passed as includeRooms, so server mode also
     * takes the open statuses 1 and 5. A "location" entry in params must be a Locatie here.
     */
    public final Vector<Product3> getWaiterSales(
        final Hashtable order,
        final boolean isServer,
        final int fiscalMode,
        final boolean afterOrder
    ) throws SQLException {

        // suma is the summed quantity times ppu. Because ppu and discount are in the group by,
        // each distinct price of a product in an order becomes a separate row.
        final String salesQuery = 
            "select users.name as waiter," +
            " users.id as waiter_id," +
            " sum(sales.quantity_float) as cantitate," + 
            " sum(sales.quantity_float) * sales.ppu as suma," + 
            " sum(sales.quantity_float) * sales.discount as discount_suma," +
            " tables.label || ' ' || locations.name as masa," +
            " products.label as nume_produs," +
            " sales.id_product as id_product," +
            " sales.mod_preparare," +
            " orders.closedate," +
            " orders.opendate," +
            " orders.id as id_order," + 
            " orders.id_client as id_client," + 
            " orders.fiscal as fiscal," +
            " tables.id as id_table," +
            " locations.id as id_location," +
            " locations.name as nume_locatie_," +
            " orders.detalii as detalii," +
            " coalesce(sales.id_lot, -1) as id_lot_" +
            " from orders " +
            "inner join sales on orders.id = sales.id_order " +
            "inner join products on sales.id_product = products.id " +
            "inner join users on orders.id_user = users.id " +
            "inner join tables on orders.id_table = tables.id " +
            "inner join locations on tables.id_locatie = locations.id";
        String orderCond = buildClosedOrdersQuery(order, fiscalMode, isServer, afterOrder);
        String query = salesQuery + " where id_order in (" + orderCond + ")";
        final Locatie selectedLocation  = (Locatie)order.get(LabelConstants.locationLabel);
        if (selectedLocation != null) {
            query += " and locations.id = " + selectedLocation.id;
        }
        query = query + " group by users.name, users.id, sales.ppu, sales.discount, " +
            "tables.label, products.label, orders.closedate, orders.opendate, " +
            "orders.id, orders.id_client, orders.fiscal, tables.id, sales.id_product, " +
            "locations.id, locations.name," +
            "orders.detalii, sales.mod_preparare, id_lot_" +
            " order by closedate desc";
        final ResultSet set = SqlUtils.query(query, connection);
        final Vector<Product3> result = new Vector<>();
        //group key: waiter and table
        String indexFie = "";
        String indexTotal = "";
        Timestamp prodTime = null;
        Product3 parent = null;
        while (set.next()) {
            final Product3 product = new Product3();
            // Field use: price holds the summed quantity, maxStock the product id, code the
            // product name, cost the amount, taxRate the discount amount, quantity the order id,
            // minStock the table id, reorderLevel the waiter id, stock the client id, supplier
            // mod_preparare, sortOrder the lot id (-1 for none) and notes the location name.
            product.price = set.getDouble("cantitate");
            final String productName = set.getString("nume_produs");
            final int id = set.getInt("id_product");
            product.maxStock = id;
            product.code = productName;
            //waiter, table
            indexFie = "" + set.getString("waiter") + "," + set.getString("masa");
            final String detalii = set.getString("detalii");
            Timestamp prodTimeCurent = set.getTimestamp("closedate");
            // Orders that are still open have no closedate, so their open time is used for
            // grouping and for the date.
            if (prodTimeCurent == null) {
                prodTimeCurent = set.getTimestamp("opendate");
            }
            // On the first row indexTotal is empty while indexFie always holds at least a comma,
            // so the first test is true and the still-null prodTime is never dereferenced.
            // Example: two consecutive rows with the same waiter, table and time and suma 20 and
            // 30 give a parent whose discount is 50.
            if      ( ( !indexFie.equalsIgnoreCase(indexTotal) ) || ( !prodTime.equals(prodTimeCurent) ) ) {
                //a new group starts: another waiter/table or another time
                product.name = indexFie;
                product.category = set.getString("waiter");
                product.description = detalii;
                indexTotal = indexFie;
                prodTime = prodTimeCurent;
                product.date = prodTimeCurent;
                parent = product;
            }
            final double sumaProdus = set.getDouble("suma");
            product.cost = sumaProdus;
            product.taxRate = set.getDouble("discount_suma");
            product.quantity = set.getInt("id_order");
            product.minStock = set.getInt("id_table");
            product.reorderLevel = set.getInt("waiter_id");
            product.stock = set.getInt("id_client");
            product.supplier = set.getString("mod_preparare");
            product.sortOrder = set.getInt("id_lot_");
            boolean active = false;
            final String fiscal = set.getString("fiscal");
            // Only the text "true", in any letter case, marks the line active. Null, empty or
            // other values leave it false.
            if (Validators.correctString(fiscal) && fiscal.equalsIgnoreCase("true")) {
                active = true;
            }
            product.active = active;

            //accumulate the total of the values in the group
            parent.discount += sumaProdus;
            product.notes = set.getString("nume_locatie_");
            result.add(product);
        }
        set.close();
        return result;
    }

    /**
     * Stores fiscal as 1 or 0 and the command type's id. commandType must not be null, because its
     * getIdTip is called. The document's status is left as it is.
     */
    public final void updateDocument (
        final int id,
        final Timestamp ts,
        final String documentName,
        final boolean fiscal,
        final COMANDA_TYPE commandType
    ) throws SQLException {
        updateDocumentFields.setTimestamp(1, ts);
        updateDocumentFields.setString(2, documentName);
        updateDocumentFields.setInt(3, fiscal ? 1 : 0);
        updateDocumentFields.setInt(4, commandType.getIdTip());
        updateDocumentFields.setInt(5, id);
        updateDocumentFields.execute();
    }

    /**
     * Sets status 1 on every document strictly later than ts.
     */
    public final void resetDocumentStatusAfterTime (
        final Timestamp ts
    ) throws SQLException {
        resetDocumentStatusAfter.setInt(1, 1);
        resetDocumentStatusAfter.setTimestamp(2, ts);
        resetDocumentStatusAfter.execute();
    }

    /**
     * Maps a document type to the documente column that links it. Types 3 and 13 both use
     * id_order. The result is {status, document id}. The defaults {1, -1} stand when nothing
     * matches, and only the first matching row is read. Example: type 7 and id 42 query
     * id_transfer = 42; a row with status 3 and id 15 yields {3, 15}.
     */
    public final int[] getDocumentStatus(
        final int docType,
        final int docId
    ) {
        try {
            String columnName;
            switch (docType) {
                case 2:
                    columnName = "id_factura";
                    break;
                case 3:
                case 13:
                    columnName = "id_order";
                    break;
                case 4:
                    columnName = "id_consum";
                    break;
                case 5:
                    columnName = "id_fabricare";
                    break;
                case 6:
                    columnName = "id_modif_pret";
                    break;
                case 7:
                    columnName = "id_transfer";
                    break;
                case 8:
                    columnName = "id_factura_emisa";
                    break;
                case 9:
                    columnName = "id_corectie";
                    break;
                default:
                    columnName = "";
                    break;
            }
            final String query = "select status, id from documente where " + columnName + " = " + docId;
            final int[] docStatus = new int[2];
            //defaults returned when no document is found
            docStatus[0] = 1;
            docStatus[1] = -1;
            final ResultSet set = SqlUtils.query(query, connection);
            if (set.next()) {
                docStatus[0] = set.getInt("status");
                docStatus[1] = set.getInt("id");
            }
            set.close();
            return docStatus;
        } catch (final java.sql.SQLException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns one DailySalesLine per sale day. Its productName is the day in dashDateFormat, its
     * items hold each section's total for that day, and its price is their sum. Example: rows
     * (day1, Bar, 100), (day1, Kitchen, 250) and (day2, Bar, 80) give day1 items [100, 250] with
     * price 350 and day2 [80] with price 80. Rows are ordered only by day, so the order of
     * sections within a day is not fixed.
     */
    public final Vector getDailySalesBySection(
        final Timestamp startTime,
        final Timestamp endTime
    ) throws SQLException {
        final Vector<DailySalesLine> result = new Vector<DailySalesLine>();
        final String query = "select  sum(sales.ppu * sales.quantity_float) as total, date(sales.saledate) as zi, categories.label as sectie from categories " +
            "inner join subcategories on categories.id = subcategories.id_category " +
            "inner join products on subcategories.id = products.id_subcategory " +
            "left outer join sales on products.id = sales.id_product " +
            "where saledate >= '" + startTime + "' and " +
            "saledate < '" + endTime + "' " +
            "group by date(sales.saledate), categories.label order by zi ";
        final ResultSet set = SqlUtils.query(query, connection);
        java.sql.Date prevDate = null;
        double total = 0.0;
        DailySalesLine parent = null;
        while (set.next()) {
            //get the date
            final java.sql.Date date = set.getDate("zi");
            // On the first row prevDate is null, so equals returns false and the first group
            // opens.
            if (!date.equals(prevDate)) {
                prevDate = date;
                // A group's total is written only when the next group starts. The last group is
                // closed after the loop.
                if (parent != null) {
                    parent.price = total;
                }
                parent = new DailySalesLine();
                //start a new date group
                parent.productName = DateFormats3.dashDateFormat.format(date);
                //reset total
                total = 0.0;
                total += set.getDouble("total");
                parent.items.add(Double.valueOf(set.getDouble("total")));
                result.add(parent);
            } else {
                parent.items.add(Double.valueOf(set.getDouble("total")));
                total += set.getDouble("total");
            }

        }
        if (parent != null) {
            parent.price = total;
        }
        set.close();
        return result;
    }

    /**
     * Deletes only the documente rows linked to closed (status 3 or 4) orders whose fiscal is null
     * or 'false'. The orders, sales and payments stay.
     */
    public static void deleteNonFiscalDocuments (final Connection connection) {
        final String deleteCmd = 
            "delete from documente where id_order in ( select id from orders where " +
            "(fiscal is null or fiscal = 'false') and " +
            "(orders.status = 3 or orders.status = 4) " +
            ") ";
        SqlUtils.executeUpdate(deleteCmd, connection);
    }

    /**
     * Deletes documents, sales and payments before the orders themselves, so no remaining row
     * still points to a deleted order id.
     */
    public static void deleteOrders (final Connection connection, final Vector<Integer> orderIds) {
        SqlUtils.executeUpdate("delete from documente where id_order in " + AppUtils.listToString(orderIds),
                               connection);
        SqlUtils.executeUpdate("delete from sales where id_order in " + AppUtils.listToString(orderIds),
                               connection);
        SqlUtils.executeUpdate("delete from rest_incasari where id_order in " + AppUtils.listToString(orderIds),
                               connection);
        SqlUtils.executeUpdate("delete from orders where id in " + AppUtils.listToString(orderIds),
                               connection);
    }

    /**
     * Merges stocks. stringSet must be a ready SQL list including its parentheses, such as (3, 5).
     * Every reference to those ids is repointed to newStockId and the old stocks are deleted last.
     * Sales and emitted-invoice lines move to newStockId's finished product. The old finished
     * products are marked 100, their produse_finite links are deleted, and then every product with
     * status 100 is deleted, including any already marked before.
     */
    public static void replaceStockReferences (final Connection connection, final int newStockId,
                                               final String stringSet) {
        SqlUtils.executeUpdate("update recipes set id_stock = " + newStockId +
                               " where id_stock in " + stringSet , connection);
        SqlUtils.executeUpdate("update loturi set id_stock = " + newStockId +
                               " where id_stock in " + stringSet, connection);
        SqlUtils.executeUpdate("update preparate set id_stock = " + newStockId +
                               " where id_stock in " + stringSet, connection);
        SqlUtils.executeUpdate("update bonuri_consum_items set id_stock = " + newStockId +
                               " where id_stock in " + stringSet, connection);
        SqlUtils.executeUpdate("update corectii_items set id_stock = " + newStockId +
                               " where id_stock in " + stringSet, connection);
        SqlUtils.executeUpdate("update faptic set id_stock = " + newStockId +
                               " where id_stock in " + stringSet, connection);
        SqlUtils.executeUpdate("update transfer_items set id_stock = " + newStockId +
                               " where id_stock in " + stringSet, connection);
        SqlUtils.executeUpdate("update factura_entries set id_ingredient = " + newStockId +
                               " where id_ingredient in " + stringSet, connection);
        SqlUtils.executeUpdate("update modificari_pret set id_stock = " + newStockId +
                               " where id_stock in " + stringSet, connection);
        // These updates and the status 100 marking read produse_finite for the old ids, so they
        // must run before those produse_finite rows are deleted below.
        SqlUtils.executeUpdate("update sales set id_product = (select id_product from produse_finite where id_stock = " + newStockId + ")" +
                               " where id_product in " +
          "(select id_product from produse_finite where id_stock in " + stringSet + " )", connection);
        SqlUtils.executeUpdate("update facturi_emise_items set id_product = (select id_product from produse_finite where id_stock = " + newStockId + ")" +
                               " where id_product in " +
          "(select id_product from produse_finite where id_stock in " + stringSet + " )", connection);
        SqlUtils.executeUpdate("update products set status = 100 where id in " +
          "( select id_product from produse_finite where id_stock in " + stringSet + " )", connection);
        SqlUtils.executeUpdate("delete from produse_finite where id_stock in " + stringSet, connection);
        SqlUtils.executeUpdate("delete from products where status = 100", connection);
        SqlUtils.executeUpdate("update fisa_magazie set id_stock = " + newStockId +
                               " where id_stock in " + stringSet, connection);
        SqlUtils.executeUpdate("delete from stocks where id in " + stringSet, connection);
    }
    
    /**
     * Returns ids of the client's orders paid with a payment type whose tip_cont is among the ids
     * from ClientManager.loadAccounts. There is no distinct, so an order with two matching
     * payments appears twice.
     */
    public static Vector<Integer> findOrderIdsByClient (final int clientId, final Connection connection)
    throws SQLException {
        final Vector<Integer> protocolIds = new Vector<>();
        for (final IdentifiedItem item : ClientManager.getInstance().loadAccounts()) {
            protocolIds.add(item.id);
        }
        final Vector<Integer> result = new Vector<>();
        final ResultSet set = SqlUtils.query("select orders.id from orders inner join rest_incasari on rest_incasari.id_order = orders.id" +
                " inner join tip_plata on rest_incasari.id_tip_plata = tip_plata.id where orders.id_client = " + clientId +
                " and tip_plata.tip_cont in " + 
                AppUtils.listToString(protocolIds), connection);
        while (set.next()) {
            result.add(set.getInt(1));
        }
        set.close();
        return result;
    }

    /**
     * Fields are filled as follows: id_product to productId, id_optiune to cardId, id_meniu to
     * promotionId, pret to basePrice, cantitate to finalPrice and id_subcategory to clientId. With
     * no coalesce, null ids read as 0 here, whereas findMenuOptionItems turns them into -1.
     */
    public final Vector<PriceBreakdown> findOptionProducts()
    throws SQLException {
        final Vector<PriceBreakdown> result = new Vector<>();
        final ResultSet set = selectOptionProducts.executeQuery();
        while (set.next()) {
            final PriceBreakdown breakdown = new PriceBreakdown();
            breakdown.productId = set.getInt("id_product");
            breakdown.cardId = set.getInt("id_optiune");
            breakdown.promotionId = set.getInt("id_meniu");
            breakdown.basePrice = set.getDouble("pret");
            breakdown.finalPrice = set.getDouble("cantitate");
            breakdown.clientId = set.getInt("id_subcategory");
            result.add(breakdown);
        }
        return result;
    }

    /**
     * Builds a UNION of up to three selects that share one column list: recipe or service
     * products, goods backed by a stock, and raw materials (active stocks without a finished
     * product). The result is sorted by section, category and name. tip_produs_key chooses the
     * branches, and an absent value or one containing TOATE takes all three.
     */
    public final Vector<ArticleRow> getArticles (final Hashtable baseHash) throws SQLException {
        Vector<ArticleRow> result = new Vector<>();
        String totalQuery = "";
        boolean first = true;
        final Vector<CategoryType> productTypes = (Vector<CategoryType>)baseHash.get("tip_produs_key");
        final Vector<Integer> categoryList = (Vector<Integer>)baseHash.get("Categorie");
        final Vector<Integer> sectionList = (Vector<Integer>)baseHash.get(LabelConstants.sectionLabel);
        final ArticleRow article = (ArticleRow)baseHash.get("Articol");
        final Vector<Integer> taxList = (Vector<Integer>)baseHash.get("TVA");
        final Vector<Integer> tagFilter = (Vector<Integer>)baseHash.get("");
        final String categoryFilterStr = NumberParser.toSqlList(categoryList);
        final String sectionFilterStr = NumberParser.toSqlList(sectionList);
        final String taxFilterStr = NumberParser.toSqlList(taxList);
        final String tagFilterStr = NumberParser.toSqlList(tagFilter);
        Vector<CategoryType> productTypesLocal = productTypes;
        if (productTypesLocal == null) {
            productTypesLocal = new Vector<>();
            productTypesLocal.add(CategoryType.TOATE);
        } else {
            // The list is cleared in place, which changes the Vector stored in the caller's
            // baseHash.
            if (productTypesLocal.contains(CategoryType.TOATE)) {
                productTypesLocal.clear();
                productTypesLocal.add(CategoryType.TOATE);
            }
        }
        for (final CategoryType type : productTypesLocal) {
            String programClause = "";
            String ingredientClause = "";
            String productTypeExpression = "";
            if ((type == CategoryType.RETETA_SAU_SERVICIU) || (type == CategoryType.TOATE)) {
                programClause =
                    "select subcategories.id_category as id_sectie_, " +
                    " products.id as id_produs_, subcategories.id as id_categorie_, -1 as id_stock_, products.label as nume_," +
                    " categories.label as sectie_, subcategories.label as categorie_," +
                    " cpp.pret_ as pret_vz_, tva.cota as cotatva_," +
                    " produse_reteta.productie as productie_, products.uz_intern as uzintern_, '" +
                    CategoryType.RETETA_SAU_SERVICIU.name() + "' as type_, '-' as taguri_ from produse_Reteta " +
                    " inner join products on produse_reteta.id_product = products.id" +
                    " inner join default_price_for_products cpp on products.id = cpp.id_product " +
                    " inner join subcategories on products.id_subcategory = subcategories.id" +
                    " inner join categories on subcategories.id_category = categories.id" +
                    " inner join tva on subcategories.id_tva = tva.id" +
                    " where 1=1 and products.status = 1";
                // When an article is given, all list filters are ignored. Product branches match
                // its productId, and the raw-material branch matches its menuId, which this method
                // fills from id_stock_.
                if (article != null) {
                    programClause += " and products.id = " + article.productId;
                } else {
                    // A filter string shorter than three characters is treated as no filter.
                    if (categoryFilterStr.length() >= 3) {
                        programClause += " and subcategories.id in " + categoryFilterStr;
                    }
                    if (sectionFilterStr.length() >= 3) {
                        programClause += " and categories.id in " + sectionFilterStr;
                    }
                    if (taxFilterStr.length() >= 3) {
                        programClause += " and tva.id in " + taxFilterStr;
                    }
                }
            }
            if ((type == CategoryType.MARFA) || (type == CategoryType.TOATE)) {
                ingredientClause =
                    "select subcategories.id_category as id_sectie_, " +
                    " products.id as id_produs_, subcategories.id as id_categorie_, stocks.id as id_stock_, products.label as nume_," +
                    " categories.label as sectie_, subcategories.label as categorie_," +
                    " cpp.pret_ as pret_vz_, tva.cota as cotatva_," +
                    " -1 as productie_, products.uz_intern as uzintern_, '" +
                    CategoryType.MARFA.name() + "' as type_, " +
                    "string_agg(tags.label, ', ' order by tags.label) as taguri_" +
                    " from produse_finite " +
                    " inner join stocks on produse_finite.id_stock = stocks.id" +
                    " inner join products on produse_finite.id_product = products.id" +
                    " inner join default_price_for_products cpp on products.id = cpp.id_product" +
                    " inner join subcategories on products.id_subcategory = subcategories.id" +
                    " inner join categories on subcategories.id_category = categories.id" +
                    " inner join tva on subcategories.id_tva = tva.id" +
                    " left outer join stocks_tags on (stocks.id = stocks_tags.id_stock )" +
                    " left outer join tags on stocks_Tags.id_tag = tags.id" +
                    " where 1=1 and stocks.status = 1";
                if (article != null) {
                    ingredientClause += " and products.id = " + article.productId;
                } else {
                    if (categoryFilterStr.length() >= 3) {
                        ingredientClause += " and subcategories.id in " + categoryFilterStr;
                    }
                    if (sectionFilterStr.length() >= 3) {
                        ingredientClause += " and categories.id in " + sectionFilterStr;
                    }
                    if (taxFilterStr.length() >= 3) {
                        ingredientClause += " and tva.id in " + taxFilterStr;
                    }
                    if (tagFilterStr.length() >= 3) {
                        ingredientClause += " and stocks_tags.id_tag in " + tagFilterStr;
                    }
                }
                // The group by is needed because string_agg collapses the tag rows of each stock
                // into one taguri_ value.
                ingredientClause += 
                    " group by subcategories.id_category ,  products.id , " +
                    "subcategories.id, stocks.id , products.label , categories.label , " +
                    "subcategories.label , cpp.pret_ , tva.cota , products.uz_intern ";
            }
            if ((type == CategoryType.MATERIE_PRIMA) || (type == CategoryType.TOATE)) {
                // Raw materials have no product, so their ids, price and VAT read as -1 and their
                // section and category as N/A.
                productTypeExpression =
                    "select -1 as id_sectie_, " +
                    " -1 id_produs_, -1 as id_categorie_, stocks.id as id_stock_, stocks.label as nume_," +
                    " 'N/A' as sectie_, 'N/A' as categorie_," +
                    " -1 || '' as pret_vz_, -1 as cotatva_, -1 as productie_," +
                    " 0 as uzintern_, '" +
                    CategoryType.MATERIE_PRIMA.name() + "' as type_, " +
                    "string_agg(tags.label, ', ' order by tags.label) as taguri_" +
                    " from stocks " +
                    " left outer join stocks_tags on stocks.id = stocks_tags.id_stock" +
                    " left outer join tags on stocks_Tags.id_tag = tags.id" +
                    " where 1=1 and stocks.status = 1 and stocks.id not in " +
                    "(select id_stock from produse_finite) ";
                if (article != null) {
                    productTypeExpression += " and stocks.id = " + article.menuId;
                } else {
                    if (tagFilterStr.length() >= 3) {
                        productTypeExpression += " and stocks_tags.id_tag in " + tagFilterStr;
                    }                    
                }
                productTypeExpression += " group by stocks.id , stocks.label ";
            }
            // first becomes false after the first clause is added across all loop passes, so UNION
            // is placed before every clause except the very first. Example: types [MARFA,
            // MATERIE_PRIMA] give "goods UNION raw materials".
            String subQuery = "";
            if (programClause.length() > 0) {
                subQuery += (!first ? " UNION " : "") + programClause;
                first = first ? false : first;
            }
            if (ingredientClause.length() > 0) {
                subQuery += (!first ? " UNION " : "") + ingredientClause;
                first = first ? false : first;
            }
            if (productTypeExpression.length() > 0) {
                subQuery += (!first ? " UNION " : "") + productTypeExpression;
                first = first ? false : first;
            }
            totalQuery += subQuery;
        }
        // This order by is appended after the last select and sorts the whole union.
        totalQuery += " order by sectie_, categorie_, nume_";
        final ResultSet set = 
            SqlUtils.query(totalQuery, connection);
        while (set.next()) {
            final ArticleRow row = new ArticleRow();
            // Field use: section id to categoryId, product id to productId, stock id to menuId,
            // section label to code, category label to unit, sale price wrapped in DoubleValues to
            // stock and VAT rate to price. The type is parsed back from the enum name written into
            // the select.
            row.categoryId = set.getInt("id_sectie_");
            row.productId = set.getInt("id_produs_");
            set.getInt("id_categorie_");
            row.menuId = set.getInt("id_stock_");
            row.name = set.getString("nume_");
            row.code = set.getString("sectie_");
            row.unit = set.getString("categorie_");
            row.stock = new DoubleValues(set.getDouble("pret_vz_"));
            row.price = set.getDouble("cotatva_");
            set.getInt("productie_");
            row.internalUse = set.getInt("uzintern_") > 0;
            row.type = CategoryType.valueOf(set.getString("type_"));
            result.add(row);
        }
        set.close();
        return result;
    }

    //rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception object is thrown
        // unchanged. The method never returns; callers write "throw sneakyThrow(e)" only so the
        // compiler sees the branch end.
        throw (T) thrown;
    }

}
