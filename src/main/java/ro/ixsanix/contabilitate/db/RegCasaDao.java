/*
 * Reads and writes cash and bank register entries (table regcasa) and their links to purchase and
 * sales invoices through fisa_plati and facturi_emise_plati. The constructor stores a DbConnection
 * and prepares every SQL statement once. Each public method then binds parameters on one of those
 * shared statements, runs it and maps the rows into ProductEntry, KeyedLabel, RegCasaEntry or
 * TaxRate objects. Most queries use an optional-filter idiom in which the same value is bound
 * twice, as in "col = ? or ? = -1", so -1 (or '' for text) switches that filter off.
 */
package ro.ixsanix.contabilitate.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import unnamed.DateFormats3;
import unnamed.DateUtils;
import unnamed.DbConnection;
import unnamed.DiscountRate;
import unnamed.RegCasaEntry;
import unnamed.KeyedLabel;
import unnamed.ProductEntry;
import unnamed.StatementHolder;
import unnamed.TaxRate;

/**
 * Holds one prepared statement per query, and callers reuse them, so every method binds all
 * placeholders of its statement before executing it.
 */
public class RegCasaDao implements StatementHolder {

	public RegCasaDao(DbConnection cp) {
		this.connectionProvider = cp;

		// Must run after connectionProvider is assigned, since every statement is prepared through
		// it; vatRateExpression is already set here because field initializers run before the
		// constructor body.
		buildPreparedStatements();
	}

	public PreparedStatement insertRegCasaStmt;
	public PreparedStatement selectRegCasaStmt;
	public PreparedStatement deleteRegCasaStmt;
	public PreparedStatement selectRegistersStmt;
	public PreparedStatement selectBalanceStmt;
	/**
	 * Bound by addFisaPlata; its four placeholders are the register entry id, the purchase invoice
	 * id, the sales invoice id and the amount.
	 */
	private PreparedStatement insertFisaPlatiStmt;
	public PreparedStatement insertFacturiEmisePlatiStmt;
	public PreparedStatement selectSumsByClientInRegCasaRangeStmt;
	private PreparedStatement selectPaidByClientStmt;
	private PreparedStatement selectIncomeRowsStmt;
	private PreparedStatement selectExpenseRowsStmt;
	public PreparedStatement selectSumsByClientInRangeStmt;
	public PreparedStatement selectSumsByClientStmt;
	private PreparedStatement selectRegistersByPaymentTypeStmt;
	public PreparedStatement selectSumsByClientBeforeStmt;
	/**
	 * Supplies the statements built in buildPreparedStatements; it is set once, in the
	 * constructor.
	 */
	private DbConnection connectionProvider;
	public PreparedStatement deleteRegCasaByInvoiceStmt;
	
