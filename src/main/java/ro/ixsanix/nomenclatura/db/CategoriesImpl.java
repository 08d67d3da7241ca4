/*
 * Reads and writes a retail catalogue of sections (the categories table, built as Sectie),
 * subcategories (built as Categorie), products with their barcodes, attributes, pictures and
 * related products, through JDBC statements prepared once on a shared DbConnection. The
 * constructor prepares every statement before any method can run, and each method then binds its
 * parameters and executes in one step. The static read helpers turn the current ResultSet row into
 * a domain object by column name, so they only work on queries that return those column names.
 * Status 1 marks an active row, and the deactivate statements set status 2.
 */
package ro.ixsanix.nomenclatura.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;

import unnamed.DbConnection;
import unnamed.ImageRecord;
import unnamed.NumberParser;
import unnamed.SqlUtils;
import unnamed.StatementHolder;

/**
 * Holds one field per prepared statement; the public ones are bound and executed directly by
 * callers, and the private ones only through the methods of this class.
 */
public class CategoriesImpl implements StatementHolder {

	/**
	 * Connection that creates every statement in buildPreparedStatements and also runs the one-off
	 * scale query in getCantarProducts.
	 */
	public DbConnection database;
	
	public PreparedStatement selectSubcategoryById;
	public PreparedStatement selectSubcategoryByCod;
	public PreparedStatement selectSubcategoryByLabel;
	
	private PreparedStatement selectActiveSubcategories;
	private PreparedStatement selectSubcategoriesByCategory; 
	
	public PreparedStatement selectCategoryById;
	public PreparedStatement selectCategoryByCod;
	public PreparedStatement selectCategoryBySubcategoryId;
	public PreparedStatement selectCategoryByLabel;
	public PreparedStatement selectActiveCategories;
	
	private PreparedStatement insertCategory;
	
	private PreparedStatement insertSubcategory;
	public PreparedStatement deactivateSubcategory;
	private PreparedStatement updateSubcategory;
	public PreparedStatement updateCategory;
	private PreparedStatement updateSubcategoryOrder;
	private PreparedStatement updateSubcategoryCod;
	private PreparedStatement updateCategoryCod;
	public PreparedStatement selectMaxCod;
	
	public PreparedStatement selectProductById;
	private PreparedStatement selectActiveProducts;
	private PreparedStatement selectProductsByCategory;
	private PreparedStatement selectProductsBySubcategory;
	private PreparedStatement selectProductByCod;
	private PreparedStatement selectProductByBarcode;
	private PreparedStatement selectProductBySyncCod;
	public PreparedStatement updateProduct;
	public PreparedStatement updateProductInternUse;
	public PreparedStatement insertProduct;
	
	private PreparedStatement selectProductsByLabel;
	private PreparedStatement selectProductAttributeValues;
	private PreparedStatement deleteProductAttributes;
	
	public PreparedStatement selectBarcodes;
	public PreparedStatement insertBarcode;
	public PreparedStatement deleteBarcodes;
	public PreparedStatement selectAllBarcodes;
	
	public PreparedStatement updateSubcategoryWithCurrency;
	public PreparedStatement updateSubcategoryCurrency;
	
	public PreparedStatement selectSubcategoryIdOfProduct;
	
	public PreparedStatement deactivateProduct;
	public PreparedStatement selectPricePerKg;
	public PreparedStatement selectProductsByBareCod;
	
	public PreparedStatement insertProductAttribute;
	
	
	public PreparedStatement selectAllAttributes;
	public PreparedStatement selectAttributesByLabel;
	
	public PreparedStatement selectPictures;
	public PreparedStatement insertPicture;
	public PreparedStatement deletePictures;
	
	public PreparedStatement updateToPrint;
	public PreparedStatement toggleToPrint;
	
	public PreparedStatement selectParentIds;
	
	public PreparedStatement insertRelated;
	public PreparedStatement deleteRelated;
	
	private PreparedStatement selectRelatedByParent;
	
	public PreparedStatement updateCantarOrder;
	public PreparedStatement selectCantarOrder;
	
	/**
	 * Prepares all statements right away, so the connection must already be usable when this
	 * object is built.
	 */
	public CategoriesImpl(DbConnection database) {
		this.database = database;
		this.buildPreparedStatements();
	}
	
