package com.solvezo.empark.data.database.data_persisters

import com.solvezo.empark.data.models.EOSCoordinate
import com.j256.ormlite.field.FieldType
import com.j256.ormlite.field.SqlType
import com.j256.ormlite.field.types.StringType
import org.json.JSONObject

/**
 * Stores an EOSCoordinate as JSON text in a STRING column. The constructor is private so only the
 * singleton instance is used.
 */
class EOSCoordinateDataPersister private constructor(): StringType(SqlType.STRING, arrayOf<Class<*>>(EOSCoordinate::class.java)) {

	/**
	 * This method converts the json to EOSCoordinate
	 */
	private fun getDatabaseFieldFromJson(json: String): EOSCoordinate {
		return EOSCoordinate(JSONObject(json))
	}

	/**
	 * This method converts the EOSCoordinate object to string
	 */
	private fun getJsonFromDatabaseField(coordinate: EOSCoordinate): String {
		return coordinate.toJSON().toString()
	}

	/**
	 * Turns EOSCoordinate object and returns JSON String Object
	 */
	override fun javaToSqlArg(fieldType: FieldType?, javaObject: Any?): Any? {
		// A null field is written as a null column instead of a JSON string.
		return (javaObject as EOSCoordinate?)?.let { getJsonFromDatabaseField(it) }
	}

	/**
	 * Turns JSON and returns EOSCoordinate object
	 */
	override fun sqlArgToJava(fieldType: FieldType?,sqlArg: Any?, columnPos: Int): Any? {
		// A null column reads back as null. Malformed JSON throws a JSONException from the
		// JSONObject constructor.
		return (sqlArg as String?)?.let { getDatabaseFieldFromJson(it) }
	}

	companion object {
		@JvmStatic
		val singleton: EOSCoordinateDataPersister = EOSCoordinateDataPersister()
	}
}
