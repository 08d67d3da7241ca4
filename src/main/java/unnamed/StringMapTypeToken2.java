package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Gson type token for a Map<String, String>.
 */
public final class StringMapTypeToken2 extends TypeToken<Map<String, String>> {
}
