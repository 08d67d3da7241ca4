/*
 * Writes one accounting period as a folder of INI-style text files and can also import a CSV that
 * links external codes to stocks and products. The files cover partners, articles, supplier
 * documents, client invoices, per-day sales and payment summaries, consumption, transfers, price
 * changes, stock corrections and an error report. exportToFolder asks LoggerFactory$1 for the
 * folder, year, month and date range, then calls every exporter in a fixed order.
 * exportSelectedInvoices writes only the supplier-document files for a given selection. Each step
 * called from exportToFolder commits when it finishes, rolls back on the failures it catches and
 * always ends the transaction in finally. Item codes come from ExportMapping rows that are looked
 * up or created on demand, or from a prefix plus the VAT percent when generic codes are
 * configured.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.ini4j.Wini;

import ro.ixsanix.clienti.AltAct;
import ro.ixsanix.clienti.BiCi;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.contabilitate.Factura;
import ro.ixsanix.contabilitate.NirEntryFull;
import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.restaurant.store.cl.ClDaoImpl;
import ro.ixsanix.restaurant.store.cl.SalesImpl;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockTransferItem;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.tva.Tva;
import ro.prinezo.utils.noarch.Validators;

/**
 * Singleton whose only field is the instance itself. Each run's data lives in local variables, in
 * the singletons it queries and in the files it writes, so methods can be called repeatedly
 * without resetting anything.
 */
public final class AccountingExporter
{
	public static synchronized AccountingExporter getInstance()
	{
		// Lazy creation under the method's lock, so two threads calling this for the first time
		// still get one shared instance.
		if(instance == null)
			instance = new AccountingExporter();
		return instance;
	}

	private AccountingExporter()
	{
	}

	/**
	 * Runs the whole period export and returns the chosen folder path. It returns even when a step
	 * failed, because each step catches and logs its own exceptions. Warnings from the monetar,
	 * note predare, price change and inventory steps are gathered in errors and written to
	 * erori.txt at the end.
	 */
	public final String exportToFolder(java.awt.Component caller)
	{
		// The returned entry carries the folder in name, the accounting year in sequence, the
		// month in status, and the inclusive start and end dates. These feed every file name and
		// every InfoPachet header below.
		DateRangeEntry entry = LoggerFactory$1.exportDateConta(caller);
		String folder = entry.name;
		int contaYear = entry.sequence;
		int contaMonth = entry.status;
		java.util.Date start = entry.startDate;
		java.util.Date stop = entry.endDate;
		java.io.File folderFile = new java.io.File(folder);
		// Creates the folder and any missing parents. An existing folder is left as it is, and
		// every file below is written into it.
		folderFile.mkdirs();
		java.util.Vector errors = new java.util.Vector();
		// The group lists are loaded once here; tvaIncasareGroups and taxareInversaGroups are
		// passed to writeInvoicesIni, while exportDocuments loads its own copies for each call.
		Vector tvaIncasareGroups = ClientManager.getInstance().findClientsByName("pers_juridice_groups_tvaincasare", -1);
		Vector platitorTvaGroups = ClientManager.getInstance().findClientsByName("pers_juridice_groups_platitor_tva", -1);
		Vector taxareInversaGroups = ClientManager.getInstance().findClientsByName("group_furnizor_taxare_inversa", -1);
		// partner.txt names each partner section with partnerCode, the same code that the
		// CodFurnizor and CodClient keys in the later files use.
		exportPartners(folder);
		// Shared by exportDocuments, exportMonetar and writeInvoicesIni, which put code to name
		// pairs here when generic codes are off. A later put for the same code replaces the
		// earlier name, and the LinkedHashMap keeps first-insertion order of the keys.
		Map productMap = Collections.synchronizedMap(new LinkedHashMap());
		// Every file name follows prefix_<start>__<stop>.txt with both dates in
		// DateFormats3.dashDateFormat, so re-exporting the same range overwrites the same files.
		String exportFacturi = folder + File.separator + "facturi_" + DateFormats3.dashDateFormat.format(start) + "__" + DateFormats3.dashDateFormat.format(stop) + ".txt";
		String exportBonuri = folder + File.separator + "bonurifiscale_" + DateFormats3.dashDateFormat.format(start) + "__" + DateFormats3.dashDateFormat.format(stop) + ".txt";
		String exportBonAchizitie = folder + File.separator + "bonuriachizitie_" + DateFormats3.dashDateFormat.format(start) + "__" + DateFormats3.dashDateFormat.format(stop) + ".txt";
		String exportMonetar = folder + File.separator + "monetar_" + DateFormats3.dashDateFormat.format(start) + "__" + DateFormats3.dashDateFormat.format(stop) + ".txt";
		String exportBonConsum = folder + File.separator + "bonconsum_" + DateFormats3.dashDateFormat.format(start) + "__" + DateFormats3.dashDateFormat.format(stop) + ".txt";
		String exportTransfer = folder + File.separator + "transfer_" + DateFormats3.dashDateFormat.format(start) + "__" + DateFormats3.dashDateFormat.format(stop) + ".txt";
		// The same method is called once per InvoiceType. Each call queries only its own type and
		// writes its own file, so a failure in one type leaves the other two files unaffected.
		this.exportDocuments(exportFacturi, start, stop, contaYear, contaMonth, InvoiceType.Factura, productMap);
		this.exportDocuments(exportBonuri, start, stop, contaYear, contaMonth, InvoiceType.BonFiscal, productMap);
		this.exportDocuments(exportBonAchizitie, start, stop, contaYear, contaMonth, InvoiceType.BorderouAchizitii, productMap);
		// Passing null for incrementalSales makes exportMonetar load each day's sales from the
		// database instead of grouping a supplied list.
		exportMonetar(exportMonetar, start, stop, contaYear, contaMonth, null, productMap, errors);
		this.exportConsumption(exportBonConsum, start, stop, contaYear, contaMonth);
		this.exportTransfers(exportTransfer, start, stop, contaYear, contaMonth);
		String exportNote = folder + File.separator + "notepredare_" + DateFormats3.dashDateFormat.format(start) + "__" + DateFormats3.dashDateFormat.format(stop) + ".txt";
		exportNotePredare(exportNote, start, stop, contaYear, contaMonth, errors);
		String exportModificariPretMarfa = folder + File.separator + "modificaripret_" + DateFormats3.dashDateFormat.format(start) + "__" + DateFormats3.dashDateFormat.format(stop) + ".txt";
		exportPriceChanges(exportModificariPretMarfa, start, stop, contaYear, contaMonth, errors);
		String exportMarireStoc = folder + File.separator + "marirestoc_" + DateFormats3.dashDateFormat.format(start) + "__" + DateFormats3.dashDateFormat.format(stop) + ".txt";
		exportInventoryDiffs(exportMarireStoc, start, stop, contaYear, contaMonth, new StockIncreaseType(), errors);
		String exportDiminuareStoc = folder + File.separator + "diminuarestoc_" + DateFormats3.dashDateFormat.format(start) + "__" + DateFormats3.dashDateFormat.format(stop) + ".txt";
		exportInventoryDiffs(exportDiminuareStoc, start, stop, contaYear, contaMonth, new StockDecreaseType(), errors);
		String exportInvoicesIni = folder + File.separator + "facturiemise_" + DateFormats3.dashDateFormat.format(start) + "__" + DateFormats3.dashDateFormat.format(stop) + ".txt";
		// Client invoices are gathered from two queries, status 3 first and then status 4.
		// writeInvoicesIni numbers them Factura_1, Factura_2 and so on in that concatenated order.
		java.util.Vector emiseIni = new java.util.Vector();
		java.util.Hashtable paramsEmise = buildQueryParams(start, stop, 3, -1);
		List invoiceList = InvoiceLogic.getInstance().getInvoices(paramsEmise, 2);
		emiseIni.addAll(invoiceList);
		paramsEmise = buildQueryParams(start, stop, 4, -1);
		List bonEmiseList = InvoiceLogic.getInstance().getInvoices(paramsEmise, 2);
		emiseIni.addAll(bonEmiseList);
		writeInvoicesIni(exportInvoicesIni, contaYear, contaMonth, emiseIni, productMap, tvaIncasareGroups, taxareInversaGroups);
		// Runs after the other exports, which may have created ExportMapping rows through
		// findOrCreateProductMapping and findOrCreateStockMapping while writing their files.
		exportArticles(folder);
		try
		{
			String errorFile = folder + File.separator + "erori.txt";
			// With warnings present, each one is logged and written on its own CRLF-terminated
			// line. Otherwise erori.txt holds a single fixed message, so the file exists after
			// every run. The 65535 passed to StringBuffer is only its starting capacity.
			if(errors.size() > 0)
			{
				StringBuffer serialized = new StringBuffer(65535);
				for(Iterator iterator = errors.iterator(); iterator.hasNext();)
				{
					String error = (String) iterator.next();
					AppLogger.logWarning(this, error);
					serialized.append(error + "\r\n");
				}

				FileHelper.writeFileSafely(errorFile, serialized.toString());
			} else
			{
				FileHelper.writeFileSafely(errorFile, "Export efectuat fara erori sau avertizari !");
			}
			// Opens the report with the platform's default handler when java.awt.Desktop is
			// supported. An IOException from writing or opening is logged, and the folder is still
			// returned.
			if(Desktop.isDesktopSupported())
				Desktop.getDesktop().open(new File((new File(errorFile)).getAbsolutePath()));
		} catch(IOException ex)
		{
			AppLogger.logException(this, ex);
		}
		return folder;
	}

