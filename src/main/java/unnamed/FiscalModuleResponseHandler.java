/*
 * Processes a diagnostic reply. It logs the fiscal module number; when the number is present, it
 * stores it as the driver's serialNumber, passes the reply to the logger's diagnostic translation
 * and, if the driver requires it, starts module verification.
 */
package unnamed;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response2018;

final class FiscalModuleResponseHandler
  extends ResponseHandler
{
  private FiscalWireThread driver;
  
  FiscalModuleResponseHandler(FiscalWireThread driver) {
    super(driver);
    this.driver = driver;
  }

  @Override
  public final void processResponse(Response2018 ecrResponse, BaseResponse baseResponse, Command2018 command)
  {
    DiagnosticResponse response = (DiagnosticResponse)baseResponse;
    String number = response.fiscalModuleNumber;
    this.driver.logMessage(new StringBuilder("FISCAL MODULE NUMBER : ").append(number).append(" !!").toString());
    
    // When the number is null, serialNumber keeps its previous value.
    if (number != null)
    {
      this.driver.serialNumber = number;
      this.driver.logger.translateDiagnostic(response);
      
      if (this.driver.isVerificationRequired()) {
        FiscalWireThread.verifyFiscalModule();
      }
    } else {
      this.driver.logMessage("FISCAL MODULE IS NULL !!");
    }
    

    // Outside the if, so the status is reported whether or not a module number was returned.
    String status = response.status;
    this.driver.notifyStatus(status);
  }
}
