/*
 * Finds active products by barcode using one prepared statement, built on the DbConnection given
 * to the constructor. findByBarcode binds the barcode twice and language id 1, then maps each row
 * to a ProductBarcodeBean, leaving price and stock id unset when referenceOnly is true. The method
 * is synchronized because every caller of an instance shares that one statement and its bound
 * parameters.
 */
package ro.ixsanix.restaurant.modules.productbarcodeserver;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import unnamed.DbConnection;
import unnamed.StatementHolder;

public class ProductBarcodeDao implements StatementHolder {
	private PreparedStatement statement;
	private DbConnection connectionProvider;

	@Override
	public void buildPreparedStatements() {
		// Inner joins drop products without a default price row, the matching barcode, a
		// subcategory or a category. Left joins keep products without finished-product stock; for
		// those, unit falls back to BUC and stock id to -1, and a null pret_ becomes the text -1.
		statement = connectionProvider
				.prepareStatement("select products.label as nume_produs, short_label, sectie_label, subcategories.label as nume_categorie, categories.label as nume_sectie, products_barcodes.barcode as cod_bare, "
						+ "coalesce(messages.label, 'BUC') as unitate_masura, "
						+ "coalesce(stocks.id, -1) as unique_stock_id, "
						+ "coalesce(cpp.pret_, '-1') as pret_vanzare "
						+ "from products "
						+ "inner join default_price_for_products cpp on products.id = cpp.id_product "
						+ "inner join products_barcodes on (products.id = products_barcodes.id_product and products_barcodes.barcode = ?) "
						+ "inner join subcategories on products.id_subcategory = subcategories.id "
						+ "inner join categories on subcategories.id_category = categories.id "
						+ "left outer join produse_finite on products.id = produse_finite.id_product "
						+ "left outer join stocks on produse_finite.id_stock = stocks.id "
						+ "left outer join units on stocks.id_unit = units.id "
						+ "left outer join keys on units.id_key = keys.id "
						+ "left outer join messages on (keys.id = messages.id_key and id_lang = ?) "
						+ "where products_barcodes.barcode = ? and products.status = 1");
	}

	/**
	 * The statement is prepared at construction, so findByBarcode can be called right away.
	 */
	public ProductBarcodeDao(DbConnection provider) {
		this.connectionProvider = provider;
		buildPreparedStatements();
	}

	public final synchronized List<ProductBarcodeBean> findByBarcode(String barcode, boolean referenceOnly)
			throws SQLException {
		ResultSet resultSet;
		// If no row matches, an empty list is returned, not null.
		List<ProductBarcodeBean> beans = new ArrayList<ProductBarcodeBean>();
		// The parameter order follows the query text: barcode in the join, then id_lang, then
		// barcode in the where clause.
		statement.setString(1, barcode);
		statement.setInt(2, 1);
		statement.setString(3, barcode);
		resultSet = statement.executeQuery();
		while (resultSet.next()) {
			ProductBarcodeBean bean = new ProductBarcodeBean();
			bean.setBarcode(resultSet.getString("cod_bare"));
			bean.setSectie(resultSet.getString("nume_sectie"));
			bean.setCategorie(resultSet.getString("nume_categorie"));
			bean.setNumeProdus(resultSet.getString("nume_produs"));
			bean.setNumeSectie(resultSet.getString("sectie_label"));
			bean.setNumeCasa(resultSet.getString("short_label"));
			bean.setUnitateMasura(resultSet.getString("unitate_masura"));
			bean.setLanguage("Romana");
			if (!referenceOnly) {
				bean.setPret(resultSet.getDouble("pret_vanzare"));
				// Concatenation turns the int into text, so a product without stock gets "-1".
				bean.setIdStock("" + resultSet.getInt("unique_stock_id"));
			}
			beans.add(bean);
		}
		resultSet.close();
		return beans;
	}
}
