/*
 * SAX handler that builds a MessageLogHolder from the own_number, body, person_number and date
 * attributes of each sms element and appends it to the vector passed to the constructor. Matching
 * ignores case, and other elements and end tags are ignored.
 */
package unnamed;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.restaurant.servlets.SmsLog;

public final class SmsLogHandler extends DefaultHandler
{
    /**
     * The caller's vector, so parsed messages are visible to the caller after parsing.
     */
    private Vector messages;

    public SmsLogHandler(SmsLog manager, Vector messages)
    {
        this.messages = messages;
    }

    public final void startElement(String uri, String localName,
                                   String qualifiedName, Attributes attrs)
    {
        if (qualifiedName.equalsIgnoreCase("sms"))
        {
            String ownnumber = attrs.getValue("own_number");
            String body = attrs.getValue("body");
            String personnumber = attrs.getValue("person_number");
            String date = attrs.getValue("date");
            // A missing attribute becomes a null field rather than an error.
            MessageLogHolder cl = new MessageLogHolder(ownnumber, body,
                                                       personnumber, date);

            this.messages.add(cl);
            System.out.println(messages);

        }
    }

    public final void endElement(String uri, String localName,
                                 String qualifiedName)
    {
    }

}
