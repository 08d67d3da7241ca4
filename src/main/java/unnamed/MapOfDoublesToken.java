/*
 * Captures the generic type Map<String, Double> so that Gson can deserialize JSON into that map
 * type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class MapOfDoublesToken
        extends TypeToken<Map<String, Double>> {
}
