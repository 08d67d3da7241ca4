/*
 * Implements TableInterface for the tables inside the MainPanel's current location, whose id is
 * locatieCurenta. Each callback looks tables up by name within that location through the panel's
 * OrderManager. A press selects the table on the parent, validate deletes a table that has no
 * order, validateWithRange creates a table, and validateWithType renames and updates one.
 */
package unnamed;

import java.awt.Frame;
import java.sql.SQLException;

import ro.ixsanix.restaurant.store.cl.TablesImpl;
import ro.prinezo.utils.noarch.Validators;

final class LocationCallbacks implements TableInterface
{
    final MainPanel mainPanel;

    LocationCallbacks(MainPanel mainPanel)
    {
        this.mainPanel = mainPanel;
    }

    @Override
    public final void onButtonPressed(String tableName)
    {
        RestaurantTable table;
        // The result of findTableByName goes straight to selectTable, with no check of its own.
        table = this.mainPanel.logic.findTableByName(this.mainPanel.locatieCurenta, tableName);
        this.mainPanel.parent.selectTable(table);
    }

    @Override
    public final boolean validate(String tableName)
    {
        RestaurantTable table;

        // Deletion is refused with false while the table still has an order. An unknown name
        // counts as already gone and returns true.
        if ((table = this.mainPanel.logic.findTableByName(this.mainPanel.locatieCurenta, tableName)) != null)
        {
            if (this.mainPanel.logic.getFirstOrderSafe(table) == null)
            {
                this.mainPanel.logic.deleteTable(table);
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return true;
        }
    }

    /**
     * type is accepted but not used; seats, virtual and details go to createTable in that order.
     */
    @Override
    public final boolean validateWithRange(String tableName, int type, int seats, boolean virtual, String details)
    {
        if (!Validators.correctString(tableName))
        {
            return false;
        }
        else if (!tableName.equalsIgnoreCase(DiskLogic.sanitizeForXml(tableName)))
        {
            return false;
        }
        else
        {
            // Names are unique per location, so a table is created only when no table in
            // locatieCurenta already has this name.
            if (this.mainPanel.logic.findTableByName(this.mainPanel.locatieCurenta, tableName) == null)
            {
                this.mainPanel.logic.createTable(tableName, seats, virtual, details, this.mainPanel.locatieCurenta);
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    @Override
    public final boolean validateWithType(String oldName, String newName, int seats, boolean virtual, String details)
    {
        if (!Validators.correctString(newName))
        {
            return false;
        }
        else if (!newName.equalsIgnoreCase(DiskLogic.sanitizeForXml(newName)))
        {
            return false;
        }
        else if (!newName.equals(oldName) && this.mainPanel.logic.findTableByName(this.mainPanel.locatieCurenta, newName) != null)
        {
            return false;
        }
        else
        {
            RestaurantTable table;

            if ((table = this.mainPanel.logic.findTableByName(this.mainPanel.locatieCurenta, oldName)) != null)
            {
                // The in-memory table takes the new name before the database update runs.
                table.name = newName;
                OrderManager logic = this.mainPanel.logic;
                int tableId = table.id.intValue();

                // store the new table data inside a transaction
                try
                {
                    TablesImpl impl = logic.getTablesDao();
                    // Parameters 1 to 5 are bound in this order: name, seats, virtual as 1 or 0,
                    // details, and finally the table id.
                    impl.tableDetailsUpdate.setString(1, newName);
                    impl.tableDetailsUpdate.setInt(2, seats);
                    impl.tableDetailsUpdate.setInt(3, virtual ? 1 : 0);
                    impl.tableDetailsUpdate.setString(4, details);
                    impl.tableDetailsUpdate.setInt(5, tableId);
                    impl.tableDetailsUpdate.execute();
                    logic.transactionManager.commit();
                }
                catch (SQLException e)
                {
                    AppLogger.logException(logic, e);
                    logic.transactionManager.rollbackQuietly();
                }
                finally
                {
                    logic.transactionManager.end();
                }

                // Returns true even when the update threw and was rolled back; the error goes only
                // to the log.
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    @Override
    public final Frame getFrame()
    {
        return SwingUtils.mainFrame;
    }
}