	@Override
	public void buildPreparedStatements() {
		selectCantarOrder = database.prepare("select cantar_order from products where id = ?");
		updateCantarOrder = database.prepare("update products set cantar_order = ? where id = ?");
		
		selectRelatedByParent = database.prepare("select * from produse_related where id_parent = ?");
		insertRelated = database.prepare("insert into produse_related (id_parent, id_child) values (?,?)");
		deleteRelated = database.prepare("delete from produse_related where id_parent = ? and id_child = ?");
		
		selectParentIds = database.prepare("select distinct id_parent from subcategories_ierarchy where id_child = ?");
		
		insertPicture = database.prepare("insert into product_picture (id_file, id_product) values ( ?,?)");
		deletePictures = database.prepare("delete from product_picture where id_product = ?");
		selectPictures = database.prepare("select * from product_picture where id_product = ?");
		
		insertProductAttribute = database.prepare("insert into mapping_product_attribute (id_product,id_attribute, value) values (?,?, ?)");
		deleteProductAttributes = database.prepare("delete from mapping_product_attribute where id_product = ?");
		
		selectAllAttributes = database.prepare("select product_attribute.label as label, " + 
					"product_attribute.export_field as export_key, " +
					"product_attribute.id as id_attribute from product_attribute");
		
		selectAttributesByLabel = database.prepare("select product_attribute.label as label, " + 
				"product_attribute.export_field as export_key, " +
				"product_attribute.id as id_attribute from product_attribute where label = ?");
		
		selectProductAttributeValues = database.prepare("select coalesce(mapping_product_attribute.value, '') as value, product_attribute.label as label, " + 
													"product_attribute.export_field as export_key, " +
													"product_attribute.id as id_attribute from product_attribute" 
													+ " inner join mapping_product_attribute on product_attribute.id = mapping_product_attribute.id_attribute"
													+ " where id_product = ?");
		
		
		// Looks up the pret_kg flag of the subcategory that the given product belongs to, through
		// a subquery on products.id_subcategory.
		selectPricePerKg = database.prepare("select pret_kg from subcategories where id in ( select id_subcategory from products where id = ? )");
		
		// main data (categories, products)
		database.prepare( "delete from products" );
		selectMaxCod = database.prepare("select max(cod) from products");
		selectActiveSubcategories = database.prepare("select * from subcategories where status = 1");
		selectSubcategoryById = database.prepare("select * from subcategories where id = ?");
		selectSubcategoryByCod = database.prepare("select * from subcategories where cod = ?");
		selectSubcategoryByLabel = database.prepare("select * from subcategories where label = ?");
		// getSubcategories binds its argument to both placeholders, so -1 lists every active
		// subcategory and any other id lists only that section's subcategories.
		selectSubcategoriesByCategory = database.prepare("select * from subcategories where (id_category = ? OR ? = -1) and status = 1");
		// New subcategories are stored with status 1 (active); nr_ordine, cod and id_valuta are
		// not part of the insert and are set by separate updates.
		insertSubcategory = database.prepare("insert into subcategories ( id_category, label, color, status, cod_departament, id_tva, pret_kg, comision ) values ( ? , ?, ?, 1 , ?, ?, ?, ? )");
		updateSubcategoryOrder = database.prepare("update subcategories set nr_ordine = ? where id = ?");
		updateSubcategoryCod = database.prepare("update subcategories set cod = ? where id = ?");
		updateCategoryCod = database.prepare("update categories set cod = ? where id = ?");
		deactivateSubcategory = database.prepare("update subcategories set status = 2 where id = ?");
		// The placeholder order (label, nr_ordine, id_category, color, cod_departament, id_tva,
		// pret_kg, comision, id) must stay in step with the indexes used in saveSubcategory.
		updateSubcategory = database.prepare("update subcategories set label=?, nr_ordine = ?, id_category = ?, color = ?, cod_departament = ?, id_tva = ?, pret_kg = ?, comision = ? where id= ? ");
		selectCategoryById = database.prepare("select * from categories where id = ?");
		selectCategoryByCod = database.prepare("select * from categories where cod = ?");
		// The columns are aliased to plain names so that readSectie can read this joined row the
		// same way it reads a row from categories.
		selectCategoryBySubcategoryId = database.prepare("select categories.id as id, categories.label as label, categories.cod as cod, categories.analitic as analitic, categories.analitic_tva as analitic_tva from categories inner join subcategories on categories.id = subcategories.id_category where subcategories.id = ?");;
		selectCategoryByLabel = database.prepare("select * from categories where label = ?");
		selectActiveCategories = database.prepare("select * from categories where status = 1");
		// Categories start active, and their cod is filled in afterwards through setCategoryCod.
		insertCategory = database.prepare("insert into categories (label, analitic, analitic_tva, status) values ( ?, ?, ?, 1 )");
		updateCategory = database.prepare("update categories set label = ?, analitic = ?, analitic_tva = ? where id = ?");
		
		
		database.prepare( "delete from subcategories" );
		database.prepare( "delete from categories" );
		
		selectProductById = database.prepare("select * from products where id = ?");
		selectProductByCod = database.prepare("select * from products where products.cod = ? and products.status = 1");
		selectProductByBarcode = database.prepare("select products.* from products inner join products_barcodes on products.id = products_barcodes.id_product where products_barcodes.barcode = ? and products.status = 1");
		selectProductBySyncCod = database.prepare("select * from products where cod_sync = ? and products.status = 1");
		selectProductsByBareCod = database.prepare("select * from products where cod_bare like ? and products.status = 1");
		// The label is matched with LIKE against the lowercased column, so callers supply any %
		// wildcards; the status is bound twice, and -1 accepts any status.
		selectProductsByLabel = database.prepare("select * from products where lower(products.label) like ? and ((products.status = ?) OR ( ? = -1))");
		selectActiveProducts = database.prepare("select * from products where products.status = 1");
		// Filters on uz_intern with the two-placeholder pattern and returns only active products,
		// sorted by label.
		selectProductsBySubcategory = database.prepare("select * from products where id_subcategory = ? and (uz_intern = ? or ? = -1) and status = 1 order by label");
		// Eleven placeholders in the listed column order; unlike updateProduct, this one also sets
		// status and cod_sync.
		insertProduct = database.prepare("insert into products "+
				" (label, short_label, sectie_label, liber1, liber2, id_subcategory, cod, status, uz_intern, export_cantar, cod_sync ) "+
				" values ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )"
		);
		
		deactivateProduct = database.prepare("update products set status = 2 where id = ?");
		insertBarcode = database.prepare("insert into products_barcodes ( id_product, barcode ) values ( ?, ? ) ");
		database.prepare("delete from products_barcodes where id_product = ? and barcode = ?");
		
		deleteBarcodes = database.prepare("delete from products_barcodes where id_product = ?");
		selectBarcodes = database.prepare("select * from products_barcodes where id_product = ?");
		updateProduct = database.prepare("update products set label = ?, short_label = ?, sectie_label = ?, liber1 = ?, liber2 = ?, id_subcategory = ?, cod = ?, uz_intern = ?, export_cantar = ? where id = ?");
		updateProductInternUse = database.prepare("update products set uz_intern = ? where id = ?");
		
		selectProductsByCategory = database.prepare("select * from products inner join subcategories on products.id_subcategory = subcategories.id "
				+ "where id_category = ? and uz_intern = 0 and products.status = 1 order by products.label");
		
		// Binding -1 to both id placeholders sets to_print on every product instead of on a single
		// one.
		updateToPrint = database.prepare("update products set to_print = ? where ( id = ? or ? = -1 )");
		// A to_print of 1 becomes 0, and any other value, NULL included, becomes 1; -1 applies the
		// change to all products.
		toggleToPrint = database.prepare("update products set to_print = ( case when to_print = 1 then 0 else 1 end ) where ( id = ? or ? = -1 )");
		selectAllBarcodes = database.prepare("select * from products_barcodes");
		
		database.prepare(
				"select products.*, " + 
				" cpp.pret_ as sell_price_ " +
				" from products " +
				" inner join default_price_for_products cpp on products.id = cpp.id_product" + 
				" inner join produse_finite on produse_finite.id_product = products.id" +
				" inner join stocks on stocks.id = produse_finite.id_stock  " + 
				" where products.label = ? and ((products.status = ?) OR ( ? = -1))");
		
		// Same as updateSubcategory with id_valuta inserted at position 9, which moves the row id
		// to position 10.
		updateSubcategoryWithCurrency = database.prepare("update subcategories set label=?, nr_ordine = ?, id_category = ?, color = ?, cod_departament = ?, id_tva = ?, pret_kg = ?, comision = ?, id_valuta = ? where id = ? ");
		updateSubcategoryCurrency = database.prepare("update subcategories set id_valuta = ? where id = ?");
		
		selectSubcategoryIdOfProduct = database.prepare("select id_subcategory from products where id = ?");
	}
	
	
	/* Related products */
	
