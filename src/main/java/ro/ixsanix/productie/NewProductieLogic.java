/*
 * Serves kitchen display devices through RMI-marked methods. It keeps per-device display
 * configurations in a static table keyed by device name. For each device it loads production rows
 * from the database, filtered by section and location names resolved to cached ids and by status
 * codes. It adds return items read from messenger messages, flags overdue ones and groups them by
 * order with a details line built from a template. Status changes follow each configuration's
 * transition table, write the new code to the database and may post a timed message for the
 * order's user. Database work is committed or rolled back through the shared database manager and
 * released in finally blocks.
 */
package ro.ixsanix.productie;

import com.google.code.gsonrmi.Parameter;
import com.google.code.gsonrmi.annotations.RMI;
import com.google.code.gsonrmi.serializer.ExceptionSerializer;
import com.google.code.gsonrmi.serializer.ParameterSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.xml.sax.SAXException;

import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.productie.db.NewProductieDao;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.messaging.db.MessengerDao;
import ro.prinezo.android.foodtablet.gsonserver.GSONEntity;
import ro.prinezo.android.kitchendroid.KitchenDroidStatus;
import ro.prinezo.utils.noarch.Validators;

import unnamed.RestaurantTable;
import unnamed.OrderManager;
import unnamed.ClientManager;
import unnamed.LabelConstants;
import unnamed.UserRecord;
import unnamed.AuthService;
import unnamed.Order2;
import unnamed.AppUtils;
import unnamed.DateUtils;
import unnamed.Locatie;
import unnamed.DatabaseManager;
import unnamed.DbConnection;
import unnamed.MessengerMessage;
import unnamed.MessengerStore;
import unnamed.SqlUtils;
import unnamed.KitchenOrderState;
import unnamed.TimeStatus;
import unnamed.KitchenOrder;
import unnamed.KitchenOrderItem;
import unnamed.DateFormats3;
import unnamed.AppLogger;
import unnamed.NumberParser;
import unnamed.ProductCatalog;
import unnamed.ConfigXmlHandler;
import unnamed.ReturnMessageField;
import unnamed.OrderRepository;

public class NewProductieLogic extends GSONEntity {

	/**
	 * Set only by getFirstInstance; getInstance returns null until that has run.
	 */
	private static NewProductieLogic myProductieLogic;
	/*
	 * device name -> kitchen display configuration
	 */
	private static Hashtable<String, KitchenOrderState> configurations = new Hashtable<String, KitchenOrderState>();

	/**
	 * Lazy cache of section name to id filled by resolveSectionIds; names that are not found are
	 * not cached, so they are looked up again on every call.
	 */
	private Hashtable<String, Integer> sectionIds = new Hashtable<String, Integer>();
	/**
	 * Same lazy cache for location names, filled by resolveLocationIds.
	 */
	private Hashtable<String, Integer> locationIds = new Hashtable<String, Integer>();

	private DatabaseManager databaseManager;

	private NewProductieLogic(String faultUser, String name, String value, Integer id) throws InvocationTargetException,
			URISyntaxException {
		super(faultUser, name, value, id);
		databaseManager = DatabaseManager.getInstance();
	}

	/**
	 * Each call replaces the stored instance; if the constructor throws, the error is logged and
	 * the previous instance, or null, is returned.
	 */
	public static synchronized NewProductieLogic getFirstInstance(String faultUser, String name, String value,
			Integer id) {
		try {
			myProductieLogic = new NewProductieLogic(faultUser, name, value, id);
		} catch (InvocationTargetException e) {
			AppLogger.logExceptionMessage(NewProductieLogic.class.getName(), e);
		} catch (URISyntaxException e) {
			AppLogger.logExceptionMessage(NewProductieLogic.class.getName(), e);
		}
		return myProductieLogic;
	}

	public static synchronized NewProductieLogic getInstance() {
		return myProductieLogic;
	}

	@Override
	protected final Gson buildGson() {
		return new GsonBuilder().registerTypeAdapter(Exception.class, new ExceptionSerializer())
				.registerTypeAdapter(Parameter.class, new ParameterSerializer())
				.setDateFormat("yyyy_MM_dd_HH_mm_ss_SSS").create();
	}

