package ro.ixsanix.restaurant.modules.productbarcodeserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static unnamed.ServerTestFixture.insert;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import com.google.code.gsonrmi.RpcError;
import com.google.code.gsonrmi.annotations.RMI;
import com.google.code.gsonrmi.transport.Route;
import com.google.code.gsonrmi.transport.Transport;
import com.google.code.gsonrmi.transport.rmi.Call;
import com.google.code.gsonrmi.transport.rmi.RmiService;
import com.google.code.gsonrmi.transport.tcp.TcpProxy;
import com.google.gson.Gson;

import unnamed.DataSource;
import unnamed.DatabaseManager;
import unnamed.DoubleValues;
import unnamed.OrderManager;
import unnamed.ProductCatalog;
import unnamed.ServerTestFixture;

/**
 * Product barcodes over the network: the productbarcodeserver module, loaded by name, answers a
 * barcode lookup sent over TCP (as a scanner client sends it) with the product, its category and
 * price (PostgreSQL localhost:5432/dever).
 */
public class ProductBarcodeServerTest {

	public static class Scanner {
		final BlockingQueue<Object[]> answers = new ArrayBlockingQueue<Object[]>(4);

		@RMI
		public void answer(List<ProductBarcodeBean> beans, RpcError error) {
			answers.add(new Object[] { beans, error });
		}
	}

	@BeforeClass
	public static void connect() throws Exception {
		ServerTestFixture.start("barcode");
		// joined as AppLauncher2.initialize joins them
		unnamed.PriceManager.getInstance().stockLogic = OrderManager.getInstance();
		unnamed.PriceManager.getInstance().productStore = ro.ixsanix.stocks.StockLogic.getInstance();
	}

	@Test
	public void aScannedBarcodeIsAnsweredWithItsProduct() throws Exception {
		String tag = "" + System.nanoTime();
		String barcode = "59" + (System.nanoTime() % 100000000000L);
		int section = insert("insert into categories (label, status) values ('Magazin " + tag + "', 1)");
		int category = ProductCatalog.getInstance().createCategory(section, "Dulciuri " + tag, 0, "", 1, false, 0).getId();
		int code = ProductCatalog.getInstance().findNextId();
		Vector<String> barcodes = new Vector<String>();
		barcodes.add(barcode);
		OrderManager.getInstance().persistOrder(category, "Ciocolata " + tag, new DoubleValues(7.5), new Vector(), code, "Ciocolata",
				"Ciocolata", "", "", "", false, true, false, new Vector(), null, String.valueOf(code), barcodes);

		// the price is dated at its price-change document's time, which can be up to a second ahead
		Thread.sleep(1200);
		int port = ServerTestFixture.freePort();
		DataSource module = (DataSource) Class.forName("ro.ixsanix.restaurant.modules." + "productbarcodeserver" + ".Module").newInstance();
		module.loadRows(new String[] { "-gsonserverbarcodeport", String.valueOf(port) }, new Hashtable());

		Gson gson = new Gson();
		Transport t = new Transport();
		new TcpProxy(Collections.<InetSocketAddress>emptyList(), t, gson).start();
		new RmiService(t, gson).start();
		Scanner scanner = new Scanner();
		new Call(new Route(new URI("rmi:service")), "register", "scanner", scanner).send(t);
		new Call(new Route(new URI("tcp://127.0.0.1:" + port), new URI("rmi:barcode_server_local")), "lookupBarcode", barcode)
				.callback(new URI("rmi:scanner"), "answer").send(t);
		Object[] answer = scanner.answers.poll(10, TimeUnit.SECONDS);

		assertNull(answer[1]);
		List<ProductBarcodeBean> beans = (List<ProductBarcodeBean>) answer[0];
		assertEquals(1, beans.size());
		assertEquals("Ciocolata " + tag, beans.get(0).getNumeProdus());
		assertEquals("Dulciuri " + tag, beans.get(0).getCategorie());
		assertEquals(7.5, beans.get(0).getPret(), 1e-9);
	}
}
