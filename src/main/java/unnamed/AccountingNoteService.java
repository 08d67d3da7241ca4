/*
 * Turns three kinds of documents, namely supplier invoices, issued invoices and cash-register
 * lines, into double-entry rows in note_contabile. generateEntries picks a single document by the
 * first non-zero id on the order. Each branch reads its lines through SqlUtils.processQuery or
 * NirManager, resolves clients, products and VAT rates through LookupCache, and builds account
 * strings from AlephFormatter templates. Each branch collects ProductRecord objects in a local
 * list and, only after reading, passes each one to insertEntry, which binds it to the DAO's
 * prepared insert and then replaces the statement. The instance and the DAO lookup are guarded by
 * synchronized methods.
 */
package unnamed;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import net.andreinc.aleph.AlephFormatter;

import ro.ixsanix.contabilitate.db.NcDao;
import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.tva.Tva;
import ro.prinezo.utils.noarch.Validators;

/**
 * Produces rows in {@code note_contabile} from documents.
 * {@link #generateEntries(ClOrder)} dispatches on which document id the order
 * carries; {@link #insertEntry(ProductRecord)} is the shared write path.
 */
public final class AccountingNoteService
{
	
	/**
	 * Obtained once in the constructor; used on every insert to get a connection and the NcDao
	 * bound to it.
	 */
	private DatabaseManager database;
	
	private static AccountingNoteService instance = null;
	
	private AccountingNoteService()
	{
		database = DatabaseManager.getInstance();
	}
	
	/**
	 * Lazy singleton; synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized AccountingNoteService getInstance()
	{
		if (instance == null)
		{
			instance = new AccountingNoteService();
		}
		return instance;
	}
	
	/**
	 * Looks up the NcDao for the current connection and creates it with createDao when absent,
	 * looping until getDao returns a non-null DAO.
	 */
	private synchronized NcDao getNcDao()
	{
		DbConnection conn = database.getConnection();
		NcDao result = null;
		while (result == null)
		{
			result = (NcDao) database.getDao(NcDao.class, conn);
			if (result == null)
			{
				database.createDao(NcDao.class.getName(), conn);
			}
		}
		return result;
	}
	
	/**
	 * Builds the supplier account as 401.<client id>, e.g. client id 57 gives 401.57; the name
	 * argument is supplied, but the template has no name placeholder, so it does not appear.
	 */
	private static String customerAccount(Client c)
	{
		return AlephFormatter.str("401.#{id}").arg("id", c.getId() + "").arg("name", c + "").fmt();
	}
	
	/**
	 * Same pattern for the receivable account, e.g. client id 57 gives 411.57.
	 */
	private static String receivableAccount(Client c)
	{
		return AlephFormatter.str("411.#{id}").arg("id", c.getId() + "").arg("name", c + "").fmt();
	}
	
