/*
 * Reads and writes product prices stored as generic "price" attributes keyed by a price tag, and
 * turns a recorded price change into stock-value consumption entries per warehouse. Lookups end in
 * findPriceWithTags, which queries GenericAttributesManager with a {priceTag: tag} criteria map
 * and takes the first match. Several wrappers fall back from a given tag to "DEFAULT" when no
 * price is found. Writes go through insertPrices, which inserts one attribute value per tag and
 * then records a price-change row and an order. Public methods that touch the database without
 * declaring SQLException commit or roll back and release the connection themselves.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.store.cl.PricesDao;
import ro.ixsanix.stocks.StockLogic.COMANDA_TYPE;
import ro.ixsanix.utils.PriceTag;
import ro.prinezo.utils.genericattributes.javaclassic.GenericAttributesDao;
import ro.prinezo.utils.noarch.Validators;

public final class PriceManager {
	public DatabaseManager dbManager = DatabaseManager.getInstance();
	/**
	 * Not set in this class; it must be assigned before findPriceOnDate, applyPrice,
	 * applyPriceForProduct or applyPriceChanges run, or they throw NullPointerException.
	 */
	public ConsumStockService productStore;
	/**
	 * Not set in this class; insertPrices needs it for adjustDate and insertOrder.
	 */
	public ChangeLog stockLogic;

	private PriceManager() {

	}
	private static PriceManager instance;

	public static synchronized PriceManager getInstance() {
		if (instance == null) {
			instance = new PriceManager();
		}
		return instance;
	}

	public Double getPrice(final Product p) {
		// Returns today's "DEFAULT" price, or null when there is none or the query fails, since
		// findPrice logs and swallows the exception.
		return findPrice(p, "DEFAULT", new Date());
	}

	private Double findPrice(final Product p, final String tag, final Date d) {
		Double price = null;

		try {
			price = findProductPrice(p, tag, d);
		} catch (SQLException e) {
			AppLogger.logException(this, e);
		} finally {
			try {
				dbManager.commit();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
			}
			dbManager.release();
		}
		return price;
	}

	private Double findProductPrice(final Product p, final String tag, final Date d) throws SQLException {
		// singleTagMap(null) returns null, so a null tag reaches findAttributes as null criteria.
		return findPriceWithTags(p.getCodUUID(), singleTagMap(tag), d);
	}

	public Double getPriceByTag(final int idProduct, final String priceTag) {
		return findPriceByTag(idProduct, priceTag, new Date());
	}

	public Double findPriceByTag(final int idProduct, final String priceTag, final Date d) {
		Double price = null;

		try {
			price = findTagPrice(idProduct, priceTag, d);
		} catch (SQLException e) {
			AppLogger.logException(this, e);
		} finally {

			try {
				dbManager.commit();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
			}
			dbManager.release();

		}
		return price;
	}

	public Double getTagPrice(final int code, final String priceTag) throws SQLException {
		return findTagPriceWithDefault(code, priceTag, new Date());
	}

	private Double findTagPriceWithDefault(final int code, final String tag, final Date d) throws SQLException {
		// A null tag means "DEFAULT". A missing tagged price is retried once with "DEFAULT": tag
		// "BAR" with no price and DEFAULT 10.0 gives 10.0. A missing DEFAULT price gives null
		// without a second query.
		String actualTag = (tag == null) ? "DEFAULT" : tag;
		Double v = findTagPrice(code, actualTag, d);

		if (v == null) {
			if (!actualTag.equals("DEFAULT")) {
				v = findTagPrice(code, "DEFAULT", d);
			}
		}
		return v;
	}

	public Double findTagPrice(final int code, final String tag, final Date d) throws SQLException {
		// The product comes from ProductCatalog's cache by code, not from productStore.
		return findProductPrice(ProductCatalog.getInstance().getCachedProduct(code), tag, d);
	}

	public Double getStoredPrice(final int code, final String tag) {
		Double price = null;

		try {
			price = getTagPriceWithDefault(code, tag);
		} catch (SQLException e) {
			AppLogger.logException(this, e);
		} finally {
			try {
				dbManager.commit();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
			}
			dbManager.release();
		}
		return price;
	}

	public Double getTagPriceWithDefault(final int productCode, final String tag) throws SQLException {

		String actualTag = (tag == null) ? "DEFAULT" : tag;
		// Same null-tag and DEFAULT retry as findTagPriceWithDefault. Here each attempt goes
		// through findPriceOnDate, which resolves the product via productStore and then runs
		// findTagPriceWithDefault itself.
		Double v = findPriceNow(productCode, actualTag);

		if (v == null) {
			if (!actualTag.equals("DEFAULT")) {
				v = findPriceNow(productCode, "DEFAULT");
			}
		}

		return v;
	}

	private Double findPriceNow(final int productCode, final String tag) throws SQLException {
		return findPriceOnDate(productCode, new Date(), tag);
	}

	public Double findPriceOnDate(final int productCode, final Date d, final String tag) throws SQLException {
		// productCode is resolved through productStore, and the resulting p.getId() is then looked
		// up in ProductCatalog. An unknown code gives null rather than an exception.
		Product p = productStore.findProduct(productCode);

		if (p == null) {
			return null;
		}

		return findTagPriceWithDefault(p.getId(), tag, d);
	}

	public Double getPriceOnDate(final int productCode, final Date d) throws SQLException {
		return findPriceOnDate(productCode, d, "DEFAULT");
	}

	public Double getPriceWithTag(final int productCode, final String tag) {
		return findPriceOnDateSafely(productCode, new Date(), tag);
	}

	private Double findPriceOnDateSafely(final int productCode, final Date d, final String tag) {
		// Starts at -1, which is returned only when findPriceOnDate throws. A missing product or
		// price still yields null, so callers see -1 for a database error and null for no price.
		Double price = -1D;

		try {
			price = findPriceOnDate(productCode, d, tag);
		} catch (SQLException e) {
			AppLogger.logException(this, e);
		} finally {
			try {
				dbManager.commit();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
			}
			dbManager.release();
		}
		return price;
	}

	public Double getPriceOnDateDefault(final int productCode, final Date d) {
		return findPriceOnDateSafely(productCode, d, "DEFAULT");
	}

	public void updatePriceById(final int productCode, final DoubleValues values, final int magazieCode) {
		Date d = new Date();

		try {
			// Uses ProductCatalog's cached product and passes magazieCode on to updateStatus, with
			// signal fixed to true.
			applyPriceForProduct(productCode, values, d, magazieCode, true);
			dbManager.commit();
		} catch (SQLException e) {
			AppLogger.logException(this, e);
			try {
				dbManager.rollback();
			} catch (SQLException e1) {
				AppLogger.logException(this, e);
			}
		} finally {
			dbManager.release();
		}
	}

	public void updatePrice(final Product p, final DoubleValues values) {

		Date d = new Date();
		try {
			insertPrices(p, values, d);
			dbManager.commit();
		} catch (SQLException e) {
			AppLogger.logException(this, e);
			try {
				dbManager.rollback();
			} catch (SQLException e1) {
				AppLogger.logException(this, e);
			}
		} finally {
			dbManager.release();
		}
	}

	public void updatePriceOnDate(final int productCode, final DoubleValues values, final Date d, final boolean signal) {

		try {
			applyPrice(productCode, values, d, signal);
			dbManager.commit();
		} catch (SQLException e) {
			AppLogger.logException(this, e);
			try {
				dbManager.rollback();
			} catch (SQLException e1) {
				AppLogger.logException(this, e);
			}
		} finally {
			dbManager.release();
		}
	}

	public void applyPrice(final int idProduct, final DoubleValues values, final Date d, final boolean signal) throws SQLException {

		Product p = productStore.findProduct(idProduct);

		// An unknown product writes nothing and raises nothing. A known one gets its prices
		// inserted, is marked published and has its status updated; when signal is set, listeners
		// are also notified with code 100.
		if (p != null) {
			insertPrices(p, values, d);
			ProductCatalog.getInstance().setPublished(true, p.getId());
			productStore.updateStatus(p.getId(), idProduct, true);
			if (signal) {
				productStore.notifyObjectListeners(100, p);
			}
		}
	}

	public void applyPriceForProduct(final int idProduct, final DoubleValues values, final Date d, final int magazieCode, final boolean signal) throws SQLException {
		Product p = ProductCatalog.getInstance().getCachedProduct(idProduct);

		insertPrices(p, values, d);
		productStore.updateStatus(p.getId(), magazieCode, signal);
	}

	public void insertPrices(final Product p, final DoubleValues values, final Date d) throws SQLException {
		// A null product inserts nothing.
		if (p != null) {
			String productUUID = p.getCodUUID();

			final Map tagValues = values.values;

            // Runs one insert chain per tag in values.values. Each value is cast to Double and
            // unboxed, so it must be a non-null Double.
            for (Object o : tagValues.keySet()) {
                String tag = (String) o;

                Map<String, Object> val = new Hashtable<String, Object>();

                double price = (Double) tagValues.get(tag);

                val.put("priceTag", tag);

				try {
					// The stored dateadded is the timestamp returned by stockLogic.adjustDate(6,
					// ...), not d itself; the same adjusted date is passed to insertOrder.
					Timestamp changeDate = stockLogic.adjustDate(6, new Timestamp(d.getTime()));

					GenericAttributesManager store = GenericAttributesManager.getInstance();
					// The "price" attribute must be registered. If it is not,
					// MissingAttributeException is caught below, logged and followed by
					// NumberParser.reset, and the loop moves on to the next tag.
					CompositeKey attribute = store.attributes.get("price");
					if (attribute == null) {
						throw new MissingAttributeException("price");
					}

					GenericAttributesDao attributesDao = store.getDao();
					// The one-entry map serializes to JSON such as {"priceTag":"DEFAULT"}, which
					// the insert casts to jsonb.
					String criteria = attributesDao.gson.toJson(val);

					// one prepared insert statement is cached per entity
					String entity = "products";
					String statementKey = "add_" + entity;
					PreparedStatement statement = attributesDao.statementCache.get(statementKey);
					// The insert is prepared once under key "add_products" in the DAO's statement
					// cache; later calls only rebind parameters.
					if (statement == null) {
						statement = attributesDao.database.prepareStatementWithKeys("insert into generic_attributes_values_" + entity
								+ " (id_attribute, criteria, referred_id, value, dateadded) values (?,?::jsonb,?,?,?)");
						attributesDao.statementCache.put(statementKey, statement);
					}
					statement.setString(1, attribute.first);
					statement.setString(2, criteria);
					statement.setString(3, productUUID);
					// The price is stored as its String.valueOf text, e.g. 12.5 becomes "12.5",
					// and findPriceWithTags parses that text back.
					statement.setString(4, String.valueOf(price));
					statement.setTimestamp(5, new Timestamp(changeDate.getTime()));
					statement.execute();

					String valueId = null;
					// If no generated key comes back, valueId stays null and is bound as null in
					// the price-change insert.
					ResultSet keys = statement.getGeneratedKeys();
					if (keys.next()) {
						valueId = keys.getString(1);
					}
					keys.close();

					PricesDao dao = getPricesDao();

					dao.insertPriceChangeStatement.setString(1, valueId);
					dao.insertPriceChangeStatement.execute();

					// The id of the price-change row just inserted is used both as the order id
					// and in the order's label.
					int itemId = dbManager.getConnection().getLastInsertId();

					stockLogic.insertOrder(itemId, changeDate, "Modificare pret " + itemId);
				} catch (MissingAttributeException q) {
					AppLogger.logException(this, q);
					NumberParser.reset();
				}
			}
		}
	}

	/**
	 * Uses the same per-connection lookup-and-register loop as PaymentRepository.getPaymentImpl,
	 * but for PricesDao.
	 */
	private synchronized PricesDao getPricesDao() {
		PricesDao dao = null;
		DbConnection con = dbManager.getConnection();

		// registers the DAO for this connection until it is available
		while (dao == null) {
			dao = (PricesDao) dbManager.getCachedObject(PricesDao.class, con);
			if (dao == null) {
				dbManager.cacheObject(PricesDao.class.getName(), con);
			}
		}

		return dao;
	}

	/**
	 * Only the first returned attribute is used, parsed and rounded to two decimals; e.g. "12.345"
	 * gives 12.35 if RoundingUtils rounds half up.
	 */
	private Double findPriceWithTags(final String entityName, final Map<String, String> criteria, final Date d) throws SQLException {

		try {
			// Matches by the product UUID as entity name, entity "products", attribute "price",
			// the criteria and date d. An empty result or a missing attribute definition gives
			// null.
			Vector<NamedAttributes> v = GenericAttributesManager.getInstance().findAttributes(entityName, "products", "price", criteria, d);

			Iterator<NamedAttributes> itr = v.iterator();

			if (!itr.hasNext()) {
				return null;
			}

			NamedAttributes na = itr.next();

			Double price = Double.valueOf(Double.parseDouble(na.key));

			price = RoundingUtils.roundDecimals(price, 2);

			return price;
		} catch (MissingAttributeException q) {
			AppLogger.logException(this, q);
			NumberParser.reset();
		}
		return null;
	}

	public Vector<MovementRecord> getPriceRecords(final Hashtable ht) {
		Vector<MovementRecord> v = new Vector<MovementRecord>();

		try {
			PricesDao dao = getPricesDao();

			// On SQLException the stack trace is printed and an empty vector is returned; commit
			// and release still run.
			v = dao.findPriceModifications(ht);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				dbManager.commit();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			dbManager.release();
		}

		return v;
	}

	/**
	 * Applies a recorded price change to stock value. It loads the change row, finds the earlier
	 * price for the same target, date and tag, then records for each matching warehouse the value
	 * difference on its stock.
	 */
	public void applyPriceChanges(final int itemId, final COMANDA_TYPE ct) throws SQLException {

		PricesDao dao = getPricesDao();
		MovementRecord mr = null;
		dao.selectPriceModificationStatement.setInt(1, itemId);
		ResultSet rs = dao.selectPriceModificationStatement.executeQuery();
		if (rs.next()) {
			mr = dao.readPriceModification(rs);
		}
		rs.close();

		// No row matches itemId when the price change was deleted after its document was made;
		// the document then has nothing to apply.
		if (mr == null) {
			return;
		}
		// The change row carries the tag in reference, the product in sourceId, the new price in
		// unitPrice and a count in quantity.
		String tag = mr.reference;

		int productId = mr.sourceId;

		Timestamp mainDate = mr.movementDate;

		PricesDao pd = getPricesDao();

		Vector<MovementRecord> v = new Vector<MovementRecord>();
		// targetId, the change date and the tag (bound twice) select earlier modifications. Only
		// the first returned row's unitPrice is used as the old price.
		pd.selectPriceModificationsByTagStatement.setInt(1, mr.targetId);
		pd.selectPriceModificationsByTagStatement.setTimestamp(2, mr.movementDate);
		pd.selectPriceModificationsByTagStatement.setString(3, tag);
		pd.selectPriceModificationsByTagStatement.setString(4, tag);
		ResultSet tagged = pd.selectPriceModificationsByTagStatement.executeQuery();
		while (tagged.next()) {
			v.add(pd.readPriceModification(tagged));
		}
		tagged.close();

		// -1 marks that no earlier price was found.
		double oldPrice = -1;

		if (v.size() > 0) {
			oldPrice = v.get(0).unitPrice;
		}

		Double preModificationPrice = Double.valueOf(oldPrice);

		Double priceDiff = mr.unitPrice;

		// A warehouse matches when its type equals the tag, or when the tag is "DEFAULT" and the
		// warehouse has no type, or when the tag is "DEFAULT" and the product has no price for the
		// warehouse's tag at the change date. For example, with tag "DEFAULT" and warehouse types
		// A (no A price) and B (has a B price), only A matches.
		for (Warehouse wh : productStore.listItems()) {
			Double price = preModificationPrice;
			boolean match = false;
			String newTag = null;
			String wareHouseTag = wh.type;

			if (tag.equals(wareHouseTag)) {
				match = true;
				// The label combines the warehouse type and mr.quantity, e.g. "(A) 3.0".
				newTag = "(" + wareHouseTag + ") " + String.valueOf(mr.quantity);
				if (preModificationPrice == null || preModificationPrice.doubleValue() < 0) {


					// With no earlier tagged price, the base becomes the product's DEFAULT price
					// looked up at the current date, not at mr.movementDate. A null result there
					// counts as 0 below.
					price = getTagPriceWithDefault(productId, "DEFAULT");
					newTag = "(DEFAULT -> " + wareHouseTag + ") " + String.valueOf(mr.quantity);
				}
			} else if (tag.equals("DEFAULT")) {
				if (wareHouseTag == null) {
					match = true;
					newTag = "(DEFAULT) " + String.valueOf(mr.quantity);
				} else {
					Product prod = productStore.findProduct(productId);

					// If productStore does not know the product, this warehouse does not match.
					if (prod != null) {

						Double p = findProductPrice(prod, wareHouseTag, mr.movementDate);
						if (p == null) {
							match = true;

							newTag = "(DEFAULT) " + String.valueOf(mr.quantity);
						}
					}
				}
			}

			if (match) {
				// A null or negative (no prior price) base price counts as 0 in the difference.
				recordPriceChange(mainDate, productId, wh, priceDiff.doubleValue(), price != null && price.doubleValue() >= 0 ? price.doubleValue() : 0.0D, itemId, ct, newTag);
			} else {
				AppLogger.logDebug(this, "Ignoring price modification tag " + tag + " for magazie " + wh + " (magaziePriceTag=" + wareHouseTag + ")");
			}
		}
	}

	private void recordPriceChange(final Timestamp mainDate, final int productId, final Warehouse wh, final double priceDiff, final double preModificationPrice, final int idPrice, final COMANDA_TYPE ct, final String newTag) throws SQLException {

		// Totals the quantities of the product's stock entries that findEntries returns for this
		// warehouse and date.
		Vector<StockItem> v = productStore.findEntries(mainDate, productId, wh.id);

		double totalQuantity = 0.0D;

		for (StockItem si : v) {
			totalQuantity += si.quantity;
		}

		// The priceDiff argument carries the new unit price. For example, new 12, base 10 and
		// quantities 3 and 2 give (12 − 10) × 5 = 10; an equal price or zero stock records
		// nothing.
		double pd = (priceDiff - preModificationPrice) * totalQuantity;

		if (pd != 0.0D) {

			// Stores pd as a consumption entry labelled "Modificare pret " plus newTag, linked to
			// idPrice and ct.
			productStore.addConsumption(productId, wh.id, 6, "Modificare pret " + newTag, mainDate, 0.0D, 0.0D, 0.0D, 0.0D, pd, 0.0D, 0.0D, "", "", true, -1, ct, -1, idPrice);
		}
	}

	public static DoubleValues createPriceValues(final double price, final String tag) {
		// When Validators.correctString accepts the tag, the value is stored under that tag;
		// otherwise the tagless DoubleValues constructor is used.
		if (Validators.correctString(tag)) {
			return new DoubleValues(price, tag);
		}
		return new DoubleValues(price);
	}

	public List<PriceTag> getPriceTags() {
		List<PriceTag> v = new ArrayList<PriceTag>();

		try {
			PricesDao dao = getPricesDao();

			Vector<PriceTag> tags = new Vector<PriceTag>();
			// Each row's id and name columns become one PriceTag. On SQLException the list comes
			// back empty.
			ResultSet rs = dao.selectPriceTagsStatement.executeQuery();
			while (rs.next()) {
				PriceTag priceTag = new PriceTag();
				priceTag.setId(rs.getString("id"));
				priceTag.setName(rs.getString("name"));
				tags.add(priceTag);
			}
			rs.close();

			v = tags;
		} catch (SQLException e) {
			AppLogger.logException(this, e);
		} finally {
			try {
				dbManager.commit();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
			}
			dbManager.release();
		}
		return v;
	}

	public Map<String, Object> getPriceTagValues(final Product p, final Map<String, String> criteria) {

		// A LinkedHashMap keeps insertion order, which is the case-insensitive tag order from
		// PriceTagComparator. A repeated tag overwrites the earlier price but keeps its position.
		Map<String, Object>values = Collections.synchronizedMap(new LinkedHashMap<String, Object>());

		try {
			Vector<NamedAttributes> v = GenericAttributesManager.getInstance().findAttributes(p.getCodUUID(), "products", "price", criteria, new Date());

			Collections.sort(v, new PriceTagComparator());

            for (NamedAttributes namedAttributes : v) {
                NamedAttributes na = namedAttributes;

                String name = na.key;

                Map h = na.values;

                // Maps each attribute's priceTag to its key, the stored price text, left unparsed.
                values.put((String) h.get("priceTag"), name);
            }
			if (false) {
			    throw (SQLException) null;
			}
		} catch (SQLException e) {
			AppLogger.logException(this, e);
		} catch (MissingAttributeException e) {
			AppLogger.logException(this, e);
		} finally {
			try {
				dbManager.commit();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
			}
			dbManager.release();
		}
		return values;
	}

	public static Map<String, String> singleTagMap(final String tag) {
		// A null tag gives null criteria; any other tag gives a single priceTag entry.
		if (tag == null) {
			return null;
		}

		Hashtable<String, String> h = new Hashtable<String, String>();
		h.put("priceTag", tag);
		return h;
	}
}
