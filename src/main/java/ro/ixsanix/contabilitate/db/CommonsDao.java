/*
 * Reads accounting data for invoices, receiving notes (nir), warehouse records and expense and
 * income types, and turns the rows into result objects for reports. The constructor passes the
 * DbConnection to buildPreparedStatements, which prepares the fixed queries once and keeps them in
 * fields. Each load method then binds its parameters, runs the query, copies each row into a
 * result object and closes the result set. Because the statements are shared fields, every method
 * binds all of its parameters on each call before it executes. loadPurchaseRows is the exception:
 * it builds its SQL text on every call and runs it through SqlUtils.query.
 */
package ro.ixsanix.contabilitate.db;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import ro.ixsanix.contabilitate.NirEntryFull;

import unnamed.DbConnection;
import unnamed.StatementHolder;
import unnamed.SqlUtils;
import unnamed.RoundingUtils;
import unnamed.DocumentRow;
import unnamed.LabeledCode;
import unnamed.DisplayText;
import unnamed.InvoiceSummary;

public class CommonsDao  implements StatementHolder {
	
	private PreparedStatement nirEntriesStatement;
	private PreparedStatement tvaReceiptStatement;
	private PreparedStatement invoicesInRangeStatement;
	private PreparedStatement totalTvaStatement;
	private PreparedStatement totalSalesStatement;
	public PreparedStatement stocksStatement;
	private PreparedStatement expenseTypesStatement;
	public PreparedStatement expenseTypeByIdStatement;
	public PreparedStatement insertExpenseTypeStatement;
	
	private PreparedStatement incomeTypesStatement;
	public PreparedStatement insertIncomeTypeStatement;
	public PreparedStatement invoiceItemValueStatement;
	public PreparedStatement exitValueStatement;
	public PreparedStatement purchasePriceStatement;
	public PreparedStatement invoiceIdsStmt;
	/**
	 * Supplies every prepared statement, and also serves as the connection for the ad hoc query in
	 * loadPurchaseRows.
	 */
	private DbConnection statementFactory;
	
	/**
	 * The connection is asked to prepare every statement while the dao is being constructed, so it
	 * has to be open before this runs.
	 */
	public CommonsDao(DbConnection statementFactory) {
		this.statementFactory = statementFactory;
		buildPreparedStatements();
	}
	
