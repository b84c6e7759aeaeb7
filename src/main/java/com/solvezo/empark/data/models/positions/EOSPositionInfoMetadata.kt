/*
 * Moshi maps the JSON keys geo_position_ids_to_message and geo_position_messages onto two lists of
 * string-keyed maps, the second holding message objects.
 */
package com.solvezo.empark.data.models.positions

import com.squareup.moshi.Json

class EOSPositionInfoMetadata(
    @Json(name = "geo_position_ids_to_message")
    val geoPositionIdsToMessage: List<Map<String, String>>,

    @Json(name = "geo_position_messages")
    val geoPositionMessages: List<Map<String, EOSPositionInfoMetadataMessage>>
)
