/*
 * Reads and writes stock bookkeeping data in a relational database: stocks and their product
 * links, warehouses, lots, ledger rows in fisa_magazie and fise_active, transfers, consumption
 * notes, inventory corrections, physical counts and supply requests. The constructor only stores
 * the DbConnection, and buildPreparedStatements must run before any instance method that uses a
 * statement field. Instance methods bind parameters on those shared statements and map the rows
 * through the static *FromRow helpers. Static methods instead build SQL text by concatenation and
 * run it through SqlUtils.query on a Connection the caller passes in. Many filters use the form
 * "(col = ? or ? = -1)" with one value bound twice, so -1 switches that filter off.
 */
package ro.ixsanix.stocks.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockTransferItem;
import ro.ixsanix.utils.TIP_ORDER;
import ro.ixsanix.utils.tags.Tag;
import ro.prinezo.utils.noarch.Validators;

import unnamed.DatedEntry;
import unnamed.StockRowImpl;
import unnamed.StockPriceRow;
import unnamed.StockItem;
import unnamed.CorrectionReportRow;
import unnamed.StockRecord;
import unnamed.ValuationPoint;
import unnamed.StockTransfer;
import unnamed.ArticleType;
import unnamed.MovementRow;
import unnamed.StockLot;
import unnamed.StockTotals;
import unnamed.Warehouse;
import unnamed.ProductStock;
import unnamed.Projection;
import unnamed.PriceEntry;
import unnamed.OrderLine;
import unnamed.Tally;
import unnamed.LotReportRow;
import unnamed.StockLevelRow;
import unnamed.LabelConstants;
import unnamed.AppUtils;
import unnamed.StockOrderQuantities;
import unnamed.DbConnection;
import unnamed.StatementHolder;
import unnamed.SqlUtils;
import unnamed.RoundingUtils;
import unnamed.DateFormats3;
import unnamed.AppLogger;
import unnamed.NumberParser;
import unnamed.OutgoingLine;
import unnamed.AppConfig3;

public class StocksDao implements StatementHolder {

	/**
	 * Every statement field stays null until buildPreparedStatements assigns it. The public ones
	 * have no wrapper method in this class, so code that uses them binds the placeholders itself.
	 */
	public PreparedStatement stockById;
	public PreparedStatement stockByLabel;
	public PreparedStatement stockByUniqueCode;
	public PreparedStatement allStocks;
	/**
	 * Private statements are reached only through the methods below, and each of those methods
	 * binds every placeholder before it executes.
	 */
	private PreparedStatement insertStock;
	private PreparedStatement updateStockUniqueCode;
	private PreparedStatement deactivateStockQuery;
	private PreparedStatement updateStockFields;

	/**
	 * Warehouse rows live in the magazii table; warehouseFromRow maps the rows that warehouseById,
	 * warehouseByLabel and activeWarehouses return.
	 */
	public PreparedStatement insertWarehouse;
	public PreparedStatement updateWarehouse;
	public PreparedStatement warehouseById;
	public PreparedStatement warehouseByLabel;
	public PreparedStatement activeWarehouses;
	public PreparedStatement insertProdusFinite;

	public PreparedStatement insertTransfer;
	public PreparedStatement transferById;
	
	public PreparedStatement updateStockEta;
	
	public PreparedStatement updateStockLevelsByProduct;
	public PreparedStatement updateStockCurrency;

	/**
	 * Statements for stock_consum, which links a quantity consumed at a given time to the source
	 * ledger row id_fisa_sursa.
	 */
	private PreparedStatement insertConsum;
	public PreparedStatement deleteConsumByTime;
	public PreparedStatement deleteConsumAfter;
	public PreparedStatement deleteConsumById;
	public PreparedStatement consumByFise;
	private PreparedStatement stockOfProductQuery;
	private PreparedStatement stockProductQuery;
	private PreparedStatement fiseReportQuery;
	
	/**
	 * Statements on fisa_magazie, the stock ledger: each row holds an inbound quantity (intrata),
	 * an outbound quantity (iesita) and their buy-side (pa) and sell-side (pv) values. Every
	 * balance in this class is a sum over these columns.
	 */
	public PreparedStatement insertFise;
	private PreparedStatement activeFiseByStock;
	public PreparedStatement deleteFiseRange;
	public PreparedStatement deleteFiseByStockTime;
	public PreparedStatement availableStockQuery;
	private PreparedStatement salesInvoiceLines;
	private PreparedStatement deactivateProductQuery;
	private PreparedStatement deleteProdusFiniteByStock;
	public PreparedStatement deleteProdusFiniteByProduct;
	public PreparedStatement productsOfStock;
	private PreparedStatement stockSumsQuery;
	public PreparedStatement sumsByWarehouse;
	
	/**
	 * Statements on the faptic table, which holds counted quantities per stock and warehouse under
	 * a running nr_crt number.
	 */
	public PreparedStatement insertFaptic;
	private PreparedStatement deleteFapticByWarehouse;
	public PreparedStatement maxFapticNr;
	public PreparedStatement sumFaptic;
	public PreparedStatement countFaptic;
	public PreparedStatement deleteFapticByStock;

	private PreparedStatement insertTransferItem;
	public PreparedStatement updateTransferItemPrice;
	private PreparedStatement updateTransferValueQuery;
	private PreparedStatement transferItemsByTransfer;
	public PreparedStatement transferItemById;
	private PreparedStatement transfersFilteredQuery;
	public PreparedStatement insertConsumNote;
	private PreparedStatement insertConsumItem;
	private PreparedStatement consumNotesByPeriodQuery;
	public PreparedStatement consumNoteById;
	private PreparedStatement consumItemsByNote;
	public PreparedStatement deleteConsumItem;
	public PreparedStatement deleteConsumNote;
	public PreparedStatement updateConsumNote;
	public PreparedStatement addConsumItemValueQuery;
	public PreparedStatement resetConsumItemValue;
	public PreparedStatement updateConsumTotal;
	public PreparedStatement insertCorrection;
	private PreparedStatement insertCorrectionItem;
	public PreparedStatement correctionById;
	private PreparedStatement correctionItemsQuery;
	private PreparedStatement correctionsByPeriodQuery;
	public PreparedStatement deleteCorrection;
	public PreparedStatement deleteCorrectionItems;
	public PreparedStatement updateCorrectionDate;
	private PreparedStatement availableFiseQuery;
	public PreparedStatement deleteTransferItem;
	public PreparedStatement deleteTransfer;
	public PreparedStatement updateTransfer;
	private PreparedStatement incomeBatchesQuery;
	public PreparedStatement deleteFiseByTime;

	public PreparedStatement fiseByTime;

	public PreparedStatement updateProdusSync;

	public PreparedStatement insertStockCmp;

	/**
	 * Returns stock_cmp history strictly before a time, newest first; used by stockCmpBefore.
	 */
	private PreparedStatement cmpHistoryQuery;

	public PreparedStatement deleteStockCmpFrom;

	public PreparedStatement updateStockCmp;

	private PreparedStatement fiseSourceQuery;

	public PreparedStatement allArticleTypes;

	public PreparedStatement updateStockArticleType;

	public PreparedStatement articleTypeById;

	/**
	 * These three per-stock sums feed orderTotals, each for a fixed comanda type written into the
	 * SQL when it is prepared.
	 */
	private PreparedStatement warehouseSumQuery;
	private PreparedStatement closedOrdersSumQuery;
	private PreparedStatement orderedSumQuery;

	public PreparedStatement insertSupplyRequest;
	public PreparedStatement updateSupplyRequest;

	public PreparedStatement transferStocksQuery;
	public PreparedStatement transferReportQuery;

	public PreparedStatement insertLot;

	public PreparedStatement lotByBarcode;

	public PreparedStatement updateLot;

	public PreparedStatement deleteLot;

	public PreparedStatement lotsOfInvoice;

	/**
	 * Connection wrapper. It prepares every statement and runs the string-built queries of the
	 * instance methods. Only the constructor sets it.
	 */
	public DbConnection db;

	private PreparedStatement salesMaterialUsageQuery;
	
	/**
	 * Builds the lot report from the map's START_DATE, END_DATE, grouping label, optional
	 * "id_stock_key" and optional "LOT" entries. Both dates and the grouping must be present,
	 * because getTime and equalsIgnoreCase are called on them. The grouping picks one of three
	 * layouts: per lot, per lot and warehouse, or per internal lot with invoice and supplier
	 * details. Each row pairs the lot's total received quantity with its summed available
	 * quantity.
	 */
	public final Vector<LotReportRow> stockLotReport(Hashtable source) throws SQLException {
		Date startDate = (Date) source.get(LabelConstants.START_DATE);
		Date endDate = (Date) source.get(LabelConstants.END_DATE);
	
		// These two lookups discard their results, so any supplier or warehouse entry in the map
		// does not narrow the report.
		source.get("Furnizor");
		Integer stockId = (Integer) source.get("id_stock_key");
		source.get("id_magazie");
		String grouping = (String) source.get(LabelConstants.groupingLabel);
		StockLot lot = (StockLot) source.get("LOT");
	
		boolean byWarehouse = grouping.equalsIgnoreCase("Dupa lot furnizor si magazie");
		boolean byInternalLot = grouping.equalsIgnoreCase("Dupa lot intern");
	
		// The internal-lot layout also selects and groups by the magazii columns, so it needs the
		// warehouse join. Setting byWarehouse here keeps the select, join and group-by clauses
		// consistent.
		if (byInternalLot) {
	
			byWarehouse = true;
		}
	
		// The SS subquery sums cantitate_2 over every invoice entry of a lot, giving the received
		// quantity per lot. fise_active is left-joined, so a lot with no active rows still
		// appears; its null sum then reads back as 0 through getDouble. The reception date filter
		// includes both ends, and a stock filter is added only for a stock id above 0.
		String statement = "select  stocks.label as nume_stock, stocks.id as id_stock_, l2.lot_nr,"
				+ (byInternalLot ? "l2.lot_codbare, l2.id as id_lot_, SS.dateadd, SS.serie_factura, SS.nr_nir, SS.nume_pj, SS.nume_pf, SS.id_furnizor , "
						: "")
				+ " sum(fise_active.disponibil) as disponibil_" + (byWarehouse ? " ,magazii.label as nume_magazie, magazii.id as magazie_id " : "")
				+ " ,l2.lot_expirare ,SS.cantitate_totala from loturi l2"
				+ " inner join (select sum(fe_.cantitate_2) as cantitate_totala, "
				+ (byInternalLot ? " fa_.dateadd, fa_.serie_Factura, niruri.nr_nir, fa_.id_furnizor, "
						+ "coalesce(" + SqlUtils.noCryptField("nume", "pj_", null,"") + ",'') as nume_pj , "
						+ "coalesce(" + SqlUtils.noCryptField("nume", "pf_", null,"") + ",'') as nume_pf ," : "") + " l_.id as id_lot_ from factura_entries fe_ "
				+ "inner join facturi fa_ on fe_.id_factura = fa_.id " + "inner join clienti cl_ on fa_.id_furnizor = cl_.id"
				+ " inner join loturi l_ on l_.id = fe_.id_lot" 
				+ (byInternalLot ? " inner join niruri on fa_.id = niruri.id_Factura left outer join persoane_fizice pf_ on cl_.idpersfizica = pf_.id left outer join persoane_juridice pj_ on cl_.idpersjuridica = pj_.id": "") 
				+ " group by l_.id" + (byInternalLot ? ", fa_.serie_factura, "
						+ "nr_nir, fa_.dateadd, fa_.id_furnizor, nume_pj, nume_pf " : "") 
				+ ") as SS on l2.id = SS.id_lot_"
				+ " inner join stocks on l2.id_stock = stocks.id"
				+ " left outer join fise_active on (l2.id = fise_active.id_lot)" + (byWarehouse ? " left outer join magazii on fise_active.id_magazie = magazii.id " : "")
				+ " where 1 = 1" + (lot != null ? " and l2.id = " + lot.getLotId() : "") + " and l2.lot_Receptie <= '" + new Timestamp(endDate.getTime())
				+ "' and l2.lot_Receptie >= '" + new Timestamp(startDate.getTime()) + "'" + ((stockId != null && stockId.intValue() > 0) ? " and l2.id_stock = " + stockId : "") 
				+ " group by " + (byInternalLot ? " l2.id, l2.lot_codbare, l2.lot_codbare, id_lot_, SS.dateadd, SS.serie_factura, "
						+ "SS.nr_nir, SS.nume_pj, SS.nume_pf, SS.id_furnizor," : "") + (byWarehouse ? " magazii.label, magazie_id, " : "")
				+ " l2.lot_expirare,l2.lot_nr,stocks.label,stocks.id, l2.id, SS.cantitate_totala "
				+ " order by lower(stocks.label)";
	
		// The rows come back ordered by lower-cased stock name, and the vector keeps that order.
		Vector result = new Vector();
		ResultSet rss = SqlUtils.query(statement, this.db);
		while (rss.next()) {
			LotReportRow item = new LotReportRow();
			if (byInternalLot) {
				item.barcode = rss.getString("lot_codbare");
				item.lotId = rss.getInt("id_lot_");
			}
			Timestamp expiryDate = rss.getTimestamp("lot_expirare");
			item.expiryDate = expiryDate;
			item.lotNumber = rss.getString("lot_nr");
			rss.getInt("id_stock_");
			item.stockName = rss.getString("nume_stock");
			if (byInternalLot) {
				item.lotDate = rss.getTimestamp("dateadd");
				// The reference joins the invoice series and the NIR number with " / ". For series
				// "A" and number "12" it reads "A / 12".
				item.ref = rss.getString("serie_factura") + " / " + rss.getString("nr_nir");
			}
			if (byInternalLot) {
				rss.getInt("id_furnizor");
				// The subquery coalesces both name columns to an empty string, so concatenating
				// them yields whichever name the supplier has. A company name with an empty person
				// name gives just the company name.
				item.supplierName = rss.getString("nume_pj") + rss.getString("nume_pf");
			}
			if (byWarehouse) {
				rss.getInt("magazie_id");
				item.warehouseName = rss.getString("nume_magazie");
			} else {
				// A dash marks rows that were not split by warehouse, where the query selected no
				// warehouse name.
				item.warehouseName = "-";
			}
			item.available = rss.getDouble("disponibil_");
			item.totalQuantity = rss.getDouble("cantitate_totala");
			// The expiry status comes from StockLogic, judged from the lot's expiry timestamp.
			item.expiryStatus = StockLogic.getInstance().checkExpiry((Date) expiryDate);
			result.add(item);
		}
		rss.close();
		return result;
	}

