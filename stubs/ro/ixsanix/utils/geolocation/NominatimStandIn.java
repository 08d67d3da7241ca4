/*
 * Stand-in for the Nominatim geocoding web service (search.php?q=...&format=jsonv2) that
 * Geocoder calls for the GPS lookup of a structured address. It runs on this machine and knows
 * the addresses it is given: a query whose every word is a word of a known address gets that
 * address as one hit (its coordinates, name and type), any other query an empty list.
 */
package ro.ixsanix.utils.geolocation;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

public final class NominatimStandIn {
  private final Map<String, JsonObject> places = new LinkedHashMap<String, JsonObject>();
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

  /** Makes the address known at the point, with its type (house, street, city, ...). */
  public synchronized void addPlace(String address, double latitude, double longitude, String type) {
    // Nominatim's jsonv2 results also carry fields such as osm_type, osm_id, place_rank,
    // importance and boundingbox, which this stub leaves out.
    JsonObject place = new JsonObject();
    place.addProperty("place_id", places.size() + 1);
    place.addProperty("lat", String.valueOf(latitude));
    place.addProperty("lon", String.valueOf(longitude));
    place.addProperty("display_name", address);
    place.addProperty("category", "place");
    place.addProperty("type", type);
    places.put(address, place);
  }

  /** The search URL template for Geocoder (#{address} stands for the encoded address). */
  public String searchUrlTemplate() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/search.php?q=#{address}&format=jsonv2";
  }

  public void stop() {
    server.stop(0);
  }

  private synchronized String answer(String q) {
    JsonArray hits = new JsonArray();
    Set<String> asked = words(q);
    for (Map.Entry<String, JsonObject> place : places.entrySet()) {
      if (!asked.isEmpty() && words(place.getKey()).containsAll(asked)) {
        hits.add(place.getValue());
        // The loop stops at the first match, so at most one hit comes back, the earliest place
        // added. Nominatim itself returns up to ten results by default.
        break;
      }
    }
    return hits.toString();
  }

  private static Set<String> words(String text) {
    Set<String> words = new HashSet<String>(Arrays.asList(text.toLowerCase(Locale.ROOT).split("[\\s,]+")));
    words.remove("");
    return words;
  }
}
