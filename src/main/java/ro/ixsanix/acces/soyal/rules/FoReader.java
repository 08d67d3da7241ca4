/*
 * Decodes the card number from a reader frame and prints it with the current time. It then
 * notifies object listeners with code 701 and that number, and always reports success.
 */
package ro.ixsanix.acces.soyal.rules;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Date;
import java.util.Vector;

import ro.ixsanix.acces.AccesInterface;

import unnamed.DateFormats3;

public class FoReader extends AccesInterface {

	public boolean getResponse(short cardFrame[]) {

		String cardNumber = LoggerFactory$1.getCardNumberOnline(cardFrame);
                System.out.println(DateFormats3.timeFormat.format(new Date())+" FoReader: receptionat card:"+cardNumber);
		notifyObjectListeners(701,cardNumber);

		return true;
	}

	public void setTipAbonamente(Vector<String> vectorAbonamente) {}
}
