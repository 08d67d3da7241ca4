/*
 * Prepares, at construction, the insert of accounting notes into note_contabile and a delete of
 * all notes that share one regdoc_id.
 */
package ro.ixsanix.contabilitate.db;

import java.sql.PreparedStatement;

import unnamed.DbConnection;
import unnamed.StatementHolder;

public class NcDao implements StatementHolder {
   public PreparedStatement      insertStatement;
   
   public DbConnection         statementFactory;

   public NcDao(DbConnection connection) {
      statementFactory = connection;
      buildPreparedStatements();
   }
   
   @Override
   public void buildPreparedStatements() {
      
      // Eight parameters in order: date, amount, credit account, debit account, comments, document
      // id, document item id, regdoc id.
      insertStatement = statementFactory.prepare(
            "insert into note_contabile (data, suma, cont_creditor, cont_debitor, comentarii, document_id, document_item_id, regdoc_id) " +
            "values ( ?, ? ,? ,?, ?, ?, ?, ?)");
      statementFactory.prepare(
            "delete from note_contabile where regdoc_id = ?");
   }
}
