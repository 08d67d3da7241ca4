/*
 * Serves report rows to a Swing table: column names and classes are fixed at construction, the
 * rows sit in the data Vector, and cell reads and writes go to a RowTableModel that receives that
 * Vector with each call. setRows adopts a new Vector, while reset refills the current one. Each
 * change fires the matching table event, so the view repaints.
 */
package unnamed;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of the reports: fixed column names and classes, the rows in a Vector, and the cell
 * access delegated to a RowTableModel that gets the rows with each call.
 */
public class ReportTableModel2 extends AbstractTableModel {
  public String[] columnNames;
  public Class[] columnClasses;
  public RowTableModel rowModel;
  /**
   * Starts empty, so a model that has never been given rows shows an empty table.
   */
  public Vector data = new Vector();

  public ReportTableModel2(String[] columnNames, Class[] columnClasses, RowTableModel rowModel) {
    this.columnNames = columnNames;
    this.columnClasses = columnClasses;
    this.rowModel = rowModel;
  }

  /**
   * Replaces the rows (a null Vector shows an empty table) and repaints.
   */
  public void setRows(Vector data) {
    // The caller's Vector itself is kept, not copied, so later changes to it reach the table
    // without any event until the next fire.
    this.data = data == null ? new Vector() : data;
    fireTableDataChanged();
  }

  /**
   * Replaces the rows inside the Vector the model holds (a screen sharing that Vector keeps
   * filling it) and repaints.
   */
  public void reset(Vector rows) {
    // rows must not be this same Vector, because clearing it first would leave the table empty; a
    // null rows throws NullPointerException after the rows were already cleared.
    data.clear();
    data.addAll(rows);
    fireTableDataChanged();
  }

  public Vector getData() {
    return data;
  }

  public Object getRow(int row) {
    // A row outside 0 to size - 1 throws ArrayIndexOutOfBoundsException.
    return data.elementAt(row);
  }

  /**
   * Replaces one row in place and repaints it.
   */
  public void setRow(int row, Object value) {
    data.setElementAt(value, row);
    fireTableRowsUpdated(row, row);
  }

  @Override
  public int getRowCount() {
    return data == null ? 0 : data.size();
  }

  @Override
  public int getColumnCount() {
    return columnNames.length;
  }

  @Override
  public String getColumnName(int column) {
    return columnNames[column];
  }

  @Override
  public Class getColumnClass(int column) {
    // For example, with three names and two classes, column 2 reports Object; a missing array or a
    // null entry does the same.
    if (columnClasses == null || column >= columnClasses.length || columnClasses[column] == null) {
      return Object.class;
    }
    return columnClasses[column];
  }

  @Override
  public Object getValueAt(int row, int column) {
    // The rows are passed on every call, so the RowTableModel keeps no row list of its own and
    // always reads the current one.
    return rowModel.getValueAt(row, column, data);
  }

  @Override
  public boolean isCellEditable(int row, int column) {
    return rowModel.isCellEditable(row, column);
  }

  @Override
  public void setValueAt(Object value, int row, int column) {
    rowModel.setValueAt(value, row, column, data);
    // The cell event fires after the RowTableModel call, even when that call left the value
    // unchanged.
    fireTableCellUpdated(row, column);
  }
}
