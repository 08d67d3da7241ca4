/*
 * Builds ORMLite DELETE statements for a single table by supplying the statement prefix to
 * StatementBuilder, which assembles the rest of the SQL. No suffix is added.
 */
package unnamed;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.stmt.ArgumentHolder;
import com.j256.ormlite.stmt.StatementBuilder;
import com.j256.ormlite.table.TableInfo;

import java.util.List;

public final class DeleteStatementBuilder <T, ID> extends StatementBuilder<T, ID> {
 public DeleteStatementBuilder(DatabaseType dialect, TableInfo<T, ID> tableInfo, Dao<T, ID> dao) {
     super(dialect, tableInfo, dao, StatementBuilder.StatementType.DELETE);
 }

 @Override
 protected final void appendStatementStart(StringBuilder sb, List<ArgumentHolder> argList) {
     // The table name is escaped by the dialect, and the trailing space separates it from whatever
     // the base class appends next, such as a WHERE clause.
     sb.append("DELETE FROM ");
     databaseType.appendEscapedEntityName(sb, tableInfo.getTableName());
     sb.append(' ');
 }
 @Override
 protected final void appendStatementEnd(StringBuilder sb, List<ArgumentHolder> argList) {  }
 /**
  * Kept as an alias that does nothing but delegate to reset().
  */
 @Deprecated public final void clear() { reset(); }
 
 @Override
 public final void reset() {
     super.reset();
 }
}
