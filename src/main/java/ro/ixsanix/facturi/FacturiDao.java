/*
 * Reads and writes issued invoices, their line items, linked orders, attached files and e-invoice
 * references through statements prepared once on a shared database connection. The constructor
 * calls buildPreparedStatements, so every statement field exists before any finder runs. Public
 * statement fields are bound and executed by callers, and private ones only by the finder methods
 * here. Each finder rebinds every parameter of its shared statement, runs it, maps the rows into
 * invoice or item objects and closes the result set. Several queries take -1 as a value that
 * switches a filter off, and the finders translate filter codes into those values.
 */
package ro.ixsanix.facturi;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.stream.Collectors;

import unnamed.AppUtils;
import unnamed.InvoiceBalanceRow;
import unnamed.DbConnection;
import unnamed.StatementHolder;
import unnamed.ProductRow;
import unnamed.SqlUtils;
import unnamed.RoundingUtils;
import unnamed.IssuedInvoice;
import unnamed.LineItem;

public class FacturiDao implements StatementHolder {

	private DbConnection provider;

	public FacturiDao(DbConnection provider) {
		this.provider = provider;
		// Must run here: the statement fields stay null until it does, and every finder
		// dereferences them.
		buildPreparedStatements();
	}

	public PreparedStatement insertFactura;
	public PreparedStatement selectMaxNumar;
	public PreparedStatement updateTotals;
	private PreparedStatement selectFacturiFiltered;
	public PreparedStatement insertItem;
	private PreparedStatement selectItemsByFactura;
	private PreparedStatement selectItemsByClients;
	public PreparedStatement updateFactura;
	private PreparedStatement deleteItemsByFactura;
	public PreparedStatement deleteFactura;
	private PreparedStatement selectFacturiWithPayments;
	private PreparedStatement selectItemSummaries;
	public PreparedStatement selectTotalsByClient;
	public PreparedStatement selectTotalsBySubcategory;
	private PreparedStatement updateStatusFactura;
	public PreparedStatement insertFacturaOrder;
	public PreparedStatement updateFileId;
	private PreparedStatement selectFileForFactura;
	public PreparedStatement selectDocumentsForOrder;
	public PreparedStatement deleteItem;
	public PreparedStatement selectByCodFacturare;
	public PreparedStatement updateEfacturaStatus;
	private PreparedStatement selectEfacturaReferences;

