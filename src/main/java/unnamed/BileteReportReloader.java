/*
 * On every onEvent call, reloads the given report's clients model with the full client list taken
 * from ClientManager.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.clinica.BileteTrimitereReport;

//reloads the report's client list
public final class BileteReportReloader
  implements IntEventListener
{
  /**
   * Report whose clients model gets reloaded; fixed at construction.
   */
  private BileteTrimitereReport report;
  
  public BileteReportReloader(BileteTrimitereReport report)
  {
    this.report = report;
  }
  
  @Override
  public final void onEvent()
  {
    BileteTrimitereReport.getClientsModel(this.report).setItems(ClientManager.getInstance().getAllClients());
  }
}
