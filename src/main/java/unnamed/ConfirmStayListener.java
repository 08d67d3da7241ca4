/*
 * On an action, shows a confirmation dialog owned by the report's parent component and calls the
 * report's onAddStays only when that dialog returns true.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.hotel.HotelCazariReport;
import com.j256.ormlite.logger.LoggerFactory$1;

public final class ConfirmStayListener implements ActionListener {
  private HotelCazariReport report;

  public ConfirmStayListener(HotelCazariReport report) {
    this.report = report;
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    // A false result from the dialog skips onAddStays entirely, so the report is left unchanged.
    if (LoggerFactory$1
        .confirmDialog(
            HotelCazariReport.getParentComponent(report),
            "Doriti sa adaugati CAZARI pt camerele selectate ",
            InterfaceStrings.confirmare)) {
      HotelCazariReport.onAddStays(report);
    }

  }

}
