/*
 * On each event, replaces the items of the report's clients model with every client from
 * ClientManager, the same way RoomRefreshListener does.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.hotel.HotelCazariReport;

public final class StayRefreshListener implements IntEventListener {
  private HotelCazariReport report;

  public StayRefreshListener(HotelCazariReport report) {
    this.report = report;
  }

  @Override
  public void onEvent() {
    HotelCazariReport.getClientsModel(report).setItems(ClientManager.getInstance().getAllClients());
  }

}
