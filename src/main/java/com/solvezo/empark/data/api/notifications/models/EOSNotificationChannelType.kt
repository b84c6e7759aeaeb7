/*
 * Delivery channels; PUSH is read and written under the JSON name APPLE_PUSH.
 */
package com.solvezo.empark.data.api.notifications.models

import com.squareup.moshi.Json

enum class EOSNotificationChannelType {
    EMAIL, @Json(name = "APPLE_PUSH") PUSH, ALARM, UNKNOWN
}