	@Override
	public void buildPreparedStatements() {
		// Twelve placeholders in six filter pairs: account, date from and to (both inclusive),
		// fiscal flag, entry id, transaction reference and IBAN; the reference and IBAN pairs use
		// '' as "any". Coalesce turns a missing VAT id, paid supplier, collected client or linked
		// document into -1.
		this.selectRegCasaStmt = connectionProvider
				.prepare("select regcasa.id,id_cont,regcasa.data,act_casa,anexa,explicatii,incasare,regcasa.plata,regcasa.fiscal,coalesce(id_tva, -1) as id_tva_bun, messages.label as nume_cont, tip_regcasa.cont as registru_casa_simbol_cont_contabil_, coalesce( (select distinct id_furnizor from facturi fa "
						+ "inner join fisa_plati fp on fp.id_factura = fa.id where fp.id_regcasa = regcasa.id), -1) as id_furnizor_achitat_, coalesce( (select distinct id_client from facturi_emise fe "
						+ "inner join fisa_plati fp2 on fp2.id_factura_emisa = fe.id where fp2.id_regcasa = regcasa.id), -1) as id_client_incasat_, "
						+ "coalesce(documente.id, -1 ) as idRegDoc_ from regcasa"
						+ " inner join tip_regcasa on regcasa.id_cont = tip_regcasa.id inner join keys on tip_regcasa.id_key= keys.id inner join messages on (keys.id = messages.id_key and id_lang = 1 )"
						+ " left outer join documente on regcasa.id = documente.id_docregcasa"
						+ " where (id_cont = ? or ? = -1) and regcasa.data >= ? and regcasa.data <= ?"
						+ " and ( regcasa.fiscal = ? or ? = -1) and ( regcasa.id = ? or ? = -1) and (regcasa.transaction_ref_unique_per_account = ? or ? = '')"
						+ " and (iban = ? or ? = '')"
						+ " order by regcasa.data");

		// Placeholders are language, payment type and a location pair in which -1 means any
		// location.
		this.selectRegistersByPaymentTypeStmt = connectionProvider
				.prepare("select tip_regcasa.id as id_registru, messages.label as label_registru, cont, iban, bank_internal_account_number from tip_regcasa "
						+ "inner join keys on tip_regcasa.id_key = keys.id inner join messages on messages.id_key = keys.id where messages.id_lang = ? and id_tip_plata = ? and (id_locatie = ? or ? = -1)");

		// Sums the paid amounts per client and per derived VAT rate for sales invoices whose add
		// date falls in [start, end), with an optional product subcategory filter where -1 means
		// all subcategories.
		this.selectSumsByClientStmt = connectionProvider
				.prepare("select sum(facturi_emise_plati.platit) as total_plati, id_client,  "
						+ vatRateExpression
						+ " as cota_tva "
						+ "from facturi_emise_plati "
						+ "inner join fisa_plati on facturi_emise_plati.id_fisa_plati = fisa_plati.id "
						+ "inner join facturi_emise_items on facturi_emise_plati.id_facturi_emise_items = facturi_emise_items.id "
						+ "inner join facturi_emise on facturi_emise_items.id_factura = facturi_emise.id "
						+ "inner join products on facturi_emise_items.id_product = products.id "
						+ "where facturi_emise.dateadd >= ? and facturi_emise.dateadd < ? and facturi_emise.status = 1 and status_factura in (2,3,4) and (products.id_subcategory = ? or ? = -1) "
						+ "group by id_client, " + vatRateExpression);

		// Same grouping as the statement above, but only payments whose register entry is dated
		// before the third parameter count; placeholders run start, end, cutoff date and the
		// subcategory pair.
		this.selectSumsByClientBeforeStmt = connectionProvider
				.prepare("select sum(facturi_emise_plati.platit) as total_plati, id_client,  "
						+ vatRateExpression
						+ " as cota_tva "
						+ "from facturi_emise_plati "
						+ "inner join fisa_plati on facturi_emise_plati.id_fisa_plati = fisa_plati.id "
						+ "inner join facturi_emise_items on facturi_emise_plati.id_facturi_emise_items = facturi_emise_items.id "
						+ "inner join facturi_emise on facturi_emise_items.id_factura = facturi_emise.id "
						+ "inner join products on facturi_emise_items.id_product = products.id "
						+ "inner join regcasa on fisa_plati.id_regcasa = regcasa.id "
						+ "where facturi_emise.dateadd >= ? and facturi_emise.dateadd < ? and facturi_emise.status = 1 and status_factura in (2,3,4) and regcasa.data < ? and (products.id_subcategory = ? or ? = -1) "
						+ "group by id_client, " + vatRateExpression);

		// Like the per-client sums above, but the range applies to the register entry date instead
		// of the invoice add date; the end date is exclusive.
		this.selectSumsByClientInRangeStmt = connectionProvider
				.prepare("select sum(facturi_emise_plati.platit) as total_plati, id_client,  "
						+ vatRateExpression
						+ " as cota_tva "
						+ "from facturi_emise_plati "
						+ "inner join fisa_plati on facturi_emise_plati.id_fisa_plati = fisa_plati.id "
						+ "inner join regcasa on fisa_plati.id_regcasa = regcasa.id "
						+ "inner join facturi_emise_items on facturi_emise_plati.id_facturi_emise_items = facturi_emise_items.id "
						+ "inner join facturi_emise on facturi_emise_items.id_factura = facturi_emise.id "
						+ "inner join products on facturi_emise_items.id_product = products.id "
						+ "where regcasa.data >= ? and regcasa.data < ? and facturi_emise.status = 1 and status_factura in (2,3,4) and (products.id_subcategory = ? or ? = -1) "
						+ "group by id_client, " + vatRateExpression);

		// Placeholders run invoice date start and end (end exclusive), the client pair (-1 for all
		// clients) and an exclusive cutoff on the register date.
		this.selectPaidByClientStmt = connectionProvider
				.prepare("select sum(fisa_plati.suma) as total_plati, id_client from regcasa inner join fisa_plati on regcasa.id = fisa_plati.id_regcasa "
						+ "inner join facturi_emise on fisa_plati.id_factura_emisa = facturi_emise.id "
						+ "where facturi_emise.dateadd >= ? and facturi_emise.dateadd < ? and (facturi_emise.id_client = ? or ? = -1) and facturi_emise.status = 1 and status_factura in (2,3,4) and regcasa.data < ? "
						+ " group by id_client");

		// Sums fisa_plati amounts per client for register entries dated in [start, end), with the
		// client pair using -1 for all clients.
		this.selectSumsByClientInRegCasaRangeStmt = connectionProvider
				.prepare("select sum(fisa_plati.suma) as total_plati, id_client "
						+ " from regcasa inner join fisa_plati on regcasa.id = fisa_plati.id_regcasa inner join facturi_emise on fisa_plati.id_factura_emisa = facturi_emise.id "
						+ "where regcasa.data >= ? and regcasa.data < ? and (facturi_emise.id_client = ? or ? = -1) and facturi_emise.status = 1 and status_factura in (2,3,4) group by id_client");
		// Returns one row per payment link rather than a sum, so an invoice paid in two register
		// entries yields two rows.
		this.selectIncomeRowsStmt = connectionProvider
				.prepare("select fisa_plati.suma as total_plati, facturi_emise.id_client as id_client, regcasa.data as data, facturi_emise.numar as numar "
						+ " from regcasa inner join fisa_plati on regcasa.id = fisa_plati.id_regcasa inner join facturi_emise on fisa_plati.id_factura_emisa = facturi_emise.id "
						+ "where ( fiscal = ? or ? = -1) and regcasa.data >= ? and regcasa.data < ? and (facturi_emise.id_client = ? or ? = -1) and facturi_emise.status = 1 and status_factura in (2,3,4)");
		this.selectExpenseRowsStmt = connectionProvider
				.prepare("select fisa_plati.suma as total_plati, facturi.id_furnizor as id_furnizor, regcasa.data as data, facturi.serie_factura as serie "
						+ " from regcasa inner join fisa_plati on regcasa.id = fisa_plati.id_regcasa inner join facturi on fisa_plati.id_factura = facturi.id "
						+ "where ( fiscal = ? or ? = -1) and regcasa.data >= ? and regcasa.data < ? and (facturi.id_furnizor = ? or ? = -1) and facturi.status = 1");
		// The ten placeholders follow the column list in order, ending with the per-account
		// transaction reference.
		this.insertRegCasaStmt = connectionProvider
				.prepare("insert into regcasa (id_cont, data, act_casa, anexa, explicatii, incasare, plata, fiscal, id_tva, transaction_ref_unique_per_account) values ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

		this.deleteRegCasaStmt = connectionProvider.prepare("delete from regcasa where id = ?");
		// Removes every register entry linked through fisa_plati to the given sales invoice.
		this.deleteRegCasaByInvoiceStmt = connectionProvider.prepare("delete from regcasa where id in (select id_regcasa from fisa_plati where id_factura_emisa = ?) ");
		String deleteRegCasaPurchaseInvoice = "delete from regcasa where id in (select id_regcasa from fisa_plati where id_factura = ?) ";
		connectionProvider.prepare(deleteRegCasaPurchaseInvoice);
		connectionProvider.prepare("delete from regcasa where id_cont = ?");

		this.selectRegistersStmt = connectionProvider
				.prepare("select tip_regcasa.id as id_registru, messages.label as label_registru, cont, iban, bank_internal_account_number from tip_regcasa "
						+ "inner join keys on tip_regcasa.id_key = keys.id inner join messages on messages.id_key = keys.id where messages.id_lang = ?");

		// Balance strictly before the given date; for example entries with receipt 100 and payment
		// 30, plus receipt 0 and payment 20, give 50. With no matching rows, SQL SUM yields NULL.
		this.selectBalanceStmt = connectionProvider
				.prepare("select sum(incasare - plata) from regcasa where data < ? and (id_cont = ? or ? = -1) and ( fiscal = ? or ? = -1)");

		this.insertFisaPlatiStmt = connectionProvider
				.prepare("insert into fisa_plati (id_regcasa, id_factura, id_factura_emisa, suma)  values ( ?, ?, ?, ?)");
		// Placeholders are the sales invoice item id, the fisa_plati id and the amount paid for
		// that item.
		String insertFisaIncasariStmt = "insert into facturi_emise_plati (id_facturi_emise_items, id_fisa_plati, platit ) values ( ?, ? , ? ) ";
		this.insertFacturiEmisePlatiStmt = connectionProvider.prepare(insertFisaIncasariStmt);

		String countPlatiForSupplier = "select count(regcasa.id) from regcasa inner join fisa_plati on regcasa.id = fisa_plati.id_regcasa inner join facturi on fisa_plati.id_factura = facturi.id where facturi.id_furnizor = ? and regcasa.data >= ? and regcasa.data < ?";
		this.connectionProvider.prepare(countPlatiForSupplier);

		String countIncasariForCustomer = "select count(regcasa.id) from regcasa inner join fisa_plati on regcasa.id = fisa_plati.id_regcasa inner join facturi_emise on fisa_plati.id_factura_emisa = facturi_emise.id where facturi_emise.id_client = ? and status_factura in (2,3,4) and regcasa.data >= ? and regcasa.data < ?";
		this.connectionProvider.prepare(countIncasariForCustomer);
	}

	@SuppressWarnings("unchecked")
	public final Vector<ProductEntry> findIncomeEntries(Timestamp firstDay, Timestamp lastDay, int clientId, int invoiceType)
			throws SQLException {
		Vector<ProductEntry> vector = new Vector<ProductEntry>();
		int fiscalCriteria;
		
		// 2 selects fiscal entries, 3 non-fiscal ones, anything else both
		switch (invoiceType) {
		case 2:
			fiscalCriteria = 1;
			break;
		case 3:
			fiscalCriteria = 0;
			break;
		default:
			fiscalCriteria = -1;
			break;
		}

		// The fiscal value goes into both halves of its filter pair, so -1 matches fiscal and
		// non-fiscal entries alike.
		selectIncomeRowsStmt.setInt(1, fiscalCriteria);
		selectIncomeRowsStmt.setInt(2, fiscalCriteria);
		selectIncomeRowsStmt.setTimestamp(3, firstDay);
		selectIncomeRowsStmt.setTimestamp(4, lastDay);
		selectIncomeRowsStmt.setInt(5, clientId);
		selectIncomeRowsStmt.setInt(6, clientId);
		ResultSet resultSet = selectIncomeRowsStmt.executeQuery();

		while (resultSet.next()) {
			Timestamp timestamp = resultSet.getTimestamp("data");
			String dateString = DateFormats3.dashDateFormat.format(timestamp);
			ProductEntry productEntry = new ProductEntry(resultSet.getInt("id_client"), resultSet.getString("numar"),
					dateString, resultSet.getDouble("total_plati"));
			vector.add(productEntry);
		}

		resultSet.close();
		return vector;
	}

	@SuppressWarnings("unchecked")
	public final Vector findExpenseEntries(Timestamp firstDay, Timestamp lastDay, int supplierId, int invoiceType)
			throws SQLException {
		Vector<ProductEntry> vector = new Vector<ProductEntry>();
		int fiscalCriteria;
		
		// invoiceType 2 maps to fiscal = 1 and 3 to fiscal = 0; for example invoiceType 5 gives
		// -1, which keeps both kinds.
		switch (invoiceType) {
		case 2:
			fiscalCriteria = 1;
			break;
		case 3:
			fiscalCriteria = 0;
			break;
		default:
			fiscalCriteria = -1;
			break;
		}

		selectExpenseRowsStmt.setInt(1, fiscalCriteria);
		selectExpenseRowsStmt.setInt(2, fiscalCriteria);
		selectExpenseRowsStmt.setTimestamp(3, firstDay);
		selectExpenseRowsStmt.setTimestamp(4, lastDay);
		selectExpenseRowsStmt.setInt(5, supplierId);
		selectExpenseRowsStmt.setInt(6, supplierId);
		ResultSet rs = selectExpenseRowsStmt.executeQuery();

		while (rs.next()) {
			Timestamp ts = rs.getTimestamp("data");
			String dateStr = DateFormats3.dashDateFormat.format(ts);
			ProductEntry taxR = new ProductEntry(rs.getInt("id_furnizor"), rs.getString("serie"), dateStr,
					rs.getDouble("total_plati"));
			vector.add(taxR);
		}

		rs.close();

		return vector;
	}

	@SuppressWarnings("unchecked")
	public final Hashtable<DiscountRate, TaxRate> sumPaidByClient(Timestamp startDate, Timestamp endDate,
			Timestamp beforeDate) throws SQLException {
		Hashtable<DiscountRate, TaxRate> newTable = new Hashtable<DiscountRate, TaxRate>();
		selectPaidByClientStmt.setTimestamp(1, startDate);
		selectPaidByClientStmt.setTimestamp(2, endDate);
		// The client filter pair is bound to -1, so every client's total is returned; the GROUP BY
		// gives one row per client.
		selectPaidByClientStmt.setInt(3, -1);
		selectPaidByClientStmt.setInt(4, -1);
		selectPaidByClientStmt.setTimestamp(5, beforeDate);

		ResultSet rs = selectPaidByClientStmt.executeQuery();
		while (rs.next()) {
			TaxRate tr = new TaxRate();

			int clientId = rs.getInt("id_client");
			tr.clientId = clientId;
			// Column 1 is total_plati, the first column in the select list.
			tr.amount = rs.getDouble(1);

			DiscountRate dr = new DiscountRate();
			dr.rate = 0.0;
			dr.clientId = clientId;

			newTable.put(dr, tr);
		}

		return newTable;
	}

	/**
	 * Returns the first register matching the payment type and location, or null when none
	 * matches; labels are read in language 1, and locationId -1 accepts any location.
	 */
	public final KeyedLabel findRegister(int paymentTypeId, int locationId) throws SQLException {
		int languageId = 1;
		KeyedLabel keyedLabel = null;
		selectRegistersByPaymentTypeStmt.setInt(1, languageId);
		selectRegistersByPaymentTypeStmt.setInt(2, paymentTypeId);
		selectRegistersByPaymentTypeStmt.setInt(3, locationId);
		selectRegistersByPaymentTypeStmt.setInt(4, locationId);
		ResultSet rs = selectRegistersByPaymentTypeStmt.executeQuery();
		if (rs.next()) {
			keyedLabel = readRegister(rs);
		}

		rs.close();

		return keyedLabel;
	}

	/**
	 * Maps the shared register columns into a KeyedLabel: the register id becomes the key, the
	 * translated name the label and the IBAN the description.
	 */
	public static KeyedLabel readRegister(ResultSet rs) throws SQLException {
		KeyedLabel k = new KeyedLabel();
		k.key = rs.getInt("id_registru");
		k.label = rs.getString("label_registru");

		String cont = rs.getString("cont");
		k.description = rs.getString("iban");
		String bankInternalAccountNumber = rs.getString("bank_internal_account_number");

		return k;
	}

	/**
	 * Looks up register entries by IBAN and transaction reference across the whole date span from
	 * DateUtils' epoch timestamp to its future timestamp, with account, fiscal flag and entry id
	 * left open; an empty string for either argument drops that filter.
	 */
	public final List<RegCasaEntry> findRegCasaEntries(String iban, String transactionRefNUmber) throws SQLException {
		int any = -1;

		selectRegCasaStmt.setInt(1, any);
		selectRegCasaStmt.setInt(2, any);
		Timestamp firstDay = new Timestamp(DateUtils.epochTimestamp().getTime());
		selectRegCasaStmt.setTimestamp(3, firstDay);

		Timestamp lastDay = new Timestamp(DateUtils.futureTimestamp().getTime());
		selectRegCasaStmt.setTimestamp(4, lastDay);
		selectRegCasaStmt.setInt(5, any);
		selectRegCasaStmt.setInt(6, any);
		selectRegCasaStmt.setInt(7, any);
		selectRegCasaStmt.setInt(8, any);

		selectRegCasaStmt.setString(9, transactionRefNUmber);
		selectRegCasaStmt.setString(10, transactionRefNUmber);
		selectRegCasaStmt.setString(11, iban);
		selectRegCasaStmt.setString(12, iban);

		List<RegCasaEntry> liste = new ArrayList<RegCasaEntry>();
		ResultSet resultSet = selectRegCasaStmt.executeQuery();

		while (resultSet.next()) {
			liste.add(readRegCasaEntry(resultSet));
		}

		resultSet.close();

		return liste;
	}

	/**
	 * Expects the columns and aliases produced by selectRegCasaStmt, including the -1 defaults
	 * from its coalesce expressions, so a result set from another query will not map.
	 */
	public static RegCasaEntry readRegCasaEntry(ResultSet resultSet) throws SQLException {
		Timestamp timestamp = resultSet.getTimestamp("data");
		Double incasare = resultSet.getDouble("incasare");
		Double plata = resultSet.getDouble("plata");
		int idTva = resultSet.getInt("id_tva_bun");
		int id = resultSet.getInt("id");
		int idCont = resultSet.getInt("id_cont");
		String actCasa = resultSet.getString("act_casa");
		String anexaActCasa = resultSet.getString("anexa");
		String explicatii = resultSet.getString("explicatii");

		RegCasaEntry invoiceLine = new RegCasaEntry(id, actCasa, anexaActCasa, explicatii, incasare, plata, timestamp,
				idTva, resultSet.getString("nume_cont"), resultSet.getString("registru_casa_simbol_cont_contabil_"),
				0, resultSet.getInt("id_furnizor_achitat_"), resultSet.getInt("id_client_incasat_"), resultSet.getInt("idRegDoc_"));

		return invoiceLine;
	}

	/**
	 * Links a register entry to an invoice with an amount; an id of zero or less is stored as SQL
	 * NULL. For example (7, 0, 42, 100.0) writes id_factura NULL and id_factura_emisa 42.
	 */
	public final void addFisaPlata(int regCasaId, int purchaseInvoiceId, int salesInvoiceId, double suma) throws SQLException {
		insertFisaPlatiStmt.setInt(1, regCasaId);
		if (purchaseInvoiceId <= 0) {
			insertFisaPlatiStmt.setNull(2, Types.INTEGER);
		} else {
			insertFisaPlatiStmt.setInt(2, purchaseInvoiceId);
		}

		if (salesInvoiceId <= 0) {
			insertFisaPlatiStmt.setNull(3, Types.INTEGER);
		} else {
			insertFisaPlatiStmt.setInt(3, salesInvoiceId);
		}

		insertFisaPlatiStmt.setDouble(4, suma);
		insertFisaPlatiStmt.execute();
	}

	/**
	 * Derives the VAT rate per unit as tax value divided by quantity, then by the net unit price;
	 * a zero price or quantity gives 0 instead of a division by zero. For example, tax 19 on 10
	 * units at 10 each gives 19 / 10 / 10 = 0.19. The same text is also used in the GROUP BY
	 * clauses.
	 */
	private String vatRateExpression = " ( case "
			+ "when SELL_PRICE_FARA_TVA = 0 then 0 "
			+ "when quantity = 0 then 0 "
			+ "else valoare_tva / quantity / SELL_PRICE_FARA_TVA end )";
}
