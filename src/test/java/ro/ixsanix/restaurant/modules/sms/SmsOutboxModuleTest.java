package ro.ixsanix.restaurant.modules.sms;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Assume;
import org.junit.Test;

import unnamed.OrderManager;
import unnamed.ServerTestFixture;
import unnamed.SmsGatewayDbStandIn;

/**
 * SMS through the gateway database (sms module, loaded by name): an SMS the program sends is written
 * to the gateway's outbox, one row per number, in the MySQL database the settings name (a stand-in
 * on loopback).
 */
public class SmsOutboxModuleTest {

    @Test
    public void smsIsWrittenToTheGatewayOutbox() throws Exception {
        boolean driver = true;
        try {
            Class.forName("com.mysql.jdbc.Driver");
        } catch (ClassNotFoundException e) {
            driver = false;
        }
        Assume.assumeTrue("MySQL driver (mysql:mysql-connector-java) not on the class path", driver);
        try (SmsGatewayDbStandIn gateway = new SmsGatewayDbStandIn()) {
            ServerTestFixture.start("smsoutbox", "smsMysqlHost=127.0.0.1", "smsMysqlPort=" + gateway.getPort(), "smsMysqlDB=smsd",
                    "smsMysqlUser=smsd", "smsMysqlPass=secret");
            ServerTestFixture.load("sms", null);
            String number = "07" + (System.nanoTime() % 100000000L);
            OrderManager.getInstance().documentLogic.accept("Masa 5 e gata", Arrays.asList(number));

            String insert = "insert into outbox ( number, text ) values ( '" + number + "', 'Masa 5 e gata' )";
            for (int i = 0; i < 100 && !gateway.getStatements().contains(insert); i++) {
                Thread.sleep(100);
            }
            assertTrue(gateway.getStatements().toString(), gateway.getStatements().contains(insert));
        }
    }
}