	/**
	 * Writes two rows per issued-invoice item, a net-value row and a VAT row; the company filter
	 * is added only when companyId is positive.
	 */
	private void loadSalesEntries(List<Integer> invoiceIds, Integer companyId) throws java.sql.SQLException
	{
		Vector<ProductRecord> tmp = new Vector<ProductRecord>();
		String expr;
		expr = "#{tiparticolcontcreditor}";
		String s = "select" + SqlUtils.noCryptField("nume", "pj", "nume_", ",") +
		" p.id as productid_ " + ", coalesce(pr.id, -1) as retetaid_" + ", coalesce(pf.id, -1) as finitid_" + ", fi.quantity as q_" + ", fi.sell_price_fara_tva as price_no_tva_" + ", fi.valoare_tva as tva_" + ", fe.id as feid_ " + ", fi.id as fiid_ " + ", fe.id_client as clientid_ " + ", fe.dateadd as data_"
				+ ", fe.numar " + ", fe.serie_factura" + ",  coalesce(s.id_tip_articol, -1) as idta_s_ " + ", coalesce(pr.id_tip_articol, -1"
				+ ") as idta_pr_ " + ", d.id as regdoc_id_ from facturi_emise fe inner join facturi_emise_items fi on fe.id=fi.id_factura inner join products p on fi.id_product = p.id inner join clienti c on fe.id_client = c.id inner join persoane_juridice pj on c.idpersjuridica = pj.id "
				+ "inner join documente d on d.id_factura_emisa = fe.id " + "left outer join produse_finite pf on p.id = pf.id_product left outer join stocks s on pf.id_stock = s.id " + "left outer join produse_reteta pr on p.id = pr.id_product " + "where fe.id in " + NumberParser.toSqlList(invoiceIds);
		if (companyId != null && companyId > 0)
		{
			s += " and fe.id_societatea_noastra = " + companyId;
		}
		// Every result row is turned into records first, and inserts run only after processQuery
		// returns.
		SqlUtils.processQuery(set ->
		{
			int customerInvoiceId = set.getInt("feid_");
			int customerInvoiceItemId = set.getInt("fiid_");
			int docId = set.getInt("regdoc_id_");
			int clientId = set.getInt("clientid_");
			Client client = ((Client) LookupCache.getInstance().resolve(CacheKeys.clientIdKey, clientId));
			String contCreditor;
			contCreditor = receivableAccount(client);
			String clientName = "";
			clientName = set.getString("nume_");
			String invoiceName = "";
			invoiceName = set.getString("serie_Factura") + set.getInt("numar");
			Timestamp data = set.getTimestamp("data_");
			int idTipArticol = set.getInt("idta_s_");
			// idta_s_ is coalesced to -1 when the product has no finished-product stock, so the
			// recipe article type from idta_pr_ is used instead.
			if (idTipArticol <= 0)
			{
				idTipArticol = set.getInt("idta_pr_");
			}
			ArticleType label = StockLogic.getInstance().getArticleType(idTipArticol);
			// First line
			ProductRecord pr0 = new ProductRecord();
			JournalKind.FACTURA_EMISA.name();
			// The record fields carry document ids: in insertEntry, quantity becomes document_id,
			// priority becomes document_item_id and periodDays becomes regdoc_id.
			pr0.quantity = customerInvoiceId;
			pr0.priority = customerInvoiceItemId;
			pr0.periodDays = docId;
			// name is bound to the cont_debitor column, so the 411 receivable account lands on the
			// debit side.
			pr0.name = contCreditor;
			Map<String, Object> accountArguments = buildProductAttributes(set.getInt("productid_"));
			// The article type's account template is filled with product and category fields plus
			// clientid and clientname; the result is bound to cont_creditor through code.
			String contDebitor = AlephFormatter.str(label.account).args(accountArguments).arg("clientid", client.getId() + "").arg("clientname", client + "").fmt();
			// Make the credit account definition parsed by aleph
			String creditor = AlephFormatter.str(expr).arg("tiparticolcontcreditor", contDebitor).fmt();
			pr0.code = creditor;
			// Net amount is quantity times price without VAT, rounded to 2 decimals, e.g. 3 ×
			// 12.50 = 37.50.
			double suma = set.getDouble("q_") * set.getDouble("price_no_tva_");
			suma = RoundingUtils.roundHalfUp(suma, 2);
			pr0.amount = suma;
			pr0.recordDate = data;
			pr0.unitName = clientName;
			if (creditor.startsWith("709"))
			{
				// Accounts 709 are booked with a negative amount and the accounts swapped
				pr0.amount = -suma;
				pr0.code = contCreditor;
				pr0.name = creditor;
			}
			tmp.add(pr0);
			// Then the VAT place
			ProductRecord pr1 = new ProductRecord();
			JournalKind.FACTURA_EMISA.name();
			pr1.quantity = customerInvoiceId;
			pr1.priority = customerInvoiceItemId;
			pr1.periodDays = docId;
			pr1.name = contCreditor;
			// 4428.4427 goes to cont_creditor against the same receivable account; the amount is
			// the item's stored VAT, not recomputed from a rate.
			pr1.code = "4428.4427";
			pr1.amount = RoundingUtils.roundHalfUp(set.getDouble("tva_"), 2);
			pr1.recordDate = data;
			pr1.unitName = clientName;
			tmp.add(pr1);
		}, s);
		// Rows are inserted in the order read, with each item's net row before its VAT row.
		for (ProductRecord a : tmp)
		{
			insertEntry(a);
		}
	}
	
