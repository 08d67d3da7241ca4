/*
 * Accepts an uploaded call log sync and hands the parse to CallLogHandler, along with this servlet
 * and a Vector to fill. The reply is an empty string whatever was parsed.
 */
package ro.ixsanix.restaurant.servlets;

import java.io.IOException;
import java.util.Vector;

import org.xml.sax.SAXException;

import unnamed.CallLogHandler;

public class CallLog extends AbstractPhoneServlet {

	@Override
	protected final String getRequestType() {
		return "callLogSync";
	}

	@Override
	protected final String buildReply(Object o) {
		Vector result = (Vector)o;
		result.size();

		return "";
	}

	@Override
	protected final Object parseFile(String fileName) throws SAXException {
		Vector result = new Vector();

		try {
			parseXml(new CallLogHandler(this, result), fileName);
		}
		catch (IOException e) {e.printStackTrace();}

		return result;
	}
}
