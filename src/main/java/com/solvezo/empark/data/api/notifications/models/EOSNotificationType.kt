package com.solvezo.empark.data.api.notifications.models

import com.squareup.moshi.Json as FieldMapping

/**
 * order is a separate field from the declaration position. UNKNOWN has no mapped name and order
 * -1.
 */
enum class EOSNotificationType(val order: Int) {
    @FieldMapping(name = "PARKING_CREATE") PARKING_CREATE(1),
    @FieldMapping(name = "PARKING_EXTENDED") PARKING_EXTENDED(2),
    @FieldMapping(name = "PARKING_INTERRUPTED") PARKING_INTERRUPTED(3),
    @FieldMapping(name = "PARKING_CLOSED") PARKING_CLOSED(4),
    @FieldMapping(name = "TIME_TO_END") TIME_TO_END(5),
    @FieldMapping(name = "PARK_ENTRANCE") PARK_ENTRANCE(6),
    @FieldMapping(name = "PARK_EXIT") PARK_EXIT(7),
    @FieldMapping(name = "OFFENSE_PAYED") OFFENSE_PAYED(8),
    @FieldMapping(name = "PREBOOK_BEFORE_START") PREBOOK_BEFORE_START(9),
    UNKNOWN(-1)
}