	/**
	 * Asks the manager for the DAO bound to the current connection, asking it to load the DAO and
	 * trying again for as long as none is returned.
	 */
	private synchronized NewProductieDao getDao() {
		DbConnection dbConnection = databaseManager.getConnection();

		NewProductieDao productieDao = null;
		do {
			productieDao = (NewProductieDao) databaseManager.getDao(NewProductieDao.class, dbConnection);
			if (productieDao == null) {
				databaseManager.loadDao(NewProductieDao.class.getName(), dbConnection);
			}
		} while (productieDao == null);
		return productieDao;
	}

	public void setProductieInterface(OrderRepository callbackInterface) {
	}

	/**
	 * Parse errors are logged rather than thrown, so a caller cannot tell whether the device file
	 * was read.
	 */
	public void addDevice(String kdName, String configFilePath) {
		try {
			AppUtils.parseXml(new ConfigXmlHandler(this, kdName), configFilePath);
		} catch (IOException e) {
			AppLogger.logException(this, e);
		} catch (SAXException e) {
			AppLogger.logException(this, e);
		}
	}

	@RMI
	public KitchenOrderState getKitchenConfiguration(String kdName) {
		return configurations.get(kdName);
	}

	@RMI
	public List<KitchenOrderItem> getKitchenBeans(String kdName) {
		// The device must have a registered configuration, since its pending-products list is read
		// before loading.
		KitchenOrderState beanFilter = configurations.get(kdName);
		AppLogger.logFine(this, "getKitchenBeans for device " + kdName + " : sectii : " + beanFilter.pendingProducts);

		return loadKitchenBeans(beanFilter);
	}

	@RMI
	public Boolean setStatusToBean(KitchenOrderItem bean, String kdName) {
		try {
			KitchenOrderState config = configurations.get(kdName);
			updateStatus(bean, config);
			databaseManager.commit();
			return true;
		} catch (SQLException e) {
			AppLogger.logException(this, e);
			try {
				databaseManager.rollback();
			} catch (SQLException e1) {
				AppLogger.logException(this, e);
			}
			return false;
		} finally {
			databaseManager.release();
		}
	}

	/**
	 * notify order user that it's kitchen order has changed status
	 * 
	 * @param productieId
	 *            productie row id
	 */
	private void notifyUserOfStatus(int productieId, KitchenDroidStatus status, KitchenOrderState config)
			throws SQLException {
		// The user is found by joining the production row to its sale and the sale to its order;
		// idUser stays -1 when no row matches, and then nothing is posted.
		final NewProductieDao dao = getDao();
		String sql = "select orders.id_user from productie_new inner join sales on sales.id = "
				+ "productie_new.id_sale inner join orders on orders.id = sales.id_order where "
				+ "productie_new.id = " + productieId;

		ResultSet resultSet = SqlUtils.query(sql, dao.database);
		int idUser = -1;
		if (resultSet.next()) {
			idUser = resultSet.getInt(1);
		}
		resultSet.close();
		// A message needs a positive user id and a label for this status. The status time must
		// then also exist, in seconds: 30 puts the message date 30,000 ms after now. The label
		// with %%user%% replaced by the id goes in the first argument, the position addMessage
		// uses for the channel.
		if (idUser > 0 && Validators.correctString(config.statusLabels.get(status))) {
			long messageDate = System.currentTimeMillis() + config.statusTimes.get(status).longValue() * 1000L;
			String message = config.statusLabels.get(status).replace("%%user%%", String.valueOf(idUser));
			MessengerStore.getInstance().saveMessage(message, config.note + "-" + status.name(), messageDate);
		}
	}

