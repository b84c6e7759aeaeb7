/*
 * Carries the is_map_only flag, which is read by Gson through its serialized name or from an
 * org.json object, and written back under that same key.
 */
package com.solvezo.empark.data.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import org.json.JSONObject

data class EOSFunctionalities (
    @SerializedName(IS_MAP_ONLY) val isMapOnly: Boolean?
) : Serializable {

    /**
     * getBoolean throws JSONException when the key is missing or does not hold a boolean.
     */
    constructor(json: JSONObject): this(
        isMapOnly = json.getBoolean(IS_MAP_ONLY)
    )

    fun toJSON() = JSONObject()
        .put(IS_MAP_ONLY, isMapOnly)

    companion object {
        private const val IS_MAP_ONLY = "is_map_only"
    }
}