	@Override
	public void buildPreparedStatements() {
		
		String sql = "select sum(quantity * sell_price) as valoare from facturi_emise_items where id_factura = ? and id_magazie = ?";
		invoiceItemValueStatement = statementFactory.prepare(sql);
		// Each filter value is bound twice, once for the comparison and once for the "= -1" test.
		// Parameters go in the order fiscal, fiscal, supplier, supplier, and passing -1 in both
		// slots of a pair turns that filter off.
		sql = "select facturi.id from facturi inner join documente on facturi.id = documente.id_factura where (documente.fiscal = ? or ? = -1) and (facturi.id_furnizor = ? or ? = -1)";
		invoiceIdsStmt = statementFactory.prepare(sql);
		// Sums the exit value at purchase price for one warehouse at one exact document time.
		sql = "select sum(val_iesita_pa) from fisa_magazie where id_magazie = ? and time_document = ?";
		exitValueStatement = statementFactory.prepare(sql);
		sql = "select * from tip_cheltuiala where id = ?";
		expenseTypeByIdStatement = statementFactory.prepare(sql);
		sql = "select * from tip_cheltuiala";
		expenseTypesStatement = statementFactory.prepare(sql);
		sql = "select * from tip_venit";
		incomeTypesStatement = statementFactory.prepare(sql);
		
		sql = "insert into tip_cheltuiala ( analitic, label ) values ( ? , ? )";
		insertExpenseTypeStatement = statementFactory.prepare(sql);
		sql = "insert into tip_venit ( analitic, label ) values ( ? , ? )";
		insertIncomeTypeStatement = statementFactory.prepare(sql);
		// input invoices in month...
        sql = "select count(id) from facturi where status = 1 and id_furnizor = ? and dateadd >= ? and dateadd < ?";
		statementFactory.prepare(sql);
        // output invoices in month...
        sql = "select count(id) from facturi_emise where status = 1 and id_client = ? and dateadd >= ? and dateadd < ? and status_factura in (2,3,4)";
		statementFactory.prepare(sql);

		// nir entries start
		// nr nir, furnizor, its items cantitate, ppuc, nume stoc, um value
		// for generating a Nir.
		
		sql =	"select nir_entries.adaos_nou as adaos, " +
				"nir_entries.ppuvtva_nou as ppuvtva, " +
				"nir_entries.ppuv_nou as ppuv, " +
				"messages.label as UM, " +
				"stocks.label as denumire, " +
				"stocks.id as ingredientId, " +
				"factura_entries.cantitate_2 as cantitate, " +
				"factura_entries.ppuc_nou as ppuc, " +
				"tva.cota as cota, " +
				"nir_entries.id as id_nir_entry, " +
				"magazii.label as magazie, " +
				"factura_entries.id as id_factura_entry, " +
				"units.id as id_unit, " +
				"tva_v.cota as tvaNoi, " +
				"nir_entries.id_magazie, " +
				"factura_entries.id_tva, " +
				"coalesce(loturi.id, -1) as id_lot " +
				"from niruri " +
				"inner join nir_entries " +
				"on niruri.id = nir_entries.id_nir " +
				"inner join factura_entries " +
				"on nir_entries.id_factura_entry = factura_entries.id " + 
				" inner join units on factura_entries.um = units.id " + 
				" inner join stocks on (factura_entries.id_ingredient = stocks.id ) " + 
				"inner join facturi on factura_entries.id_factura = facturi.id " +
				" inner join tva on factura_entries.id_tva = tva.id " + 
				" inner join keys on units.id_key = keys.id" + 
				" inner join messages on ( keys.id = messages.id_key and messages.id_lang = ? ) " +
				"inner join magazii on nir_entries.id_magazie = magazii.id "+
				"left outer join produse_Finite on factura_entries.id_ingredient = produse_finite.id_stock "+
				"left outer join products on produse_finite.id_product = products.id "+
				"left outer join subcategories on products.id_subcategory = subcategories.id "+
				"left outer join tva tva_v on tva_v.id = subcategories.id_tva " +
				"left outer join loturi on factura_entries.id_lot = loturi.id " +
				"where niruri.id = ? " + 
				"order by nir_entries";

		// The inner joins drop any entry that lacks a unit label in the bound language, a tva row
		// or a warehouse. The left joins reach the tva rate of a finished product's subcategory,
		// which stays null for plain ingredients, and the lot id, which falls back to -1 through
		// coalesce. Parameters are the language id followed by the nir id.
		nirEntriesStatement = statementFactory.prepare(sql);
		
		// nir entries end
		// receipt tva start
		
		sql = "select " +
				"ppuc_nou as ppuc, " +
				"cantitate_2 as cantitate, " +
				"ppuvtva_nou as ppuvtva, " +                  
				"tva.cota as tvareceptie, " +
				"factura_entries.id_ingredient as stock_id " +
				"from factura_entries " +
				"inner join facturi " +
				"on factura_entries.id_factura = facturi.id " +      
				"inner join nir_entries "+ 
				"on factura_entries.id = nir_entries.id_Factura_entry "+
				"inner join tva on factura_entries.id_tva = tva.id "+
				"where (id_ingredient = ? or ? = -1) and dateadd >= ? and dateadd <= ?" +
				"  and facturi.status = 1 " +
				"order by dateadd desc";

		// Unlike the other date filters, both ends of the range here are inclusive. Rows come
		// newest first, which loadTvaRatesByStock relies on.
		tvaReceiptStatement = statementFactory.prepare(sql);
		
		// receipt tva end
		// invoices start
		
		sql = "select distinct tva.cota as cota_tva, facturi.id as id_Factura, magazii.label as magazie, " +
				"magazii.id as id_magazie, facturi.dateadd as data_factura, niruri.nr_nir as nr_nir, " +
				"id_furnizor, tva.id as id_tva from facturi " +
				"inner join factura_entries on facturi.id = factura_entries.id_factura "+
				"inner join niruri on niruri.id_factura = facturi.id "+
				"inner join nir_entries on factura_entries.id = nir_entries.id_factura_entry "+
				"inner join magazii on nir_entries.id_magazie = magazii.id "+
				"inner join tva on factura_entries.id_tva = tva.id "+
				"where facturi.dateadd >= ? and facturi.dateadd < ? "+
				"order by facturi.dateadd, facturi.id, niruri.nr_nir, magazii.label";

		// Because of distinct, there is one row for each combination of invoice, nir number,
		// warehouse and tva rate. An invoice with two tva rates therefore yields two rows, and
		// each row is totalled separately later.
		invoicesInRangeStatement = statementFactory.prepare(sql);
		// invoices end
		
		// total tva start
		sql = " select sum(ppuc_nou * cantitate_2) as total_f_tva " +
				"from factura_entries " +
				"inner join nir_entries on factura_entries.id = nir_entries.id_factura_entry " +
				"where id_factura = ? and nir_entries.id_magazie = ? and factura_entries.id_tva = ?";
		
		// Net purchase value for a single invoice, warehouse and tva rate. When no rows match, sum
		// returns null, and getDouble reads that as 0.
		totalTvaStatement = statementFactory.prepare(sql);
		// total tva end
		
		// vanzari
		sql = "select sum(ppuvtva_nou * cantitate_2) as total_vz from nir_entries " +
				"inner join factura_entries on nir_entries.id_factura_entry = factura_entries.id " +
				"where factura_entries.id_factura = ? and nir_entries.id_magazie = ? and factura_entries.id_tva = ?";
		
		// The sale value with tva, using the same three keys as the net total so the two figures
		// line up row for row.
		totalSalesStatement = statementFactory.prepare(sql);
		
		// stocks
		sql = "select distinct id_ingredient, stocks.label from facturi "+
				"inner join factura_entries on facturi.id = factura_entries.id_factura " +
				"inner join stocks on factura_entries.id_ingredient = stocks.id " +
				"where (id_furnizor = ? or ? = -1) and (id_ingredient = ? or ? = -1 ) "+
				"and stocks.status = 1";
		// Uses the same paired -1 pattern as above: supplier, supplier, ingredient, ingredient.
		// Only stocks with status 1 are returned.
		stocksStatement = statementFactory.prepare(sql);
		
		// purchase price..
		sql = "select val_intrata_pa / intrata as pret_achizitie from fisa_magazie where id_stock = ? and time_document > ? and intrata > 0 and val_intrata_pa > 0 order by time_document limit 1";
		// Takes the unit purchase price from the first entry after the given time. For example, an
		// entry value of 50 over a quantity of 4 gives 12.5. The positive-value conditions keep
		// zero quantities out of the division.
		purchasePriceStatement = statementFactory.prepare(sql);
		
	}		
	
