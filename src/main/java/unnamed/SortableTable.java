/*
 * A single-selection JTable that is its own SortOrder: HeaderClickListener writes the
 * package-visible sort column and direction, and SortHeaderRenderer reads them to draw the arrow.
 * setData swaps the rows and clears the sort state.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;

public final class SortableTable
    extends JTable implements SortOrder {

  /**
   * -1 means no column is sorted, so isSortedColumn matches none.
   */
  int _sortedColumn = -1;
  boolean _ascending = true;

  ReportTableModel2 tableModel;
  ColumnComparatorProvider sortProvider;

  public SortableTable(ReportTableModel2 tableModel,
                       ColumnComparatorProvider provider) {
    super(tableModel);
    this.tableModel = tableModel;
    this.sortProvider = provider;

    SortableTable t = this;
    t.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    JTableHeader h = t.getTableHeader();
    SortHeaderRenderer c = new SortHeaderRenderer(t);
    h.setDefaultRenderer(c);
    // A fixed column order keeps header indexes equal to model indexes for the click listener.
    h.setReorderingAllowed(false);
    HeaderClickListener l = new HeaderClickListener(t);
    h.addMouseListener(l);
  }

  @Override
  public final boolean isSortedColumn(int column) {
    if (_sortedColumn == column)
      return true;
    else
      return false;
  }

  @Override
  public final boolean isAscending() {
    return _ascending;
  }

  public final void setData(Vector data) {
    this.tableModel.setRows(data);
    SortableTable t = this;
    // New rows arrive unsorted, so the state is reset and the header repaints to drop the arrow.
    t._sortedColumn = -1;
    t._ascending = true;
    t.getTableHeader().repaint();
  }
}
