/*
 * Starts a GSONEntity subclass on a free local port and drives it from a client-side gsonrmi stack
 * made of a Transport, a TcpProxy and an RmiService. The client registers a Tablet object and
 * sends calls routed over TCP to rmi:food, each with a callback to rmi:tablet. It then takes the
 * result or error from the tablet's queue. One call names an exposed method and one does not.
 */
package ro.prinezo.android.foodtablet.gsonserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.google.code.gsonrmi.RpcError;
import com.google.code.gsonrmi.annotations.RMI;
import com.google.code.gsonrmi.transport.Route;
import com.google.code.gsonrmi.transport.Transport;
import com.google.code.gsonrmi.transport.rmi.Call;
import com.google.code.gsonrmi.transport.rmi.RmiService;
import com.google.code.gsonrmi.transport.tcp.TcpProxy;
import com.google.gson.Gson;

import unnamed.ServerTestFixture;

/**
 * The tablet link: a server built on GSONEntity listens on its port and answers a tablet's call,
 * sent as JSON over TCP, through the tablet's callback.
 */
public class GSONEntityTest {

    public static class TableServer extends GSONEntity {
        public TableServer(int port) throws Exception {
            super("tcp://127.0.0.1:" + port, "tablet", "food", port);
        }

        @RMI
        public String tableLabel(Integer id, String location) {
            return location + "/" + id;
        }
    }

    public static class Tablet {
        /**
         * Callbacks arrive on the transport's threads, and the blocking queue hands them to the
         * test thread. add throws once four answers sit unread, but each answer is polled before
         * the next call is sent.
         */
        final BlockingQueue<Object[]> answers = new ArrayBlockingQueue<Object[]>(4);

        @RMI
        public void answer(String label, RpcError error) {
            answers.add(new Object[] { label, error });
        }
    }

    @Test
    public void tabletCallIsAnsweredOverTcp() throws Exception {
        int port = ServerTestFixture.freePort();
        new TableServer(port);

        Gson gson = new Gson();
        Transport t = new Transport();
        // No listening addresses are given, so this side only makes outgoing connections.
        new TcpProxy(Collections.<InetSocketAddress>emptyList(), t, gson).start();
        new RmiService(t, gson).start();
        Tablet tablet = new Tablet();
        // Registering under the name tablet is what lets callbacks addressed to rmi:tablet reach
        // this object.
        new Call(new Route(new URI("rmi:service")), "register", "tablet", tablet).send(t);

        // 7 and Terasa travel as JSON and arrive as the Integer id and the String location, so the
        // answer is Terasa/7.
        new Call(new Route(new URI("tcp://127.0.0.1:" + port), new URI("rmi:food")), "tableLabel", 7, "Terasa")
                .callback(new URI("rmi:tablet"), "answer").send(t);
        // poll waits up to ten seconds and yields null if no answer arrived.
        Object[] answer = tablet.answers.poll(10, TimeUnit.SECONDS);
        assertEquals("Terasa/7", answer[0]);
        assertNull(answer[1]);

        // Calling a method the server doesn't expose still produces a callback, with a null label
        // and an RpcError in place of a result.
        new Call(new Route(new URI("tcp://127.0.0.1:" + port), new URI("rmi:food")), "noSuchMethod", 1)
                .callback(new URI("rmi:tablet"), "answer").send(t);
        answer = tablet.answers.poll(10, TimeUnit.SECONDS);
        assertNull(answer[0]);
        assertTrue(answer[1] instanceof RpcError);
    }
}
