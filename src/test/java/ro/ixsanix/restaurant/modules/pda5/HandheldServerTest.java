package ro.ixsanix.restaurant.modules.pda5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.prinezo.android.foodpda.messages.LoginMessage;
import ro.prinezo.android.foodpda.messages.LoginReply;
import ro.prinezo.android.foodpda.messages.PingMessage;
import ro.prinezo.android.foodpda.messages.PingReply;
import ro.prinezo.android.foodpda.messages.RefreshTableMessage;
import ro.prinezo.android.foodpda.messages.RefreshTableReply;

import unnamed.AppLogger;
import unnamed.ConnectionFactory;
import unnamed.DatabaseManager;

/**
 * The handheld server of the pda5 module: a handheld connects to its port and exchanges serialized
 * messages; an unknown user is refused, a ping is answered and the open tables are listed.
 */
public class HandheldServerTest {

    @BeforeClass
    public static void connect() throws Exception {
        String dir = Files.createTempDirectory("pda5").toString();
        System.setProperty("user.dir", dir);
        new java.io.File(dir, "tmp").mkdirs();
        new java.io.File(dir, "conf").mkdirs();
        AppLogger.open(6, new java.io.File(dir, "app.log").getPath());
        ConnectionFactory.initialize(5432, "localhost", System.getProperty("test.db", "dever"), true);
        Assume.assumeNotNull(ConnectionFactory.getInstance().connection);
        if (DatabaseManager.getInstance() == null) {
            DatabaseManager.create();
        }
    }

    @Test
    public void handheldLogsInPingsAndListsTables() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        new Module().loadRows(new String[] { "-pda4serverport", String.valueOf(port) }, new Hashtable());

        Socket socket = null;
        for (int i = 0; i < 50 && socket == null; i++) {
            try {
                socket = new Socket("127.0.0.1", port);
            } catch (java.io.IOException e) {
                Thread.sleep(100);
            }
        }
        assertNotNull("handheld server not listening", socket);
        try {
            socket.setSoTimeout(20000);
            ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
            out.flush();
            ObjectInputStream in = new ObjectInputStream(socket.getInputStream());

            out.writeObject(new LoginMessage("no-such-user-" + System.nanoTime(), "wrong"));
            out.flush();
            LoginReply login = (LoginReply) in.readObject();
            assertEquals(-1, login.getIdWaiter());

            out.writeObject(new PingMessage());
            out.flush();
            assertTrue(in.readObject() instanceof PingReply);

            out.writeObject(new RefreshTableMessage());
            out.flush();
            RefreshTableReply tables = (RefreshTableReply) in.readObject();
            assertNotNull(tables.getTables());
        } finally {
            socket.close();
        }
    }
}
