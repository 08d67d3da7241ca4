/*
 * On an action, builds a printable report from the row data of the FestiveTabel2 table model and
 * displays it. FestiveExportModel supplies column names, cell text and footer totals, and each
 * export gets a new empty Hashtable as its fields map.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.festive.FestiveTabel2;

public final class FestiveExportListener implements ActionListener {
  /**
   * Package-private because FestiveExportModel reads it to compute the footer totals.
   */
  final FestiveTabel2 tabel;

  public FestiveExportListener(FestiveTabel2 tabel) {
    this.tabel = tabel;
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    Hashtable map = new Hashtable();
    ResourceSource model = new FestiveExportModel(this, map);
    String report =
        ReportPrinter.getInstance().buildReport(FestiveTabel2.getTableModel(tabel).data, model);
    ReportPrinter.getInstance().display(report);
  }
}