	/**
	 * Returns one entry per invoice, warehouse and tva rate with invoice dates in [start, end),
	 * totalled per invoice, warehouse and tva rate.
	 */
	public final Vector<InvoiceSummary> loadInvoiceTotals( Timestamp start, Timestamp end) throws SQLException {
		// The invoice rows are read in full first. The two totals for each row are then fetched
		// one invoice at a time.
		Vector<InvoiceSummary> invoices = new Vector<InvoiceSummary>();
		invoicesInRangeStatement.setTimestamp(1, start);
		invoicesInRangeStatement.setTimestamp(2, end);
		
		ResultSet rs = invoicesInRangeStatement.executeQuery();
		InvoiceSummary inv;
		
		while (rs.next()) {
			inv = new InvoiceSummary();
			// The warehouse id is carried in quantity, the tva rate in discount and the tva id in
			// index. The second loop reads them back from those fields as query keys.
			inv.number = rs.getInt("id_factura");
			inv.partnerName = rs.getString("magazie");
			inv.quantity = rs.getInt("id_magazie");
			inv.series = rs.getString("nr_nir");
			inv.discount = rs.getDouble("cota_tva");
			// The issue date and the due date are both set to the invoice date.
			Date date = new Date(rs.getTimestamp("data_factura").getTime());
			inv.issueDate = date;
			inv.dueDate = date;
			inv.index = rs.getInt("id_tva");
			inv.code = rs.getInt("id_furnizor");
			invoices.add(inv);
		}
		rs.close();
		
		int id_f;
		int id_mag;
		double total_fara_tva = 0.0;
		double total_cu_tva = 0.0;
		double total_vanzare = 0.0; 
		
		// note that the result set is closed before opening a new ones
		// so we don't need nested rs. :)
		for (int i = 0; i < invoices.size(); i++) {
			InvoiceSummary f = invoices.elementAt(i);
			id_f = f.number;
			id_mag = f.quantity;
			
			totalTvaStatement.setInt(1, id_f);
			totalTvaStatement.setInt(2, id_mag);
			totalTvaStatement.setInt(3, f.index);
			ResultSet rs2 = totalTvaStatement.executeQuery();
			// These totals are reset for each invoice, so a value from the previous invoice can
			// never leak into this one.
			total_fara_tva = 0.0;
			
			if ( rs2.next() ) {
				total_fara_tva = rs2.getDouble("total_f_tva");
			}
			rs2.close();
			
			// The tva amount is the rate times the net total, rounded to 2 decimals. For example,
			// a rate of 0.19 on 100.00 gives 19.00, which is stored in vat.
			total_cu_tva = RoundingUtils.roundDecimals(f.discount * total_fara_tva, 2);
			
			totalSalesStatement.setInt(1, id_f);
			totalSalesStatement.setInt(2, id_mag);
			totalSalesStatement.setInt(3, f.index);
			
			rs2 = totalSalesStatement.executeQuery();
			
			total_vanzare = 0.0;
			
			if ( rs2.next() ) {
				total_vanzare = rs2.getDouble("total_vz"); 
			}
			rs2.close();
			f.amount = total_fara_tva;
			f.vat = total_cu_tva;
			// The sale value is kept only when it has the same sign as the net total, or is zero;
			// otherwise saleValue keeps whatever value InvoiceSummary starts with.
			if ( (total_fara_tva > 0.0 && total_vanzare >= 0.0 ) ||
					(total_fara_tva < 0.0) && total_vanzare <= 0.0 )
			f.total = total_vanzare;
		}
		return invoices;
	}
	/**
	 * 
	 * @param idStock stock id, or -1 for all stocks 
	 * @param idSupplier supplier, or -1 for all suppliers
	 * @param start interval start
	 * @param end interval end
	 * @param fiscal 2 - fiscal documents only, any other value - all documents
	 * @param id_firma company id
	 * @param comandaType order type, or -1 for all
	 * @param id_stock_tag stock tag, or -1 for all
	 * @param magazie warehouse id, or -1 for all warehouses
	 * @return the purchase report rows
	 * @throws SQLException
	 */
	public final Vector<DocumentRow> loadPurchaseRows( final int idStock, final int idSupplier, final Timestamp start, 
			final Timestamp end, final int fiscal, final int id_firma, final int comandaType, final int id_stock_tag,
			final int magazie) throws SQLException {
		
		String sql =	"select facturi.dateadd as data_factura, " +
                "facturi.serie_factura as factura, " +
                "niruri.nr_nir as nr_nir, " +
                "factura_entries.ppuc_nou as pret_cumparare, " +
                "nir_entries.ppuvtva_nou as pret_vanzare, " +
                "stocks.label as nume_stock, " +
                "factura_entries.ppuc_nou * factura_entries.cantitate_2 as valoare_cumparare, " +
                "(factura_entries.ppuc_nou * factura_entries.cantitate_2 *tva_c.cota) as tva_cumparare, " +
                "nir_entries.ppuvtva_nou * factura_entries.cantitate_2 as valoare_vanzare, " +
                "factura_entries.cantitate_2 as cantitate, " +
                "produse_finite.id as id_produs_finit, " +
				"coalesce( (case when nir_entries.ppuvtva_nou < 0 then 0 else nir_entries.ppuvtva_nou end) * factura_entries.cantitate_2 / (1 + tva_v.cota) * tva_v.cota , 0) as tva_vanzare, " +
				"(nir_entries.ppuvtva_nou * factura_entries.cantitate_2 - coalesce( (case when nir_entries.ppuvtva_nou < 0 then 0 else nir_entries.ppuvtva_nou end) * factura_entries.cantitate_2 / (1 + tva_v.cota) * tva_v.cota , 0)) - (factura_entries.ppuc_nou * factura_entries.cantitate_2) as adaos, " +
				" stocks.id as id_stock, " +
				"id_furnizor, magazii.label as magazie " +
				"from nir_entries " +
				"inner join niruri on nir_entries.id_nir = niruri.id " +
				"inner join factura_entries " +
				"on nir_entries.id_factura_entry = factura_entries.id " +
				"inner join facturi on factura_entries.id_factura = facturi.id " +
				"inner join tva tva_c on factura_entries.id_tva = tva_c.id " +
				"inner join stocks on factura_entries.id_ingredient = stocks.id " +
				"inner join documente on facturi.id = documente.id_factura " +
				"inner join magazii on magazii.id = nir_entries.id_magazie " +  
				"left outer join produse_finite on stocks.id = produse_finite.id_stock " +
				"left outer join products on produse_finite.id_product = products.id " +
				" left outer join subcategories on products.id_subcategory = subcategories.id " +
				" left outer join tva tva_v on tva_v.id = subcategories.id_tva " +
				" where 1 = 1 ";
		
		// only 2 selects fiscal documents
		int fiscalFilter = -1;
		switch (fiscal) {
			case 2:
				fiscalFilter = 1;
				break;
			case 3:
				fiscalFilter = 0;
				break;
			default:
				break;
		}
		
		// Only a fiscalFilter above zero adds a condition, so the restriction to fiscal documents
		// applies only when fiscal is 2.
		sql += fiscalFilter > 0? " and documente.fiscal = 1" : "";
		// idStock > 0 = individual stock, = -1 all stocks
		sql += idStock > 0? " and stocks.id = " + idStock : "";
		// idSupplier > 0 = individual supplier, = -1 for all suppliers
		sql += idSupplier > 0?  " and id_furnizor = " + idSupplier : "";
		// The numeric filters are inserted into the SQL text directly. A value of 0 or below
		// leaves the filter out.
		sql += id_firma > 0 ? " and facturi.id_societatea_noastra = "+id_firma : "";
		sql += comandaType > 0 ? " and documente.comanda_type = "+comandaType : "";
		// Keeps only stocks that carry the given tag in stocks_tags.
		sql += id_stock_tag > 0 ? " and stocks.id in ( select id_stock from stocks_Tags where stocks_tags.id_Tag = "+id_stock_tag+" and stocks_tags.id_stock = stocks.id ) " : "";
				
		// The timestamps go into the text through their toString form. The warehouse filter
		// differs from the others: only exactly -1 means all warehouses, while 0 or any other
		// value matches that id.
		sql +=	" and facturi.dateadd >= '" + start + "' and facturi.dateadd < '" + end + 
				"' and ( nir_entries.id_magazie = "+magazie+" or "+magazie+" = -1) ";
		
		sql += " order by stocks.label, id_furnizor";
		
		Vector<DocumentRow> entries = new Vector<DocumentRow>();
		
		// The sale tva is the gross sale value divided by (1 + rate) and multiplied by the rate,
		// with negative sale prices treated as 0. The margin (adaos) is the sale value minus the
		// sale tva minus the purchase value. For example, a price of 11.9 for 10 units at a rate
		// of 0.19 gives a sale value of 119 and a sale tva of 19. With a cost of 80, the margin is
		// 20.
		ResultSet rs = SqlUtils.query(sql, statementFactory);

		DocumentRow rd;
		double pret_vanzare = 0., valoare_vanzare = 0., tva_vanzare = 0.;
		
		while (rs.next() ) {
			rd = new DocumentRow();
			// The invoice date is stored twice, as text in category and as a timestamp in date.
			rd.category = rs.getString("data_factura");
			rd.date = rs.getTimestamp("data_factura");
			rd.categoryCode = rs.getString("factura");
			rd.unit = rs.getString("nr_nir");
			rd.documentId = rs.getInt("id_furnizor");
			// read but not used
			rs.getInt("id_stock");
			// The result columns land in differently named fields: the purchase price goes to
			// quantity, the quantity to vatAmount, the purchase tva to total and the margin to
			// vatRate.
			rd.quantity = rs.getDouble("pret_cumparare");
			rd.code = rs.getString("nume_stock");
			rd.netValue = rs.getDouble("valoare_cumparare");
			rd.vatAmount = rs.getDouble("cantitate");
			rd.total = rs.getDouble("tva_cumparare");
			rd.description = rs.getString("magazie");
			
			// A stock with no finished product has a null id, which getInt reads as 0. Such a row
			// gets zero for every sale figure and for the margin.
			if (rs.getInt("id_produs_finit") > 0) {
				pret_vanzare = rs.getDouble("pret_vanzare");
				valoare_vanzare = rs.getDouble("valoare_vanzare");
				tva_vanzare = rs.getDouble("tva_vanzare");
				rd.vatRate = rs.getDouble("adaos");
			} else {
				pret_vanzare = 0.;
				valoare_vanzare = 0.;
				tva_vanzare = 0.;
				rd.vatRate = 0.;
			}
			// The sale value, unit sale price and sale tva go to grossValue, unitPrice and
			// discount.
			rd.grossValue = valoare_vanzare;
			rd.unitPrice = pret_vanzare;
			rd.discount = tva_vanzare;
			
			entries.add(rd);
		}
		rs.close();
		
		return entries;
	}
	
