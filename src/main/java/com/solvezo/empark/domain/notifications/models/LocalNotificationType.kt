/*
 * Notification kinds whose string values, equal to their names, tag identifiers with a type.
 */
package com.solvezo.empark.domain.notifications.models

import java.io.Serializable

enum class LocalNotificationType(val value: String) : Serializable {
    TIME_TO_END_ON_STREET_SESSION("TIME_TO_END_ON_STREET_SESSION"),
    TIME_TO_END_ON_STREET_PASS("TIME_TO_END_ON_STREET_PASS"),
}
