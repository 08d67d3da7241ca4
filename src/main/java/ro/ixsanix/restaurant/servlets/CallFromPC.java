/*
 * Parses an uploaded call query into a Vector with CallQueryParser, then answers "*222" when that
 * vector has any element and an empty string otherwise.
 */
package ro.ixsanix.restaurant.servlets;

import java.io.IOException;
import java.util.Vector;

import org.xml.sax.SAXException;

import unnamed.CallQueryParser;

public class CallFromPC extends AbstractPhoneServlet {

	@Override
	protected final String buildReply(Object phoneQueueElements) {
		String ret = "";

		Vector callQueue = (Vector)phoneQueueElements;
		// Only whether the queue is empty matters here, not what its entries contain.
		if (callQueue.size() > 0) {
			ret = "*222";
		}

		return ret;
	}

	@Override
	protected final String getRequestType() {
		return "callFromPC";
	}

	@Override
	protected final Object parseFile(String fileName) throws SAXException {
		Vector result = new Vector();

		try {
			parseXml(new CallQueryParser(result), fileName);
		}
		catch (IOException e) {e.printStackTrace();}

		return result;
	}
}
