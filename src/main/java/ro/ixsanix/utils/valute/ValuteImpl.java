/*
 * Prepares every statement on the currencies table once, in the constructor, from the connection
 * it is given. It keeps them in public fields for callers to bind and execute. mapRow turns the
 * current row of a result set into a Currency.
 */
package ro.ixsanix.utils.valute;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import unnamed.Currency;
import unnamed.DbConnection;
import unnamed.StatementHolder;

/**
 * Statements on the currencies table (valute): name, whether it is the default currency and its
 * exchange rate.
 */
public class ValuteImpl implements StatementHolder {

    public DbConnection connection;

    public PreparedStatement selectAllStatement;
    public PreparedStatement selectByIdStatement;
    public PreparedStatement selectDefaultStatement;
    public PreparedStatement insertStatement;
    public PreparedStatement updateStatement;
    public PreparedStatement deleteStatement;

    public ValuteImpl(DbConnection connection) {
        this.connection = connection;
        buildPreparedStatements();
    }

    @Override
    public void buildPreparedStatements() {
        selectAllStatement = connection.prepare("select * from valute order by id");
        selectByIdStatement = connection.prepare("select * from valute where id = ?");
        // Several rows may have implicita = 1; ordering by id puts the lowest id first.
        selectDefaultStatement = connection.prepare("select * from valute where implicita = 1 order by id");
        // Parameter order is nume, implicita, curs, the same as the update statement, whose fourth
        // parameter is the id.
        insertStatement = connection.prepare("insert into valute ( nume, implicita, curs ) values ( ?, ?, ? )");
        updateStatement = connection.prepare("update valute set nume = ?, implicita = ?, curs = ? where id = ?");
        deleteStatement = connection.prepare("delete from valute where id = ?");
    }

    public static Currency mapRow(ResultSet rs) throws SQLException {
        // implicita is read as an int and only 1 counts as default, so 0, SQL NULL (which getInt
        // returns as 0) or any other value gives false.
        Currency currency = new Currency(rs.getString("nume"), rs.getInt("implicita") == 1, rs.getDouble("curs"));
        // The id is set after construction because the constructor takes none. The row must have
        // id, nume, implicita and curs columns, or the getter throws SQLException.
        currency.id = rs.getInt("id");
        return currency;
    }
}
