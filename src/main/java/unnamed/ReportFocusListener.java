/*
 * Each time the watched component gains focus, refreshes the report's clients combo. Losing focus
 * does nothing.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import ro.ixsanix.restaurant.gui.hotel.HotelCazariReport;

public final class ReportFocusListener implements FocusListener {
  private HotelCazariReport report;

  public ReportFocusListener(HotelCazariReport report) {
    this.report = report;
  }

  @Override
  public void focusGained(FocusEvent fe) {
    HotelCazariReport.getClientsCombo(report).refresh();
  }

  @Override
  public void focusLost(FocusEvent fe) {
  }
}
