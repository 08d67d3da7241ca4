/*
 * Reads and writes recipe data for restaurant products: the produse_reteta rows that mark a
 * product as having a recipe, and the recipes rows that list its ingredients under a parent id.
 * The constructor prepares the statements on the given connection, so each method only binds
 * parameters and executes. Because the statement objects are kept and reused, each method sets all
 * of its parameters before running. addRecipeProduct returns the new produse_reteta id, which then
 * serves as the parent id for addRecipeIngredient and getRecipeIngredients, and the recipes id
 * carried by each returned item feeds removeRecipe.
 */
package ro.ixsanix.restaurant.store.cl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import unnamed.AppLogger;
import unnamed.CartItem;
import unnamed.DbConnection;
import unnamed.StatementHolder;

public class RestProductsImpl implements StatementHolder {
    /**
     * Connection that creates every prepared statement; it is set by the constructor and is read
     * only inside buildPreparedStatements.
     */
    private DbConnection database;

    private PreparedStatement recipeInsert;
    private PreparedStatement productsByStock;
    private PreparedStatement recipesByParent;
    private PreparedStatement recipeDelete;
    private PreparedStatement recipeProductInsert;
    public PreparedStatement recipeDetails;
    public PreparedStatement recipeProductList;
    public PreparedStatement recipeIdByProduct;
    public PreparedStatement productIdByRecipe;
    public PreparedStatement productionByProduct;
    public PreparedStatement articleTypeByProduct;
    public PreparedStatement updateProduction;
    public PreparedStatement preparationByRecipe;
    public PreparedStatement updatePreparation;
    public PreparedStatement stockByProduct;
    public PreparedStatement recipeProductDelete;
    public PreparedStatement articleTypeStatement;

    /**
     * Statements are built here, so an instance can be used as soon as it is constructed.
     */
    public RestProductsImpl(DbConnection database) {
        this.database = database;
        buildPreparedStatements();
    }

    @Override
    public void buildPreparedStatements() {
        recipeProductDelete = database.prepare("delete from produse_reteta where id = ?");

        database.prepare("delete from productie");
        database.prepare("delete from recipes");
        database.prepare("select id_product from produse_reteta");
        database.prepare("delete from produse_reteta");
        database.prepare("delete from products where id = ?");
        database.prepare("update tip_cont_client set produs_fictiv = ? where produs_fictiv =? ");
        // returns the generated key of the inserted row
        recipeProductInsert = database.prepareWithGeneratedKeys(
            "insert into produse_reteta( id_product, status, mod_preparare, productie) values (?, 1, ?, ? )");
        recipeInsert = database.prepare(
            "insert into recipes ( id_parent, id_stock, id_product, quantity ) values ( ?, ?, ?, ? ) ");
        recipeDelete = database.prepare("delete from recipes where id = ?");
        recipesByParent = database.prepare("select * from recipes where id_parent = ?");
        // Finds active products (status 1) whose recipe uses the given stock as an ingredient:
        // products link to produse_reteta by id_product, and recipes link to that produse_reteta
        // row through id_parent. A product appears once per matching ingredient row, so the same
        // label can repeat.
        productsByStock =
            database.prepare("select products.label as produs from products " + "inner join produse_reteta "
                + "on products.id = produse_reteta.id_product " + "inner join recipes "
                + "on recipes.id_parent = produse_reteta.id " + "where recipes.id_stock = ? " + "and products.status = 1");
        // The unit label comes from messages in the requested language and falls back to 'Buc'
        // when the join finds no message. Rows with no message at all pass through the id_lang IS
        // NULL test, while rows whose messages exist only in other languages are dropped. The
        // stock join also accepts an ingredient product's finished-goods stock through
        // produse_finite.
        recipeDetails = database.prepare(
                "select stocks.label as stock_label, products.label as produs_label, "
                        + "coalesce(messages.label, 'Buc') as um_label, "
                        + "recipes.id_product as id_product, "
                        + "recipes.id_stock as id_stock, "
                        + "recipes.id_parent as id_parent, "
                        + "recipes.quantity as quantity, "
                        + "recipes.id as id "
                        + "from recipes  "
                        + "left outer join products on recipes.id_product = products.id "
                        + "left outer join produse_finite on products.id = produse_finite.id_product "
                        + "left outer join produse_reteta on products.id = produse_reteta.id_product "
                        + "left outer join stocks on (recipes.id_stock = stocks.id OR produse_finite.id_stock = stocks.id) "
                        + "left outer join units on stocks.id_unit = units.id "
                        + "left outer join keys on units.id_key = keys.id "
                        + "left outer join messages on keys.id = messages.id_key "
                        + "where recipes.id_parent = ? "
                        + "and (messages.id_lang = ? OR messages.id_lang IS NULL)");
        // Each filter is a pair of parameters that must get the same value, and -1 for a pair
        // switches it off. For example category 4, subcategory -1 and product -1 return all active
        // recipe products of category 4, ordered by subcategory and then label. Products without a
        // current price show '0'.
        recipeProductList = database.prepare(
                "select products.label as produs, "
                        + "subcategories.label as subcategory, "
                        + "produse_reteta.id as id_reteta, "
                        + "products.id as id_produs, "
                        + "products.cod as cod, "
                        + "products.cod_bare as cod_bare, "
                        + "products.uz_intern as uz_intern, "
                        + "coalesce(cpp.pret_, '0') as pret_curent_ "
                        + "from produse_reteta "
                        + "inner join products on produse_reteta.id_product = products.id "
                        + "inner join subcategories on products.id_subcategory = subcategories.id "
                        + "inner join categories on subcategories.id_category = categories.id "
                        + "left outer join current_price_for_products cpp on products.id = cpp.id_product "
                        + "where ( categories.id = ? or ? = -1 ) "
                        + "and ( subcategories.id = ? or ? = -1 ) "
                        + "and ( products.id = ? or ? = -1 ) "
                        + "and products.status = 1 "
                        + "order by subcategory, products.label");
        recipeIdByProduct = database.prepare(
                "select produse_reteta.id "
                        + "from products "
                        + "inner join produse_reteta on products.id = produse_reteta.id_product "
                        + "where products.id = ?");
        productIdByRecipe = database.prepare("select id_product from produse_reteta where id = ?");
        productionByProduct = database.prepare(
                "select produse_reteta.productie from products "
                        + "inner join produse_reteta on products.id = produse_reteta.id_product where products.id = ?");
        // This looks up by id_product, while articleTypeStatement writes by the produse_reteta id, so
        // callers must pass the matching kind of id.
        articleTypeByProduct = database.prepare("select produse_reteta.id_tip_articol from produse_reteta where id_product = ?");
        articleTypeStatement = database.prepare(
                "update produse_reteta set id_tip_articol = ?, last_updated = CURRENT_TIMESTAMP where id = ?");
        updateProduction = database.prepare(
                "update produse_reteta set productie = ? where id = ?");

        preparationByRecipe = database.prepare(
                "select mod_preparare from produse_reteta where id = ?");
        updatePreparation = database.prepare(
                "update produse_reteta set mod_preparare = ? where id = ?");

        stockByProduct = database.prepare("select id_stock from produse_finite where id_product = ?");
    }

