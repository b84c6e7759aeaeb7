package unnamed

import com.google.firebase.messaging.FirebaseMessaging
import com.solvezo.empark.data.api.notifications.IEOSNotificationConfigsService
import com.solvezo.empark.data.api.notifications.models.EOSNotificationConfigResponse
import com.solvezo.empark.data.api.notifications.models.EOSNotificationType
import com.solvezo.empark.domain.notifications.models.LocalNotificationEntryState
import com.solvezo.empark.domain.notifications.models.LocalNotificationTimespan
import io.reactivex.Observable

/**
 * The notification settings of the account: server configs (push, email) through
 * [IEOSNotificationConfigsService], the FCM registration with the token kept in
 * [PreferenceStores.registerIdStore], and the local alarm states per type and timespan kept in
 * [PreferenceStores.localNotificationStates]. A type has local alarms once a state is stored for it.
 */
class NotificationSettingsManager(
    private val notificationConfigsService: IEOSNotificationConfigsService,
    private val firebaseMessaging: FirebaseMessaging,
    eventsFacade: EventsFacade,
    private val sharedPreferences: PreferenceStores,
    apiErrorHandler: ThrowableHandler
) : BaseRemoteRepository(eventsFacade, sharedPreferences, apiErrorHandler), NotificationRegistry {

    override fun updateConfig(notificationConfig: EOSNotificationConfigResponse): Observable<Resource<Unit>> =
        updateConfigs(listOf(notificationConfig))

    override fun updateConfigs(notificationConfigs: List<EOSNotificationConfigResponse>): Observable<Resource<Unit>> =
        wrapRequestAndResponse { notificationConfigsService.updateNotificationConfigs(getAccountToken(), notificationConfigs) }

    // Without a token given, the stored one is used; with none stored the result is an error.
    override fun registerForNotifications(fcmRegistrationToken: String?): Observable<Resource<Unit>> =
        wrapRequestAndResponse {
            val token = fcmRegistrationToken ?: sharedPreferences.registerIdStore.getRegisterId()
                ?: throw IllegalStateException("No FCM registration token")
            notificationConfigsService.registerForNotifications(token, getAccountToken())
        }

    override fun fetchConfigs(): Observable<Resource<List<EOSNotificationConfigResponse>>> =
        wrapRequestAndResponse { notificationConfigsService.getNotificationConfigs(getAccountToken()) }

    override fun isStateStored(notificationType: EOSNotificationType?): Boolean =
        notificationType != null && sharedPreferences.localNotificationStates.getNotifications(notificationType) != null

    override fun getNotificationsState(type: EOSNotificationType): Map<LocalNotificationTimespan, LocalNotificationEntryState>? =
        sharedPreferences.localNotificationStates.getNotifications(type)

    override fun setNotificationsState(type: EOSNotificationType, notificationsState: Map<LocalNotificationTimespan, Boolean>) =
        sharedPreferences.localNotificationStates.updateNotificationsState(type, notificationsState)

    override fun isNotificationOn(type: EOSNotificationType): Boolean =
        getNotificationsState(type)?.values?.any { it.state } ?: false

    override fun isEnabled(type: EOSNotificationType?): Boolean = isStateStored(type)

    // Switches every timespan of the type on or off.
    override fun setEnabled(type: EOSNotificationType, state: Boolean) =
        setNotificationsState(type, LocalNotificationTimespan.values().associateWith { state })

    override fun unregister(): Observable<Resource<Unit>> =
        wrapRequestAndResponse {
            val token = sharedPreferences.registerIdStore.getRegisterId()
                ?: throw IllegalStateException("No FCM registration token")
            notificationConfigsService.unregisterFromNotifications(token)
        }

    // Configs without a type are left out; with two configs of one type the last wins.
    override fun getConfigs(): Observable<Resource<Map<EOSNotificationType, EOSNotificationConfigResponse>>> =
        fetchConfigs().map { result ->
            Resource(result.resultCode, result.data?.filter { it.type != null }?.associateBy { it.type!! }, result.error)
        }

    override fun saveFcmToken(token: String) {
        sharedPreferences.registerIdStore.register(token)
    }
}
