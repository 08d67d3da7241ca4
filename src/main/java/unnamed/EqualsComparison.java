/*
 * An ORMLite comparison that renders as "= value " in a where clause.
 */
package unnamed;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.stmt.query.BaseComparison;

import java.util.List;

public final class EqualsComparison extends BaseComparison
{
   public EqualsComparison(String columnName, FieldType fieldType, String value)
   {
      super(columnName, fieldType, value, true);
   }

   @Override
   public void appendOperation(StringBuilder sb)
   {
      sb.append("= ");
   }

   @Override
   protected void appendArgOrValue(m connectionSource, FieldType fieldType, StringBuilder sb, List<w> argList, Object value)
   {
      sb.append(value).append(' ');
   }
}
