/*
 * Action that toggles a HotelCazariReport's selection through its static toggleSelection helper;
 * the event's details are not used.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.hotel.HotelCazariReport;

/**
 * Toggles the report's selection when the action fires.
 */
public final class CazariToggleSelectionListener implements ActionListener {
  private HotelCazariReport report;

  public CazariToggleSelectionListener(HotelCazariReport report) {
    this.report = report;
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    HotelCazariReport.toggleSelection(report);
  }

}
