package com.solvezo.empark.data.database.data_persisters

import com.solvezo.empark.data.models.EOSMunicipalContextMetadata
import com.j256.ormlite.field.FieldType
import com.j256.ormlite.field.SqlType
import com.j256.ormlite.field.types.StringType
import org.json.JSONObject

/**
 * Stores the metadata as JSON text in a STRING column. The private constructor means only the
 * singleton instance is used.
 */
class EOSMunicipalContextMetadataDataPersister private constructor(): StringType(SqlType.STRING, arrayOf<Class<*>>(EOSMunicipalContextMetadata::class.java)) {

	/**
	 * This method converts the json to EOSMunicipalContextMetadata
	 */
	private fun getDatabaseFieldFromJson(json: String): EOSMunicipalContextMetadata {
		return EOSMunicipalContextMetadata(JSONObject(json))
	}

	/**
	 * This method converts the EOSMunicipalContextMetadata object to string
	 */
	private fun getJsonFromDatabaseField(metadata: EOSMunicipalContextMetadata): String {
		return metadata.toJSON().toString()
	}

	/**
	 * Turns EOSMunicipalContextMetadata object and returns JSON String Object
	 */
	override fun javaToSqlArg(fieldType: FieldType?, javaObject: Any?): Any? {
		// A null field becomes a null column. Null maps inside the object are left out of the
		// JSON.
		return (javaObject as EOSMunicipalContextMetadata?)?.let { getJsonFromDatabaseField(it) }
	}

	/**
	 * Turns JSON and returns EOSMunicipalContextMetadata object
	 */
	override fun sqlArgToJava(fieldType: FieldType?,sqlArg: Any?, columnPos: Int): Any? {
		// A null column gives a null field. Malformed text throws a JSONException.
		return (sqlArg as String?)?.let { getDatabaseFieldFromJson(it) }
	}

	companion object {
		/**
		 * Provides the static getSingleton() method that ORMLite calls through reflection.
		 */
		@JvmStatic
		val singleton: EOSMunicipalContextMetadataDataPersister = EOSMunicipalContextMetadataDataPersister()
	}
}
