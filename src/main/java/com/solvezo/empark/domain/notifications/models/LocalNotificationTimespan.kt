/*
 * Fixed reminder lead times, each carrying its length in minutes: 5, 10, 15 or 30.
 */
package com.solvezo.empark.domain.notifications.models

import java.io.Serializable

enum class LocalNotificationTimespan(val timespanInMinutes: Int) : Serializable {
    FIVE_MINUTES(5),
    TEN_MINUTES(10),
    FIFTEEN_MINUTES(15),
    THIRTY_MINUTES(30),
}
