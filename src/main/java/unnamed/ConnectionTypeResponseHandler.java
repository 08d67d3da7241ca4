/*
 * Handles the reply to a connection-type query. It logs the reported type, and when the type is
 * "0" or "1" it starts FiscalWireThread's speed prompt and selection.
 */
package unnamed;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response2018;

final class ConnectionTypeResponseHandler
  extends ResponseHandler
{
  private FiscalWireThread driver;
  
  ConnectionTypeResponseHandler(FiscalWireThread driver) {
    super(driver);
    this.driver = driver;
  }

  @Override
  public final void processResponse(Response2018 ecrResponse, BaseResponse baseResponse, Command2018 command)
  {
    // Assumes the reply is a TypeResponse; any other type throws ClassCastException.
    TypeResponse response = (TypeResponse)baseResponse;
    String connType = response.value;
    this.driver.logger.addLog(new StringBuilder("Connection Type ").append(connType).toString());
    

    if ((connType.equalsIgnoreCase("0")) || (connType.equalsIgnoreCase("1"))) {
      FiscalWireThread.promptAndChooseSpeed();
    }
  }
}
