/*
 * SAX handler that builds a FiscalReceipt as the document is parsed. Products, payments and ad
 * comments go straight into the receipt. Products are also queued in entries, together with
 * discount (negative) and adaos (positive) percents. When the receipt element closes, each queued
 * percent is bound to the sale before it or to the subtotal. Callers read receipt after parsing.
 */
package unnamed;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.prinezo.utils.noarch.Validators;

/**
 * Keeps products and percent modifiers in document order so endElement can bind each modifier to
 * its neighbour.
 */
public final class MercuryReceiptXmlHandler extends DefaultHandler {

    /**
     * Created with -1 and filled in place during parsing; nothing here resets it between
     * documents.
     */
    public FiscalReceipt receipt = new FiscalReceipt(-1);
    /**
     * Mixed list of SaleCommand and Double, in document order.
     */
    private Vector entries = new Vector();

    @Override
    public final void startElement(String namespaceURI,
                                   String lName, // local name
                                   String qName, // qualified name
                                   Attributes attrs)  {
        // Elements are matched on qName ignoring case; a namespace prefix on the name would stop a
        // match.
        if (qName.equalsIgnoreCase("product")) {
            String name = attrs.getValue("label");
            double price = NumberParser.parseDouble(attrs.getValue("price"));
            double quantity = NumberParser.parseDouble(attrs.getValue("quantity"));
            String vatId = attrs.getValue("vat");
            // An unknown vat value falls back to A; only values 1 to 5 are ever matched.
            VatRate vat = VatRate.A;
            // vatId must not be null; a product without a vat attribute throws.
            if (vatId.equalsIgnoreCase("1")) {
                vat = VatRate.A;
            } else if (vatId.equalsIgnoreCase("2")) {
                vat = VatRate.B;
            } else if (vatId.equalsIgnoreCase("3")) {
                vat = VatRate.C;
            } else if (vatId.equalsIgnoreCase("4")) {
                vat = VatRate.D;
            } else if (vatId.equalsIgnoreCase("5")) {
                vat = VatRate.E;
            } else if (vatId.equalsIgnoreCase("5")) {
                vat = VatRate.G;
            } else if (vatId.equalsIgnoreCase("5")) {
                vat = VatRate.NON_TAXABLE;
            }
            // The same SaleCommand object goes into the receipt and into entries, so a later
            // setPercent on it changes the sale in the receipt.
            SaleCommand sale = new SaleCommand(name, price, quantity, vat);
            receipt.addSale(sale);
            entries.add(sale);
        } else if (qName.equalsIgnoreCase("payment")) {
            double amount = NumberParser.parseDouble(attrs.getValue("amount"));
            String type = attrs.getValue("type");
            // An unknown type leaves paymentType null, and the payment is still added. type must
            // not be null.
            PaymentType4 paymentType = null;
            // Three separate checks: the values differ, so at most one matches.
            if (type.equalsIgnoreCase("card")) {
                paymentType = PaymentType4.CC;
            }
            if (type.equalsIgnoreCase("ticket")) {
                paymentType = PaymentType4.COUPON;
            }
            if (type.equalsIgnoreCase("cash")) {
                paymentType = PaymentType4.CASH;
            }
            // The payment is added at once, so payments keep their document order.
            PaymentRequest p = new PaymentRequest(amount, paymentType);
            receipt.addPayment(p);
        } else if (qName.equalsIgnoreCase("ad")) {
            String text = attrs.getValue("text");
            // Text that fails validation is replaced by a single space, so the comment line is
            // still printed.
            if (!Validators.correctString(text)) {
                // Also covers a missing text attribute, if correctString rejects null.
                text = " ";
            }
            receipt.addComment(text);
        } else if (qName.equalsIgnoreCase("discount")) {
            double value = NumberParser.parseDouble(attrs.getValue("percent"));
            // Discounts are stored as negative percents and ADAOS as positive ones, so one list
            // carries both with their sign.
            entries.add(-value);
        } else if (qName.equalsIgnoreCase("adaos")) {
            double value = NumberParser.parseDouble(attrs.getValue("percent"));
            // Autoboxed to Double, like the discount, so endElement finds both with instanceof
            // Double.
            entries.add(value);
        }
    }

    @Override
    public final void endElement(String uri,
                                 String localName,
                                 String qName) {
        // Modifiers are resolved only here, so a document whose receipt element never closes gets
        // none of them.
        if (qName.equalsIgnoreCase("receipt")) {
            //here is where we dig through entries, and see if there's any percent modifier
            //and affect it to a product or to the subtotal
            for (int i = 0; i < entries.size(); i++) {
                Object current = entries.get(i);
                if (current instanceof Double) {
                    Object previous = i > 0 ? entries.get(i - 1) : null;
                    // A modifier in last position applies to the subtotal. Any other modifier
                    // applies to the sale right before it, or is dropped if no sale precedes it.
                    if (i + 1 >= entries.size()) {
                        receipt.addSubtotal(((Double) current).doubleValue());
                    } else {
                        if (previous instanceof SaleCommand) {
                            ((SaleCommand) previous).setPercent(((Double) current).doubleValue());
                        }
                    }
                }
            }
        }
    }
}
