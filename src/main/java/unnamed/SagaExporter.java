/*
 * Builds the accounting export set for one date range as DBF and CSV files in a directory the user
 * chooses. exportAll runs articles, suppliers, clients, NIR documents and consumption vouchers in
 * that fixed order and stops at the first failure. The date range and the directory come from one
 * dialog, and the VAT-payer list is fetched once and shared by the supplier and client steps. Each
 * step builds its file names from the directory and both dates, and logs any IOException before
 * reporting failure.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

/**
 * Writes the accounting export set for a chosen date range into one directory. Any step that fails
 * stops the export.
 */
public final class SagaExporter extends InterfaceStrings {

	/**
	 * Created lazily by the synchronized getInstance, so concurrent first calls still get one
	 * instance.
	 */
	private static SagaExporter instance;

	public static synchronized SagaExporter getInstance() {
		if (instance == null) {
			instance = new SagaExporter();
		}
		return instance;
	}

	private SagaExporter() {
	}

	/**
	 * Returns the target directory, or null if the user cancels or any export step fails. Steps
	 * run in order, so earlier files stay on disk after a later failure.
	 */
	public final String exportAll(Component parent, RateCache calculator) {

		// identify all which have atr vat_payer
		Vector vatPayers = ClientManager.getInstance().findClientsByName("pers_juridice_groups_platitor_tva", -1);
		DateRangeEntry entry = LoggerFactory$1.exportDateConta(parent);
		String targetDirectory = entry.name;
		Date startDate = entry.startDate;
		Date endDate = entry.endDate;

		// Articles run first, so problem products can be confirmed before any supplier or client
		// file is written.
		Vector productsWithProblems = exportArticles(targetDirectory, startDate, endDate, calculator);
		// If article export failed with IOException, exportArticles returns null and the export
		// stops.
		if (productsWithProblems == null) {
			return null;
		}
		// A non-empty vector lists problem products. The user may go on or stop, and stopping also
		// returns null.
		if (productsWithProblems.size() > 0) {
			if (!LoggerFactory$1.confirmDialog(parent, "Exista " + productsWithProblems.size() + " produse cu probleme!! Consultati logul !! Continuam ",
					nuPotContinua)) {
				return null;
			}
		}

		if (!exportSuppliers(targetDirectory, startDate, endDate, vatPayers)) {
			return null;
		}

		// Passing null selects every client of type 2, and a null map is passed on unchanged.
		if (!exportClients(targetDirectory, startDate, endDate, vatPayers, null, null)) {
			return null;
		}

		if (!LoggerFactory$1.exportNiruri(targetDirectory, startDate, endDate)) {
			return null;
		}

		if (!exportConsumption(targetDirectory, startDate, endDate)) {
			return null;
		}
		return targetDirectory;
	}

	private boolean exportSuppliers(String targetDirectory, Date startDate, Date endDate, Vector<Client> vatPayers) {
		try {
			// The name joins the prefix with both dates in dashDateFormat, as in
			// Furnizori_<start>_<end>.dbf. The dates only name the file and do not filter the
			// supplier list.
			String dbfFurnizoriFileName = targetDirectory + File.separator + "Furnizori_" + DateFormats3.dashDateFormat.format(startDate) + "_"
					+ DateFormats3.dashDateFormat.format(endDate) + ".dbf";
			ClientManager clientManager = ClientManager.getInstance();
			Vector clientList = clientManager.getClientsSafe(1, 1);
			String importFurnizoriCsv = targetDirectory + File.separator + "import_furnizori.csv";

			// An IOException from this call, for either file, ends the step with false.
			LoggerFactory$1.exportFurnizori(clientList, dbfFurnizoriFileName, vatPayers, importFurnizoriCsv);
			return true;
		}
		catch (IOException exc) {
			AppLogger.logException(this, exc);
		}
		return false;
	}

