/*
 * SAX handler that builds a Nir, a Factura and a list of entries as the nir, factura and nir_entry
 * start tags arrive, then saves them together at the closing document tag.
 * DiskLogic.populateFromAttributes copies attributes onto each object. The supplier is matched by
 * fiscal code and each entry's stock by its unique code. Any miss clears the complete flag for
 * good, so one unknown stock or supplier blocks the whole save. The save runs on the owner's
 * transaction manager, which is committed, rolled back on failure, and always released.
 */
package unnamed;

import java.sql.SQLException;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.contabilitate.Factura;
import ro.ixsanix.contabilitate.Nir;
import ro.ixsanix.contabilitate.NirEntryFull;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;

/**
 * Reads a NIR sent by the data sync (as sendNirXml writes it: the nir, its supplier invoice with
 * the supplier's fiscal code, and its entries with their stocks' unique codes) and saves it as a
 * new invoice and NIR. Nothing is saved when the supplier or a stock is not known here.
 */
final class NirXmlHandler extends DefaultHandler {

    private final OrderManager owner;
    private Nir nir;
    private Factura invoice;
    private int supplierId = -1;
    /**
     * Entries with an unknown stock are left out, and complete is cleared as well, so a partial
     * list is never saved.
     */
    private final Vector<NirEntryFull> entries = new Vector<NirEntryFull>();
    private boolean complete = true;

    NirXmlHandler(OrderManager owner) {
        this.owner = owner;
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (qName.equalsIgnoreCase("nir")) {
            nir = new Nir();
            DiskLogic.populateFromAttributes(nir, attributes);
        } else if (qName.equalsIgnoreCase("factura")) {
            // Start values, overwritten where the attributes copied next have a matching field.
            invoice = new Factura(-1, -1, null, null, null, false, -1, -1, 0, null);
            DiskLogic.populateFromAttributes(invoice, attributes);
            Vector<ClientPersJuridica> suppliers = ClientManager.getInstance().searchPersJuridiceQuietly(attributes.getValue("cui_furnizor"));
            if (suppliers.isEmpty()) {
                complete = false;
                AppLogger.logWarning(this, "Furnizor negasit : " + attributes.getValue("cui_furnizor"));
            } else {
                // When several suppliers match, the first one is taken.
                supplierId = suppliers.get(0).getId();
            }
        } else if (qName.equalsIgnoreCase("nir_entry")) {
            NirEntryFull entry = new NirEntryFull();
            DiskLogic.populateFromAttributes(entry, attributes);
            Stock stock = owner.stockLogic.findStock(attributes.getValue("codUnic"));
            if (stock == null) {
                complete = false;
                AppLogger.logWarning(this, "Stoc negasit : " + attributes.getValue("codUnic"));
            } else {
                entry.setIngredientId(stock.getId());
                entries.add(entry);
            }
        }
    }

    @Override
    public final void endElement(String uri, String localName, String qName) {
        // Saving needs the closing document tag, both nir and factura seen, and no miss; otherwise
        // nothing happens and the transaction manager is not touched.
        if (!qName.equalsIgnoreCase("document") || nir == null || invoice == null || !complete) {
            return;
        }
        try {
            // supplierId is the id found here by fiscal code, not an id from the XML; the entries
            // carry local stock ids.
            NirManager.getInstance().addInvoiceNir(invoice.getSerieFactura(), invoice.getAuto(), invoice.getDateadd(), supplierId,
                    nir.getNumarNir(), entries, false, new Vector(), false, invoice.getTipFactura(), -1,
                    StockLogic.COMANDA_TYPE.EFECTUAT, invoice.getDataScadenta());
            // The commit comes only after addInvoiceNir returns, so the invoice and the NIR go in
            // together.
            owner.transactionManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                // A failing rollback is only logged, so the finally block still runs.
                owner.transactionManager.rollback();
            } catch (SQLException e1) {
                AppLogger.logException(this, e1);
            }
        } finally {
            // Release runs after success and failure alike.
            owner.transactionManager.release();
        }
    }
}