	@Override
	public void buildPreparedStatements() {

		// select efacturas
		String sql = "select efactura_reference from facturi_emise where efactura_status = ANY(?) and status_factura = ANY(?) ";
		// Both placeholders take SQL arrays, so a row passes only when its e-invoice status and
		// its invoice status each appear in the matching list; an empty array matches no row.
		selectEfacturaReferences = provider.prepare(sql);

		// update efactura reference
		sql = "update facturi_emise set efactura_reference = ? where id = ?";
		provider.prepare(sql);

		// update efactura status
		sql = "update facturi_emise set efactura_status = ? where efactura_reference = ?";
		// Keyed by efactura_reference rather than id, so every invoice sharing that reference gets
		// the new status.
		updateEfacturaStatus = provider.prepare(sql);

		// update only status factura
		sql = "update facturi_emise set status_factura = ? where id = ?";
		updateStatusFactura = provider.prepare(sql);

		// Sums per client over the items of invoices with status 1 and dateadd in the half-open
		// range from the first to the second parameter; the third and fourth take a subcategory
		// id, and binding -1 to the fourth includes every product.
		sql = "select sum(facturi_emise_items.sell_price * facturi_emise_items.quantity) as total_cu_tva, "
				+ "sum(facturi_emise_items.sell_price_fara_tva * facturi_emise_items.quantity) as total_fara_tva, "
				+ "sum(facturi_emise_items.valoare_tva) as total_tva, " + "id_client "
				+ "from facturi_emise inner join facturi_emise_items on facturi_emise.id = facturi_emise_items.id_factura "
				+ "inner join products on facturi_emise_items.id_product = products.id "
				+ "where facturi_emise.status = 1 and facturi_emise.dateadd >= ? and facturi_emise.dateadd < ? and (products.id_subcategory = ? OR ? = -1 ) "
				+ "group by id_client";
		selectTotalsBySubcategory = provider.prepare(sql);

		// Per-client sum of total_general for invoices with status_factura 2, 3 or 4 and status 1,
		// dated in the half-open range of the first two parameters; binding -1 to the fourth
		// covers every client.
		sql = "select sum(total_general), id_client " + "from facturi_emise "
				+ "where status_factura in (2, 3, 4) "
				+ "and status = 1 and dateadd >= ? and dateadd < ? and (id_client = ? OR ? = -1) "
				+ "group by id_client";
		selectTotalsByClient = provider.prepare(sql);

		// select items and money paid for them
		sql = "select products.label as product, (" + " select sum(facturi_emise_plati.platit) "
				+ "from facturi_emise_plati " + "where facturi_emise_items.id = facturi_emise_plati.id_facturi_emise_items"
				+ " ) as incasat, " + "facturi_emise_items.quantity * facturi_emise_items.sell_price as valoare, "
				+ "facturi_emise_items.id as id_entry " + "from facturi_emise_items "
				+ "inner join products on facturi_emise_items.id_product = products.id "
				+ "inner join facturi_emise on facturi_emise_items.id_factura = facturi_emise.id "
				+ "inner join documente on facturi_emise.id = documente.id_factura_emisa "
				+ "where (documente.fiscal = ? or ? = -1) and facturi_emise_items.id_factura = ?";
		selectItemSummaries = provider.prepare(sql);

		// select facturi with the amounts paid for them
		sql = "select facturi_emise.*, " + " coalesce( ( " + "select sum(suma) from fisa_plati "
				+ "inner join regcasa on fisa_plati.id_regcasa = regcasa.id "
				+ " where fisa_plati.id_factura_emisa = facturi_emise.id and regcasa.data < ? " + "), 0) as suma_achitata "

				+ "from facturi_emise " + "inner join documente on facturi_emise.id = documente.id_factura_emisa "
				+ "where status_factura in (2, 3, 4) "
				+ "and (documente.fiscal = ? or ? = -1) and facturi_emise.plata = 0 and id_client = ? and facturi_emise.dateadd < ? "
				+ "order by dateadd, facturi_emise.id";
		selectFacturiWithPayments = provider.prepare(sql);

		// basic select for items
		String basicSelectForItems = "select coalesce(id_lot, -1) as id_lot_, * from facturi_emise_items ";

		// select items
		String query = basicSelectForItems + " where id_factura = ? order by id";
		selectItemsByFactura = provider.prepare(query);

		// select items by clients
		query = basicSelectForItems + " fei_ "
					+ "inner join facturi_emise fe_ on fe_.id =fei_.id_factura "
					+ "where fe_.id_client = ANY (?) "
					+ " order by fe_.id_client , fe_.dateadd desc, fei_.id desc";
		selectItemsByClients = provider.prepare(query);

		// add item
		sql = "insert into facturi_emise_items " + "( id_factura, id_product, quantity, sell_price, "
				+ "sell_price_fara_tva, valoare_tva, id_magazie, produs_factura, "
				+ "produs_line_1, id_lot ) values ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		insertItem = provider.prepare(sql);

		// add factura
		sql = "insert into facturi_emise " + "( id_client, valoare, serie_factura, numar, dateadd, status, "
				+ "total_tva, total_general, id_agent, scadenta, status_factura, numar_tipizat, "
				+ "numar_auto, id_societatea_noastra , cod_facturare, detalii_plata )" + " values ( ?, ?, ?, ?, ?, "
				+ "1, ?, ?, ?, " + "?, ?, ?, ?, ?, ?, ? ) ";
		insertFactura = provider.prepare(sql);

		// update factura
		sql = "update facturi_emise set id_client = ?, valoare = ?, serie_factura = ?, numar = ?, " + "dateadd = ?, "
				+ "scadenta = ?, " + "total_tva = ?, total_general = ?, "
				+ "status_factura = ?, numar_tipizat = ?, numar_auto = ?, id_societatea_noastra = ? , detalii_plata = ?"
				+ " where id = ?";
		updateFactura = provider.prepare(sql);

		// select max numar
		sql = "select to_number(coalesce(numar,'0'), '99999999999999999999') as nr_fact "
				+ "from facturi_emise where serie_factura = ? " + "order by nr_fact desc";
		selectMaxNumar = provider.prepare(sql);

		// update totals
		sql = "update facturi_emise set valoare = ?, total_tva = ?, " + "total_general = ? where id = ?";
		updateTotals = provider.prepare(sql);

		// select facturi filtered
		sql = "select * from facturi_emise " + "left outer join documente on facturi_emise.id = documente.id_factura_emisa "
				+ "where (documente.fiscal = ? or ? = -1 or documente.fiscal is null) and dateadd >=? and dateadd < ? "
				+ "and (id_client = ANY ( ? ) or ? = -1) and (id_agent = ? or ? = -1) "
				+ "and (status_Factura = ANY ( ? ) or ? = -1) and ( ( numar like ?) or (serie_factura like ?) ) "
				+ "AND (facturi_emise.id_societatea_noastra = ? or ? = -1) "
				+ "AND (facturi_emise.cod_facturare = ? or ? = -1) "
				+ "AND (facturi_emise.id = ? or ? = -1) order by dateadd, numar";
		selectFacturiFiltered = provider.prepare(sql);

		// select facturi by cod_facturare
		sql = "select * from facturi_emise where cod_facturare = ?";
		selectByCodFacturare = provider.prepare(sql);

		// delete all existing items from a factura.
		sql = "delete from facturi_emise_items where id_factura = ?";
		deleteItemsByFactura = provider.prepare(sql);

		// delete a single item from a fatura
		sql = "delete from facturi_emise_items where id = ?";
		deleteItem = provider.prepare(sql);

		// delete factura
		sql = "delete from facturi_emise where id = ?";
		deleteFactura = provider.prepare(sql);

		// insert order into factura
		sql = "insert into facturi_emise_orders (id_order, id_factura) values (?,?)";
		insertFacturaOrder = provider.prepare(sql);

		// update file id
		sql = "update facturi_emise set file_id = ? where id = ?";
		updateFileId = provider.prepare(sql);

		// select file for factura
		sql = "select files.id, files.title from files " + "inner join facturi_emise on facturi_emise.file_id = files.id "
				+ "where facturi_emise.id = ?";
		selectFileForFactura = provider.prepare(sql);

		// select documents for the given order
		sql = "select documente.id as id_document " + "from facturi_emise_items "
				+ "inner join facturi_emise on facturi_emise.id = facturi_emise_items.id_factura "
				+ "inner join facturi_emise_orders on facturi_emise_orders.id_factura = facturi_emise.id "
				+ "inner join orders on orders.id = facturi_emise_orders.id_order "
				+ "inner join documente on documente.id_factura_emisa = facturi_emise.id "
				+ "where orders.id = ? and documente.comanda_type = ?";
		selectDocumentsForOrder = provider.prepare(sql);

	}

