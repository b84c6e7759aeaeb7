/*
 * Holds one channel identifier, serializable and readable from JSON through
 * EventsChannelJsonAdapter.
 */
package com.solvezo.empark.data.api.events_channel.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class EventsChannel(
    val channelId: String
) : Serializable