	/**
	 * For a product id, obtain some fields of the product and its category to
	 * be used as arguments to expressions to be parsed with aleph.
	 * 
	 * @param productId the product id
	 * @return the map to use as arguments
	 */
	private static Map<String, Object> buildProductAttributes(int productId)
	{
		// The category is found through the product's category id; both product and category must
		// resolve, since their getters are called directly.
		Product product = (Product) LookupCache.getInstance().resolve(CacheKeys.productsKey, productId);
		Integer categoryId = (Integer) LookupCache.getInstance().resolve(CacheKeys.categoryIdByProductIdKey, productId);
		Categorie category = (Categorie) LookupCache.getInstance().resolve(CacheKeys.categoryByIdKey, categoryId);
		// Each value is stored as a string via + "", so a null name becomes the text null rather
		// than a null value in the Hashtable.
		Map<String, Object> accountArguments = new Hashtable<String, Object>();
		accountArguments.put("productid", productId + "");
		accountArguments.put("productname", product.getName() + "");
		accountArguments.put("productcode", product.getCod() + "");
		accountArguments.put("categoryid", category.getId() + "");
		accountArguments.put("categoryname", category.getName() + "");
		accountArguments.put("categorycode", category.getCod() + "");
		return accountArguments;
	}
	
	/**
	 * Dispatches on which document id the order carries. Order:
	 * facturaId → inline supplier invoice entries; facturaEmisaId → loadSalesEntries;
	 * regcasaId → generateCashEntries.
	 *
	 * @param order the order carrying the document id
	 */
	public final void generateEntries(ClOrder order) throws java.sql.SQLException
	{
		// Only the first non-zero id is handled, checked in this order: the supplier invoice (read
		// from the facturi table), the issued invoice, then the cash register entry.
		if (order.facturaId != 0)
		{
			// Supplier-invoice branch: same pattern as loadSalesEntries, but reading from facturi,
			// factura_entries and nir_entries.
			List<Integer> invoices = Collections.singletonList(order.facturaId);
			// With -1, the company filter below is not added.
			Integer companyId = -1;
			AppConfig.getInstance().getBooleanSafe("contaTvaLaIncasareEnabled");
			Vector<ProductRecord> tmp = new Vector<ProductRecord>();
			String s = "select fe.dateadd as data_, fe.serie_factura, " +
					" fe.id_furnizor as furnizorid_ , " + SqlUtils.noCryptField("nume", "pj", "nume_furnizor_pj_", ",") + SqlUtils.noCryptField("nume", "pf", "nume_furnizor_pf_", ",")
					+
					" fi.cantitate_2 as q_, fi.ppuc_nou as price_no_tva_, fi.id_tva as tvaid_, fe.id as feid_ , fi.id as fiid_ , coalesce(s.id_tip_articol, -1) as idta_s_ , coalesce(produse_finite.id_product, -1)"
					+ " as productid_ , coalesce(m.id, -1) as magazie_id_ " + ", d.id as regdoc_id_" + ",  tva.cota as cota_tva_" + ", s.id as stock_id_, s.label as stock_name_ from facturi fe "
					+ "inner join clienti c on fe.id_furnizor = c.id left outer join persoane_juridice pj on c.idpersjuridica = pj.id left outer join persoane_fizice pf on c.idpersfizica = pf.id "
					+ "inner join factura_entries fi on fe.id=fi.id_factura inner join stocks s on fi.id_ingredient = s.id " + "left outer join produse_finite  on s.id = produse_finite.id_stock "
					+ "inner join nir_entries ne on fi.id = ne.id_factura_entry inner join documente d on d.id_factura = fe.id inner join tva on fi.id_tva = tva.id " + "left outer join magazii m on ne.id_magazie = m.id where fe.id in "
					+ NumberParser.toSqlList(invoices);
			if (companyId != null && companyId > 0)
			{
				s += " and fe.id_societatea_noastra = " + companyId;
			}
			SqlUtils.processQuery(set ->
			{
				int customerInvoiceId = set.getInt("feid_");
				int customerInvoiceItemId = set.getInt("fiid_");
				int docId = set.getInt("regdoc_id_");
				int furnizorId = set.getInt("furnizorid_");
				Client furnizor = ((Client) LookupCache.getInstance().resolve(CacheKeys.clientIdKey, furnizorId));
				String contCreditor;
				// The supplier's 401 account goes to cont_creditor for both the base row and the
				// VAT row.
				contCreditor = customerAccount(furnizor);
				String clientName = "";
				clientName = furnizor.toString();
				String invoiceName = "";
				invoiceName = set.getString("serie_Factura");
				Timestamp data = set.getTimestamp("data_");
				int idTipArticol = set.getInt("idta_s_");
				// There is no recipe fallback here, because idta_s_ comes from an inner-joined
				// stock row.
				ArticleType label = StockLogic.getInstance().getArticleType(idTipArticol);
				// First line
				ProductRecord pr0 = new ProductRecord();
				JournalKind.FACTURA_INTRARE.name();
				pr0.quantity = customerInvoiceId;
				pr0.priority = customerInvoiceItemId;
				pr0.periodDays = docId;
				pr0.code = contCreditor;
				String description;
				description = label.description;
				// Only if a non-empty description is given, then a journal entry should be created
				if (Validators.correctString(description))
				{
					// The article type's description is the debit-account template; its available
					// placeholders are clientid, clientname, product and category fields when a
					// finished product exists, stockname, stockid, magazieid, magaziename and
					// tvacota.
					AlephFormatter formatter = AlephFormatter.str(description);
					formatter = formatter.arg("clientid", furnizor.getId() + "").arg("clientname", furnizor + "");
					Integer productId;
					productId = set.getInt("productid_");
					// productid_ is coalesced to -1 when the stock has no finished product, and in
					// that case product attributes are skipped.
					if (productId != null && productId > 0)
					{
						formatter = formatter.args(buildProductAttributes(productId));
					}
					int stockId = set.getInt("stock_id_");
					formatter.arg("stockname", set.getString("stock_name_"));
					formatter.arg("stockid", String.valueOf(stockId));
					int magazieId = set.getInt("magazie_id_");
					formatter.arg("magazieid", magazieId);
					// magazie_id_ is -1 without a warehouse, so magaziename is then left unset.
					if (magazieId > 0)
					{
						Warehouse magazie = ((Warehouse) LookupCache.getInstance().resolve(CacheKeys.storehouseKey, magazieId));
						formatter.arg("magaziename", magazie.name);
					}
					// The rate is stored as a fraction, so 0.19 becomes 19 before formatPercent.
					formatter.arg("tvacota", NumberParser.formatPercent(set.getDouble("cota_tva_") * 100));
					String contDebitor = formatter.fmt();
					pr0.name = contDebitor;
					// Base is price times quantity, rounded to 2 decimals.
					double suma = set.getDouble("price_no_tva_") * set.getDouble("q_");
					suma = RoundingUtils.roundHalfUp(suma, 2);
					pr0.amount = suma;
					pr0.recordDate = data;
					pr0.unitName = invoiceName + " BAZA";
					pr0.unitName = clientName;
					tmp.add(pr0);
					// Then the VAT place
					ProductRecord pr1 = new ProductRecord();
					JournalKind.FACTURA_INTRARE.name();
					pr1.quantity = customerInvoiceId;
					pr1.priority = customerInvoiceItemId;
					pr1.periodDays = docId;
					pr1.code = contCreditor;
					pr1.name = "4428.4426";
					// VAT is computed from the rate and the rounded base, e.g. 0.19 × 100.00 =
					// 19.00, rather than read from the invoice line.
					pr1.amount = RoundingUtils.roundHalfUp(set.getDouble("cota_tva_") * suma, 2);
					pr1.unitName = invoiceName + " TVA";
					pr1.recordDate = data;
					pr1.unitName = clientName;
					tmp.add(pr1);
				}
			}, s);
			for (ProductRecord a : tmp)
			{
				insertEntry(a);
			}
			return;
		}
		if (order.facturaEmisaId != 0)
		{
			// Passing -1 means issued invoices are not filtered by company here.
			loadSalesEntries(Collections.singletonList(order.facturaEmisaId), -1);
			return;
		}
		if (order.regcasaId != 0)
		{
			generateCashEntries(order.regcasaId);
		}
	}
	