	/**
	 * Removes every line item of the invoice but leaves the invoice row itself in place.
	 */
	public final void deleteItems(int id_factura) throws SQLException {
		deleteItemsByFactura.setInt(1, id_factura);
		deleteItemsByFactura.execute();
	}

	public final void updateStatusFactura(int id_factura, int status_factura) throws SQLException {
		updateStatusFactura.setInt(1, status_factura);
		updateStatusFactura.setInt(2, id_factura);
		updateStatusFactura.execute();
	}

	/**
	 * Items come back in row id order, each mapped by readItem.
	 */
	public final Vector<ProductRow> findItems(int id_factura) throws SQLException {
		Vector<ProductRow> items = new Vector<>();
		selectItemsByFactura.setInt(1, id_factura);
		ResultSet rst = selectItemsByFactura.executeQuery();
		while (rst.next()) {
			items.add(readItem(rst));
		}
		rst.close();
		return items;
	}

	/**
	 * The client ids go in as one SQL INTEGER array for ANY(?). The grouping key is whatever
	 * getStockLevel returns for each row, and the LinkedHashMap keeps keys in order of first
	 * appearance in the query's ordering.
	 */
	public final Map<Integer, List<ProductRow>> findItemsByClients(List<Integer> clients) throws SQLException {
		Vector<ProductRow> items = new Vector<>();

		java.sql.Array sqlClients = provider.connection.createArrayOf("INTEGER", clients.toArray());
		selectItemsByClients.setArray(1, sqlClients);
		ResultSet rst = selectItemsByClients.executeQuery();
		while (rst.next()) {
			items.add(readItem(rst));
		}
		rst.close();
		Map<Integer, List<ProductRow>> clientItems = items.stream()
				.collect(Collectors.groupingBy(ProductRow::getStockLevel, LinkedHashMap::new, Collectors.toList()));
		return clientItems;
	}