	/**
	 * Return items are handled apart from the rest. Every other item takes its next status from
	 * the configuration's transition map. With no map entry, NEW becomes DELIVERED and any other
	 * status becomes NEW. The new code is then written and the user is told of the new status.
	 * Nothing is committed here; callers commit or roll back.
	 */
	private void updateStatus(KitchenOrderItem bean, KitchenOrderState config) throws SQLException {
		int productieId = bean.idProductie;
		KitchenDroidStatus status = bean.status;

		if (status == KitchenDroidStatus.RETUR) {
			notifyUserOfStatus(productieId, status, config);
			MessengerDao messengerDao = MessengerStore.getInstance().getMessengerDao();
			// For return items idProductie holds the messenger row's count, set in
			// loadReturnBeans, so this deletes the return message itself and the item leaves the
			// display.
			messengerDao.deleteByIdStatement.setInt(1, productieId);
			messengerDao.deleteByIdStatement.execute();
			return;
		}

		Map<KitchenDroidStatus, KitchenDroidStatus> opTable = config.statusTransitions;
		if (opTable != null && opTable.get(status) != null) {
			status = opTable.get(status);
		} else {
			if (status.equals(KitchenDroidStatus.NEW)) {
				status = KitchenDroidStatus.DELIVERED;
			} else {
				status = KitchenDroidStatus.NEW;
			}
		}

		final NewProductieDao productieDao = getDao();
		productieDao.updateStatusStatement.setInt(1, status.getCode());
		productieDao.updateStatusStatement.setInt(2, productieId);
		productieDao.updateStatusStatement.execute();

		notifyUserOfStatus(productieId, status, config);
	}

	@RMI
	public Collection<KitchenOrder> getKitchenOrders(String kdName) {
		KitchenOrderState configuration = configurations.get(kdName);
		AppLogger.logFine(this,
				"getKitchenOrders for device " + kdName + " : sectii : " + configuration.pendingProducts);

		List<KitchenOrderItem> returnBeans;
		Vector<KitchenOrderItem> oldBeans = new Vector<KitchenOrderItem>();
		Collection<KitchenOrder> orders;
		// The loop ends once a pass finds no overdue items or their update fails, so a transition
		// that keeps an item in an overdue status makes this repeat without end.
		do {
			oldBeans.clear();
			List<KitchenOrderItem> beans = loadKitchenBeans(configuration);
			returnBeans = loadReturnBeans(kdName);

			// A fresh map is built on each pass. Its insertion order puts orders that have return
			// items ahead of orders that only have production items.
			Map<Integer, KitchenOrder> kitchenOrderMap = new LinkedHashMap<Integer, KitchenOrder>();
			kitchenOrderMap = Collections.synchronizedMap(kitchenOrderMap);

			for (KitchenOrderItem retur : returnBeans) {
				groupSaleByOrder(kitchenOrderMap, retur, configuration);
			}

			for (KitchenOrderItem bean : beans) {
				groupSaleByOrder(kitchenOrderMap, bean, configuration);
			}
			orders = kitchenOrderMap.values();
			for (KitchenOrder order : orders) {
				for (KitchenOrderItem bean : order.sales) {
					Date now = new Date();
					long diff = now.getTime() - bean.saleDate.getTime();
					// Minutes are truncated: with orderCount 30, a sale 30 min 59 s old counts as
					// 30 and is overdue, while one 29 min 59 s old is not.
					boolean overdue = TimeUnit.MINUTES.convert(diff, TimeUnit.MILLISECONDS) >= configuration.orderCount;
					if (overdue) {
						oldBeans.add(bean);
					}
				}
			}

			// All overdue items are advanced in one transaction. On failure it is rolled back and
			// the list cleared, so the loop exits and returns this pass's orders, overdue items
			// included.
			if (oldBeans.size() > 0) {
				try {
					for (KitchenOrderItem bean : oldBeans) {
						updateStatus(bean, configuration);
					}
					databaseManager.commit();
				} catch (SQLException e) {
					AppLogger.logException(this, e);
					try {
						databaseManager.rollback();
					} catch (SQLException e1) {
						AppLogger.logException(this, e);
					}
					oldBeans.clear();
				} finally {
					databaseManager.release();
				}
			}
		} while (oldBeans.size() > 0);
		// The values view of the last pass's map.
		return orders;
	}

