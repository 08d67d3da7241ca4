/*
 * Data access for the tva table. The constructor prepares six statements once on the given
 * connection and exposes them as public fields for callers to bind and run. fromResultSet maps one
 * row of any of the select statements to a Tva.
 */
package ro.ixsanix.utils.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import ro.ixsanix.utils.tva.Tva;

import unnamed.DbConnection;
import unnamed.StatementHolder;

public class TvaDao implements StatementHolder
{
   public PreparedStatement    insertStatement;
   public PreparedStatement    selectAllStatement;
   public PreparedStatement    deleteStatement;
   public PreparedStatement    updateStatement;
   public PreparedStatement    selectByIdStatement;
   public PreparedStatement    selectByCotaRangeStatement;

   private DbConnection        database;

   public TvaDao(DbConnection database) {
      this.database = database;
      buildPreparedStatements();
   }

   @Override
   public void buildPreparedStatements() 
   {
      // insert binds cota then casa_marcat. update binds the same two columns followed by the id
      // as its third parameter.
      insertStatement = database.prepareStatement("insert into tva ( cota, casa_marcat ) values ( ?, ? )");
      selectAllStatement = database.prepareStatement("select * from tva");
      deleteStatement = database.prepareStatement("delete from tva where id = ?");
      updateStatement = database.prepareStatement("update tva set cota = ?, casa_marcat = ? where id = ?");
      selectByIdStatement = database.prepareStatement("select * from tva where id = ?");
      // Both bounds are inclusive: a range from 9 to 19 matches rows whose cota is exactly 9 or
      // exactly 19.
      selectByCotaRangeStatement = database.prepareStatement("select * from tva where cota >= ? and cota <= ?");

   }

   public static Tva fromResultSet(ResultSet rs) throws SQLException
   {
      // Reads the columns by name, which matches the "select *" statements above.
      return new Tva(rs.getInt("id"), rs.getDouble("cota"), rs.getString("casa_marcat"));

   }

}
