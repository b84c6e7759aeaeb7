package com.solvezo.empark.data.api.notifications.models

import com.squareup.moshi.Json as FieldMapping

enum class EOSNotificationChannelType {
    /**
     * PUSH is the only constant here with a mapped name different from its own.
     */
    EMAIL, @FieldMapping(name = "APPLE_PUSH") PUSH, ALARM, UNKNOWN
}
