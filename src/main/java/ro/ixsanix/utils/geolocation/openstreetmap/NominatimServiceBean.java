/*
 * Keeps each field exactly as received and converts lat and lon only when asked.
 */
package ro.ixsanix.utils.geolocation.openstreetmap;

import ro.ixsanix.utils.geolocation.GeocodingBeanInterface;

/**
 * One hit of the Nominatim search (format=jsonv2), as Gson reads it: the coordinates come as text.
 */
public class NominatimServiceBean implements GeocodingBeanInterface {

	private String lat;
	private String lon;
	private String display_name;
	private String category;
	private String type;

	@Override
	public double getLatitude() {
		// A missing lat reads as 0 rather than failing. Text that is not a number throws
		// NumberFormatException, and the parse runs again on every call.
		return lat == null ? 0 : Double.parseDouble(lat);
	}

	@Override
	public double getLongitude() {
		return lon == null ? 0 : Double.parseDouble(lon);
	}

	@Override
	public String getDisplay_name() {
		return display_name;
	}

	@Override
	public String getCategory() {
		return category;
	}

	@Override
	public String getType() {
		return type;
	}

}