	public final Vector<Integer> getRelatedProductIds(int idChild) throws SQLException {
		Vector<Integer> idParents = new Vector<>();
		
		selectRelatedByParent.setInt(1, idChild);
		ResultSet rs = selectRelatedByParent.executeQuery();
		
		while ( rs.next() ) {
			idParents.add( rs.getInt( "id_child" ) );
		}
		
		rs.close();
		
		return idParents;
	}
	
	

	
	/* Attributes */
	
	public final void removeProductAttributes(int idProdus) throws SQLException {
		// Deletes every attribute mapping of the product, so a later insertProductAttribute pass
		// rebuilds its full attribute set.
		deleteProductAttributes.setInt(1, idProdus);
		deleteProductAttributes.execute();
	}
	
	/**
	 * Builds an ImageRecord from an attribute row, with the attribute id as id, its label as
	 * description and an empty title; it needs the id_attribute and label aliases used by
	 * selectAllAttributes and selectAttributesByLabel.
	 */
	public static ImageRecord readAttribute(ResultSet rs) throws SQLException {
		ImageRecord record = new ImageRecord();
		
		rs.getString("export_key");
		int idAttribute = rs.getInt("id_attribute");
		String label = rs.getString("label");
		
		record.id = idAttribute;
		record.description = label;
		record.title = "";
		
		return record;
	}
	
