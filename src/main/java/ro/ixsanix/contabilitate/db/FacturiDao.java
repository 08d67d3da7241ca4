/*
 * Reads and writes supplier invoices in the facturi table, joined with documente, niruri and
 * payment rows. The constructor stores the DbConnection and prepares the shared statements once.
 * The instance methods then rebind and execute those same statements, so each call overwrites the
 * parameters of the previous one. Most filters bind one value twice into "(column = ? or ? = -1)",
 * so -1 switches that filter off, and a fiscal code of 2 or 3 is first mapped to documente.fiscal
 * 1 or 0. loadVatSummaries is static and builds and closes its own statement on a Connection the
 * caller passes in.
 */
package ro.ixsanix.contabilitate.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Vector;

import ro.ixsanix.contabilitate.Factura;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.tva.Tva;

import unnamed.DateFormats3;
import unnamed.DbConnection;
import unnamed.Invoice3;
import unnamed.NirManager;
import unnamed.InvoiceBalanceRow;
import unnamed.SqlUtils;
import unnamed.StatementHolder;
import unnamed.SupplierIntrareRow;

public class FacturiDao implements StatementHolder {
   public PreparedStatement            insertStatement;
   private PreparedStatement           deleteStatement;
   private PreparedStatement           updateStatement;
   private PreparedStatement           selectByIdStatement;
   private PreparedStatement           searchStatement;
   private PreparedStatement           unpaidStatement;
   
   public PreparedStatement     updatePaidStatement;
   
   private DbConnection         statementFactory;
   
   public FacturiDao(DbConnection connection) {
      statementFactory = connection;
      buildPreparedStatements();
   }

   @Override
   public void buildPreparedStatements() {
      statementFactory.prepare(
            "select id_furnizor from regcasa inner join fisa_plati on regcasa.id = fisa_plati.id_regcasa " +
            "inner join facturi on fisa_plati.id_factura = facturi.id " +
            "where regcasa.id = ?");
   
      // Binds the paid flag first and the invoice id second; findUnpaid lists only rows whose
      // platit is 0.
      updatePaidStatement = statementFactory.prepare(
            "update facturi set platit = ? where id = ?");
      
      // Nine parameters in this order: supplier id, series, dateadd, auto, transfer_based, expense
      // type, own company, invoice type and due date. The statement itself sets data to
      // CURRENT_DATE and status to 1, and searchInvoices returns only status 1 rows.
      insertStatement = statementFactory.prepare(
            "insert into facturi ( id_furnizor, serie_factura, data, dateadd, auto, status, transfer_based, id_tip_cheltuiala, id_societatea_noastra, tip_factura,data_scadenta ) " +
            "values ( ?, ?, CURRENT_DATE, ?, ?, 1, ?, ?, ?, ?, ?)");
      statementFactory.prepare(
            "select * from facturi where status = 1");
      // Fifteen parameters: fiscal and supplier each twice, the dateadd range (start inclusive,
      // end exclusive), company, invoice type and command type each twice, then the series filter
      // three times. Because niruri and documente are inner joins, an invoice with no NIR or
      // document row is never returned, and one with several such rows appears once per
      // combination.
      searchStatement = statementFactory.prepare(
          "select " +
          "facturi.serie_factura as serie, " +
          "facturi.dateadd as dateadd, " +
          "facturi.totalgeneral_nou, " +
          "facturi.id as id_factura, " +
          "facturi.id_furnizor, " +
          "facturi.id_tip_cheltuiala, " +
          "facturi.id_societatea_noastra, " +
          "facturi.tip_factura, " +
          "facturi.data_scadenta, " +
          "niruri.nr_nir as numar_nir " +
          "from facturi " +
          "inner join niruri on facturi.id = niruri.id_factura "+
          "inner join documente on facturi.id = documente.id_factura "+
          "where (documente.fiscal = ? or ? = -1) AND (id_furnizor = ? OR ? = -1 ) AND facturi.status = 1 AND facturi.dateadd >= ? and facturi.dateadd < ? AND " +
          "(facturi.id_societatea_noastra = ? or ? = -1) AND (facturi.tip_factura = ? or ? = -1 ) AND (documente.comanda_type = ? or ? = -1 ) AND ( " +
          "       ((? IS NOT NULL) AND (lower(facturi.serie_factura) like ?)) " +
          "       OR (? IS NULL) " +
          "    ) order by facturi.dateadd, id_furnizor");
      // suma_achitata sums the payment rows of each invoice and falls back to 0 when there are
      // none. The supplier has no -1 bypass here, so it has to be a real id.
      unpaidStatement = statementFactory.prepare(
          "select facturi.*, " +
          " coalesce( ( select sum(suma) from fisa_plati where fisa_plati.id_factura = facturi.id ), 0) as suma_achitata " +
          "from facturi " +
          "inner join documente on facturi.id = documente.id_factura "+
          "where (documente.fiscal = ? or ? = -1) and facturi.platit = 0 and id_furnizor = ? " +
          "order by facturi.dateadd, facturi.id");
      // The inner join means an invoice with no documente row is not found; comanda_type comes
      // from that joined row.
      selectByIdStatement = statementFactory.prepare(
            "select facturi.*, documente.comanda_type  from facturi " +
            " inner join documente on facturi.id = documente.id_factura " +
            " where facturi.id = ?");
      deleteStatement = statementFactory.prepare(
            "delete from facturi where id = ?");
      // Parameter order matches updateInvoice: eleven column values, then the id of the row to
      // change in the twelfth place.
      updateStatement = statementFactory.prepare(
            "update facturi set total_nou = ?, totaltva_nou = ? , totalgeneral_nou = ?, dateadd = ?, serie_factura = ?, id_furnizor = ?, " +
            "id_tip_cheltuiala = ?, transfer_based = ?, id_societatea_noastra = ?, tip_factura = ?, data_scadenta = ? " +
            "where id = ?");
      statementFactory.prepare(
            "delete from facturi");
   }

