/*
 * Scans the polygons held by GpsPolygonCache in insertion order and stops at the first one whose
 * summed winding angle around the point reaches pi.
 */
package unnamed;

import java.util.List;

/**
 * Point-in-polygon test by winding angle: the key is a GeoPoint, the value whether it lies inside
 * one of the cache's polygons.
 */
final class GpsPointCacheLoader implements LookupProvider {
	private final GpsPolygonCache cache;

	GpsPointCacheLoader(GpsPolygonCache cache) {
		this.cache = cache;
	}

	@Override
	public final Object getByKey(final Object key) {
		// The map's lock must be held while iterating its values. Holding it also blocks the clear
		// and put calls of refreshPolygons during the scan.
		synchronized (cache.polygons) {
			for (PointHolder holder : cache.polygons.values()) {
				if (isInside(holder.points, (GeoPoint) key)) {
					return Boolean.TRUE;
				}
			}
		}
		return Boolean.FALSE;
	}

	/**
	 * Sums the signed turn between consecutive vertices as seen from the point, with (i + 1) % n
	 * closing the ring. Example: the centre of a square sees four steps of π/2, totalling 2π, so
	 * it is inside. A point outside sums to about 0, and an empty polygon sums to exactly 0.
	 */
	private static boolean isInside(final List<GeoPoint> polygon, final GeoPoint point) {
        double angle = 0.0;
        final int n = polygon.size();
        for (int i = 0; i < n; ++i) {
            final double p1Lat = polygon.get(i).latitude - point.latitude;
            final double p1Long = polygon.get(i).longitude - point.longitude;
            final double p2Lat = polygon.get((i + 1) % n).latitude - point.latitude;
            final double p2Long = polygon.get((i + 1) % n).longitude - point.longitude;
            final double p1Angle = Math.atan2(p1Lat, p1Long);
            double angleDiff = Math.atan2(p2Lat, p2Long) - p1Angle;
            // bring the angle difference into [-pi, pi]
            while (angleDiff > GpsPolygonCache.pi) {
                angleDiff -= GpsPolygonCache.twoPi;
            }
            while (angleDiff < -GpsPolygonCache.pi) {
                angleDiff += GpsPolygonCache.twoPi;
            }
            angle += angleDiff;
        }
        return !(Math.abs(angle) < GpsPolygonCache.pi);
    }
}
