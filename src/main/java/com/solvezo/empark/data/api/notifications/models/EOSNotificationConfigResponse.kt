/*
 * Groups one notification type's per-channel settings under a token. The helper returns the first
 * config item whose channel_type equals the requested one, or null when none matches.
 */
package com.solvezo.empark.data.api.notifications.models

import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSNotificationConfigResponse(
        val token: String,
        @Json(name = "notif_type")
        var type: EOSNotificationType? = null,
        var config_items: List<EOSNotificationConfigItem> = emptyList()) : Serializable
{
    fun getConfigItemForChannelType(channelType: EOSNotificationChannelType) : EOSNotificationConfigItem? = config_items.firstOrNull { it.channel_type == channelType }
}
