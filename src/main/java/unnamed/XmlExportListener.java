/*
 * Save-as handler for one section's products. It asks for an xml target, has the panel's logic
 * export that section with filters that accept every table and every option, and copies the
 * exported file over the chosen path. The outcome goes to RecipesFileReport in every case except a
 * cancelled dialog, which stops everything. A failed export or copy is reported as a null written
 * path.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.restaurant.gui.admin.recipe.RecipesPanel;

/**
 * Exports the products of the panel's section as XML to a file the user picks: a copy of the file that
 * OrderManager.exportProductsXml writes and names.
 */
public final class XmlExportListener implements ActionListener {
    private RecipesPanel panel;

    public XmlExportListener(RecipesPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String path = LoggerFactory$1.getSaveDialogLocation(panel, InterfaceStrings.exportXml, "xml");
        if (path == null) {
            return;
        }
        Vector<Sectie> sections = new Vector<Sectie>();
        sections.add(RecipesPanel.getSectie(panel));
        // The returned string is used as the path of the exported file; null skips the copy.
        String exported = RecipesPanel.getLogic(panel).exportProductsXml(new AllTables(), new AllOptions(), sections);
        String written = null;
        if (exported != null) {
            try {
                // REPLACE_EXISTING lets a file the user picked be overwritten instead of failing.
                Files.copy(Paths.get(exported), Paths.get(path), StandardCopyOption.REPLACE_EXISTING);
                written = path;
            } catch (IOException ex) {
                // A failed copy is only logged, so written stays null for the report.
                AppLogger.logException(this, ex);
            }
        }
        RecipesFileReport.report(panel, written);
    }

    /**
     * Accepts every table, so no table is excluded from the export.
     */
    private static final class AllTables implements RecordFilter {
        @Override
        public boolean accepts(RestaurantTable table) {
            return true;
        }
    }

    private static final class AllOptions implements ItemFilter {
        @Override
        public boolean accept(Locatie option) {
            return true;
        }
    }
}