	/**
	 * Reads columns by name, so the query must select the columns of basicSelectForItems including
	 * the id_lot_ alias; sectionId receives the item's own row id.
	 */
	private static ProductRow readItem(ResultSet rst) throws SQLException {
		double cantitate = rst.getDouble("quantity");
		int id_magazie = rst.getInt("id_magazie");
		int id_product = rst.getInt("id_product");
		double sell_price = rst.getDouble("sell_price");
		double sell_price_fara_tva = rst.getDouble("sell_price_fara_tva");
		double valoare_tva = rst.getDouble("valoare_tva");
		int id_factura = rst.getInt("id_factura");
		String produs_factura = rst.getString("produs_factura");
		String produs_line_1 = rst.getString("produs_line_1");
		ProductRow p = new ProductRow(cantitate, id_magazie, id_product, sell_price, sell_price_fara_tva, id_factura,
				produs_factura, produs_line_1, rst.getInt("id_lot_"));
		p.sectionId = rst.getInt("id");
		return p;
	}

	public final Map<Integer, Vector<Integer>> findOrderIdsByFactura(List<Integer> facturaIds) throws SQLException {
		String sql = "select id_factura, string_agg(feo.id_order::text, ', ') as order_ids_ from facturi_emise_orders feo";
		
			
		// An empty list adds no where clause, so every invoice that has linked orders is returned.
		if (facturaIds.size() > 0) {
			sql += " where id_factura in " + AppUtils.listToString(facturaIds);
		}
		
		sql += " group by id_factura ";

		// LinkedHashMap keeps invoices in the order the query returns them.
		Map<Integer, Vector<Integer>> results = Collections.synchronizedMap(new LinkedHashMap<>());
		ResultSet rst = SqlUtils.query(sql, provider.connection);
		while (rst.next()) {
			String ids = rst.getString("order_ids_");
			int factura_id = rst.getInt("id_factura");
			
			// Get-or-create, so a repeated id_factura adds to its existing list instead of
			// replacing it.
			Vector<Integer> orderIdsList = results.get(factura_id);
			if (orderIdsList == null) {
				orderIdsList = new Vector<>();
				results.put(factura_id, orderIdsList);
			}
			// string_agg joined the ids with a comma and a space; splitting on the comma and
			// trimming turns "12, 15" into 12 and 15.
			String[] ids2 = ids.split(",");
			for (int i = 0; i < ids2.length; ++i) {
				int id = Integer.parseInt(ids2[i].trim());
				orderIdsList.add(id);
			}
		}
		rst.close();
		return results;
	}

