/*
 * Keeps local notification settings in SharedPreferences. For each notification type it stores a
 * Moshi-encoded JSON map from timespan to entry state, where an entry is an on/off flag plus
 * identifiers mapped to request codes. It also stores a permission-request timestamp and per-plate
 * flags. Each mutator reads the map through getNotifications, copies it into a mutable map,
 * changes it and writes the whole map back under the type's name.
 */
package unnamed

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import android.content.SharedPreferences
import com.solvezo.empark.data.api.notifications.models.EOSNotificationType
import com.solvezo.empark.domain.notifications.models.LocalNotificationEntryState
import com.solvezo.empark.domain.notifications.models.LocalNotificationTimespan
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset

class NotificationStateStore(
    private val moshi: Moshi,
    private val preferences: SharedPreferences
) : LocalNotificationStateRepository, BlacklistInfoStore {

    /**
     * A single adapter for the whole per-type map, used both to parse and to write, so what is
     * saved reads back in the same shape.
     */
    private val stateAdapter = moshi.adapter<Map<LocalNotificationTimespan, LocalNotificationEntryState>>(
        Types.newParameterizedType(
        Map::class.java, LocalNotificationTimespan::class.java, LocalNotificationEntryState::class.java))

    override fun getNotifications(type: EOSNotificationType): Map<LocalNotificationTimespan, LocalNotificationEntryState>? {
        // A missing key reads as "{}". An empty map and unparseable JSON both come back as null,
        // so callers cannot tell "never saved" apart from "corrupt".
        return preferences.getString(type.name, "{}")?.let {
            try {
                stateAdapter.fromJson(it)?.let { if (it.isEmpty()) null else it }
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * A missing value reads as 0, so a request that was never shown yields 1970-01-01T00:00 in
     * UTC.
     */
    override fun getPermissionRequestShownDate(): LocalDateTime = Instant.ofEpochMilli(
        preferences.getLong(STATE_NOTIFICATION_PERMISSION_REQUEST_SHOWN_DATE, 0L)
    ).atZone(ZoneOffset.UTC).toLocalDateTime()

    /**
     * Stored as UTC epoch milliseconds, the same conversion the getter reverses.
     */
    override fun setPermissionRequestShownDate(shownDate: LocalDateTime) {
        preferences.edit().putLong(
            STATE_NOTIFICATION_PERMISSION_REQUEST_SHOWN_DATE, shownDate.toInstant(ZoneOffset.UTC).toEpochMilli()
        ).apply()
    }

    override fun getNotificationState(
        type: EOSNotificationType,
        timespan: LocalNotificationTimespan
    ): LocalNotificationEntryState? = getNotifications(type)?.get(timespan)

    override fun saveNotifications(
        type: EOSNotificationType,
        notifications: Map<LocalNotificationTimespan, LocalNotificationEntryState>
    ) {
        saveWithAdapter(preferences, type.name, notifications, stateAdapter)
    }

    /**
     * Clears the identifiers of every timespan but keeps each flag. Nothing is written when
     * getNotifications returns null.
     */
    override fun resetIdentifiers(type: EOSNotificationType) {
        getNotifications(type)?.toMutableMap()?.let { states ->
            states.keys.forEach { timespan ->
                states[timespan]?.let { entryState ->
                    entryState.identifiers = emptyMap()
                    states[timespan] = entryState
                }
            }
            saveWithAdapter(preferences, type.name, states, stateAdapter)
        }
    }

    override fun updateNotificationsState(
        type: EOSNotificationType,
        notificationsState: Map<LocalNotificationTimespan, Boolean>
    ) {
        // With no usable map, defaults are seeded and saved first. Keys absent from
        // notificationsState keep their current entry. A new key gets an entry with no
        // identifiers.
        val currentState = getNotifications(type)?.toMutableMap() ?: initializeDefaults(type).toMutableMap()
        notificationsState.forEach { (key, newValue) ->
            val entryState = currentState[key]
            if (entryState == null) {
                currentState[key] = LocalNotificationEntryState(newValue, emptyMap())
            } else {
                currentState[key] = entryState.apply { state = newValue }
            }
        }
        saveWithAdapter(preferences, type.name, currentState, stateAdapter)
    }

    override fun addIdentifier(
        type: EOSNotificationType,
        timespan: LocalNotificationTimespan,
        id: String,
        requestCode: Int
    ) {
        // If the timespan has no entry, nothing more is saved, though initializeDefaults may
        // already have written defaults.
        val states = getNotifications(type)?.toMutableMap() ?: initializeDefaults(type).toMutableMap()
        states[timespan]?.let { currentState ->
            currentState.identifiers = HashMap(currentState.identifiers).apply { this[id] = requestCode }
            states[timespan] = currentState
            saveWithAdapter(preferences, type.name, states, stateAdapter)
        }
    }

    /**
     * Returns the removed id's request code, or -1 when there is no map, no entry or no such id.
     * The map is written only on removal.
     */
    override fun removeIdentifier(type: EOSNotificationType, timespan: LocalNotificationTimespan, id: String): Int {
        val states = getNotifications(type)?.toMutableMap()
        states?.get(timespan)?.let { currentState ->
            val identifiers = currentState.identifiers.toMutableMap()
            val result = identifiers.remove(id)
            if (result != null) {
                currentState.identifiers = identifiers
                states[timespan] = currentState
                saveWithAdapter(preferences, type.name, states, stateAdapter)
                return result
            }
        }
        return -1
    }

    /**
     * Every timespan value starts enabled with no identifiers, and the defaults are persisted at
     * once.
     */
    private fun initializeDefaults(type: EOSNotificationType): Map<LocalNotificationTimespan, LocalNotificationEntryState> {
        val defaults = LocalNotificationTimespan.values().associateWithTo(
            HashMap<LocalNotificationTimespan, LocalNotificationEntryState>()
        ) { LocalNotificationEntryState(true, HashMap()) }
        saveWithAdapter(preferences, type.name, defaults.toMap(), stateAdapter)
        return defaults
    }

    /**
     * The key is the prefix followed by the plate text. The contains check separates an unset
     * plate (null) from one saved as false.
     */
    override fun getPlateNotificationSettings(plate: String): PlateNotificationSettings? =
        if (preferences.contains(PLATE_NOTIFICATIONS + plate)) {
            PlateNotificationSettings(plate, preferences.getBoolean(PLATE_NOTIFICATIONS + plate, false))
        } else null

    override fun savePlateNotificationSettings(settings: PlateNotificationSettings) {
        preferences.edit().putBoolean(PLATE_NOTIFICATIONS + settings.plate, settings.enableNotifications).apply()
    }

    companion object {
        private const val PLATE_NOTIFICATIONS = "plate_notifications_"
        internal const val STATE_NOTIFICATION_PERMISSION_REQUEST_SHOWN_DATE = "notification_permission_request_shown_date"
    }
}
