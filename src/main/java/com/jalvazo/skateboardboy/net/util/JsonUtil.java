/*
 * Holds one Gson instance, configured once in the static block, for turning objects into JSON text
 * and back, for re-binding one object as another type through a JSON tree, and for reading typed
 * values out of the loosely typed maps Gson produces. The string parsers return null on empty
 * input or a JsonSyntaxException, while the tree-based converters leave Gson's exceptions to the
 * caller.
 */
package com.jalvazo.skateboardboy.net.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	private static Gson gson;
	
	static {
		GsonBuilder gsonBuilder = new GsonBuilder();
		// For JsonObject targets this adapter returns the parsed element itself, so a field
		// declared as JsonObject keeps its raw JSON subtree.
		gsonBuilder.registerTypeAdapter(JsonObject.class, new JsonDeserializer<Object>() {
			@Override
			public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
					throws JsonParseException {
				return json.getAsJsonObject();
			}
		});
		// Disabling HTML escaping writes characters such as <, > and = literally instead of as
		// unicode escapes.
		gson=gsonBuilder.disableHtmlEscaping().create();
	}
	
	
	public static String toJson(Object obj) {
		if(obj==null) return null;
		return gson.toJson(obj);
	}
	
	
	public static <T> T fromJson(String json,Class<T> clazz) {
		// Null or empty text, or a missing class, returns null without calling Gson; only
		// JsonSyntaxException is caught, so other Gson errors still propagate.
		if(TextUtils.isEmpty(json) || clazz==null) return null;
		try {
			return gson.fromJson(json,clazz);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static <T> T fromJson(String json,TypeToken<T> typeToken) {
		if(TextUtils.isEmpty(json) || typeToken==null) return null;
		try {	
			return gson.fromJson(json,typeToken.getType());
		} catch (JsonSyntaxException e) {
		}
		return null;
	}
	
	public static <T> T fromJson(String json,Type type) {
		if(TextUtils.isEmpty(json) || type==null) return null;
		try {	
			return gson.fromJson(json,type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static Map<String, Object> toMap(Object obj) {
		// Untyped Map deserialization follows Gson's defaults: numbers come back as Double, nested
		// objects as maps and arrays as lists, so a field id = 5 reads as 5.0, which is why
		// getLong accepts any Number.
		JsonElement jsonElement = gson.toJsonTree(obj);
		return gson.fromJson(jsonElement, Map.class);
	}
	
	public static <T> T fromObject(Object obj,Class<T> clazz) {
		JsonElement jsonElement = gson.toJsonTree(obj);
		return gson.fromJson(jsonElement, clazz);
	}
	
	public static <T> T fromObject(Object obj,TypeToken<T> typeToken) {
		JsonElement jsonElement = gson.toJsonTree(obj);
		return gson.fromJson(jsonElement, typeToken.getType());
	}
	
	@SuppressWarnings("unchecked")
	public static Map<String, Object> getMap(Map<String, Object> jsonMap,String key) {
		if(jsonMap==null || key==null) return null;
		Object object = jsonMap.get(key);
		if(object instanceof Map)
			return (Map<String, Object>) object;
		return null;
	}
	
	public static Long getLong(Map<String, Object> jsonMap,String key) {
		if(jsonMap==null || key==null) return null;
		Object object = jsonMap.get(key);
		if(object==null) return null;
		// Numbers are truncated, so 5.0 and 5.9 both give 5; other values are parsed from their
		// text, where "12.0" fails and gives null.
		if(object instanceof Number)
			return ((Number)object).longValue();
		try {
			return Long.parseLong(object.toString());
		} catch (NumberFormatException e) {
			return null;
		}
	}
	
	@SuppressWarnings("unchecked")
	public static List<Long> getLongList(Map<String, Object> jsonMap,String key){
		if(jsonMap==null || key==null) return Collections.emptyList();
		Object object = jsonMap.get(key);
		if(object==null) return Collections.emptyList();
		// Only Number elements are kept, so [2.0, "3"] yields [2]; a missing key or non-list value
		// gives the immutable empty list, never null.
		if(object instanceof List) {
			List<Object> objList = (List<Object>) object;
			List<Long> numList = new ArrayList<>();
			for (Object obj : objList) {
				if(obj instanceof Number)
					numList.add(((Number)obj).longValue());
			}
			return numList;
		}
		return Collections.emptyList();
	}
	


	public static Object findObject(String json,String key) {
		if(!TextUtils.isEmpty(json) && !TextUtils.isEmpty(key)) {
			try {
				// Reads only a top-level key; text that is not a JSON object lands in the catch
				// and gives null.
				JSONObject jsonObject = new JSONObject(json);
				if(jsonObject.has(key))
					return jsonObject.get(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