	/**
	 * Exports only the given selection as supplier-document files, plus partners and articles.
	 * writeDocumentsFile filters the selection by type, so one mixed vector can feed all three
	 * files. Unlike exportToFolder, the three files and the articles share one transaction: a
	 * SQLException rolls back all of them, and the commit happens once after all four steps.
	 */
	public final String exportSelectedInvoices(java.awt.Component caller, java.util.Vector selected)
	{
		DateRangeEntry entry = LoggerFactory$1.exportDateConta(caller);
		String folder = entry.name;
		int contaYear = entry.sequence;
		int contaMonth = entry.status;
		java.util.Date start = entry.startDate;
		java.util.Date stop = entry.endDate;
		java.io.File folderFile = new java.io.File(folder);
		folderFile.mkdirs();
		exportPartners(folder);
		java.util.Map map = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap());
		try
		{
			java.util.Vector tvaIncasareGroups = ClientManager.getInstance().searchClientsByName("pers_juridice_groups_tvaincasare", -1);
			java.util.Vector platitorTvaGroups = ClientManager.getInstance().searchClientsByName("pers_juridice_groups_platitor_tva", -1);
			java.util.Vector taxareInversaGroups = ClientManager.getInstance().findClientsByName("group_furnizor_taxare_inversa", -1);
			this.writeDocumentsFile(folder + File.separator + "facturi_" + DateFormats3.dashDateFormat.format(start) + "__" + DateFormats3.dashDateFormat.format(stop) + ".txt", contaYear, contaMonth,
					InvoiceType.Factura, map, selected, tvaIncasareGroups, platitorTvaGroups, taxareInversaGroups);
			this.writeDocumentsFile(folder + File.separator + "bonurifiscale_" + DateFormats3.dashDateFormat.format(start) + "__" + DateFormats3.dashDateFormat.format(stop) + ".txt", contaYear,
					contaMonth, InvoiceType.BonFiscal, map, selected, tvaIncasareGroups, platitorTvaGroups, taxareInversaGroups);
			this.writeDocumentsFile(folder + File.separator + "bonuriachizitie_" + DateFormats3.dashDateFormat.format(start) + "__" + DateFormats3.dashDateFormat.format(stop) + ".txt", contaYear,
					contaMonth, InvoiceType.BorderouAchizitii, map, selected, tvaIncasareGroups, platitorTvaGroups, taxareInversaGroups);
			exportArticles(folder);
			// Single commit after all three document files and exportArticles, which ends and
			// commits its own transaction before this line runs.
			DatabaseManager.getInstance().commit();
		} catch(java.sql.SQLException ex)
		{
			AppLogger.logException(this, ex);
			try
			{
				DatabaseManager.getInstance().rollback();
			} catch(java.sql.SQLException exr)
			{
				AppLogger.logException(this, ex);
			}
		} catch(IOException ex)
		{
			AppLogger.logException(this, ex);
		} finally
		{
			// Runs whether the block committed, rolled back or failed with an IOException, so the
			// connection always leaves the transaction.
			DatabaseManager.getInstance().endTransaction();
		}
		return folder;
	}

	/**
	 * Builds the filter used for client-invoice queries. The start and stop dates and the status
	 * are passed through, and client and agent are always -1. The invoice id key is added only
	 * when invoiceId > 0. For example, (s, e, 3, -1) gives five keys, while (s, e, 3, 42) adds
	 * "Factura Emisa Id" = 42 as a sixth.
	 */
	private static java.util.Hashtable buildQueryParams(java.util.Date start, java.util.Date stop, int status, int invoiceId)
	{
		java.util.Hashtable parms = new java.util.Hashtable();
		parms.put(LabelConstants.startLabel, start);
		parms.put(LabelConstants.stopLabel, stop);
		parms.put(LabelConstants.clientLabel, -1);
		parms.put("Agent", -1);
		parms.put(LabelConstants.statusColumnLabel, status);
		if(invoiceId > 0)
			parms.put("Factura Emisa Id", invoiceId);
		return parms;
	}

	/**
	 * Loads the supplier-document headers of one type for the period and hands them to
	 * writeDocumentsFile. Any exception, not only SQLException, is logged and rolled back, and
	 * this type's file is then not written. When a mapping cannot be obtained, writeDocumentsFile
	 * rolls back and returns early without writing the file.
	 */
	private void exportDocuments(String fileName, java.util.Date fromDate, java.util.Date toDate, int contaYear, int contaMonth, InvoiceType tipExport, java.util.Map map)
	{
		try
		{
			java.util.Vector tvaIncasareGroups = ClientManager.getInstance().searchClientsByName("pers_juridice_groups_tvaincasare", -1);
			java.util.Vector platitorTvaGroups = ClientManager.getInstance().searchClientsByName("pers_juridice_groups_platitor_tva", -1);
			java.util.Vector taxareInversaGroups = ClientManager.getInstance().findClientsByName("group_furnizor_taxare_inversa", -1);
			java.util.Hashtable paramsFacturi = new java.util.Hashtable();
			paramsFacturi.put("facturi_furnizor_key", -1);
			paramsFacturi.put(LabelConstants.startLabel, fromDate);
			paramsFacturi.put(LabelConstants.stopLabel, toDate);
			// Filters the header query to the single type being exported; writeDocumentsFile still
			// checks the type of each header again.
			paramsFacturi.put("Tip Factura", tipExport);
			java.util.Vector invoicesHeader = NirManager.getInstance().findInvoiceRefs(paramsFacturi, 2);
			this.writeDocumentsFile(fileName, contaYear, contaMonth, tipExport, map, invoicesHeader, tvaIncasareGroups, platitorTvaGroups, taxareInversaGroups);
			DatabaseManager.getInstance().commit();
		} catch(Exception ex)
		{
			AppLogger.logException(this, ex);
			try
			{
				DatabaseManager.getInstance().rollback();
			} catch(java.sql.SQLException exr)
			{
				AppLogger.logException(this, ex);
			}
		} finally
		{
			DatabaseManager.getInstance().endTransaction();
		}
	}

	/**
	 * Builds the file by hand with CRLF line ends. Each matching document gets a [Factura_n] or
	 * [Bon_n] block with number, date, supplier code and VAT flags, followed by an [Items_n] block
	 * with one Item line per NIR entry. An [InfoPachet] header with year, month, document type and
	 * count is prepended only when at least one document matched. With no match the buffer stays
	 * empty, so an empty file is written.
	 */
	private static void writeDocumentsFile(String fileName, int contaYear, int contaMonth, InvoiceType tipExport, java.util.Map productMap, java.util.Vector invoicesHeader,//
			java.util.Vector tvaIncasareGroups, java.util.Vector platitorTvaGroups, java.util.Vector taxareInversaGroups) throws java.sql.SQLException, IOException
	{
		NirManager manager = NirManager.getInstance();
		StringBuffer writer = new StringBuffer();
		String cr = "\r\n";
		// When contaExportUseCoduriGenerice is on, item codes are built from a prefix and the VAT
		// percent, no ExportMapping is looked up and productMap is left untouched.
		boolean exign = AppConfig3.getInstance().contaExportUseCoduriGenerice;
		int facturiCount = 1;
		for(Iterator i = invoicesHeader.iterator(); i.hasNext();)
		{
			Invoice3 h = (Invoice3) i.next();
			// The header vector may hold other types, for example a mixed selection from
			// exportSelectedInvoices, so only headers of tipExport are written and counted.
			if(h.tipFactura.equals(tipExport))
			{
				Factura f = manager.loadFactura(h.idFactura);
				// Entries are read through the NIR row linked to the invoice, not from the invoice
				// itself.
				java.util.Vector content = manager.loadEntries(manager.loadNirRaw(f.getId()).getId());
				// Four CRLFs separate one document block from the previous one, and they also come
				// before the first block.
				writer.append(cr + cr + cr + cr);
				String docLabel = "";
				switch(tipExport)
				{
					case Factura:
						docLabel = "Factura";
						break;
					case BonFiscal:
						docLabel = "Bon";
						break;
					case BorderouAchizitii:
						docLabel = "Bon";
						break;
				}
				// facturiCount grows only for matching documents, so the block numbers run 1..n
				// without gaps and each [Items_n] shares its n with its document block.
				writer.append("[" + docLabel + "_" + facturiCount + "]" + cr);
				// Keeps only the digits and dots of the series and then at most its last 9
				// characters. For example, "AB-0012345678" becomes "0012345678" (10 characters)
				// and then "012345678".
				String serie = f.getSerieFactura().replaceAll("[^\\d.]", "");
				if(serie.length() > 9)
					serie = serie.substring(serie.length() - 9, serie.length());// keep only the last 9 characters
				writer.append("NrDoc=" + serie + cr);
				writer.append("Data=" + DateFormats3.dotDateFormat.format(f.getDateadd()) + cr + cr);
				int clientId = f.getIdFurnizor();
				Client client = ClientManager.getInstance().getClient(clientId);
				// Uses the same code as the matching [ParteneriNoi_...] section in partner.txt.
				String codFurnizor = partnerCode(client);
				writer.append("CodFurnizor=" + codFurnizor + cr);
				if(tipExport.equals(InvoiceType.Factura))
				{
					// Cash-accounting VAT applies only to suppliers registered for VAT.
					boolean tvaIncasare = tvaIncasareGroups.contains(client) && platitorTvaGroups.contains(client);
					// Reverse-charge group membership wins. It forces TVAINCASARE=N and PRORATA=N
					// whatever the other groups say, and adds TipTVA=1 and TaxareInversa=D. Every
					// other supplier gets PRORATA=D and a TVAINCASARE flag from the check above.
					// Group membership is tested with Vector.contains, so it relies on the
					// Client's equals.
					if(taxareInversaGroups.contains(client))
					{
						writer.append("TipTVA=1" + cr);
						writer.append("TaxareInversa=D" + cr);
						writer.append("TVAINCASARE=N" + cr);
						writer.append("PRORATA=N" + cr);
					} else
					{
						writer.append("PRORATA=D" + cr);
						writer.append("TVAINCASARE=" + (tvaIncasare ? "D" : "N") + cr);
					}
					// Without a due date, the document date is written as Scadenta.
					Timestamp dueDate = f.getDataScadenta() != null ? f.getDataScadenta() : f.getDateadd();
					writer.append("Scadenta=" + DateFormats3.dotDateFormat.format(dueDate) + cr);
					writer.append("Majorari=0" + cr);
				}
				// Counts every entry. Each entry yields exactly one Item line unless a missing
				// mapping aborts the whole file, so the count matches the Item lines written.
				writer.append("TotalArticole=" + content.size() + cr);
				writer.append("Observatii=Nordica" + cr);
				writer.append("[Items_" + facturiCount + "]" + cr);
				int itemCount = 1;
				for(Iterator oi = content.iterator(); oi.hasNext();)
				{
					NirEntryFull entry = (NirEntryFull) oi.next();
					// The entry's warehouse supplies three strings: address is written as the
					// fifth field of every Item line (cod2), phone is the prefix for generic
					// product codes (analitic), and manager is the prefix for generic non-product
					// codes (generic).
					Warehouse wh = StockLogic.getInstance().getWarehouse(entry.getIdMagazie());
					String cod2 = wh.address;
					String analitic = wh.phone;
					String generic = wh.manager;
					String um = "Buc";
					String cod = "";
					String orice = "";
					// Product entries are mapped by product id and other entries by ingredient id
					// as a stock. If either lookup returns null because the user declined to enter
					// a code, the transaction is rolled back and the method returns before
					// anything is written.
					if(!exign)
					{
						if(StockLogic.getInstance().isProduct(entry.getIngredientId()))
						{
							Product p = StockLogic.getInstance().findProduct(entry.getIngredientId());
							ExportMapping item = findOrCreateProductMapping(p.getId(), entry.getDenumireProdus());
							if(item == null)
							{
								DatabaseManager.getInstance().rollback();
								return;
							}
							cod = item.name;
							um = entry.getUm();
							orice = entry.getDenumireProdus();
						} else
						{
							ExportMapping item = findOrCreateStockMapping(entry.getIngredientId(), entry.getDenumireProdus());
							if(item == null)
							{
								DatabaseManager.getInstance().rollback();
								return;
							}
							cod = item.name;
							um = entry.getUm();
							orice = entry.getDenumireProdus();
						}
					} else
					{
						// Generic code = prefix + VAT percent, where percent = ceil(round(cota, 2)
						// × 100). For example, with cota 0.19 and prefix "A", the code is "A19"
						// and the name is "Materie prima generic 19" or "Marfa generic 19" for
						// products.
						String label;
						if(StockLogic.getInstance().isProduct(entry.getIngredientId()))
						{
							generic = analitic;
							label = "Marfa generic ";
						} else
						{
							label = "Materie prima generic ";
						}
						int idTva = entry.getIdTva();
						Tva tva = TvaManager.getInstance().queryTvaById(idTva);
						double cota = tva.getCota();
						double roundedCota = RoundingUtils.roundPlaces(cota, 2);
						int percent = (int) Math.ceil(roundedCota * 100D);
						cod = generic + percent;
						orice = label + percent;
					}
					if(!exign)
						productMap.put(cod, orice);
					double quantity = entry.getCant();
					double price = entry.getPpuc();
					// The eighth Item field carries getPpuvtva only for product entries not marked
					// isFacturaOnly; for the rest it stays empty.
					String price2 = "";
					if(StockLogic.getInstance().isProduct(entry.getIngredientId()) && !entry.isFacturaOnly())
						price2 = AppUtils.formatCurrency(entry.getPpuvtva());
					// For BonFiscal the unit price is raised by the VAT rate. For example, 10.00
					// with cota 0.19 is multiplied by 1.19 and written as 11.90.
					if(tipExport.equals(InvoiceType.BonFiscal))
					{
						int idTva = entry.getIdTva();
						Tva tva = TvaManager.getInstance().queryTvaById(idTva);
						double cota = tva.getCota();
						double c = RoundingUtils.roundHalfUp(cota, 2) + 1;
						price = price * c;
					}
					// Field layout: code; unit; quantity; price; cod2; two empty fields; price2;
					// and a trailing ';'.
					writer.append("Item_" + itemCount + "=" + cod + ";" + um + ";" + AppUtils.formatFractional(quantity) + ";" + AppUtils.formatCurrency(price) + ";" + cod2 + ";;;" + price2 + ';' + cr);
					// The per-item VAT line is written for Factura and BonFiscal only;
					// BorderouAchizitii items have none.
					if(tipExport.equals(InvoiceType.Factura) || tipExport.equals(InvoiceType.BonFiscal))
						writer.append("Item_" + itemCount + "_TVA=" + AppUtils.formatCurrency(entry.getTvaFurnizorTotal()) + cr);
					itemCount++;
				}

				facturiCount++;
			}
		}

		// facturiCount starts at 1, so it is above 1 only when something was written. For example,
		// three matching documents leave facturiCount at 4 and the total key reads 3.
		if(facturiCount > 1)
		{
			// The capacity is a sizing hint only; the header is short and the document blocks are
			// appended after it unchanged.
			StringBuffer content = new StringBuffer(writer.length() + 500);
			content.append("[InfoPachet]" + cr);
			content.append("AnLucru=" + contaYear + cr);
			content.append("LunaLucru=" + contaMonth + cr);
			String title = "";
			switch(tipExport)
			{
				case Factura:
					title = "FACTURA INTRARE";
					break;
				case BonFiscal:
					title = "BON FISCAL INTRARE";
					break;
				case BorderouAchizitii:
					title = "BON ACHIZITIE";
					break;
			}
			content.append("TipDocument=" + title + cr);
			title = "";
			switch(tipExport)
			{
				case Factura:
					title = "TotalFacturi";
					break;
				case BonFiscal:
					title = "TotalBonuri";
					break;
				case BorderouAchizitii:
					title = "TotalBonuri";
					break;
			}
			content.append(title + "=" + (facturiCount - 1) + cr + cr);
			content.append(writer);
			FileHelper.writeFileSafely(fileName, content.toString());
		} else
		{
			FileHelper.writeFileSafely(fileName, writer.toString());
		}
	}

	/**
	 * Writes articole.txt with one [ArticoleNoi_<external code>] section per ExportMapping row. In
	 * these rows stockLevel holds a product id and code holds a stock id, as the find-or-create
	 * helpers store them. A row with a product id is written with its VAT percent and service
	 * data, and a row with only a stock id is written with the stock label and no VAT.
	 */
	public final void exportArticles(String folder)
	{
		StringBuffer content = new StringBuffer();
		try
		{
			java.util.Vector items = OrderManager.getInstance().findAllEntries();
			for(java.util.Iterator i = items.iterator(); i.hasNext();)
			{
				ExportMapping item = (ExportMapping) i.next();
				int idProduct = item.stockLevel;
				if(idProduct > 0)
				{
					Product p = ProductCatalog.getInstance().getCachedProduct(idProduct);
					Categorie categorie = ProductCatalog.getInstance().loadCategoryById(p.getIdCategorie());
					Sectie sectie = null;
					Tva tva = TvaManager.getInstance().queryTvaById(categorie.getIdTva());
					int idStock2 = OrderManager.getInstance().getCachedStockId(idProduct);
					String gestiuneImplicita = null;
					boolean serviciu = false;
					// A product with no cached stock id is exported as a service, and the name of
					// its category's section becomes its GestiuneImplicita.
					if(idStock2 <= 0)
					{
						serviciu = true;
						sectie = ProductCatalog.getInstance().getSectionById(Integer.valueOf(categorie.getSectie()));
						gestiuneImplicita = sectie.getName();
					}
					if(p != null)
					{
						// The VAT rate is turned into a whole percent for ProcTVA. For example, a
						// cota of 0.09 gives 9.0, which is written as 9 with zero decimals.
						double rCota = RoundingUtils.roundHalfUp(tva.getCota(), 2) * 100D;
						appendNewArticle(content, item.name, p.getName(), rCota, serviciu, p, gestiuneImplicita);
					}
				} else
				{
					int idStock = item.code;
					if(idStock > 0)
					{
						Stock s = StockLogic.getInstance().findStock(idStock);
						if(s != null)
						{
							appendNewArticle(content, item.name, s.getLabel(), null, false, null, null);
						}
					}
				}
			}

			// Only reads happen above; commit and endTransaction close the unit of work before the
			// file is written.
			DatabaseManager.getInstance().commit();
		} catch(Exception ex)
		{
			AppLogger.logException(this, ex);
			try
			{
				DatabaseManager.getInstance().rollback();
			} catch(java.sql.SQLException e)
			{
				AppLogger.logException(this, ex);
			}
		} finally
		{
			DatabaseManager.getInstance().endTransaction();
		}
		try
		{
			// Written even when the loop above threw, in which case the file holds only the
			// sections appended before the exception.
			FileHelper.writeFileSafely(folder + File.separator + "articole.txt", content.toString());
		} catch(IOException e)
		{
			AppLogger.logException(this, e);
		}
	}

	/**
	 * Appends one article section with "\n" line ends, unlike the CRLF used by writeDocumentsFile.
	 * The Serviciu value is followed by a space. ContServiciu is filled from a product attribute
	 * only for services with a product and is empty otherwise. ProcTVA and GestiuneImplicita are
	 * written only when their arguments are non-null, so stock-only articles get neither.
	 */
	private static void appendNewArticle(StringBuffer content, String mapping, String name, Double protTva, boolean serviciu, Product p, String gestiuneImplicita) throws java.sql.SQLException
	{
		content.append("[ArticoleNoi_" + mapping + "]\n");
		content.append("Denumire=" + name + "\n");
		content.append("Serviciu=" + (serviciu ? "D" : "N") + " \n");
		String contServ = "";
		if(serviciu && p != null)
			contServ = ProductCatalog.getInstance().loadAttributeMap(p.getId()).get("Winmentor Cont Serviciu");
		content.append("ContServiciu=" + contServ + "\n");
		if(protTva != null)
			content.append("ProcTVA=" + AppUtils.formatWithPrecision(protTva, 0) + "\n");
		if(gestiuneImplicita != null)
			content.append("GestiuneImplicita=" + gestiuneImplicita + "\n");
		content.append("\n");
	}

	/**
	 * Code = "C" for a ClientPersJuridica, "F" for a ClientPersFizica, and no prefix for any other
	 * Client, followed by the id passed through NumberParser.pad with width 6 and '0'. Section
	 * names in partner.txt and partner references in the document files are all built here, so
	 * they stay consistent.
	 */
	private static String partnerCode(Client client)
	{
		String code = "";
		if(client instanceof ClientPersJuridica)
			code = "C";// client pers juridica
		else if(client instanceof ClientPersFizica)
			code = "F";// pers fizica
		String number = client.getId() + "";
		String padded = NumberParser.pad(6, number, '0', true);
		code = code + padded;
		return code;
	}

	/**
	 * Writes partner.txt with one [ParteneriNoi_<code>] section per client, natural persons first
	 * and then legal persons. Legal persons get a numeric CUI, prefixed with "RO" when they are in
	 * the VAT-payer group. Natural persons get data from their ID card or, failing that, from
	 * their other document. The file is written after the transaction ends, even if the loop
	 * stopped partway, holding the sections appended up to then.
	 */
	public final void exportPartners(String folder)
	{
		StringBuffer content = new StringBuffer();
		Vector fizice = NirManager.getInstance().loadPersFizeClients(-1);
		Vector juridice = NirManager.getInstance().loadPersJuridiceClients(-1);
		Vector partners = new Vector();
		partners.addAll(fizice);
		partners.addAll(juridice);
		Vector platitorTvaGroups = ClientManager.getInstance().findClientsByName("pers_juridice_groups_platitor_tva", -1);
		try
		{
			for(java.util.Iterator i = partners.iterator(); i.hasNext();)
			{
				Client p = (Client) i.next();
				// Starts as a legal person; only a ClientPersFizica switches it to true.
				boolean fizica = false;
				if(p instanceof ClientPersJuridica)
					fizica = false;
				else if(p instanceof ClientPersFizica)
					fizica = true;
				String code = partnerCode(p);
				content.append("[ParteneriNoi_" + code + "]\n");
				// Denumire is the Client's toString result.
				content.append("Denumire=" + p + "\n");
				content.append("Tara=Romania\n");
				content.append("Localitate=" + p.getCity() + "\n");
				content.append("Judet= \n");
				content.append("Adresa=" + p.getAddressAsString(';') + "\n");
				content.append("Sediu=" + p.getAddressAsString(';') + "\n");
				content.append("Telefon=" + p.getTelefoaneShort(";") + "\n");
				content.append("Email=" + p.getEmail() + ";" + p.getEmail() + "\n");
				content.append("PersoanaFizica=" + (fizica ? "DA" : "NU") + "\n");
				if(!fizica)
				{
					ClientPersJuridica pj = (ClientPersJuridica) p;
					// Strips every non-digit before the optional prefix. For example, "RO 123-45"
					// becomes "12345", and then "RO12345" for a VAT payer.
					String cui = pj.getCui().replaceAll("[^0-9]", "");
					if(platitorTvaGroups.contains(pj))
						cui = "RO" + cui;
					content.append("CodFiscal=" + cui + "\n");
				} else
				{
					ClientPersFizica pf = (ClientPersFizica) p;
					int idBuletin = pf.getIdBuletin();
					int idPassport = pf.getIdPassport();
					// The ID card takes precedence. It writes CNP, series and number only when the
					// card is found; a passport is used only when there is no ID card id, and its
					// tipAct and seria fill SerieBuletin and NumarBuletin.
					if(idBuletin > 0)
					{
						BiCi buletin = ClientManager.getInstance().getBuletin(idBuletin);
						if(buletin != null)
						{
							String cnp = buletin.getCnp();
							content.append("CodFiscal=" + cnp + "\n");
							content.append("SerieBuletin=" + buletin.getSeria() + "\n");
							content.append("NumarBuletin=" + buletin.getNumarul() + "\n");
						}
					} else if(idPassport > 0)
					{
						AltAct passport = ClientManager.getInstance().getPassport(idPassport);
						content.append("SerieBuletin=" + passport.getTipAct() + "\n");
						content.append("NumarBuletin=" + passport.getSeria() + "\n");
					}
				}
				content.append("\n");
			}

			content.append("\n");
			content.append("\n");
			DatabaseManager.getInstance().commit();
		} catch(java.sql.SQLException ex)
		{
			AppLogger.logException(this, ex);
			try
			{
				DatabaseManager.getInstance().rollback();
			} catch(java.sql.SQLException e)
			{
				AppLogger.logException(this, ex);
			}
		} finally
		{
			DatabaseManager.getInstance().endTransaction();
		}
		try
		{
			FileHelper.writeFileSafely(folder + File.separator + "partner.txt", content.toString());
		} catch(IOException e)
		{
			AppLogger.logException(this, e);
		}
	}

	/**
	 * Writes the client invoices with ini4j. It puts an InfoPachet header, a Factura_n section per
	 * invoice and an Items_n section holding Item_k, Item_k_TVA and, for services, Item_k_Ext.
	 * Three local maps cache products, categories and sections by id across all lines of all
	 * invoices. After ini.store the text is rewritten so every " = " becomes "=", which also
	 * affects any value containing " = ".
	 */
	public final void writeInvoicesIni(String exportInvoicesIni, int contaYear, int contaMonth, java.util.Vector invoicesList, java.util.Map productMap, java.util.Vector tvaIncasareGroups,
			java.util.Vector taxareInversaGroups)
	{
		boolean exign = AppConfig3.getInstance().contaExportUseCoduriGenerice;
		try
		{
			// Empties the file first so Wini loads an empty file. If a missing mapping aborts
			// below, the file stays empty.
			FileHelper.writeFileSafely(exportInvoicesIni, "");// goleste file
			Wini ini = new Wini(new File(exportInvoicesIni));
			ini.put("InfoPachet", "AnLucru", String.valueOf(contaYear));
			ini.put("InfoPachet", "LunaLucru", String.valueOf(contaMonth));
			ini.put("InfoPachet", "TipDocument", "FACTURA IESIRE");
			java.util.Map productMap2 = Collections.synchronizedMap(new LinkedHashMap());
			java.util.Map prodTvaMap = Collections.synchronizedMap(new LinkedHashMap());
			java.util.Map sectMap = Collections.synchronizedMap(new LinkedHashMap());
			if(invoicesList != null)
			{
				// TotalFacturi counts every invoice in the list. A null list writes no total and
				// no sections, only the three InfoPachet keys.
				ini.put("InfoPachet", "TotalFacturi", invoicesList.size());
				int invoiceNr = 1;
				// invoiceNr is increased in the loop header, so Factura_n and Items_n follow each
				// invoice's position in the list, starting at 1.
				for(java.util.Iterator ib = invoicesList.iterator(); ib.hasNext(); invoiceNr++)
				{
					IssuedInvoice header = (IssuedInvoice) ib.next();
					int clientId = header.getClientId();
					Client client = ClientManager.getInstance().getClient(clientId);
					String code = partnerCode(client);
					String name = "Factura_" + invoiceNr;
					ini.put(name, "NrDoc", header.number);
					java.text.SimpleDateFormat pattern = new java.text.SimpleDateFormat("dd.MM.yyyy");
					ini.put(name, "Data", pattern.format(header.issueDate));
					ini.put(name, "CodClient", code);
					// Here TVAINCASARE depends only on tvaIncasareGroups, while writeDocumentsFile
					// also requires the supplier to be in the VAT-payer group.
					String tvaIncasareKey = tvaIncasareGroups.contains(client) ? "D" : "N";
					ini.put(name, "TVAINCASARE", tvaIncasareKey);
					ini.put(name, "Scadenta", pattern.format(header.dueDate));
					ini.put(name, "Majorari", "");
					ini.put(name, "Observatii", "Nordica");
					ini.put(name, "Locatie", "");
					ini.put(name, "Discount", "");
					Vector invoiceLines = InvoiceLogic.getInstance().getInvoiceLines(header.id);
					ini.put(name, "TotalArticole", invoiceLines.size());
					ini.put(name, "Operat", "d");
					ini.put(name, "TipTVA", "0");
					java.util.Vector invoiceList2 = header.orders;
					// CasaDeMarcat=D is put only for invoices with linked orders; other invoices
					// have no such key at all.
					if(invoiceList2 != null && invoiceList2.size() > 0)
						ini.put(name, "CasaDeMarcat", "D");
					String reverseTaxKey = taxareInversaGroups.contains(client) ? "D" : "N";
					ini.put(name, "TaxareInversa", reverseTaxKey);
					String productsKey = "Items_" + invoiceNr;
					int lineNr = 1;
					for(java.util.Iterator lnr = invoiceLines.iterator(); lnr.hasNext(); lineNr++)
					{
						InvoiceItem2 line = (InvoiceItem2) lnr.next();
						int prodId = line.storeId;// product id
						Product p = (Product) productMap2.get(prodId);
						if(p == null)
						{
							p = ProductCatalog.getInstance().getCachedProduct(prodId);
							productMap2.put(prodId, p);
						}
						int catId = p.getIdCategorie();
						// prodTvaMap caches Categorie objects by category id, and sectMap caches
						// Sectie objects by section id.
						Categorie category = (Categorie) prodTvaMap.get(catId);
						if(category == null)
						{
							category = ProductCatalog.getInstance().loadCategoryById(catId);
							prodTvaMap.put(catId, category);
						}
						int idSectie = category.getSectie();
						Sectie sectie = (Sectie) sectMap.get(idSectie);
						if(sectie == null)
						{
							sectie = ProductCatalog.getInstance().getSectionById(Integer.valueOf(idSectie));
							sectMap.put(idSectie, sectie);
						}
						String cod = "";
						// Without generic codes, a null mapping rolls back and returns before
						// store, leaving the emptied file.
						if(!exign)
						{
							ExportMapping item = findOrCreateProductMapping(prodId, line.productName);
							if(item == null)
							{
								DatabaseManager.getInstance().rollback();
								return;
							}
							cod = item.name;
						} else
						{
							String analitic = sectie.getAnalitic();
							double cotaTva = line.supplierVatRate;
							cotaTva = RoundingUtils.roundPlaces(cotaTva, 2);
							int percent = (int) Math.ceil(cotaTva * 100D);
							cod = analitic + percent;
						}
						// Unit defaults to "Buc" and becomes the stock's unit label only when the
						// product has a stock and the unit is found.
						String um = "Buc";
						int idStock = StockLogic.getInstance().getStockIdByProduct(prodId);
						if(idStock > 0)
						{
							Stock stock = StockLogic.getInstance().findStock(idStock);
							if(stock != null)
							{
								int idUM = stock.getIdUnit();
								Unit unitMeasure = UnitsManager.getInstance().queryById(Integer.valueOf(idUM));
								if(unitMeasure != null)
									um = unitMeasure.label;
							}
						}
						String item2 = cod + ";" + um + ";" + AppUtils.formatFractional(line.quantity) + ";" + AppUtils.formatDefault(line.costPrice);
						// A product without a stock id is treated as a section service. It gets no
						// sku field, but it gets an Item_k_Ext key holding the section name, or an
						// empty value with generic codes. Stocked products instead get the sku
						// appended as a fifth field.
						boolean sectionItem = idStock <= 0;
						if(!sectionItem)
							item2 = item2 + ";" + line.sku;
						ini.put(productsKey, "Item_" + lineNr, item2);
						// The _TVA value is taken from line.volume.
						ini.put(productsKey, "Item_" + lineNr + "_TVA", line.volume);
						if(sectionItem)
						{// serviciu
							String sectiune = exign ? "" : sectie.getName();
							ini.put(productsKey, "Item_" + lineNr + "_Ext", sectiune);
						}
						if(!exign)
							productMap.put(cod, line.productName);
					}
				}
			}
			// Storing and then re-reading through FileHelper lets the " = " separators be
			// collapsed before the final write.
			ini.store();
			String iniContent = FileHelper.readFile(exportInvoicesIni);
			iniContent = iniContent.replace(" = ", "=");
			FileHelper.writeFileSafely(exportInvoicesIni, iniContent);
			DatabaseManager.getInstance().commit();
		} catch(IOException ex)
		{
			AppLogger.logException(this, ex);
		} catch(java.sql.SQLException ex)
		{
			try
			{
				DatabaseManager.getInstance().rollback();
			} catch(java.sql.SQLException exr)
			{
			}
		} finally
		{
			DatabaseManager.getInstance().endTransaction();
		}
	}

	/**
	 * Builds one Nota_n per day and warehouse with kept lines, taken from the material usage of
	 * that day's sales. A line is kept when its value is positive, or when a manual cost attribute
	 * applies to this warehouse. A kept line is then skipped with a warning if its quantity is
	 * zero or its unit value is negative. Unit values over 1000 are exported but reported. Each
	 * note takes a number from RegistryService.
	 */
	private void exportNotePredare(String fileName, java.util.Date fromDate, java.util.Date toDate, int contaYear, int contaMonth, java.util.Vector errors)
	{
		try
		{
			FileHelper.writeFileSafely(fileName, "");// goleste file
			Wini ini = new Wini(new File(fileName));
			ini.put("InfoPachet", "AnLucru", String.valueOf(contaYear));
			ini.put("InfoPachet", "LunaLucru", String.valueOf(contaMonth));
			ini.put("InfoPachet", "TipDocument", "NOTA PREDARE");
			java.util.Vector days = DateUtils.listDaysBetween(fromDate, toDate);
			java.util.Date endTime = DateUtils.endOfDay(toDate);
			java.util.Vector warehouses = StockLogic.getInstance().getWarehouses();
			int fisaNr = 1;
			for(java.util.Iterator d = days.iterator(); d.hasNext();)
			{
				java.util.Date startTime = (java.util.Date) d.next();
				java.util.Date notaPredareDay = DateUtils.startOfDay(startTime);
				java.util.Date qstop = DateUtils.endOfDay(startTime);
				for(java.util.Iterator w = warehouses.iterator(); w.hasNext();)
				{
					Warehouse wh = (Warehouse) w.next();
					// Warehouses whose name is in winmentorMagaziiExcluse get no note.
					if(AppConfig3.getInstance().winmentorMagaziiExcluse.contains(wh.name))
						continue;
					StockLogic logic = StockLogic.getInstance();
					java.sql.Timestamp start = new java.sql.Timestamp(notaPredareDay.getTime());
					java.sql.Timestamp stop = new java.sql.Timestamp(qstop.getTime());
					int istockMagazie = wh.id;
					java.util.Vector predari = logic.getDao().salesMaterialUsage(start, stop, istockMagazie);
					java.util.Vector predariKeep = new java.util.Vector();
					for(java.util.Iterator ipredari = predari.iterator(); ipredari.hasNext();)
					{
						PriceEntry predareLine = (PriceEntry) ipredari.next();
						// The line's value is what its sales discharged, at purchase price.
						predareLine.price = predareLine.materialValue;
						boolean addPredare = false;
						Double value = predareLine.price;
						// Lines with a positive value are kept as they are; a null, zero or
						// negative value falls through to the manual cost check.
						if(value != null && !(value <= 0.0))
						{
							addPredare = true;
						} else
						{
							// With a valid ExportContaPretCostManual attribute, the line is kept
							// only if the product's destination list for the location found by the
							// sales DAO contains this warehouse. Its value is then round(quantity
							// × manual cost, 2); for example, quantity 3 at 2.5 gives 7.50. An
							// INFO entry records each use.
							String manualCost = ProductCatalog.getInstance().loadAttributeMap(predareLine.productId).get("ExportContaPretCostManual");
							if(Validators.correctDouble(manualCost))
							{// pret cost manual setat
								int idOrder = 0;
								SalesImpl salesDao = OrderManager.getInstance().getSalesDao();
								salesDao.locationStatement.setInt(1, idOrder);
								ResultSet rslocatie = salesDao.locationStatement.executeQuery();
								int idLocatie = -1;
								if(rslocatie.next())
									idLocatie = rslocatie.getInt(1);
								rslocatie.close();
								List gestDestinatie = OrderManager.getInstance().findPromotionIdsCached(predareLine.productId, idLocatie);
								if(gestDestinatie.contains(wh.id))
								{
									predareLine.price = RoundingUtils.roundHalfUp(predareLine.quantity * Double.parseDouble(manualCost), 2);
									addPredare = true;
									int idProd = predareLine.productId;
									errors.add("INFO: Pentru produsul " + ProductCatalog.getInstance().getCachedProduct(Integer.valueOf(idProd)).getName() + " id " + idProd + " , idSale " + idOrder + " am folosit pretul de cost manual " + manualCost + " , pentru magazia " + wh + " si locatia " + OrderManager.getInstance().getLocation(idLocatie).name);
								}
							}
						}
						if(addPredare)
						{
							predariKeep.add(predareLine);
						}
					}

					predari = predariKeep;
					if(predari.size() > 0)
					{
						// A number is allocated only when a day and warehouse pair has kept lines.
						// A note whose kept lines are all skipped below still uses its number and
						// is written with TotalArticole=0.
						int nota = RegistryService.getInstance().allocateNumber(ExportType.NOTA_PREDARE.key, ExportType.NOTA_PREDARE.nume);
						String name = "Nota_" + fisaNr;
						ini.put(name, "NrDoc", String.valueOf(nota));
						ini.put(name, "Data", DateFormats3.dotDateFormat.format(notaPredareDay));
						ini.put(name, "Gestsursa", wh);
						String productsKey = "Items_" + fisaNr;
						int lineNr = 1;
						// lineNr names the Item_ keys from 1, and line counts the written items
						// from 0 for TotalArticole. Both advance only for exported lines, so two
						// exported lines give Item_1, Item_2 and TotalArticole=2.
						int line = 0;
						for(java.util.Iterator lnr = predari.iterator(); lnr.hasNext();)
						{
							PriceEntry linie = (PriceEntry) lnr.next();
							int idProduct = linie.productId;
							ExportMapping prod = OrderManager.getInstance().findById(idProduct);
							String um = "BUC";
							int idStock = StockLogic.getInstance().getStockIdByProduct(idProduct);
							if(idStock > 0)
							{
								Stock stock = StockLogic.getInstance().findStock(idStock);
								if(stock != null)
								{
									int idUM = stock.getIdUnit();
									Unit unitMeasure = UnitsManager.getInstance().queryById(Integer.valueOf(idUM));
									if(unitMeasure != null)
										um = unitMeasure.label;
								}
							}
							Double quantity = linie.quantity;
							// A zero quantity is reported and skipped before the division below.
							if(NumberParser.isZero(quantity.doubleValue()))
							{
								Product product = ProductCatalog.getInstance().getCachedProduct(idProduct);
								String sql = null;
								errors.add("WARN : NotaPredare " + fisaNr + "(" + DateFormats3.dotDateFormat.format(notaPredareDay) + ") : cantitate zero pentru produsul " + product.getName() + " / cod mapare " + prod.name + " idProduct " + idProduct + "  . Nu export cantitate zero .  Valoare descarcare la Pret Achizitie : " + NumberParser.formatNumber(linie.price.doubleValue()) + " sql: " + sql);
							} else
							{
								// Unit value = line value / quantity. For example, 12.00 over 4
								// gives 3.00. Negative results are skipped with a warning, and
								// results above 1000 are still exported with a warning.
								double unitValue = linie.price / quantity;
								if(unitValue < 0.0D)
								{
									Product product = ProductCatalog.getInstance().getCachedProduct(idProduct);
									String sql = null;
									errors.add("WARN : NotaPredare " + fisaNr + "(" + DateFormats3.dotDateFormat.format(notaPredareDay) + ") : pretUnitar NEGATIV pentru produsul " + product.getName() + " / cod mapare " + prod.name + " idProduct " + idProduct + " . Nu export pret unitar negativ .  Valoare descarcare la Pret Achizitie : " + NumberParser.formatNumber(linie.price.doubleValue()) + " sql: " + sql);
								} else
								{
									if(unitValue > 1000D)
									{
										Product product = ProductCatalog.getInstance().getCachedProduct(idProduct);
										String sql = null;
										errors.add("WARN : NotaPredare " + fisaNr + "(" + DateFormats3.dotDateFormat.format(notaPredareDay) + ") : pretUnitar (" + AppUtils.formatCurrency(unitValue) + " ) FOARTE MARE (peste 1000.0) ,  pentru produsul " + product.getName() + " / cod mapare " + prod.name + " idProduct " + idProduct + " . Am exportat dar analizati !! .  sql: " + sql);
									}
									// Fields: mapping code; unit; quantity; unit value; warehouse
									// text.
									String item = prod.name + ";" + um + ";" + AppUtils.formatFractional(quantity.doubleValue()) + ";" + AppUtils.formatCurrency(unitValue) + ";" + wh;
									ini.put(productsKey, "Item_" + lineNr, item);
									lineNr++;
									line++;
								}
							}
						}
						ini.put(name, "TotalArticole", line);
						ini.put(name, "Observatii", "Nordica");
						fisaNr++;
					}
				}
			}
			// fisaNr started at 1 and grew once per written note, so this is the note count.
			ini.put("InfoPachet", "TotalNote", fisaNr - 1);
			ini.store();
			String iniContent = FileHelper.readFile(fileName);
			iniContent = iniContent.replace(" = ", "=");
			FileHelper.writeFileSafely(fileName, iniContent);
			DatabaseManager.getInstance().commit();
		} catch(Exception ex)
		{
			AppLogger.logException(this, ex);
			try
			{
				DatabaseManager.getInstance().rollback();
			} catch(java.sql.SQLException exr)
			{
				AppLogger.logException(this, ex);
			}
		} finally
		{
			DatabaseManager.getInstance().endTransaction();
		}
	}

	/**
	 * Returns the product's ExportMapping, creating one if needed. With
	 * contaExportUseCoduriExterne on, the user is told the code is missing and asked whether to
	 * enter it now. Declining returns null, which callers treat as "roll back and stop". A valid
	 * input is stored, and an empty or invalid input leads to the same prompts again. Otherwise
	 * the code "P" + id is stored, for example "P57" for product 57. The loop repeats the lookup
	 * after each store.
	 */
	private static ExportMapping findOrCreateProductMapping(int idProduct, String orice) throws java.sql.SQLException
	{
		ExportMapping item = OrderManager.getInstance().findById(idProduct);
		while(item == null)
		{
			if(AppConfig3.getInstance().contaExportUseCoduriExterne)
			{
				LoggerFactory$1.errorDialog(null, "Nu am gasit codul extern pentru produsul : " + orice + ", id=" + idProduct, InterfaceStrings.nuPotContinua);
				boolean introduCodExtern = LoggerFactory$1.confirmDialog(null, "Introducem ACUM codul extern din Mentor", InterfaceStrings.confirmare);
				if(!introduCodExtern)
					return item;
				String codExtern = JOptionPane.showInputDialog(null, "Introduceti codul extern !", "");
				if(Validators.correctString(codExtern))
					OrderManager.getInstance().updateStock(codExtern, idProduct, -1);
			} else
			{
				OrderManager.getInstance().updateStock("P" + idProduct, idProduct, -1);
			}
			item = OrderManager.getInstance().findById(idProduct);
		}
		return item;
	}

	/**
	 * Same as the product helper but keyed by stock id, storing -1 as product id. The automatic
	 * code is "S" + id, for example "S12". In automatic mode it also returns null when the stock
	 * does not exist.
	 */
	private static ExportMapping findOrCreateStockMapping(int idStock, String orice) throws java.sql.SQLException
	{
		ExportMapping item = OrderManager.getInstance().findByPosition(idStock);
		while(item == null)
		{
			if(AppConfig3.getInstance().contaExportUseCoduriExterne)
			{
				LoggerFactory$1.errorDialog(null, "Nu am gasit codul extern pentru stoc : " + orice + ", id " + idStock, InterfaceStrings.nuPotContinua);
				boolean introduCodExtern = LoggerFactory$1.confirmDialog(null, "Introducem ACUM codul extern din Mentor", InterfaceStrings.confirmare);
				if(!introduCodExtern)
					return item;
				String codExtern = JOptionPane.showInputDialog(null, "Introduceti codul extern !", "");
				if(Validators.correctString(codExtern))
					OrderManager.getInstance().updateStock(codExtern, -1, idStock);
			} else
			{
				Stock stoc = StockLogic.getInstance().findStock(idStock);
				if(stoc == null)
				{
					System.out.println("stoc is null for idstoc : " + idStock);
					return item;
				}
				OrderManager.getInstance().updateStock("S" + idStock, -1, idStock);
			}
			item = OrderManager.getInstance().findByPosition(idStock);
		}
		return item;
	}

	// maps a payment type to its monetar key, as configured in contaExportMonetareMapping
	private static String mapMonetarPaymentKey(String idMod)
	{
		String monetarKey = null;
		Map mapping = new Hashtable();
		// The configured text is a comma list of keys=value entries, where keys may be joined with
		// '+'. For example, "a+b=x,c=y" maps a and b to x and c to y. The map is rebuilt on every
		// call, and a payment name with no entry yields null.
		Vector entries = NumberParser.split(
				AppConfig.getInstance().getString("contaExportMonetareMapping", "cash=cash,card=card,online=online,op=op,voucher=voucher"), ',');
		for(java.util.Iterator e = entries.iterator(); e.hasNext();)
		{
			String entry = (String) e.next();
			Vector pair = NumberParser.split(entry, '=');
			String mapped = (String) pair.get(1);
			Vector keys = NumberParser.split((String) pair.get(0), '+');
			for(java.util.Iterator k = keys.iterator(); k.hasNext();)
			{
				String key = (String) k.next();
				mapping.put(key, mapped);
			}

		}

		monetarKey = (String) mapping.get(idMod);
		return monetarKey;
	}

	/**
	 * Writes one Monetar_n per day that has sale lines. Its Items_n section holds the sale lines,
	 * Monetar_n_Facturi lists the client invoices linked to the day's orders, and Monetar_n itself
	 * holds the bill count, an allocated number, per-key payment totals and discount totals. n
	 * grows only after a day with lines, and TotalMonetare records the final count.
	 */
	public final void exportMonetar(String fileName, java.util.Date fromDate, java.util.Date toDate, int contaYear, int contaMonth, java.util.Vector incrementalSales, java.util.Map productMap,
			java.util.Vector errors)
	{
		try
		{
			FileHelper.writeFileSafely(fileName, "");// goleste file
			Wini ini = new Wini(new File(fileName));
			ini.put("InfoPachet", "AnLucru", String.valueOf(contaYear));
			ini.put("InfoPachet", "LunaLucru", String.valueOf(contaMonth));
			ini.put("InfoPachet", "TipDocument", "MONETAR");
			java.util.Vector days = DateUtils.listDaysBetween(fromDate, toDate);
			String carnet = AppConfig.getInstance().getString("contaExportMonetareSimbolCarnet", "M");
			String casa = AppConfig.getInstance().getString("contaExportMonetareCasa", "CasaLei");
			boolean exign = AppConfig3.getInstance().contaExportUseCoduriGenerice;
			java.util.Hashtable salesMap = new java.util.Hashtable();
			// Supplied sales are grouped by their key. The per-day lookup uses the ISO-formatted
			// day, so the keys must be in that form for a day's lines to be found.
			if(incrementalSales != null)
			{
				for(java.util.Iterator i = incrementalSales.iterator(); i.hasNext();)
				{
					SalesLine sale = (SalesLine) i.next();
					String mapKey = sale.key;
					java.util.Vector il = (java.util.Vector) salesMap.get(mapKey);
					if(il == null)
					{
						il = new java.util.Vector();
						salesMap.put(mapKey, il);
					}
					il.add(sale);
				}

			}
			// Client invoices of status 3 for the whole range are fetched once and reused for
			// every day's invoice lookup.
			java.util.Hashtable paramsInvoicesEmise = buildQueryParams(fromDate, toDate, 3, -1);
			java.util.Map invoicesUnfilteredMap = InvoiceLogic.getInstance().getInvoicesMap(paramsInvoicesEmise);
			int nr = 1;
			for(java.util.Iterator i = days.iterator(); i.hasNext();)
			{
				java.util.Date day = (java.util.Date) i.next();
				double totalTvaDiscount = 0.0D;
				double totalDiscount = 0.0D;
				java.util.Hashtable params = new java.util.Hashtable();
				java.util.Date fromTime = DateUtils.startOfDay(day);
				java.util.Date toTime = DateUtils.endOfDay(day);
				params.put(LabelConstants.startLabel, fromTime);
				params.put(LabelConstants.stopLabel, toTime);
				params.put(LabelConstants.groupingLabel, "Dupa data");
				java.util.Vector sales = (java.util.Vector) salesMap.get(DateFormats3.isoDateFormat.format(day));
				// Without supplied sales, each day is loaded from the database. With supplied
				// sales, a day without a group is null and is skipped.
				if(incrementalSales == null)
					sales = OrderManager.getInstance().loadSalesWithClients(params, 2);
				if(sales == null)
				{
					continue;
				}
				java.util.Hashtable paymentsByDate = new java.util.Hashtable();
				paymentsByDate.put(LabelConstants.startLabel, fromTime);
				paymentsByDate.put(LabelConstants.stopLabel, toTime);
				java.util.Vector payments = OrderManager.getInstance().getPaymentTotals(paymentsByDate, 1, -1);
				java.util.Map paymentsMap = Collections.synchronizedMap(new LinkedHashMap());
				// Totals of payment types that share a mapped key are summed. For example, two
				// "card" records of 100 and 50 give card=150. Types with no mapping are left out.
				for(java.util.Iterator op = payments.iterator(); op.hasNext();)
				{
					PaymentTotal paymentRecord = (PaymentTotal) op.next();
					String m = mapMonetarPaymentKey(paymentRecord.name);
					if(m == null)
						continue;
					Double value = (Double) paymentsMap.get(m);
					if(value == null)
						value = Double.valueOf(0.0D);
					paymentsMap.put(m, value + paymentRecord.amount);
				}

				int lineNr = 1;
				if(sales == null)
					System.out.println("sales is null !!");
				for(java.util.Iterator ic = sales.iterator(); ic.hasNext();)
				{
					SalesLine line = (SalesLine) ic.next();
					String name = "Items_" + nr;
					int idProduct = line.productId;
					Product product = ProductCatalog.getInstance().getCachedProduct(line.productId);
					Categorie category = ProductCatalog.getInstance().loadCategoryById(product.getIdCategorie());
					Sectie sectie = ProductCatalog.getInstance().getSectionById(Integer.valueOf(category.getSectie()));
					Tva tva = TvaManager.getInstance().queryTvaById(category.getIdTva());
					String analitic = sectie.getAnalitic();
					String cod = "";
					// Generic code = section analitic + ceil(round(category VAT, 2) × 100).
					// Otherwise the product's ExportMapping is used, and a null mapping aborts the
					// whole file with a rollback.
					if(!exign)
					{
						ExportMapping item = findOrCreateProductMapping(idProduct, line.codSync);
						if(item == null)
						{
							DatabaseManager.getInstance().rollback();
							return;
						}
						cod = item.name;
					} else
					{
						double cota = tva.getCota();
						double roundedCota = RoundingUtils.roundPlaces(cota, 2);
						int percent = (int) Math.ceil(roundedCota * 100D);
						cod = analitic + percent;
					}
					String um = "BUC";
					int idStock = StockLogic.getInstance().getStockIdByProduct(idProduct);
					if(idStock > 0)
					{
						Stock stock = StockLogic.getInstance().findStock(idStock);
						if(stock != null)
						{
							int idUM = stock.getIdUnit();
							Unit unitMeasure = UnitsManager.getInstance().queryById(Integer.valueOf(idUM));
							if(unitMeasure != null)
								um = unitMeasure.label;
						}
					}
					// Fields: code; unit; quantity; unit price; section text; and a trailing ';'.
					String item = cod + ";" + um + ";" + AppUtils.formatFractional(line.quantity) + ";" + AppUtils.formatCurrency(line.unitPrice) + ";" + sectie + ";";
					ini.put(name, "Item_" + lineNr, item);
					if(!exign)
						productMap.put(cod, product.getName());
					double valTva = tva.getCota();
					// The discount is summed per unit times quantity, and its VAT part per line as
					// discount / (1 + rate) × rate. For example, a discount of 1.19 on quantity 2
					// at rate 0.19 adds 2.38 to Discount and 0.19 to TVADiscount.
					totalDiscount += line.discount * line.quantity;
					totalTvaDiscount += (line.discount / (valTva + 1D)) * valTva;
					lineNr++;
				}

				java.util.Hashtable paramsMonetarEmise = new java.util.Hashtable();
				paramsMonetarEmise.put(LabelConstants.startLabel, fromTime);
				paramsMonetarEmise.put(LabelConstants.stopLabel, toTime);
				java.util.Map invoicesMap = OrderManager.getInstance().getOrderInvoices(paramsMonetarEmise);
				String sectiune = "Monetar_" + nr + "_Facturi";
				int invoicesNr = 1;
				for(java.util.Iterator in = invoicesMap.keySet().iterator(); in.hasNext();)
				{
					Integer idOrder = (Integer) in.next();
					int idFactura = (Integer) invoicesMap.get(idOrder);
					IssuedInvoice header = (IssuedInvoice) invoicesUnfilteredMap.get(idFactura);
					// A known invoice is listed as partner code; number; series;. An unknown one
					// writes nothing here and adds an error, after a second query by id from the
					// start of the current month that only fills in the message.
					if(header != null)
					{
						String facturaKey = header.series;
						int facturaNumber = header.number;
						int idClient = header.getClientId();
						Client client = ClientManager.getInstance().getClientQuietly(idClient);
						String facturaClientName = partnerCode(client);
						ini.put(sectiune, "Factura_" + invoicesNr, facturaClientName + ";" + facturaNumber + ";" + facturaKey + ";");
						invoicesNr++;
					} else
					{
						java.util.Hashtable paramsInvoices = buildQueryParams(DateUtils.startOfCurrentMonth(), DateUtils.futureTimestamp(), 3, idFactura);
						java.util.Map invoicesMap2 = InvoiceLogic.getInstance().getInvoicesMap(paramsInvoices);
						String facturaNumber2 = null;
						java.sql.Timestamp facturaDate2 = null;
						String facturaCatre2 = null;
						header = (IssuedInvoice) invoicesMap2.get(idFactura);
						if(header != null)
						{
							facturaNumber2 = header.getReceiptKey();
							facturaCatre2 = header.clientName;
							facturaDate2 = header.issueDate;
						}
						errors.add("Pentru orderul " + idOrder + " nu am gasit factura : { id " + idFactura + " numar " + facturaNumber2 + " data " + (facturaDate2 == null ? "null" : DateFormats3.isoDateFormat.format(facturaDate2)) + " emisaCatre " + facturaCatre2 + " }  in lista de facturi listate aferente perioadei " + DateFormats3.underscoreMillisFormat.format(fromDate) + " - " + DateFormats3.underscoreMillisFormat.format(toDate) + " !");
					}
				}

				// TotalFacturi is written only when at least one invoice was listed for the day.
				if(invoicesNr > 1)
					ini.put(sectiune, "TotalFacturi", invoicesNr - 1);
				// Only days with at least one sale line get the Monetar_n section and use a
				// MONETAR number.
				if(lineNr > 1)
				{
					java.sql.Timestamp startTime = new java.sql.Timestamp(fromTime.getTime());
					java.sql.Timestamp stopTime = new java.sql.Timestamp(toTime.getTime());
					ClDaoImpl impl = OrderManager.getInstance().getClDao();
					// number of closed orders in the day
					String qbills = "select count(distinct orders.id) ";
					qbills += " from sales inner join orders on sales.id_order = orders.id";
					qbills += " inner join tables on orders.id_table = tables.id";
					qbills += " where (orders.status = 4 or orders.status = 3)";
					if(startTime != null)
						qbills += " and orders.closedate >= '" + startTime + "'";
					if(stopTime != null)
						qbills += " and orders.closedate <= '" + stopTime + "'";
					System.out.println("S: " + qbills);
					ResultSet rs = SqlUtils.query(qbills, impl.connection);
					// Stays -1 when the count query returns no row.
					int billsCount = -1;
					if(rs.next())
						billsCount = rs.getInt(1);
					rs.close();
					String sectiuneMonetar = "Monetar_" + nr;
					ini.put(sectiuneMonetar, "NumarBonuri", String.valueOf(billsCount));
					ini.put(sectiuneMonetar, "Operat", "D");
					int nirNr = RegistryService.getInstance().allocateNumber(ExportType.MONETAR.key, ExportType.MONETAR.nume);
					ini.put(sectiuneMonetar, "NrDoc", String.valueOf(nirNr));
					ini.put(sectiuneMonetar, "SimbolCarnet", carnet);
					ini.put(sectiuneMonetar, "Operatie", "A");
					ini.put(sectiuneMonetar, "Data", DateFormats3.dotDateFormat.format(day));
					ini.put(sectiuneMonetar, "Casa", casa);
					// Equals the number of Item lines written for this day.
					ini.put(sectiuneMonetar, "TotalArticole", sales.size());
					// Each mapped payment key becomes its own key in the section, with the day's
					// summed amount.
					for(java.util.Iterator p = paymentsMap.keySet().iterator(); p.hasNext();)
					{
						String payName = (String) p.next();
						Double val = (Double) paymentsMap.get(payName);
						ini.put(sectiuneMonetar, payName, AppUtils.formatAmount(val));
					}
	
					ini.put(sectiuneMonetar, "Observatii", "Nordica");
					ini.put(sectiuneMonetar, "Discount", AppUtils.formatCurrency(totalDiscount));
					ini.put(sectiuneMonetar, "TVADiscount", AppUtils.formatCurrency(totalTvaDiscount));
					nr++;
				}
			}

			// nr started at 1, so this is the number of Monetar sections written.
			ini.put("InfoPachet", "TotalMonetare", nr - 1);
			ini.store();
			String iniContent = FileHelper.readFile(fileName);
			iniContent = iniContent.replace(" = ", "=");
			FileHelper.writeFileSafely(fileName, iniContent);
			DatabaseManager.getInstance().commit();
		} catch(Exception ex)
		{
			AppLogger.logException(this, ex);
			try
			{
				DatabaseManager.getInstance().rollback();
			} catch(java.sql.SQLException exr)
			{
				AppLogger.logException(this, ex);
			}
		} finally
		{
			DatabaseManager.getInstance().endTransaction();
		}
	}

	/**
	 * Writes one Transfer_n per transfer that has at least one usable line, day by day. Lines
	 * without a stock id or with zero quantity and values are dropped. The unit value is total
	 * value / quantity; for example, 30.00 over 12 gives 2.50. NrDoc is the transfer's own number,
	 * not a registry number.
	 */
	private void exportTransfers(String fileName, java.util.Date fromDate, java.util.Date toDate, int contaYear, int contaMonth)
	{
		try
		{
			FileHelper.writeFileSafely(fileName, "");// goleste file
			Wini ini = new Wini(new File(fileName));
			ini.put("InfoPachet", "AnLucru", String.valueOf(contaYear));
			ini.put("InfoPachet", "LunaLucru", String.valueOf(contaMonth));
			ini.put("InfoPachet", "TipDocument", "TRANSFER");
			java.util.Vector days = DateUtils.listDaysBetween(fromDate, toDate);
			int fisaNr = 1;
			for(java.util.Iterator d = days.iterator(); d.hasNext();)
			{
				java.util.Date day = (java.util.Date) d.next();
				java.util.Date qstart = DateUtils.startOfDay(day);
				java.util.Date qstop = DateUtils.endOfDay(day);
				java.util.Hashtable parms = new java.util.Hashtable();
				parms.put(LabelConstants.startLabel, qstart);
				parms.put(LabelConstants.stopLabel, qstop);
				parms.put("id_magazie", -1);
				parms.put("id_magazie_destinatie", -1);
				parms.put("Tip transfer", -1);
				java.util.List transferuri = StockLogic.getInstance().findTransfers(-1, -1, new java.sql.Timestamp(qstart.getTime()), new java.sql.Timestamp(qstop.getTime()), -1);
				for(java.util.Iterator it = transferuri.iterator(); it.hasNext();)
				{
					StockTransfer t = (StockTransfer) it.next();
					java.util.Vector lines = StockLogic.getInstance().getTransferItems(t.id);
					int transNr = 0;
					java.util.Vector callables = new java.util.Vector();
					String transferKey = "Items_" + fisaNr;
					AmountHolder liniiNirValue = new AmountHolder();
					liniiNirValue.amount = 1.0D;
					for(java.util.Iterator l = lines.iterator(); l.hasNext();)
					{
						StockTransferItem line = (StockTransferItem) l.next();
						// The stock id is read from line.idUnit.
						int idStock = line.idUnit;
						if(idStock <= 0)
							continue;
						if(line.quantity == 0.0D && line.getTotalValue() == 0.0D && line.getPurchaseValue() == 0.0D)
							continue;
						String um = line.unit;
						double purchaseUnitValue = line.getTotalValue() / line.quantity;
						ExportMapping item = findOrCreateStockMapping(idStock, line.name);
						if(item == null)
						{
							DatabaseManager.getInstance().rollback();
							return;
						}
						String transferLine = item.name + ";" + um + ";" + AppUtils.formatFractional(line.quantity) + ";" + AppUtils.formatCurrency(purchaseUnitValue) + ";" + t.source + ";;;";
						// Item lines are queued as IniItemWriter callables, each given the ini,
						// the Items_n name, the shared AmountHolder and the line text. They run
						// only after the transfer's header keys are put.
						IniItemWriter writer = new IniItemWriter(ini, transferKey, liniiNirValue, transferLine);
						callables.add(writer);
						transNr++;
					}

					// A transfer with no usable lines gets no header and no items, and fisaNr does
					// not advance.
					if(transNr > 0)
					{
						String nirKey = "Transfer_" + fisaNr;
						ini.put(nirKey, "NrDoc", String.valueOf(t.number.intValue()));
						ini.put(nirKey, "Data", DateFormats3.dotDateFormat.format(day));
						ini.put(nirKey, "GestDest", t.destination);
						ini.put(nirKey, "TotalArticole", transNr);
						ini.put(nirKey, "Observatii", "Nordica");
						ini.put(nirKey, "Operat", "n");
						fisaNr++;
						for(java.util.Iterator it2 = callables.iterator(); it2.hasNext();)
						{
							java.util.concurrent.Callable callable = (java.util.concurrent.Callable) it2.next();
							callable.call();
						}

					}
				}

			}

			ini.put("InfoPachet", "TotalTransferuri", fisaNr - 1);
			ini.store();
			String iniContent = FileHelper.readFile(fileName);
			iniContent = iniContent.replace(" = ", "=");
			FileHelper.writeFileSafely(fileName, iniContent);
			DatabaseManager.getInstance().commit();
		} catch(Exception ex)
		{
			AppLogger.logException(this, ex);
			try
			{
				DatabaseManager.getInstance().rollback();
			} catch(java.sql.SQLException exr)
			{
				AppLogger.logException(this, ex);
			}
		} finally
		{
			DatabaseManager.getInstance().endTransaction();
		}
	}

	/**
	 * For each day and non-excluded warehouse, writes two kinds of Bon_n. The first aggregates
	 * stock data of the operation types from getConsumptionStockTypes. The second comes one per
	 * consumption note found for that warehouse and day. Both kinds share fisaNr and BON_CONSUM
	 * registry numbers, and a Bon is written only when it has at least one line.
	 */
	private void exportConsumption(String fileName, java.util.Date fromDate, java.util.Date toDate, int contaYear, int contaMonth)
	{
		try
		{
			FileHelper.writeFileSafely(fileName, "");
			Wini ini = new Wini(new File(fileName));
			ini.put("InfoPachet", "AnLucru", String.valueOf(contaYear));
			ini.put("InfoPachet", "LunaLucru", String.valueOf(contaMonth));
			ini.put("InfoPachet", "TipDocument", "BON DE CONSUM");
			java.util.Vector gestiuni = StockLogic.getInstance().getWarehouses();
			java.util.Vector days = DateUtils.listDaysBetween(fromDate, toDate);
			int fisaNr = 1;
			// Computed once, before the loops, as the comma list of operation type codes passed as
			// tip_document.
			String criteriiFini = getConsumptionStockTypes();
			for(java.util.Iterator d = days.iterator(); d.hasNext();)
			{
				java.util.Date day = (java.util.Date) d.next();
				java.util.Date qstart = DateUtils.startOfDay(day);
				java.util.Date qstop = DateUtils.endOfDay(day);
				for(java.util.Iterator g = gestiuni.iterator(); g.hasNext();)
				{
					Warehouse gestiune = (Warehouse) g.next();
					if(AppConfig3.getInstance().winmentorMagaziiExcluse.contains(gestiune.name))
						continue;
					java.util.Hashtable paramsConsum = new java.util.Hashtable();
					paramsConsum.put(LabelConstants.startLabel, qstart);
					paramsConsum.put(LabelConstants.stopLabel, qstop);
					paramsConsum.put("id_magazie", gestiune.id);
					paramsConsum.put("finit_ingredient", 1);
					paramsConsum.put("vanzare_achizitie", 2);
					paramsConsum.put("tip_document", criteriiFini);
					java.util.Vector results = StockLogic.getInstance().loadStockData(paramsConsum, true, 2);
					int lineNr = 0;
					java.util.Vector callables = new java.util.Vector();
					String consumKey = "Items_" + fisaNr;
					AmountHolder liniiNirValue = new AmountHolder();
					liniiNirValue.amount = 1.0D;
					for(java.util.Iterator i = results.iterator(); i.hasNext();)
					{
						ProductStock result = (ProductStock) i.next();
						int idProdus = result.productId;
						if(idProdus <= 0)
							continue;
						// Rows with zero consumption, cost value and waste are skipped. Otherwise
						// unit value = consumption cost / consumption; for example, 18.00 over 6
						// gives 3.00.
						if(result.consumption == 0.0D && result.consumptionCostValue == 0.0D && result.wasteStock == 0.0D)
							continue;
						String um = result.name;
						double purchaseUnitValue = result.consumptionCostValue / result.consumption;
						// result.productId is passed as the stock id, and result.code serves as
						// the name in the prompt.
						ExportMapping item = findOrCreateStockMapping(idProdus, result.code);
						if(item == null)
						{
							DatabaseManager.getInstance().rollback();
							return;
						}
						String consumLine = item.name + ";" + um + ";" + AppUtils.formatFractional(result.consumption) + ";" + AppUtils.formatCurrency(purchaseUnitValue) + ";" + gestiune.name + ";;;";
						IniItemWriter writer = new IniItemWriter(ini, consumKey, liniiNirValue, consumLine);
						callables.add(writer);
						lineNr++;
					}

					if(lineNr > 0)
					{
						String nirKey = "Bon_" + fisaNr;
						int nr = RegistryService.getInstance().allocateNumber(ExportType.BON_CONSUM.key, ExportType.BON_CONSUM.nume);
						ini.put(nirKey, "NrDoc", String.valueOf(nr));
						ini.put(nirKey, "Data", DateFormats3.dotDateFormat.format(day));
						ini.put(nirKey, "GestConsum", gestiune.name);
						ini.put(nirKey, "TotalArticole", lineNr);
						ini.put(nirKey, "Observatii", "Nordica consum specific");
						ini.put(nirKey, "Operat", "n");
						fisaNr++;
						for(java.util.Iterator it2 = callables.iterator(); it2.hasNext();)
						{
							java.util.concurrent.Callable callable = (java.util.concurrent.Callable) it2.next();
							callable.call();
						}

					}
					java.util.Hashtable parmsMiscari = new java.util.Hashtable();
					parmsMiscari.put(LabelConstants.startLabel, qstart);
					parmsMiscari.put(LabelConstants.stopLabel, qstop);
					parmsMiscari.put("id_magazie", gestiune.id);
					java.util.Vector miscari = StockLogic.getInstance().findConsumptionNotes(gestiune.id, new java.sql.Timestamp(qstart.getTime()), new java.sql.Timestamp(qstop.getTime()));
					if(miscari != null)
					{
						for(java.util.Iterator im = miscari.iterator(); im.hasNext();)
						{
							StockRecord miscare = (StockRecord) im.next();
							String stockKey = "Items_" + fisaNr;
							AmountHolder liniiNirValue1 = new AmountHolder();
							liniiNirValue1.amount = 1.0D;
							// Each note starts its own count and its own Items_n name from the
							// current fisaNr.
							lineNr = 0;
							java.util.Vector callables1 = new java.util.Vector();
							java.util.Vector lines = StockLogic.getInstance().getConsumptionItems(miscare.stockId);
							if(lines == null)
							{
								continue;
							}
							for(java.util.Iterator il2 = lines.iterator(); il2.hasNext();)
							{
								StockRowImpl linie = (StockRowImpl) il2.next();
								int idProdus = linie.stockId;
								if(idProdus <= 0)
								{
									continue;
								}
								if(linie.quantity == 0.0D && linie.buyValue == 0.0D)
									continue;
								String um = linie.unit;
								double purchaseUnitValue = linie.buyValue / linie.quantity;
								ExportMapping item = findOrCreateStockMapping(idProdus, linie.label);
								if(item == null)
								{
									DatabaseManager.getInstance().rollback();
									return;
								}
								String consumLine = item.name + ";" + um + ";" + AppUtils.formatFractional(linie.quantity) + ";" + AppUtils.formatCurrency(purchaseUnitValue) + ";" + miscare.label + ";;";
								IniItemWriter writer = new IniItemWriter(ini, stockKey, liniiNirValue1, consumLine);
								callables1.add(writer);
								lineNr++;
							}

							if(lineNr > 0)
							{
								String nirKey = "Bon_" + fisaNr;
								int nr = RegistryService.getInstance().allocateNumber(ExportType.BON_CONSUM.key, ExportType.BON_CONSUM.nume);
								ini.put(nirKey, "NrDoc", String.valueOf(nr));
								ini.put(nirKey, "Data", DateFormats3.dotDateFormat.format(day));
								ini.put(nirKey, "GestConsum", gestiune.name);
								ini.put(nirKey, "TotalArticole", lineNr);
								// Notes carry their own reference as Observatii, while the
								// aggregated Bon uses a fixed text.
								ini.put(nirKey, "Observatii", miscare.reference);
								ini.put(nirKey, "Operat", "n");
								fisaNr++;
								for(java.util.Iterator it2 = callables1.iterator(); it2.hasNext();)
								{
									java.util.concurrent.Callable callable = (java.util.concurrent.Callable) it2.next();
									callable.call();
								}

							}
						}

					}
				}

			}

			ini.put("InfoPachet", "TotalBonuri", fisaNr - 1);
			ini.store();
			String iniContent = FileHelper.readFile(fileName);
			iniContent = iniContent.replace(" = ", "=");
			FileHelper.writeFileSafely(fileName, iniContent);
			DatabaseManager.getInstance().commit();
		} catch(Exception ex)
		{
			AppLogger.logException(this, ex);
			try
			{
				DatabaseManager.getInstance().rollback();
			} catch(java.sql.SQLException exr)
			{
				AppLogger.logException(this, ex);
			}
		} finally
		{
			DatabaseManager.getInstance().endTransaction();
		}
	}

	/**
	 * Returns the codes of every operation type except the five removed here, joined with commas.
	 * For example, remaining codes 1, 2 and 3 give "1,2,3", and no remaining types give "".
	 * Removal uses Vector.remove, so it depends on CodeLabel.equals matching these code and label
	 * pairs.
	 */
	private static String getConsumptionStockTypes()
	{
		String consumptionTypes = "";
		java.util.Vector values = OrderManager.getInstance().getAllOperationTypes();
		values.remove(new CodeLabel(5, "Productie"));
		values.remove(new CodeLabel(9, "Diff Inventar"));
		values.remove(new CodeLabel(7, "Transfer"));
		values.remove(new CodeLabel(6, "Modif pret"));
		values.remove(new CodeLabel(4, "Bon consum"));
		for(java.util.Iterator i = values.iterator(); i.hasNext();)
		{
			CodeLabel type = (CodeLabel) i.next();
			consumptionTypes += type.code;
			consumptionTypes += ",";
		}

		// Drops the trailing comma left by the loop.
		if(consumptionTypes.length() > 0)
			consumptionTypes = consumptionTypes.substring(0, consumptionTypes.length() - 1);
		return consumptionTypes;
	}

	/**
	 * Writes one PV_n per day with usable price records, each section numbered from the
	 * MODIFICARE_PRET registry and given SimbolCarnet=PV. A record's quantity is derived from the
	 * first stock movement at its date, as saleValueIn / new price; for example, 50.00 at 12.50
	 * gives 4. A record without movements or with an unknown warehouse is reported and not
	 * exported. The header also gets LogOn=Master.
	 */
	private void exportPriceChanges(String fileName, java.util.Date fromDate, java.util.Date toDate, int contaYear, int contaMonth, java.util.Vector errors)
	{
		try
		{
			FileHelper.writeFileSafely(fileName, "");// goleste file
			Wini ini = new Wini(new File(fileName));
			ini.put("InfoPachet", "AnLucru", String.valueOf(contaYear));
			ini.put("InfoPachet", "LunaLucru", String.valueOf(contaMonth));
			ini.put("InfoPachet", "TipDocument", "MODIFICARE PRET");
			java.util.Vector days = DateUtils.listDaysBetween(fromDate, toDate);
			int pvNr = 1;
			for(java.util.Iterator d = days.iterator(); d.hasNext();)
			{
				java.util.Date day = (java.util.Date) d.next();
				java.util.Date qstart = DateUtils.startOfDay(day);
				java.util.Date qstop = DateUtils.endOfDay(day);
				java.util.Hashtable parms = new java.util.Hashtable();
				parms.put(LabelConstants.startLabel, qstart);
				parms.put(LabelConstants.stopLabel, qstop);
				parms.put("Product", -1);
				java.util.Vector lines = PriceManager.getInstance().getPriceRecords(parms);
				int lineNr = 0;
				java.util.Vector callables = new java.util.Vector();
				String transferKey = "Items_" + pvNr;
				AmountHolder liniiNirValue = new AmountHolder();
				liniiNirValue.amount = 1.0D;
				for(java.util.Iterator l = lines.iterator(); l.hasNext();)
				{
					MovementRecord line = (MovementRecord) l.next();
					int idStock = line.sourceId;
					if(idStock <= 0)
						continue;
					Stock pvStock = StockLogic.getInstance().findStock(idStock);
					String um = UnitsManager.getInstance().queryById(Integer.valueOf(pvStock.getIdUnit())).label;
					// The mapping is obtained before the zero-price check, so a record skipped for
					// price 0 may still create a mapping.
					ExportMapping item = findOrCreateStockMapping(idStock, line.code);
					if(item == null)
					{
						DatabaseManager.getInstance().rollback();
						return;
					}
					double pret = line.unitPrice;
					if(pret == 0.0D)
						continue;
					java.util.Vector values = StockLogic.getInstance().findMovements(line.movementDate);
					if(values.size() > 0)
					{
						MovementRow g = (MovementRow) values.get(0);
						double q = g.saleValueIn / pret;
						int idMagazie = g.warehouseId;
						Warehouse gestiunePv = StockLogic.getInstance().getWarehouse(idMagazie);
						if(gestiunePv != null)
						{
							// Fields: code; unit; derived quantity; new price; warehouse name.
							String nirLine = item.name + ";" + um + ";" + AppUtils.formatFractional(q) + ";" + AppUtils.formatCurrency(pret) + ";" + gestiunePv.name;
							IniItemWriter writer = new IniItemWriter(ini, transferKey, liniiNirValue, nirLine);
							callables.add(writer);
							lineNr++;
						} else
						{
							errors.add("WARN : Modificari Pret : Magazie inexistenta : id = " + idMagazie);
						}
					} else
					{
						errors.add("WARN : Modificari Pret : Modificare pret neprocesata ( lipsa elemente - probabil modificarea de pret nu a fost procesata pt ca pretul initial = -1 ) id = " + line.quantity + " data " + DateFormats3.underscoreMillisFormat.format(line.movementDate) + " idStock = " + idStock + " \"" + pvStock.getLabel() + "\" mapping code = " + item.name);
					}
				}

				if(lineNr > 0)
				{
					String nirKey = "PV_" + pvNr;
					int nr = RegistryService.getInstance().allocateNumber(ExportType.MODIFICARE_PRET.key, ExportType.MODIFICARE_PRET.nume);
					ini.put(nirKey, "NrDoc", String.valueOf(nr));
					ini.put(nirKey, "SimbolCarnet", "PV");
					ini.put(nirKey, "Operatie", "A");
					ini.put(nirKey, "Data", DateFormats3.dotDateFormat.format(day));
					ini.put(nirKey, "TotalArticole", lineNr);
					ini.put(nirKey, "Operat", "D");
					ini.put(nirKey, "Observatii", "Nordica");
					pvNr++;
					for(java.util.Iterator it2 = callables.iterator(); it2.hasNext();)
					{
						java.util.concurrent.Callable callable = (java.util.concurrent.Callable) it2.next();
						callable.call();
					}

				}
			}

			ini.put("InfoPachet", "TotalModifPret", pvNr - 1);
			ini.put("InfoPachet", "LogOn", "Master");
			ini.store();
			String iniContent = FileHelper.readFile(fileName);
			iniContent = iniContent.replace(" = ", "=");
			FileHelper.writeFileSafely(fileName, iniContent);
			DatabaseManager.getInstance().commit();
		} catch(Exception ex)
		{
			AppLogger.logException(this, ex);
			try
			{
				DatabaseManager.getInstance().rollback();
			} catch(java.sql.SQLException exr)
			{
				AppLogger.logException(this, ex);
			}
		} finally
		{
			DatabaseManager.getInstance().endTransaction();
		}
	}

	/**
	 * Writes one PV_n per stock correction that has applicable movements, using the type passed in
	 * to pick the movements, quantity, title, carnet code and total label. exportToFolder calls it
	 * once with StockIncreaseType and once with StockDecreaseType, for two separate files. NrDoc
	 * is the correction's own id.
	 */
	private void exportInventoryDiffs(String fileName, java.util.Date fromDate, java.util.Date toDate, int contaYear, int contaMonth, StockMovementKind type, java.util.Vector errors)
	{
		try
		{
			FileHelper.writeFileSafely(fileName, "");// goleste file
			Wini ini = new Wini(new File(fileName));
			ini.put("InfoPachet", "AnLucru", String.valueOf(contaYear));
			ini.put("InfoPachet", "LunaLucru", String.valueOf(contaMonth));
			ini.put("InfoPachet", "TipDocument", type.getTitle());
			java.util.Vector days = DateUtils.listDaysBetween(fromDate, toDate);
			int pvNr = 1;
			for(java.util.Iterator d = days.iterator(); d.hasNext();)
			{
				java.util.Date day = (java.util.Date) d.next();
				java.util.Date qstart = DateUtils.startOfDay(day);
				java.util.Date qstop = DateUtils.endOfDay(day);
				StockLogic logic = StockLogic.getInstance();
				java.sql.Timestamp startTime = new java.sql.Timestamp(qstart.getTime());
				java.sql.Timestamp stopTime = new java.sql.Timestamp(qstop.getTime());
				java.util.Vector entries = logic.getDao().correctionsInPeriod(-1, startTime, stopTime);
				for(java.util.Iterator e = entries.iterator(); e.hasNext();)
				{
					StockItem entry = (StockItem) e.next();
					java.util.Vector callables = new java.util.Vector();
					int lineNr = 0;
					String transferKey = "Items_" + pvNr;
					AmountHolder liniiNirValue = new AmountHolder();
					liniiNirValue.amount = 1.0D;
					java.util.Vector values = StockLogic.getInstance().findMovements(entry.date);
					if(values.size() < 0)
					{
						errors.add("WARN : Diff inventar : Diferenta inventar neprocesata : " + entry.id);
						continue;
					}
					for(java.util.Iterator g = values.iterator(); g.hasNext();)
					{
						MovementRow m = (MovementRow) g.next();
						// Movements the type does not apply to, movements without a stock id, and
						// quantities that round to zero at 3 decimals are all skipped.
						if(!type.isApplicable(m))
							continue;
						int idStock = m.stockId;
						if(idStock <= 0)
							continue;
						Stock diffStock = StockLogic.getInstance().findStock(idStock);
						String um = UnitsManager.getInstance().queryById(Integer.valueOf(diffStock.getIdUnit())).label;
						ExportMapping item = findOrCreateStockMapping(idStock, diffStock.getLabel());
						if(item == null)
						{
							DatabaseManager.getInstance().rollback();
							return;
						}
						double diffCantitate = RoundingUtils.roundHalfUp(type.getAmount(m), 3);
						if(NumberParser.isZero(diffCantitate))
							continue;
						double cantitate = m.quantityIn + m.quantityOut;
						int idMagazie = m.warehouseId;
						Warehouse gestiunePv = StockLogic.getInstance().getWarehouse(idMagazie);
						if(gestiunePv == null)
						{
							errors.add("WARN : Diff inventar : Magazie inexistenta : id = " + idMagazie);
							continue;
						}
						// Prices are averaged over in plus out. For example, a purchase value of
						// 20.00 and 0 over quantities 4 and 0 gives 5.00. A negative purchase
						// price is written as 0, while the sale price is not clamped.
						double priceToUse = RoundingUtils.roundHalfUp((m.purchaseValueIn + m.purchaseValueOut) / cantitate, 2);
						if(priceToUse <= 0.0D)
							priceToUse = 0.0D;
						double salePrice=RoundingUtils.roundHalfUp((m.saleValueIn + m.saleValueOut) / cantitate, 2);
						// Field order here is code; unit; quantity; warehouse; purchase price;
						// sale price, unlike the other exports.
						String nirLine = item.name + ";" + um + ";" + AppUtils.formatFractional(diffCantitate) + ";" + gestiunePv.name + ";" + AppUtils.formatCurrency(priceToUse) + ";"+AppUtils.formatCurrency(salePrice);
						IniItemWriter writer = new IniItemWriter(ini, transferKey, liniiNirValue, nirLine);
						callables.add(writer);
						lineNr++;
					}

					if(lineNr > 0)
					{
						String nirKey = "PV_" + pvNr;
						ini.put(nirKey, "NrDoc", new StringBuilder().append(entry.id).toString());
						ini.put(nirKey, "SimbolCarnet", type.getCode());
						ini.put(nirKey, "Operatie", "A");
						ini.put(nirKey, "Data", DateFormats3.dotDateFormat.format(day));
						ini.put(nirKey, "TotalArticole", lineNr);
						ini.put(nirKey, "Operat", "D");
						ini.put(nirKey, "Observatii", "Nordica");
						pvNr++;
						for(java.util.Iterator it2 = callables.iterator(); it2.hasNext();)
						{
							java.util.concurrent.Callable callable = (java.util.concurrent.Callable) it2.next();
							callable.call();
						}

					}
				}

			}

			ini.put("InfoPachet", type.getTotalLabel(), pvNr - 1);
			ini.store();
			String iniContent = FileHelper.readFile(fileName);
			iniContent = iniContent.replace(" = ", "=");
			FileHelper.writeFileSafely(fileName, iniContent);
			DatabaseManager.getInstance().commit();
		} catch(Exception ex)
		{
			AppLogger.logException(this, ex);
			try
			{
				DatabaseManager.getInstance().rollback();
			} catch(java.sql.SQLException exr)
			{
				AppLogger.logException(this, ex);
			}
		} finally
		{
			DatabaseManager.getInstance().endTransaction();
		}
	}

	/**
	 * Imports a ';'-separated file whose lines must have exactly 14 fields, using fields 2, 3, 4,
	 * 5, 7, 8, 10 and 13. Each line with an external code creates or updates stock, product and
	 * mapping rows. The whole file is one transaction: a user cancel or any exception rolls back
	 * every line. A full run commits once and then notifies StockLogic and ProductCatalog
	 * listeners.
	 */
	public final void importMappingCsv(String fileName, java.awt.Component caller, java.util.Vector errors)
	{
		StockLogic logic = StockLogic.getInstance();
		TvaManager.getInstance().listTvas().get(0);
		java.io.LineNumberReader reader = null;
		try
		{
			reader = new java.io.LineNumberReader(new java.io.FileReader(fileName));
			String line = null;
			int lineNr = 0;
			while((line = reader.readLine()) != null)
			{
				lineNr++;
				java.util.Vector items = NumberParser.split(line, ';', ' ');
				// On a malformed line the user chooses: stop, which throws and rolls back
				// everything, or skip it with a warning.
				if(items.size() != 14)
				{
					String message = "Linia " + lineNr + " nu respecta structura. Va rog verificati!!";
					if(!LoggerFactory$1.confirmDialog(caller, message + " Continuam", InterfaceStrings.confirmare))
						throw new Exception("Canceled by user");
					else
					{
						errors.add("WARN: " + message + " . Linia a fost ignorata");
						continue;
					}
				}
				String denumire = (String) items.get(2);
				String idExtern = (String) items.get(3);
				String unitate = (String) items.get(4);
				String barcode = (String) items.get(5);
				String tipMpMarfa = (String) items.get(7);
				String tipMp = (String) items.get(8);
				String price = (String) items.get(10);
				if(!Validators.correctString(idExtern))
				{
					errors.add("WARN: Linia " + lineNr + " nu are cod extern. Nu am importat linia");
					continue;
				}
				double value = NumberParser.parse(price);
				String contivitateServicValue = AppConfig.getInstance().getStringWithDefault("contaTipContabilServiciuName", null);
				String contivitateMateriiPrimeValue = AppConfig.getInstance().getStringWithDefault("contaTipContabilMateriiPrime", null);
				String contivitateMarfaValue = AppConfig.getInstance().getStringWithDefault("contaTipContabilProduse", null);
				// Each flag compares a field with a configured name; an absent setting is null and
				// leaves that flag false. Lines matching the service name, or with field 8
				// matching the product name, take the stocabil branches below.
				boolean serviciu = tipMpMarfa.equalsIgnoreCase(contivitateServicValue);
				boolean materiePrima = tipMp.equalsIgnoreCase(contivitateMateriiPrimeValue);
				boolean stocabil = serviciu || tipMp.equalsIgnoreCase(contivitateMarfaValue);
				System.out.println("Line nr : " + lineNr);
				int idCategorie = -1;
				// Lines that are not raw materials need a category code in field 13. A missing
				// code is reported and the line skipped, and an unknown code skips the line
				// without a message.
				if(!materiePrima)
				{
					String tva = (String) items.get(13);// Categorie Produs
					if(!Validators.correctString(tva))
					{
						errors.add("WARN: Categorie lipsa pt MARFA : Ignoram linia : " + lineNr + " (" + line + ") . Linie ignorata .");
						continue;
					}
					Categorie categorie = ProductCatalog.getInstance().getCategoryByCode(tva);
					if(categorie == null)
						continue;
					idCategorie = categorie.getId();
				}
				int idUnitMeasure = -1;
				// Units are looked up or created only for non-stocabil lines; stocabil lines keep
				// -1.
				if(!stocabil)
				{
					Unit unitMeasure = UnitsManager.getInstance().queryByName(unitate);
					if(unitMeasure == null)
						idUnitMeasure = UnitsManager.getInstance().insertUnit(unitate);
					else
						idUnitMeasure = unitMeasure.code;
				}
				ExportMapping mapping = NirManager.getInstance().itemRepository.findByName(idExtern);
				// For a new external code, a non-stocabil line reuses or creates the stock by name
				// and, unless it is a raw material, adds a product. A stocabil line creates a
				// product through saveOrderItems with no stock. Either way the mapping is saved
				// with the resulting product and stock ids, using -1 for the one not created.
				if(mapping == null)
				{
					int stockId = -1;
					int productId = -1;
					if(!stocabil)
					{
						Stock stock = logic.findByName(denumire);
						if(stock == null)
							stockId = logic.addStock(denumire, idUnitMeasure, 0.0D, 0.0D, true);
						else
						{
							stockId = stock.getId();
							logic.updateStock(stockId, denumire, idUnitMeasure, stock.getWarningLevel(), stock.getCriticalLevel(), true);
						}
						if(!materiePrima)
						{
							int catalog = ProductCatalog.getInstance().nextCategoryNumber();
							java.util.Vector barcodes = new java.util.Vector();
							barcodes.add(barcode);
							productId = logic.addProduct(denumire, stockId, idCategorie, catalog, false, false, null, idExtern, barcodes, new DoubleValues(value));
						}
					} else
					{
						int codeCatalog = ProductCatalog.getInstance().nextCategoryNumber();
						java.util.Vector barcodes = new java.util.Vector();
						barcodes.add(barcode);
						int productId2 = OrderManager.getInstance().saveOrderItems(idCategorie, denumire, new DoubleValues(value), new java.util.Vector(), codeCatalog, denumire, denumire, "", "", "",
								false, true, false, null, idExtern, barcodes)[0];
						productId = productId2;
					}
					NirManager.getInstance().itemRepository.updateStock(idExtern, productId, stockId);
				} else
				{
					// For an existing code, the mapped stock and product are checked first. Any
					// mismatch shows an error and skips the line, and only then are the new price
					// and stock data saved.
					if(!stocabil)
					{
						int idStock = mapping.code;
						Stock stock = logic.findStock(idStock);
						if(stock == null)
						{
							LoggerFactory$1.errorDialog(caller, "CodExtern " + idExtern + " are idStock :" + idStock + " dar stock is null !!", "Linie ignorata: " + lineNr);
							continue;
						}
						if(!materiePrima)
						{
							int idProdus = mapping.stockLevel;
							Product mp = ProductCatalog.getInstance().getCachedProduct(idProdus);
							if(mp == null)
							{
								LoggerFactory$1.errorDialog(caller, "CodExtern (stocabil) " + idExtern + " are idProduct :" + idProdus + " dar product is null !!", "Linie ignorata: " + lineNr);
								continue;
							}
							Product productVerify = logic.findProduct(idStock);
							if(productVerify.getId() != idProdus)
							{
								LoggerFactory$1.errorDialog(caller, "CodExtern (stocabil) " + idExtern + " are idProduct in mapare : " + idProdus + " dar in produse_finite : " + productVerify.getId() + " !!",
										"Linie ignorata: " + lineNr);
								continue;
							}
							PriceManager.getInstance().applyPrice(idStock, new DoubleValues(value), new java.util.Date(), false);
							java.util.Vector products = new java.util.Vector();
							ProductCatalog.getInstance().saveProduct(productVerify, products, null);
						}
						logic.updateStock(idStock, denumire, idUnitMeasure, stock.getWarningLevel(), stock.getCriticalLevel(), true);
					} else
					{
						int idProdus = mapping.stockLevel;
						Product product = ProductCatalog.getInstance().getCachedProduct(idProdus);
						if(product == null)
						{
							LoggerFactory$1.errorDialog(caller, "CodExtern (serviciu)" + idExtern + " are idProduct :" + idProdus + " dar product is null !!", "Linie ignorata: " + lineNr);
							continue;
						}
						// update price
						ProductCatalog.getInstance().saveProduct(product, new java.util.Vector(), new DoubleValues(value));
					}
				}
			}

			DatabaseManager.getInstance().commit();
			logic.notifyListeners(26);
			ProductCatalog.getInstance().notifyListeners(2);
		} catch(Exception ex)
		{
			AppLogger.logException(this, ex);
			try
			{
				DatabaseManager.getInstance().rollback();
			} catch(java.sql.SQLException exr)
			{
				AppLogger.logException(this, ex);
			}
		} finally
		{
			DatabaseManager.getInstance().endTransaction();
			// The reader is closed after the transaction ends, and errors from close are ignored.
			if(reader != null)
				try
				{
					reader.close();
				} catch(java.io.IOException e)
				{
				}
		}
	}

	/**
	 * Set on the first getInstance call and read only under that method's lock.
	 */
	private static AccountingExporter instance;
}
