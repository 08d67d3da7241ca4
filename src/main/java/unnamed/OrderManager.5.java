package unnamed;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.print.AbstractPrinter;
import ro.ixsanix.restaurant.store.cl.OrdersImpl;
import ro.ixsanix.restaurant.store.cl.RestProductsImpl;
import ro.ixsanix.restaurant.store.cl.TablesImpl;
import ro.ixsanix.stocks.StockLogic;
import ro.prinezo.utils.noarch.Validators;

public class OrderManager extends ListenerRegistry implements IdQuery,
		CallEventListener, WeightListener, WarehouseQuery, TableModelApi,
		ItemRepository, UserLabelProvider, PriceCalculator2, ChangeLog,
		OrderFilter, Cacheable, RowSource, Closeable, TimerValidator,
		OrderRepository {

	private static OrderManager instance = null;

	public StockLogic stockLogic;
	public EcrPrinter settings;
	private AuthService activityLog;
	public ProductCatalog catalog;
	public PluFileWriter orderStore;
	public ProductieController ordersDao;
	public DatabaseManager transactionManager;
	public MessageHandler restProducts;

	public Vector<CallEventListener> listeners2 = new Vector<CallEventListener>();
	private Hashtable cache = new Hashtable();
	private Hashtable cache2 = new Hashtable();
	private Hashtable<Integer, Double> priceCache = new Hashtable<Integer, Double>();

	/**
	 * Returns the recipe lines of a product, each carrying either stock or
	 * product info.
	 */
	public final Vector<ProductRecord2> listStockLines(int recipeId, int sectionId) {
		try {
			// the query helpers and commit() throw SQLException without declaring it
			if (false) {
				throw (SQLException) null;
			}
			return queryStockLines(recipeId, sectionId);
		} catch (SQLException e) {
			AppLogger.logException((Object) this, (Throwable) e);
		} finally {
			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.commit();
			} catch (SQLException e) {
				AppLogger.logException((Object) this, (Throwable) e);
			}
			transactionManager.release();
		}
		return new Vector<ProductRecord2>();
	}

	private Vector<ProductRecord2> queryStockLines(int recipeId, int sectionId) {
		try {
			RestProductsImpl dao = getRestProductsDao();
			Vector<ProductRecord2> lines = new Vector<ProductRecord2>();
			dao.recipeDetails.setInt(1, recipeId);
			dao.recipeDetails.setInt(2, sectionId);
			ResultSet rs = dao.recipeDetails.executeQuery();

			while (rs.next()) {
				ProductRecord2 dto = new ProductRecord2();
				int stockId = rs.getInt("id_stock");
				int productId = rs.getInt("id_product");

				// A positive stock id marks a stock-backed line and is stored in quantity;
				// otherwise the product id goes into minimum, so exactly one of the two is set per
				// row.
				if (stockId > 0) {
					dto.quantity = stockId;
					dto.productName = rs.getString("stock_label");
					dto.barcode = rs.getString("um_label");
				} else {
					dto.productName = rs.getString("produs_label");
					dto.barcode = rs.getString("um_label");
					dto.minimum = productId;
				}

				// The recipe quantity is stored in unitPrice and the recipe-row id in maximum;
				// callers must read these fields with that meaning.
				dto.unitPrice = rs.getDouble("quantity");
				dto.maximum = rs.getInt("id");

				lines.add(dto);
			}

			rs.close();
			return lines;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Transaction-safe wrapper around getCachedId.
	 */
	public final int getRowCount(int recipeId) {
		try {
			if (false) {
				throw (SQLException) null;
			}
			return getCachedId(recipeId);
		} catch (SQLException e) {
			AppLogger.logException((Object) this, (Throwable) e);
		} finally {
			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.commit();
			} catch (SQLException e) {
				AppLogger.logException((Object) this, (Throwable) e);
			}
			transactionManager.release();
		}
		return -1;
	}

	public final int fetchCategoryId(int productId) {
		try {
			RestProductsImpl dao = getRestProductsDao();
			int preparationId = -1;
			dao.articleTypeByProduct.setInt(1, productId);
			ResultSet rs = dao.articleTypeByProduct.executeQuery();

			if (rs.next()) {
				preparationId = rs.getInt(1);
			}

			rs.close();
			return preparationId;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Transaction-safe wrapper around fetchCategoryId.
	 */
	public final int getCategoryId(int productId) {
		try {
			if (false) {
				throw (SQLException) null;
			}
			return fetchCategoryId(productId);
		} catch (SQLException e) {
			AppLogger.logException((Object) this, (Throwable) e);
		} finally {
			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.commit();
			} catch (SQLException e) {
				AppLogger.logException((Object) this, (Throwable) e);
			}
			transactionManager.release();
		}
		return -1;
	}

	/**
	 * Cache-first lookup over fetchIdByKey.
	 */
	public final int getCachedId(int productId) {
		// Unlike getCachedStockId, a cached -1 is returned as is, so a product with no recipe is
		// never looked up again until the cache is cleared.
		Object cachedValue = cache.get(productId);
		if (cachedValue != null) {
			return ((Integer) cachedValue).intValue();
		}

		int commandaId = fetchIdByKey(productId);
		// The cache is never invalidated here; ingredient or recipe changes made through this
		// class do not refresh it.
		cache.put(productId, commandaId);
		return commandaId;
	}

	public final int fetchIdByKey(int productId) {
		try {
			RestProductsImpl dao = getRestProductsDao();
			int commandaId = -1;
			dao.recipeIdByProduct.setInt(1, productId);
			ResultSet rs = dao.recipeIdByProduct.executeQuery();

			if (rs.next()) {
				commandaId = rs.getInt(1);
			}

			rs.close();
			return commandaId;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Returns true if getRowCount yields a positive id.
	 */
	public final boolean hasRows(int productId) {
		return getRowCount(productId) > 0;
	}

	/**
	 * Transaction-safe wrapper around fetchLabel.
	 */
	public final String getLabel4(int preparationId) {
		try {
			if (false) {
				throw (SQLException) null;
			}
			return fetchLabel(preparationId);
		} catch (SQLException e) {
			AppLogger.logException((Object) this, (Throwable) e);
		} finally {
			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.commit();
			} catch (SQLException e) {
				AppLogger.logException((Object) this, (Throwable) e);
			}
			transactionManager.release();
		}
		return "";
	}

	private String fetchLabel(int preparationId) {
		try {
			RestProductsImpl dao = getRestProductsDao();
			String label = "";
			dao.preparationByRecipe.setInt(1, preparationId);
			ResultSet rs = dao.preparationByRecipe.executeQuery();

			if (rs.next()) {
				label = rs.getString(1);
			}

			rs.close();
			return label;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public final void updateLabel(int preparationId, String name) {
		try {
			RestProductsImpl dao = getRestProductsDao();
			dao.updatePreparation.setString(1, name);
			dao.updatePreparation.setInt(2, preparationId);
			dao.updatePreparation.execute();
			transactionManager.commit();
			// The connection is released only on success; a failed update neither rolls back nor
			// releases.
			transactionManager.release();
		} catch (SQLException e) {
			AppLogger.logException((Object) this, (Throwable) e);
		}
	}

	public final void setFlag(int productId, boolean flag) {
		try {
			RestProductsImpl dao = getRestProductsDao();
			dao.updateProduction.setInt(1, flag ? 1 : 0);
			dao.updateProduction.setInt(2, productId);
			dao.updateProduction.execute();
			transactionManager.commit();
		} catch (SQLException e) {
			AppLogger.logException((Object) this, (Throwable) e);
			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.rollback();
			} catch (SQLException e1) {
				AppLogger.logException((Object) this, (Throwable) e1);
			}
		} finally {
			transactionManager.release();
		}
	}

	public final boolean isFlagSet(int productId) {
		try {
			RestProductsImpl dao = getRestProductsDao();
			boolean isProduction = false;

			dao.productionByProduct.setInt(1, productId);
			ResultSet rs = dao.productionByProduct.executeQuery();

			if (rs.next()) {
				isProduction = rs.getInt(1) == 1;
			}

			rs.close();
			return isProduction;
		} catch (SQLException e) {
			AppLogger.logException((Object) this, (Throwable) e);
			return false;
		} finally {
			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.commit();
			} catch (SQLException e) {
				AppLogger.logException((Object) this, (Throwable) e);
			}
			transactionManager.release();
		}
	}

	/**
	 * Cache-first stock-ID lookup; cached -1 values are looked up again.
	 */
	public final int getCachedStockId(int productId) {
		Object cacheValue = cache2.get(productId);
		// A cached -1 is treated as a miss, so products without stock are queried again on every
		// call while found ids are served from cache2.
		if (cacheValue != null && ((Integer) cacheValue).intValue() != -1) {
			return ((Integer) cacheValue).intValue();
		}

		int stockId = fetchStockId(productId);
		cache2.put(productId, stockId);
		return stockId;
	}

	public final int fetchStockId(int productId) {
		try {
			RestProductsImpl dao = getRestProductsDao();
			int stockId = -1;
			dao.stockByProduct.setInt(1, productId);
			ResultSet rs = dao.stockByProduct.executeQuery();

			if (rs.next()) {
				stockId = rs.getInt(1);
			}

			rs.close();
			return stockId;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	@Override
	public final int getStockIdChecked(int productId) {
		try {
			if (false) {
				throw (SQLException) null;
			}
			return getCachedStockId(productId);
		} catch (SQLException e) {
			AppLogger.logException((Object) this, (Throwable) e);
		} finally {
			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.commit();
			} catch (SQLException e) {
				AppLogger.logException((Object) this, (Throwable) e);
			}
			transactionManager.release();
		}
		return -1;
	}

	@Override
	public final int getStockId(int productId) {
		return getCachedStockId(productId);
	}

	/**
	 * Returns, keyed by the given id, the label "total / done / firm orders"
	 * of the product's stock quantities.
	 */
	@Override
	public final Hashtable<Integer, String> getQuantityLabels(int productId, int idGestiune) {
		Hashtable<Integer, String> hash = new Hashtable<Integer, String>();

		try {
			int stockId = stockLogic.resolveStockId(productId);

			// Only the firm-order sum is guarded against null; a null here makes the addition
			// below throw NullPointerException, which the SQLException handler does not catch.
			Double sold = stockLogic.sumQuantity(stockId, idGestiune, StockLogic.COMANDA_TYPE.EFECTUAT);
			Double notSold = 0.;

			if (PosSettings.getInstance().futureStocksEnabledFacturiEmise) {
				Double d = stockLogic.sumQuantity(stockId, idGestiune, StockLogic.COMANDA_TYPE.COMANDA_FERMA);
				if (d == null) {
					d = 0d;
				}

				// The absolute value is used, so firm orders count toward the total whatever sign
				// the stock query returns.
				notSold = Math.abs(d);
			}

			// The first figure is the sum of the other two: with 10 done and a firm-order sum of
			// -4, the label reads "14.0 / 10.0 / 4.0".
			Double received = sold + notSold;
			String s = "" + received + " / " + sold + " / " + notSold;
			hash.put(idGestiune, s);

			transactionManager.commit();
		} catch (SQLException e) {
			AppLogger.logException((Object) this, (Throwable) e);
		} finally {
			transactionManager.release();
		}

		return hash;
	}

	/**
	 * Returns all products, or only the flagged ones when onlyFlagged is set.
	 */
	public final Vector<Product> listProducts(boolean onlyFlagged) {
		Vector<Product> list = new Vector<Product>();
		Vector<Product> products = catalog.listProductsInCategory(-1);

		for (int i = 0; i < products.size(); i++) {
			Product product = (Product) products.elementAt(i);

			// isFlagSet opens and ends its own transaction per product, so filtering costs one
			// query and one commit for each product in the list.
			if (!onlyFlagged || isFlagSet(product.getId())) {
				list.add(product);
			}
		}

		return list;
	}

	public final Sectie getSection(Integer sectionId) {
		return catalog.findSectionByKey(sectionId);
	}

	/**
	 * Adds an ingredient to a recipe and records the change in the activity log.
	 */
	public final void addIngredient(int sectionId, int productId, int stockId, double quantity, String sectionName,
			String productName) {
		try {
			RestProductsImpl dao = getRestProductsDao();

			dao.addRecipeIngredient(sectionId, productId, stockId, quantity);

			AuthService.getInstance().logMessage("Adaugare ingredient " + sectionName + " cantitate "
					+ AppUtils.formatLegacy(quantity) + " la produsul " + productName);
			transactionManager.commit();
		} catch (SQLException e) {
			AppLogger.logException((Object) this, (Throwable) e);
			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.rollback();
			} catch (SQLException e1) {
				AppLogger.logException((Object) this, (Throwable) e1);
			}
		} finally {
			transactionManager.release();
		}
	}

	/**
	 * Adds an ingredient without a stock id; the caller handles the transaction.
	 */
	public final void addIngredientQuantity(int recipeId, int productId, double quantity) throws SQLException {
		RestProductsImpl dao = getRestProductsDao();
		// -1 marks the ingredient as having no stock id, matching the stockId <= 0 branch in
		// queryStockLines.
		dao.addRecipeIngredient(recipeId, productId, -1, quantity);
	}

	/**
	 * Removes an ingredient by its recipe-row id and records the change in the
	 * activity log.
	 */
	public final void removeIngredient(String recipeLabel, int recipeId, String productName, double quantity) {
		try {
			RestProductsImpl dao = getRestProductsDao();
			dao.removeRecipe(recipeId);

			AuthService.getInstance().logMessage(
					"Stergere ingredient " + productName + " cantitate " + AppUtils.formatLegacy(quantity) + " din produsul "
							+ recipeLabel);

			transactionManager.commit();
		} catch (SQLException e) {
			AppLogger.logException((Object) this, (Throwable) e);
			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.rollback();
			} catch (SQLException e1) {
				// The rollback failure logs the original exception e, not e1, so the rollback
				// error itself is not recorded.
				AppLogger.logException((Object) this, (Throwable) e);
			}
		} finally {
			transactionManager.release();
		}
	}

	/**
	 * Returns the sections whose names are in the given list.
	 */
	public final Vector listSectionsByName(Vector sectionNames) {
		Vector vector = new Vector();
		Vector products = catalog.getSections();

		for (int i = 0; i < products.size(); i++) {
			Sectie section = (Sectie) products.elementAt(i);

			if (sectionNames.contains(section.getName())) {
				vector.add(section);
			}
		}

		return vector;
	}

	/**
	 * Finds a free table in one of the given locations, or creates a new one.
	 */
	public final RestaurantTable findOrCreateTable(Vector<Option2> locationOptions)
			throws SQLException {
		Option2 locationOption;
		RestaurantTable restaurantTable = null;

		if (locationOptions.size() > 0) {
			for (int i = 0; i < locationOptions.size(); i++) {
				locationOption = (Option2) locationOptions.elementAt(i);
				restaurantTable = getTablesDao().getFreeTable(locationOption.id);

				if (restaurantTable != null) {
					break;
				}
			}
		} else {
			restaurantTable = getTablesDao().getFreeTable(-1);
		}

		// When no free table exists, a new one is created in the first listed location, else in
		// the configured generator location, else in location 1.
		if (restaurantTable == null) {
			int idLocationOption = 1;

			// Plasam masa in prima locatie din lista
			if (locationOptions.size() > 0) {
				// The location is looked up again by the option's name, and this path throws
				// NullPointerException when that name matches no location.
				idLocationOption = getLocationsDao().findByName((locationOptions.get(0)).name).id;
			} else if ((locationOption = getLocationsDao().findByName(
					PosSettings.getInstance().tableGeneratorNumeLocatie)) != null) {
				idLocationOption = locationOption.id;
			}

			// createTable commits and releases on its own, so the new table stays stored even if
			// the caller later rolls back.
			restaurantTable = createTable("comanda", 1, false, "", idLocationOption);
		}

		return restaurantTable;
	}

	/**
	 * Transaction-safe wrapper around findOrCreateTable.
	 */
	public final RestaurantTable findOrCreateTableSafe(Vector locationOptions) {
		try {
			RestaurantTable restaurantTable = findOrCreateTable(locationOptions);

			transactionManager.commit();
			return restaurantTable;
		} catch (SQLException e) {
			AppLogger.logException((Object) this, (Throwable) e);

			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.rollback();
			} catch (SQLException e1) {
				AppLogger.logException((Object) this, (Throwable) e1);
			}
		} finally {
			transactionManager.release();
		}

		return null;
	}

	/**
	 * Returns the tables of type 2, sorted.
	 */
	public final Vector listSortedOrders() {
		Vector<RestaurantTable> orders = listClosedTables();
		Collections.sort(orders, new ProductNameComparator5());

		return orders;
	}

	/**
	 * Returns the tables of type 1.
	 */
	public final Vector<RestaurantTable> listOpenTables() {
		try {
			return getTablesDao().getTablesByLocationType(1);
		} catch (SQLException e) {
			AppLogger.logException((Object) this, (Throwable) e);
		} finally {
			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.commit();
			} catch (SQLException e) {
				AppLogger.logException((Object) this, (Throwable) e);
			}
			transactionManager.release();
		}

		return new Vector<RestaurantTable>();
	}

	/**
	 * Returns the tables of type 2.
	 */
	private Vector listClosedTables() {
		try {
			return getTablesDao().getTablesByLocationType(2);
		} catch (SQLException e) {
			AppLogger.logException((Object) this, (Throwable) e);
		} finally {
			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.commit();
			} catch (SQLException e) {
				AppLogger.logException((Object) this, (Throwable) e);
			}
			transactionManager.release();
		}

		return new Vector();
	}

	/**
	 * Returns the table with the given identifier.
	 */
	public final RestaurantTable findTable(Integer idTable) {
		try {
			TablesImpl dao = getTablesDao();
			RestaurantTable restaurantTable;
			dao.tableById.setInt(1, idTable.intValue());
			ResultSet rs = dao.tableById.executeQuery();

			restaurantTable = null;

			if (rs.next()) {
				restaurantTable = TablesImpl.readTable(rs);
			}

			rs.close();
			return restaurantTable;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public final RestaurantTable findTableSafe(Integer idTable) {
		try {
			if (false) {
				throw (SQLException) null;
			}
			RestaurantTable restaurantTable = findTable(idTable);

			transactionManager.commit();
			return restaurantTable;
		} catch (SQLException e) {
			AppLogger.logException((Object) this, (Throwable) e);
		} finally {
			transactionManager.release();
		}

		return null;
	}

	/**
	 * Creates a new table and stores it.
	 */
	public final RestaurantTable createTable(String tableName, int idSection, boolean isActive, String tableNotes,
			int idLocation) {
		try {
			RestaurantTable restaurantTable = new RestaurantTable(new Integer(-1), tableName,
					idLocation, idSection, isActive, tableNotes);

			TablesImpl dao = getTablesDao();
			RestaurantTable table = restaurantTable;
			dao.tableInsert.setString(1, table.name);
			dao.tableInsert.setInt(2, table.locationId);
			dao.tableInsert.setInt(3, table.sectionId);
			dao.tableInsert.setInt(4, table.active ? 1 : 0);
			dao.tableInsert.setString(5, table.notes);
			dao.tableInsert.execute();

			// The new id comes from the connection sequence right after the insert and before
			// commit, so both must run on the same connection and transaction.
			int tableId = transactionManager.sequence().nextValue();

			transactionManager.commit();
			// The id is assigned only after a successful commit; on failure the method returns
			// null rather than a table with id -1.
			restaurantTable.id = new Integer(tableId);
			return restaurantTable;
		} catch (SQLException e) {
			AppLogger.logException((Object) this, (Throwable) e);

			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.rollback();
			} catch (SQLException e1) {
				AppLogger.logException((Object) this, (Throwable) e1);
			}
		} finally {
			transactionManager.release();
		}

		return null;
	}

	/**
	 * Deletes a table.
	 */
	public final void deleteTable(RestaurantTable restaurantTable) {
		try {
			TablesImpl dao = getTablesDao();
			RestaurantTable table = restaurantTable;
			dao.closeTable.setInt(1, table.id.intValue());
			dao.closeTable.execute();

			transactionManager.commit();
		} catch (SQLException e) {
			AppLogger.logException((Object) this, (Throwable) e);

			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.rollback();
			} catch (SQLException e1) {
				AppLogger.logException((Object) this, (Throwable) e1);
			}
		} finally {
			transactionManager.release();
		}
	}

	public final Vector<RestaurantTable> listTablesSorted(int idLocation) {
		Vector<RestaurantTable> tables = listTables(idLocation);
		Collections.sort(tables, new ItemNameComparator2());

		return tables;
	}

	/**
	 * Transaction-safe wrapper around queryTables.
	 */
	public final Vector<RestaurantTable> listTables(int idLocation) {
		try {
			return queryTables(idLocation);
		} catch (SQLException e) {
			AppLogger.logException((Object) this, (Throwable) e);
		} finally {
			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.commit();
			} catch (SQLException e) {
				AppLogger.logException((Object) this, (Throwable) e);
			}
			transactionManager.release();
		}

		return new Vector<RestaurantTable>();
	}

	/**
	 * Returns the tables of a location, sorted.
	 */
	public final Vector<RestaurantTable> queryTables(int idLocation) throws SQLException {
		TablesImpl dao = getTablesDao();
		Vector<RestaurantTable> tables = new Vector<RestaurantTable>();
		dao.tablesByLocation.setInt(1, idLocation);
		ResultSet rs = dao.tablesByLocation.executeQuery();

		while (rs.next()) {
			RestaurantTable table = TablesImpl.readTable(rs);
			tables.add(table);
		}

		rs.close();
		// The result is already sorted here; listTablesSorted sorts it again with a different
		// comparator, which sets the final order.
		Collections.sort(tables, new NullSafeComparator());
		return tables;
	}

	/**
	 * Find a table by name within a location.
	 */
	public final RestaurantTable findTableByName(int idLocation, String tableName) {
		try {
			RestaurantTable restaurantTable = null;

			TablesImpl dao = getTablesDao();
			dao.tableByLocationAndLabel.setInt(1, idLocation);
			dao.tableByLocationAndLabel.setString(2, tableName);

			ResultSet rs = dao.tableByLocationAndLabel.executeQuery();

			if (rs.next()) {
				restaurantTable = TablesImpl.readTable(rs);
			}

			rs.close();
			return restaurantTable;
		} catch (SQLException e) {
			AppLogger.logException((Object) this, (Throwable) e);
		} finally {
			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.commit();
			} catch (SQLException e) {
				AppLogger.logException((Object) this, (Throwable) e);
			}
			transactionManager.release();
		}

		return null;
	}

	/**
	 * Creates a new order for a table, applying the table's promotion and
	 * quick-add product if it has them.
	 */
	public final Order2 openOrderForTable(RestaurantTable restaurantTable, int idUser) {
		int promotionId;
		PromoItem firstOrderLine;

		try {
			Order2 order = createOrder(restaurantTable.id.intValue(), idUser, false);
			promotionId = -1;

			// Add the table's promotion (if any) to the new order
			Integer idPromotion;

			// The promotion is saved before the quick-add line so the line can carry the same
			// promotion id; it stays -1 when the table has none.
			if ((idPromotion = restaurantTable.promotionId) != null) {
				promotionId = idPromotion.intValue();
				saveOrderPromotion(order, promotionId);
				order.idPromotie = promotionId;
			}

			// Add the table's quick-add product (if any)
			Product productFirst;
			Integer productId;

			// The quick-add line is created only when the product is still found in the catalog
			// cache; a stale product id is skipped silently.
			if ((productId = restaurantTable.productId) != null
					&& (productFirst = catalog.getCachedProduct(productId)) != null) {
				Sectie section;
				firstOrderLine = createSaleLine(productFirst, 1.0d, "", order.id, -1, promotionId, -1,
						System.currentTimeMillis(), 0, null);
				section = catalog.loadSectionById(Integer.valueOf(productFirst.getIdCategorie()));

				Vector<PromoItem> firstOrderLineOnly = new Vector<PromoItem>();
				firstOrderLineOnly.add(firstOrderLine);
				// Only the new line is printed, not the whole order, and it is printed inside the
				// same transaction as the order insert.
				printOrder(firstOrderLineOnly, order, restaurantTable, section, false, idUser);
			}

			transactionManager.commit();
			return order;
		} catch (SQLException e) {
			AppLogger.logException((Object) this, (Throwable) e);
		} finally {
			transactionManager.release();
		}

		return null;
	}

	/**
	 * Creates and stores an order for a table.
	 */
	public final Order2 createOrder(int idTable, int idUser, boolean isProtocol)
			throws SQLException {
		Order2 order = new Order2(new Integer(-1), idTable, idUser);
		order.protocol = isProtocol;
		order.status = 1;

		OrdersImpl dao = getOrdersDao();
		Order2 orderArg = order;
		dao.insertOrder.setInt(1, orderArg.table);
		dao.insertOrder.setInt(2, orderArg.user);
		dao.insertOrder.setInt(3, orderArg.nrClienti);
		dao.insertOrder.setString(4, "" + orderArg.protocol);
		dao.insertOrder.setString(5, orderArg.detalii);
		dao.insertOrder.execute();

		// Same ordering as createTable: the sequence is read right after the insert, while the
		// caller still owns the open transaction.
		order.id = transactionManager.sequence().nextValue();
		order.startTime = System.currentTimeMillis();
		return order;
	}

	/**
	 * Updates the details of an order.
	 */
	public final void updateOrderDetails(Order2 order) {
		try {
			OrdersImpl dao = getOrdersDao();
			int orderId = order.id;
			String details = order.detalii;
			dao.setDetails.setString(1, details);
			dao.setDetails.setInt(2, orderId);
			dao.setDetails.execute();
			transactionManager.commit();
		} catch (SQLException e) {
			AppLogger.logException((Object) this, (Throwable) e);

			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.rollback();
			} catch (SQLException e1) {
				AppLogger.logException((Object) this, (Throwable) e1);
			}
		} finally {
			transactionManager.release();
		}
	}

	/**
	 * Updates an order's external ID.
	 */
	public final void updateOrderNote(int orderId, String note) throws SQLException {
		OrdersImpl dao = getOrdersDao();
		int orderIdArg = orderId;
		String noteArg = note;
		dao.setExternalId.setString(1, noteArg);
		dao.setExternalId.setInt(2, orderIdArg);
		dao.setExternalId.execute();
	}

	public final void printOrder(Order2 order, RestaurantTable table, AbstractPrinter printerUsed) {
		printOrderOptions(order, table, PosSettings.getInstance().applyDiscountOnPrint, printerUsed, false);
	}

	/**
	 * Transaction-safe wrapper around printOrderInternal.
	 */
	public final void printOrderOptions(Order2 order, RestaurantTable restaurantTable,
			boolean applyDiscount, AbstractPrinter printerUsed, boolean isPayment) {
		try {
			printOrderInternal(order, restaurantTable, applyDiscount, printerUsed, isPayment, -1);
			transactionManager.commit();
		} catch (SQLException e) {
			AppLogger.logException((Object) this, (Throwable) e);

			try {
				if (false) {
					throw (SQLException) null;
				}
				transactionManager.rollback();
			} catch (SQLException e1) {
				AppLogger.logException((Object) this, (Throwable) e1);
			}
		} finally {
			transactionManager.release();
		}
	}

	private void printOrderInternal(Order2 order, RestaurantTable table,
			boolean applyDiscount, AbstractPrinter printerUsed, boolean isPayment, int idKitchenPrinter)
			throws SQLException {

		boolean isVirtualPrint = PosSettings.getInstance().virtualPrint;

		OrdersImpl dao = getOrdersDao();
		Order2 orderArg = order;
		// The status update is written before the discount, cancel and print steps; on a later
		// SQLException it is undone only by the caller's rollback.
		dao.setOrderStatusFive.setInt(1, orderArg.id);
		dao.setOrderStatusFive.execute();

		// The discount is added only for open, non-protocol orders, so printing a closed order
		// again does not add a second discount line.
		if (applyDiscount && !order.isClosed() && !order.protocol) {
			double discountAmount = computeDiscount(order);
			addDiscountLine(order, discountAmount, printerUsed);
		}

		cancelOrder(order);

		boolean printReceipt = true;

		// The receipt is skipped when a payment, or else the default payment
		// type, is mapped to the cash register
		if (!PosSettings.getInstance().alwaysPrintReceipt) {
			Vector payments = PaymentRepository.getInstance()
					.getPaymentsForRange(order.id, -1);

			if (!payments.isEmpty()) {
				// Any one payment with a non-empty ECR code is enough to suppress the receipt, so
				// the loop stops at the first match.
				Iterator iterator = payments.iterator();

				while (iterator.hasNext()) {
					PaymentEntry2 payment = (PaymentEntry2) iterator.next();

					if (Validators.correctString(payment.ecrCode)) {
						printReceipt = false;
						break;
					}
				}
			} else {
				// With no payments recorded yet, the default payment type decides instead; a null
				// default type leaves the receipt enabled.
				PaymentType paymentType = TipPlataService.getInstance().getDao().findDefaultType();

				if (paymentType != null
						&& Validators.correctString(paymentType.ecrMapping)) {
					printReceipt = false;
				}
			}
		}

		if (printReceipt) {
			if (!isVirtualPrint) {
				printBonOrder(order, table, printerUsed, isPayment, -1);
			} else {
				// Virtual printing passes an empty callback, so nothing waits for or reacts to the
				// print task finishing.
				EmptyCallback taskCallback = new EmptyCallback();
				printFilteredBonOrder(order, table, printerUsed, isPayment,
						-1, taskCallback, -1);
			}
		}

		// The in-memory status is set only after printing returns, so a print failure leaves the
		// object at its old status while the database row already holds the new one.
		order.status = 5;
		activityLog.logActivity(order.user,
				"Nota " + order.id);
	}
}
