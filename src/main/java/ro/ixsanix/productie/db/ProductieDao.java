/*
 * Reads and updates the productie table, whose rows carry a code pair (free1, free2), user,
 * section, subcategory, product, quantity, details, status and a viewed flag.
 * buildPreparedStatements prepares most statements once, from the constructor. queryProductie
 * instead builds its SQL on every call and runs it on the connection from DatabaseManager.
 * findById, queryProductie and queryQueue map rows through readRow, which copies columns into
 * ProductLine fields. The status filters of the selects use the fixed codes in statusCodes.
 */
package ro.ixsanix.productie.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import unnamed.CrcCalculator;
import unnamed.DatabaseManager;
import unnamed.DateFormats3;
import unnamed.DbConnection;
import unnamed.ProductLine;
import unnamed.OrderDao;
import unnamed.SqlUtils;
import unnamed.StatementHolder;
import unnamed.ProductionSummary;

public class ProductieDao implements StatementHolder {

	private DbConnection database;

	public PreparedStatement insertStatement;
	
	public PreparedStatement updateStatusStatement;
	
	private PreparedStatement selectQueueStatement;
	
	private PreparedStatement selectByIdStatement;
	
	public PreparedStatement deleteAllStatement;
	
	private PreparedStatement selectUsersByStatusStatement;
	
	private PreparedStatement selectFree2Statement;

	public PreparedStatement markViewedStatement;
	
	public PreparedStatement updateStatusByProductStatement;
	
	public PreparedStatement updateDataByOrderStatement;

	public PreparedStatement updateParentStatement;
	/** Closes every unfinished production row when the day is closed. */
	public PreparedStatement closeDayStatement;
	
	private PreparedStatement selectIdsByProductStatement;

	/**
	 * Spliced into SQL text, not bound. Changing it after construction affects only
	 * queryProductie, since the other selects are already prepared.
	 */
	private String statusCodes = "1,7,6,5";
	
	public ProductieDao(DbConnection database) {
	    super();
	    this.database = database;
		buildPreparedStatements();
	}
	
	@Override
	public void buildPreparedStatements() {
	    updateParentStatement = database
				.prepareStatement("update productie set id_parent = ? where id = ?");
		updateDataByOrderStatement = database
				.prepareStatement("update productie set data = ? where id_order = ?");
		
		// Only rows still at viewed 1 move to 9, within either of two sections and for one free1
		// code.
		markViewedStatement = database
				.prepareStatement("update productie set viewed = 9 where viewed = 1 and ( id_sectie = ? OR id_sectie = ? ) and free1 = ?");
		selectFree2Statement = database
				.prepareStatement("select distinct free2 from productie where free1 = ? and status in (" + statusCodes + ")");
		// The sort direction is read from OrderDao.getInstance().refreshed once, when the
		// statement is prepared; later changes to that flag do not change this statement.
		selectUsersByStatusStatement = database
				.prepareStatement("select free1, login, productie.viewed as vazut, productie.status as stare, users.name as nume_user from productie" +
						" inner join users on id_user = users.id"
						+ " where productie.status in (" + statusCodes + ")"
						+ " and ( productie.id_Sectie = ? OR productie.id_sectie = ?) "
						+ " and productie.data <= ?" +
						" order by data " + (OrderDao.getInstance().refreshed ? "desc" : "")
						 + ", free1");
		// New rows always start with status 1 and viewed 1. That leaves 12 placeholders, so
		// valoare is parameter 10 and data is parameter 12.
		insertStatement = database
				.prepareStatement("insert into productie(free1, free2, id_user, id_sectie, id_subcategorie, id_produs, id_platou, cantitate, detalii, status, viewed, valoare, id_order, data) values (?, ?, ?, ?, ?, ?, ?, ?, ?, 1, 1, ?, ?, ?)");
		// Shared select for findById and queryQueue; aliasing id_parent as parentproductie_ lets
		// readRow's hasColumn check find it.
		String s = "select productie.*, categories.label as categorie, subcategories.label as subcategorie, products.sectie_label as nume_produs,"
			+ "  productie.id_parent as parentproductie_ from productie"
			+ " inner join categories on productie.id_sectie = categories.id"
			+ " inner join subcategories on productie.id_subcategorie = subcategories.id"
			+ " inner join products on productie.id_produs = products.id";
		// Rows with the same id_platou come out next to each other, which queryQueue needs to
		// blank repeated times.
		selectQueueStatement = database
				.prepareStatement(s
				+ " where productie.status in (" + statusCodes + ")"
				+ " and ( id_sectie = ? OR id_sectie = ? ) and free1 = ? and free2 = ?"
				+ " and productie.data <= ?"
				+ " order by productie.id_platou, parentproductie_, productie.data, productie.id");
		selectByIdStatement = database
				.prepareStatement(s + " where productie.id = ?");
		// Sets status 3 on every row whose status is not 2.
		closeDayStatement = database.prepareStatement("update productie set status = 3 where status != 2");
		// Each "? = -1" pair acts as a wildcard, so id, user and status are each bound twice. For
		// example (3, -1, -1, 12, 12, -1, -1) sets status 3 on all rows of user 12.
		updateStatusStatement = database
				.prepareStatement("update productie set status = ? "
				+ " where (id = ? or ? = -1)"
				+ " and (id_user = ? or ? = -1)"
				+ " and (status = ? or ? = -1)");
		deleteAllStatement = database
				.prepareStatement("delete from productie");
		// Besides changing status, also marks matching rows as viewed (9).
		updateStatusByProductStatement = database.prepareStatement("update productie set status = ?, viewed = 9 where id_produs = ? and detalii = ? and status = ?");
		selectIdsByProductStatement = database.prepareStatement("select * from productie where id_produs = ? and detalii = ? and status = ?");
	};

