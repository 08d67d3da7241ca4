// Stand-in for eu.memshare.export.main.MemshareClient of the Memshare file exchange client (not served by
// any registry). It keeps the exchange on this machine: every node is a folder under the directory named
// by the system property "memshare.dir" (default ./memshare), a node's description is its
// description.txt, and uploaded files are copied into the node's folder.
package eu.memshare.export.main;

import eu.memshare.filetransfer.FileTransferStatusListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class MemshareClient {

    private static MemshareClient instance;

    private final Map<Long, File> nodes = new HashMap<Long, File>();
    private long nextId = 1;
    private boolean connected;

    public static synchronized MemshareClient getInstance() {
        if (instance == null) {
            instance = new MemshareClient();
        }
        return instance;
    }

    public static FileTransferStatusListener buildFileTransferListener() {
        return new FileTransferStatusListener() {
            public void bytesReceived(long done, long total) {
                System.out.println("memshare: " + done + " / " + total);
            }

            public void interrupted() {
                System.out.println("memshare: interrupted");
            }

            public void completed() {
                System.out.println("memshare: completed");
            }

            public void error(String message) {
                System.out.println("memshare: " + message);
            }
        };
    }

    private File root() {
        return new File(System.getProperty("memshare.dir", "memshare"));
    }

    /**
     * The server address must parse as a URI; the session opens when a user and a password are given.
     */
    public synchronized Boolean loginAndConnect(String server, String user, String password, String owner)
            throws URISyntaxException {
        if (server != null) {
            new URI(server.contains("://") ? server : "tcp://" + server);
        }
        connected = user != null && !user.isEmpty() && password != null && !password.isEmpty();
        if (connected) {
            root().mkdirs();
        }
        return connected;
    }

    /**
     * Returns the id of the child called name under parent (null: the root), made when missing; null when
     * not connected.
     */
    public synchronized Long saveMemshareNode(Long parent, String name) {
        if (!connected) {
            return null;
        }
        File dir = parent == null ? root() : nodes.get(parent);
        if (dir == null) {
            return null;
        }
        File node = new File(dir, String.valueOf(name).replace('/', '_').replace('\\', '_'));
        node.mkdirs();
        for (Map.Entry<Long, File> e : nodes.entrySet()) {
            if (e.getValue().equals(node)) {
                return e.getKey();
            }
        }
        Long id = nextId++;
        nodes.put(id, node);
        return id;
    }

    public synchronized Boolean saveMemshareDescription(Long nodeId, String description) {
        File dir = nodeId == null ? null : nodes.get(nodeId);
        if (dir == null) {
            return false;
        }
        try {
            Files.write(new File(dir, "description.txt").toPath(),
                    String.valueOf(description).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public Boolean saveMemshareFile(Long nodeId, File file, FileTransferStatusListener listener)
            throws FileNotFoundException {
        File dir;
        synchronized (this) {
            dir = nodeId == null ? null : nodes.get(nodeId);
        }
        InputStream in = new FileInputStream(file);
        try {
            if (dir == null) {
                if (listener != null) {
                    listener.error("no node " + nodeId);
                }
                return false;
            }
            OutputStream out = new FileOutputStream(new File(dir, file.getName()));
            try {
                long total = file.length();
                long done = 0;
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    if (listener != null) {
                        listener.bytesReceived(done, total);
                    }
                }
            } finally {
                out.close();
            }
            if (listener != null) {
                listener.completed();
            }
            return true;
        } catch (IOException e) {
            if (listener != null) {
                listener.error(e.getMessage());
            }
            return false;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // nothing to release
            }
        }
    }
}
