/*
 * ORMLite comparison for a null test: appendOperation writes IS NULL and appendValue writes
 * nothing, so the clause is the column name followed by IS NULL, with no bound argument and a null
 * value passed to the base class.
 */
package unnamed;

import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.stmt.ArgumentHolder;
import com.j256.ormlite.stmt.query.BaseComparison;

import java.sql.SQLException;
import java.util.List;

public final class IsNullComparison extends BaseComparison {
   public IsNullComparison(String columnName, FieldType fieldType) throws SQLException {
      super(columnName, fieldType, null, true);
   }

   @Override
   public final void appendOperation(StringBuilder sb) {
      sb.append("IS NULL ");
   }

   @Override
   public final void appendValue(DatabaseType databaseType, StringBuilder sb, List<ArgumentHolder> argList) {
   }
}
