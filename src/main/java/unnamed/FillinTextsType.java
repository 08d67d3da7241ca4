package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Gson type token for the fill-in texts of a generated HR document, stored as a JSON map.
 */
public final class FillinTextsType extends TypeToken<Map<String, Object>>
{

}