   /**
    * Builds a summary of purchase and sale values per invoice, using a statement prepared on the
    * given connection and closed in the finally block. The SQL text depends on three inputs.
    * attachVatRates adds both VAT rate columns to the select and the group by, so an invoice
    * yields one row per purchase and sale rate pair. A non-null ingredient list adds an IN clause
    * with one placeholder per id. A non-null tva limits rows to that purchase rate.
    */
   public static Vector<SupplierIntrareRow> loadVatSummaries( int storageProvider,
         Timestamp startDate, Timestamp endDate, int fiscal, int companyId, String igredients,
         Connection con, int commandType, Tva tva, boolean attachVatRates, int supplierId) throws SQLException {

      // maps the fiscal filter to documente.fiscal; -1 means any
   	int idFiscal = -1;
      switch (fiscal) {
         case 2:
            idFiscal = 1;
            break;
         case 3:
            idFiscal = 0;
            break;
      }
      // For example "(4, 9)" becomes {4, 9}; a malformed entry makes parseIdList throw
      // NumberFormatException before any SQL runs.
      long[] ingredientIds = igredients != null ? parseIdList(igredients) : null;
      // A negative ppuvtva_nou is clamped to 0, and the sale price is treated as VAT-inclusive:
      // the VAT part is price * qty / (1 + cota) * cota, so with a cota of 0.19 a sale of 119
      // gives 19. The coalesce keeps valoare_tva_vz at 0 when the left joins find no sale rate.
      String query = 
         "select id_furnizor, facturi.serie_factura as serie, " +
         " facturi.dateadd as data, sum( factura_entries.ppuc_nou * factura_entries.cantitate_2 ) as valoare_furnizor," +
         " sum( factura_entries.ppuc_nou * factura_entries.cantitate_2 *tva_f.cota ) as valoare_tva_furnizor,"+
         (attachVatRates?" tva_f.cota as cota_tva_furnizor, tva_v.cota as cota_tva_vz,":"")+
         " sum( (case when nir_entries.ppuvtva_nou < 0 then 0 else nir_entries.ppuvtva_nou end) * factura_entries.cantitate_2 ) as valoare_vz," +
         " coalesce(sum ( (case when nir_entries.ppuvtva_nou < 0 then 0 else nir_entries.ppuvtva_nou end) * factura_entries.cantitate_2 / (1 + tva_v.cota) * tva_v.cota ),0) as valoare_tva_vz from facturi" +
         " inner join factura_entries on facturi.id = factura_entries.id_factura" +
         " inner join nir_entries on factura_entries.id = nir_entries.id_factura_entry" +
         " inner join tva tva_f on factura_entries.id_tva = tva_f.id"+
         " inner join documente on facturi.id = documente.id_factura"+
         " left outer join produse_Finite on factura_entries.id_ingredient = produse_finite.id_stock" +
         " left outer join products on produse_finite.id_product = products.id" +
         " left outer join subcategories on products.id_subcategory = subcategories.id" +
         " left outer join tva tva_v on tva_v.id = subcategories.id_tva"+
         " where (facturi.id = -1 or -1 = -1 ) AND (documente.fiscal = ? or ? = -1) and (id_furnizor = ? or ? = -1) and " +
         "(id_magazie = ? or ? = -1) " +
         "AND facturi.dateadd >= ? and facturi.dateadd < ? " +
         "AND (facturi.id_societatea_noastra = ? or ? = -1) "+
         "AND (documente.comanda_type = ? or ? = -1)"+
         ( ingredientIds != null ? " AND factura_entries.id_ingredient in " + placeholders(ingredientIds.length) : "" ) +
         ( tva != null ? " AND tva_f.id = ?" : "" ) +
         " group by id_furnizor, serie_factura, dateadd"+(attachVatRates?", tva_f.cota, tva_v.cota":"")+" order by dateadd";

      Vector<SupplierIntrareRow> vector = new Vector<SupplierIntrareRow>();

      PreparedStatement ps = con.prepareStatement(query);
      try {
      // Binding order has to mirror the placeholder order in the query text: fiscal, supplier and
      // storage pairs, the two dates, company and command pairs, then the ingredient ids, then the
      // tva id.
      int idx = 1;
      ps.setInt(idx++, idFiscal);
      ps.setInt(idx++, idFiscal);
      ps.setInt(idx++, supplierId);
      ps.setInt(idx++, supplierId);
      ps.setInt(idx++, storageProvider);
      ps.setInt(idx++, storageProvider);
      // Start is inclusive and end exclusive, matching dateadd >= ? and dateadd < ?.
      ps.setTimestamp(idx++, startDate);
      ps.setTimestamp(idx++, endDate);
      ps.setInt(idx++, companyId);
      ps.setInt(idx++, companyId);
      ps.setInt(idx++, commandType);
      ps.setInt(idx++, commandType);
      if ( ingredientIds != null ) {
         for (long ingredientId : ingredientIds) {
            ps.setLong(idx++, ingredientId);
         }
      }
      if ( tva != null ) {
         ps.setObject(idx++, tva.getId());
      }
      ResultSet rs = ps.executeQuery();
      while ( rs.next() ) {
         SupplierIntrareRow row = new SupplierIntrareRow();
         // Columns land in these fields exactly as assigned: serie in supplier, the dash-formatted
         // date in invoiceNumber and id_furnizor in status.
         row.supplier = rs.getString("serie");
         row.invoiceNumber = DateFormats3.dashDateFormat.format(rs.getTimestamp("data"));
         rs.getDate("data");
         row.status = rs.getInt("id_furnizor");
         double vS = row.net = rs.getDouble("valoare_furnizor");
         if ( attachVatRates ) {
         	// With attachVatRates the two rates go into paidAmount and dueAmount; otherwise those
         	// fields keep their defaults.
         	row.paidAmount = rs.getDouble("cota_tva_furnizor");
	         row.dueAmount = rs.getDouble("cota_tva_vz");       	
         }
         double vT = row.vat = rs.getDouble("valoare_tva_furnizor");
         // gross is purchase net plus purchase VAT, for example 100 + 19 = 119.
         row.gross = vT + vS;
         double vS2;
         row.deductible = vS2 = rs.getDouble("valoare_vz");
         double vT_2 = row.total = rs.getDouble("valoare_tva_vz");
         double discount = 0;
         // discount is sale value minus sale VAT minus purchase net, for example 119 - 19 - 80 =
         // 20. It is computed only when there is a sale value, so a sale value of 0 leaves it at 0
         // rather than -80.
         if(vS2!=0) 	discount = vS2-vT_2-vS ;
         row.discount = discount;
         vector.add(row);
      }
      rs.close();
      } finally {
         ps.close();
      }
      return vector;
   }   