	private void groupSaleByOrder(Map<Integer, KitchenOrder> orders, KitchenOrderItem bean,
			KitchenOrderState configuration) {
		// The first item seen for an order builds its KitchenOrder and details line. If the order
		// is missing or a lookup throws, the method returns without adding the item. A later item
		// of the same order tries the lookups again.
		int orderId = bean.idOrder;
		KitchenOrder kitchenOrder = orders.get(orderId);
		if (kitchenOrder == null) {
			kitchenOrder = new KitchenOrder();
			kitchenOrder.sales = new Vector<KitchenOrderItem>();
			kitchenOrder.idOrder = orderId;
			Order2 order = null;
			RestaurantTable table = null;
			Locatie location = null;
			UserRecord user = null;
			Client client = null;
			try {
				order = OrderManager.getInstance().findOrder2(orderId);
				if (order == null) {
					return;
				}
				table = OrderManager.getInstance().findTable(order.table);
				location = OrderManager.getInstance().getLocation(table.locationId);
				user = AuthService.getInstance().findUser(order.user);
				client = ClientManager.getInstance().getClient(order.idClient);
			} catch (SQLException e) {
				AppLogger.logException(this, e);
				return;
			} finally {
				// Runs on the early returns as well, so the lookups' transaction is committed and
				// the connection released on every path.
				try {
					databaseManager.commit();
				} catch (SQLException e) {
					AppLogger.logException(this, e);
				}
				databaseManager.release();
			}
			// The template comes from the configuration. Empty placeholders leave runs of spaces,
			// which the replaceAll collapses before trimming: "%%date%%  %%client_name%% X" with
			// no client becomes "12:30 X".
			String details = configuration.comment;
			// Hour and minute only when the order is from today; older orders also show the date.
			String datePrint = DateFormats3.hourMinuteFormat.format(bean.orderDate);
			if (!DateUtils.isSameCalendarDay(new Timestamp(bean.orderDate.getTime()),
					DateUtils.nowTimestamp())) {
				datePrint = DateFormats3.isoDateMinuteFormat.format(bean.orderDate);
			}

			// A failed lookup above leaves the order out of the map; only the client may be
			// missing.
			details = details.replace("%%date%%", datePrint).replace("%%table%%", table.name)
					.replace("%%location%%", location.name).replace("%%waiter%%", user.displayName)
					.replace("%%details%%", order.detalii)
					.replace("%%delivery%%", order.adresaLivrare)
					.replace("%%client_name%%", client != null ? client.toString() : "")
					.replace("%%client_phone%%", client != null ? client.getTelefoane(", ") : "")
					.replace("%%order_no%%", String.valueOf(order.id))
					.replace("%%protocol%%", (order.protocol) ? "Protocol" : "").replaceAll("\\s+", " ").trim();
			kitchenOrder.detaliiLivrare = details;
			orders.put(orderId, kitchenOrder);
		}
		// Items of an order already in the map are appended to it, keeping arrival order.
		kitchenOrder.sales.add(bean);
	}

	/**
	 * Inserts a production row with status NEW for the given sale id; the caller owns the
	 * transaction and must commit.
	 */
	public void addSaleBeanNoCommit(int idSalesFull) throws SQLException {
		final NewProductieDao productieDao = getDao();
		productieDao.insertStatement.setInt(1, KitchenDroidStatus.NEW.getCode());
		productieDao.insertStatement.setInt(2, idSalesFull);
		productieDao.insertStatement.execute();
	}

