package com.solvezo.empark.data.models.positions

import com.squareup.moshi.Json as JsonName

class EOSPositionInfoMetadata(
    @JsonName(name = "geo_position_ids_to_message")
    val geoPositionIdsToMessage: List<Map<String, String>>,

    @JsonName(name = "geo_position_messages")
    val geoPositionMessages: List<Map<String, EOSPositionInfoMetadataMessage>>
)
