/*
 * Reads and writes rows of productie_new, each of which links one sale to a production status. The
 * constructor prepares an insert and a status update once. getBeansSimpleQuery builds its SQL per
 * call from a filter table. It joins each productie_new row to its sale, order, product,
 * subcategory, table and optional serving, and maps each result row into a KitchenOrderItem.
 */
package ro.ixsanix.productie.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import ro.prinezo.android.kitchendroid.KitchenDroidStatus;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.DbConnection;
import unnamed.KitchenOrderItem;
import unnamed.LabelConstants;
import unnamed.SqlUtils;
import unnamed.StatementHolder;

public class NewProductieDao implements StatementHolder {

	public DbConnection database;

	/**
	 * Binds status as parameter 1 and the sale id as parameter 2.
	 */
	public PreparedStatement insertStatement;
	
	/**
	 * Binds the new status as parameter 1 and the productie_new row id as parameter 2.
	 */
	public PreparedStatement updateStatusStatement;
		
	public NewProductieDao(DbConnection database) {
	    super();
	    this.database = database;
		// Statements are prepared right away, so the database passed in must already be able to
		// prepare them.
		buildPreparedStatements();
	}
	
	@Override
	public void buildPreparedStatements() {
		insertStatement = database
				.prepareStatement("insert into productie_new ( status, id_sale ) values ( ?, ? )");
		updateStatusStatement = database
		.prepareStatement("update productie_new set status = ? where id = ?");
	};

	/**
	 * Each filter key is optional: a missing or empty Vector adds no condition, so an empty table
	 * returns every productie_new row that has a matching sale, order, product, subcategory and
	 * table. The caller owns conn; only the result set is closed here.
	 */
	public final List<KitchenOrderItem> getBeansSimpleQuery(Connection conn, Hashtable filterValues, boolean groupByStore, boolean ascendingOrderByDate) throws SQLException {
		List<KitchenOrderItem> beans = new ArrayList<KitchenOrderItem>();
		
		StringBuffer query = new StringBuffer()
		.append("select productie_new.id as id_productie, sales.mod_preparare as optiuni_preparare, products.label as nume_produs, ")
		.append( "sales.quantity_float as cantitate, ")
		.append( "sales.id_order as id_order, productie_new.status as status_productie, ")
		.append( " sales.saledate as sale_date, coalesce(servire.servire, '') as servire_, orders.opendate as order_date " )
		.append( "from productie_new ")
		.append( "inner join sales on productie_new.id_sale = sales.id ")
		.append( "inner join orders on sales.id_order = orders.id ")
		.append( "inner join products on sales.id_product = products.id ")
		.append( "inner join subcategories on products.id_subcategory = subcategories.id ")
		.append( "inner join tables on orders.id_table = tables.id ")
		.append( "left outer join servire on sales.id_servire = servire.id ")
		.append( "where 1=1");
						
		Vector sectionList;
		if ( (sectionList = (Vector)filterValues.get(LabelConstants.sectionLabel)) != null && sectionList.size() > 0) {
			// The text from AppUtils.listToString is placed right after "in", so it has to form a
			// valid SQL value list.
			query.append(" and (subcategories.id_category in ").append( AppUtils.listToString(sectionList) ).append( " )");
		}

		Vector locationList;
		if ( (locationList = (Vector)filterValues.get(LabelConstants.locationLabel)) != null && locationList.size() > 0) {
			query.append(" and (tables.id_locatie in ").append( AppUtils.listToString(locationList) ).append( " )");
		}

		Vector statusList;
		if ( (statusList = (Vector)filterValues.get(LabelConstants.statusFilterLabel)) != null && statusList.size() > 0) {
			query.append(" and (productie_new.status in ").append( AppUtils.listToString(statusList) ).append( " )");
		}
		
		String s = "";
		// An empty suffix leaves the default ascending order; "desc" is added after every date
		// column but not after servire_.
		if (!ascendingOrderByDate) {
			s = "desc";
		}

		// With ascendingOrderByDate false and groupByStore false this yields " order by order_date
		// desc, servire_, sale_date desc". With groupByStore true, rows are ordered by serving
		// label first.
		if (groupByStore) {
			query.append(" order by servire_, sale_date ")
			.append( s );
		} else {
			query.append(" order by order_date ").append( s )
			.append( ", servire_, sale_date ").append( s );
		}
				
		String queryString = query.toString();
		AppLogger.logFine(this, "getBeansSimpleQuery: " + queryString);

		ResultSet rs = SqlUtils.query( queryString, conn );
		
		while (rs.next()) {
			KitchenOrderItem bean = new KitchenOrderItem();
			
			bean.orderDate = rs.getTimestamp("order_date");

			bean.saleDate = rs.getTimestamp("sale_date");
			
			bean.idProductie = rs.getInt("id_productie");

			bean.options = rs.getString("optiuni_preparare");
			
			bean.quantity = rs.getDouble("cantitate");

			bean.product = rs.getString("nume_produs");
			// Because of the coalesce in the select, servire_ is an empty string, not null, for
			// sales with no serving.
			bean.servire = rs.getString("servire_");
			bean.idOrder = rs.getInt("id_order");
			// The stored integer code is turned into a status object through
			// KitchenDroidStatus.getByCode.
			bean.status = KitchenDroidStatus.getByCode( rs.getInt("status_productie") );

			beans.add(bean);
		}
		rs.close();

		return beans;
	}
	
}
