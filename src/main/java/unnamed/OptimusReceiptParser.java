/*
 * Builds a Receipt2 from receipt XML as a SAX handler, adding products, payments and comments in
 * document order. The handler keeps the last product read, because discount and adaos elements
 * change that product instead of carrying their own item.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.prinezo.utils.noarch.Validators;

public final class OptimusReceiptParser extends DefaultHandler {
    public Receipt2 receipt = new Receipt2();
    private Product5 lastProduct;

    @Override
    public final void startElement(String uri, String tag, String tagCase, Attributes atts) {
        if (tagCase.equalsIgnoreCase("product")) {
            String name = atts.getValue("label");
            // parseDouble accepts a comma decimal point; a missing or non-numeric price or
            // quantity throws and stops the parse.
            double price = NumberParser.parseDouble(atts.getValue("price"));
            double quantity = NumberParser.parseDouble(atts.getValue("quantity"));
            String codTva = atts.getValue("");
            Product5 product2 = new Product5(name, price, quantity, Validators.correctString(codTva) ? codTva.charAt(0) : 'A', (byte) 0);
            this.receipt.addProduct(product2);
            this.lastProduct = product2;
        } else if (tagCase.equalsIgnoreCase("payment")) {
            double quantity2;
            String valuesAmount = atts.getValue("amount");
            // A missing or invalid amount records the payment as 0 instead of failing.
            if (Validators.correctDouble(valuesAmount)) {
                quantity2 = NumberParser.parseDouble(valuesAmount);
            } else {
                quantity2 = 0.0d;
            }
            String type = atts.getValue("type");
            // Unknown type names leave the payment type null, and the payment is still added.
            PaymentType3 ptype = null;
            if (type.equalsIgnoreCase("card")) {
                ptype = PaymentType3.CC;
            }
            if (type.equalsIgnoreCase("ticket")) {
                ptype = PaymentType3.COUPON;
            }
            if (type.equalsIgnoreCase("cash")) {
                ptype = PaymentType3.CASH;
            }
            if (type.equalsIgnoreCase("check")) {
                ptype = PaymentType3.CHECK;
            }
            if (type.equalsIgnoreCase("credit")) {
                ptype = PaymentType3.CARD;
            }
            this.receipt.addPayment(new Payment2(quantity2, ptype));
        } else if (tagCase.equalsIgnoreCase("")) {
            String text = atts.getValue("text");
            if (!Validators.correctString(text)) {
                text = " ";
            }
            this.receipt.addComment(text);
        } else if (tagCase.equalsIgnoreCase("discount")) {
            // A discount is stored as a negative adaos: percent 10 gives adaos -10. Both elements
            // must follow the product they change, since they write to the last product read.
            this.lastProduct.adaos = -NumberParser.parseDouble(atts.getValue("percent"));
        } else if (tagCase.equalsIgnoreCase("adaos")) {
            this.lastProduct.adaos = NumberParser.parseDouble(atts.getValue("percent"));
        }
    }
}