	public final Vector<IssuedInvoice> findFacturi(List<Integer> clienti, Timestamp dateFrom, Timestamp dateTo, int agent,
			List<Integer> status, String subiect, int fiscalFilter, int societyId, String spvCode,
			int invoiceId) throws SQLException {

		// Filter code 2 selects fiscal = 1, code 3 selects fiscal = 0, and any other code leaves
		// -1, which switches the fiscal condition off.
		int fiscalInt = -1;
		switch (fiscalFilter) {
		case 2:
			fiscalInt = 1;
			break;
		case 3:
			fiscalInt = 0;
			break;
		default:
			break;
		}

		int fiscalOk = fiscalInt;

		// put values in filtatorul
		selectFacturiFiltered.setInt(1, fiscalOk);
		selectFacturiFiltered.setInt(2, fiscalOk);
		selectFacturiFiltered.setTimestamp(3, dateFrom);
		selectFacturiFiltered.setTimestamp(4, dateTo);

		java.sql.Array sqlClients = provider.connection.createArrayOf("INTEGER", clienti.toArray());
		selectFacturiFiltered.setArray(5, sqlClients);
		// An empty client list binds -1 and so includes every client; otherwise Integer.MAX_VALUE,
		// which never equals -1, forces the ANY match against the array.
		selectFacturiFiltered.setInt(6, clienti.size() <= 0 ? -1 : Integer.MAX_VALUE);

		selectFacturiFiltered.setInt(7, agent);
		selectFacturiFiltered.setInt(8, agent);
		java.sql.Array sqlStatuses = provider.connection.createArrayOf("INTEGER", status.toArray());
		selectFacturiFiltered.setArray(9, sqlStatuses);
		selectFacturiFiltered.setInt(10, status.size() <= 0 ? -1 : Integer.MAX_VALUE);

		// The search text is wrapped as %text% and matched against both numar and serie_factura,
		// so "12" finds numar "1123".
		selectFacturiFiltered.setString(11, new StringBuilder().append("%").append(subiect).append("%").toString());
		selectFacturiFiltered.setString(12, new StringBuilder().append("%").append(subiect).append("%").toString());

		selectFacturiFiltered.setInt(13, societyId);
		selectFacturiFiltered.setInt(14, societyId);

		if (spvCode != null) {
			selectFacturiFiltered.setString(15, spvCode);
		} else {
			selectFacturiFiltered.setString(15, "NULL");
		}
		// With a null spvCode the switch is -1, so the text bound above is never compared; a
		// non-null code binds 1 and requires an exact cod_facturare match.
		selectFacturiFiltered.setInt(16, (spvCode != null ? 1 : -1));

		selectFacturiFiltered.setInt(17, invoiceId);
		selectFacturiFiltered.setInt(18, invoiceId);

		Vector<IssuedInvoice> facturi = new Vector<>();
		ResultSet rstFacturi = selectFacturiFiltered.executeQuery();
		while (rstFacturi.next()) {
			IssuedInvoice factura = new IssuedInvoice();
			factura.clientId = rstFacturi.getInt("id_client");
			factura.id = rstFacturi.getInt("id");
			factura.issueDate = rstFacturi.getTimestamp("dateadd");
			factura.dueDate = rstFacturi.getTimestamp("scadenta");
			factura.series = rstFacturi.getString("serie_factura");
			// A null or non-numeric numar makes parseInt throw NumberFormatException, which ends
			// the whole search.
			factura.number = Integer.parseInt(rstFacturi.getString("numar"));
			factura.amount = rstFacturi.getDouble("valoare");
			factura.vat = rstFacturi.getDouble("total_tva");
			factura.total = rstFacturi.getDouble("total_general");
			factura.status = rstFacturi.getInt("status_factura");
			factura.typedNumber = rstFacturi.getString("numar_tipizat");
			factura.autoNumber = rstFacturi.getString("numar_auto");
			factura.receiptCode = rstFacturi.getString("cod_facturare");
			int id_societate = rstFacturi.getInt("id_societatea_noastra");
			// A missing or non-positive company id becomes -1; getInt reads SQL NULL as 0.
			factura.companyId = id_societate > 0 ? id_societate : -1;
			factura.paymentDetails = rstFacturi.getString("detalii_plata");
			facturi.add(factura);
		}
		rstFacturi.close();
		return facturi;
	}

	public final List<String> findEfacturaReferences(List<Integer> status_efactura, List<Integer> status_factura)
			throws SQLException {
		// Both lists become SQL int arrays for the two ANY placeholders.
		java.sql.Array sqlStatusEfactura = provider.connection.createArrayOf("int", status_efactura.toArray());
		selectEfacturaReferences.setArray(1, sqlStatusEfactura);

		java.sql.Array sqlStatusFactura = provider.connection.createArrayOf("int", status_factura.toArray());
		selectEfacturaReferences.setArray(2, sqlStatusFactura);

		List<String> references = new Vector<String>();
		ResultSet rst = selectEfacturaReferences.executeQuery();
		while (rst.next()) {
			String invoiceRef = rst.getString(1);
			references.add(invoiceRef);
		}
		rst.close();
		return references;
	}

