package ro.ixsanix.restaurant.servlets;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.mortbay.jetty.Server;

import unnamed.CallEventListener;
import unnamed.OrderManager;
import unnamed.ServerTestFixture;

/**
 * The phone servlets of the /system web application that AppLauncher2.initialize puts on the
 * program's web server: a call the phone reports reaches the call listeners, a queued call query is
 * answered with the dial code, the call and message logs are taken, and a queued SMS is handed to
 * the phone as "number|text".
 */
public class PhoneServletsTest {

    private static final String CWD = new java.io.File("").getAbsolutePath();

    private static String post(int port, String path, String xml) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/system/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("xml=" + URLEncoder.encode(xml, "UTF-8")).getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] b = new byte[1024];
            for (int n; (n = in.read(b)) > 0;) {
                body.write(b, 0, n);
            }
        }
        return body.toString("UTF-8");
    }

    @Test
    public void callReachesListenersAndQueuedSmsGoesToThePhone() throws Exception {
        ServerTestFixture.start("phone");
        int port = ServerTestFixture.freePort();
        Server server = ServerTestFixture.jetty(port);
        server.addWebApplication("/system", "./webapps/system/");
        ServerTestFixture.startJetty(server);
        try {
            final BlockingQueue<String> calls = new ArrayBlockingQueue<String>(4);
            OrderManager.getInstance().listeners2.add(new CallEventListener() {
                public void onCallConnected(String callerId) {
                    calls.add(callerId);
                }

                public void onCallHangup(String callerId) {
                }
            });
            String dir = System.getProperty("user.dir");
            // the servlets save an upload relative to the working directory and parse it relative to
            // user.dir, one directory in the program
            System.setProperty("user.dir", CWD);
            try {
                assertEquals("", post(port, "alertOnCall", "<calls><callquery number=\"0722111222\"/></calls>"));
                assertEquals("*222", post(port, "callFromPC", "<calls><callquery number=\"0722111222\"/></calls>"));
                assertEquals("", post(port, "callFromPC", "<calls></calls>"));
                assertEquals("", post(port, "callLogSync", "<calls><call number=\"0722111222\" type=\"1\" date=\"1\" duration=\"30\"/></calls>"));
                assertEquals("", post(port, "msgLogSync", "<smss><sms own_number=\"1\" person_number=\"2\" body=\"x\" date=\"1\"/></smss>"));
            } finally {
                System.setProperty("user.dir", dir);
            }
            assertEquals("0722111222", calls.poll(5, TimeUnit.SECONDS));

            OrderManager.getInstance().documentLogic.accept("Comanda dvs. e gata", Arrays.asList("0733444555")); // an SMS the program sends with no SMS module
            assertEquals("0733444555|Comanda dvs. e gata", post(port, "smsFromPC", "<smss><smsquery number=\"1\"/></smss>"));
            assertEquals("", post(port, "smsFromPC", "<smss><smsquery number=\"1\"/></smss>"));

            OrderManager.getInstance().documentLogic.accept("Masa e libera", Arrays.asList("0733444555", "0744555666")); // one SMS to each number
            assertEquals("0733444555|Masa e libera", post(port, "smsFromPC", "<smss><smsquery number=\"1\"/></smss>"));
            assertEquals("0744555666|Masa e libera", post(port, "smsFromPC", "<smss><smsquery number=\"1\"/></smss>"));
        } finally {
            server.stop();
        }
    }
}
