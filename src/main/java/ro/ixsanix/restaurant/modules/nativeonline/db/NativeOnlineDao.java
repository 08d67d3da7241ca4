/*
 * Queries active products (status 1) joined to their subcategory and VAT row, and turns each row
 * into a RegisterProduct. The constructor prepares both statements once on the given connection.
 * findProducts reuses the by-id statement, while the by-barcode statement is public for callers to
 * bind and run themselves.
 */
package ro.ixsanix.restaurant.modules.nativeonline.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import unnamed.DbConnection;
import unnamed.NumberParser;
import unnamed.RegisterProduct;
import unnamed.StatementHolder;

public class NativeOnlineDao implements StatementHolder {
	
	private DbConnection conn;
	private PreparedStatement productsByIdStmt;
	public PreparedStatement productsByBarcodeStmt;
	
	public NativeOnlineDao(DbConnection conn) {
		this.conn = conn;
		buildPreparedStatements();
	}
	
	@Override
	public void buildPreparedStatements() {
		String commonStmt = "select products.id as id_product, cod_bare, products.label as product_name, "
			+"subcategories.cod_departament, subcategories.id as grupa, tva.casa_marcat as cod_tva from products inner join subcategories "
			+"on products.id_subcategory = subcategories.id inner join tva on subcategories.id_tva = tva.id "
			+"where products.status = 1";
		// The same id is bound to both placeholders, so -1 matches every active product and any
		// other value matches only that id.
		productsByIdStmt = conn.prepareStatement(commonStmt
			+" and (products.id = ? or ? = -1)");
		productsByBarcodeStmt = conn.prepareStatement(commonStmt
			+" and products.cod_bare = ?");
	}
	
	public static RegisterProduct toProduct(ResultSet rst) throws SQLException {
		// The name is upper-cased and passed to NumberParser.pad with width 18 and a space; the
		// values "-1", "3000" and 3000.0 are the same for every product.
		String name = rst.getString("product_name").toUpperCase();
		name = NumberParser.pad(18, name, Character.valueOf(' '), false);
		RegisterProduct p = new RegisterProduct(rst.getString("cod_bare"),
			name, "-1", "3000", rst.getString("cod_departament")
			, rst.getString("grupa"), rst.getString("cod_tva"), 3000.0
		);
		p.productId = rst.getInt("id_product");
		return p;
	}
	
	public final Vector findProducts(int productId) throws SQLException {
		Vector ret = new Vector();
		productsByIdStmt.setInt(1, productId);
		productsByIdStmt.setInt(2, productId);
		ResultSet rst = productsByIdStmt.executeQuery();
		while (rst.next()) {
			ret.add(toProduct(rst));
		}
		rst.close();
		return ret;
	}

}
