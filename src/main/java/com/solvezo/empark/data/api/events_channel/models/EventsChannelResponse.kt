/*
 * Carries one channel identifier, read and written as JSON through Moshi.
 */
package com.solvezo.empark.data.api.events_channel.models

import java.io.Serializable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventsChannelResponse(val channelId: String) : Serializable
