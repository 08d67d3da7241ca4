/*
 * Event listener that, on each onEvent call, replaces the items of the report's clients model with
 * every client returned by ClientManager.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.clinica.BileteTrimitereReport;

//reloads the report's client list
public final class BileteReportRefresher
  implements IntEventListener
{
  /**
   * Report whose clients model is refreshed; set once at construction.
   */
  private BileteTrimitereReport report;
  
  public BileteReportRefresher(BileteTrimitereReport report)
  {
    this.report = report;
  }
  
  @Override
  public final void onEvent()
  {
    BileteTrimitereReport.getClientsModel(this.report).setItems(ClientManager.getInstance().getAllClients());
  }
}
