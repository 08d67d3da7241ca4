package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Tipul Gson pentru un map de preturi.
 */
public final class PriceMapType extends TypeToken<Map<String,Double>> {
	
}
