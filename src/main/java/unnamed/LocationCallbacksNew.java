/*
 * Implements TableInterface for locations rather than tables. A button press opens a location's
 * diagram, and the validate callbacks delete, create or rename locations by name. Opening a
 * location loads its diagram from a registered XML file, first creating that file from the
 * location's graph when none is registered. It then sets currentDiagram, diagramLevel 2, idDiagram
 * and locatieCurenta on the MainPanel, which EditModeListener reads when it saves. Renaming
 * updates the location row and its diagram document's name inside one transaction.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Frame;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.restaurant.store.cl.LocationsImpl;
import ro.ixsanix.utils.documente.DocumenteDao;
import ro.prinezo.utils.noarch.Validators;

final class LocationCallbacksNew implements TableInterface
{
    final MainPanel mainPanel;
    final MainPanel locationPanel;

    LocationCallbacksNew(MainPanel mainPanel, MainPanel locationPanel)
    {
        this.mainPanel = mainPanel;
        this.locationPanel = locationPanel;
    }

    @Override
    public final void onButtonPressed(String locationName)
    {
        Locatie location;
        location = this.mainPanel.logic.getLocationByNameSafe(locationName);

        // A location that is not in the panel's locations list is refused with an error dialog.
        if (!this.mainPanel.locations.contains(location))
        {
            LoggerFactory$1.errorDialog(this.mainPanel.parent, InterfaceStrings.nuAvetiAccesLaAceastaLocatie, InterfaceStrings.nuPotContinua);
        }
        else
        {
            Diagram diagram;
            DataInterface dataInterface;

            diagram = new Diagram(locationName, this.mainPanel.tableInterf);
            int diagramId;
            String fileName = locationName + ".xml";
            // unregisterFile returns -1 when no id is known for the file name. In that case the
            // graph is exported to the file and then imported to get a new id. For example, for
            // location Bar, Bar.xml is exported with location.id and importFile's result becomes
            // diagramId.
            if ((diagramId = OrderManager.unregisterFile(fileName)) == -1)
            {
                this.mainPanel.logic.exportGraph(fileName, location.id);
                diagramId = this.mainPanel.logic.importFile(fileName, "");
            }

            dataInterface = new DataInterface(diagram._graph, this.mainPanel.tableInterf);
            // Figures read from the XML file are added to the new diagram's editor, bound to the
            // panel's tableInterf through dataInterface.
            LoggerFactory$1.addFigs(diagram._graph.getEditor(), LoggerFactory$1.getFigures(fileName, dataInterface));
            diagram.setEditMode(false);
            this.mainPanel.currentDiagram = diagram;
            this.mainPanel.diagramLevel = 2;
            this.mainPanel.idDiagram = diagramId;
            this.mainPanel.logic.printLocationOrders(this.locationPanel, location);
            Diagram.setFigLocationCount(AppConfig3.getInstance().touch2TablesFontSize);

            // show the location's diagram and make it the current location
            int locationId = location.id;
            // The location is looked up again by its id, and its order field is given to
            // waitersPanel.tipLocatie.
            Locatie reloaded = this.mainPanel.logic.findLocation(locationId);
            this.mainPanel.parent.waitersPanel.tipLocatie = reloaded.order;
            this.mainPanel.right.removeAll();
            this.mainPanel.right.add(diagram, this.mainPanel.rightConstrains);
            // The right panel stays hidden while its content is swapped and the location is
            // loaded, and is shown again afterwards.
            this.mainPanel.right.setVisible(false);
            this.mainPanel.loadLocation(locationId);
            this.mainPanel.right.setVisible(true);
            this.mainPanel.locatieCurenta = locationId;
        }
    }

    @Override
    public final boolean validate(String locationName)
    {
        Locatie location;

        if ((location = this.mainPanel.logic.getLocationByNameSafe(locationName)) != null)
        {
            Vector tables;
            tables = this.mainPanel.logic.listTables(location.id);

            // A location whose order field is 2 can never be deleted. Any other location can be
            // deleted only when it has no tables, and an unknown name returns true.
            if (location.order == 2)
            {
                return false;
            }
            else if (tables.size() == 0)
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
    public final boolean validateWithRange(String locationName, int type, int
            seats, boolean virtual, String details)
    {
        if (!Validators.correctString(locationName))
        {
            return false;
        }
        else if (!locationName.equalsIgnoreCase(DiskLogic.sanitizeForXml(locationName)))
        {
            return false;
        }
        else
        {
            // Location names are checked for uniqueness across all locations, unlike table names,
            // which are checked per location.
            if (this.mainPanel.logic.getLocationByNameSafe(locationName) != null)
            {
                return false;
            }
            else
            {
                // The name also serves as the third argument; seats to details are ignored for
                // locations.
                this.mainPanel.logic.addLocation(locationName, type, locationName);
                // After the location is added, two notices titled atentie are shown one after the
                // other.
                LoggerFactory$1.okDialog(this.mainPanel.parent, InterfaceStrings.configuratiDescarcareStoculuiLocatieNoua, InterfaceStrings.atentie);
                LoggerFactory$1.okDialog(this.mainPanel.parent, InterfaceStrings.configuratiNotelePlataLocatieNoua, InterfaceStrings.atentie);
                return true;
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
        else
        {
            Locatie existing;

            existing = this.mainPanel.logic.getLocationByNameSafe(newName);

            // Keeping the old name is allowed, but a name already held by another location is
            // rejected.
            if (!newName.equals(oldName) && existing != null)
            {
                return false;
            }
            else
            {
                Locatie location;

                if ((location = this.mainPanel.logic.getLocationByNameSafe(oldName)) != null)
                {
                    OrderManager logic = this.mainPanel.logic;
                    int locationId = location.id;

                    // rename the location and its diagram document inside a transaction
                    try
                    {
                        LocationsImpl impl = logic.getLocationsDao();
                        impl.updateLocationName.setString(1, newName);
                        impl.updateLocationName.setInt(2, locationId);
                        impl.updateLocationName.execute();
                        // The diagram document is found by its old file name, such as Bar.xml.
                        // Both of its name parameters are then set to the new file name, such as
                        // Bar2.xml.
                        int documentId = DocumentStorage.getInstance().findDocumentId(oldName + ".xml");
                        String newFileName = newName + ".xml";
                        DocumenteDao dao = DocumentStorage.getInstance().getDocumentDao();
                        dao.updateFileStatement.setString(1, newFileName);
                        dao.updateFileStatement.setString(2, newFileName);
                        dao.updateFileStatement.setInt(3, documentId);
                        dao.updateFileStatement.execute();
                        // The location rename and the document rename commit together, or on
                        // SQLException roll back together.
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
