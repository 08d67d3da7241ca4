/*
 * Server side of barcode lookup. lookupBarcode is exposed over RMI: it takes a pooled connection,
 * finds or registers a ProductBarcodeDao for it, runs the query, then always commits and releases
 * the connection. The referenceOnly flag is fixed at construction and decides whether prices and
 * stock ids are sent. getFirstInstance builds the static instance.
 */
package ro.ixsanix.restaurant.modules.productbarcodeserver;

import com.google.code.gsonrmi.Parameter;
import com.google.code.gsonrmi.annotations.RMI;
import com.google.code.gsonrmi.serializer.ExceptionSerializer;
import com.google.code.gsonrmi.serializer.ParameterSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.sql.SQLException;
import java.util.List;

import ro.prinezo.android.foodtablet.gsonserver.GSONEntity;
import ro.prinezo.utils.noarch.ProguardKeepMethods;

import unnamed.AppLogger;
import unnamed.DatabaseManager;
import unnamed.DbConnection;

public class ProductBarcodeLogic extends GSONEntity implements ProguardKeepMethods {

	private static ProductBarcodeLogic instance;
	private DatabaseManager connectionManager;
	private boolean referenceOnly;

	@Override
	protected final Gson buildGson() {
		return new GsonBuilder().registerTypeAdapter(Exception.class, new ExceptionSerializer())
				.registerTypeAdapter(Parameter.class, new ParameterSerializer())
				.setDateFormat("yyyy_MM_dd_HH_mm_ss_SSS").create();
	}

	/**
	 * The connection acquired here is not released by this method; lookupBarcode's finally block
	 * releases it.
	 */
	private synchronized ProductBarcodeDao getDao() {
		DbConnection connection = connectionManager.acquireConnection();
		ProductBarcodeDao dao = null;
		// create the dao for this connection when none is registered yet, then look it up again
		while (dao == null) {
			dao = (ProductBarcodeDao) connectionManager.lookup(ProductBarcodeDao.class, connection);
			if (dao == null)
				connectionManager.registerStatements(ProductBarcodeDao.class.getName(), connection);
		}
		return dao;
	}

	@RMI
	public List<ProductBarcodeBean> lookupBarcode(String barcode) {
		try {
			// On SQLException the error is logged and null is returned. In every case the finally
			// block runs after the result is computed.
			return getDao().findByBarcode(barcode, referenceOnly);
		} catch (SQLException ex) {
			AppLogger.logException(this, ex);
		} finally {
			try {
				connectionManager.commit();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
			}
			// Release runs even when commit fails, because that failure is caught and logged just
			// above.
			connectionManager.releaseConnection();
		}
		return null;
	}

	private ProductBarcodeLogic(String uri, String server, String client, Integer port, boolean referenceOnly)
			throws InvocationTargetException, URISyntaxException {
		super(uri, server, client, port);
		this.referenceOnly = referenceOnly;
		// The DatabaseManager singleton is taken once and kept for all later lookups.
		this.connectionManager = DatabaseManager.getInstance();
	}

	public static synchronized ProductBarcodeLogic getFirstInstance(String uri, String server, String client,
			Integer port, boolean referenceOnly) {
		try {
			// Each call replaces the instance; if the constructor throws, the stack trace is
			// printed and the previous instance, or null, is returned.
			instance = new ProductBarcodeLogic(uri, server, client, port, referenceOnly);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return instance;
	}
}