	public final boolean exportClients(String targetDirectory, Date startDate, Date endDate, Vector<Client> vatPayers, List<Integer> clientsForExport,
			MapHolder map) {

		try {
			String dbfClientiFileName = targetDirectory + File.separator + "Clienti_" + DateFormats3.dashDateFormat.format(startDate) + "_"
					+ DateFormats3.dashDateFormat.format(endDate) + ".dbf";
			ClientManager clientManager = ClientManager.getInstance();
			Vector clientList = clientManager.getClientsSafe(2, 1);
			String importClientiCsv = targetDirectory + File.separator + "import_clienti.csv";

			// Example: with clientsForExport holding 5 and 9, only clients 5 and 9 from the list
			// are exported; an empty list exports none.
			Vector vectorClientsForExport = new Vector();
			Iterator it = clientList.iterator();
			while (it.hasNext()) {
				Client client = (Client) it.next();
				// Membership is checked against boxed Integer ids.
				if (clientsForExport == null || clientsForExport.contains(client.getId())) {
					vectorClientsForExport.add(client);
				}
			}
			LoggerFactory$1.exportClientiDBF(vectorClientsForExport, dbfClientiFileName, vatPayers, map);
			return true;
		}
		catch (IOException exc) {
			AppLogger.logException(this, exc);
		}
		return false;
	}

	private boolean exportConsumption(String targetDirectory, Date startDate, Date endDate) {
		try {
			String bcTargetFile = targetDirectory + File.separator + "BC_" + DateFormats3.dashDateFormat.format(startDate) + "_"
					+ DateFormats3.dashDateFormat.format(endDate) + ".dbf";
			// Unlike the supplier and client steps, this step passes the dates on to the export as
			// well as using them in the file name.
			LoggerFactory$1.exportBonuriConsum(bcTargetFile, startDate, endDate);
			return true;
		}
		catch (IOException exc) {
			AppLogger.logException(this, exc);
		}
		return false;
	}

	private Vector<Stock> exportArticles(String targetDirectory, Date startDate, Date endDate, RateCache calculator) {
		try {

			String dbfArticoleFileName = targetDirectory + File.separator + "Articole_" + DateFormats3.dashDateFormat.format(startDate) + "_"
					+ DateFormats3.dashDateFormat.format(endDate) + ".dbf";
			String importArticoleCsv = targetDirectory + File.separator + "import_articole.csv";

			StockLogic stockLogic = StockLogic.getInstance();
			Vector stocks = stockLogic.getStocks();
			OrderManager orderManager = OrderManager.getInstance();

			// listProducts(false) supplies the products that are passed to exportArticole together
			// with the stocks.
			Vector products = orderManager.listProducts(false);
			return LoggerFactory$1.exportArticole(stocks, products, dbfArticoleFileName, calculator, importArticoleCsv);
		}
		catch (IOException exc) {
			AppLogger.logException(this, exc);
		}
		// Null here means an I/O failure. It is different from an empty vector, which means no
		// problem products.
		return null;
	}

	/**
	 * Returns null for a missing CUI. Otherwise it returns the digits only, prefixed with "RO"
	 * when the entity is in vatPayers. For example, "RO 123-4" becomes "1234", or "RO1234" for a
	 * VAT payer.
	 */
	public static String getVatCode(ClientPersJuridica j, Vector<Client> vatPayers) {
		String cui = j.getCui();
		if (!Validators.correctString(cui)) {
			return null;
		}
		// Spaces, dashes and letters, including any existing RO prefix, are removed before the
		// prefix is decided, so the prefix never appears twice.
		cui = digitsOnly(cui);
		// The contains check relies on Client equality with the list entries.
		if (vatPayers.contains(j)) {
			cui = "RO" + cui;
		}
		return cui;
	}

	/**
	 * Removes every character outside 0-9 with a regex, so "J40/12" becomes "4012".
	 */
	public static String digitsOnly(String str) {
		return str.replaceAll("[^0-9]", "");
	}
}