	/**
	 * Get all unpaid facturi for a client.
	 */
	public final Vector<InvoiceBalanceRow> findFacturiWithPayments(int id_client, int fiscalFilter, Timestamp time)
			throws SQLException {
		Vector<InvoiceBalanceRow> facturi = new Vector<>();
		// Same filter-code mapping as findFacturi: 2 gives 1, 3 gives 0, other codes give -1.
		int fiscalInt = -1;
		switch (fiscalFilter) {
		case 2:
			fiscalInt = 1;
			break;
		case 3:
			fiscalInt = 0;
			break;
		default:
			break;
		}

		// Bound in placeholder order: cutoff time, fiscal value twice, client, then the cutoff
		// again for the invoice date.
		selectFacturiWithPayments.setTimestamp(1, time);
		selectFacturiWithPayments.setInt(2, fiscalInt);
		selectFacturiWithPayments.setInt(3, fiscalInt);
		selectFacturiWithPayments.setInt(4, id_client);
		selectFacturiWithPayments.setTimestamp(5, time);

		ResultSet rst = selectFacturiWithPayments.executeQuery();
		while (rst.next()) {
			InvoiceBalanceRow en = new InvoiceBalanceRow();
			en.startDate = rst.getTimestamp("dateadd");
			en.paid = rst.getDouble("suma_achitata");
			// Net value and VAT are each rounded half-up to 2 decimals before adding, so 10.125
			// and 2.104 give 10.13 + 2.10 = 12.23; computeBalance runs only after amount and paid
			// are both set.
			en.amount = RoundingUtils.roundHalfUp(rst.getDouble("valoare"), 2) + RoundingUtils.roundHalfUp(rst.getDouble("total_tva"), 2);
			en.computeBalance();
			en.code = rst.getString("numar");
			en.name = rst.getString("serie_factura");
			// count receives the invoice id and description the billing code.
			en.count = rst.getInt("id");
			en.endDate = rst.getTimestamp("scadenta");
			en.description = rst.getString("cod_facturare");

			facturi.add(en);

		}
		rst.close();

		return facturi;
	}

	/**
	 * Get the invoice items and the money collected for the items.
	 */
	public final Vector<LineItem> findItemSummaries(int id_factura, int fiscalFilterType) throws SQLException {
		Vector<LineItem> items = new Vector<>();
		// make fiscal filter
		int fiscalFilter = -1;
		switch (fiscalFilterType) {
		case 2:
			fiscalFilter = 1;
			break;
		case 3:
			fiscalFilter = 0;
			break;
		default:
			break;
		}

		// The first two parameters carry the fiscal value and switch, the third the invoice id.
		selectItemSummaries.setInt(1, fiscalFilter);
		selectItemSummaries.setInt(2, fiscalFilter);
		selectItemSummaries.setInt(3, id_factura);
		ResultSet rst = selectItemSummaries.executeQuery();

		while (rst.next()) {
			// incasat is SQL NULL for items with no payments, which getDouble returns as 0.
			LineItem it = new LineItem(rst.getString("product"), rst.getInt("id_entry"), rst.getDouble("valoare"),
					rst.getDouble("incasat"));
			items.add(it);
		}

		rst.close();

		return items;
	}

	/**
	 * Keys are fixed as "id" and "title"; if several rows matched, the last one read would win,
	 * and no match returns an empty table.
	 */
	public final Hashtable findFileForFactura(int id_factura) throws SQLException {
		selectFileForFactura.setInt(1, id_factura);
		Hashtable h = new Hashtable();
		ResultSet rst = selectFileForFactura.executeQuery();
		while (rst.next()) {
			int id = rst.getInt("id");
			String title = rst.getString("title");
			h.put("id", id);
			h.put("title", title);
		}
		return h;
	}
}
