/*
 * Starts a NominatimStandIn geocoder that knows a single place and points the nominatimSearchUrl
 * system property at it before any test runs. lookUp fills a StructuredAddress, creates the
 * address screen's GPS button by class name, and lets doAction write the GPS fields into that same
 * object. The test then loads one delivery zone into GpsPolygonCache from a temporary KML file. It
 * asks LookupCache whether the found point and a distant point fall inside that zone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.restaurant.modules.gps.GpsConfiguration;
import ro.ixsanix.utils.address.ActionButtonInterface;
import ro.ixsanix.utils.address.StructuredAddress;
import ro.ixsanix.utils.geolocation.NominatimStandIn;

/**
 * GPS lookup of a structured address through the address screen's button class, against the
 * geocoding stand-in on 127.0.0.1 that knows one address; then the zone check of the found point
 * against a delivery zone read from a KML file.
 */
public class GpsAddressLookupTest {

  /**
   * Shared by every test in the class; created once in startGeocoder and stopped in stop.
   */
  private static NominatimStandIn geocoder;

  @BeforeClass
  public static void startGeocoder() throws Exception {
    // Logging goes to a fresh temporary file, so each run starts with an empty log.
    AppLogger.open(6, File.createTempFile("gps", ".log").getPath());
    // The URL this geocoder answers on is read back through searchUrlTemplate rather than built
    // here, so the test never needs to know its port.
    geocoder = new NominatimStandIn(0);
    geocoder.addPlace("Strada Lipscani 5, Bucuresti, Romania", 44.4268, 26.1025, "house");
    System.setProperty("nominatimSearchUrl", geocoder.searchUrlTemplate());
  }

  @AfterClass
  public static void stop() {
    geocoder.stop();
  }

  /**
   * BUILDING_NO is always "B2", a building the geocoder does not know, so the fullest query never
   * matches and only a shorter query can. The same object is returned after the button writes into
   * it; when nothing matches, the GPS fields stay unset.
   */
  private static StructuredAddress lookUp(String street, String houseNo) throws Exception {
    StructuredAddress address = new StructuredAddress();
    address.setField(AddressField.STREET_TYPE, "Strada");
    address.setField(AddressField.STREET_NAME, street);
    address.setField(AddressField.HOUSE_NO, houseNo);
    address.setField(AddressField.BUILDING_NO, "B2");
    address.setField(AddressField.CITY, "Bucuresti");
    address.setField(AddressField.COUNTRY, "Romania");
    // the address screen creates its buttons by class name (AddressEditPanelField.buttonClassname)
    ActionButtonInterface button = (ActionButtonInterface) Class
        .forName("ro.ixsanix.utils.address.gui.GpsGetPointByStructuredAddressActionButtonInterfaceImp")
        .getConstructors()[0].newInstance();
    // The button comes from the first public constructor, called with no arguments, so that
    // constructor must take none. doAction fills the GPS fields directly in the address it is
    // given.
    button.doAction(address);
    return address;
  }

  @Test
  public void buttonFillsTheGpsFieldsAndThePointFallsInTheZone() throws Exception {
    // the building is unknown to the geocoder: the second, shorter format finds the house
    StructuredAddress address = lookUp("Lipscani", "5");
    assertEquals("44.4268", address.getField(AddressField.GPS_LATITUDE));
    assertEquals("26.1025", address.getField(AddressField.GPS_LONGITUDE));
    assertEquals("Strada Lipscani 5, Bucuresti, Romania", address.getField(AddressField.GPS_PLACENAME));
    assertEquals("house", address.getField(AddressField.GPS_PLACETYPE));
    // House 7 is unknown to the geocoder, so no latitude is written and the field reads null.
    assertNull(lookUp("Lipscani", "7").getField(AddressField.GPS_LATITUDE));

    // The KML lists each point as longitude,latitude and repeats the first point to close the
    // ring: longitudes 26.0 to 26.2, latitudes 44.3 to 44.5. The found point 44.4268, 26.1025 lies
    // inside on both axes.
    File zone = File.createTempFile("zone", ".kml");
    Files.write(zone.toPath(), ("<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Placemark><Polygon>"
        + "<outerBoundaryIs><LinearRing><coordinates>26.0,44.3 26.2,44.3 26.2,44.5 26.0,44.5 26.0,44.3</coordinates>"
        + "</LinearRing></outerBoundaryIs></Polygon></Placemark></kml>").getBytes("UTF-8"));
    GpsPolygonCache zones = GpsPolygonCache.getInstance();
    // A fresh GpsConfiguration replaces whatever the singleton held, so only the "Centru" zone is
    // loaded; the URL must be put in before refreshPolygons reads the list.
    zones.config = new GpsConfiguration();
    zones.config.getPolygonUrls().put("Centru", zone.toURI().toString());
    zones.refreshPolygons();
    GeoPoint found = new GeoPoint();
    found.latitude = Double.parseDouble(address.getField(AddressField.GPS_LATITUDE));
    found.longitude = Double.parseDouble(address.getField(AddressField.GPS_LONGITUDE));
    // Latitude 46.77 is above 44.5 and longitude 23.59 is below 26.0, so this point is outside the
    // ring on both axes.
    GeoPoint far = new GeoPoint();
    far.latitude = 46.77;
    far.longitude = 23.59;
    // Compared with Boolean.TRUE and Boolean.FALSE, so a null from the cache fails both assertions
    // rather than passing as false.
    assertEquals(Boolean.TRUE, LookupCache.getInstance().resolve("gpsPointInPolyCacheKey", found));
    assertEquals(Boolean.FALSE, LookupCache.getInstance().resolve("gpsPointInPolyCacheKey", far));
  }
}
