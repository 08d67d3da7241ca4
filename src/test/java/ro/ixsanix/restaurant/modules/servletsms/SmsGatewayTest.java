package ro.ixsanix.restaurant.modules.servletsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.j256.ormlite.logger.LoggerFactory$1;

import unnamed.AppLogger;
import unnamed.ConnectionFactory;
import unnamed.DatabaseManager;

/**
 * SMS through the phone gateway: a request posted to ReceiveSmsServlet is queued, the phone fetches
 * it from RequestSmsServlet as "id|number|text", and once fetched it is no longer pending.
 */
public class SmsGatewayTest {

    @BeforeClass
    public static void connect() throws Exception {
        String dir = Files.createTempDirectory("sms").toString();
        System.setProperty("user.dir", dir);
        new java.io.File(dir, "tmp").mkdirs();
        new java.io.File(dir, "conf").mkdirs();
        AppLogger.open(6, new java.io.File(dir, "app.log").getPath());
        ConnectionFactory.initialize(5432, "localhost", System.getProperty("test.db", "dever"), true);
        Assume.assumeNotNull(ConnectionFactory.getInstance().connection);
        ResultSet rs = ConnectionFactory.getInstance().connection.createStatement()
                .executeQuery("select to_regclass('sms_queue') is not null");
        rs.next();
        Assume.assumeTrue(rs.getBoolean(1));
        if (DatabaseManager.getInstance() == null) {
            DatabaseManager.create();
        }
    }

    private static HttpServletRequest request(final Map<String, String> params) {
        return (HttpServletRequest) Proxy.newProxyInstance(SmsGatewayTest.class.getClassLoader(),
                new Class[] { HttpServletRequest.class },
                (proxy, method, args) -> "getParameter".equals(method.getName()) ? params.get(args[0]) : null);
    }

    private static HttpServletResponse response(final ByteArrayOutputStream body) {
        final ServletOutputStream out = new ServletOutputStream() {
            @Override
            public void write(int b) {
                body.write(b);
            }
        };
        return (HttpServletResponse) Proxy.newProxyInstance(SmsGatewayTest.class.getClassLoader(),
                new Class[] { HttpServletResponse.class },
                (proxy, method, args) -> "getOutputStream".equals(method.getName()) ? out : null);
    }

    @Test
    public void smsIsQueuedFetchedByThePhoneAndMarkedSent() throws Exception {
        String number = "07" + (System.nanoTime() % 100000000L);
        String xml = URLDecoder.decode(LoggerFactory$1.buildSmsXMLContent(Arrays.asList(number), "Masa 5 e gata"), "UTF-8");

        ByteArrayOutputStream posted = new ByteArrayOutputStream();
        new ReceiveSmsServlet().doGet(request(Collections.singletonMap("xml", xml)), response(posted));
        assertEquals("OK", posted.toString("UTF-8"));

        ByteArrayOutputStream fetched = new ByteArrayOutputStream();
        new RequestSmsServlet().doGet(request(Collections.<String, String>emptyMap()), response(fetched));
        String list = fetched.toString("UTF-8");
        assertTrue(list, list.startsWith("id|nrtel|mesaj\n"));
        assertTrue(list, list.contains("|" + number + "|Masa 5 e gata\n"));

        ByteArrayOutputStream again = new ByteArrayOutputStream();
        new RequestSmsServlet().doGet(request(Collections.<String, String>emptyMap()), response(again));
        assertFalse(again.toString("UTF-8").contains(number));
    }
}
