/*
 * Gson TypeToken subclass that captures the generic type Map<String, String> for Gson.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class StringMapTypeToken4 extends TypeToken<Map<String, String>>
{

}
