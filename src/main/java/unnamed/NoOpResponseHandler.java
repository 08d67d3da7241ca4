/*
 * Response handler that does nothing with the reply, for commands whose answer needs no processing
 * here.
 */
package unnamed;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response2018;

final class NoOpResponseHandler
  extends ResponseHandler
{
  NoOpResponseHandler(FiscalWireThread driver) {
    super(driver);
  }
  
  @Override
  public final void processResponse(Response2018 ecrResponse, BaseResponse baseResponse, Command2018 command) {}
}