	/**
	 * Loads lots by id into a synchronized, insertion-ordered map keyed by lot id. An empty id
	 * list returns the empty map without querying, since the IN clause needs at least one value. A
	 * repeated id yields a single entry, and ids with no lot row are simply absent.
	 */
	public final Map<Integer, StockLot> lotsByIds(Vector<Integer> ids) throws SQLException {
		Map<Integer, StockLot> result = Collections.synchronizedMap(new LinkedHashMap<Integer, StockLot>());
		if (ids.size() <= 0) {
			return result;
		}
		// The result is appended straight after "in", so AppUtils.listToString must produce a
		// parenthesized list.
		String p = AppUtils.listToString(ids);
	
		ResultSet rs = SqlUtils.query("select * from loturi where id in " + p, this.db);
		while (rs.next()) {
			StockLot lot = lotFromRow(rs);
			result.put(lot.getLotId(), lot);
		}
		rs.close();
		return result;
	}

	/**
	 * Maps a loturi row selected with its own column names. An absent supplier reads back as 0, as
	 * JDBC getInt returns for SQL null.
	 */
	public static StockLot lotFromRow(ResultSet rs) throws SQLException {
		StockLot stockLot = new StockLot();
		stockLot.lotId = rs.getInt("id");
		stockLot.productId = rs.getInt("id_stock");
		stockLot.supplierId = rs.getInt("id_furnizor");
		stockLot.expiryDate = rs.getTimestamp("lot_expirare");
		stockLot.createdDate = rs.getTimestamp("lot_receptie");
		stockLot.barcode = rs.getString("lot_codbare");
		stockLot.lotNumber = rs.getString("lot_nr");
		return stockLot;
	}

	/**
	 * Maps a tip_articol row, such as those returned by allArticleTypes or articleTypeById, into
	 * an ArticleType.
	 */
	public static ArticleType accountFromRow(ResultSet rs) throws SQLException {
		ArticleType t = new ArticleType();
		t.code = rs.getString("cod");
		t.account = rs.getString("cont");
		t.name = rs.getString("nume");
		t.debitAccount = rs.getString("cont_debit");
		t.id = rs.getInt("id");
		return t;
	}

	/**
	 * Returns the stock_cmp quantity and value snapshots of one stock dated strictly before tt,
	 * newest first. Any exception, checked ones included, leaves through sneakyThrow unchanged, so
	 * the method declares none.
	 */
	public final Vector<Tally> stockCmpBefore(int id_stock, Timestamp tt) {
		try {
			Vector<Tally> v = new Vector<>();
			this.cmpHistoryQuery.setInt(1, id_stock);
			this.cmpHistoryQuery.setTimestamp(2, tt);
			ResultSet rs = this.cmpHistoryQuery.executeQuery();
			while (rs.next()) {
				ResultSet rs2 = rs;
				Tally s = new Tally();
				s.quantity = rs2.getDouble("cantitate");
				s.value = rs2.getDouble("valoare");
				s.stockId = rs2.getInt("id_stock");
				// The row id is read but not kept in the Tally.
				rs2.getInt("id");
				v.add(s);
			}
			rs.close();
			return v;
		} catch (Throwable th) {
			throw sneakyThrow(th);
		}
	}

	/**
	 * Returns the ids of stocks linked to any of the given tags. The query has no DISTINCT, so a
	 * stock carrying two of the listed tags appears twice.
	 */
	public final Vector<Integer> stockIdsByTags(Vector<Tag> tags) throws SQLException {
		String statement = "select stocks.id from stocks inner join stocks_tags on stocks.id = stocks_tags.id_stock where id_tag in "
				+ NumberParser.toSqlList(tags);
		Vector<Integer> result = new Vector<>();
		ResultSet rs = SqlUtils.query(statement, this.db);
		while (rs.next()) {
			result.add(rs.getInt(1));
		}
		rs.close();
		return result;
	}

