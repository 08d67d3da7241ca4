/*
 * SAX handler that keeps state between elements: a stock element saves the stock and remembers its
 * id and price, and a later product element is saved through RecipeXmlHandler and linked to that
 * stock. Order in the document matters, since a product links only to the last stock seen. With no
 * stock before it, a product gets the price "0" and no link.
 */
package unnamed;

import java.sql.SQLException;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.nomenclatura.Product;

/**
 * Reads a product or a stock sent by the data sync: the "stock" element updates or adds the stock
 * (by unique code), the "product" element updates or adds the product under the channel prefix
 * (as a recipe import does, at the stock's price) and links it to the stock.
 */
final class StockInitXmlHandler extends DefaultHandler {

    private final OrderManager owner;
    private final String prefix;
    /**
     * -1 means no stock saved yet or the last save failed; links are made only for ids above 0.
     */
    private int stockId = -1;
    /**
     * Kept from the last stock that had a price attribute; a stock without one leaves the earlier
     * price in place.
     */
    private String price = "0";

    StockInitXmlHandler(OrderManager owner, String prefix) {
        this.owner = owner;
        // A null prefix becomes empty so the product code built below never starts with the text
        // null.
        this.prefix = prefix == null ? "" : prefix;
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (qName.equalsIgnoreCase("stock")) {
            try {
                stockId = StockXmlHandler.saveStock(owner, attributes);
                if (attributes.getValue("price") != null) {
                    price = attributes.getValue("price");
                }
                owner.transactionManager.commit();
            } catch (SQLException e) {
                // A failed stock clears the id so the next product is not linked to the stock
                // saved before it.
                stockId = -1;
                AppLogger.logException(this, e);
                try {
                    owner.transactionManager.rollback();
                } catch (SQLException e1) {
                    AppLogger.logException(this, e1);
                }
            } finally {
                // Release runs after both commit and rollback, so each stock element ends its own
                // transaction.
                owner.transactionManager.release();
            }
        } else if (qName.equalsIgnoreCase("product")) {
            // The copy leaves the parser's attributes unchanged; the stock's price is added only
            // when the product has no price of its own.
            AttributesImpl withPrice = new AttributesImpl(attributes);
            if (withPrice.getIndex("price") < 0) {
                withPrice.addAttribute("", "price", "price", "CDATA", price);
            }
            // the recipe import saves a product element in the same form (section, category and
            // sync code under the prefix) and commits it
            new RecipeXmlHandler(owner, prefix).startElement(uri, localName, "reteta", withPrice);
            // The product is looked up by prefix plus codSync; when none is found the link is
            // skipped but the commit still runs.
            if (stockId > 0) {
                try {
                    Product product = owner.catalog.getProductByCode(prefix + attributes.getValue("codSync"));
                    if (product != null) {
                        owner.stockLogic.linkProduct(stockId, product.getId());
                    }
                    owner.transactionManager.commit();
                } catch (SQLException e) {
                    AppLogger.logException(this, e);
                    try {
                        owner.transactionManager.rollback();
                    } catch (SQLException e1) {
                        AppLogger.logException(this, e1);
                    }
                } finally {
                    owner.transactionManager.release();
                }
            }
        }
    }
}
