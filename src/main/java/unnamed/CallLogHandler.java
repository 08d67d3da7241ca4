/*
 * SAX handler that turns each call element into a CallLogHolder and appends it to the vector
 * passed to the constructor. Element names are matched case-insensitively, and all other elements
 * and end tags are ignored.
 */
package unnamed;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.restaurant.servlets.CallLog;

public final class CallLogHandler extends DefaultHandler
{
    /**
     * Shared with the caller, so results collect in the caller's vector and persist after parsing.
     */
    private Vector calls;

    public CallLogHandler(CallLog manager, Vector calls)
    {
        this.calls = calls;
    }

    public final void startElement(String uri, String localName,
                                   String qualifiedName, Attributes attrs)
    {
        if (qualifiedName.equalsIgnoreCase("call"))
        {
            String number = attrs.getValue("number");
            String type = attrs.getValue("type");
            String date = attrs.getValue("date");
            String durata = attrs.getValue("duration");
            // Integer.parseInt throws NumberFormatException when the duration attribute is missing
            // or not a whole number, and that exception ends the parse.
            CallLogHolder cl = new CallLogHolder(number, type, date,
                                                 Integer.parseInt(durata));

            this.calls.add(cl);
            System.out.println(calls);

        }
    }

    public final void endElement(String uri, String localName,
                                 String qualifiedName)
    {
    }

}
