/*
 * Records the device's current serial speed setting. The reply's value is a speed key; it is
 * logged and stored as the driver's serialSpeedKey.
 */
package unnamed;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response2018;

final class CurrentSpeedResponseHandler
  extends ResponseHandler
{
  private FiscalWireThread driver;
  
  CurrentSpeedResponseHandler(FiscalWireThread driver) {
    super(driver);
    this.driver = driver;
  }

  @Override
  public final void processResponse(Response2018 ecrResponse, BaseResponse baseResponse, Command2018 command)
  {
    // Prints the raw reply to standard output as well as to the logger.
    System.out.println(baseResponse);
    TypeResponse response = (TypeResponse)baseResponse;
    String speedKey = response.value;
    this.driver.logger.addLog(new StringBuilder("Current Speed Setting : ").append(speedKey).toString());
    // Overwrites any previously stored key.
    this.driver.serialSpeedKey = speedKey;
  }
}
