// Stand-in for com.google.code.gsonrmi.serializer.ParameterSerializer of the gson-rmi library (not on
// Maven Central): writes a Parameter as its JSON and reads it back lazily.
package com.google.code.gsonrmi.serializer;

import java.lang.reflect.Type;

import com.google.code.gsonrmi.Parameter;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class ParameterSerializer implements JsonSerializer<Parameter>, JsonDeserializer<Parameter>
{
	private static final Gson gson = new Gson();

	public JsonElement serialize (Parameter src, Type typeOfSrc, JsonSerializationContext context)
	{
		return	src.getJson(gson);
	}

	public Parameter deserialize (JsonElement json, Type typeOfT, JsonDeserializationContext context)
	{
		return	new Parameter(json);
	}
}
