/*
 * Opens its own JDBC connection to the outbox database named in AppConfig3. It then loads the sms
 * module and sends one message of more than 160 characters to a fresh number. The outbox is polled
 * until two rows appear for that number, and their texts must be the 160-character split. The test
 * deletes its rows at the end; that cleanup runs only when the assertion passes.
 */
package ro.ixsanix.restaurant.modules.sms;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Assume;
import org.junit.Test;

import unnamed.AppConfig3;
import unnamed.OrderManager;
import unnamed.ServerTestFixture;

/**
 * SMS through the gateway database (sms module, loaded by name): an SMS the program sends is written
 * to the gateway's outbox in the MariaDB database the settings name (made by
 * scripts/load-sms-outbox.sh), one row per 160-character part, for each number.
 */
public class SmsOutboxModuleTest {

    @Test
    public void smsIsWrittenToTheGatewayOutbox() throws Exception {
        ServerTestFixture.start("smsoutbox");
        AppConfig3 settings = AppConfig3.getInstance();
        Connection outbox = null;
        try {
            outbox = DriverManager.getConnection("jdbc:mysql://" + settings.smsMysqlHost + ":" + settings.smsMysqlPort + "/"
                    + settings.smsMysqlDB, settings.smsMysqlUser, settings.smsMysqlPass);
        } catch (SQLException e) {
            // Without a reachable database the test is skipped, not failed; outbox is only used
            // past this point.
            Assume.assumeNoException("no MariaDB outbox (scripts/load-sms-outbox.sh)", e);
        }
        ServerTestFixture.load("sms", null);
        String number = "07" + (System.nanoTime() % 100000000L);
        StringBuilder message = new StringBuilder("Comanda de la masa 5 e gata.");
        // The text starts at 28 characters and grows by 13 per pass: 28 + 13·14 = 210 is the first
        // length of at least 200.
        while (message.length() < 200) {
            message.append(" Va asteptam.");
        }
        // No wait follows the send; the rows are awaited by polling below.
        OrderManager.getInstance().documentLogic.accept(message.toString(), Arrays.asList(number));

        PreparedStatement sent = outbox.prepareStatement("select text from outbox where number = ? order by id");
        sent.setString(1, number);
        List<String> parts = new ArrayList<String>();
        // Polls every 100 ms, for at most about 10 seconds, until two parts are seen.
        for (int i = 0; i < 100 && parts.size() < 2; i++) {
            Thread.sleep(100);
            // Each query returns every row so far, so the list is rebuilt instead of appended to.
            parts.clear();
            for (ResultSet rs = sent.executeQuery(); rs.next();) {
                parts.add(rs.getString(1));
            }
        }
        // For 210 characters the parts are the first 160 and the remaining 50, in id order.
        assertEquals(Arrays.asList(message.substring(0, 160), message.substring(160)), parts);
        // Rows are matched by the unique number, so only this run's rows are deleted.
        PreparedStatement delete = outbox.prepareStatement("delete from outbox where number = ?");
        delete.setString(1, number);
        delete.execute();
        outbox.close();
    }
}
