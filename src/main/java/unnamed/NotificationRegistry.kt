/*
 * Declares how notification settings are kept and synced. The Observable calls push one or many
 * configurations, fetch them, register or unregister, and return the configurations keyed by type.
 * The plain calls read and write per-type enabled flags and timespan states, and save the FCM
 * token.
 */
package unnamed


import io.reactivex.Observable
import com.solvezo.empark.data.api.notifications.models.EOSNotificationConfigResponse
import com.solvezo.empark.data.api.notifications.models.EOSNotificationType
import com.solvezo.empark.domain.notifications.models.LocalNotificationEntryState
import com.solvezo.empark.domain.notifications.models.LocalNotificationTimespan

/**
 * Observable operations report their outcome through Resource; the rest return directly.
 */
interface NotificationRegistry {

    fun updateConfig(notificationConfig: EOSNotificationConfigResponse): Observable<Resource<Unit>>

    fun updateConfigs(notificationConfigs: List<EOSNotificationConfigResponse>): Observable<Resource<Unit>>

    /**
     * The token defaults to null, so callers may register without passing one.
     */
    fun registerForNotifications(fcmRegistrationToken: String? = null): Observable<Resource<Unit>>

    fun fetchConfigs(): Observable<Resource<List<EOSNotificationConfigResponse>>>

    fun isStateStored(notificationType: EOSNotificationType?): Boolean

    /**
     * The nullable result allows a type with no map of timespan states.
     */
    fun getNotificationsState(type: EOSNotificationType): Map<LocalNotificationTimespan, LocalNotificationEntryState>?

    fun setNotificationsState(type: EOSNotificationType, notificationsState: Map<LocalNotificationTimespan, Boolean>)

    fun isNotificationOn(type: EOSNotificationType): Boolean

    /**
     * Unlike isNotificationOn and setEnabled, this accepts a null type.
     */
    fun isEnabled(type: EOSNotificationType?): Boolean

    fun setEnabled(type: EOSNotificationType, state: Boolean)

    fun unregister(): Observable<Resource<Unit>>

    /**
     * Unlike fetchConfigs, this gives its results as a map keyed by notification type.
     */
    fun getConfigs(): Observable<Resource<Map<EOSNotificationType, EOSNotificationConfigResponse>>>

    fun saveFcmToken(token: String)

}