	/**
	 * Prepares every statement once on db and stores the ones that methods or callers use in
	 * fields. It must run after the constructor and before any instance method that reads a
	 * statement field. Calling it again replaces each field with a freshly prepared statement.
	 */
	@Override
	public void buildPreparedStatements() {
		String statement;

		this.transferStocksQuery = this.db.prepare(
				"select distinct(stocks.id), upper(stocks.label) as produs from transfer_items inner join stocks on stocks.id = transfer_items.id_stock order by upper(stocks.label)");
		// Placeholders are the start time (inclusive), end time (exclusive) and a label pattern
		// bound twice. The pattern is compared with LIKE against upper(stocks.label), so it must
		// be upper case to match. The literal 'All' in the fourth slot disables the label filter.
		// Users are left-joined, so a transfer without a user shows a null login.
		this.transferReportQuery = this.db.prepare("select transfer_items.id_stock, stocks.label, transfer_items.img_src, "
			+ "stock_transfer.time_transfer, transfer_items.quantity as cantitate, "
			+ "(select label from magazii where id = stock_transfer.id_sursa) as sursa, "
			+ "(select label from magazii where id = stock_transfer.id_dest) as destinatie, "
			+ "users.login as user " + "from stock_transfer " + "inner join transfer_items on transfer_items.id_transfer = stock_transfer.id "
			+ "inner join stocks on stocks.id = transfer_items.id_stock " + "left outer join users on users.id = stock_transfer.id_user "
			+ "where stock_transfer.time_transfer >= ? and stock_transfer.time_transfer < ? "
			+ "and (upper(stocks.label) like ? or ? = 'All') order by stock_transfer.time_transfer desc ");

		// Binds 18 placeholders, from id_stock through referinta_stop; the database sets
		// data_cerere from its own clock at insert time.
		this.insertSupplyRequest = this.db
				.prepare("insert into " + "cereri_aprovizionare ( " + "id_stock, id_operator, id_supervizor, id_magazie, id_furnizor, status, "
						+ "cantitate_ceruta, pret_negociat, nr_zile_comanda, cantitate_recomandata_minim, cantitate_recomandata_maxim, "
						+ "cantitate_iesita_referinta, cantitate_intrata_medie_per_comanda_referinta,  cantitate_existenta_magazie, "
						+ "cantitate_existenta_total, cantitate_deja_comandata, referinta_start, referinta_stop, data_cerere ) " + "values "
						+ "( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, CURRENT_TIMESTAMP)");
		// Binds the same 18 columns followed by the row id as the 19th placeholder; data_cerere is
		// not touched on update.
		this.updateSupplyRequest = this.db.prepare("update " + "cereri_aprovizionare " + "set "
				+ "id_stock = ?, id_operator= ?, id_supervizor= ?, id_magazie= ?, id_furnizor= ?, status= ?, "
				+ "cantitate_ceruta = ?," + "pret_negociat = ?," + "nr_zile_comanda = ?," + "cantitate_recomandata_minim = ?,"
				+ "cantitate_recomandata_maxim= ?, " + "cantitate_iesita_referinta = ?," + "cantitate_intrata_medie_per_comanda_referinta = ?, "
				+ "cantitate_existenta_magazie = ?," + "cantitate_existenta_total = ?," + "cantitate_deja_comandata= ?, " + "referinta_start = ?,"
				+ "referinta_stop = ? " + "where id = ?");
		this.insertStockCmp = this.db.prepare("insert into stock_cmp(id_stock, time_document, valoare, cantitate) values ( ?, ?, ?, ?)");
		// Uses a strict "<", while deleteStockCmpFrom uses ">=". Both split a stock's history at
		// the same instant: one returns everything before it, the other removes everything from it
		// on.
		this.cmpHistoryQuery = this.db
				.prepare("select * from stock_cmp where id_stock = ? " + "and time_document < ? order by time_document desc");
		this.db.prepare("select * from stock_cmp where id_stock = ? and time_document = ?");
		this.deleteStockCmpFrom = this.db.prepare("delete from stock_cmp where id_stock = ? and time_document >= ? ");
		this.updateStockCmp = this.db.prepare("update stock_cmp set cantitate = ?, valoare = ? where id = ?");
		this.warehouseByLabel = this.db.prepare("select *  from magazii where label = ?");

		// "Modificare pret vanzare"
		this.db.prepare("select * from alterare_pret where id = ?");
		this.db.prepare("insert into alterare_pret (id_magazie, id_stock, dateadd, quantity, newSellPrice, oldSellPrice) values (?, ?, "
				+ "?, ?, ?, ?)");

		this.db.prepare("select time_document from fisa_magazie where id = ?");
		this.db.prepare("select * from fisa_magazie where id = ?");

		this.fiseByTime = this.db.prepare(
				"select fisa_magazie.*, stocks.label as produs " + "from fisa_magazie inner join stocks on fisa_magazie.id_stock = stocks.id "
						+ "where time_document = ?");

		this.db.prepare("select intrata from fisa_magazie where id = ?");
		// Balance of one stock in one warehouse up to and including a time: quantity, buy value
		// and sell value. The fiscal value is bound twice so that -1 counts every row.
		this.stockSumsQuery = this.db
				.prepare("select sum(intrata - iesita) as stock, sum(val_intrata_pa - val_iesita_pa) as valoare, "
						+ "sum(val_intrata_pv - val_iesita_pv) as valoare_vz " + "from fisa_magazie "
						+ "where id_magazie = ? and id_stock = ? and (fiscal = ? or ? = -1) and time_document <= ?");

		this.deleteFiseByTime = this.db.prepare("delete from fisa_magazie where time_document = ?");
		this.warehouseById = this.db.prepare("select * from magazii where id = ?");
		this.updateStockEta = this.db.prepare("update stocks set eta = ? where id = ?");
		
		// The scalar subquery resolves a product code to its stock through produse_finite. It must
		// return at most one stock: a code linked to several stocks makes the update fail, and an
		// unknown code matches no stock.
		this.updateStockLevelsByProduct = this.db.prepare(
				"update stocks  set warning_level = ?, critical_level = ?  where stocks.id = "
				+ " (select stocks.id from stocks  inner join produse_finite on stocks.id = produse_finite.id_stock " + 
				" inner join products on produse_finite.id_product = products.id  where products.cod = ?)");
		this.updateStockCurrency = this.db.prepare("update stocks set id_valuta = ? where id = ?");

		statement = "select id from products where id in ( select id_product from produse_finite)";
		this.db.prepare(statement);
		this.deleteProdusFiniteByStock = this.db.prepare("delete from produse_finite where id_stock = ?");
		this.productsOfStock = this.db.prepare("select id_product from produse_finite where id_stock = ?");
		this.insertProdusFinite = this.db.prepare("insert into produse_finite ( id_stock, id_product) values ( ?, ?)");
		this.deactivateProductQuery = this.db.prepare("update products set status = 2 where id = ? ");
		this.db.prepare("delete from produse_finite");
		this.db.prepare("delete from products where id = ?");
		// The left join with coalesce yields -1 as product id for a stock without a linked
		// product. Binding -1 to both placeholders lists every stock with status 1.
		this.stockProductQuery = this.db.prepare("select stocks.id as id_stock_, coalesce(produse_finite.id_product, -1) as id_product_ "
				+ "from stocks left outer join produse_finite on (stocks.id = produse_Finite.id_stock ) "
				+ " where (stocks.id = ? or ? = -1) and stocks.status = 1");

		this.stockOfProductQuery = this.db.prepare("select id_stock from produse_finite  where id_product = ?");

		// New warehouses always start with status 1, the value warehouseFromRow reads as active.
		this.insertWarehouse = this.db.prepare(
				"insert into magazii(label, cont_materii_prime, cont_marfuri, cont_tva_deductibil, cont_tva_neexigibil,"
						+ " cont_adaos_comercial, is_marfa, status) values (?, ?, ?, ?, ?, ?, ?, 1)");
		this.updateWarehouse = this.db.prepare(
				"update magazii set label = ? , cont_materii_prime = ?, cont_marfuri = ?, cont_tva_deductibil = ?, "
						+ "cont_tva_neexigibil = ?, cont_adaos_comercial = ?, is_marfa = ? where id = ?");

		this.db.prepare("insert into magazii_sectii ( id_magazie, id_category ) values ( ?, ? )");
		this.db.prepare("update magazii set label = ? where id = ?");
		this.db.prepare("delete from magazii_sectii");
		this.activeWarehouses = this.db.prepare("select * from magazii where status = 1");
		this.db.prepare("delete from magazii_sectii");

		this.stockById = this.db.prepare("select * from stocks where id = ?");
		this.stockByLabel = this.db.prepare("select * from stocks where label = ? and status = 1");
		this.stockByUniqueCode = this.db.prepare("select * from stocks where unique_code = ? and status = 1");
		// Binding -1 also returns stocks whose status is not 1; any other value keeps only status
		// 1.
		this.allStocks = this.db.prepare("select * from stocks where status = 1 or ? = -1 order by label");
		// New stocks always get status 1. The statement returns no generated id, so insertStockRow
		// cannot report the new stock's id.
		this.insertStock = this.db.prepare("insert into stocks ( label, id_unit, warning_level, critical_level, status, descarca_stoc, eta) values ( ? , ?, ?, ?, 1, ?, ?)");
		this.updateStockUniqueCode = this.db.prepare("update stocks set unique_code = ? where id = ?");
		this.db.prepare("select label from stocks where id = ?");
		this.deactivateStockQuery = this.db.prepare("update stocks set status = 2 where id = ?");
		this.updateStockFields = this.db
				.prepare("update stocks set label = ?, id_unit = ?,  warning_level = ? , critical_level = ?, descarca_stoc = ? where id = ?");
		this.db.prepare("delete from stocks");

		// "Inventar"
		this.insertCorrection = this.db.prepare("insert into corectii ( id_magazie, dateadd ) values ( ?, ? )");
		this.insertCorrectionItem = this.db
				.prepare("insert into corectii_items ( id_corectie, id_stock, quantity, f_mode ) values (?,?,?,?)");
		this.correctionById = this.db.prepare("select * from corectii where id = ?");
		this.correctionsByPeriodQuery = this.db
				.prepare("select * from corectii where (id_magazie = ? or ? = -1 ) and dateadd >= ? and dateadd <= ?");
		this.correctionItemsQuery = this.db
				.prepare("select * from corectii_items where id_corectie = ? and (id_stock = ? or ? = -1 )");
		this.deleteCorrection = this.db.prepare("delete from corectii where id = ?");
		this.deleteCorrectionItems = this.db.prepare("delete from corectii_items where id_corectie = ?");
		this.updateCorrectionDate = this.db.prepare("update corectii set dateadd = ? where id = ?");

		this.db.prepare("delete from fisa_magazie where id_stock = ? and id_magazie = ?");
		this.db.prepare("delete from fisa_magazie where id = ?");
		// Both time bounds are inclusive, so rows exactly at either end are deleted.
		this.deleteFiseRange = this.db.prepare("delete from fisa_magazie where time_document >= ? and time_document <= ?");
		// Twelve placeholders in pairs: stock, warehouse, start (inclusive), end (exclusive),
		// fiscal, comanda type and lot, where -1 disables a paired filter. Rows are ordered by
		// product name, time and id, the order in which movementReport accumulates its running
		// totals.
		this.fiseReportQuery = this.db.prepare(
				"select fisa_magazie.*, stocks.label as produs from fisa_magazie inner join stocks on fisa_magazie.id_stock = stocks.id "
						+ "where (fisa_magazie.id_stock = ? OR ? = -1) and (fisa_magazie.id_magazie = ? OR ? = -1) and time_document >= ? and time_document < ? "
						+ "and (fiscal=? or ?=-1) and (fisa_magazie.comanda_type = ? OR ? = -1) and (fisa_magazie.id_lot = ? OR ? = -1) "
						+ "order by produs, time_document, fisa_magazie.id");
		// Nineteen placeholders in column order, from id_stock to id_lot.
		this.insertFise = this.db.prepare(
				"insert into fisa_magazie ( id_stock, id_magazie, type_document, document, time_document, buy_price, intrata, iesita, val_intrata_pa, val_intrata_pv, val_iesita_pa, val_iesita_pv, denumire_la_furnizor, cod_bare, fiscal, comanda_type, id_document_item, id_document, id_lot) values ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

		// Newest rows first, so firstActiveFise gets the latest matching row.
		this.activeFiseByStock = this.db
				.prepare("select * from fise_active where id_stock = ? and fise_active.type_document = 2 order by add_time desc");

		this.sumsByWarehouse = this.db
				.prepare("select sum(intrata) as intrare, sum(iesita) as iesire, sum(val_intrata_pa) as val_intrare_pa, "
						+ "sum(val_intrata_pv) as val_intrare_pv, sum(val_iesita_pa) as val_iesire_pa, sum(val_iesita_pv) as val_iesire_pv "
						+ "from fisa_magazie where id_magazie = ? and time_document >= ? and time_document < ? and (id_stock = ? or ? = -1)");

		this.deleteFiseByStockTime = this.db.prepare("delete from fisa_magazie where id_stock = ? and time_document = ?");

		// The ">=" on comanda_type includes the given type id and every higher one.
		this.availableStockQuery = this.db
				.prepare("select sum(intrata)-sum(iesita) as disponibil from fisa_magazie where id_stock = ? and (id_magazie = ? or ? = -1) and comanda_type >= ?");

		statement = "select facturi_emise.id as idfactura, " + "facturi_emise.serie_factura,  facturi_emise.numar, "
				+ "coalesce(facturi_emise_items.produs_line_1, products.label) as produs, " + "facturi_emise_items.quantity as quantity, "
				+ "facturi_emise_items.sell_price,  " + "clienti.id as idclient, " + SqlUtils.noCryptField("nume", "persoane_fizice", "numepf", ",")
				+ SqlUtils.noCryptField("nume", "persoane_juridice", "numepj", ",") + " facturi_emise.dateadd, "
				+ "documente.comanda_type, coalesce(facturi_emise_items.produs_factura, '') as produs_line2 " + "from facturi_emise "
				+ "inner join facturi_emise_items on facturi_emise_items.id_factura = facturi_emise.id "
				+ "inner join products on products.id = facturi_emise_items.id_product "
				+ "inner join documente on documente.id_factura_emisa = facturi_emise.id " + "inner join clienti on facturi_emise.id_client = clienti.id "
				+ "left join persoane_fizice on persoane_fizice.id = clienti.idpersfizica "
				+ "left join persoane_juridice on persoane_juridice.id = clienti.idpersjuridica " + "where (products.id = ? or ? = -1) "
				+ "and (clienti.id = ? or ? = -1) " + "and (time_document between ? and ?) " + "and (comanda_type = ? or ? = -1) "
				+ "and status_factura in (2,3,4) order by dateadd desc";
		this.salesInvoiceLines = this.db.prepare(statement);

		// Links a ledger row to its document through an equal time_document, then left-joins both
		// issued and received invoices. Either id can come back null, which getInt reads as 0.
		statement = "select facturi_emise.id_client, facturi.id_furnizor from fisa_magazie inner join documente on documente.time_document = fisa_magazie.time_document left join facturi_emise on facturi_emise.id = documente.id_factura_emisa left join facturi on facturi.id = documente.id_factura where fisa_magazie.id = ?";
		this.fiseSourceQuery = this.db.prepare(statement);

		// The comanda type ids are concatenated into the SQL text here, so these three statements
		// take only the stock id as a parameter.
		this.warehouseSumQuery = this.db.prepare("select sum(intrata - iesita) as magazie from fisa_magazie where id_stock = ? and comanda_type = "
				+ StockLogic.COMANDA_TYPE.EFECTUAT.getIdTip());

		this.closedOrdersSumQuery = this.db
				.prepare("select sum(iesita) as comenziferme from fisa_magazie where id_stock = ? and comanda_type = "
						+ StockLogic.COMANDA_TYPE.COMANDA_FERMA.getIdTip());

		this.orderedSumQuery = this.db.prepare("select sum(intrata) as comandat from fisa_magazie where id_stock = ? and comanda_type = "
				+ StockLogic.COMANDA_TYPE.COMANDA_FERMA.getIdTip());

		// Faptic
		this.insertFaptic = this.db.prepare("insert into faptic (id_stock, quantity, id_magazie, nr_crt) values ( ?, ?, ?, ? )");
		this.db.prepare("delete from faptic where nr_crt = ?");
		this.db.prepare(
				"select faptic.*, stocks.label, magazii.label as magazie from faptic inner join stocks on faptic.id_stock = stocks.id inner join magazii on faptic.id_magazie = magazii.id "
						+ "where (id_stock = ? or (? = -1)) and (id_magazie = ? or (? = -1)) order by nr_crt desc");
		// Binding -1 deletes the faptic rows of every warehouse.
		this.deleteFapticByWarehouse = this.db.prepare("delete from faptic where id_magazie = ? or ? = -1");
		this.maxFapticNr = this.db.prepare("select max(nr_crt) from faptic");
		this.sumFaptic = this.db.prepare("select sum(quantity) from faptic where id_stock = ? and id_magazie = ?");
		this.countFaptic = this.db.prepare("select count(quantity) from faptic where id_stock = ? and id_magazie = ?");
		this.deleteFapticByStock = this.db.prepare("delete from faptic where id_stock = ? and id_magazie = ?");

		// Returns fise_active rows of a stock added strictly before a time, with more available
		// than the given quantity, optionally narrowed to a warehouse and a lot (-1 disables
		// either). Oldest rows come first, ties broken by id_fisa.
		this.availableFiseQuery = this.db.prepare(
				"select * from fise_active where id_stock = ? and (id_magazie = ? or ? = -1) and add_time < ? and disponibil > ? "
						+ "and (id_lot = ? or ? = -1 ) order by add_time, id_fisa");
		this.db.prepare("select sum(disponibil) from fise_Active where id_stock = ? and disponibil > 0 and (id_magazie = ? or ? = -1) and add_time < ?");
		this.db.prepare("update fisa_magazie set intrata = ?, val_intrata_pa = ?, val_intrata_pv = ? where id = ?");
		this.updateProdusSync = this.db.prepare("update produse_finite set sync = ? where id_product = ? and id_stock = ?");
		this.deleteProdusFiniteByProduct = this.db.prepare("delete from produse_finite where id_product = ?");

		// Transfer produse
		this.updateTransfer = this.db.prepare(
				"update stock_transfer set id_sursa = ?, id_dest = ?, time_transfer = ?, total_pv = ?, val_pa = ?, tip = ?, pret_acz_fix = ? where id = ?");
		this.updateTransferItemPrice = this.db.prepare("update transfer_items set buy_price = ? where id = ?");
		this.deleteTransferItem = this.db.prepare("delete from transfer_items where id = ?");
		this.deleteTransfer = this.db.prepare("delete from stock_transfer where id = ?");
		this.insertTransfer = this.db.prepare("insert into " + "stock_transfer ( id_sursa, id_dest, time_transfer, total_pv, "
				+ "val_pa, tip, pret_acz_fix, nr_bon, id_user ) " + "values ( ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		this.updateTransferValueQuery = this.db.prepare("update stock_transfer set val_pa = ? where id = ?");
		this.insertTransferItem = this.db.prepare("insert into " + "transfer_items ( id_transfer, id_stock, quantity, sell_price, buy_price, "
				+ "img_src, id_lot ) " + "values ( ?, ?, ?, ?, ?, ?, ?)");

		this.db.prepare("delete from stock_transfer");
		// Shared select for transfers. The scalar subqueries fill source and destination labels
		// and ids, and give null when the referenced warehouse row does not exist. transferFromRow
		// reads these aliases.
		String selectTransfers = "select stock_transfer.*, " 
				+ "(select label from magazii where stock_transfer.id_sursa = magazii.id) as sursa, "
				+ "(select id from magazii where stock_transfer.id_sursa = magazii.id) as id_sursa, "
				+ "(select label from magazii where stock_transfer.id_dest = magazii.id) as destinatie, "
				+ "(select id from magazii where stock_transfer.id_dest = magazii.id) as id_destinatie "
				+ "from stock_transfer";
		this.transferById = this.db.prepare(selectTransfers + " where id = ?");
		this.transfersFilteredQuery = this.db.prepare(
				selectTransfers + " where (id_sursa = ? or ? = -1)  and (id_dest = ?  or ? = -1)  and (time_transfer >= ? and time_transfer < ?) and (tip = ? or ? = -1)"
				+ " order by time_transfer, stock_transfer.id");
		// Shared select for transfer items. The coalesce yields -1 as id_lot_ for items without a
		// lot. The inner joins through units, keys and messages drop items whose unit has no
		// message row. With no language filter, there is one row per messages entry of the unit
		// key.
		String itemSelect = "select transfer_items.*,coalesce(id_lot, -1) as id_lot_ , stocks.label as nume_stock, messages.label as unitate_masura from transfer_items inner join stocks on transfer_items.id_stock = stocks.id "
				+ "inner join units on stocks.id_unit = units.id inner join keys on units.id_key = keys.id inner join messages on keys.id = messages.id_key";
		this.transferItemsByTransfer = this.db.prepare(itemSelect + " where transfer_items.id_transfer = ?");
		
		this.transferItemById = this.db.prepare(itemSelect + " where transfer_items.id = ?");

		// Tipuri articole
		this.articleTypeById = this.db.prepare("select * from tip_articol where id = ?");
		this.updateStockArticleType = this.db.prepare("update stocks set id_tip_articol = ? where id = ?");
		this.allArticleTypes = this.db.prepare("select * from tip_articol");

		// Bonuri de consum
		this.db.prepare("select max(nr_bon_consum) from bonuri_consum");
		this.updateConsumTotal = this.db.prepare("update bonuri_consum set total = ? where id = ?");
		// Adds to the stored value rather than replacing it, so running it twice doubles the
		// amount added. resetConsumItemValue zeroes the value before a fresh accumulation.
		this.addConsumItemValueQuery = this.db.prepare("update bonuri_consum_items set val_pa = val_pa + ? where id = ?");
		this.resetConsumItemValue = this.db.prepare("update bonuri_consum_items set val_pa = 0 where id = ? ");

		// Inbound ledger rows of one stock and warehouse at or before a time, newest first;
		// incomeBatches maps them into ValuationPoint entries.
		this.incomeBatchesQuery = this.db.prepare(
				"select intrata, buy_price, id, time_document from fisa_magazie where id_stock = ? and id_magazie = ? and intrata > 0 and time_document <= ? order by time_document desc");
		this.db.prepare(
				"select intrata, buy_price, id, time_document from fisa_magazie where id_stock = ? and type_document = 2 and id_magazie = ? and intrata > 0 and time_document >= ? order by time_document desc");
		this.consumItemsByNote = this.db.prepare(
				"select bonuri_consum_items.*, stocks.label as produs, messages.label as um,coalesce(id_lot, -1) as id_lot_ from bonuri_consum_items inner join stocks on bonuri_consum_items.id_stock = stocks.id "
				+ "inner join units on stocks.id_unit = units.id inner join keys on units.id_key = keys.id "
				+ "inner join messages on keys.id = messages.id_key where id_bon = ?");
		this.consumNoteById = this.db.prepare("select bonuri_consum.*, magazii.label as magazie from bonuri_consum "
				+ "inner join magazii on bonuri_consum.id_magazie = magazii.id where bonuri_consum.id = ?");
		this.consumNotesByPeriodQuery = this.db.prepare("select bonuri_consum.*, magazii.label as magazie from bonuri_consum "
				+ "inner join magazii on bonuri_consum.id_magazie = magazii.id " + "where (id_magazie = ? or ? = -1) and (dateadd >= ? and dateadd < ?) "
				+ "order by dateadd");
		// Consumption notes are always inserted with descarcata set to 1.
		this.insertConsumNote = this.db.prepare(
				"insert into bonuri_consum ( id_magazie, dateadd, descarcata, total, nr_bon_consum, observatii ) values ( ?, ?, 1, ?, ?, ? )");
		this.insertConsumItem = this.db.prepare("insert into bonuri_consum_items ( id_bon, id_stock, quantity, id_lot ) values (?,?,?,?)");
		this.deleteConsumItem = this.db.prepare("delete from bonuri_consum_items where id = ?");
		this.deleteConsumNote = this.db.prepare("delete from bonuri_consum where id = ?");
		this.updateConsumNote = this.db.prepare("update bonuri_consum set "
				+ " id_magazie = ?, dateadd = ?, total = ?, nr_bon_consum = ?, observatii = ? " + "where id = ?");

		// Consum
		this.insertConsum = this.db.prepare("insert into stock_consum ( id_fisa_sursa, quantity, time_consum) values ( ?, ?, ?) ");
		this.deleteConsumById = this.db.prepare("delete from stock_consum where id = ?");
		this.db.prepare("delete from stock_consum");
		this.deleteConsumByTime = this.db.prepare("delete from stock_consum where time_consum = ?");
		// Uses a strict ">", so consumption recorded exactly at the given time is kept;
		// deleteConsumByTime removes that exact instant.
		this.deleteConsumAfter = this.db.prepare("delete from stock_consum where time_consum > ?");
		this.db.prepare("update stock_consum set quantity = ? where id = ? ");
		this.consumByFise = this.db.prepare("select * from stock_consum where id_fisa_sursa = ? order by time_consum desc");

		// Sums outbound quantity and buy value of the ledger rows in one warehouse that came from
		// sales lines of orders of the sale type, with status 3 or 4 and a closedate inside the
		// inclusive window, grouped by product. The inner join on produse_reteta keeps only
		// products that have recipe rows.
		this.salesMaterialUsageQuery = this.db.prepare("select sum(iesita) as quantity, sum(val_iesita_pa) as val_mat_prima, "
			+ "sales.id_product " + "from  fisa_magazie " + "inner join sales on sales.id = fisa_magazie.id_document_item  "
			+ "inner join produse_reteta on sales.id_product = produse_reteta.id_product where id_order in "
			+ "(select id from orders where tip_order = " + TIP_ORDER.VANZARE.tip 
			+ " and (orders.status = 3 or orders.status = 4) and closedate >= ? and closedate <= ? ) "
			+ "and fisa_magazie.id_magazie = ? group by sales.id_product");

		// Loturi
		this.insertLot = this.db
				.prepare("insert into loturi(lot_codbare,lot_nr,lot_expirare,id_furnizor,lot_receptie,id_stock) values " + "( ?, ?, ?, ?, ?, ?)");
		this.lotByBarcode = this.db.prepare("select * from loturi where lot_codbare = ?");
		this.updateLot = this.db.prepare("update loturi set lot_nr = ?, lot_expirare = ?, id_furnizor = ?, lot_receptie = ?, id_stock = ? where id = ?");
		this.deleteLot = this.db.prepare("delete from loturi where id = ?");
		// Returns the lot id of each entry of one invoice.
		this.lotsOfInvoice = this.db.prepare("select id_lot from factura_entries where id_factura = ?");
		this.lotsOfInvoice = this.db.prepare("select id_lot from factura_entries where id_factura = ?");
	}

	/**
	 * Binds start, stop and warehouse to the sales material query and returns one PriceEntry per
	 * product, holding the summed quantity and buy value.
	 */
	public final Vector<PriceEntry> salesMaterialUsage (Timestamp tstart, Timestamp tstop, int warehouse) throws SQLException {
		Vector<PriceEntry> result = new Vector<>();
		this.salesMaterialUsageQuery.setTimestamp(1, tstart);
		this.salesMaterialUsageQuery.setTimestamp(2, tstop);
		this.salesMaterialUsageQuery.setInt(3, warehouse);
		ResultSet rs = this.salesMaterialUsageQuery.executeQuery();
		while (rs.next()) {
			PriceEntry pe = new PriceEntry();
			pe.materialValue = rs.getDouble("val_mat_prima");
			pe.productId = rs.getInt("id_product");
			pe.quantity = rs.getDouble("quantity");
			result.add(pe);
		}
		rs.close();
		return result;
	}

	/**
	 * Lists the items of one consumption note with stock name and unit. The buy price is derived
	 * as val_pa divided by quantity: 12.5 over 5 gives 2.5. A zero quantity gives an infinite or
	 * NaN price under double division. Items without a lot carry -1.
	 */
	public final Vector consumItemsByNote(int idbon) throws SQLException {
	
		Vector<StockRowImpl> vector = new Vector();
		this.consumItemsByNote.setInt(1, idbon);
		ResultSet resultSet = this.consumItemsByNote.executeQuery();
	
		while (resultSet.next()) {
			StockRowImpl cp = new StockRowImpl();
			cp.quantity = resultSet.getDouble("quantity");
			cp.stockId = resultSet.getInt("id_stock");
			cp.id = resultSet.getInt("id");
			cp.label = resultSet.getString("produs");
			cp.buyValue = resultSet.getDouble("val_pa");
			cp.buyPrice = cp.buyValue / cp.quantity;
			cp.unit = resultSet.getString("um");
			cp.lotId = resultSet.getInt("id_lot_");
	
			vector.add(cp);
		}
	
		resultSet.close();
	
		return vector;
	}

	/**
	 * Only stores the connection; no statement exists until buildPreparedStatements runs.
	 */
	public StocksDao(DbConnection db) {
		this.db = db;
	}

	/**
	 * The mode is stored in f_mode, the column correctionItems reads back into StockRowImpl.mode.
	 */
	public final void addCorrectionItem(int correction, int stock, double quantity, int mode) throws SQLException {
		this.insertCorrectionItem.setInt(1, correction);
		this.insertCorrectionItem.setInt(2, stock);
		this.insertCorrectionItem.setDouble(3, quantity);
		this.insertCorrectionItem.setInt(4, mode);
		this.insertCorrectionItem.execute();
	}

	/**
	 * A lot id of 0 or below is stored as SQL null, which consumItemsByNote reads back as -1
	 * through its coalesce.
	 */
	public final void addConsumItem(int idbon, int idstock, double quantity, int id_lot) throws SQLException {
		this.insertConsumItem.setInt(1, idbon);
		this.insertConsumItem.setInt(2, idstock);
		this.insertConsumItem.setDouble(3, quantity);
		if (id_lot > 0) {
			this.insertConsumItem.setInt(4, id_lot);
		} else {
			this.insertConsumItem.setNull(4, Types.INTEGER);
		}
		this.insertConsumItem.execute();
	}

	/**
	 * The warehouse id is bound twice so that -1 clears the faptic rows of all warehouses.
	 */
	public final void clearFaptic(int warehouse) throws SQLException {
		this.deleteFapticByWarehouse.setInt(1, warehouse);
		this.deleteFapticByWarehouse.setInt(2, warehouse);
		this.deleteFapticByWarehouse.execute();
	}

	/**
	 * Unlinks every product from a stock and sets each of those products to status 2. The product
	 * ids must be collected before the links are deleted, because the links are the only place
	 * they are read from. If a status update then fails, the links are already gone.
	 */
	public final void deactivateProductsOfStock(int idstock) throws SQLException {
		this.productsOfStock.setInt(1, idstock);
		ResultSet rs = this.productsOfStock.executeQuery();
		Vector<Integer> products = new Vector<>();
		while (rs.next()) {
			products.add(rs.getInt(1));
		}
		rs.close();
		this.deleteProdusFiniteByStock.setInt(1, idstock);
		this.deleteProdusFiniteByStock.execute();
		for (Integer idproduct : products) {
			this.deactivateProductQuery.setInt(1, idproduct.intValue());
			this.deactivateProductQuery.execute();
		}
	}

	/**
	 * Returns the newest type-2 fise_active row of a stock, or null when there is none.
	 */
	public final StockRecord firstActiveFise(int idstock) throws SQLException {
		StockRecord fs = null;
		this.activeFiseByStock.setInt(1, idstock);
		ResultSet rs = this.activeFiseByStock.executeQuery();
		if (rs.next()) {
			fs = fiseFromRow(rs);
		}
		rs.close();
		return fs;
	}

	/**
	 * Builds a stock movement report. First come opening rows with each stock's balance before
	 * tstart; then every ledger row in the period, each carrying running quantity and value
	 * totals. The accumulators are shared by all rows of the vector, not reset per stock. Example:
	 * an opening quantity 10 worth 50 gives purchase price 5; a later row in 4, out 0, worth 20
	 * makes the running totals 14 and 70.
	 */
	public final Vector movementReport(int idstock, int idwarehouse, Timestamp tstart, Timestamp tstop, int fiscal, Connection conn,
			StockLogic.COMANDA_TYPE mode, int lot) throws SQLException {
		Vector<MovementRow> vector = new Vector();
		double cumulativeStock = 0.0D;
		double cumulativeBuyPrice = 0.0D;
		double cumulativeSellPrice = 0.0D;
		// The single stock id is wrapped as "(7)" to form the IN list. Opening balances count only
		// EFECTUAT rows, and stockQuantitiesBefore maps the raw fiscal value itself. Hashtable
		// iteration leaves the order of the opening rows unspecified.
		Hashtable<Integer, OrderLine> stocks = stockQuantitiesBefore("(" + idstock + ")", idwarehouse, tstart, fiscal, conn, lot);
		Vector<OrderLine> fvector = new Vector(stocks.values());

		// opening balance rows, one per stock, before the report period
		for (int i = 0; i < fvector.size(); i++) {
			OrderLine qp = fvector.elementAt(i);
			MovementRow mentry = new MovementRow();
			mentry.date = DateFormats3.isoDateMinuteFormat.format(tstart);
			mentry.name = qp.product;
			mentry.document = "Anterior";
			mentry.quantityIn = 0.0D;
			mentry.quantityOut = 0.0D;
			mentry.stockQuantity = qp.quantity;
			mentry.stockId = qp.stockId;
			mentry.purchaseValueIn = 0.0D;
			mentry.saleValueIn = 0.0D;
			mentry.purchaseValueOut = 0.0D;
			mentry.saleValueOut = 0.0D;
			mentry.purchaseStockValue = qp.valuePA;
			mentry.saleStockValue = qp.valuePV;
			// Average buy price of the opening balance; a zero opening quantity gives an infinite
			// or NaN price.
			mentry.purchasePrice = qp.valuePA / qp.quantity;
			mentry.comandaType = StockLogic.COMANDA_TYPE.EFECTUAT;
			cumulativeStock += mentry.stockQuantity;
			cumulativeBuyPrice += mentry.purchaseStockValue;
			cumulativeSellPrice += mentry.saleStockValue;
			vector.add(mentry);
		}

		this.fiseReportQuery.setInt(1, idstock);
		this.fiseReportQuery.setInt(2, idstock);
		this.fiseReportQuery.setInt(3, idwarehouse);
		this.fiseReportQuery.setInt(4, idwarehouse);
		this.fiseReportQuery.setTimestamp(5, tstart);
		this.fiseReportQuery.setTimestamp(6, tstop);
		// fiscal mode 2 selects fiscal entries, 3 non-fiscal ones, anything else all of them
		int fi = -1;
		switch (fiscal) {
		case 2:
			fi = 1;
			break;
		case 3:
			fi = 0;
			break;
		default:
			fi = -1;
			break;
		}
		this.fiseReportQuery.setInt(7, fi);
		this.fiseReportQuery.setInt(8, fi);
		// The comanda type filter applies only when future stocks are enabled in configuration and
		// a mode is given; otherwise -1 keeps every type.
		if (mode != null && AppConfig3.getInstance().futureStocksEnabled) {
			this.fiseReportQuery.setInt(9, mode.getIdTip());
			this.fiseReportQuery.setInt(10, mode.getIdTip());
		} else {
			this.fiseReportQuery.setInt(9, -1);
			this.fiseReportQuery.setInt(10, -1);
		}
		this.fiseReportQuery.setInt(11, lot);
		this.fiseReportQuery.setInt(12, lot);
		ResultSet resultSet = this.fiseReportQuery.executeQuery();
		while (resultSet.next()) {
			MovementRow mentry = movementFromRow(resultSet);
			vector.add(mentry);
			// Each row's totals add its inflow and subtract its outflow on top of all earlier
			// rows, opening rows included.
			cumulativeBuyPrice += mentry.purchaseValueIn - mentry.purchaseValueOut;
			cumulativeSellPrice += mentry.saleValueIn - mentry.saleValueOut;
			cumulativeStock += mentry.quantityIn - mentry.quantityOut;
			mentry.stockQuantity = cumulativeStock;
			mentry.purchaseStockValue = cumulativeBuyPrice;
			mentry.saleStockValue = cumulativeSellPrice;
			int idFisa = mentry.fisaId;
			// The partner is the issued invoice's client; a 0 there, such as a null read through
			// getInt, falls back to the received invoice's supplier. It stays -1 when the ledger
			// row matches no document.
			Integer idclient = Integer.valueOf(-1);
			this.fiseSourceQuery.setInt(1, idFisa);
			ResultSet rs2 = this.fiseSourceQuery.executeQuery();
			if (rs2.next()) {
				idclient = Integer.valueOf(rs2.getInt("id_client"));
				if (idclient.intValue() == 0) {
					idclient = Integer.valueOf(rs2.getInt("id_furnizor"));
				}
			}
			mentry.partnerId = idclient;
		}
		resultSet.close();
		return vector;
	}

	/**
	 * Maps one ledger row, selected with the "produs" alias that fiseReportQuery and fiseByTime
	 * provide. The running stock and stock value fields are left at their defaults for the caller
	 * to fill.
	 */
	public static MovementRow movementFromRow(ResultSet resultSet) throws SQLException {
		MovementRow mentry = new MovementRow();
		Timestamp time = resultSet.getTimestamp("time_document");
		String docType = resultSet.getString("document");
		String product = resultSet.getString("produs");
		double intrare = resultSet.getDouble("intrata");
		double iesire = resultSet.getDouble("iesita");
		double valPA = resultSet.getDouble("val_intrata_pa");
		double valPV = resultSet.getDouble("val_intrata_pv");
		double valIesireA = resultSet.getDouble("val_iesita_pa");
		double valIesireV = resultSet.getDouble("val_iesita_pv");
		double buyPrice = resultSet.getDouble("buy_price");
		int idFisa = resultSet.getInt("id");
		// Barcode and supplier name are read but not kept in the entry.
		resultSet.getString("cod_bare");
		resultSet.getString("denumire_la_furnizor");
		int tipCmd = resultSet.getInt("comanda_type");
		mentry.date = DateFormats3.isoDateMinuteFormat.format(time);
		mentry.name = product;
		mentry.document = docType;
		mentry.quantityIn = intrare;
		mentry.quantityOut = iesire;
		mentry.stockId = resultSet.getInt("id_stock");
		mentry.purchaseValueIn = valPA;
		mentry.saleValueIn = valPV;
		mentry.purchaseValueOut = valIesireA;
		mentry.saleValueOut = valIesireV;
		mentry.purchasePrice = buyPrice;
		mentry.fisaId = idFisa;
		// The numeric comanda type is converted to the enum by StockLogic.
		mentry.comandaType = StockLogic.getInstance().comandaTypeOf(Integer.valueOf(tipCmd));
		mentry.warehouseId = resultSet.getInt("id_magazie");
		return mentry;
	}

	/**
	 * Returns the stock linked to a product, or -1 when none is linked; with several links, the
	 * first row returned wins.
	 */
	public final int stockOfProduct(int idproduct) throws SQLException {
		int idstock = -1;
		this.stockOfProductQuery.setInt(1, idproduct);
		ResultSet resultSet = this.stockOfProductQuery.executeQuery();
		if (resultSet.next()) {
			idstock = resultSet.getInt("id_stock");
		}
		resultSet.close();
		return idstock;
	}

	/**
	 * Maps each active stock to its linked product, with -1 for a stock without one; binding -1
	 * covers all active stocks. A stock linked to several products keeps the product of its last
	 * row, since put replaces earlier values. Exceptions leave through sneakyThrow.
	 */
	public final Map<Integer, Integer> stockToProductMap(int idstock) {
		try {
			Map<Integer, Integer> result = Collections.synchronizedMap(new LinkedHashMap<Integer, Integer>());
			this.stockProductQuery.setInt(1, idstock);
			this.stockProductQuery.setInt(2, idstock);
			ResultSet rs = this.stockProductQuery.executeQuery();
			while (rs.next()) {
				int id_product = rs.getInt("id_product_");
				int id_stock = rs.getInt("id_stock_");
				result.put(id_stock, id_product);
			}
			rs.close();
			return result;
		} catch (Throwable th) {
			throw sneakyThrow(th);
		}
	}

	/**
	 * An idfisa of -1 stores a null source row, so the consumption is recorded without a link to a
	 * ledger row.
	 */
	public final void addStockConsum(int idfisa, double quantity, Timestamp tt) throws SQLException {
		if (idfisa == -1) {
			this.insertConsum.setNull(1, Types.INTEGER);
		} else {
			this.insertConsum.setInt(1, idfisa);
		}
		this.insertConsum.setDouble(2, quantity);
		this.insertConsum.setTimestamp(3, tt);
		this.insertConsum.execute();
	}

	public final void setTransferValue(int id, double val) throws SQLException {
		this.updateTransferValueQuery.setDouble(1, val);
		this.updateTransferValueQuery.setInt(2, id);
		this.updateTransferValueQuery.execute();
	}

	/**
	 * Always stores a null img_src. A lot id of 0 or below is stored as null, which itemSelect
	 * reads back as -1. Sell price goes into sell_price and buy price into buy_price.
	 */
	public final void addTransferItem(int idtransfer, int idstock, double qty, double sell_price, double buy_price, int id_lot)
			throws SQLException {
		this.insertTransferItem.setInt(1, idtransfer);
		this.insertTransferItem.setInt(2, idstock);
		this.insertTransferItem.setDouble(3, qty);
		this.insertTransferItem.setDouble(4, sell_price);
		this.insertTransferItem.setDouble(5, buy_price);
		this.insertTransferItem.setNull(6, Types.VARCHAR);
		if (id_lot > 0) {
			this.insertTransferItem.setInt(7, id_lot);
		} else {
			this.insertTransferItem.setNull(7, Types.INTEGER);
		}
		this.insertTransferItem.execute();
	}

	/**
	 * The product id is the first argument but fills the second placeholder, matching the column
	 * order id_stock, id_product.
	 */
	public final void linkProductToStock(int idproduct, int idstock) throws SQLException {
		this.insertProdusFinite.setInt(1, idstock);
		this.insertProdusFinite.setInt(2, idproduct);
		this.insertProdusFinite.execute();
	}

	/**
	 * Maps a magazii row: status 1 means active and is_marfa 1 sets the flag. A price tag that
	 * Validators.correctString rejects becomes "DEFAULT".
	 */
	public static Warehouse warehouseFromRow(ResultSet resultSet) throws SQLException {
		Warehouse pc = new Warehouse();
		pc.id = resultSet.getInt("id");
		pc.name = resultSet.getString("label");
		pc.contMP = resultSet.getString("cont_materii_prime");
		pc.contMarfuri = resultSet.getString("cont_marfuri");
		pc.contTvaNeex = resultSet.getString("cont_tva_neexigibil");
		pc.contAdaos = resultSet.getString("cont_adaos_comercial");
		pc.marfa = resultSet.getInt("is_marfa") == 1;
		pc.active = resultSet.getInt("status") == 1;
		String priceTag = resultSet.getString("price_tag");
		if (!Validators.correctString(priceTag)) {
			priceTag = "DEFAULT";
		}
		pc.type = priceTag;
		return pc;
	}

	/**
	 * The minimumLevel argument is written to critical_level, and isServiciu to descarca_stoc as 1
	 * or 0. Unique code, eta, status and article type stay unchanged.
	 */
	public final void updateStock(int id, String label, int id_unit, double warningLevel, double minimumLevel,
			boolean isServiciu) throws SQLException {
		this.updateStockFields.setString(1, label);
		this.updateStockFields.setInt(2, id_unit);
		this.updateStockFields.setDouble(3, warningLevel);
		this.updateStockFields.setDouble(4, minimumLevel);
		this.updateStockFields.setInt(5, isServiciu ? 1 : 0);
		this.updateStockFields.setInt(6, id);
		this.updateStockFields.execute();
	}

	/**
	 * Status 2 removes the stock from every query that keeps only status 1: by label, by unique
	 * code, stockProductQuery, and allStocks unless -1 is bound.
	 */
	public final void deactivateStock(int id) throws SQLException {
		this.deactivateStockQuery.setInt(1, id);
		this.deactivateStockQuery.execute();
	}

	public final void insertStockRow(String label, int idum, double warning, double critical, boolean serviciu, int eta)
			throws SQLException {
		this.insertStock.setString(1, label);
		this.insertStock.setInt(2, idum);
		this.insertStock.setDouble(3, warning);
		this.insertStock.setDouble(4, critical);
		this.insertStock.setInt(5, serviciu ? 1 : 0);
		this.insertStock.setInt(6, eta);
		this.insertStock.execute();
	}

	/**
	 * descarca_stoc equal to 1 becomes a true descarcaStoc flag; the remaining columns are copied
	 * as read.
	 */
	public static Stock stockFromRow(ResultSet resultSet) throws SQLException {
		int id = resultSet.getInt("id");
		String label = resultSet.getString("label");
		int id_unit = resultSet.getInt("id_unit");
		double warning_level = resultSet.getDouble("warning_level");
		double critical_level = resultSet.getDouble("critical_level");
		int descarcaStoc = resultSet.getInt("descarca_stoc");
		String unique_code = resultSet.getString("unique_code");
		Stock stock = new Stock();
		stock.setCriticalLevel(critical_level);
		stock.setId(id);
		stock.setLabel(label);
		stock.setIdUnit(id_unit);
		stock.setWarningLevel(warning_level);
		stock.setUniqueCode(unique_code);
		stock.setDescarcaStoc((descarcaStoc == 1));
		stock.setIdTipArticol(resultSet.getInt("id_tip_articol"));
		stock.setStatus(resultSet.getInt("status"));
		return stock;
	}

	/**
	 * Returns quantity, buy value and sell value at indexes 0, 1 and 2, summed up to and including
	 * tt. Fiscal 2 filters fiscal = 1, fiscal 3 filters fiscal = 0, and any other value counts all
	 * rows. With no matching rows the sums are null and read back as 0.
	 */
	public final double[] stockTotals(int idstock, int idmagazie, Timestamp tt, int fiscal) throws SQLException {
		double[] result = new double[3];
		this.stockSumsQuery.setInt(1, idmagazie);
		this.stockSumsQuery.setInt(2, idstock);
		int cit = -1;
		switch (fiscal) {
		case 2:
			cit = 1;
			break;
		case 3:
			cit = 0;
			break;
		default:
			cit = -1;
			break;
		}
		this.stockSumsQuery.setInt(3, cit);
		this.stockSumsQuery.setInt(4, cit);
		this.stockSumsQuery.setTimestamp(5, tt);
		ResultSet resultSet = this.stockSumsQuery.executeQuery();
		if (resultSet.next()) {
			result[0] = resultSet.getDouble("stock");
			result[1] = resultSet.getDouble("valoare");
			result[2] = resultSet.getDouble("valoare_vz");
		}
		resultSet.close();
		return result;
	}

	/**
	 * Returns a set of stock ids as a map from each id to itself. The product join keeps only
	 * products with status 1, so a stock linked only to inactive products counts as unlinked. A
	 * given tag restricts the stocks through an inner join, and all=false keeps only active
	 * stocks.
	 */
	public static Hashtable<Integer, Integer> stockProductIds(boolean all, int produse, Connection connection, Tag tag) throws SQLException {
		String statement = "select  stocks.id as id_stock, coalesce(products.id, -1) as id_product from stocks left outer join produse_finite on (stocks.id = produse_finite.id_stock ) left outer join products on (produse_finite.id_product = products.id  and products.status = 1 )" + (
		(tag != null) ? (" inner join stocks_tags on (stocks.id = stocks_tags.id_stock and stocks_tags.id_tag = " + tag.getId() + ")") : "") + " where 1 = 1" + (!all ? " and stocks.status = 1" : "");
		ResultSet rs = SqlUtils.query(statement, connection);
		Hashtable<Integer, Integer> hashtable = new Hashtable<>();
		while (rs.next()) {
			int idstock = rs.getInt("id_stock");
			int idproduct = rs.getInt("id_product");
			// 2 keeps only stocks linked to a product, 1 only stocks without one
			if ((idproduct <= 0 && produse == 2) || (idproduct > 0 && produse == 1)) {
				continue;
			}
	
			// A stock with several linked products produces several rows but only one entry,
			// because the key repeats.
			hashtable.put(Integer.valueOf(idstock), Integer.valueOf(idstock));
		}
	
		rs.close();
		return hashtable;
	}

	/**
	 * Builds valuation rows per stock and warehouse for the parenthesized id list. The first query
	 * collects each stock's unit, levels, name and default sell price, with -1 when there is no
	 * price. The second sums the ledger per stock and warehouse, adding the filters for fiscal,
	 * pending comanda types and, unless warehouse is -1, one warehouse. With -1 the outer joins
	 * keep stocks that have no ledger rows.
	 */
	public static Vector<StockLevelRow> stockValuationReport(int warehouse, String stringList, Hashtable notes, int fiscal,
			Connection connection, double vat, String pending) throws SQLException {
		String selectStocks = "select " + "stocks.id as id_stock, " + "coalesce(cpp.pret_, '-1') as pret_vz, " + "stocks.label, "
				+ "stocks.critical_level, " + "stocks.warning_level, " + "stocks.id_unit, " + "messages.label as unit_name "
				+ "from stocks inner join units on stocks.id_unit = units.id " + "inner join keys on units.id_key = keys.id "
				+ "inner join messages on keys.id = messages.id_key left outer join default_price_for_products cpp on stocks.id=cpp.id_stock_ "
				+ "where stocks.id in " + stringList;
		Hashtable<Integer, StockLevelRow> baseRows = new Hashtable<>();
		ResultSet rs = SqlUtils.query(selectStocks, connection);
		while (rs.next()) {
			int idStock = rs.getInt("id_stock");
			StockLevelRow base = new StockLevelRow();
			base.unitId = rs.getInt("id_unit");
			base.unitName = rs.getString("unit_name");
			base.warningLevel = rs.getDouble("warning_level");
			base.criticalLevel = rs.getDouble("critical_level");
			base.productName = rs.getString("label");
			base.sellPrice = rs.getDouble("pret_vz");
			base.note = (String) notes.get(idStock);
			baseRows.put(idStock, base);
		}
		rs.close();
		String statement = "select sum(intrata - iesita) as stock_actual, sum(val_intrata_pa - val_iesita_pa) as val_pa, "
				+ "sum(val_intrata_pv - val_iesita_pv) as val_pv, fisa_magazie.id_magazie, coalesce(magazii.label, '') as magazie, stocks.id as id_stock, coalesce(cpp.pret_ , '' || -1 ) as pretvz_respecting_pricetags "
				+ "from stocks" + ((warehouse == -1) ? " left outer " : " inner ") + " join fisa_magazie on stocks.id = fisa_magazie.id_stock" +
				((warehouse == -1) ? " left outer " : " inner ") + " join magazii on fisa_magazie.id_magazie = magazii.id left outer join current_price_for_products cpp on (cpp.id_stock_ = stocks.id and cpp.criteria_->>'priceTag' = magazii.price_tag ) "
				+ " where stocks.id in "
				+ stringList + ((warehouse != -1) ? (" and (fisa_magazie.id_magazie = " + warehouse + ")") : "")
				+ ((pending != null && !pending.isEmpty()) ? (" and fisa_magazie.comanda_type in " + pending) : "");
		if (fiscal == 2) {
			statement = statement + " and fiscal = 1";
		}
		if (fiscal == 3) {
			statement = statement + " and fiscal = 0";
		}
		statement = statement + " group by fisa_magazie.id_magazie, magazii.label, stocks.id, pretvz_respecting_pricetags";
		Hashtable<String, StockLevelRow> result = new Hashtable<>();
		rs = SqlUtils.query(statement, connection);
		while (rs.next()) {
			int idStock = rs.getInt("id_stock");
			StockLevelRow base = baseRows.get(Integer.valueOf(idStock));
			// A ledger row whose stock is missing from the first query gets a placeholder row
			// named "IMPOSSIBLE!!" instead of failing.
			if (base == null) {
				base = new StockLevelRow();
				base.productName = "IMPOSSIBLE!!";
			}
			StockLevelRow row = new StockLevelRow();
			row.unitId = base.unitId;
			row.unitName = row.unit = base.unitName;
			row.warningLevel = base.warningLevel;
			row.criticalLevel = base.criticalLevel;
			row.productName = row.name = base.productName;
			row.sellPrice = base.sellPrice;
			int idMagazie = rs.getInt("id_magazie");
			row.stock = rs.getDouble("stock_actual");
			// The warehouse id is stored in productId and the stock id in itemId.
			row.productId = idMagazie;
			row.itemId = idStock;
			row.valuePA = rs.getDouble("val_pa");
			row.magazie = rs.getString("magazie");
			row.note = (String) notes.get(idStock);
			// Sale values, margins and the tag-specific price are filled only for stocks with a
			// positive default sell price; the others get an empty sale value and zero prices.
			if (base.sellPrice > 0.0D) {
				row.valuePV = rs.getDouble("val_pv");
				row.sellValue = AppUtils.formatFixed(row.valuePV);
				// margin over the buy value, with VAT taken out of the sell value
				double vt = row.valuePV / (vat + 1.0D) - row.valuePA;
				// Example: VAT 0.19, sell value 119 and buy value 80 give 119 / 1.19 − 80 = 20, so
				// the margin percent is 20 / 80 × 100 = 25. A zero buy value gives an infinite or
				// NaN percent.
				row.margin = vt;
				row.marginPercent = vt / row.valuePA * 100.0D;
				// The coalesce turns a missing tag price into the text "-1", so parsing never sees
				// null. The rounded value replaces the default price only when it is positive.
				double r = Double.parseDouble(rs.getString("pretvz_respecting_pricetags"));

				r = RoundingUtils.roundHalfUp(r, 4);
				if (r > 0.0D) {
					row.sellPrice = r;
				}
			} else {
				row.sellValue = "";
				row.valuePV = 0.0D;
				row.sellPrice = 0.0D;
			}
			StockLogic.getInstance().evaluateStockLevel(row);
			// Keys like "7_2" hold one row per stock and warehouse; Hashtable leaves the order of
			// the returned vector unspecified.
			result.put(idStock + "_" + idMagazie, row);
		}
		rs.close();
		return new Vector(result.values());
	}

	/**
	 * Returns buy value at index 0 and sell value at index 1 for the listed stocks, summed over
	 * rows strictly before tstop. Only a warehouse id above 0 narrows the sum. Unlike
	 * stockQuantitiesBefore, it does not filter by comanda type.
	 */
	public static double[] valueTotals(String stock, int warehouse, Timestamp tstop, int fiscal, Connection connection) throws SQLException {
		double[] result = new double[2];
		Timestamp tnew = tstop;
		String statement = "select sum(val_intrata_pa - val_iesita_pa) as val_pa, sum(val_intrata_pv - val_iesita_pv) as val_pv from fisa_magazie where id_stock in "
				+ stock;
		if (fiscal == 2) {
			statement = statement + " and fiscal = 1";
		}
		if (fiscal == 3) {
			statement = statement + " and fiscal = 0";
		}
		if (warehouse > 0) {
			statement = statement + " and id_magazie = " + warehouse;
		}
		statement = statement + " and time_document < '" + tnew + "'";
		ResultSet rs = SqlUtils.query(statement, connection);
		if (rs.next()) {
			result[0] = rs.getDouble("val_pa");
			result[1] = rs.getDouble("val_pv");
		}
		rs.close();
		return result;
	}

	/**
	 * Returns each listed stock's quantity, buy value and sell value from EFECTUAT rows strictly
	 * before the given time, keyed by stock id. The in-list is applied only when the string has at
	 * least three characters: "(5)" filters, while null or "()" leaves every stock in. A warehouse
	 * or lot above 0 narrows the sums.
	 */
	public static Hashtable<Integer, OrderLine> stockQuantitiesBefore(String stock, int warehouse, Timestamp calendar, int fiscal, Connection connection, int lot)
			throws SQLException {
		Hashtable<Integer, OrderLine> result = new Hashtable<>();
		String statement = "select sum(intrata - iesita) as cantitate, sum(val_intrata_pa - val_iesita_pa) as val_pa, sum(val_intrata_pv - val_iesita_pv) as val_pv, id_stock, stocks.label as produs from fisa_magazie "
				+ "inner join stocks on fisa_magazie.id_stock = stocks.id where 1=1 ";
		if (stock != null && stock.length() >= 3) {
			statement = statement + " and id_stock in " + stock;
		}
		if (fiscal == 2) {
			statement = statement + " and fiscal = 1";
		}
		if (fiscal == 3) {
			statement = statement + " and fiscal = 0";
		}
	
		statement = statement + " and comanda_type = " + StockLogic.COMANDA_TYPE.EFECTUAT.getIdTip();
		if (warehouse > 0) {
			statement = statement + " and id_magazie = " + warehouse;
		}
		if (lot > 0) {
			statement = statement + " and id_lot = " + lot;
		}
		statement = statement + (" and time_document < '" + calendar + "' group by id_stock, stocks.label");
		ResultSet rs = SqlUtils.query(statement, connection);
		while (rs.next()) {
			OrderLine qp = new OrderLine();
			qp.quantity = rs.getDouble("cantitate");
			qp.valuePA = rs.getDouble("val_pa");
			qp.valuePV = rs.getDouble("val_pv");
			qp.product = rs.getString("produs");
			int idstock = rs.getInt("id_stock");
			qp.stockId = idstock;
			result.put(Integer.valueOf(idstock), qp);
		}
		rs.close();
		return result;
	}

	/**
	 * Row 0 holds inbound quantity, buy value and sell value; row 1 holds the same for outbound.
	 * The sums run from tstart inclusive to tstop exclusive, over the type_document values in the
	 * comma list sql.
	 */
	public static double[][] warehouseMovementTotals(int warehouse, Timestamp tstart, Timestamp tstop, String sql, Connection connection)
			throws SQLException {
		String statement = "select sum(intrata) as intrare, sum(iesita) as iesire, sum(val_intrata_pa) as val_intrare_pa, sum(val_intrata_pv) as val_intrare_pv, sum(val_iesita_pa) as val_iesire_pa, sum(val_iesita_pv) as val_iesire_pv from fisa_magazie where id_magazie = "
				+ warehouse + " and time_document >= '" + tstart + "' and time_document < '" + tstop + "' and type_document in (" + sql + ")";
		double[][] result = new double[2][3];
		ResultSet rs = SqlUtils.query(statement, connection);
		if (rs.next()) {
			result[0][0] = rs.getDouble("intrare");
			result[1][0] = rs.getDouble("iesire");
			result[0][1] = rs.getDouble("val_intrare_pa");
			result[0][2] = rs.getDouble("val_intrare_pv");
			result[1][1] = rs.getDouble("val_iesire_pa");
			result[1][2] = rs.getDouble("val_iesire_pv");
		}
		rs.close();
		return result;
	}

	/**
	 * Sums outbound quantity per stock over rows with type_document 3, with both time bounds
	 * inclusive; warehouse -1 covers all warehouses. Stocks with no such rows are absent from the
	 * map, not mapped to 0.
	 */
	public static Hashtable<Integer, Double> consumptionByStock(String stringList, int warehouse, Timestamp tstart, Timestamp tstop, Connection connection)
			throws SQLException {
		Hashtable<Integer, Double> result = new Hashtable<>();
		String statement = "select sum(iesita) as consum, id_stock from fisa_magazie where id_stock in " + stringList;
		if (warehouse != -1) {
			statement = statement + " and id_magazie = " + warehouse;
		}
		statement = statement + " and time_document >= '" + tstart + "' and time_document <= '" + tstop
				+ "' and type_document = 3 group by id_stock";
		ResultSet rs = SqlUtils.query(statement, connection);
		while (rs.next()) {
			result.put(Integer.valueOf(rs.getInt("id_stock")), Double.valueOf(rs.getDouble("consum")));
		}
		rs.close();
		return result;
	}

	/**
	 * Maps every stock to its name, unit label in language 1, and the barcodes of its linked
	 * products joined in order with ", ". Without barcodes, string_agg yields null and the
	 * barcodes field keeps its default.
	 */
	public static Hashtable<Integer, ProductStock> stockInfoMap(Connection connection) throws SQLException {
		String statement = "select stocks.label as nume_stoc, stocks.id as id_stock, messages.label as unitate_masura, string_agg(products_barcodes.barcode, ', ' order by barcode) as cod_bare from stocks inner "
				+ "join units on stocks.id_unit = units.id inner join keys on units.id_key = keys.id inner join "
				+ "messages on keys.id = messages.id_key left outer join produse_finite on stocks.id = produse_finite.id_stock left "
				+ "outer join products_barcodes on produse_Finite.id_product = products_barcodes.id_product where "
				+ "messages.id_lang = 1 group by stocks.label, stocks.id, messages.label";
		Hashtable<Integer, ProductStock> result = new Hashtable<>();
		ResultSet rs = SqlUtils.query(statement, connection);
		while (rs.next()) {
			int idstock = rs.getInt("id_stock");
			ProductStock cp = new ProductStock();
			cp.unit = rs.getString("unitate_masura");
			cp.name = rs.getString("nume_stoc");
			cp.stockId = idstock;
	
			String abarcode = rs.getString("cod_bare");
			if (abarcode != null) {
				cp.barcodes = abarcode;
			}
	
			result.put(Integer.valueOf(idstock), cp);
		}
		rs.close();
		return result;
	}

	/**
	 * Returns one "Tranzactii" projection per calendar day, in date order, with in/out buy values
	 * followed by in/out sell values. Only EFECTUAT rows of one warehouse, from tstart inclusive
	 * to tstop exclusive and with a type_document in strand, are counted.
	 */
	public static Vector transactionSummaries(String stock, int warehouse, Timestamp tstart, Timestamp tstop, String strand, int fiscal, Connection connection)
			throws SQLException {
		Vector<Projection> result = new Vector();
		String statement = "select sum(val_intrata_pa) as val_intrare_pa, sum(val_intrata_pv) as val_intrare_pv, sum(val_iesita_pa) as val_iesire_pa, sum(val_iesita_pv) as val_iesire_pv, date(time_document) as data from fisa_magazie where id_stock in "
				+ stock;
		if (fiscal == 2) {
			statement = statement + " and fiscal = 1";
		}
		if (fiscal == 3) {
			statement = statement + " and fiscal = 0";
		}
		statement = statement + " and comanda_type = " + StockLogic.COMANDA_TYPE.EFECTUAT.getIdTip();
		statement = statement + " and id_magazie = " + warehouse + " and time_document >= '" + tstart + "' and time_document < '" + tstop
				+ "' and type_document in (" + strand + ") group by date(time_document) order by date(time_document)";
		ResultSet rs = SqlUtils.query(statement, connection);
		while (rs.next()) {
			result.add(new Projection("Tranzactii", rs.getDouble("val_intrare_pa"), rs.getDouble("val_iesire_pa"), rs.getDouble("val_intrare_pv"),
					rs.getDouble("val_iesire_pv"), rs.getDate("data")));
		}
		rs.close();
		return result;
	}

	/**
	 * Applies the same filters as transactionSummaries but groups by stock, returning inbound and
	 * outbound quantities and values per stock id.
	 */
	public static Hashtable<Integer, StockTotals> stockTotalsMap(String stock, int warehouse, Timestamp tstart, Timestamp tstop, String strand, int fiscal,
			Connection connection) throws SQLException {
		Hashtable<Integer, StockTotals> result = new Hashtable<>();
		String statement = "select sum(intrata) as intrare, sum(iesita) as iesire, sum(val_intrata_pa) as val_intrare_pa, sum(val_intrata_pv) as val_intrare_pv, sum(val_iesita_pa) as val_iesire_pa, sum(val_iesita_pv) as val_iesire_pv, id_stock from fisa_magazie where id_stock in "
				+ stock;
		if (fiscal == 2) {
			statement = statement + " and fiscal = 1";
		}
		if (fiscal == 3) {
			statement = statement + " and fiscal = 0";
		}
		statement = statement + " and comanda_type = " + StockLogic.COMANDA_TYPE.EFECTUAT.getIdTip();
		statement = statement + " and id_magazie = " + warehouse + " and time_document >= '" + tstart + "' and time_document < '" + tstop
				+ "' and type_document in (" + strand + ") group by id_stock";
		ResultSet rs = SqlUtils.query(statement, connection);
		while (rs.next()) {
			StockTotals composite = new StockTotals();
			composite.inQuantity = rs.getDouble("intrare");
			composite.outQuantity = rs.getDouble("iesire");
			composite.inValuePA = rs.getDouble("val_intrare_pa");
			composite.inValuePV = rs.getDouble("val_intrare_pv");
			composite.outValuePA = rs.getDouble("val_iesire_pa");
			composite.outValuePV = rs.getDouble("val_iesire_pv");
			result.put(Integer.valueOf(rs.getInt("id_stock")), composite);
		}
		rs.close();
		return result;
	}

	/**
	 * Maps an itemSelect row. buy_price goes to unitPrice and sell_price to unitCost, and the
	 * stock id is stored in both stockId and idUnit.
	 */
	public static StockTransferItem transferItemFromRow(ResultSet resultSet) throws SQLException {
		StockTransferItem ti = new StockTransferItem();
		ti.quantity = resultSet.getDouble("quantity");
		ti.unitPrice = resultSet.getDouble("buy_price");
		ti.unitCost = resultSet.getDouble("sell_price");
		ti.name = resultSet.getString("nume_stock");
		ti.id = resultSet.getInt("id");
		ti.stockId = ti.idUnit = resultSet.getInt("id_stock");
		resultSet.getInt("id_transfer");
		ti.unit = resultSet.getString("unitate_masura");
		ti.lotId = resultSet.getInt("id_lot_");
		return ti;
	}

	/**
	 * Maps a selectTransfers row. pret_acz_fix equal to 1 sets the fixed-price flag, and a null
	 * nr_bon becomes 0.
	 */
	public static StockTransfer transferFromRow(ResultSet resultSet) throws SQLException {
		StockTransfer t = new StockTransfer();
		t.date = resultSet.getTimestamp("time_transfer");
		t.destination = resultSet.getString("destinatie");
		t.source = resultSet.getString("sursa");
		t.id = resultSet.getInt("id");
		t.destinationId = resultSet.getInt("id_destinatie");
		t.sourceId = resultSet.getInt("id_sursa");
		t.totalCost = resultSet.getDouble("val_pa");
		t.totalSale = resultSet.getDouble("total_pv");
		t.fixedPurchasePrice = resultSet.getInt("pret_acz_fix") == 1;
		int mode = resultSet.getInt("tip");
		t.number = Integer.valueOf(resultSet.getInt("nr_bon"));
		t.type = StockLogic.getInstance().transferTypeOf(mode);
		return t;
	}

	/**
	 * Lists a transfer's items through itemSelect, in database order.
	 */
	public final Vector<StockTransferItem> transferItems(int id) throws SQLException {
		Vector<StockTransferItem> result = new Vector<>();
		this.transferItemsByTransfer.setInt(1, id);
		ResultSet rs = this.transferItemsByTransfer.executeQuery();
		while (rs.next()) {
			result.add(transferItemFromRow(rs));
		}
		rs.close();
		return result;
	}

	/**
	 * Binding -1 as idstock returns every item of the correction.
	 */
	public final Vector<StockRowImpl> correctionItems(int idcorectie, int idstock) throws SQLException {
		Vector<StockRowImpl> result = new Vector<>();
		this.correctionItemsQuery.setInt(1, idcorectie);
		this.correctionItemsQuery.setInt(2, idstock);
		this.correctionItemsQuery.setInt(3, idstock);
		ResultSet rs = this.correctionItemsQuery.executeQuery();
		while (rs.next()) {
			StockRowImpl qp = new StockRowImpl();
			qp.id = rs.getInt("id");
			qp.quantity = rs.getDouble("quantity");
			qp.stockId = rs.getInt("id_stock");
			qp.mode = rs.getInt("f_mode");
			result.add(qp);
		}
		rs.close();
		return result;
	}

	/**
	 * Lists notes dated from t_start inclusive to t_stop exclusive, by date; warehouse -1 covers
	 * all warehouses. The inner join on magazii drops notes whose warehouse row is missing.
	 */
	public final Vector consumNotesInPeriod(int warehouse, Timestamp t_start, Timestamp t_stop) throws SQLException {
		Vector<DatedEntry> result = new Vector<>();
		this.consumNotesByPeriodQuery.setInt(1, warehouse);
		this.consumNotesByPeriodQuery.setInt(2, warehouse);
		this.consumNotesByPeriodQuery.setTimestamp(3, t_start);
		this.consumNotesByPeriodQuery.setTimestamp(4, t_stop);
		ResultSet rs = this.consumNotesByPeriodQuery.executeQuery();
		while (rs.next()) {
			result.add(consumNoteFromRow(rs));
		}
		rs.close();
		return result;
	}

	/**
	 * Maps a note row that carries the "magazie" label alias from consumNoteById or
	 * consumNotesByPeriodQuery.
	 */
	public static DatedEntry consumNoteFromRow(ResultSet resultSet) throws SQLException {
		DatedEntry bon = new DatedEntry();
		bon.date = resultSet.getTimestamp("dateadd");
		bon.warehouseId = resultSet.getInt("id_magazie");
		bon.total = resultSet.getDouble("total");
		bon.warehouseName = resultSet.getString("magazie");
		bon.noteNumber = resultSet.getInt("nr_bon_consum");
		bon.id = resultSet.getInt("id");
		bon.remarks = resultSet.getString("observatii");
		return bon;
	}

	/**
	 * current_time is bound as the inclusive start and prev_time as the exclusive end. Each of
	 * warehouse, destination and tag (matched against tip) can be -1 to disable that filter.
	 */
	public final Vector<StockTransfer> transfersInPeriod(int id_warehouse, int id_destinatie, Timestamp current_time, Timestamp prev_time, int tag)
			throws SQLException {
		Vector<StockTransfer> result = new Vector<>();
		this.transfersFilteredQuery.setInt(1, id_warehouse);
		this.transfersFilteredQuery.setInt(2, id_warehouse);
		this.transfersFilteredQuery.setInt(3, id_destinatie);
		this.transfersFilteredQuery.setInt(4, id_destinatie);
		this.transfersFilteredQuery.setTimestamp(5, current_time);
		this.transfersFilteredQuery.setTimestamp(6, prev_time);
		this.transfersFilteredQuery.setInt(7, tag);
		this.transfersFilteredQuery.setInt(8, tag);

		ResultSet rs = this.transfersFilteredQuery.executeQuery();
		while (rs.next()) {
			result.add(transferFromRow(rs));
		}
		rs.close();
		return result;
	}

	/**
	 * Returns inbound batches of one stock in one warehouse at or before current_time, newest
	 * first, each with its quantity, buy price and ledger row id.
	 */
	public final Vector incomeBatches(int idstock, int idmagazie, Timestamp current_time) throws SQLException {
		Vector<ValuationPoint> result = new Vector<>();
		this.incomeBatchesQuery.setInt(1, idstock);
		this.incomeBatchesQuery.setInt(2, idmagazie);
		this.incomeBatchesQuery.setTimestamp(3, current_time);
		ResultSet rs = this.incomeBatchesQuery.executeQuery();
		while (rs.next()) {
			ResultSet rs2 = rs;
			ValuationPoint stockValuationPoint = new ValuationPoint();
			stockValuationPoint.buyPrice = rs2.getDouble("buy_price");
			stockValuationPoint.quantity = rs2.getDouble("intrata");
			stockValuationPoint.time = rs2.getTimestamp("time_document");
			stockValuationPoint.fisaId = rs2.getInt("id");
			result.add(stockValuationPoint);
		}
		rs.close();
		return result;
	}

	/**
	 * Exceptions, checked ones included, leave through sneakyThrow unchanged.
	 */
	public final Vector<StockRecord> availableFise(Timestamp t, int idstock, int idmagazie, double quantity, int id_lot) {
		try {
			Vector<StockRecord> result = new Vector<>();
			this.availableFiseQuery.setInt(1, idstock);
			this.availableFiseQuery.setInt(2, idmagazie);
			this.availableFiseQuery.setInt(3, idmagazie);
			this.availableFiseQuery.setTimestamp(4, t);
			this.availableFiseQuery.setDouble(5, quantity);
			this.availableFiseQuery.setInt(6, id_lot);
			this.availableFiseQuery.setInt(7, id_lot);
			ResultSet rs = this.availableFiseQuery.executeQuery();
			while (rs.next()) {
				result.add(fiseFromRow(rs));
			}
			rs.close();
			return result;
		} catch (Throwable th) {
			throw sneakyThrow(th);
		}
	}

	/**
	 * Maps a fise_active row; add_time is read but not kept.
	 */
	private static StockRecord fiseFromRow(ResultSet rs) throws SQLException {
		StockRecord fs = new StockRecord();
		fs.buyPrice = rs.getDouble("buy_price");
		fs.warehouseId = rs.getInt("id_magazie");
		fs.available = rs.getDouble("disponibil");
		fs.stockId = rs.getInt("id_stock");
		fs.fisaId = rs.getInt("id_fisa");
		fs.barcode = rs.getString("cod_bare");
		fs.supplierName = rs.getString("denumire_la_furnizor");
		rs.getTimestamp("add_time");
		fs.lotId = rs.getInt("id_lot");
		fs.warehouseName = rs.getString("nume_magazie");
		return fs;
	}

	/**
	 * Sums consumed quantity per stock and source buy price between t_start inclusive and t_stop
	 * exclusive, with unit labels in idlang. A stock consumed from batches at two prices yields
	 * two lines. The quantity lands in cost and value is price times quantity: 3 at 2.5 gives 7.5.
	 * The query runs on the given connection, not on db.
	 */
	public final Vector consumptionLines(Date t_start, Date t_stop, int idlang, int idwarehouse, Connection connection) throws SQLException {
		String statement = "select sum(stock_consum.quantity) as cantitate, " + "fisa_magazie.id_stock as id_stock, fisa_magazie.buy_price as buy_price, "
				+ "stocks.label as denumire, messages.label as unitate_masura from stock_consum "
				+ "inner join fisa_magazie on stock_consum.id_fisa_sursa = fisa_magazie.id "
				+ "inner join stocks on fisa_magazie.id_stock = stocks.id inner join units on stocks.id_unit = units.id "
				+ "inner join keys on units.id_key = keys.id inner join messages on keys.id = messages.id_key where messages.id_lang = "
				+ idlang;
		statement = statement + " and time_consum >= '" + new Timestamp(t_start.getTime()) + "'";
		statement = statement + " and time_consum < '" + new Timestamp(t_stop.getTime()) + "'";
		if (idwarehouse != -1) {
			statement = statement + " and fisa_magazie.id_magazie = " + idwarehouse;
		}
		statement = statement
				+ " group by fisa_magazie.buy_price, fisa_magazie.id_stock, stocks.label, messages.label order by stocks.label";
		AppLogger.logDebug(this, "executing query : " + statement);
		ResultSet rs = SqlUtils.query(statement, connection);
		Vector<StockPriceRow> result = new Vector<>();
		while (rs.next()) {
			StockPriceRow l = new StockPriceRow();
			l.cost = rs.getDouble("cantitate");
			l.name = rs.getString("denumire");
			rs.getInt("id_stock");
			l.price = rs.getDouble("buy_price");
			rs.getString("unitate_masura");
			l.value = l.price * l.cost;
			result.add(l);
		}
		rs.close();
		return result;
	}

	/**
	 * Both date bounds include their ends; warehouse -1 covers all warehouses.
	 */
	public final Vector<StockItem> correctionsInPeriod(int idwarehouse, Timestamp t_start, Timestamp t_stop)
			throws SQLException {
		Vector<StockItem> result = new Vector();
		this.correctionsByPeriodQuery.setInt(1, idwarehouse);
		this.correctionsByPeriodQuery.setInt(2, idwarehouse);
		this.correctionsByPeriodQuery.setTimestamp(3, t_start);
		this.correctionsByPeriodQuery.setTimestamp(4, t_stop);
		ResultSet rs = this.correctionsByPeriodQuery.executeQuery();
		while (rs.next()) {
			StockItem r = new StockItem();
			r.date = rs.getTimestamp("dateadd");
			r.id = rs.getInt("id");
			r.warehouseId = rs.getInt("id_magazie");
			result.add(r);
		}
		rs.close();
		return result;
	}

	/**
	 * Writes the label into stocks.unique_code of the stock with this id, through the same
	 * statement used for unique codes.
	 */
	public final void updateCorrectionLabel(int id, String label) throws SQLException {
		this.updateStockUniqueCode.setString(1, label);
		this.updateStockUniqueCode.setInt(2, id);
		this.updateStockUniqueCode.execute();
	}

	/**
	 * Each of product, client and comanda type can be -1 to disable its filter, and the time range
	 * includes both ends. Only invoices with status_factura 2, 3 or 4 appear, newest first.
	 */
	public final Vector<OutgoingLine> salesLines(int idproduct, int idclient, Timestamp t1, Timestamp t2, int tip) throws SQLException {
		Vector<OutgoingLine> result = new Vector();
		this.salesInvoiceLines.setInt(1, idproduct);
		this.salesInvoiceLines.setInt(2, idproduct);
		this.salesInvoiceLines.setInt(3, idclient);
		this.salesInvoiceLines.setInt(4, idclient);
		this.salesInvoiceLines.setTimestamp(5, t1);
		this.salesInvoiceLines.setTimestamp(6, t2);
		this.salesInvoiceLines.setInt(7, tip);
		this.salesInvoiceLines.setInt(8, tip);
		ResultSet rs = this.salesInvoiceLines.executeQuery();
		while (rs.next()) {
			ResultSet rs2 = rs;
			OutgoingLine s = new OutgoingLine();
			// OutgoingLine columns, as the sales report shows them: barcode the product, description and
			// unit the client (person or company), code and quantity the invoice series and number,
			// amount the quantity, tax the sale price, discount the value, type the command type.
			double q = rs2.getDouble("quantity");
			s.amount = q;
			double sp = rs2.getDouble("sell_price");
			s.tax = sp;
			s.code = rs2.getString("serie_factura");
			s.quantity = rs2.getInt("numar");
			// The second product line is coalesced to an empty string, so a product with no second
			// line ends with a trailing space.
			s.barcode = rs2.getString("produs") + " " + rs2.getString("produs_line2");
			rs2.getInt("idclient");
			rs2.getInt("idfactura");
			s.description = rs2.getString("numepf");
			s.unit = rs2.getString("numepj");
			s.date = rs2.getTimestamp("dateadd");
			// Quantity 2 at sale price 10 stores 20 here.
			s.discount = q * sp;
			int tip2 = rs2.getInt("comanda_type");
			s.type = StockLogic.getInstance().comandaTypeOf(Integer.valueOf(tip2));
			result.add(s);
		}
		return result;
	}

	/**
	 * Runs three sums for one stock: the EFECTUAT balance, firm-order outflow and firm-order
	 * inflow. Each statement has its own parameter, so binding all three first is harmless. A sum
	 * with no rows reads back as 0.
	 */
	public final StockOrderQuantities orderTotals(int idstock) throws SQLException {
		this.warehouseSumQuery.setInt(1, idstock);
		this.closedOrdersSumQuery.setInt(1, idstock);
		this.orderedSumQuery.setInt(1, idstock);
		StockOrderQuantities result = new StockOrderQuantities();
		ResultSet rs = this.warehouseSumQuery.executeQuery();
		double warehouse = Double.valueOf(0.0D).doubleValue();
		if (rs.next()) {
			warehouse = rs.getDouble("magazie");
		}
		rs.close();
		rs = this.closedOrdersSumQuery.executeQuery();
		double closed = Double.valueOf(0.0D).doubleValue();
		if (rs.next()) {
			closed = rs.getDouble("comenziferme");
		}
		rs.close();
		rs = this.orderedSumQuery.executeQuery();
		double ordered = Double.valueOf(0.0D).doubleValue();
		if (rs.next()) {
			ordered = rs.getDouble("comandat");
		}
		rs.close();
		result.stock = warehouse;
		result.firmOrders = closed;
		result.ordered = ordered;
		return result;
	}

	/**
	 * Lists a correction's items in label order with the counted quantity and the quantity and
	 * value differences. The differences are summed from ledger rows whose document id is the
	 * correction id and whose stock matches, and are 0 when none exist. Rows are numbered from 1.
	 */
	public final Vector<CorrectionReportRow> correctionReport(int idcorectie) throws SQLException {
	
		String statement = "select stocks.label, stocks.id, ci.quantity as faptic, coalesce(sum(intrata - iesita),0) as diff_cant, coalesce(sum(val_intrata_pa-val_iesita_pa),0) as diff_val_acz, "
				+ "coalesce(sum(val_intrata_pv-val_iesita_pv),0) as diff_val_vz, messages.label as um  from corectii c  "
				+ "inner join corectii_items ci on ci.id_corectie = c.id inner join stocks on ci.id_stock = stocks.id inner join "
				+ "units on stocks.id_unit = units.id inner join messages on units.id_key = messages.id_key  left outer join "
				+ "fisa_magazie fm on (c.id = fm.id_document and ci.id_stock = fm.id_Stock)  where id_corectie = "
				+ idcorectie + " group by stocks.label, stocks.id, ci.quantity, messages.label order by stocks.label";
		Vector<CorrectionReportRow> result = new Vector<>();
		int nr_crt = 1;
		ResultSet rs = SqlUtils.query(statement, this.db);
		while (rs.next()) {
			CorrectionReportRow r = new CorrectionReportRow();
			r.index = nr_crt++;
			r.label = rs.getString("label");
			int idstock = rs.getInt("id");
			r.code = String.valueOf(idstock);
			r.stockId = idstock;
			r.unit = rs.getString("um");
			r.faptic = rs.getDouble("faptic");
			r.diffQuantity = rs.getDouble("diff_cant");
			r.diffValuePA = rs.getDouble("diff_val_acz");
			r.diffValuePV = rs.getDouble("diff_val_vz");
			result.add(r);
		}
		rs.close();
		return result;
	}

	// rethrows any exception unchanged without having to declare it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// At each call site T is inferred as RuntimeException, so the compiler asks for no throws
		// clause. The cast is erased at run time, so the original exception propagates unchanged.
		// The RuntimeException return type lets callers write "throw sneakyThrow(th)", which
		// satisfies the compiler's check that the method ends.
		throw (T) thrown;
	}
	
}
