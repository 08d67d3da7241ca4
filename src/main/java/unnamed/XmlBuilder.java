/*
 * Each product or payment element appends one complete register line to content. Ad elements
 * instead add their text into a single open P line, which the next product, payment or receipt end
 * closes. Per-receipt state resets at each receipt element, but content only grows, so a handler
 * reused across receipts concatenates them. minGroup and maxGroup must be set before parsing,
 * because every product line uses them; paymentTypes may stay null, which leaves payment codes
 * empty.
 */
package unnamed;

import java.util.Hashtable;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.prinezo.utils.noarch.Validators;

/**
 * SAX handler that turns one receipt XML (receipt, product, ad, payment elements, as read by
 * EcrReceiptParser) straight into the register's text lines ("S,1,...", "P,1,...", "T,1,...") in
 * content; the receipt's bonId and idOrder are kept for the caller.
 */
public final class XmlBuilder extends DefaultHandler {
    public final StringBuilder content = new StringBuilder();
    public String bonId = "";
    public int orderId = -1;
    public int minGroup;
    public int maxGroup;
    /**
     * Payment name (upper case) to register payment code.
     */
    public Hashtable<String, String> paymentTypes;
    private boolean paid;
    private boolean adOpen;

    @Override
    public void startElement(String namespaceURI, String sName, String qName, Attributes attrs) {
        if (sName.equalsIgnoreCase("receipt")) {
            // bonId becomes null when the attribute is absent, replacing the empty default.
            bonId = attrs.getValue("bonId");
            String id = attrs.getValue("idOrder");
            // A missing or non-numeric idOrder leaves orderId at -1.
            orderId = Validators.correctInteger(id) ? Integer.parseInt(id) : -1;
            paid = false;
            adOpen = false;
        } else if (sName.equalsIgnoreCase("product")) {
            // An open ad line is terminated first, so the S line starts on its own line.
            closeAds();
            String label = attrs.getValue("label");
            double price = NumberParser.parseDouble(attrs.getValue("price"));
            double quantity = NumberParser.parseDouble(attrs.getValue("quantity"));
            // Integer.parseInt throws NumberFormatException for a missing or non-numeric group,
            // which ends the parse.
            int group = Integer.parseInt(attrs.getValue("group"));
            // The label goes through NumberParser.pad with width 22, and an absent label is padded
            // as an empty string; the group is cycled between minGroup and maxGroup.
            content.append("S,1,______,_,__;")
                    .append(NumberParser.pad(22, label == null ? "" : label, null, false)).append(';')
                    .append(AppUtils.formatCurrency(price)).append(';')
                    .append(AppUtils.formatDefault(quantity)).append(';')
                    .append(attrs.getValue("department")).append(';')
                    .append(AbstractEcrPrinter.cycleGroup(group, minGroup, maxGroup)).append(';');
            String vat = attrs.getValue("vat");
            // The vat field is written only when present, so lines without it have one field fewer
            // before the trailing "0;0;".
            if (Validators.correctString(vat)) {
                content.append(vat).append(';');
            }
            content.append("0;0;\n");
        } else if (sName.equalsIgnoreCase("ad")) {
            String text = attrs.getValue("text");
            // Blank or missing text becomes a single space, so the ad still adds at least one
            // field.
            if (!Validators.correctString(text)) {
                text = " ";
            }
            if (!adOpen) {
                content.append("P,1,______,_,__;");
                adOpen = true;
            }
            // The upper-cased text is split by NumberParser.splitText with 16 as the length
            // argument, and each piece becomes its own field on the open P line.
            for (String part : NumberParser.splitText(text.toUpperCase(), 16)) {
                content.append(part).append(';');
            }
        } else if (sName.equalsIgnoreCase("payment")) {
            closeAds();
            // Upper-casing matches the upper-case keys of paymentTypes; a payment without a type
            // attribute throws NullPointerException here.
            String type = attrs.getValue("type").toUpperCase();
            String code = paymentTypes == null ? null : paymentTypes.get(type);
            String amount = attrs.getValue("amount");
            // An unknown type or an absent map leaves the code field empty.
            content.append("T,1,______,_,__;").append(code == null ? "" : code).append(';');
            // An amount that is not a valid number leaves the amount field empty, but the line is
            // still written.
            if (Validators.correctDouble(amount)) {
                content.append(AppUtils.formatCurrency(NumberParser.parseDouble(amount)));
            }
            content.append(";;;;\n");
            // Setting paid stops endElement from adding the bare total line.
            paid = true;
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) {
        if (name.equalsIgnoreCase("receipt")) {
            closeAds();
            // without payments the receipt is closed with a bare total
            if (!paid) {
                content.append("T,1,______,_,__;\n");
            }
        }
    }

    /**
     * Does nothing when no ad is open, so it can safely run before every product, payment and
     * receipt end.
     */
    private void closeAds() {
        if (adOpen) {
            content.append(";;;\n");
            adOpen = false;
        }
    }
}
