/*
 * Prepares, at construction, the SQL for nir_entries rows that link a NIR to invoice entries with
 * their markup, sale prices and storage id. Only the insert, the delete by NIR and the storage
 * lookup are kept in public fields.
 */
package ro.ixsanix.contabilitate.db;

import java.sql.PreparedStatement;

import unnamed.DbConnection;
import unnamed.StatementHolder;

public class NirEntriesDao implements StatementHolder {
   public PreparedStatement            insertStatement;
   public PreparedStatement deleteByNirStatement;
   public PreparedStatement findMagazieStatement;
   
   private DbConnection statementFactory;
   
   public NirEntriesDao(DbConnection connection) {
      statementFactory = connection;
      buildPreparedStatements();
   }

   @Override
   public void buildPreparedStatements() {
      // Six parameters: NIR id, invoice entry id, markup, sale price, VAT-inclusive sale price,
      // storage id.
      insertStatement = statementFactory.prepare(
            "insert into nir_entries ( id_nir, id_factura_entry, adaos_nou, ppuv_nou, ppuvtva_nou, id_magazie) " +
            "values ( ?, ?, ?, ?, ?, ?)");
      statementFactory.prepare(
            "select * from nir_entries");
      statementFactory.prepare(
            "delete from nir_entries where id = ?");
      statementFactory.prepare(
            "select * from nir_entries where id_nir = ?");
      statementFactory.prepare(
            "delete from nir_entries");
      deleteByNirStatement = statementFactory.prepare(
            "delete from nir_entries where id_nir = ?");
      statementFactory.prepare(
            "select * from nir_entries where id_factura_entry = ?");
      statementFactory.prepare(
            "select * from nir_entries where id = ?");
      
      // Finds the storage of the NIR entry linked to the newest invoice entry (highest id) for one
      // ingredient. It yields no row if that entry has no NIR entry and several rows if it has
      // more than one.
      findMagazieStatement = statementFactory.prepare(
            "select id_magazie from nir_entries where id_factura_entry = " +
            "(select max(id) from factura_entries where id_ingredient = ?)");
   }
}
