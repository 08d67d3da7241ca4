/*
 * Read-only table model for serving orders, where each row is a CodeDescriptionPair. Column 0
 * shows its description and any other column gives null. setValueAt ignores edits.
 */
package unnamed;

import java.util.Vector;

public final class ServeOrderTableModel implements RowTableModel
{

  @Override
  public final Object getValueAt(int rowIndex, int columnIndex, Vector rows)
  {
    CodeDescriptionPair pair = (CodeDescriptionPair) rows.elementAt(rowIndex);
    switch (columnIndex)
    {
    case 0:
      return pair.description;
    default:
      return null;
    }
  }

  @Override
  public final boolean isCellEditable(int row, int column)
  {
    return false;
  }

  @Override
  public final void setValueAt(Object value, int rowIndex, int columnIndex, Vector rows)
  {
  }
  
}
