/*
 * Parses a JSON string into an instance of the given class with a new Gson, and returns null after
 * logging when parsing throws.
 */
package com.ralrara.framework.util;

import android.util.Log;

import com.google.gson.Gson;

public class JsonUtils {
	private static final String TAG = "FileOperationUtils";
	
	public static <T> T fromJson2(String json, Class<T> classOfT) {
		T t = null;
		try {
			Gson gson = new Gson();
			t = gson.fromJson(json, classOfT);
		} catch (Exception e) {
			Log.d(TAG, "fromJson() call Exception : " + e.getMessage());
			e.printStackTrace();
		}
		return t;
	}
}
