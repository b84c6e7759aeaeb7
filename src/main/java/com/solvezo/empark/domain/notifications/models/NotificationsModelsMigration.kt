/*
 * Rewrites stored TIME_TO_END notification identifiers that carry no type by appending the
 * on-street session type, and saves the states back only if any changed. For example, key "abc"
 * with value 7 becomes "abc-TIME_TO_END_ON_STREET_SESSION" with value 7. Keys that already contain
 * either type string are kept, so a second run finds nothing to change.
 */
package com.solvezo.empark.domain.notifications.models

import com.solvezo.empark.data.api.notifications.models.EOSNotificationType
import kotlin.jvm.JvmStatic
import unnamed.AppPreferences
import unnamed.toStateMap
import unnamed.toTimespanStates

class NotificationsModelsMigration {
    companion object {
        // Convert to new identifier format!
        @JvmStatic
        fun migrateDataIfNeeded(preferences: AppPreferences) {
            var migrationNeeded = false
            val bookingState = preferences.getBookingState()
            val states = bookingState.getStates(EOSNotificationType.TIME_TO_END)

            states?.forEach { state ->
                val identifiers = state.value.identifiers.toMutableMap()
                // filter returns a separate map, so the loop below can edit identifiers while
                // iterating it.
                val newIdentifiers = identifiers
                    .filter { !identifierContainsType(it.key) }

                if (newIdentifiers.isNotEmpty()) {
                    migrationNeeded = true
                    newIdentifiers.forEach {
                        // Add legacy type info for old identifiers!
                        val newIdentifier = "${it.key}-${LocalNotificationType.TIME_TO_END_ON_STREET_SESSION.value}"
                        identifiers[newIdentifier] = it.value
                        identifiers.remove(it.key)
                    }
                    // The entry object inside states is changed in place, so states already holds
                    // the new identifiers when it is saved below.
                    state.value.identifiers = identifiers
                }
            }

            if (migrationNeeded) {
                // states is non-null here because migrationNeeded is only set inside its forEach.
                val newStates = states!!.toTimespanStates()
                bookingState.setStates(EOSNotificationType.TIME_TO_END, newStates.toStateMap())
            }
        }

        private fun identifierContainsType(identifier: String): Boolean {
            return identifier.contains(LocalNotificationType.TIME_TO_END_ON_STREET_SESSION.value) ||
                identifier.contains(LocalNotificationType.TIME_TO_END_ON_STREET_PASS.value)
        }
    }
}
