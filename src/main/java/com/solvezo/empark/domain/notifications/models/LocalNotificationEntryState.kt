/*
 * Holds a notification entry's enabled flag, defaulting to true, and its string-to-int identifier
 * map.
 */
package com.solvezo.empark.domain.notifications.models

import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocalNotificationEntryState(
    var state: Boolean = true,
    var identifiers: Map<String, Int> = emptyMap(),
) : Serializable
