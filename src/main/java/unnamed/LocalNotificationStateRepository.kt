/*
 * Declares storage for local notification state keyed by notification type. It covers a map from
 * timespan to entry state, identifiers with request codes for each type and timespan, a date when
 * the permission request was shown, and settings for each plate.
 */
package unnamed

import com.solvezo.empark.data.api.notifications.models.EOSNotificationType
import com.solvezo.empark.domain.notifications.models.LocalNotificationEntryState
import com.solvezo.empark.domain.notifications.models.LocalNotificationTimespan
import java.time.LocalDateTime

/**
 * The state of the local notifications per type and timespan ([NotificationStateStore]).
 */
interface LocalNotificationStateRepository {
    /**
     * The result can be null as well as a map, so callers must handle both cases.
     */
    fun getNotifications(type: EOSNotificationType): Map<LocalNotificationTimespan, LocalNotificationEntryState>?

    fun getPermissionRequestShownDate(): LocalDateTime

    fun setPermissionRequestShownDate(shownDate: LocalDateTime)

    fun getNotificationState(type: EOSNotificationType, timespan: LocalNotificationTimespan): LocalNotificationEntryState?

    fun saveNotifications(type: EOSNotificationType, notifications: Map<LocalNotificationTimespan, LocalNotificationEntryState>)

    fun resetIdentifiers(type: EOSNotificationType)

    /**
     * Takes only a flag for each timespan, whereas saveNotifications takes whole entry states.
     */
    fun updateNotificationsState(type: EOSNotificationType, notificationsState: Map<LocalNotificationTimespan, Boolean>)

    /**
     * Stores an id with its request code. removeIdentifier takes the same keys without the code
     * and returns an Int.
     */
    fun addIdentifier(type: EOSNotificationType, timespan: LocalNotificationTimespan, id: String, requestCode: Int)

    fun removeIdentifier(type: EOSNotificationType, timespan: LocalNotificationTimespan, id: String): Int

    /** The notification setting stored for a plate, null when none is. */
    fun getPlateNotificationSettings(plate: String): PlateNotificationSettings?

    fun savePlateNotificationSettings(settings: PlateNotificationSettings)
}
