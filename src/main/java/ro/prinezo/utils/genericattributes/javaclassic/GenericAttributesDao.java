/*
 * Loads attribute definitions and searches stored attribute values whose criteria are kept as JSON
 * in one value table per referred table. buildPreparedStatements has to run before
 * loadDefinitions, because it creates the definitions statement. searchByCriteriaUntil prepares
 * its query the first time a table is seen and keeps it in statementCache under a key built from
 * the table name. The method is synchronized, so only one thread at a time sets parameters on a
 * shared cached statement. Gson turns the criteria map into the JSON sent to the query and parses
 * each row's stored criteria back into a map.
 */
package ro.prinezo.utils.genericattributes.javaclassic;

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
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import unnamed.DbConnection;
import unnamed.CompositeKey;
import unnamed.NamedAttributes;
import unnamed.StatementHolder;
import unnamed.StringMapTypeToken5;

public class GenericAttributesDao  implements StatementHolder {



    public DbConnection database;
    /**
     * Keyed "searchByCriteriaUntil_" plus the table name, so each value table gets exactly one
     * statement, reused across calls.
     */
    public Map<String, PreparedStatement> statementCache = new Hashtable<String, java.sql.PreparedStatement>();

    public Gson gson;

    public GenericAttributesDao(DbConnection database) {
        this.database = database;

        // Exception and Parameter values get their own serializers, and dates use an
        // underscore-separated pattern running from year to milliseconds.
        gson = new GsonBuilder()
                .registerTypeAdapter(Exception.class, new ExceptionSerializer())
                .registerTypeAdapter(Parameter.class, new ParameterSerializer())
                .setDateFormat("yyyy_MM_dd_HH_mm_ss_SSS")
                .create();

    }

    @Override
    public void buildPreparedStatements() {
        // Until this runs, definitionsQuery is null and loadDefinitions fails with a
        // NullPointerException.
        definitionsQuery = database.prepareStatement("select * from generic_attributes_definition");
    }
    private PreparedStatement definitionsQuery;


    /**
     * Maps each definition's name to CompositeKey(id, name) in query row order. If a name appears
     * twice, the later row's key replaces the value but keeps the first row's position.
     */
    public final Map<String, CompositeKey> loadDefinitions() throws SQLException {
        Map<String, CompositeKey> r = Collections.synchronizedMap(new LinkedHashMap<String, CompositeKey>());
        ResultSet rs = definitionsQuery.executeQuery();
        while(rs.next()) {
            String attributeName = rs.getString("name");
            String idAttribute = rs.getString("id");
            r.put(attributeName, new CompositeKey(idAttribute, attributeName));
        }
        rs.close();
        return r;
    }


    /**
     * Returns the newest value at or before until for each combination of referred_id,
     * id_attribute and criteria. Passing the string "null" as refferedId drops the referred_id
     * filter. A null criteria map also drops the criteria filter, because Gson writes it as
     * "null". Any other map matches rows whose stored criteria contain it.
     */
    public final synchronized Vector<NamedAttributes> searchByCriteriaUntil(
            CompositeKey attribute,
            Map<String, String> criteria,
            String refferedId,
            String refferedTable,
            Timestamp until
    ) {
        Vector<NamedAttributes> r = new Vector<NamedAttributes>();
        try {
            String json = gson.toJson(criteria);
            String statementKey = "searchByCriteriaUntil_" + refferedTable;
            PreparedStatement ps = statementCache.get(statementKey);
            if(ps == null) {
                // keeps only the newest value per referred_id / attribute / criteria up to the given date
                String sql = "select * from ( select * , rank() over (partition by referred_id, id_attribute, criteria order by dateadded desc) as pos  from generic_attributes_values_" + refferedTable+
                        " where (referred_id = ? OR  'null'= ? ) and (id_attribute = ? ) and (criteria @> ?::jsonb OR 'null'= ? ) and dateadded <= ? order by dateadded desc ) as ss where pos <= ? ";

                ps = database.prepareStatement(sql);


                    statementCache.put(statementKey, ps);
            }

            // Each filter value appears twice in the SQL, once for the comparison and once for the
            // 'null' switch, so it is bound twice.
            ps.setString(1, refferedId);
            ps.setString(2, refferedId);
            ps.setString(3, attribute.first);
            ps.setString(4, json);
            ps.setString(5, json);
            ps.setTimestamp(6, until);
            // Keeps only rank 1. rank() gives equal dateadded values the same rank, so two rows
            // tied on the newest date are both returned.
            ps.setInt(7, 1);

            ResultSet rs = ps.executeQuery();
            while(rs.next()) {
                Type typeOfHashMap = new StringMapTypeToken5().getType();
                // The column is parsed into a String-to-String map, using the type from
                // StringMapTypeToken5.
                Map<String,String> crit = gson.fromJson(rs.getString("criteria"),typeOfHashMap);
                rs.getString("id");
                String value = rs.getString("value");
                rs.getString("referred_id");
                rs.getString("id_attribute");
                r.add(new NamedAttributes(value, crit));
            }
            rs.close();
        } catch (Throwable e) {
            // SQLException and anything else thrown here leave the method unchecked and unwrapped.
            // The throw keyword only tells the compiler that control stops here.
            throw sneakyThrow(e);
        }
        return r;
    }

    // rethrows any exception, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
