/*
 * Read-only model whose rows are either String rows or ProductLine objects. The whole row object
 * is returned for every column, so the column index is ignored.
 */
package unnamed;

import java.util.Vector;

public final class ProductieTableModel implements RowTableModel {
@Override
public final Object getValueAt(int rowId, int columnId, Vector objs) {
  Object ds = objs.elementAt(rowId);
  if (ds instanceof String) {
    return ds;
  }
  return (ProductLine) ds;
}
@Override
public final boolean isCellEditable(int row, int column) {
         return false;
}

@Override
public final void setValueAt(Object obj, int row, int column, Vector objs) {
//do nothing
}

}
