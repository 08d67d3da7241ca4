/*
 * Maps MesePdaRow objects to table cells. Column 0 is the read-only client name, and each column n
 * of 1 or more is the checkbox for PDA n, backed by selected[n - 1]. An edit stores the flag and
 * then fires a full data change on the panel's table model so the view redraws.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.restaurant.pda2.MesePdaPanel;

public final class MesePdaTableModel implements RowTableModel
{
    private MesePdaPanel panel;

    public MesePdaTableModel(MesePdaPanel panel)
    {
        this.panel = panel;
    }

    public final void setValueAt(Object value, int row, int column,
                                 Vector data)
    {
        MesePdaRow delement = (MesePdaRow) data.elementAt(row);

        if (column > 0)
        {
            // Unboxing throws NullPointerException for a null value and ClassCastException for a
            // value that is not a Boolean.
            boolean check = (Boolean) value;
            delement.selected[column - 1] = check;

            MesePdaPanel.getTableModel(this.panel).fireTableDataChanged();
        }
    }

    public final boolean isCellEditable(int row, int column)
    {
        if (column > 0)
        {
            return true;
        }
        else
        {
            return false;
        }

    }

    public final Object getValueAt(int y, int x, Vector data)
    {
        MesePdaRow row = (MesePdaRow) data.elementAt(y);

        switch (x)
        {
            case 0:
                return row.clientName;
            default:
                // Column x reads selected[x - 1], so column 1 shows PDA 1, and a column past the
                // array's end throws ArrayIndexOutOfBoundsException.
                return row.selected[x - 1];
        }

    }

}
