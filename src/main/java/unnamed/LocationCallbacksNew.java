package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Frame;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.restaurant.store.cl.LocationsImpl;
import ro.ixsanix.utils.documente.DocumenteDao;
import ro.prinezo.utils.noarch.Validators;

/**
 * Location callbacks for the top-level diagram: each name is a whole location, stored in its own
 * "<name>.xml" diagram document.
 */
final class LocationCallbacksNew implements TableInterface
{
    final MainPanel mainPanel;
    final MainPanel locationPanel;

    LocationCallbacksNew(MainPanel var1, MainPanel var2)
    {
        this.mainPanel = var1;
        this.locationPanel = var2;
    }

    @Override
    public final void onButtonPressed(String var1)
    {
        Option2 var2;
        var2 = this.mainPanel.logic.getLocationByNameSafe(var1);

        // A missing location (null) is never in the list either, so an unknown name gets the same
        // no-access dialog.
        if (!this.mainPanel.locations.contains(var2))
        {
            LoggerFactory$1.errorDialog(this.mainPanel.parent, InterfaceStrings.nuAvetiAccesLaAceastaLocatie, InterfaceStrings.nuPotContinua);
        }
        else
        {
            Diagram var3;
            DataInterface var4;

            var3 = new Diagram(var1, this.mainPanel.tableInterf);
            int var5;
            String var6 = var1 + ".xml";
            // A result of -1 from unregisterFile means no diagram id is known, so the graph is
            // exported to the file and imported to obtain one.
            if ((var5 = OrderManager.unregisterFile(var6)) == -1)
            {
                this.mainPanel.logic.exportGraph(var6, var2.id);
                var5 = this.mainPanel.logic.importFile(var6, "");
            }

            var4 = new DataInterface(var3._graph, this.mainPanel.tableInterf);
            LoggerFactory$1.addFigs(var3._graph.getEditor(), LoggerFactory$1.getFigures(var6, var4));
            var3.setEditMode(false);
            this.mainPanel.currentDiagram = var3;
            // Level 2 marks a single location's diagram; EditModeListener uses it to save to
            // "<name>.xml" rather than "locatii.xml".
            this.mainPanel.diagramLevel = 2;
            this.mainPanel.idDiagram = var5;
            this.mainPanel.logic.printLocationOrders(this.locationPanel, var2);
            Diagram.setFigLocationCount(AppConfig3.getInstance().touch2TablesFontSize);

            // show the location's diagram and make it the current location
            int var7 = var2.id;
            Option2 var8 = this.mainPanel.logic.findLocation(var7);
            this.mainPanel.parent.waitersPanel.tipLocatie = var8.order;
            this.mainPanel.right.removeAll();
            this.mainPanel.right.add(var3, this.mainPanel.rightConstrains);
            // The panel is hidden while loadLocation runs and shown afterwards, so the swapped
            // diagram appears only once it is loaded.
            this.mainPanel.right.setVisible(false);
            this.mainPanel.loadLocation(var7);
            this.mainPanel.right.setVisible(true);
            // The current location is set last, after loadLocation, so the panel switches to the
            // new id only once loading is done.
            this.mainPanel.locatieCurenta = var7;
        }
    }

    /**
     * Never deletes anything itself: true only when the location is absent, or is not order 2 and
     * has no tables.
     */
    @Override
    public final boolean validate(String var1)
    {
        Option2 var2;

        if ((var2 = this.mainPanel.logic.getLocationByNameSafe(var1)) != null)
        {
            Vector var3;
            var3 = this.mainPanel.logic.listTables(var2.id);

            if (var2.order == 2)
            {
                return false;
            }
            else if (var3.size() == 0)
            {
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

    @Override
    public final boolean validateWithRange(String var1, int var2, int
            var3, boolean var4, String var5)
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
            if (this.mainPanel.logic.getLocationByNameSafe(var1) != null)
            {
                return false;
            }
            else
            {
                // The name also serves as the third argument; var3 to var5 are ignored for
                // locations.
                this.mainPanel.logic.addLocation(var1, var2, var1);
                LoggerFactory$1.okDialog(this.mainPanel.parent, InterfaceStrings.configuratiDescarcareStoculuiLocatieNoua, InterfaceStrings.atentie);
                LoggerFactory$1.okDialog(this.mainPanel.parent, InterfaceStrings.configuratiNotelePlataLocatieNoua, InterfaceStrings.atentie);
                return true;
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
        else
        {
            Option2 var6;

            // A rename to the same name passes even though that name already exists.
            var6 = this.mainPanel.logic.getLocationByNameSafe(var2);

            if (!var2.equals(var1) && var6 != null)
            {
                return false;
            }
            else
            {
                Option2 var7;

                if ((var7 = this.mainPanel.logic.getLocationByNameSafe(var1)) != null)
                {
                    OrderManager logic = this.mainPanel.logic;
                    int var8 = var7.id;

                    // rename the location and its diagram document inside a transaction
                    try
                    {
                        LocationsImpl impl = logic.getLocationsDao();
                        impl.updateLocationName.setString(1, var2);
                        impl.updateLocationName.setInt(2, var8);
                        impl.updateLocationName.execute();
                        // The diagram document is named after the location, so its file name must
                        // be renamed with it in the same transaction.
                        int var9 = DocumentStorage.getInstance().findDocumentId(var1 + ".xml");
                        String var10 = var2 + ".xml";
                        DocumenteDao dao = DocumentStorage.getInstance().getDocumentDao();
                        dao.updateFileStatement.setString(1, var10);
                        dao.updateFileStatement.setString(2, var10);
                        dao.updateFileStatement.setInt(3, var9);
                        dao.updateFileStatement.execute();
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

                    // Returns true even when the transaction was rolled back.
                    return true;
                }
                else
                {
                    return false;
                }
            }
        }
    }

    @Override
    public final Frame getFrame()
    {
        return SwingUtils.mainFrame;
    }
}
