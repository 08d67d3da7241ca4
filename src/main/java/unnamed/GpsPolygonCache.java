/*
 * Singleton holding named polygons in insertion order. It registers a GpsPointCacheLoader under
 * its cache key so that point lookups through LookupCache read these polygons. refreshPolygons
 * rebuilds the map from the URLs in config.
 */
package unnamed;

import de.micromata.opengis.kml.v_2_2_0.Kml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ro.ixsanix.restaurant.modules.gps.GpsConfiguration;

public final class GpsPolygonCache {
    Map<String, PointHolder> polygons = Collections.synchronizedMap(new LinkedHashMap<String, PointHolder>());
    private String cacheKey = "gpsPointInPolyCacheKey";
    /**
     * Approximation of π, used to wrap angle differences and as the inside threshold.
     */
    public static double pi = 3.14159265;
    public static double twoPi = 2.0D * pi;
    private static GpsPolygonCache instance;
    public GpsConfiguration config;
    public Geocoder geocoder = new Geocoder();
    
    private GpsPolygonCache() {
        super();
        LookupCache.getInstance().register(this.cacheKey, new GpsPointCacheLoader(this));
    }
    
    public static synchronized GpsPolygonCache getInstance() {
        if (instance == null) {
            instance = new GpsPolygonCache();
        }
        return instance;
    }
    
    /**
     * config must be set before this call. The map is cleared first, so lookups made during a
     * refresh see only the polygons loaded so far. Each URL is fetched and unmarshalled as KML,
     * and RouteExtractor flattens its points into one polygon per key.
     */
    public final void refreshPolygons() {
        this.polygons.clear();
        final Map<String, String> config = this.config.getPolygonUrls();
        for (final String key : config.keySet()) {
            final String url = config.get(key);
            final PointHolder holder = new PointHolder();
            final String kml = HttpUtils.fetchUrl(url);
            final RouteExtractor extractor = new RouteExtractor();
            final List<GeoPoint> points = new ArrayList<GeoPoint>();
            extractor.collectPoints(Kml.unmarshal(kml).getFeature(), points);
            for (final GeoPoint point : points) {
                holder.points.add(point);
            }
            this.polygons.put(key, holder);
        }
    }
}
