/*
 * Reads price change records from price_modifications_view and turns each row into a
 * MovementRecord. The constructor only creates a Gson instance with a fixed date format, so
 * buildPreparedStatements must be called before findPriceModifications, whose statement it sets.
 * findPriceModifications takes its filters from a Hashtable, binds them to the period query and
 * maps every row through readPriceModification.
 */
package ro.ixsanix.restaurant.store.cl;

import com.google.code.gsonrmi.Parameter;
import com.google.code.gsonrmi.serializer.ExceptionSerializer;
import com.google.code.gsonrmi.serializer.ParameterSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.DbConnection;
import unnamed.LabelConstants;
import unnamed.MovementRecord;
import unnamed.StatementHolder;
import unnamed.StringMapTypeToken;

public class PricesDao implements StatementHolder
{
    public PreparedStatement selectPriceTagsStatement, insertPriceChangeStatement, selectPriceModificationStatement;
    private PreparedStatement selectPriceModificationsByPeriod;
    public PreparedStatement selectPriceModificationsByTagStatement;
    private DbConnection statementFactory;
    private Gson gson;




    public PricesDao(DbConnection statementFactory)
    {
        this.statementFactory = statementFactory;
        gson = new GsonBuilder().
                registerTypeAdapter(Exception.class, new ExceptionSerializer()).
                registerTypeAdapter(Parameter.class, new ParameterSerializer()).
                setDateFormat("yyyy_MM_dd_HH_mm_ss_SSS").create();
    }

    @Override
    public void buildPreparedStatements()
    {
        selectPriceTagsStatement = statementFactory.prepare("select * from price_tags");
        insertPriceChangeStatement = statementFactory.prepare("insert into modificari_pret_new (referred_price_change_uuid) values (?)");
        selectPriceModificationStatement = statementFactory.prepare("select * from price_modifications_view where id_price_modification_ = ?");
        statementFactory.prepare("select * from price_modifications_view where data_ = ?");
        // The range is half-open: a change dated exactly at the stop time is excluded; binding -1
        // to both product placeholders returns every product, sorted by product name and then
        // date.
        selectPriceModificationsByPeriod = statementFactory.prepare("select * from price_modifications_view " +
                "where (id_product = ? or ? = -1) " +
                "and data_ >= ? and data_ < ? " +
                "order by nume_produs_, data_");
        // criteria_->>'priceTag' extracts the tag from a JSON column as text; binding the string
        // 'null' to both tag placeholders drops the tag filter, and results run newest first,
        // strictly before the given time.
        selectPriceModificationsByTagStatement = statementFactory.prepare("select * from price_modifications_view " +
                "where id_product = ? " +
                "and data_ < ? and (criteria_->>'priceTag'= ? OR 'null'= ? ) " +
                "order by data_ desc");
    }

    /**
     * The id of the price change is stored in quantity and the product id in targetId; pret_ is
     * read as text and parsed, so a null or non-numeric price throws NumberFormatException.
     */
    public final MovementRecord readPriceModification(ResultSet rs) throws SQLException
    {
        MovementRecord m = new MovementRecord();
        m.quantity = rs.getInt("id_price_modification_");
        m.movementDate = rs.getTimestamp("data_");
        m.sourceId = rs.getInt("id_stock_");
        m.targetId = rs.getInt("id_product");
        m.unitPrice = Double.parseDouble(rs.getString("pret_"));
        m.code = rs.getString("nume_produs_");
        m.description = rs.getString("id_pricechange_uuid");
        Type t = new StringMapTypeToken().getType();

        String s = rs.getString("criteria_");
        gson.fromJson(s, t);
        m.reference = rs.getString("priceTag");
        return m;
    }

    /**
     * Expects an Integer under "Product" and Dates under LabelConstants.startLabel and stopLabel;
     * a missing product makes the setInt unboxing throw NullPointerException, and a missing date
     * does the same at getTime.
     */
    public final Vector<MovementRecord> findPriceModifications(Hashtable inSearchVector) throws SQLException
    {
        Integer productId = (Integer) inSearchVector.get("Product");
        Date startDate = (Date) inSearchVector.get(LabelConstants.startLabel);
        Date stopDate = (Date) inSearchVector.get(LabelConstants.stopLabel);
        selectPriceModificationsByPeriod.setInt(1, productId);
        selectPriceModificationsByPeriod.setInt(2, productId);
        selectPriceModificationsByPeriod.setTimestamp(3, new Timestamp(startDate.getTime()));
        selectPriceModificationsByPeriod.setTimestamp(4, new Timestamp(stopDate.getTime()));
        ResultSet rs = selectPriceModificationsByPeriod.executeQuery();
        Vector<MovementRecord> result = new Vector<MovementRecord>();
        while(rs.next())
            result.add(readPriceModification(rs));
        rs.close();
        return result;
    }

}
