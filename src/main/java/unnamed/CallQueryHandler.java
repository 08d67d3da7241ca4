/*
 * SAX handler that adds the number attribute of each callquery element, matched
 * case-insensitively, to the vector given at construction. Other elements and end tags are
 * ignored.
 */
package unnamed;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class CallQueryHandler extends DefaultHandler
{
    private Vector callNumbers;

    public CallQueryHandler(Vector callNumbers)
    {
        this.callNumbers = callNumbers;
    }

    public final void startElement(String uri, String localName,
                                   String qualifiedName, Attributes attrs)
    {
        if (qualifiedName.equalsIgnoreCase("callquery"))
        {
            // A callquery element without a number attribute adds null to the vector, and repeated
            // numbers are added again.
            String number = attrs.getValue("number");

            this.callNumbers.add(number);
        }
    }

    public final void endElement(String uri, String localName,
                                 String qualifiedName)
    {
    }

}
