/*
 * Sends an SMS through the order manager, then plays the phone's part over HTTP against the module
 * mounted on a local Jetty server. A wrong password gets an empty answer. With the right password,
 * pending messages are listed one per line, with the id before the first bar. The status call
 * takes the message off the pending list, and the report call leaves status 3 in droid_sms. The
 * finally block stops the server and deletes the rows for the test's number.
 */
package ro.ixsanix.restaurant.modules.droidsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;

import org.junit.Test;
import org.mortbay.jetty.Server;

import unnamed.OrderManager;
import unnamed.ServerTestFixture;

/**
 * SMS through the phone gateway (droidsms module, loaded by name onto the program's web server): an
 * SMS the program sends is listed to the phone as pending, and the phone's send status and delivery
 * report mark it sent and delivered.
 */
public class DroidSmsModuleTest {

    @Test
    public void smsIsFetchedByThePhoneAndMarkedSentAndDelivered() throws Exception {
        Connection c = ServerTestFixture.start("droidsms");
        // The same port is used both for Jetty and for building the phone's URL below.
        int port = ServerTestFixture.freePort();
        Server server = ServerTestFixture.jetty(port);
        ServerTestFixture.load("droidsms", server, "-droidsmsuser", "telefon", "-droidsmspassword", "s3cret");
        ServerTestFixture.startJetty(server);
        String phone = "http://127.0.0.1:" + port + "/droidsms/";
        // 07 followed by at most eight digits, unique per run, so the pending-list search cannot
        // match an older message.
        String number = "07" + (System.nanoTime() % 100000000L);
        try {
            OrderManager.getInstance().documentLogic.accept("Comanda dvs. e gata", Arrays.asList(number));

            assertEquals("", ServerTestFixture.get(phone + "GetSmsToSend?user=telefon&password=wrong"));
            String pending = ServerTestFixture.get(phone + "GetSmsToSend?user=telefon&password=s3cret");
            String line = null;
            // Keeps the line ending in bar, number, bar, message text; if several lines match, the
            // last one wins.
            for (String l : pending.split("\n")) {
                if (l.endsWith("|" + number + "|Comanda dvs. e gata")) {
                    line = l;
                }
            }
            assertTrue(pending, line != null);
            // The id is everything before the first bar, and it is reused in the status and report
            // calls and in the final select.
            String id = line.substring(0, line.indexOf('|'));

            ServerTestFixture.get(phone + "SmsStatus?user=telefon&password=s3cret&id=" + id + "&status=OK");
            // After the OK status, the number must no longer appear among the pending messages.
            assertFalse(ServerTestFixture.get(phone + "GetSmsToSend?user=telefon&password=s3cret").contains("|" + number + "|"));
            ServerTestFixture.get(phone + "SmsReport?user=telefon&password=s3cret&id=" + id + "&status=OK");
            ResultSet rs = c.createStatement().executeQuery("select status from droid_sms where id = " + id);
            rs.next();
            assertEquals(3, rs.getInt(1));
            // Ends the reading transaction on the connection before the finally block deletes from
            // the same table.
            c.commit();
        } finally {
            server.stop();
            c.createStatement().execute("delete from droid_sms where number = '" + number + "'");
            c.commit();
        }
    }
}