	public final Vector<NirEntryFull> loadNirEntries(final int id_nir) throws SQLException {
		Vector<NirEntryFull> nirEntries = new Vector<NirEntryFull>();
		// The first parameter is the language id for the unit label join, fixed at 1. The second
		// is the nir whose entries are loaded.
		nirEntriesStatement.setInt(1, 1);
		nirEntriesStatement.setInt(2, id_nir);
		ResultSet rs = nirEntriesStatement.executeQuery();
		NirEntryFull ne;
		double q, ppuc;

		while ( rs.next() ) {
			
			q = rs.getDouble("cantitate");
			ppuc = rs.getDouble("ppuc");
			
			// The tva amount for the line is the rate times quantity times unit price. For
			// example, 0.19 × 10 × 5.00 gives 9.5. A null finished-product tva rate is read as 0
			// before rounding.
			ne = new NirEntryFull ( rs.getInt("id_nir_entry"), 
					rs.getInt("id_factura_entry"), rs.getInt("ingredientId"), 
					rs.getString("denumire"), rs.getString("UM"), 
					q, ppuc, rs.getDouble("adaos"), 
					rs.getDouble("ppuv"), rs.getDouble("ppuvtva"), 
					rs.getDouble("cota") * q * ppuc, rs.getInt("id_unit"),
					RoundingUtils.roundDecimals(rs.getDouble("tvaNoi"), 2),
					rs.getInt("id_magazie"), rs.getString("magazie"),
					rs.getInt("id_tva")
					);
			// This is -1 when the entry has no lot, because of the coalesce in the query.
			ne.setIdLot(rs.getInt("id_lot"));
			nirEntries.add(ne);
		}
		rs.close();
		return nirEntries;
	}
	
