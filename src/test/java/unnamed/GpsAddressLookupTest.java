package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import ro.ixsanix.restaurant.modules.gps.GpsConfiguration;
import ro.ixsanix.utils.address.ActionButtonInterface;
import ro.ixsanix.utils.address.StructuredAddress;

/**
 * GPS lookup of a structured address through the address screen's button class, against a
 * geocoding stand-in on 127.0.0.1 that also serves a delivery zone (KML); then the zone check of
 * the found point.
 */
public class GpsAddressLookupTest {

  private static HttpServer server;
  static String lastQuery;

  @BeforeClass
  public static void startGeocoder() throws Exception {
    AppLogger.open(6, java.io.File.createTempFile("gps", ".log").getPath());
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/search", ex -> {
      lastQuery = ex.getRequestURI().getQuery();
      reply(ex, "[{\"lat\":\"44.4268\",\"lon\":\"26.1025\",\"display_name\":\"Strada Lipscani 5, Bucuresti\","
          + "\"category\":\"building\",\"type\":\"house\"}]");
    });
    server.createContext("/zone.kml", ex -> reply(ex, "<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Placemark><Polygon>"
        + "<outerBoundaryIs><LinearRing><coordinates>26.0,44.3 26.2,44.3 26.2,44.5 26.0,44.5 26.0,44.3</coordinates>"
        + "</LinearRing></outerBoundaryIs></Polygon></Placemark></kml>"));
    server.start();
    System.setProperty("nominatimSearchUrl",
        "http://127.0.0.1:" + server.getAddress().getPort() + "/search?q=#{address}&format=jsonv2");
  }

  private static void reply(com.sun.net.httpserver.HttpExchange ex, String body) throws java.io.IOException {
    byte[] b = body.getBytes(StandardCharsets.UTF_8);
    ex.sendResponseHeaders(200, b.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(b);
    }
  }

  @AfterClass
  public static void stop() {
    server.stop(0);
  }

  @Test
  public void buttonFillsTheGpsFieldsAndThePointFallsInTheZone() throws Exception {
    StructuredAddress address = new StructuredAddress();
    address.setField(AddressField.STREET_TYPE, "Strada");
    address.setField(AddressField.STREET_NAME, "Lipscani");
    address.setField(AddressField.HOUSE_NO, "5");
    address.setField(AddressField.CITY, "Bucuresti");
    address.setField(AddressField.COUNTRY, "Romania");
    // the address screen creates its buttons by class name (AddressEditPanelField.buttonClassname)
    ActionButtonInterface button = (ActionButtonInterface) Class
        .forName("ro.ixsanix.utils.address.gui.GpsGetPointByStructuredAddressActionButtonInterfaceImp")
        .getConstructors()[0].newInstance();
    button.doAction(address);

    assertEquals("44.4268", address.getField(AddressField.GPS_LATITUDE));
    assertEquals("26.1025", address.getField(AddressField.GPS_LONGITUDE));
    assertEquals("Strada Lipscani 5, Bucuresti", address.getField(AddressField.GPS_PLACENAME));
    assertEquals("house", address.getField(AddressField.GPS_PLACETYPE));
    assertTrue(lastQuery.contains("Lipscani"));

    GpsPolygonCache zones = GpsPolygonCache.getInstance();
    zones.config = new GpsConfiguration();
    zones.config.getPolygonUrls().put("Centru", "http://127.0.0.1:" + server.getAddress().getPort() + "/zone.kml");
    zones.refreshPolygons();
    GeoPoint found = new GeoPoint();
    found.latitude = 44.4268;
    found.longitude = 26.1025;
    GeoPoint far = new GeoPoint();
    far.latitude = 46.77;
    far.longitude = 23.59;
    assertEquals(Boolean.TRUE, LookupCache.getInstance().resolve("gpsPointInPolyCacheKey", found));
    assertEquals(Boolean.FALSE, LookupCache.getInstance().resolve("gpsPointInPolyCacheKey", far));
  }
}
