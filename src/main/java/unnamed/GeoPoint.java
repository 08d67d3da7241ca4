/*
 * Geographic point with descriptive labels. Equality and hashing use only latitude, longitude and
 * altitude; the name, category and type are ignored. Through Double.compare, NaN equals NaN and
 * 0.0 differs from -0.0.
 */
package unnamed;

import java.util.Objects;

public final class GeoPoint {
    public double latitude;
    public double longitude;
    double altitude;
    public String displayName;
    public String category;
    public String type;
    
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        o = (GeoPoint)o;
        return Double.compare(((GeoPoint)o).latitude, this.latitude) == 0 && Double.compare(((GeoPoint)o).longitude, this.longitude) == 0 && Double.compare(((GeoPoint)o).altitude, this.altitude) == 0;
    }
    
    @Override
    public final int hashCode() {
        return Objects.hash(this.latitude, this.longitude, this.altitude);
    }
}
