/*
 * Runs the servletsms module on a fresh Jetty port and drives both ends of the gateway over HTTP.
 * A form post stores an SMS, and the first GET of RequestSmsServlet lists it under a header line.
 * A second GET must no longer contain it.
 */
package ro.ixsanix.restaurant.modules.servletsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.mortbay.jetty.Server;

import com.j256.ormlite.logger.LoggerFactory$1;

import unnamed.ServerTestFixture;
import unnamed.UrlDownloader;

/**
 * SMS through the phone gateway (servletsms module, loaded by name onto the program's web
 * server): an SMS posted to ReceiveSmsServlet is queued, the phone fetches it from
 * RequestSmsServlet as "id|number|text", and once fetched it is no longer pending.
 */
public class SmsGatewayTest {

    @Test
    public void smsIsQueuedFetchedByThePhoneAndMarkedSent() throws Exception {
        ServerTestFixture.start("sms");
        int port = ServerTestFixture.freePort();
        String base = "http://127.0.0.1:" + port + "/servletSms/";
        Server server = ServerTestFixture.jetty(port);
        // -url names this server's own ReceiveSmsServlet under the same /servletSms/ base that the
        // GETs below use.
        ServerTestFixture.load("servletsms", server, "-url", base + "ReceiveSmsServlet");
        ServerTestFixture.startJetty(server);
        try {
            // A number taken from the clock, with up to eight digits after "07", keeps rows left
            // by earlier runs from matching.
            String number = "07" + (System.nanoTime() % 100000000L);
            // sent as the clients screen sends it (SmsExportListener)
            String xml = LoggerFactory$1.buildSmsXMLContent(Arrays.asList(number), "Masa 5 e gata");
            assertEquals("OK", UrlDownloader.postForm(UrlDownloader.cachedText + "?xml=" + xml).trim());

            String list = ServerTestFixture.get(base + "RequestSmsServlet");
            assertTrue(list, list.startsWith("id|nrtel|mesaj\n"));
            assertTrue(list, list.contains("|" + number + "|Masa 5 e gata\n"));
            // The first fetch marks the SMS as sent, so a second fetch must not list the number
            // again.
            assertFalse(ServerTestFixture.get(base + "RequestSmsServlet").contains(number));
        } finally {
            // Stopping the server in finally frees the port even when an assertion fails.
            server.stop();
        }
    }
}
