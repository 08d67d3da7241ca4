/*
 * Hands the device's reading-date reply to the driver logger's translateGetDateRaspuns method.
 * Nothing is stored on the driver itself.
 */
package unnamed;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.ReadingDateResponse;

final class ReadingDateResponseHandler
  extends ResponseHandler
{
  private FiscalWireThread driver;
  
  ReadingDateResponseHandler(FiscalWireThread driver) {
    super(driver);
    this.driver = driver;
  }

  @Override
  public final void processResponse(Response2018 ecrResponse, BaseResponse baseResponse, Command2018 command)
  {
    // Assumes the reply is a ReadingDateResponse; any other type throws ClassCastException.
    ReadingDateResponse response = (ReadingDateResponse)baseResponse;
    this.driver.logger.translateGetDateRaspuns(response);
  }
}
