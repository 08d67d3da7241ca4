/*
 * Runs a store and its central store inside one process. The store's database is started under its
 * unique code, and an event definition with a queue row is inserted on a fresh channel. The three
 * modules then load in a fixed order: the fiscal server first, then the central server on a free
 * port, then the store client pointed at that port. The test polls the queued row until its status
 * is 3 or 4 and requires 3. It then closes a sale and polls for the row the orders trigger queues,
 * before checking the central copy by its store-prefixed external id. The finally block deletes
 * the channel's queue rows and event definitions.
 */
package ro.ixsanix.restaurant.modules.datasync;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

import unnamed.ClosedOrderFiscalReceiptTest;
import unnamed.Order2;
import unnamed.ServerTestFixture;

/**
 * Data sync between stores, the store side (datasync module, loaded by name) against the central
 * store's datasyncserver module on loopback, the central store run as the fiscal server (the
 * datasyncfiscalserver module loaded first makes the sync manager, with no channels of its own): a
 * change queued on the store's channel travels over TCP and comes back processed, and is then marked
 * synced; so does a sale closed on the store, with nothing queued by hand.
 */
public class DataSyncClientModuleTest {

    @Test
    public void queuedChangeTravelsToTheCentralStoreAndIsMarkedSynced() throws Exception {
        // MAGAZIN1 is the store code; the central copy of the sale is later looked up as MAGAZIN1_
        // followed by the sale id.
        Connection c = ServerTestFixture.start("datasync", "codUnicDatabase=MAGAZIN1");
        // A fresh channel, so queue rows left by other runs are never picked up.
        String channel = "mag" + System.nanoTime();
        // The definition's cod_sync is the channel, which ties it to the queue row below and to
        // the cleanup in finally.
        int def = ServerTestFixture.insert(c, "insert into ev_def (label, status, tip, activ, prioritate, puncte, delta_inainte, delta_dupa, perioada_sms,"
                + " perioada_email, numar, cod_sync) values ('Sync " + channel + "', 1, 1, true, 2, 15, 0, 0, 0, 0, 1, '" + channel + "')");
        // what = 11: SyncType.SYNC_EV_DEF
        int trig = ServerTestFixture.insert(c, "insert into triggered_data (what, status, id_data, error_type, channel, dateadd) values (11, 0, " + def
                + ", 0, '" + channel + "', now())");
        // Committed before the modules load, so their own connections can see the definition and
        // its queue row.
        c.commit();
        try {
            // Both server and client are given this same port, the server to listen on it and the
            // client to connect to 127.0.0.1.
            int port = ServerTestFixture.freePort();
            ServerTestFixture.load("datasyncfiscalserver", null);
            // -datasyncuser: the login the central store saves the store's sales under; both modules read it, and the first
            // loaded makes the one sync worker of this process, which writes it into the sale it sends
            ServerTestFixture.load("datasyncserver", null, "-datasyncserverport", String.valueOf(port), "-datasyncserverchannels", channel,
                    "-datasyncuser", "admin");
            ServerTestFixture.load("datasync", null, "-datasyncserverip", "127.0.0.1", "-datasyncserverport", String.valueOf(port), "-datasyncchannel", channel,
                    "-datasyncuser", "admin");

            int status = 0;
            // Polls every 100 ms for up to 300 rounds, about 30 seconds. Status 3 or 4 ends the
            // wait early, but only 3 passes the assertion.
            for (int i = 0; i < 300 && status != 3 && status != 4; i++) {
                Thread.sleep(100);
                ResultSet rs = c.createStatement().executeQuery("select status from triggered_data where id = " + trig);
                rs.next();
                status = rs.getInt(1);
                // Ends the reading transaction each round, so the next round does not stay in the
                // same transaction.
                c.commit();
            }
            assertEquals(3, status);

            // a sale closed on the store is queued by itself (the orders trigger of schema.sql) and, half a minute later,
            // saved by the central store with its lines and its payment, found there by the code the store sends
            Order2 sale = ClosedOrderFiscalReceiptTest.closedOrder(channel, "Sync " + channel);
            // Gives the product labelled Ciorba plus the channel the channel as its sync code,
            // then commits.
            ServerTestFixture.update("update products set cod_sync = ? where label = ?", channel, "Ciorba " + channel);
            c.commit();
            String sent = null;
            // Up to 600 rounds of 100 ms, about a minute, which leaves room for the half-minute
            // delay before the sale is sent.
            for (int i = 0; i < 600 && !"3".equals(sent) && !"4".equals(sent); i++) {
                Thread.sleep(100);
                sent = ServerTestFixture.query("select status from triggered_data where what = 1 and id_data = ? and channel = ?", sale.id, channel);
            }
            assertEquals("3", sent);
            // On the central copy, the quantities sum to 2 at a unit price of 12.5, and the
            // payments for the order add up to 25, which is 2 × 12.5.
            assertEquals("2 x 12.5, 25", ServerTestFixture.query("select sum(s.quantity_float) || ' x ' || max(s.ppu) || ', ' || (select sum(suma)"
                    + " from rest_incasari where id_order = o.id) from orders o join sales s on s.id_order = o.id where o.external_id = ? group by o.id",
                    "MAGAZIN1_" + sale.id));
            // the central store's copy (closed there, then given the store's code) is not queued to be sent back
            assertEquals("0", ServerTestFixture.query("select count(*) from triggered_data where what = 1 and id_data in (select id from orders"
                    + " where external_id = ?)", "MAGAZIN1_" + sale.id));
        } finally {
            // Runs even when an assertion fails, so committed rows from this channel do not pile
            // up across runs.
            c.createStatement().execute("delete from triggered_data where channel = '" + channel + "'");
            c.createStatement().execute("delete from ev_def where cod_sync = '" + channel + "'");
            c.commit();
        }
    }
}
