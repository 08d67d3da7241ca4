/*
 * On each event, replaces the items of the report's group combo with the calendar service's active
 * groups. The helper is called with true.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.restaurant.gui.hotel.HotelCazariReport;

public final class ComboReloadListener implements IntEventListener {
  private HotelCazariReport report;

  public ComboReloadListener(HotelCazariReport report) {
    this.report = report;
  }

  /**
   * Runs again on every event, so the combo always shows the list as fetched at that moment.
   */
  @Override
  public void onEvent() {
    LoggerFactory$1.replaceItemsForCombo(HotelCazariReport.getGroupCombo(report), CalendarService.getInstance().listActiveGroups(), true);
  }

}
