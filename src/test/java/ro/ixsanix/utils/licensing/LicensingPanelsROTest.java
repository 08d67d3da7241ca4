/*
 * Calls the edition lookup with empty vectors and checks what it adds for a known edition name and
 * for a name it does not know.
 */
package ro.ixsanix.utils.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import ro.ixsanix.restaurant.gui.reports.FoodBronzeRapoartePanel;
import ro.ixsanix.restaurant.gui.reports.FoodBronzeRapoarteShortPanel;
import ro.ixsanix.restaurant.gui.reports.GestionarPanel;
import ro.ixsanix.restaurant.gui.reports.RapoartePanel;

/**
 * An edition name, looked up by method name, grants its screens, setting groups and functions.
 */
public class LicensingPanelsROTest {

    @Test
    public void foodBronzeGrantsItsReportScreensAndStockFunctions() throws Exception {
        Vector<String> panels = new Vector<String>();
        Vector<String> configs = new Vector<String>();
        Vector<String> functions = new Vector<String>();
        Vector<String> modules = new Vector<String>();
        // loadAllForApp appends to the four vectors passed in, with panels given as fully
        // qualified class names, which is why the checks compare against Class.getName().
        LicensingPanelsRO.loadAllForApp("deverFoodBronze", panels, configs, functions, modules);

        assertTrue(panels.contains(FoodBronzeRapoartePanel.class.getName()));
        assertTrue(panels.contains(FoodBronzeRapoarteShortPanel.class.getName()));
        // The bronze edition gets its own report screens in place of the general report and
        // gestionar screens.
        assertFalse(panels.contains(RapoartePanel.class.getName()));
        assertFalse(panels.contains(GestionarPanel.class.getName()));
        assertTrue(configs.contains("fisastoc"));
        assertTrue(functions.contains("simplestocks"));
        assertTrue(modules.isEmpty());
    }

    @Test
    public void unknownEditionGrantsNothing() throws Exception {
        Vector<String> panels = new Vector<String>();
        Vector<String> configs = new Vector<String>();
        // An edition name with no entry leaves the vectors empty instead of throwing. Only panels
        // and settings are checked here; the other two vectors are discarded.
        LicensingPanelsRO.loadAllForApp("deverFoodPlatinum", panels, configs, new Vector<String>(), new Vector<String>());
        assertEquals(0, panels.size());
        assertEquals(0, configs.size());
    }
}
