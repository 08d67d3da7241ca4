/*
 * Stand-in for the vendor's online licence service (the licenseServerUrl setting points at it): a
 * plain HTTP server on loopback (127.0.0.1). GET /apps_ro.txt and /modules_ro.txt answer the lists
 * of licensable applications and modules it was given, one a line. Every licence request
 * (POST /request) is kept as it arrived and refused (HTTP 403), and so is every licence download
 * (GET /license): it issues no licence.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class LicenseServerStandIn implements AutoCloseable {
    private final HttpServer server;
    private final String applications;
    private final String modules;
    /** The licence requests received, as "query body" (the operation, then the licence's JSON). */
    public final List<String> requests = new Vector<String>();

    /** Listens on a free port of 127.0.0.1, offering the lists given (their lines as the service writes them). */
    public LicenseServerStandIn(String applications, String modules) throws IOException {
        this.applications = applications;
        this.modules = modules;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String list = path.equals("/apps_ro.txt") ? applications : path.equals("/modules_ro.txt") ? modules : null;
        if (path.equals("/request") && "POST".equals(ex.getRequestMethod())) {
            Scanner body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
            requests.add(ex.getRequestURI().getQuery() + " " + (body.hasNext() ? body.next() : ""));
        }
        byte[] out = (list == null ? "Refuzat" : list).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        ex.sendResponseHeaders(list == null ? 403 : 200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
