/*
 * Notification types, each read and written under a JSON name equal to its constant, plus an order
 * number. UNKNOWN has no @Json name and order -1, so it comes before every named type when sorted
 * ascending by order.
 */
package com.solvezo.empark.data.api.notifications.models

import com.squareup.moshi.Json

enum class EOSNotificationType(val order: Int) {
    @Json(name = "PARKING_CREATE") PARKING_CREATE(1),
    @Json(name = "PARKING_EXTENDED") PARKING_EXTENDED(2),
    @Json(name = "PARKING_INTERRUPTED") PARKING_INTERRUPTED(3),
    @Json(name = "PARKING_CLOSED") PARKING_CLOSED(4),
    @Json(name = "TIME_TO_END") TIME_TO_END(5),
    @Json(name = "PARK_ENTRANCE") PARK_ENTRANCE(6),
    @Json(name = "PARK_EXIT") PARK_EXIT(7),
    @Json(name = "OFFENSE_PAYED") OFFENSE_PAYED(8),
    @Json(name = "PREBOOK_BEFORE_START") PREBOOK_BEFORE_START(9),
    UNKNOWN(-1)
}