	/**
	 * Returns null when no row has this id.
	 */
	public final ProductLine findById(int id) throws SQLException {
		ProductLine line = null;
		
		selectByIdStatement.setInt(1, id);
		ResultSet rs = selectByIdStatement.executeQuery();
		if (rs.next()) {
			// Passing -2 as the previous platou means the time prefix is never blanked for a
			// single row.
			line = readRow(rs, -2, false);
		}
		rs.close();
		
		return line;
	}
	
	/**
	 * With isUser, rows that share section, subcategory, product, details, status, labels and
	 * valoare are merged into one line. cantitate is summed and the ids are gathered into
	 * productieids_. Otherwise each row is returned on its own, with its code, user, platou,
	 * order, date and id.
	 */
	public final Vector<ProductLine> queryProductie(int userId, int sectionId1, int sectionId2, boolean isUser, boolean sortByCategory, boolean productieGroupMode) throws SQLException {
		Vector<ProductLine> result = new Vector<ProductLine>();
		
		String s = "select";
		if (!isUser) {
			s += " productie.free1, productie.id_user, ";
		}
		s += " productie.id_sectie, productie.id_subcategorie, productie.id_produs, productie.valoare,";
		if (!isUser) {
			s += " productie.id_platou, productie.id_order, ";
		}
		if (isUser) {
			// sum and string_agg with ::text rely on PostgreSQL; the group by below must name
			// every other selected column.
			s += " sum(productie.cantitate) as cantitate, string_agg(productie.id::text, ',') as productieids_ , ";
		} else {
			s += " productie.cantitate,";
		}
		s += " productie.detalii, productie.status,"
		+ (productieGroupMode ? " productie.id_parent as parentproductie_," : "")
		+ (!isUser ? " productie.data, productie.id," : "")
		+ " categories.label as categorie, subcategories.label as subcategorie, products.sectie_label as nume_produs from productie"
		+ " inner join categories on productie.id_sectie = categories.id"
		+ " inner join subcategories on productie.id_subcategorie = subcategories.id"
		+ " inner join products on productie.id_produs = products.id"
		+ " where 1=1 ";
		
		// A userId of zero or less adds no user filter.
		if (userId > 0) {
			s += " and id_user = " + userId;
		}
		
		// Both section ids always apply; passing the same id twice limits the result to one
		// section.
		s += " and ( id_sectie = " + sectionId1 + " OR id_sectie = " + sectionId2 + " )";
		
		s += " and productie.status in ( " + statusCodes + " ) ";
		
		if (isUser) {
			s += " group by id_sectie, id_subcategorie, id_produs, detalii, productie.status, categories.label, subcategories.label, products.sectie_label, productie.valoare";
			if (productieGroupMode) {
				// id_parent is selected in group mode, so it must also be grouped.
				s += ", productie.id_parent";
			}
			if (sortByCategory) {
				s += " order by categories.label, subcategorie, products.sectie_label ";
			} else if (productieGroupMode) {
				s += " order by parentproductie_ ";
			}
		} else if (sortByCategory){
			s += " order by categories.label, subcategorie, products.sectie_label ";
		} else {
			s += " order by ";
			if (productieGroupMode) {
				s += " parentproductie_, ";
			}
			s += " productie.data, productie.id";
		}
		
		// Runs on DatabaseManager's connection, not on the database field used for the prepared
		// statements.
		ResultSet rs = SqlUtils.query( s, DatabaseManager.getInstance().getDbConnection().connection );
		
		while (rs.next()) {
			ProductLine br = readRow(rs, -2, isUser);
			result.add(br);
		}
		rs.close();
		
		return result;
	}

