/*
 * SAX handler that appends the number attribute of each smsquery element, matched
 * case-insensitively, to the caller's vector. Other elements and end tags are ignored.
 */
package unnamed;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class SmsQueryHandler extends DefaultHandler
{
    private Vector smsNumbers;

    public SmsQueryHandler(Vector smsNumbers)
    {
        this.smsNumbers = smsNumbers;
    }

    public final void startElement(String uri, String localName,
                                   String qualifiedName, Attributes attrs)
    {
        if (qualifiedName.equalsIgnoreCase("smsquery"))
        {
            // Without a number attribute, null is added, and repeated numbers are added again.
            String number = attrs.getValue("number");

            this.smsNumbers.add(number);
        }
    }

    public final void endElement(String uri, String localName,
                                 String qualifiedName)
    {
    }

}