	/**
	 * Because of the inner join, only attributes that have a mapping for this product come back;
	 * the query's coalesce turns a NULL value into an empty string, and that value is stored in
	 * the record's title, next to the label in description.
	 */
	public final Vector<ImageRecord> getProductAttributes(int idProdus) throws SQLException {
		Vector<ImageRecord> result = new Vector<>();
		selectProductAttributeValues.setInt(1, idProdus);
		ResultSet rs = selectProductAttributeValues.executeQuery();
		
		while ( rs.next() ) {
			ImageRecord record = new ImageRecord();
			
			rs.getString("export_key");
			int idAttribute = rs.getInt("id_attribute");
			String label = rs.getString("label");
			String value = rs.getString("value");
			
			record.id = idAttribute;
			record.description = label;
			record.title = value;
			
			result.add( record );
		}
		
		rs.close();
		
		return result;
	}
	
	
	/* CATEGORIES */
	
	public final void addCategory(String label, String analiticSectie, String analiticSectieTva) throws SQLException {
		insertCategory.setString(1, label);
		insertCategory.setString(2, analiticSectie);
		insertCategory.setString(3, analiticSectieTva);
		insertCategory.executeUpdate();
	}
	
	public final void setCategoryCod(int sectieId, int cod) throws SQLException {
		updateCategoryCod.setInt(1, cod);
		updateCategoryCod.setInt(2, sectieId);
		updateCategoryCod.execute();
	}
	
	/**
	 * Expects the columns id, label, cod, analitic and analitic_tva, which both a categories row
	 * and the aliased join in selectCategoryBySubcategoryId supply.
	 */
	public static Sectie readSectie(ResultSet res) throws SQLException {
		Sectie sectie = 
				new Sectie(
					res.getInt("id"),
					res.getString("label"),
					res.getInt("cod"),
					res.getString("analitic"),
					res.getString("analitic_tva")
				);
		
		return sectie;
	}
	
	/* SUBCATEGORIES */
	
	public final Vector getSubcategories(int idSectie) throws SQLException {
		Vector<Categorie> v = new Vector<>();
		selectSubcategoriesByCategory.setInt(1, idSectie);
		selectSubcategoriesByCategory.setInt(2, idSectie);
		ResultSet rs = selectSubcategoriesByCategory.executeQuery();
		
		while ( rs.next() ) {
			v.add( readCategorie(rs) );
		}
		
		rs.close();
		
		return v;
	}
	
	/**
	 * The pret_kg column is read as an int and only 1 becomes true. Per JDBC, getInt returns 0 for
	 * SQL NULL, so a missing id_valuta or pret_kg reads as 0 (false).
	 */
	public static Categorie readCategorie(ResultSet res) throws SQLException {
		int id = res.getInt("id");
		int idSectie = res.getInt("id_category");
		int col = res.getInt("color");
		String label = res.getString("label");
		int idTva = res.getInt("id_tva");
		int pretKg = res.getInt("pret_kg");
		int idValuta = res.getInt("id_valuta");
		
		Categorie c = new Categorie( id, new Integer(idSectie), label, res.getInt("nr_ordine"), 
									res.getInt( "cod" ), res.getString("cod_departament"), idTva,
									pretKg == 1,
									res.getDouble("comision"),
									idValuta);
		c.setColor(col);
		
		return c;
	}
	