	/**
	 * Columns land in ProductLine fields by position of meaning, not name: sortOrder holds
	 * id_sectie, categoryId id_subcategorie, printCopies id_produs, unitPrice cantitate, suffix
	 * detalii, maxOptions status, unit the product label and quantity valoare.
	 */
	private static ProductLine readRow(ResultSet rs, int lastPlatou, boolean isUser) throws SQLException {
		ProductLine br = new ProductLine();
		br.label =  "";
		// The grouped isUser query does not select free1, id_user, id_platou, data, id or
		// id_order, so those reads are skipped and label stays "".
		if (!isUser) {
			br.label =  rs.getString("free1");
			
			int platou = rs.getInt("id_platou");
			br.displayOrder = platou;
			
			br.lineId = rs.getInt("id_user");
			
			br.prefix =  DateFormats3.hourMinuteFormat.format( rs.getTimestamp("data") );
			// same platou as the previous row: the time is not repeated
			if (platou > 0 && platou == lastPlatou) {
				// Eight spaces replace the time, so only the first row of a run with the same
				// positive platou shows it.
				br.prefix = "        ";
			}
			
			br.productId = rs.getInt("id");
			br.minOptions = rs.getInt("id_order");
		}
		
		br.sortOrder = rs.getInt("id_sectie");
		
		br.categoryId = rs.getInt("id_subcategorie");
		
		br.printCopies = rs.getInt("id_produs");
		
		br.unitPrice = rs.getDouble("cantitate");
		
		br.suffix = rs.getString("detalii");
		
		br.maxOptions = rs.getInt("status");
		
		rs.getString("subcategorie");
		
		br.unit = rs.getString("nume_produs");
		
		br.quantity = rs.getDouble("valoare");
		
		// parentproductie_ is absent when queryProductie runs without productieGroupMode, hence
		// the check before reading it.
		if (SqlUtils.hasColumn( rs, "parentproductie_" )) {
			rs.getInt("parentproductie_");
		}
		
		// Only the isUser query selects productieids_. Its aggregated value, such as "4,9", is
		// split by CrcCalculator.splitIds and each piece is parsed with Integer.parseInt.
		if (SqlUtils.hasColumn( rs, "productieids_" )) {
			Vector<String> ids = CrcCalculator.splitIds(rs.getString("productieids_"));
			Vector<Integer> idsInt = new Vector<Integer>();
			for (String id : ids) {
				idsInt.add( Integer.parseInt(id) );
			}
			br.optionIds = idsInt;
		}

		return br;
	}

	/**
	 * Returneaza produsele din queue.
	 */
	public final Vector<ProductLine> queryQueue(Vector<Integer> sectionIds, String code1, String code2, Timestamp date) throws SQLException {
		
		Vector<ProductLine> result = new Vector<ProductLine>();

		// sectionIds needs at least two entries; get(1) throws on a shorter Vector.
		selectQueueStatement.setInt(1, sectionIds.get(0));
		selectQueueStatement.setInt(2, sectionIds.get(1));
		selectQueueStatement.setString(3, code1);
		selectQueueStatement.setString(4, code2);
		selectQueueStatement.setTimestamp(5, date);
		ResultSet rs = selectQueueStatement.executeQuery();
		
		// Starting at -1 makes the first row always show its time. For platous 5, 5, 0 the second
		// row is blanked, and the 0 row is not, because blanking needs platou > 0.
		int lastPlatou = -1;
		while (rs.next()) {
			ProductLine br = readRow(rs, lastPlatou, false);
			result.add(br);
			lastPlatou = br.displayOrder;
		}
		rs.close();

		return result;
	}
	
	/**
	 * Returneaza lista de useri care au produse in statuses.
	 */
	public final Vector<ProductionSummary> queryUsersByStatus(Vector sectionIds, Vector<Integer> statuses, Timestamp date) throws SQLException {
		Vector<ProductionSummary> result = new Vector<ProductionSummary>();

		// Needs at least two section ids, both of them Integer.
		selectUsersByStatusStatement.setInt(1, (Integer)sectionIds.get(0));
		selectUsersByStatusStatement.setInt(2, (Integer)sectionIds.get(1));
		selectUsersByStatusStatement.setTimestamp(3, date);
		ResultSet rs = selectUsersByStatusStatement.executeQuery();
		while (rs.next()) {
			int status = rs.getInt("stare");
			// Status is narrowed again here: the SQL already keeps only statusCodes, and this
			// keeps only the requested statuses. Each matching row adds its own summary, so one
			// user can appear several times.
			if (statuses.contains(status)) {
				ProductionSummary us = new ProductionSummary();
				us.subCode = rs.getString("free1");
				us.code = rs.getString("login");
				us.name = rs.getString("nume_user");
				// viewed stays 1 until the kitchen has seen the item (then 9).
				boolean unseen = rs.getInt("vazut") == 1;
				if (unseen) {
					us.hasUnseen = true;
				}
				us.status = status;
				result.add(us);
			}
		}
		rs.close();

		return result;
	}
	
	public final Vector queryFree2(String s) throws SQLException {
		Vector result = new Vector();

		// Returns the distinct free2 values for one free1 code among rows whose status is in
		// statusCodes.
		selectFree2Statement.setString(1, s);
		ResultSet rs = selectFree2Statement.executeQuery();
		while (rs.next()) {
			result.add(rs.getString(1));
		}
		rs.close();

		return result;
	}

	public final Vector<Integer> queryIdsByProduct(int productId, String details, int status) throws SQLException {
		Vector<Integer> result = new Vector<Integer>();
		
		selectIdsByProductStatement.setInt(1, productId);
		selectIdsByProductStatement.setString(2, details);
		selectIdsByProductStatement.setInt(3, status);
		ResultSet rs = selectIdsByProductStatement.executeQuery();
		while (rs.next()) {
			// Reads the first column of "select *", that is, whichever column the productie table
			// defines first.
			result.add( rs.getInt(1) );
		}
		rs.close();
		
		return result;
	}

}
