// Stand-in for com.google.code.gsonrmi.serializer.ExceptionSerializer of the gson-rmi library (not on
// Maven Central): an exception travels as its class name and message.
package com.google.code.gsonrmi.serializer;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class ExceptionSerializer implements JsonSerializer<Exception>, JsonDeserializer<Exception>
{
	public JsonElement serialize (Exception src, Type typeOfSrc, JsonSerializationContext context)
	{
		JsonObject o = new JsonObject();
		o.addProperty("type", src.getClass().getName());
		o.addProperty("message", src.getMessage());
		return	o;
	}

	public Exception deserialize (JsonElement json, Type typeOfT, JsonDeserializationContext context)
	{
		JsonObject o = json.getAsJsonObject();
		String message = o.has("message") && !o.get("message").isJsonNull() ? o.get("message").getAsString() : null;
		try
		{
			Class<?> c = Class.forName(o.get("type").getAsString());
			return	(Exception)c.getConstructor(String.class).newInstance(message);
		}
		catch (Exception e)
		{
			return	new Exception(message);
		}
	}
}
