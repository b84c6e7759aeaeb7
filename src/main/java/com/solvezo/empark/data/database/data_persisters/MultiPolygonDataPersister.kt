package com.solvezo.empark.data.database.data_persisters

import com.cocoahero.android.geojson.MultiPolygon
import com.j256.ormlite.field.FieldType
import com.j256.ormlite.field.SqlType
import com.j256.ormlite.field.types.StringType
import org.json.JSONObject

/**
 * Persists a MultiPolygon as its GeoJSON text in a STRING column. Only the singleton instance is
 * used.
 */
class MultiPolygonDataPersister private constructor() : StringType(SqlType.STRING, arrayOf(
	MultiPolygon::class.java)) {

	/**
	 * This method converts the json to MultiPolygon
	 */
	private fun getDatabaseFieldFromJson(json: String): MultiPolygon {
		return MultiPolygon(JSONObject(json))
	}

	/**
	 * This method converts the MultiPolygon object to string
	 */
	private fun getJsonFromDatabaseField(multiPolygon: MultiPolygon): String {
		return multiPolygon.toJSON().toString()
	}

	/**
	 * Turns MultiPolygon object and returns JSON String Object
	 */
	override fun javaToSqlArg(fieldType: FieldType?, javaObject: Any?): Any? {
		// A null value passes through as a null column.
		return (javaObject as MultiPolygon?)?.let { getJsonFromDatabaseField(it) }
	}

	/**
	 * Turns JSON and returns MultiPolygon object
	 */
	override fun sqlArgToJava(
		fieldType: FieldType?,
		sqlArg: Any?,
		columnPos: Int,
	): Any? {
		// A null column gives null. Text that is not a JSON object throws a JSONException.
		return (sqlArg as String?)?.let { getDatabaseFieldFromJson(it) }
	}

	companion object {
		/**
		 * Exposed as a static getSingleton() so ORMLite can look it up.
		 */
		@JvmStatic
		val singleton = MultiPolygonDataPersister()
	}
}
