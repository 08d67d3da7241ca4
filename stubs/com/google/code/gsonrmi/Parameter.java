// Stand-in for com.google.code.gsonrmi.Parameter of the gson-rmi library (not on Maven Central):
// a call argument kept either as its value or as the JSON it arrived in.
package com.google.code.gsonrmi;

import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class Parameter
{
	private Object		value;
	private JsonElement	json;

	public Parameter (Object value)
	{
		this.value = value;
	}

	public Parameter (JsonElement json)
	{
		this.json = json;
	}

	public Object getValue (Type type, Gson gson)
	{
		if (value == null && json != null)
			value = gson.fromJson(json, type);
		return	value;
	}

	public JsonElement getJson (Gson gson)
	{
		if (json == null)
			json = gson.toJsonTree(value);
		return	json;
	}
}
