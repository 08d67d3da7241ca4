/*
 * Walks a KML feature tree depth-first and appends a GeoPoint for each coordinate on the outer
 * boundary of every polygon placemark, printing each coordinate to standard output. Documents and
 * folders are only traversed. Points, lines and polygon holes add nothing.
 */
package unnamed;

import de.micromata.opengis.kml.v_2_2_0.Boundary;
import de.micromata.opengis.kml.v_2_2_0.Coordinate;
import de.micromata.opengis.kml.v_2_2_0.Document;
import de.micromata.opengis.kml.v_2_2_0.Feature;
import de.micromata.opengis.kml.v_2_2_0.Folder;
import de.micromata.opengis.kml.v_2_2_0.Geometry;
import de.micromata.opengis.kml.v_2_2_0.LinearRing;
import de.micromata.opengis.kml.v_2_2_0.Placemark;
import de.micromata.opengis.kml.v_2_2_0.Polygon;

import java.util.List;

public final class RouteExtractor {

    /**
     * Appends to the caller's list in document order without clearing it, so several trees can be
     * collected into one list. A null feature adds nothing.
     */
    final void collectPoints(final Feature feature, final List<GeoPoint> points) {
        if (feature != null) {
            if (feature instanceof Document) {
                Document document = (Document) feature;
                List<Feature> children = document.getFeature();
                for (Feature f: children) {
                    collectPoints(f, points);
                }
            } else if (feature instanceof Folder) {
                Folder folder = (Folder) feature;
                List<Feature> children = folder.getFeature();
                for (Feature f: children) {
                    collectPoints(f, points);
                }
            } else if (feature instanceof Placemark) {
                Placemark placemark = (Placemark) feature;
                Geometry geometry = placemark.getGeometry();

                if (geometry != null && geometry instanceof Polygon) {
                    Polygon polygon = (Polygon) geometry;
                    Boundary outer = polygon.getOuterBoundaryIs();
                    if (outer != null) {
                        LinearRing linearRing = outer.getLinearRing();
                        if (linearRing != null) {
                            // KML closes a ring by repeating its first coordinate, so each ring's
                            // starting point is added twice.
                            List<Coordinate> coords = linearRing.getCoordinates();
                            if (coords != null) {
                                for (Coordinate coord : coords) {
                                    if (coord != null) {
                                        double altitude = coord.getAltitude();
                                        double latitude = coord.getLatitude();
                                        double longitude = coord.getLongitude();
                                        System.out.println("Longitude: " + longitude);
                                        System.out.println("Latitude : " + latitude);
                                        System.out.println("Altitude : " + altitude);
                                        System.out.println("");

                                        // Example: the KML coordinate "23.6,46.77,0" becomes
                                        // longitude 23.6, latitude 46.77 and altitude 0.
                                        GeoPoint p = new GeoPoint();
                                        p.altitude = altitude;
                                        p.latitude = latitude;
                                        p.longitude = longitude;

                                        if (p != null) points.add(p);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
