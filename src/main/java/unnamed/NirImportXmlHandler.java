/*
 * SAX content handler. Its startElement turns each produs or stock element into one sink line
 * straight away. A factura element's header is kept in fields until the endElement of that factura
 * saves the NIR through the sink. Each factura overwrites those fields, so they hold only the
 * current invoice, and saving depends on its start tag having parsed fully. Every branch checks
 * sink.isValid() first, so an invalid sink turns the whole parse into a no-op.
 */
package unnamed;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;

/**
 * SAX handler that turns product, stock and invoice elements into entries in the sink and saves a
 * NIR when each invoice element closes.
 */
public final class NirImportXmlHandler extends DefaultHandler {
	private ImportSink sink;
	private StockLogic stockLogic;
	/**
	 * Passed unchanged to every saveNir call.
	 */
	private int companyId;
	
	/**
	 * Header of the invoice being read: set at its start tag and read at its end tag.
	 */
	private String series, auto;
	private Date invoiceDate;
	private double total, totalVat, totalGeneral;
	private int nirNumber, supplierId;

	public NirImportXmlHandler(ImportSink sink, StockLogic stockLogic, int companyId) {
		this.sink = sink;
		this.stockLogic = stockLogic;
		this.companyId = companyId;
	}

	@Override
	public final void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
		// Unmatched barcodes or stock are logged and skipped, so a partial invoice can still be
		// saved.
		if (name.equalsIgnoreCase("produs") && sink.isValid()) {
			String codbare = attributes.getValue("codbare");
			Product product = null;
			// The lookup goes from barcode to product, then to the product's stock, then to the
			// stock's unit; the line carries the stock id, not the product id.
			if ((product = ProductCatalog.getInstance().findProductByCode(codbare)) != null) {
				int idProdus = product.getId();
				int idStock = stockLogic.getStockIdByProduct(idProdus);
				Stock stock = stockLogic.findStock(idStock);
				if (stock != null) {
					int idUm = stock.getIdUnit();
					Unit um = UnitsManager.getInstance().resolve(idUm);
					double cantitate = NumberParser.parseDouble(attributes.getValue("cantitate"));
					double valoarecutva = NumberParser.parseDouble(attributes.getValue("valoarecutva"));
					double cotatva = NumberParser.parseDouble(attributes.getValue("cotatva"));
					// Unit price without VAT, taken from the VAT-inclusive line value with cotatva
					// as a fraction; for example 238 for qty 2 at 0.19 gives 100. Zero quantity
					// yields infinity or NaN.
					double pretActual = valoarecutva/cantitate/(1+cotatva);
					// The result is discarded.
					NirManager.getInstance();
					int idProdusReducere = product.getId();
					OrderManager.getInstance();
		            double reducere = OrderManager.getDefaultTaxRate(idProdusReducere);
		            Warehouse magazieInfo = null;
		            int magazieId = -1;
		            String magazieNume = "";
		            // A null warehouse leaves id -1 and an empty name.
		            if ((magazieInfo = sink.getBuyerInfo()) != null) {
		            	magazieId = magazieInfo.id;
		            	magazieNume = magazieInfo.name;
		            }
		            // The sixth argument is reducere, the product's rate from
		            // OrderManager.getDefaultTaxRate; cotatva goes in as the extra value and 1 as
		            // the VAT id.
		            sink.addEntry(idStock, stock.getLabel(), um.label, cantitate, pretActual, reducere, idUm, magazieId, magazieNume, cotatva, 1);
				} else {
					AppLogger.logWarning(this, "Nu am gasit Stockul pt produsul cu codul de bare " + codbare);
				}
			} else {
				AppLogger.logWarning(this, "Nu am gasit produsul cu codul de bare " + codbare);
			}
		}
		if (name.equalsIgnoreCase("stock") && sink.isValid()) {
			// Stock elements have no null checks; a missing attribute or stock throws out of the
			// parse.
			int idStock = Integer.parseInt(attributes.getValue("idStock"));
			// idMagazie picks the warehouse through StockLogic, so this path does not use the
			// sink's buyer warehouse.
			int magazieId = Integer.parseInt(attributes.getValue("idMagazie"));
			double cantitate = NumberParser.parseDouble(attributes.getValue("cant"));
			double pretAcz = NumberParser.parseDouble(attributes.getValue("pretAcz"));
			double pretVz = NumberParser.parseDouble(attributes.getValue("pretVz"));
			Stock stock = stockLogic.findStock(idStock);
			int idUm = stock.getIdUnit();
			Unit um = UnitsManager.getInstance().resolve(idUm);
			Warehouse magazie = stockLogic.getWarehouse(magazieId);
            // Passes the sale price in the reduction position, and -1 as the VAT rate.
            sink.addEntry(idStock, stock.getLabel(), um.label, cantitate, pretAcz, pretVz, idUm, magazieId, magazie.name, -1, 1);
		}
		if (name.equalsIgnoreCase("factura") && sink.isValid()) {
			// Only the date is caught here. A missing or bad nr_nir, id_tva or id_furnizor throws
			// NumberFormatException, which this catch does not take and which also ends the parse.
			String data = attributes.getValue("data");
			try {
				// A date that fails to parse ends the import, so no NIR is saved with another
				// invoice's fields and no invoice's stock lines go into the next one.
				invoiceDate = DateFormats3.underscoreDateTimeFormat.parse(data);
				series = attributes.getValue("serie");
				auto = attributes.getValue("auto");
				total = NumberParser.parseDouble(attributes.getValue("total"));
				totalVat = NumberParser.parseDouble(attributes.getValue("total_tva"));
				totalGeneral = NumberParser.parseDouble(attributes.getValue("total_general"));
				nirNumber = Integer.parseInt(attributes.getValue("nr_nir"));
				// parsed but not stored
				Integer.parseInt(attributes.getValue("id_tva"));
				supplierId = Integer.parseInt(attributes.getValue("id_furnizor"));
			} catch (ParseException e) {
				AppLogger.logException(this, e);
				// Wrapping the error in SAXException lets it leave startElement, whose signature
				// allows only SAXException.
				throw new SAXException(e);
			}
		}
	}
	
	@Override
	public final void endElement(String uri, String localName, String name) {
		if (name.equalsIgnoreCase("factura") && sink.isValid()) {
			// The invoice date is used both as the invoice date and as the NIR date.
			sink.saveNir(nirNumber, supplierId, auto, series, new Timestamp(invoiceDate.getTime()), total, totalVat, totalGeneral, companyId, new Timestamp(invoiceDate.getTime()));
		}
	}
	
	@Override
	public final void warning(SAXParseException e) {
		// warning and error only log, so the parser carries on after recoverable problems; fatal
		// errors keep DefaultHandler's behaviour of throwing.
		AppLogger.logException(this, e);
	}
	
	@Override
	public final void error(SAXParseException e) {
		AppLogger.logException(this, e);
	}
}
