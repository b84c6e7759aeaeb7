package unnamed


import io.reactivex.Observable
import com.solvezo.empark.data.api.notifications.models.EOSNotificationConfigResponse
import com.solvezo.empark.data.api.notifications.models.EOSNotificationType
import com.solvezo.empark.domain.notifications.models.LocalNotificationEntryState
import com.solvezo.empark.domain.notifications.models.LocalNotificationTimespan

/**
 * Observable operations report their outcome through Resource2; the rest return directly.
 */
interface NotificationRegistry {

    fun updateConfig(notificationConfig: EOSNotificationConfigResponse): Observable<Resource2<Unit>>

    fun updateConfigs(notificationConfigs: List<EOSNotificationConfigResponse>): Observable<Resource2<Unit>>

    /**
     * The token may be omitted, since it defaults to null.
     */
    fun registerForNotifications(fcmRegistrationToken: String? = null): Observable<Resource2<Unit>>

    fun fetchConfigs(): Observable<Resource2<List<EOSNotificationConfigResponse>>>

    /**
     * Accepts a null type, so implementations must handle it.
     */
    fun isStateStored(notificationType: EOSNotificationType?): Boolean

    /**
     * Callers must handle a null map as well as an empty one.
     */
    fun getNotificationsState(type: EOSNotificationType): Map<LocalNotificationTimespan, LocalNotificationEntryState>?

    fun setNotificationsState(type: EOSNotificationType, notificationsState: Map<LocalNotificationTimespan, Boolean>)

    fun isNotificationOn(type: EOSNotificationType): Boolean

    fun isEnabled(type: EOSNotificationType?): Boolean

    fun setEnabled(type: EOSNotificationType, state: Boolean)

    fun unregister(): Observable<Resource2<Unit>>

    fun getConfigs(): Observable<Resource2<Map<EOSNotificationType, EOSNotificationConfigResponse>>>

    /**
     * Stores the token without returning an Observable, unlike registration.
     */
    fun saveFcmToken(token: String)

}
