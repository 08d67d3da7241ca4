/*
 * Client side of barcode lookup over gson-rmi. lookupBarcode sends a lookupBarcode call to the
 * server and blocks on its own GSONSession until returnProductBarcodeBeanList, invoked by the
 * transport with the reply, stores the result and error in that session and calls notify.
 * getFirstInstance creates the static instance and getInstance only reads it, so getInstance
 * returns null until getFirstInstance has succeeded.
 */
package ro.ixsanix.restaurant.modules.productbarcodeclient;

import com.google.code.gsonrmi.Parameter;
import com.google.code.gsonrmi.RpcError;
import com.google.code.gsonrmi.annotations.RMI;
import com.google.code.gsonrmi.annotations.Session;
import com.google.code.gsonrmi.serializer.ExceptionSerializer;
import com.google.code.gsonrmi.serializer.ParameterSerializer;
import com.google.code.gsonrmi.transport.Route;
import com.google.code.gsonrmi.transport.rmi.Call;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.UUID;

import ro.ixsanix.restaurant.logic.exports.GSONSession;
import ro.ixsanix.restaurant.modules.productbarcodeserver.ProductBarcodeBean;
import ro.prinezo.android.foodtablet.gsonserver.GSONEntity;
import ro.prinezo.utils.noarch.ProguardKeepMethods;

import unnamed.AppLogger;

public class ProductBarcodeClientLogic extends GSONEntity implements ProguardKeepMethods {

	private static ProductBarcodeClientLogic instance;

	private ProductBarcodeClientLogic(String uri, String server, String client, Integer port)
			throws InvocationTargetException, URISyntaxException {
		super(uri, server, client, port);
	}

	@Override
	protected final Gson buildGson() {
		// Same serializers and date format as ProductBarcodeLogic.buildGson, so both ends encode
		// exceptions, parameters and dates alike.
		return new GsonBuilder().registerTypeAdapter(Exception.class, new ExceptionSerializer())
				.registerTypeAdapter(Parameter.class, new ParameterSerializer())
				.setDateFormat("yyyy_MM_dd_HH_mm_ss_SSS").create();
	}

	public static synchronized ProductBarcodeClientLogic getFirstInstance(String uri, String server, String client,
			Integer port) {
		try {
			// Each call replaces the instance; if the constructor throws, the error is logged and
			// the previous instance, or null, is returned.
			instance = new ProductBarcodeClientLogic(uri, server, client, port);
		} catch (InvocationTargetException e) {
			AppLogger.logException(ProductBarcodeClientLogic.class, e);
		} catch (URISyntaxException e) {
			AppLogger.logException(ProductBarcodeClientLogic.class, e);
		}
		return instance;
	}

	public static synchronized ProductBarcodeClientLogic getInstance() {
		return instance;
	}

	public List<ProductBarcodeBean> lookupBarcode(String barcode) {
		List<ProductBarcodeBean> beans = null;
		try {
			GSONSession session = new GSONSession();
			// The route holds the transport URL and then the server name with a fresh random UUID
			// fragment.
			Route route = new Route(new URI[] { new URI(url), new URI(serverName + "#" + UUID.randomUUID()) });
			URI clientURI = new URI(clientName);
			Call call = new Call(route, "lookupBarcode", barcode).callback(clientURI, "returnProductBarcodeBeanList")
					.session(session);
			// The lock is held from before send until wait releases it, and the callback needs the
			// same lock, so a fast reply cannot notify before this thread waits.
			synchronized (session) {
				call.send(transport);
				// Waits at most 120000 ms (two minutes); on a timeout the callback has not run, so
				// the method continues without a reply.
				session.wait(120000);
			}
			// An RPC error is printed to standard output and reported to the caller as null.
			if (session.getRpcError() != null) {
				System.out.println(session.getRpcError());
				return null;
			} else
				beans = (List<ProductBarcodeBean>) session.getResult();
		} catch (URISyntaxException e) {
			// Bad url, server or client names end here, and the method returns null.
			AppLogger.logException(this, e);
		} catch (InterruptedException e) {
			AppLogger.logException(this, e);
		}
		return beans;
	}

	@RMI
	public void returnProductBarcodeBeanList(List<ProductBarcodeBean> beans, @Session GSONSession session,
			RpcError error) {
		// Both fields are set under the session lock before notify, so the waiting caller sees
		// them as soon as wait returns.
		synchronized (session) {
			session.setRpcError(error);
			session.setResult(beans);
			session.notify();
		}
	}
}
