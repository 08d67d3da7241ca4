/*
 * Reads tombola elements and records each one as a loyalty entry through ClientManager. The start
 * tag fills one TombolaLot that is reused for every element, and sets tombolaOpen only if every
 * attribute parsed. The end tag then either records the ticket or logs a warning.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class TombolaHandler extends DefaultHandler {

    /**
     * The same object is filled and passed to recordLoyaltyEntry for every element.
     */
    private TombolaLot ticket = new TombolaLot();
    private boolean tombolaOpen = false;

    @Override
    public final void startElement(String uri, String nod, String cheie,
            Attributes atribute) {
        if (cheie.equalsIgnoreCase("tombola")) {
            tombolaOpen = false;
            try {
                ticket.amount = Integer.parseInt(atribute.getValue("nr"));
                ticket.prefix = atribute.getValue("card");
                ticket.label = atribute.getValue("codSyncClient");
                ticket.note = atribute.getValue("codSyncLocatie");
                ticket.comment = atribute.getValue("codSyncTichet");
                // Both dates go through underscoreMillisFormat. dataExpirarii is stored in
                // printDate, and a parse failure is caught below.
                ticket.issueDate = DateFormats3.underscoreMillisFormat.parse(
                        atribute.getValue("dataEmiterii"));
                ticket.printDate = DateFormats3.underscoreMillisFormat.parse(
                        atribute.getValue("dataExpirarii"));
                // Set only after every attribute parsed; any exception leaves it false, since it is
                // reset at the start of each element, so a failed element is not recorded.
                tombolaOpen = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public final void endElement(String uri, String nod, String cheie) {
        if (cheie.equalsIgnoreCase("tombola")) {
            if (tombolaOpen) {
                ClientManager.getInstance().recordLoyaltyEntry(ticket);

            } else {
                // The warning uses ticket.comment, which may still hold the previous element's
                // value if parsing failed before codSyncTichet was read.
                AppLogger.logWarning(DataSyncManager.class, "Ignoring ticket tombola : " + ticket.comment);
            }
        }
    }
}
