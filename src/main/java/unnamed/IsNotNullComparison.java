/*
 * Query comparison whose operator text is IS NOT NULL and which appends no value, so no argument
 * is added to the list.
 */
package unnamed;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.stmt.query.BaseComparison;

import java.util.List;

public final class IsNotNullComparison extends BaseComparison {
  public IsNotNullComparison(String column, FieldType fieldType) {
    super(column, fieldType, null, true);
  }

  
  @Override
  public final void appendOperation(StringBuilder sb) {
    sb.append("IS NOT NULL ");
  }

  
  /**
   * Left empty because the operator takes no operand.
   */
  @Override
  public final void appendValue(DatabaseType databaseType, StringBuilder sb, List<ArgumentHolder> columnArgList) {}
}
