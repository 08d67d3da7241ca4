/*
 * A bean holding the map from polygon name to KML URL, filled through its getter and setter.
 */
package ro.ixsanix.restaurant.modules.gps;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

/**
 * GPS zones configuration, read from Json: polygon name mapped to the URL of its KML file.
 */
public class GpsConfiguration implements Serializable, ProguardKeepMethods, ProguardKeepNames {
    /**
     * Starts as an empty LinkedHashMap, so a new configuration has a map and keeps the polygons in
     * insertion order.
     */
    private Map<String, String> polygonUrls = new LinkedHashMap<String, String>();

    /**
     * Polygon KML URLs by name, in configuration order.
     */
    public Map<String, String> getPolygonUrls() {
        return polygonUrls;
    }

    /**
     * The given map replaces the field as it is, so its own iteration order applies from then on.
     */
    public void setPolygonUrls(Map<String, String> polygonUrls) {
        this.polygonUrls = polygonUrls;
    }
}
