package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Clasa folosita pentru serializarea generica a tipului Map in JSON
 * 
 * @see <b>com.google.gson.reflect.TypeToken</b>
 */
public final class StringMapTypeToken5 extends TypeToken<Map<String, String>> {}
