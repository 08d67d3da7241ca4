// Stand-in for com.google.code.gsonrmi.transport.tcp.TcpProxy of the gson-rmi library (not on Maven
// Central): serves the "tcp://host:port" hops. It listens on the given addresses and carries each message
// to the next process as one line of JSON over a socket; the rest of the route is delivered there. A
// callback that comes in over a connection is sent back over that same connection (hop "tcp:conn#id").
package com.google.code.gsonrmi.transport.tcp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.code.gsonrmi.Parameter;
import com.google.code.gsonrmi.RpcError;
import com.google.code.gsonrmi.transport.Route;
import com.google.code.gsonrmi.transport.Transport;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class TcpProxy implements Transport.Service {
    protected final List<InetSocketAddress> listen;
    protected final Transport transport;
    protected final Gson gson;
    private final List<ServerSocket> servers = new ArrayList<ServerSocket>();
    private final Map<String, Connection> byAddress = new ConcurrentHashMap<String, Connection>();
    private final Map<Integer, Connection> byId = new ConcurrentHashMap<Integer, Connection>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    public TcpProxy(List<InetSocketAddress> listen, Transport transport, Gson gson) {
        this.listen = listen == null ? new ArrayList<InetSocketAddress>() : listen;
        this.transport = transport;
        this.gson = gson;
    }

    /** Binds the listening addresses (an address in use is reported and skipped) and joins the transport. */
    public void start() {
        for (InetSocketAddress a : listen) {
            try {
                final ServerSocket ss = new ServerSocket();
                ss.setReuseAddress(true);
                ss.bind(a);
                servers.add(ss);
                daemon("gsonrmi-accept-" + a.getPort(), () -> {
                    while (!ss.isClosed()) {
                        try {
                            new Connection(ss.accept(), null);
                        } catch (IOException e) {
                            if (!ss.isClosed()) {
                                System.err.println("gsonrmi: " + e);
                            }
                        }
                    }
                });
            } catch (IOException e) {
                System.err.println("gsonrmi: cannot listen on " + a + ": " + e);
            }
        }
        transport.register("tcp", this);
    }

    /** Closes the listening sockets and the connections. */
    public void shutdown() {
        for (ServerSocket ss : servers) {
            try {
                ss.close();
            } catch (IOException e) {
                // already closed
            }
        }
        for (Connection c : byId.values()) {
            c.close();
        }
    }

    protected Socket connect(String host, int port) throws IOException {
        return new Socket(host, port);
    }

    public void handle(Transport.Message m) {
        URI hop = m.dest.first();
        Connection c;
        try {
            if ("conn".equals(hop.getSchemeSpecificPart())) {
                c = byId.get(Integer.valueOf(hop.getFragment()));
            } else {
                String key = hop.getHost() + ":" + hop.getPort();
                synchronized (byAddress) {
                    c = byAddress.get(key);
                    if (c == null || c.closed) {
                        c = new Connection(connect(hop.getHost(), hop.getPort()), key);
                    }
                }
            }
            if (c == null) {
                transport.fail(m, "connection gone: " + hop);
                return;
            }
            c.write(encode(m));
        } catch (IOException e) {
            transport.fail(m, "tcp " + hop + ": " + e);
        }
    }

    private String encode(Transport.Message m) {
        JsonObject o = new JsonObject();
        o.add("dest", uris(m.dest.rest()));
        o.addProperty("method", m.method);
        JsonArray params = new JsonArray();
        for (Parameter p : m.params) {
            params.add(p.getJson(gson));
        }
        o.add("params", params);
        if (m.callback != null) {
            o.add("callback", uris(m.callback));
            o.addProperty("callbackMethod", m.callbackMethod);
        }
        o.addProperty("session", m.session);
        if (m.error != null) {
            o.addProperty("errorCode", m.error.code);
            o.addProperty("errorMessage", m.error.message);
        }
        return o.toString();
    }

    private static JsonArray uris(Route r) {
        JsonArray a = new JsonArray();
        for (URI u : r.hops) {
            a.add(u.toString());
        }
        return a;
    }

    private Transport.Message decode(String line, int connId) throws URISyntaxException {
        JsonObject o = JsonParser.parseString(line).getAsJsonObject();
        Transport.Message m = new Transport.Message();
        m.dest = route(o.getAsJsonArray("dest"));
        m.method = o.get("method").getAsString();
        JsonArray params = o.getAsJsonArray("params");
        m.params = new Parameter[params.size()];
        for (int i = 0; i < params.size(); i++) {
            m.params[i] = new Parameter(params.get(i));
        }
        if (o.has("callback")) {
            m.callback = route(o.getAsJsonArray("callback")).prepend(new URI("tcp", "conn", String.valueOf(connId)));
            m.callbackMethod = o.get("callbackMethod").getAsString();
        }
        m.session = o.get("session").getAsLong();
        if (o.has("errorCode")) {
            JsonElement msg = o.get("errorMessage");
            m.error = new RpcError(o.get("errorCode").getAsInt(), msg == null || msg.isJsonNull() ? null : msg.getAsString());
        }
        return m;
    }

    private static Route route(JsonArray a) throws URISyntaxException {
        List<URI> l = new ArrayList<URI>();
        for (JsonElement e : a) {
            l.add(new URI(e.getAsString()));
        }
        return new Route(l);
    }

    private static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    /** One socket, read on its own thread; lines written under its lock. */
    private final class Connection {
        final int id = nextId.getAndIncrement();
        final Socket socket;
        final String key;
        final Writer out;
        volatile boolean closed;

        Connection(final Socket socket, String key) throws IOException {
            this.socket = socket;
            this.key = key;
            this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            byId.put(id, this);
            if (key != null) {
                byAddress.put(key, this);
            }
            daemon("gsonrmi-conn-" + id, () -> {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    String line;
                    while ((line = in.readLine()) != null) {
                        try {
                            transport.send(decode(line, id));
                        } catch (RuntimeException | URISyntaxException e) {
                            System.err.println("gsonrmi: bad message: " + e);
                        }
                    }
                } catch (IOException e) {
                    // connection closed
                } finally {
                    close();
                }
            });
        }

        synchronized void write(String line) throws IOException {
            out.write(line);
            out.write('\n');
            out.flush();
        }

        void close() {
            closed = true;
            byId.remove(id);
            if (key != null) {
                byAddress.remove(key, this);
            }
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
