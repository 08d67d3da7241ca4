/*
 * Saves an uploaded call query and parses it into a Vector of call record strings with
 * CallQueryHandler. It reports each record to the OrderManager singleton through onCallConnected,
 * and the HTTP reply is always empty.
 */
package ro.ixsanix.restaurant.servlets;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import org.xml.sax.SAXException;

import unnamed.CallQueryHandler;
import unnamed.OrderManager;

public class AlertOnCall extends AbstractPhoneServlet {

	@Override
	protected final String getRequestType() {
		return "alertOnCall";
	}

	@Override
	protected final String buildReply(Object response) {
		return "";
	}

	@Override
	protected final Object parseFile(String fileName) throws SAXException {
		Vector result = new Vector();

		try {
			parseXml(new CallQueryHandler(result), fileName);
		}
		catch (IOException e) {e.printStackTrace();}


		// An IOException during parsing is only printed, so whatever records were already
		// collected are still reported.
		if (result.size() > 0) {
			Iterator it = result.iterator();
			while (it.hasNext()) {
				String callRecord = (String)it.next();
				OrderManager.getInstance().onCallConnected(callRecord);
			}
		}

		return result;
	}
}
