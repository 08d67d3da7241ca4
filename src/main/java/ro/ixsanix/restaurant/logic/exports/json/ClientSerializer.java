/*
 * Gson adapter for Client, registered for both directions; serialization writes a JSON object
 * holding only the runtime class name under "class".
 */
package ro.ixsanix.restaurant.logic.exports.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import ro.ixsanix.utils.Client;

public class ClientSerializer implements JsonDeserializer,JsonSerializer {

	private static Client parseClient(JsonElement json) {
		Client parameter = null;
		JsonObject jobj = null;
		
		try{
			jobj = json.getAsJsonObject();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return parameter;
	}

	@Override
	public JsonElement serialize(Object src, Type typeOfSrc,
			JsonSerializationContext context) {
		// Throws ClassCastException if src is not a Client.
		Client client = (Client) src;
		JsonObject root = new JsonObject();
		// getClass gives the runtime type, so a subclass of Client is recorded under its own name.
		root.addProperty("class", client.getClass().getName());
		return root;
	}

	@Override
	public Object deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) {
		return parseClient(json);
	}

}
