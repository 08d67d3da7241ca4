/*
 * Sorts a SortableTable when its header is clicked: a click on the sorted column flips the
 * direction, and a click on another column selects that column ascending. Rows are sorted in place
 * with the column's comparator and reversed for descending, then the table and header are
 * refreshed.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.table.TableColumnModel;

final class HeaderClickListener extends MouseAdapter {
  private SortableTable table;

  HeaderClickListener(SortableTable table) {
    this.table = table;
  }

  @Override
  public final void mouseClicked(MouseEvent e) {
    TableColumnModel colModel = this.table.getTableHeader().getColumnModel();
    int columnModelIndex = colModel.getColumnIndexAtX(e.getX());
    // The view index is used as the model index; SortableTable disables column reordering, so the
    // two match.
    int modelIndex = columnModelIndex;

    if (e.getClickCount() == 1 && columnModelIndex != -1) {
      SortableTable t = table;
      if (columnModelIndex == t._sortedColumn) {
        t._ascending = !t._ascending;
      }
      else {
        t._sortedColumn = columnModelIndex;
        t._ascending = true;
      }
      Vector data = t.tableModel.data;
      ColumnComparatorProvider prov = t.sortProvider;
      Comparator comparator = null;
      // Without a comparator the column state still changes, but the rows stay as they are.
      if ( (comparator = prov.getComparator(modelIndex)) != null) {
        Collections.sort(data, comparator);
        if (!t._ascending) {
          Collections.reverse(data);
        }
        t.tableModel.fireTableDataChanged();

      }
      table.getTableHeader().repaint();
    }
  }
}