    /**
     * Binds the stock id and collects the produs column of every returned row in query order; an
     * empty Vector means no active product uses that stock.
     */
    public final Vector getProductLabelsByStock(int id) throws SQLException {
        Vector result = new Vector();
        productsByStock.setInt(1, id);
        ResultSet rs = productsByStock.executeQuery();
        while (rs.next()) {
            result.add(rs.getString("produs"));
        }
        rs.close();
        return result;
    }

    /**
     * Inserts a produse_reteta row for product id with status 1, the preparation text, and
     * productie set to 1 or 0, then reads the generated key. Returns that new id, or -1 when the
     * driver gives back no key row; the id is the parentId that addRecipeIngredient expects.
     */
    public final int addRecipeProduct(int id, String modPreparare, boolean iesireProductie) throws SQLException {
        recipeProductInsert.setInt(1, id);
        recipeProductInsert.setString(2, modPreparare);
        recipeProductInsert.setInt(3, iesireProductie ? 1 : 0);
        recipeProductInsert.execute();
        int result = -1;
        ResultSet rs = recipeProductInsert.getGeneratedKeys();
        if (rs.next()) {
            result = rs.getInt(1);
        }
        rs.close();
        return result;
    }

    /**
     * Adds one ingredient row under parentId. getRecipeIngredients reads a positive stockId first
     * and otherwise productId, so at least one of them must be positive for the row to be returned
     * later.
     */
    public final void addRecipeIngredient(int parentId, int stockId, int productId, double quantity) throws SQLException {
        recipeInsert.setInt(1, parentId);
        recipeInsert.setInt(2, stockId);
        recipeInsert.setInt(3, productId);
        recipeInsert.setDouble(4, quantity);
        recipeInsert.execute();
    }

    /**
     * Builds one CartItem per recipes row of the given parent, with itemId set to the recipes id
     * so that it can be passed to removeRecipe.
     */
    public final Vector getRecipeIngredients(int id) throws SQLException {
        Vector result = new Vector();
        recipesByParent.setInt(1, id);
        ResultSet rs = recipesByParent.executeQuery();
        while (rs.next()) {
            int stockId = rs.getInt("id_stock");
            int productId = rs.getInt("id_product");
            int recipeId = rs.getInt("id");
            int idParent = rs.getInt("id_parent");
            CartItem item = new CartItem();
            // A stock id takes precedence: with id_stock 7 and id_product 12, only stockLevel is
            // set, to 7. getInt returns 0 for SQL NULL, so a null column counts as absent here.
            if (stockId > 0) {
                item.stockLevel = stockId;
            } else if (productId > 0) {
                item.productId = productId;
            } else {
                //just skip
                AppLogger.logWarning(this, "PROBLEME1 : id : " + recipeId + " stockId : " + stockId + " productId : " + productId + " idParent : " + idParent);
                // Rows with neither a positive stock id nor a positive product id are logged and
                // left out, so the result can hold fewer items than the query returned.
                continue;
            }
            item.quantity = rs.getDouble("quantity");
            item.itemId = recipeId;
            result.add(item);
        }
        rs.close();
        return result;
    }

    /**
     * Deletes one ingredient row by its recipes id, the itemId of an item from
     * getRecipeIngredients; an id that matches no row deletes nothing.
     */
    public final void removeRecipe(int recipeId) throws SQLException {
        recipeDelete.setInt(1, recipeId);
        recipeDelete.execute();
    }
}
