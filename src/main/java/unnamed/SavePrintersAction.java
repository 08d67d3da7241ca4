/*
 * Writes every printer shown in a PrintersPanel back to the database, then reloads the panel. Each
 * printer gets its own transaction. Its class name is updated, and its group mappings,
 * report-category pairs and single categories are each replaced by deleting the old rows and
 * inserting one row per key in the matching PrinterConfig table. A printer that fails is rolled
 * back and logged, and the loop goes on with the next one.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import ro.ixsanix.print.db.PrintersImpl;
import ro.ixsanix.print.gui.PrintersPanel;

public final class SavePrintersAction implements ActionListener {

  private PrintersPanel panel;

  public SavePrintersAction(PrintersPanel printersPanel) {
    panel = printersPanel;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    final ReportPrinter printerService = PrintersPanel.getLogic(panel);
    final Vector printers = PrintersPanel.getCurrentPrinters(panel);
    // Commit, rollback and release run once per printer, so an error leaves the printers saved
    // before it committed.
    for (int i = 0; i < printers.size(); i++) {
      final PrinterConfig conf = (PrinterConfig) printers.elementAt(i);
      ReportPrinter r = printerService;
      try {
        PrinterConfig conf2 = conf;
        final ReportPrinter svc = r;
        PrinterConfig config = conf2;
        final PrintersImpl printersDao = svc.getDao();
        final int printerId = config.id;
        printersDao.updateClassname.setString(1, config.className);
        printersDao.updateClassname.setInt(2, printerId);
        printersDao.updateClassname.execute();

        // Deleting before inserting makes the saved mappings match the current groupIds keys
        // exactly; an empty table leaves no mappings.
        printersDao.deleteMappings.setInt(1, printerId);
        printersDao.deleteMappings.execute();
        PrinterConfig config2 = config;
        final Hashtable groupIds = config2.groupIds;
        final Set set = groupIds.keySet();
        for (Iterator iterator = set.iterator(); iterator.hasNext();) {
          final Integer group = (Integer) iterator.next();
          printersDao.insertMapping.setInt(1, group.intValue());
          printersDao.insertMapping.setInt(2, printerId);
          printersDao.insertMapping.execute();
        }
        printersDao.deleteCategories.setInt(1, printerId);
        printersDao.deleteCategories.execute();
        Hashtable nvPairs = config2.pairs;
        Set nvpairSet = nvPairs.keySet();
        for (Iterator iterator2 = nvpairSet.iterator(); iterator2.hasNext();) {
          final String pair = (String) iterator2.next();
          // keyPart splits the pair key: part 0 is bound as the report id and part 1 as the
          // category.
          final int reportId = ReportPrinter.keyPart(pair, 0);
          final int category = ReportPrinter.keyPart(pair, 1);
          printersDao.insertCategory.setInt(1, reportId);
          printersDao.insertCategory.setInt(2, printerId);
          printersDao.insertCategory.setInt(3, category);
          printersDao.insertCategory.execute();
        }
        printersDao.deleteNota.setInt(1, printerId);
        printersDao.deleteNota.execute();
        Hashtable singles2 = config2.singles;
        Set singlesSet = singles2.keySet();
        for (Iterator iterator3 = singlesSet.iterator(); iterator3.hasNext();) {
          final String pair = (String) iterator3.next();
          // Only part 1 of each singles key is stored, as the nota id.
          final int notaId = ReportPrinter.keyPart(pair, 1);
          printersDao.insertNota.setInt(1, printerId);
          printersDao.insertNota.setInt(2, notaId);
          printersDao.insertNota.execute();
        }
        svc.sessionManager.commit();
      } catch (SQLException ex) {
        AppLogger.logException(r, ex);
        try {
          r.sessionManager.rollback();
        } catch (SQLException ex2) {
          AppLogger.logException(r, ex2);
        }
      } finally {
        r.sessionManager.release();
      }
    }
    // The panel is reloaded after the loop whether or not any save failed.
    PrintersPanel.reloadPanel(panel);


  }


}
