/*
 * On an action, builds a printable report from the data of the FestiveTabel3 data model and
 * displays it. InventoryExportModel supplies column names, cell text and footer labels, and each
 * export gets a new empty Hashtable as its fields map.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.festive.FestiveTabel3;

public final class InventoryExportListener implements ActionListener {
  /**
   * Package-private because InventoryExportModel reads the table's total fields through it.
   */
  final FestiveTabel3 tabel;

  public InventoryExportListener(FestiveTabel3 tabel) {
    this.tabel = tabel;
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    Hashtable map = new Hashtable();
    ResourceSource model = new InventoryExportModel(this, map);
    String report = ReportPrinter.getInstance().buildReport(FestiveTabel3.getDataModel(tabel).data, model);
    ReportPrinter.getInstance().display(report);
  }
}