	/**
	 * Lists every subcategory with status 1 in database order, with no section filter.
	 */
	public final Vector getActiveSubcategories() throws SQLException {
		Vector v = new Vector();

		ResultSet rs = selectActiveSubcategories.executeQuery();
		
		while ( rs.next() ) {
			v.add( readCategorie(rs) );
		}
		
		rs.close();
		
		return v;
	}
	
	
	/**
	 * Writes the fields of a new active subcategory; a caller that needs an order, code or
	 * currency follows up with setSubcategoryOrder, setSubcategoryCod or
	 * updateSubcategoryCurrency.
	 */
	public final void addSubcategory(Categorie c) throws SQLException {
		insertSubcategory.setInt(1, c.getSectie());
		insertSubcategory.setString(2, c.getName());
		insertSubcategory.setInt(3, c.getColorAsInt() );
		insertSubcategory.setString(4, c.getCodDepartament());
		insertSubcategory.setInt(5, c.getIdTva());
		
		// set here the pret descriptor
		insertSubcategory.setInt(6, c.isPretKg() ? 1 : 0 );
		insertSubcategory.setDouble(7, c.getComision());
		insertSubcategory.execute();
	}
	
	public final void setSubcategoryOrder(int idSubcategory, int nrOrdine) throws SQLException {
		updateSubcategoryOrder.setInt(1, nrOrdine);
		updateSubcategoryOrder.setInt(2, idSubcategory);
		updateSubcategoryOrder.execute();
	}
	
	public final void setSubcategoryCod(int idSubcategory, int cod) throws SQLException {
		updateSubcategoryCod.setInt(1, cod);
		updateSubcategoryCod.setInt(2, idSubcategory);
		updateSubcategoryCod.execute();
	}
	
	/**
	 * Overwrites the label, order, section, colour, department, VAT id, price flag and commission
	 * by id, but leaves cod and id_valuta untouched.
	 */
	public final void saveSubcategory(Categorie c) throws SQLException {
		updateSubcategory.setString(1, c.getName());
		updateSubcategory.setInt(2, c.getNrOrdine());	
		updateSubcategory.setInt(3, c.getSectie() );
		updateSubcategory.setInt(4, c.getColorAsInt() );
		updateSubcategory.setString(5, c.getCodDepartament());
		updateSubcategory.setInt(6, c.getIdTva());
		
		// update here the pret descriptor
		updateSubcategory.setInt(7, c.isPretKg() ? 1 : 0 );
		updateSubcategory.setDouble(8, c.getComision());
		
		updateSubcategory.setInt(9, c.getId());
		
		updateSubcategory.execute();
	}
	
	/* PRODUCTS */
	
	public static Product readProduct( ResultSet res ) throws SQLException {
		Product p = new Product();
		int idSubcategory = res.getInt("id_subcategory");
		int cod = res.getInt("cod");
		int id = res.getInt( "id");
		
		p.setCodSync( res.getString("cod_sync") );
		p.setIdCategorie(idSubcategory);
		p.setCod(cod);
		p.setId(id);
		p.setUzIntern( res.getInt("uz_intern") == 1 );
		p.setExportCantar( res.getInt("export_cantar") == 1 );
		p.setName(res.getString("label"));
		p.setNumeCasa(res.getString("short_label"));
		p.setNumeSectie(res.getString("sectie_label"));
		
		p.setLiber1(res.getString("liber1"));
		p.setLiber2(res.getString("liber2"));
		p.setStatus( res.getInt("status"));
		
		p.setCodUUID( res.getString("sync_uuid"));
		
		return p;
	}
	
	
	/**
	 * The internal-use filter runs in Java after the query: -1 keeps every active product, and any
	 * other value, 0 or 1 alike, drops products marked uz_intern.
	 */
	public final Vector<Product> getActiveProducts(int includeUzIntern) throws SQLException {
		Vector<Product> v = new Vector<Product>();
		ResultSet rs = selectActiveProducts.executeQuery();
		
		while ( rs.next() ) {
			Product p = readProduct(rs);
			
			if ( includeUzIntern == -1 ) {
				v.add( p );
			} else if ( !p.isUzIntern() ) {
				v.add(p);
			}
		}
		
		rs.close();
		
		return v;
	}
	
