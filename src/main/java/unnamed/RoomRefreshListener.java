/*
 * On each event, replaces the items of the report's clients model with every client from
 * ClientManager.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.hotel.HotelCazariReport;

public final class RoomRefreshListener implements IntEventListener {
  private HotelCazariReport report;

  public RoomRefreshListener(HotelCazariReport report) {
    this.report = report;
  }

  @Override
  public void onEvent() {
    HotelCazariReport.getClientsModel(report).setItems(ClientManager.getInstance().getAllClients());
  }
}
