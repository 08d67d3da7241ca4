/*
 * Mutable container for a list of GeoPoint values that starts empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PointHolder {
    List<GeoPoint> points = new ArrayList<>();
}
