/*
 * SAX handler: startElement clears the text buffer, characters appends to it, and endElement moves
 * its contents into text or numbers depending on the closing tag. When the sms tag closes, every
 * collected number is inserted as a pending row, and all the rows are committed together, so
 * either all numbers are queued or none are. The collected numbers last as long as the handler, so
 * each document needs a new instance.
 */
package unnamed;

import java.sql.SQLException;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.clienti.db.ClientiDao;

/**
 * Reads an SMS request, &lt;sms&gt;&lt;text&gt;..&lt;/text&gt;&lt;numbers&gt;&lt;number&gt;..&lt;/number&gt;..&lt;/numbers&gt;&lt;/sms&gt;
 * (as LoggerFactory$1.buildSmsXMLContent writes it), and queues the text for every number in
 * sms_queue as pending, where the phone gateway picks it up through RequestSmsServlet.
 */
public class SmsXmlHandler extends DefaultHandler {
    private final StringBuilder chars = new StringBuilder();
    private String text;
    private final Vector<String> numbers = new Vector<String>();

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Clearing at every start tag keeps only the current element's text, so a number element
        // holds just that number.
        chars.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX may deliver one element's text in several chunks, so each chunk is appended rather
        // than assigned.
        chars.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if ("text".equals(qName)) {
            // The text is kept exactly as sent, spaces included, while each number is trimmed.
            text = chars.toString();
        } else if ("number".equals(qName)) {
            numbers.add(chars.toString().trim());
        } else if ("sms".equals(qName)) {
            // Queuing waits for the closing sms tag, when the text and every number are known;
            // without a text element, text stays null.
            queue();
        }
    }

    private void queue() throws SAXException {
        ClientManager manager = ClientManager.getInstance();
        try {
            ClientiDao dao = manager.getDao();
            for (String number : numbers) {
                // Parameters are set in the order text, number, status, and the same prepared
                // statement is reused for each number.
                dao.insertSms.setString(1, text);
                dao.insertSms.setString(2, number);
                dao.insertSms.setInt(3, LabelConstants.SMS_STATUS_PENDING);
                dao.insertSms.executeUpdate();
            }
            // A single commit after all the inserts.
            manager.sessionManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                manager.sessionManager.rollback();
            } catch (SQLException e1) {
                AppLogger.logException(this, e1);
            }
            // The error is rethrown as SAXException, so the parse stops and the caller sees the
            // failure.
            throw new SAXException(e);
        } finally {
            // release runs after both commit and rollback.
            manager.sessionManager.release();
        }
    }
}
