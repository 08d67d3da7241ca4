/*
 * Imports stock from a SAX stream. A magazii element's date is only checked, each magazie selects
 * the current warehouse, and each stock element's attributes are held until it closes. At that
 * point the row is looked up locally, turned into unit prices and passed to ImportSink.addEntry.
 * State passes between callbacks through fields, so stock elements must follow their magazie.
 * Fatal errors are not overridden, so DefaultHandler throws them and the parse stops.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.text.ParseException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;

/**
 * SAX handler for a warehouse stock export that passes each stock of a known warehouse to the
 * import sink.
 */
public final class WarehouseStockXmlHandler extends DefaultHandler {
    private ImportSink target;

    private StockLogic logic;
    /**
     * Stays at 1 and is passed to every addStock call.
     */
    private int multiplier = 1;

    /**
     * Attributes of the latest stock element, overwritten at each start tag and read at its end
     * tag.
     */
    private int stockId;
    private double quantity;
    private double purchaseValue;
    private double saleValue;

    private Component parent;
    /**
     * Set at each magazie start and never cleared, so it holds until the next magazie, and is null
     * after an unknown one.
     */
    private Warehouse currentWarehouse;

    public WarehouseStockXmlHandler(ImportSink target, StockLogic logic, Component parent) {
        this.target = target;
        this.logic = logic;
        this.parent = parent;
    }

    @Override
    public final void startElement(String uri, String local, String qName, Attributes attributes) {
        if (qName.equalsIgnoreCase("magazie")) {
            String stringWarehouseId = attributes.getValue("id");
            // A missing or non-numeric id throws NumberFormatException, which ends the parse.
            int operatorId = Integer.parseInt(stringWarehouseId);

            // A null result marks the warehouse as unknown, and the stock elements that follow it
            // are dropped.
            currentWarehouse = logic.getWarehouse(operatorId);

            if (currentWarehouse == null) {
                // Shown once per unknown warehouse element, not once per dropped product.
                LoggerFactory$1.errorDialog(parent, "Magazie inexistenta. Toate produsele vor fi ignorate", InterfaceStrings.nuPotContinua);
                return;
            }
        }

        // These values are only held here and are used when the matching stock element closes.
        if (qName.equalsIgnoreCase("stock")) {
            String stringStockId = attributes.getValue("id");
            // The file's id is the key for findStock and is also the id passed to addEntry.
            stockId = Integer.parseInt(stringStockId);

            String stringQuantity = attributes.getValue("stoc");
            quantity = NumberParser.parse(stringQuantity);

            String stringPurchaseValue = attributes.getValue("valoareAchizitie");
            purchaseValue = NumberParser.parse(stringPurchaseValue);

            String stringSaleValue = attributes.getValue("valoareVanzare");
            saleValue = NumberParser.parse(stringSaleValue);
        }

        if (qName.equalsIgnoreCase("magazii")) {
            String date = attributes.getValue("data");
            try {
                // only validates the export date
                DateFormats3.underscoreDateTimeFormat.parse(date);
            } catch (ParseException e) {
                // An unreadable date is only logged; the import goes on.
                AppLogger.logException(this, e);
            }
        }
    }

    @Override
    public final void endElement(String uri, String local, String qName) {
        // Nothing happens here, so the warehouse stays current after its closing tag.
        if (qName.equalsIgnoreCase("magazie")) {
        }

        if (qName.equalsIgnoreCase("stock")) {
            if (currentWarehouse == null) {
                // products of an unknown warehouse are ignored
                return;
            }

            Stock stock = logic.findStock(stockId);
            if (stock == null) {
                // stocks missing from the local database are ignored
                return;
            }

            int unitId = stock.getIdUnit();

            UnitsManager um = UnitsManager.getInstance();
            // The unit comes from the local stock record, not from the file.
            Unit unitItem = um.resolve(unitId);

            // The division runs before the quantity check, so a zero quantity gives an infinite or
            // NaN price, but that row is discarded below anyway.
            double salePriceIfPresent = saleValue / quantity;

            // -1 tells the sink there is no sale price for this stock.
            if (!logic.hasSalePrice(stock.getId())) {
                // no sale price for this stock
                salePriceIfPresent = -1;
            }

            // Quantities below 0.001, including negative ones, are skipped, which keeps the
            // purchase price division off zero.
            if (quantity < 0.001) {
                return;
            }

            // Turns a total into a unit price, for example a purchaseValue of 50 over a quantity
            // of 4 gives 12.5.
            double purchasePrice = purchaseValue / quantity;

            // Example: stoc 4, valoareAchizitie 50 and valoareVanzare 60 give a purchase price of
            // 12.5 and a sale price of 15.
            target.addEntry(stockId, stock.getLabel(), unitItem.label, quantity, purchasePrice, salePriceIfPresent, unitId,
                    currentWarehouse.id, currentWarehouse.name, -1.0, multiplier);
        }
    }

    @Override
    public final void warning(SAXParseException arg0) {
        // Warnings are logged, and parsing continues.
        AppLogger.logException(this, arg0);
    }

    /**
     * Recoverable parse errors are logged only, and parsing carries on.
     */
    @Override
    public final void error(SAXParseException arg0) {
        AppLogger.logException(this, arg0);
    }
}
