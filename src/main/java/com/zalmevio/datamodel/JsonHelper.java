/*
 * Converts JSON to and from objects through one static Gson instance that every method reads and
 * that setGson and registerAdapter replace. The element-based fromJson hands its text to the
 * string-based one, which strips empty-array fields before parsing.
 */
package com.zalmevio.datamodel;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.regex.Pattern;

public class JsonHelper {
	
	private static Gson gson = new GsonBuilder().create();

	public static <T> T fromJson(JsonElement json, Class<T> classOfT) {
		if (json == null || json.isJsonNull()) {
			json = new JsonObject();
		}
		T data = fromJson(json.toString(), classOfT);
		// Parsing returns null on empty text or any exception, so the no-argument constructor then
		// supplies a default object; if that constructor cannot be called, the result stays null.
		if(data == null){
			try {
				Constructor<T> constructor = classOfT.getDeclaredConstructor();
				data = constructor.newInstance();
			} catch (Exception e) {
			}
		}
		return data;
	}
	
	public static <T> T fromJson(String json, Type typeOfT){
		try {
			if (!TextUtils.isEmpty(json)) {
				// 去掉值为空数组的字段
				json = Pattern.compile("\\{\"[a-zA-Z_]+?\":\\[\\],?").matcher(json).replaceAll("\\{");
				json = Pattern.compile(",\"[a-zA-Z_]+?\":\\[\\]").matcher(json).replaceAll("");
				return gson.fromJson(json, typeOfT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 对象序列化为Json字符串
	 */
	public static String toJson(Object object){
		return gson.toJson(object);
	}
	
	/**
	 * 替换内部使用的序列化实例
	 */
	public static void setGson(Gson gson) {
		JsonHelper.gson = gson;
	}
	
	/**
	 * 注册自定义格式化方式
	 * */
	public static void registerAdapter(Type type, Object adapter){
		// Each call builds on the current instance, so adapters from earlier calls are kept.
		GsonBuilder builder = gson.newBuilder().disableHtmlEscaping();
		builder.registerTypeAdapter(type, adapter);
		setGson(builder.create());
	}
}
