/*
 * Parses each upload with SmsQueryHandler but builds the reply from the shared
 * SmsSenderQueueHolder queue, not from the parsed result. It takes the first queued pair, removes
 * it and returns it as value|key, or an empty string when the queue is empty.
 */
package ro.ixsanix.restaurant.servlets;

import java.io.IOException;
import java.util.Vector;

import org.xml.sax.SAXException;

import unnamed.KeyValuePair;
import unnamed.SmsQueryHandler;
import unnamed.SmsSenderQueueHolder;

public class SmsFromPC extends AbstractPhoneServlet {

	@Override
	protected final String getRequestType() {
		return "smsFromPC";
	}

	@Override
	protected final String buildReply(Object o) {
		String result = "";

		SmsSenderQueueHolder instance = SmsSenderQueueHolder.getInstance();
		KeyValuePair smsRecord = null;

		if (instance.smsQueue.size() > 0) {
			smsRecord = (KeyValuePair)instance.smsQueue.first();
		}

		if (smsRecord != null) {
			// For a pair with key "k" and value "v" the reply is "v|k".
			result = smsRecord.value + "|" + smsRecord.key;

			// Removing the pair means the next request receives the following element of the
			// queue.
			SmsSenderQueueHolder.getInstance().smsQueue.remove(smsRecord);
			System.out.println("sending response : " + result + " ; nr of messages left : " + (SmsSenderQueueHolder.getInstance().smsQueue.size() - 1));
		}

		return result;
	}

	@Override
	protected final Object parseFile(String fileName) throws SAXException {
		Vector result = new Vector();

		try {
			parseXml(new SmsQueryHandler(result), fileName);
		}
		catch (IOException e) {e.printStackTrace();}

		return result;
	}
}
