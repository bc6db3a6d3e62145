/*
 * Serializes any object to JSON through one shared Gson instance built with default settings.
 */
package com.zalmevio.columbus.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonUtils {

	private static final Gson gson = new GsonBuilder().create();

	public static String toJson(Object object) {
		return gson.toJson(object);
	}
	
}
