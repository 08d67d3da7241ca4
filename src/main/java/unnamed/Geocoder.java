/*
 * Turns addresses into GeoPoints through a Nominatim-style search URL, taken from the
 * nominatimSearchUrl system property or a default. The constructor registers a LookupAdapter for
 * this instance under its cache key in LookupCache. geocodeAddress renders a structured address
 * through each format and asks that cache to resolve the strings in turn, while geocode does the
 * HTTP request and the JSON parsing.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.List;

import net.andreinc.aleph.AlephFormatter;

import ro.ixsanix.utils.address.StructuredAddress;
import ro.ixsanix.utils.geolocation.GeocodingBeanInterface;
import ro.ixsanix.utils.geolocation.openstreetmap.NominatimServiceBean;
import ro.prinezo.utils.noarch.Validators;

public final class Geocoder {
    private String[] addressFormats;
    private String cacheKey="gpsPointByStructuredAddressKey";

    private String searchUrlTemplate = System.getProperty("nominatimSearchUrl", "https://nominatim.openstreetmap.org/search.php?q=#{address}&format=jsonv2");

    public Geocoder() {
        super();
        // The formats are tried in order, the one with a building number first.
        this.addressFormats = new String[] { "#{BUILDINGNO}, #{HOUSENO}, #{STREETTYPE} #{STREETNAME}, #{CITY}, #{COUNTRY}", "#{HOUSENO}, #{STREETTYPE} #{STREETNAME}, #{CITY}, #{COUNTRY}" };
		LookupCache.getInstance().register(this.cacheKey, new  LookupAdapter(this));
    }
    
    /**
     * URL-encodes the address as UTF-8, puts it in place of #{address}, fetches the URL and parses
     * the body as a JSON list; only the first hit is used. It returns null when the body fails
     * Validators.correctString, or when the list is empty, since get(0) then throws into the empty
     * catch.
     */
    public final GeoPoint geocode(final String address) {
        try {
            final String qry = URLEncoder.encode(address, "UTF-8");
            final String query = AlephFormatter.str(this.searchUrlTemplate).arg("address", qry).fmt();
            AppLogger.logDebug(this, "Query : " + query);
            final String result = HttpUtils.fetchUrl(query);
            AppLogger.logDebug(this, "Result : " + result);
            if (Validators.correctString(result)) {
                try {
                    final Gson gson = new Gson();
                    final Type listtype = new NominatimListType().getType();
                    final List<NominatimServiceBean> resultList = (List<NominatimServiceBean>)gson.fromJson(result, listtype);
                    final GeocodingBeanInterface bean = resultList.get(0);
                    final GeoPoint point = new GeoPoint();
                    point.latitude = bean.getLatitude();
                    point.longitude = bean.getLongitude();
                    point.displayName = bean.getDisplay_name();
                    point.category = bean.getCategory();
                    point.type = bean.getType();
                    return point;
                }
                catch (IndexOutOfBoundsException ex) {}
            }
            return null;
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

	/**
	 * Returns the first non-null point across the formats. It returns null when the URL template
	 * is null or when no format resolves.
	 */
	public final GeoPoint geocodeAddress(final StructuredAddress address) {
	    if (this.searchUrlTemplate != null) {
	        for (int i = 0; i < this.addressFormats.length; ++i) {
	            final String addressString = address.getAddressStringByFormat(this.addressFormats[i]);
	            GeoPoint point = null;
	            try {
					// resolve declares no SQLException; this keeps the handler valid
					if (false) {
						throw (SQLException) null;
					}
					point = (GeoPoint) LookupCache.getInstance().resolve(this.cacheKey, addressString);
				} catch (SQLException e) {
					e.printStackTrace();
				}
	            if (point != null) {
	                return point;
	            }
	        }
	    }
	    return null;
	}
}
