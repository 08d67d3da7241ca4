/*
 * Stand-in for the Nominatim geocoding web service (search.php?q=...&format=jsonv2) that
 * Geocoder calls for the GPS lookup of a structured address. It runs on this machine and knows a
 * few towns: a query whose text names one of them gets one hit with that town's coordinates,
 * any other query an empty list.
 */
package ro.ixsanix.utils.geolocation;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

public final class NominatimStandIn {
  private static final Map<String, double[]> TOWNS = new LinkedHashMap<String, double[]>();

  static {
    TOWNS.put("bucuresti", new double[] {44.4361414, 26.1027202});
    TOWNS.put("cluj-napoca", new double[] {46.769379, 23.5899542});
    TOWNS.put("iasi", new double[] {47.1615598, 27.5837814});
    TOWNS.put("timisoara", new double[] {45.7538355, 21.2257474});
    TOWNS.put("brasov", new double[] {45.6523093, 25.6102746});
    TOWNS.put("constanta", new double[] {44.1767, 28.6511});
  }

  private final HttpServer server;

  /**
   * Starts on the port (0 for any free one) of 127.0.0.1.
   */
  public NominatimStandIn(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/search.php", exchange -> {
      String query = exchange.getRequestURI().getRawQuery();
      String q = "";
      if (query != null) {
        for (String part : query.split("&")) {
          if (part.startsWith("q=")) {
            q = URLDecoder.decode(part.substring(2), "UTF-8");
          }
        }
      }
      byte[] body = answer(q).getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
  }

  /** The search URL template for Geocoder (#{address} stands for the encoded address). */
  public String searchUrlTemplate() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/search.php?q=#{address}&format=jsonv2";
  }

  public void stop() {
    server.stop(0);
  }

  static String answer(String q) {
    String text = q.toLowerCase(Locale.ROOT);
    for (Map.Entry<String, double[]> town : TOWNS.entrySet()) {
      if (text.contains(town.getKey())) {
        return "[{\"place_id\":1,\"lat\":\"" + town.getValue()[0] + "\",\"lon\":\"" + town.getValue()[1]
            + "\",\"display_name\":\"" + q.replace("\"", "'") + "\",\"category\":\"place\",\"type\":\"city\"}]";
      }
    }
    return "[]";
  }

  public static void main(String[] args) throws IOException {
    NominatimStandIn s = new NominatimStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
    System.out.println(s.searchUrlTemplate());
  }
}