   /**
    * Accepts optional outer parentheses and comma-separated integers with spaces around them, so "
    * (3, 7) " gives {3, 7}. An empty list such as "()" splits into one empty part and throws
    * NumberFormatException.
    */
   private static long[] parseIdList(String list) {
      String body = list.trim();
      if ( body.startsWith("(") && body.endsWith(")") ) {
         body = body.substring(1, body.length() - 1);
      }
      String[] parts = body.split(",");
      long[] ids = new long[parts.length];
      for (int i = 0; i < parts.length; i++) {
         ids[i] = Long.parseLong(parts[i].trim());
      }
      return ids;
   }

   /**
    * Returns a parenthesised list of count placeholders, so 3 gives "(?, ?, ?)", matching the ids
    * bound in loadVatSummaries.
    */
   private static String placeholders(int count) {
      StringBuilder sb = new StringBuilder("(");
      for (int i = 0; i < count; i++) {
         sb.append(i == 0 ? "?" : ", ?");
      }
      return sb.append(")").toString();
   }

   public final void deleteById(int idFactura) throws SQLException {
      deleteStatement.setInt(1, idFactura);
      deleteStatement.execute();
   }

   public final void updateInvoice(Factura factura) throws SQLException {
      updateStatement.setDouble(1, factura.getTotal());
      updateStatement.setDouble(2, factura.getTotalTva());
      updateStatement.setDouble(3, factura.getTotalGeneral());
      updateStatement.setTimestamp(4, factura.getDateadd());
      updateStatement.setString(5, factura.getSerieFactura());
      updateStatement.setInt(6, factura.getIdFurnizor());
      int idTipCheltuiala = factura.getIdTipCheltuiala();
      // An expense type of 0 or below is stored as SQL NULL, not as the number.
      if ( idTipCheltuiala > 0 ) {
         updateStatement.setInt(7, idTipCheltuiala);
      }
      else {
         updateStatement.setNull(7, Types.INTEGER);
      }
      // The boolean is stored as 1 or 0, and findById reads only 1 back as true.
      updateStatement.setInt(8, factura.isTransferBased() ? 1 : 0);
      // The own company follows the same rule as the expense type. findById turns the NULL read
      // back (0 from getInt) into -1.
      int idSocietateProprie = factura.getIdSocietateProprie();
      if ( idSocietateProprie > 0 ) {
         updateStatement.setInt(9, idSocietateProprie);
      }
      else {
         updateStatement.setNull(9, Types.INTEGER);
      }
      updateStatement.setInt(10, factura.getTipFactura());
      updateStatement.setTimestamp(11, factura.getDataScadenta());
      updateStatement.setInt(12, factura.getId());
      updateStatement.execute();
   }

