/*
 * Tests the asterisk modules against a PBX object that speaks the manager protocol on loopback.
 * callReachesTheListeners registers a listener on OrderManager.listeners2, queues a pickup and a
 * hangup event on the PBX, loads the module if one is named, and waits for both reports. The
 * listener is removed afterwards in every case. The first test then checks that the module sent
 * status and logoff actions. The second checks the simple reader's login, restarts the PBX and
 * expects the reader already loaded to report a new call.
 */
package ro.ixsanix.restaurant.modules.asterisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.AsteriskPbxStandIn;
import unnamed.CallEventListener;
import unnamed.OrderManager;
import unnamed.ServerTestFixture;

/**
 * The asterisk module against a stand-in PBX on loopback: it logs in over the manager protocol,
 * keeps the session alive, and a call picked up and hung up reach OrderManager's call listeners; so do
 * they through the asterisksimpleeventreader module, also after the PBX restarts. Each module is given
 * the program's own database arguments too, as the program hands a module its whole command line.
 */
public class AsteriskModuleTest {

    @BeforeClass
    public static void connect() throws Exception {
        ServerTestFixture.start("asterisk");
    }

    /** A call picked up and hung up on the stand-in PBX, as the module loaded by name with the args (none: one already loaded) reports them to OrderManager's call listeners. */
    private static void callReachesTheListeners(AsteriskPbxStandIn pbx, String module, String... args) throws Exception {
        // Listener calls arrive on the module's thread; the queue hands them to the test thread,
        // which polls with a timeout.
        final BlockingQueue<String> calls = new ArrayBlockingQueue<String>(10);
        CallEventListener listener = new CallEventListener() {
            public void onCallConnected(String callerId) {
                calls.add("up " + callerId);
            }

            public void onCallHangup(String callerId) {
                calls.add("down " + callerId);
            }
        };
        OrderManager.getInstance().listeners2.add(listener);
        try {
            Map<String, String> pickup = new LinkedHashMap<String, String>();
            pickup.put("Channel", "SIP/100-0001");
            pickup.put("ChannelState", "6");
            pickup.put("ChannelStateDesc", "Up");
            pickup.put("CallerIDName", "ext100");
            pickup.put("ConnectedLineNum", "0722111222");
            // Both events are queued on the PBX before the module is loaded.
            pbx.sendOnLogin("Newstate", pickup);
            Map<String, String> hangup = new LinkedHashMap<String, String>();
            hangup.put("Channel", "SIP/100-0001");
            hangup.put("CallerIDNum", "0722111222");
            hangup.put("Cause", "16");
            pbx.sendOnLogin("Hangup", hangup);

            if (module != null) {
                ServerTestFixture.load(module, null, args);
            }

            // Each poll waits up to 20 s. The expected number is the one sent in ConnectedLineNum
            // and CallerIDNum, not the channel and not the ext100 name.
            assertEquals("up 0722111222", calls.poll(20, TimeUnit.SECONDS));
            assertEquals("down 0722111222", calls.poll(20, TimeUnit.SECONDS));
        } finally {
            OrderManager.getInstance().listeners2.remove(listener);
        }
    }

    @Test
    public void callsFromThePbxReachTheCallListeners() throws Exception {
        // Port 0 lets the PBX take a free port, which is passed to the module as -asteriskport;
        // -host and -port are the program's database arguments.
        try (AsteriskPbxStandIn pbx = new AsteriskPbxStandIn(0, "dever", "s3cret")) {
            callReachesTheListeners(pbx, "asterisk", "-host", "127.0.0.1", "-port", "5432", "-asteriskport", String.valueOf(pbx.getPort()), "-user", "dever",
                    "-password", "s3cret", "-hangup", "true", "-prefixes", "ext");
            // Waits up to 20 s for the module to log off, then requires that it also sent status.
            long end = System.currentTimeMillis() + 20000;
            while (!pbx.getActions().contains("logoff") && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
            assertTrue(pbx.getActions().toString(), pbx.getActions().contains("status"));
            assertTrue(pbx.getActions().toString(), pbx.getActions().contains("logoff"));
        }
    }

    /** The simple event reader reads the manager's lines itself: it logs in on the greeting and reports the same call, and after the PBX restarts it logs in again and reports a later call. */
    @Test
    public void simpleEventReaderReportsTheCall() throws Exception {
        try (AsteriskPbxStandIn pbx = new AsteriskPbxStandIn(0, "dever", "s3cret")) {
            callReachesTheListeners(pbx, "asterisksimpleeventreader", "-host", "127.0.0.1", "-port", "5432", "-asteriskport", String.valueOf(pbx.getPort()),
                    "-user", "dever", "-password", "s3cret");
            // The simple reader sends only the login action.
            assertEquals("[login]", pbx.getActions().toString());
            pbx.restart();
            // No module is named, so the reader loaded above must log in again on its own.
            callReachesTheListeners(pbx, null);
        }
    }
}
