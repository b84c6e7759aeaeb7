/*
 * Serializable notification settings made of a required token, an optional type read from
 * "notif_type", and a list of per-channel items.
 */
package com.solvezo.empark.data.api.notifications.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class EOSNotificationConfig(val token: String,
                                 @Json(name = "notif_type")
                                 var type: EOSNotificationType? = null,
                                 var config_items: List<EOSNotificationConfigItem> = emptyList()): Serializable {

    /**
     * Returns the first item with a matching channel_type, so a duplicate channel resolves to its
     * earliest entry; returns null when none match.
     */
    fun getConfigItemForChannelType(channelType: EOSNotificationChannelType): EOSNotificationConfigItem? {
        return config_items.firstOrNull { it.channel_type == channelType }
    }

}
