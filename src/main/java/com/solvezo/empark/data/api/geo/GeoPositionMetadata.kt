/*
 * Carries two JSON lists of string-keyed maps: the first maps to plain strings, the second to
 * Message values.
 */
package com.solvezo.empark.data.api.geo

import java.io.Serializable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeoPositionMetadata(
    @Json(name = "geo_position_ids_to_message") val geoPositionIdsToMessage: List<Map<String, String>>,
    @Json(name = "geo_position_messages") val geoPositionMessages: List<Map<String, Message>>
) : Serializable {

    /**
     * The message text is required, while url may be null.
     */
    data class Message(val message: String, val url: String?) : Serializable
}