	public final Map<Integer, Double> loadTvaRatesByStock(Timestamp start, Timestamp end) throws SQLException {
		Map<Integer, Double> ivas = new Hashtable<Integer, Double>();

		// Passing -1 twice covers every ingredient, and the range from start to end is inclusive
		// at both ends.
		tvaReceiptStatement.setInt(1, -1);
		tvaReceiptStatement.setInt(2, -1);
		tvaReceiptStatement.setTimestamp(3, start);
		tvaReceiptStatement.setTimestamp(4, end);
		ResultSet rs = tvaReceiptStatement.executeQuery();

		double tvaRate = 0.0;
		int stockId = 0;
		while (rs.next()) {
			tvaRate = rs.getDouble("tvareceptie");
			stockId = rs.getInt("stock_id");
			// Rows arrive newest first, so only the first rate seen for each stock is kept. The
			// result is the most recent receipt rate within the range: a rate of 0.09 from March
			// beats 0.19 from January.
			if (ivas.get(stockId) == null) {
				ivas.put(stockId, tvaRate);
			}
		}
		rs.close();
		return ivas;
	}
	
	public final Vector loadExpenseTypes() throws SQLException {
		
		Vector<LabeledCode> types = new Vector<LabeledCode>(); 
		// (int id, String analitic, String label)
		ResultSet rs = expenseTypesStatement.executeQuery();
		while (rs.next()) {
			// Each expense type becomes a LabeledCode built from its id, analitic code and label.
			types.add ( new LabeledCode(rs.getInt("id"), rs.getString("analitic"), rs.getString("label") ));
		}
		rs.close();
		return types;
	}
	
	public final Vector loadIncomeTypes() throws SQLException {
		int id;
		String label, analitic;
		
		Vector<DisplayText> types = new Vector<DisplayText>();
		
		ResultSet rs = incomeTypesStatement.executeQuery();
		
		while (rs.next()) {
			id = rs.getInt("id");
			analitic = rs.getString("analitic");
			label = rs.getString("label");		
			// Only the label goes into each result entry.
			types.add ( new DisplayText(label) );
		}
		rs.close();
		return types;
	}
}
