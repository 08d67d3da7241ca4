/*
 * Maps UsersRow objects to a table. Column 0 is the read-only user name, and each column x of 1 or
 * more is a radio-style checkbox that shows checked when the row's selectedUserId equals x.
 * Checking column x on one row clears x on every other row, so each column is held by at most one
 * row and each row holds at most one column.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.restaurant.pda2.UsersPdaPanel;

public final class UsersPdaTableModel implements RowTableModel
{
    private UsersPdaPanel parentPanel;

    public UsersPdaTableModel(UsersPdaPanel panel)
    {
        this.parentPanel = panel;
    }

    public final void setValueAt(Object value, int y, int x,
                                 Vector data)
    {
        UsersRow delement = (UsersRow) data.elementAt(y);

        if (x > 0)
        {
            boolean check = ((Boolean) value).booleanValue();
            // Clearing first means an uncheck leaves the row at 0, so it has no column selected.
            delement.selectedUserId = 0;

            if (check)
            {
                // Example: row 2 holds column 3 and column 3 is checked on row 0. Row 2 drops to
                // 0, and then row 0 takes 3.
                for (int i = 0; i < data.size(); ++i)
                {
                    UsersRow element = (UsersRow) data.
                                       elementAt(i);

                    if (element.selectedUserId == x)
                    {
                        element.selectedUserId = 0;
                    }
                }

                delement.selectedUserId = x;
            }

            UsersPdaPanel.getTableModel(parentPanel).fireTableDataChanged();
        }
    }

    public final boolean isCellEditable(int y, int x)
    {
        if (x > 0)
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
        UsersRow row = (UsersRow) data.elementAt(y);

        switch (x)
        {
            case 0:
                return row.userName;
            default:
                // A row shows checked only in the column equal to its selectedUserId, so a row at
                // 0 shows every checkbox empty.
                return (row.selectedUserId == x);
        }

    }

}
