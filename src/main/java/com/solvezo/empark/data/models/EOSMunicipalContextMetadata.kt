/*
 * Holds optional requirements and functionalities maps and converts them to and from a JSONObject
 * under fixed keys. Its accessors delegate to Map extension readers, so they return null only when
 * the whole map is absent, never for a missing entry.
 */
package com.solvezo.empark.data.models

import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject
import unnamed.toJSONObject
import unnamed.toMap

data class EOSMunicipalContextMetadata(
	var requirements: Map<String, Any>?,
	var functionalities: Map<String, Any>?
) : Serializable {

	companion object {
		private const val serialVersionUID = -2144188L
		const val TERMS_KEY = "terms"
		const val IS_BSM_KEY = "is_bsm"
		const val IS_MAP_ONLY_KEY = "is_map_only"

		private const val REQUIREMENTS = "requirements"
		private const val FUNCTIONALITIES = "functionalities"
	}

	/**
	 * Missing or non-object keys give a null map instead of throwing.
	 */
	@Throws(JSONException::class)
	constructor(json: JSONObject) : this(
		requirements = json.optJSONObject(REQUIREMENTS)?.toMap(),
		functionalities = json.optJSONObject(FUNCTIONALITIES)?.toMap(),
	)

	fun getTermsIfAvailable(): List<String>? {
		return requirements?.getTerms()
	}

	fun isBsm(): Boolean? {
		return functionalities?.isBsm()
	}

	fun isMapOnly(): Boolean? {
		return functionalities?.isMapOnly()
	}

	fun toJSON(): JSONObject {
		return JSONObject()
			.put(REQUIREMENTS, requirements?.toJSONObject())
			.put(FUNCTIONALITIES, functionalities?.toJSONObject())
	}
}
