/*
 * Prepares every SQL statement for the tip_plata table once, when the DAO is built, and exposes
 * most of them as fields for callers to bind and run. Only the default lookup and the row mapping
 * are executed here. Every select shares one column list, so mapRow can read a row from any of
 * them. Rows with status 1 are treated as live, and soft deletion sets status 2.
 */
package ro.ixsanix.utils.plati.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import unnamed.DbConnection;
import unnamed.PaymentType;
import unnamed.StatementHolder;

public class TipPlataDao implements StatementHolder {

	private DbConnection connection;
	
	public PreparedStatement listStatement;
	public PreparedStatement findByIdStatement;
	public PreparedStatement insertStatement;
	public PreparedStatement updateStatement;
	
	public PreparedStatement softDeleteStatement;
	
	public PreparedStatement clearDefaultStatement;
	public PreparedStatement setDefaultStatement;
	
	private PreparedStatement findDefaultStatement;
	
	public PreparedStatement findByEcrStatement;
	public PreparedStatement findByNameStatement;
	
	public TipPlataDao(DbConnection connection) {
		this.connection = connection;
		// Statements are prepared right away, so the connection must already be usable when the
		// constructor runs.
		buildPreparedStatements();
	}

	@Override
	public void buildPreparedStatements() {
		// tip_cont and id_promo are coalesced to -1, so a missing value reaches mapRow as -1. A
		// null read through getInt would otherwise come back as 0.
		String baseSelect = "select id,name,map_ecr,is_default,request_comment,request_password, coalesce(tip_cont,-1) as cont,coalesce(id_promo,-1) as promo, document_de_plata from tip_plata";
		listStatement = connection.prepareStatement(baseSelect + " where status = 1 order by name");
		findDefaultStatement = connection.prepareStatement(baseSelect + " where status = 1 and is_default = 1");
		// This lookup and findByEcr do not filter on status, so soft-deleted rows are still found.
		// The list, default and name lookups only return status 1 rows.
		findByIdStatement = connection.prepareStatement(baseSelect + " where id = ?");
		findByEcrStatement = connection.prepareStatement(baseSelect + " where map_ecr = ?");
		findByNameStatement = connection.prepareStatement(baseSelect + " where status = 1 and name = ?");
		insertStatement = connection.prepareStatement("insert into tip_plata ( name, map_ecr, is_default, tip_cont, id_promo, request_comment, request_password, document_de_plata )"
									+" values ( ? , ? , ? , ? , ?, ?, ?, ? )");
		updateStatement = connection.prepareStatement("update tip_plata set name = ?, map_ecr = ?, is_default = ?, tip_cont = ?, id_promo = ?, request_comment = ?, request_password = ?, document_de_plata = ? where id = ?");
		softDeleteStatement = connection.prepareStatement("update tip_plata set status = 2 where id = ?");
		// This clears the flag on every row, since there is no where clause. Running it before
		// setDefaultStatement leaves only the chosen id flagged.
		clearDefaultStatement = connection.prepareStatement("update tip_plata set is_default = 0");
		setDefaultStatement = connection.prepareStatement("update tip_plata set is_default = 1 where id = ?");
	}
	
	public final PaymentType findDefault() throws SQLException {
		ResultSet rsLocal;
		PaymentType defaultPayment = null;
		// Only the first row is mapped. If several live rows have is_default = 1, which one is
		// returned depends on the database's row order. The method returns null when there is no
		// such row.
		if ( (rsLocal = findDefaultStatement.executeQuery()).next() ) {
			defaultPayment = mapRow(rsLocal);
		}		
		rsLocal.close();
		
		return defaultPayment;
	}
	
	/**
	 * Columns are read by the aliases of the shared select, so this works only on rows from those
	 * statements. A flag becomes true only when it is exactly 1, so 0, 2 or null all give false.
	 */
	public static PaymentType mapRow(ResultSet row) throws SQLException {
		int id = row.getInt("id");
		String name = row.getString("name");
		String mapECR = row.getString("map_ecr");
		boolean isDefault = row.getInt("is_default") == 1;
		int cont = row.getInt("cont");
		int promo = row.getInt("promo");
		boolean requestComment = row.getInt("request_comment") == 1;
		boolean requestPassword = row.getInt("request_password") == 1;
		boolean documentDePlata = row.getInt("document_de_plata") == 1;
		PaymentType type = new PaymentType( id, name, mapECR, isDefault, cont, promo, requestComment, requestPassword, documentDePlata );
		return type;
	}
	
	
	
}