   /**
    * Returns null when no row matches, which includes an invoice that has no documente row;
    * otherwise only the first row is used.
    */
   public final Factura findById(int idFactura) throws SQLException {
      selectByIdStatement.setInt(1, idFactura);
      ResultSet res = selectByIdStatement.executeQuery();

      Factura factura = null;
      if ( res.next() ) {
         int itsId        = res.getInt("id");
         int idFurnizor   = res.getInt("id_furnizor");
         String serie     = res.getString("serie_factura");
         Timestamp data   = res.getTimestamp("dateadd");
         String auto      = res.getString("auto");
         boolean transferBased = res.getInt("transfer_based") == 1;
         int idTipCheltuiala   = res.getInt("id_tip_cheltuiala");
         int idSocietate = res.getInt("id_societatea_noastra");
         int tipFactura = res.getInt("tip_factura");
         factura = new Factura(itsId, idFurnizor, serie, data, auto, transferBased, idTipCheltuiala, 
               idSocietate > 0 ? idSocietate : -1, tipFactura, res.getTimestamp("data_scadenta"));
         factura.setTotal(res.getDouble("total_nou"));
         factura.setTotalTva(res.getDouble("totaltva_nou"));
         factura.setTotalGeneral(res.getDouble("totalgeneral_nou"));
         StockLogic.getInstance();
         factura.setComandaType(StockLogic.comandaTypeOf(Integer.valueOf(res.getInt( "comanda_type"))));
      }
      res.close();
      
      return factura;
   }