	/**
	 * Posts a return message on every channel whose configured sections and
	 * locations match the given ones (an empty filter matches everything).
	 */
	public void addMessageOnChannel(int kitchenSalesFullId, int locationId, String product, double qty, int orderId,
			String options, long orderDate, long saleDate, String servire) throws SQLException {
		// Local copy of the static table; same object, not a snapshot.
		Hashtable<String, KitchenOrderState> configurations = NewProductieLogic.configurations;
		for (String channel : configurations.keySet()) {
			KitchenOrderState configuration = configurations.get(channel);
			boolean printDisplay = false;
			// A channel's pendingProducts names are resolved as section ids and its doneProducts
			// names as location ids, the same mapping loadKitchenBeans uses.
			Vector<Integer> outputSectionIds = resolveSectionIds(configuration.pendingProducts);
			if (outputSectionIds.size() > 0) {
				for (Integer id : outputSectionIds) {
					// The Integer is unboxed here, so ids are compared by value.
					if (id == kitchenSalesFullId) {
						printDisplay = true;
						break;
					}
				}
			} else {
				printDisplay = true;
			}

			boolean printToLocation = false;
			Vector<Integer> outputLocationIds = resolveLocationIds(configuration.doneProducts);
			if (outputLocationIds.size() > 0) {
				for (Integer id : outputLocationIds) {
					if (id == locationId) {
						printToLocation = true;
						break;
					}
				}
			} else {
				printToLocation = true;
			}

			if (printDisplay && printToLocation) {
				addMessage(product, qty, orderId, options, orderDate, saleDate, servire, channel);
			}
		}
	}

	private void addMessage(String product, double qty, int orderId, String options, long orderDate, long saleDate,
			String servire, String channel) {
		// Keys keep insertion order; the RETUR_HEADER entry is what loadReturnBeans looks for to
		// recognise a return message.
		Map<String, String> messageParams = Collections.synchronizedMap(new LinkedHashMap<String, String>());
		messageParams.put(ReturnMessageField.RETUR_HEADER.toString(), "true");
		messageParams.put(ReturnMessageField.ID_ORDER.toString(), String.valueOf(orderId));
		messageParams.put(ReturnMessageField.PRODUCT_QTY.toString(), String.valueOf(qty));
		messageParams.put(ReturnMessageField.PRODUCT_NAME.toString(), product);
		messageParams.put(ReturnMessageField.OPTIUNI_PREPARARE.toString(), options);
		messageParams.put(ReturnMessageField.ORDER_DATE.toString(), String.valueOf(orderDate));
		messageParams.put(ReturnMessageField.SALE_DATE.toString(), String.valueOf(saleDate));
		messageParams.put(ReturnMessageField.SERVIRE.toString(), servire);

		String messageString = MessengerStore.mapToString(messageParams);
		// Kept for one hour: 1000 * 60 * 60 = 3,600,000 ms after now.
		long messageUntil = System.currentTimeMillis() + 1000L * 60 * 60;
		MessengerStore.getInstance().saveMessage(channel, messageString, messageUntil);
	}

	/*
	 * returns all products present on the specified channel that are marked as
	 * returned
	 * 
	 * @param channel
	 * 
	 * @return products
	 */
	private static Vector<KitchenOrderItem> loadReturnBeans(String channel) {
		// Builds a return item from each message on the channel whose key contains the return
		// header. Each item has status RETUR, its id taken from the message's count and its
		// quantity negated, so 2.0 returned shows as -2.0.
		Vector<KitchenOrderItem> returnBeans = new Vector<KitchenOrderItem>();
		for (MessengerMessage row : MessengerStore.getInstance().findMessages(channel)) {
			String key = row.key;
			if (key.contains(ReturnMessageField.RETUR_HEADER.toString())) {
				Hashtable<String, String> data = MessengerStore.parseMap(key);
				KitchenOrderItem bean = new KitchenOrderItem();
				bean.idProductie = row.count;
				bean.idOrder = Integer.valueOf(data.get(ReturnMessageField.ID_ORDER.toString()));
				bean.quantity = -NumberParser.parseDouble(data.get(ReturnMessageField.PRODUCT_QTY.toString()));
				bean.product = data.get(ReturnMessageField.PRODUCT_NAME.toString());
				bean.options = data.get(ReturnMessageField.OPTIUNI_PREPARARE.toString());

				long orderMillis = Long.parseLong(data.get(ReturnMessageField.ORDER_DATE
						.toString()));
				bean.orderDate = new Date(orderMillis);

				long saleMillis = Long.parseLong(data.get(ReturnMessageField.SALE_DATE.toString()));
				bean.saleDate = new Date(saleMillis);

				bean.status = KitchenDroidStatus.RETUR;
				returnBeans.add(bean);
			}
		}
		return returnBeans;
	}

