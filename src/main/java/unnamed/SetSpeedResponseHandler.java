/*
 * Handles the reply to a speed change. On success it converts the requested speed key to bits per
 * second, saves that rate to file, logs it, notifies the user, and forces an automatic port
 * search. On failure it logs only the error code.
 */
package unnamed;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response2018;

final class SetSpeedResponseHandler
  extends ResponseHandler
{
  /**
   * The requested key, kept from construction because the reply reports only success or failure.
   */
  private String speedSetting;
  private FiscalWireThread driver;
  
  SetSpeedResponseHandler(FiscalWireThread driver, String speed) {
    super(driver);
    this.driver = driver;
    this.speedSetting = speed;
  }

  @Override
  public final void processResponse(Response2018 ecrResponse, BaseResponse baseResponse, Command2018 command)
  {
    System.out.println(baseResponse);
    TypeResponse response = (TypeResponse)baseResponse;
    
    if (response.success)
    {
      // The same converted rate is used for the file and for the user message.
      int bitsPerSecond = FiscalWireThread.toBitsPerSecond(this.speedSetting);
      
      this.driver.logger.saveNewSpeedToFile(bitsPerSecond);
      this.driver.logger.addLog("Speed Modified OK in ECR");
      this.driver.logger.addLogAndNotifyUser(FiscalMessage.AM_MODIFICAT_AUTOMAT_VITEZA, String.valueOf(bitsPerSecond));
      

      PortScanner.forceAutoSearchPort();
    }
    else {
      // Nothing is saved and no port search runs on failure.
      this.driver.logger.addLog(new StringBuilder("Could not modify the speed in ECR !! ErrCode : ").append(response.errorCode).toString());
    }
  }
}