	// active products exported to the scale, with their attributes aggregated into one string
	public final Vector<Product> getCantarProducts() throws SQLException {
		try {
			Vector<Product> products = new Vector<Product>();
			ResultSet rs = SqlUtils.query("select products.*, " + 
					"coalesce(cantar_order, -1)  as cantarorder_ , "+
					"string_agg(pa.label || '===' || mpa.value, '>><<')  as attributes_ from products" + 
					" left outer join mapping_product_attribute mpa on products.id = mpa.id_product" + 
					" left outer join product_Attribute pa on mpa.id_attribute = pa.id" + 
					" where status = 1 and export_cantar = 1 group by products.id "
					, database);

			while ( rs.next() ) {
				Product p = readProduct(rs);
				p.setCantarOrder( rs.getInt("cantarorder_"));
				
				String value = rs.getString("attributes_");
				NumberParser.parseInto(value, ">><<", "===", p.getProductAttributes());
				
				products.add(p);
			}
			
			rs.close();
			return products;
		} catch ( Throwable tr ) {
			throw sneakyThrow(tr);
		}
	}
	
	/**
	 * Returns the first active product with this cod, or null when none matches.
	 */
	public final Product getProductByCod(int cod) throws SQLException {
		Product p = null;
		selectProductByCod.setInt(1, cod);
		
		ResultSet rs = selectProductByCod.executeQuery();
		
		if ( rs.next()) {
			p = readProduct(rs);
		}
		
		rs.close();
		
		return p;
	}
	
	/**
	 * Looks the product up through products_barcodes and returns only an active match, or null.
	 */
	public final Product getProductByBarcode(String barcode) throws SQLException {
		Product p = null;
		selectProductByBarcode.setString(1, barcode);
		
		ResultSet rs = selectProductByBarcode.executeQuery();
		
		if ( rs.next()) {
			p = readProduct(rs);
		}
		
		rs.close();
		
		return p;
	}
	
	/**
	 * The argument is compared with the cod_sync column (not sync_uuid); the result is the first
	 * active match, or null.
	 */
	public final Product getProductByCodSync(String uuid) throws SQLException {
		Product p = null;
		selectProductBySyncCod.setString(1, uuid);
		
		ResultSet rs = selectProductBySyncCod.executeQuery();
		
		if ( rs.next()) {
			p = readProduct(rs);
		}
		
		rs.close();
		
		return p;
	}
	
	/**
	 * The label is lowercased before binding, so it must not be null, and the match is
	 * case-insensitive only when the caller's pattern fits that LIKE. For example, "%apa%" with
	 * status -1 finds products of any status whose label contains "apa".
	 */
	public final Vector<Product> getProductsByLabel(String label, int status) throws SQLException {
		Vector<Product> v = new Vector<>();
		selectProductsByLabel.setString(1, label.toLowerCase());
		selectProductsByLabel.setInt(2, status);
		selectProductsByLabel.setInt(3, status);
		
		ResultSet r = selectProductsByLabel.executeQuery();
		
		while ( r.next() ) {
			v.add( readProduct(r) );
		}
		
		r.close();
		return v;
	}
	
	/**
	 * Binding 0 to both uz_intern placeholders makes the condition "uz_intern = 0 or 0 = -1", so
	 * only active products not meant for internal use are returned, sorted by label.
	 */
	public final Vector<Product> getProductsBySubcategory(int idSubcategory) throws SQLException {
		Vector<Product> v = new Vector<>();
		selectProductsBySubcategory.setInt(1, idSubcategory);
		selectProductsBySubcategory.setInt(2, 0);
		selectProductsBySubcategory.setInt(3, 0);
		
		ResultSet r = selectProductsBySubcategory.executeQuery();
		
		while ( r.next() ) {
			v.add( readProduct(r) );
		}
		
		r.close();
		return v;
	}
	
	/**
	 * Joins products to their subcategories to filter by section id, and keeps only active
	 * products that are not for internal use, sorted by label.
	 */
	public final Vector getProductsByCategory(int idCategory) throws SQLException {
		Vector v = new Vector();
		selectProductsByCategory.setInt(1, idCategory);
		
		ResultSet r = selectProductsByCategory.executeQuery();
		
		while ( r.next() ) {
			v.add( readProduct(r) );
		}
		
		r.close();
		return v;
	}
	
	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// At the call site T is inferred as RuntimeException, and the cast is unchecked because of
		// erasure, so the original throwable goes up unchanged; the RuntimeException return type
		// lets callers write "throw sneakyThrow(tr)" so the compiler treats that path as ending.
		throw (T) thrown;
	}


}
