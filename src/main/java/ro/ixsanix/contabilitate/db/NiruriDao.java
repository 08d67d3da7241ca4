/*
 * Reads and writes NIR records in niruri, along with their value and VAT differences in
 * niruri_diferente. The constructor stores the DbConnection and prepares all statements once;
 * several are public fields for other code to bind. The methods rebind those shared statements,
 * close their result sets, and map rows with mapNir.
 */
package ro.ixsanix.contabilitate.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import ro.ixsanix.contabilitate.Nir;

import unnamed.DbConnection;
import unnamed.StatementHolder;

public class NiruriDao implements StatementHolder {
   public PreparedStatement                insertStatement;
   public PreparedStatement                deleteStatement;
   public PreparedStatement                updateStatement;
   private PreparedStatement                invoiceIdStatement; 
   public PreparedStatement        selectByIdStatement;
   public PreparedStatement  maxNumberStatement;
   private PreparedStatement selectByInvoiceStatement;
   private PreparedStatement insertDifferenceStatement;
   private PreparedStatement deleteDifferenceStatement;
   public PreparedStatement findByNumberStatement;
   public PreparedStatement selectByNumberStatement;
   public PreparedStatement commandTypeStmt;

   private DbConnection                    statementFactory;

   public NiruriDao(DbConnection connection) {
      statementFactory = connection;
      buildPreparedStatements();
   }

   @Override
   public void buildPreparedStatements() {
      // nr_nir is converted to a number through an eight-digit mask, with NULL counted as 0.
      // Parameters are the number, then the company twice, where -1 means any company.
      findByNumberStatement = statementFactory.prepare(
            "select niruri.* from niruri inner join facturi on niruri.id_factura = facturi.id where " +
            "to_number(coalesce(nr_nir,'0'), '99999999') = ? " +
            "and (id_societatea_noastra = ? or ? = -1)");
      insertDifferenceStatement = statementFactory.prepare(
            "insert into niruri_diferente ( id_nir, diff_valoare, diff_tva ) values ( ?, ?, ?) ");
      statementFactory.prepare(
            "select * from niruri_diferente where id_nir = ?");
      deleteDifferenceStatement = statementFactory.prepare(
            "delete from niruri_diferente where id_nir = ?");
      
      // New NIRs always start with status 1, which the listing query selects.
      insertStatement = statementFactory.prepare("insert into niruri ( id_factura, nr_nir, status ) values ( ?, ?, 1)");
      statementFactory.prepare(
            "select * from niruri where status = 1");
      selectByIdStatement = statementFactory.prepare(
            "select * from niruri where id = ?");
      selectByNumberStatement = statementFactory.prepare(
            "select * from niruri where nr_nir = ?");
      invoiceIdStatement = statementFactory.prepare(
            "select id_factura from niruri where id = ?");
      deleteStatement = statementFactory.prepare("delete from niruri where id = ?");
      // Binding -1 to both parameters returns comanda_type for every documente row instead of one
      // invoice's.
      commandTypeStmt = statementFactory.prepare("select comanda_type from documente where (id_factura = ? or ? = -1)");
      // Parameter order: three totals, status, number, and then the NIR id.
      updateStatement = statementFactory.prepare("update niruri set total_nou = ?, totaltva_nou = ?, totalgeneral_nou = ?, status = ?, nr_nir = ? where id = ?");
      // Despite its name, it returns every NIR number as an integer, newest invoice dateadd first,
      // not a single maximum. With -1 bound twice, all companies are included.
      maxNumberStatement = statementFactory.prepare(
            "select to_number(coalesce(nr_nir,'0'), '99999999') as nr_nir_integer from niruri " +
            "inner join facturi on niruri.id_factura = facturi.id where facturi.id_societatea_noastra = ? or ? = -1 order by dateadd desc");
      selectByInvoiceStatement = statementFactory.prepare(
            "select * from niruri where id_factura = ?");
      statementFactory.prepare(
            "delete from niruri");
   }
   
   /**
    * Deletes first and then inserts, so each call replaces the NIR's earlier difference rows with
    * one row holding these values.
    */
   public final void saveDifferences(int idNir, double diffValoare, double diffTva) throws SQLException {
      deleteDifferenceStatement.setInt(1, idNir);
      deleteDifferenceStatement.execute();
      insertDifferenceStatement.setInt(1, idNir);
      insertDifferenceStatement.setDouble(2, diffValoare);
      insertDifferenceStatement.setDouble(3, diffTva);
      insertDifferenceStatement.execute();
   }

   /**
    * Returns the first NIR of the invoice, or null if it has none.
    */
   public final Nir findByInvoiceId(int invoiceId) throws SQLException {
      selectByInvoiceStatement.setInt(1, invoiceId);
      ResultSet res = selectByInvoiceStatement.executeQuery();
      Nir nir = null;
      if (res.next()) {
         nir = mapNir(res);
      } 
      res.close();
      return nir;
   }

   /**
    * Expects a row carrying the niruri columns, as produced by "select * from niruri"; nr_nir is
    * read as an int.
    */
   public static Nir mapNir(ResultSet res) throws SQLException {
      return new Nir(res.getInt("id"), res.getInt("id_factura"), res.getInt("nr_nir"), res
            .getDouble("total_nou"), res.getDouble("totaltva_nou"), res.getDouble("totalgeneral_nou"), res.getInt("status"));
   }
   
   /**
    * Returns -1 when no NIR has the given id.
    */
   public final int findInvoiceIdOfNir(int nirId) throws SQLException {
      invoiceIdStatement.setInt(1, nirId);
      ResultSet res = invoiceIdStatement.executeQuery();
      int invoiceId = -1;
      if ( res.next() ) {
         invoiceId = res.getInt(1);
      }
      res.close();
      return invoiceId;
   }
}
