package unnamed;

import java.awt.Frame;
import java.sql.SQLException;

import ro.ixsanix.restaurant.store.cl.TablesImpl;
import ro.prinezo.utils.noarch.Validators;

/**
 * Table callbacks scoped to the main panel's current location; every lookup and create uses
 * mainPanel.locatieCurenta, so the same name may exist in other locations.
 */
final class LocationCallbacks implements TableInterface
{
    final MainPanel mainPanel;

    LocationCallbacks(MainPanel var1)
    {
        this.mainPanel = var1;
    }

    @Override
    public final void onButtonPressed(String var1)
    {
        // A name not found passes null straight to selectTable.
        RestaurantTable var2;
        var2 = this.mainPanel.logic.findTableByName(this.mainPanel.locatieCurenta, var1);
        this.mainPanel.parent.selectTable(var2);
    }

    /**
     * Returns true when the table is gone afterwards: deleted here, or never present. Returns
     * false only while the table still has an order.
     */
    @Override
    public final boolean validate(String var1)
    {
        RestaurantTable var2;

        if ((var2 = this.mainPanel.logic.findTableByName(this.mainPanel.locatieCurenta, var1)) != null)
        {
            if (this.mainPanel.logic.getFirstOrderSafe(var2) == null)
            {
                this.mainPanel.logic.deleteTable(var2);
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
     * var2 is accepted but not used; var3, var4 and var5 go to createTable in that order.
     */
    @Override
    public final boolean validateWithRange(String var1, int var2, int var3, boolean var4, String var5)
    {
        if (!Validators.correctString(var1))
        {
            return false;
        }
        else if (!var1.equalsIgnoreCase(DiskLogic.sanitizeForXml(var1)))
        {
            return false;
        }
        else
        {
            if (this.mainPanel.logic.findTableByName(this.mainPanel.locatieCurenta, var1) == null)
            {
                this.mainPanel.logic.createTable(var1, var3, var4, var5, this.mainPanel.locatieCurenta);
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    @Override
    public final boolean validateWithType(String var1, String var2, int var3, boolean var4, String var5)
    {
        if (!Validators.correctString(var2))
        {
            return false;
        }
        else if (!var2.equalsIgnoreCase(DiskLogic.sanitizeForXml(var2)))
        {
            return false;
        }
        else if (!var2.equals(var1) && this.mainPanel.logic.findTableByName(this.mainPanel.locatieCurenta, var2) != null)
        {
            return false;
        }
        else
        {
            RestaurantTable var6;

            if ((var6 = this.mainPanel.logic.findTableByName(this.mainPanel.locatieCurenta, var1)) != null)
            {
                // The in-memory label changes before the database write and is not reverted if the
                // update fails.
                var6.name = var2;
                OrderManager logic = this.mainPanel.logic;
                int var7 = var6.id.intValue();

                // store the new table data inside a transaction
                try
                {
                    TablesImpl impl = logic.getTablesDao();
                    impl.tableDetailsUpdate.setString(1, var2);
                    impl.tableDetailsUpdate.setInt(2, var3);
                    impl.tableDetailsUpdate.setInt(3, var4 ? 1 : 0);
                    impl.tableDetailsUpdate.setString(4, var5);
                    impl.tableDetailsUpdate.setInt(5, var7);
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
