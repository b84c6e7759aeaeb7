package com.solvezo.empark.common.coremaps.cocoahero.android.geojson.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * Static utility methods for manipulating standard org.json JSONObject and
 * JSONArray types.
 * </p>
 */
public class JSONUtils {

	/**
	 * <p>
	 * Returns TRUE if a JSONObject is NULL or contains no data at the top-level.
	 * </p>
	 * 
	 * @param o
	 *            JSONObject to process
	 * @return TRUE or FALSE
	 */
	public static boolean isEmpty(JSONObject o) {
		// A null object and an object with no keys both count as empty.
		return ((o == null) || (o.length() <= 0));
	}

	/**
	 * <p>
	 * Returns TRUE if a JSONArray is NULL or contains no data.
	 * </p>
	 * 
	 * @param a
	 *            JSONArray to process
	 * @return TRUE or FALSE
	 */
	public static boolean isEmpty(JSONArray a) {
		return ((a == null) || (a.length() <= 0));
	}

	/**
	 * <p>
	 * Given a JSONObject, the <code>optString()</code> method attempts to
	 * retrieve the value of the given key without throwing exceptions.
	 * </p>
	 * 
	 * @param o
	 *            The JSONObject instance
	 * @param key
	 *            A key string
	 * @return String or NULL
	 */
	public static String optString(JSONObject o, String key) {
		return optString(o, key, null);
	}

	/**
	 * <p>
	 * Given a JSONObject, the <code>optString()</code> method attempts to retrieve
	 * the value of the given key using a defined default without throwing
	 * exceptions.
	 * </p>
	 * 
	 * @param o
	 *            The JSONObject instance
	 * @param key
	 *            A key string
	 * @param defaultValue
	 *            The value to return if the value is NULL
	 * @return String or NULL
	 */
	public static String optString(JSONObject o, String key, String defaultValue) {

		// If we have no object to work with, return null
		if (o != null) {

			// If the key is not in the object, return default
			if (!o.isNull(key)) {

				// A present non-null value that is not a string, such as 5, comes back as its text
				// form, "5".
				return o.optString(key, defaultValue);
			} else {

				// Otherwise, return our default
				return defaultValue;
			}
		} else {
			// A null object returns null even when a defaultValue was given.
			return null;
		}
	}

	/**
	 * <p>
	 * Given a JSONArray, the <code>optString()</code> method attempts to retrieve
	 * the value of a the given index without throwing exceptions.
	 * </p>
	 * 
	 * @param a
	 *            The JSONArray instance
	 * @param index
	 *            The index of the desired value
	 * @return String
	 */
	public static String optString(JSONArray a, int index) {
		return optString(a, index, null);
	}

	/**
	 * <p>
	 * Given a JSONArray, the <code>optString()</code> method attempts to retrieve
	 * the value of a the given index using a defined default without throwing
	 * exceptions.
	 * </p>
	 * 
	 * @param a
	 *            The JSONArray instance
	 * @param index
	 *            The index of the desired value
	 * @param defaultValue
	 *            The value to return if the value is NULL
	 * @return String
	 */
	public static String optString(JSONArray a, int index, String defaultValue) {

		// If we have no array to work with, return null
		if (a != null) {

			// If the value at the index is null, return default
			if (!a.isNull(index)) {

				return a.optString(index, defaultValue);
			} else {

				// Otherwise, return our default
				return defaultValue;
			}
		} else {
			// A null array returns null even when a defaultValue was given.
			return null;
		}
	}
}