	/**
	 * Section and location filters are added only when they resolve to at least one id; the status
	 * filter from readyStatuses is always added, even when empty. Returns null on SQL error.
	 */
	private List<KitchenOrderItem> loadKitchenBeans(KitchenOrderState configuration) {
		List<KitchenOrderItem> kitchenList = null;

		Hashtable<String, Object> params = new Hashtable<String, Object>();
		Vector<Integer> inputSectionIds = resolveSectionIds(configuration.pendingProducts);
		if (inputSectionIds.size() > 0) {
			params.put(LabelConstants.sectionLabel, inputSectionIds);
		}

		Vector<Integer> inputLocationIds = resolveLocationIds(configuration.doneProducts);
		if (inputLocationIds.size() > 0) {
			params.put(LabelConstants.locationLabel, inputLocationIds);
		}

		Vector<Integer> inputStatuses = new Vector<Integer>();
		for (KitchenDroidStatus status : configuration.readyStatuses) {
			inputStatuses.add(status.getCode());
		}
		params.put(LabelConstants.statusFilterLabel, inputStatuses);

		try {
			final NewProductieDao productieDao = getDao();
			DbConnection dbConnection = databaseManager.getConnection();
			kitchenList = productieDao.getBeansSimpleQuery(dbConnection.connection, params, configuration.active,
					configuration.printed);
		} catch (SQLException e) {
			AppLogger.logException(this, e);
			return null;
		} finally {
			try {
				databaseManager.commit();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
			}
			databaseManager.release();
		}

		for (KitchenOrderItem bean : kitchenList) {

			Date orderDate = bean.saleDate;
			Date now = new Date();
			// Both checks run in turn, so CRITICAL overrides WARNING: with tableNumber 10 and
			// priority 20, a sale 15 minutes old is WARNING and one 25 minutes old is CRITICAL. A
			// younger item keeps the time status it was loaded with.
			if (now.after(DateUtils.addMinutes(orderDate, configuration.tableNumber))) {
				bean.timeStatus = TimeStatus.WARNING;
			}
			if (now.after(DateUtils.addMinutes(orderDate, configuration.priority))) {
				bean.timeStatus = TimeStatus.CRITICAL;
			}
			bean.millisSinceCreation = now.getTime() - orderDate.getTime();
		}
		return kitchenList;
	}

	/**
	 * Synchronized because the cache map is shared by all devices' requests; names not found are
	 * logged and skipped, so the result may be shorter than the input.
	 */
	private synchronized Vector<Integer> resolveSectionIds(Vector<String> sectionNames) {
		Vector<Integer> inputSectionIds = new Vector<Integer>();

		for (String sectionName : sectionNames) {
			Integer sectionId = sectionIds.get(sectionName);
			if (sectionId == null) {
				Sectie section = ProductCatalog.getInstance().findSectionByName(sectionName);
				if (section == null) {
					AppLogger.logFine(this, "sectie negasita : " + sectionName);
					continue;
				}
				sectionId = section.getId();
				sectionIds.put(sectionName, sectionId);
			}
			inputSectionIds.add(sectionId);
		}
		return inputSectionIds;
	}

	/**
	 * Same resolution and caching for location names, using the order manager's lookup by name.
	 */
	private synchronized Vector<Integer> resolveLocationIds(Vector<String> locationNames) {
		Vector<Integer> inputLocationIds = new Vector<Integer>();

		for (String locationName : locationNames) {
			Integer locationId = locationIds.get(locationName);
			if (locationId == null) {
				Locatie location = OrderManager.getInstance().getLocationByNameSafe(locationName);
				if (location == null) {
					AppLogger.logFine(this, "locatie negasita : " + locationName);
					continue;
				}
				locationId = location.id;
				locationIds.put(locationName, locationId);
			}
			inputLocationIds.add(locationId);
		}
		return inputLocationIds;
	}

	/**
	 * A later registration for the same device name replaces the earlier configuration.
	 */
	public static void registerConfiguration(String device, KitchenOrderState configuration) {
		configurations.put(device, configuration);
	}

}
