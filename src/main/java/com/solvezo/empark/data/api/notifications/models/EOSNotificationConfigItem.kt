/*
 * One channel's on/off setting; is_enabled is a var so it can be toggled before posting back.
 */
package com.solvezo.empark.data.api.notifications.models

import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSNotificationConfigItem(
        var is_enabled: Boolean,
        val token: String,
        val channel_type: EOSNotificationChannelType? = null) : Serializable