	/**
	 * Splits a gross amount. Returns {@code {netRounded, vatRounded}} where net
	 * is {@code round(gross / (1 + rate), 2)} and vat is
	 * {@code round(gross - net, 2)}.
	 */
	private static double[] splitVat(double gross, double rate)
	{
		// Example: gross 119.00 at rate 0.19 gives net 119 / 1.19 = 100.00 and vat 19.00; because
		// vat is derived from the rounded net, net + vat equals a two-decimal gross.
		double net = RoundingUtils.roundHalfUp(gross / (1.0 + rate), 2);
		double vat = RoundingUtils.roundHalfUp(gross - net, 2);
		return new double[] { net, vat };
	}
	
	/**
	 * Walks the cash-register lines and produces accounting rows; the VAT rows
	 * are only added when {@code contaTvaLaIncasareEnabled} is set.
	 *
	 * @param id the cash register document id
	 */
	private void generateCashEntries(int id) throws java.sql.SQLException
	{
		// Read once per call; when false, only the gross rows are written.
		boolean useTvaLaIncasare = AppConfig.getInstance().getBooleanSafe("contaTvaLaIncasareEnabled");
		Vector<ProductRecord> tmp = new Vector<ProductRecord>();
		// Loads the cash rows of the given document across the range from epochTimestamp to
		// futureTimestamp.
		Vector<RegCasaEntry> itm = NirManager.getInstance().loadCashRows(id, DateUtils.epochTimestamp(), DateUtils.futureTimestamp(), -1, 1);
		for (int i = 0; i < itm.size(); ++i)
		{
			RegCasaEntry l = itm.elementAt(i);
			// Assume the default TVA, if something fails
			double tvac;
			// quantityKind holds the line's VAT id.
			int tvaId = l.quantityKind;
			// Starts from TvaManager's default rate and replaces it only when the VAT id resolves
			// to a Tva.
			tvac = TvaManager.getInstance().tvaPercent;
			Tva tva = ((Tva) LookupCache.getInstance().resolve(CacheKeys.vatByIdKey, tvaId));
			if (tva != null)
			{
				tvac = tva.getCota();
			}
			switch (l.direction)
			{
				case Direction.DEBIT:
					int clientId;
					// For receipts the client is taken from sourceId.
					clientId = l.sourceId;
					Client client = ((Client) LookupCache.getInstance().resolve(CacheKeys.clientIdKey, clientId));
					double suma = l.debit.doubleValue();
					double[] v = splitVat(suma, tvac);
					ProductRecord pr = new ProductRecord();
					pr.name = l.batchNumber;
					pr.recordDate = l.date;
					JournalKind.REG_CASA_INCASARE.name();
					pr.unitName = l.unit;
					// The receivable account is bound to cont_creditor and the line's batch number
					// to cont_debitor.
					pr.code = receivableAccount(client);
					// For a receipt and for a payment the full gross amount is booked.
					pr.amount = suma;
					pr.quantity = l.documentId;
					// -1 is bound as an integer, not as SQL NULL, and regdoc_id receives the line
					// number.
					pr.priority = -1;
					pr.periodDays = l.lineNumber;
					tmp.add(pr);
					if (useTvaLaIncasare)
					{
						// Then the VAT place
						ProductRecord pr1 = new ProductRecord();
						// With VAT on collection, 4428.4427 is debited and 4427 credited for the
						// VAT part of the gross, e.g. 19.00 of 119.00 at 0.19.
						pr1.name = "4428.4427";
						pr1.recordDate = l.date;
						JournalKind.REG_CASA_INCASARE.name();
						pr1.unitName = l.unit + " TVA";
						pr1.code = "4427";
						pr1.amount = v[1];
						pr1.quantity = l.documentId;
						pr1.priority = -1;
						pr1.periodDays = l.lineNumber;
						tmp.add(pr1);
					}
					break;
				case Direction.CREDIT:
					// For payments the client id is taken from lineId, not from sourceId.
					clientId = l.lineId;
					client = ((Client) LookupCache.getInstance().resolve(CacheKeys.clientIdKey, clientId));
					v = splitVat(l.credit.doubleValue(), tvac);
					pr = new ProductRecord();
					// Mirrors the receipt: the supplier 401 account goes to cont_debitor, the
					// batch number to cont_creditor, and the full credit amount is booked.
					pr.name = customerAccount(client);
					pr.recordDate = l.date;
					JournalKind.REG_CASA_PLATA.name();
					pr.unitName = l.unit;
					pr.code = l.batchNumber;
					pr.amount = l.credit.doubleValue();
					pr.quantity = l.documentId;
					pr.priority = -1;
					pr.periodDays = l.lineNumber;
					tmp.add(pr);
					if (useTvaLaIncasare)
					{
						// Then the VAT place
						ProductRecord pr1 = new ProductRecord();
						// The VAT on payment is debited to 4426 and credited from 4428.4426.
						pr1.name = "4426";
						pr1.recordDate = l.date;
						JournalKind.REG_CASA_PLATA.name();
						pr1.unitName = l.unit;
						pr1.code = "4428.4426";
						pr1.amount = v[1];
						pr1.quantity = l.documentId;
						pr1.priority = -1;
						pr1.periodDays = l.lineNumber;
						tmp.add(pr1);
					}
					break;
				// Lines with any other direction produce no rows.
				default:
					break;
			}
		}
		for (ProductRecord a : tmp)
		{
			insertEntry(a);
		}
	}
	
