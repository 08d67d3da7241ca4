/*
 * SAX handler that writes stock levels straight into StockLogic as the parser reports each start
 * tag, all for the one warehouse fixed at construction. It keeps no state between elements and
 * commits nothing itself, so any transaction is left to whoever runs the parse.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.stocks.StockLogic;

/**
 * Reads the stock level of each "stock" element of an xml document.
 */

public final class StockLevelXmlHandler
        extends DefaultHandler {
    private int warehouseId;
    private StockLogic stockLogic;

    public StockLevelXmlHandler(StockLogic stockLogicArg, int warehouseIdArg) {
        this.stockLogic = stockLogicArg;
        warehouseId = warehouseIdArg;
    }

    @Override
    public final void startElement(String uri, String localName, String tagName,
                                   Attributes attributes) {
        // The tag name is matched ignoring case, so both "STOCK" and "stock" are read.
        if (tagName.equalsIgnoreCase("stock")) {
            // A missing or non-numeric "id" attribute throws NumberFormatException and stops the
            // parse.
            int productId = Integer.parseInt(attributes.getValue("id"));
            // The stoc attribute goes through AppUtils.parseNumber rather than Double.parseDouble,
            // so the accepted number format is whatever that helper allows.
            double stock = AppUtils.parseNumber(attributes.getValue("stoc"));
            // Each stock element sets the level for the warehouse given at construction and
            // overwrites the previous value.
            stockLogic.setStock(productId, warehouseId, stock);
        }
    }
}