   /**
    * Returns matching invoices ordered by dateadd, then supplier. Pass -1 for supplier, company,
    * invoice type or command type to ignore that filter.
    */
   public final Vector<Invoice3> searchInvoices(int furnizor, Timestamp start, Timestamp end, int fiscal, int companyId, int invoiceType,
         int commandType, String filter) throws SQLException {
      
      Vector<Invoice3> vector = new Vector<Invoice3>();
      int fiscalId = -1;
      switch (fiscal) {
         case 2:
            fiscalId = 1;
            break;
         case 3:
            fiscalId = 0;
            break;
      }
      
      
      searchStatement.setInt(1, fiscalId);
      searchStatement.setInt(2, fiscalId);
      searchStatement.setInt(3, furnizor);
      searchStatement.setInt(4, furnizor);
      searchStatement.setTimestamp(5, start);
      searchStatement.setTimestamp(6, end);
      searchStatement.setInt(7, companyId);
      searchStatement.setInt(8, companyId);
      searchStatement.setInt(9, invoiceType);
      searchStatement.setInt(10, invoiceType);
      searchStatement.setInt(11, commandType);
      searchStatement.setInt(12, commandType);
      // The same filter fills all three series placeholders. A null makes the IS NULL branch true
      // for every row. A non-null value is used unchanged as a LIKE pattern against the lowercased
      // series, so the caller has to supply lowercase text and any % wildcards.
      if ( filter != null ) {
         searchStatement.setString(13, filter);
         searchStatement.setString(14, filter);
         searchStatement.setString(15, filter);
      } 
      else {
         searchStatement.setString(13, null);
         searchStatement.setString(14, null);
         searchStatement.setString(15, null);
      }
      ResultSet res = searchStatement.executeQuery();
      while (res.next()) {
         Invoice3 invoice = new Invoice3();
         invoice.dataEmiterii = res.getTimestamp ( "dateadd");
         invoice.dataEmiteriiString = DateFormats3.isoDateMinuteFormat.format(invoice.dataEmiterii);
         invoice.idFactura = res.getInt("id_factura");
         invoice.idFurnizor = res.getInt("id_furnizor");
         invoice.nrFactura = res.getString("serie");
         invoice.nrNir = res.getString ("numar_nir");
         invoice.totalGeneral = res.getDouble("totalgeneral_nou");
         invoice.idSocietate = res.getInt("id_societatea_noastra");
         NirManager.getInstance();
         invoice.tipFactura = NirManager.invoiceTypeOf(res.getInt("tip_factura"));
         vector.add(invoice);
      }
      res.close();
      
      return vector;
   }

   /**
    * Lists every invoice of one supplier still marked platit = 0, oldest first, together with the
    * amount already paid.
    */
   public final Vector findUnpaid(int furnizor, int fiscal) throws SQLException {
      Vector<InvoiceBalanceRow> vector = new Vector<InvoiceBalanceRow>();
      int fiscalId = -1;
      switch (fiscal) {
         case 2:
            fiscalId = 1;
            break;
         case 3:
            fiscalId = 0;
            break;
      }

      unpaidStatement.setInt(1, fiscalId);
      unpaidStatement.setInt(2, fiscalId);
      unpaidStatement.setInt(3, furnizor);

      ResultSet res = unpaidStatement.executeQuery();
      while (res.next()) {
         InvoiceBalanceRow row = new InvoiceBalanceRow();
         row.startDate = res.getTimestamp( "dateadd");
         row.paid = res.getDouble( "suma_achitata");
         row.amount = res.getDouble( "totalgeneral_nou");
         row.computeBalance();
         row.code = res.getString( "serie_factura");
         // count holds the invoice id of this row.
         row.count = res.getInt( "id");
         vector.add(row);
      }
      res.close();
      
      return vector;
   }
}