	/**
	 * The shared write path. Unpacks fields from the ProductRecord into the
	 * positional slots the NC DAO expects, then prepares the insert statement
	 * again.
	 *
	 * @param e the record to write
	 */
	private void insertEntry(ProductRecord e) throws java.sql.SQLException
	{
		NcDao dao = getNcDao();
		// recordDate must be non-null; it is copied into a new Timestamp for binding.
		dao.insertStatement.setTimestamp(1, new Timestamp(e.recordDate.getTime()));
		dao.insertStatement.setDouble(2, e.amount);
		// Slot order follows the insert statement: code goes to cont_creditor, name to
		// cont_debitor and unitName to comentarii.
		dao.insertStatement.setString(3, e.code);
		dao.insertStatement.setString(4, e.name);
		dao.insertStatement.setString(5, e.unitName);
		dao.insertStatement.setInt(6, e.quantity);
		// A null priority is written as SQL NULL in document_item_id.
		if (e.priority != null)
		{
			dao.insertStatement.setInt(7, e.priority);
		}
		else
		{
			dao.insertStatement.setNull(7, Types.INTEGER);
		}
		dao.insertStatement.setInt(8, e.periodDays);
		dao.insertStatement.execute();
		// The statement is closed after each insert, and a fresh one is prepared and stored on the
		// DAO so that the next call finds an open statement.
		dao.insertStatement.close();
		dao.insertStatement = dao.statementFactory.prepare("insert into note_contabile (data, suma, cont_creditor, cont_debitor, comentarii, document_id, document_item_id, regdoc_id) values ( ?, ? ,? ,?, ?, ?, ?, ?)");
	}
	
}
