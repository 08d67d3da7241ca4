/*
 * Captures the Map<String, String> type so Gson can read JSON into string maps.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class StringMapTypeToken6 extends TypeToken<Map<String, String>> {
}
