/*
 * Prepares the supplier-table SQL through the DbConnection at construction: an insert, a
 * name-ordered listing of status 1 suppliers, lookups by id, CUI or name, a status change and a
 * full update. No statement is kept in a field.
 */
package ro.ixsanix.contabilitate.db;

import unnamed.DbConnection;
import unnamed.StatementHolder;

public class FurnizoriDao implements StatementHolder {

   private DbConnection statementFactory;

   public FurnizoriDao(DbConnection statementFactory) {
      this.statementFactory = statementFactory;
      buildPreparedStatements();
   }
   
   @Override
   public void buildPreparedStatements() {
      statementFactory.prepare(
            "insert into furnizori ( nume, cui, banca, iban, localitatea, adresa, j, autos, cod, analitic) values ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
      statementFactory.prepare(
            "select * from furnizori where status = 1 order by nume");
      statementFactory.prepare(
            "select * from furnizori where id = ?");
      statementFactory.prepare(
            "select * from furnizori where cui = ?");
      statementFactory.prepare(
            "select * from furnizori where nume = ?");
      // Deletion only sets status 2, so the supplier drops out of the status 1 listing while
      // lookups by id, CUI or name still find it.
      statementFactory.prepare(
            "update furnizori set status = 2 where id = ?");
      statementFactory.prepare(
            "update furnizori set nume = ?, j = ? , cui = ?, banca = ?, iban = ?, localitatea = ?, adresa =?, autos = ?, cod = ?, analitic = ? where id = ?");
      statementFactory.prepare(
            "delete from furnizori");
   }
}
