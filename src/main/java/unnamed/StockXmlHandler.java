/*
 * SAX handler for stock elements, with saveStock also used by StockInitXmlHandler. startElement
 * gives each save its own transaction: a failing element is logged and rolled back and parsing
 * goes on with the next one, and release runs after either outcome. saveStock fills a fresh Stock
 * from the attributes and matches it on its unique code.
 */
package unnamed;

import java.sql.SQLException;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.stocks.Stock;

/**
 * Reads the raw materials (stock items) sent by the data sync: each "stock" element updates the
 * stock with the same unique code, or adds it when there is none. Each stock is committed alone.
 */
final class StockXmlHandler extends DefaultHandler {

    private final OrderManager owner;

    StockXmlHandler(OrderManager owner) {
        this.owner = owner;
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (!qName.equalsIgnoreCase("stock")) {
            return;
        }
        try {
            saveStock(owner, attributes);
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

    /**
     * Updates or adds the stock the attributes describe, matched by its unique code; returns its
     * id. Does not commit.
     */
    static int saveStock(OrderManager owner, Attributes attributes) throws SQLException {
        Stock stock = new Stock();
        DiskLogic.populateFromAttributes(stock, attributes);
        Stock existing = owner.stockLogic.findStock(stock.getUniqueCode());
        if (existing != null) {
            // An existing stock keeps its id; only label, unit, warning and critical levels and
            // the descarca flag are overwritten.
            owner.stockLogic.updateStock(existing.getId(), stock.getLabel(), stock.getIdUnit(), stock.getWarningLevel(),
                    stock.getCriticalLevel(), stock.isDescarcaStoc());
            return existing.getId();
        }
        int id = owner.stockLogic.addStock(stock.getLabel(), stock.getIdUnit(), stock.getWarningLevel(), stock.getCriticalLevel(),
                stock.isDescarcaStoc());
        // A new stock's unique code is stored in a separate step after addStock; both stay
        // uncommitted until the caller commits.
        owner.stockLogic.getDao().updateCorrectionLabel(id, stock.getUniqueCode());
        return id;
    }
}
