/*
 * Getters only; NominatimServiceBean implements it by converting its text coordinates into
 * doubles.
 */
package ro.ixsanix.utils.geolocation;

/**
 * One hit of a geocoding service: the coordinates and how the service names and classifies the
 * place.
 */
public interface GeocodingBeanInterface {

	double getLatitude();

	double getLongitude();

	String getDisplay_name();

	String getCategory();

	String getType();

}
