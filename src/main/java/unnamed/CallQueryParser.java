/*
 * SAX handler that appends the number attribute of each callquery element, matched
 * case-insensitively, to the caller's vector. All other elements and end tags are ignored.
 */
package unnamed;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class CallQueryParser extends DefaultHandler
{
    private Vector callNumbers;

    public CallQueryParser(Vector callNumbers)
    {
        this.callNumbers = callNumbers;
    }

    public final void startElement(String uri, String localName,
                                   String qualifiedName, Attributes attrs)
    {
        if (qualifiedName.equalsIgnoreCase("callquery"))
        {
            // A missing number attribute adds null, and duplicate numbers are kept.
            String number = attrs.getValue("number");
            this.callNumbers.add(number);
        }
    }

    public final void endElement(String uri, String localName,
                                 String qualifiedName)
    {
    }

}
