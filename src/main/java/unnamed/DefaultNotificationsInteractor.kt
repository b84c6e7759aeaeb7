/*
 * Loads notification settings and saves changes to them. fetchNotifications combines the server
 * configs that belong to the category with one local alarm group for each enabled type in the
 * category. It runs on the executor scheduler and delivers results on the main scheduler.
 * updateNotificationConfig chooses by model kind. Alarm groups are written to the registry and
 * then either watched through the alarm handler or have their notifications cleared. Server items
 * go through the registry's update call.
 */
package unnamed

import io.reactivex.Observable


import io.reactivex.Scheduler
import com.solvezo.empark.data.api.notifications.models.EOSNotificationChannelType
import com.solvezo.empark.data.api.notifications.models.EOSNotificationConfigResponse

class DefaultNotificationsInteractor(
    private val process: NotificationRegistry,
    private val alarmNotificationHandler: AlarmNotificationHandler,
    mainThread: Scheduler,
    executorThread: Scheduler
) : BaseInteractor(mainThread, executorThread),
    NotificationsRepository {

    override fun fetchNotifications(
        notificationsStructure: NotificationCategory
    ): Observable<Resource<List<ConfigModel>>> =
        process.fetchConfigs()
            .map { result ->
                BaseInteractor.mapResult(result) {
                    // Receives the whole fetched result rather than only its data, so the builder
                    // can read result.data itself.
                    buildNotificationConfigs(
                        result,
                        notificationsStructure
                    )
                }
            }
            .subscribeOn(executorThread())
            .observeOn(mainThread())

    /**
     * The when has no else branch, so a new ConfigModel subtype must be handled here before this
     * compiles.
     */
    override fun updateNotificationConfig(
        notificationConfigModel: ConfigModel
    ): Observable<Resource<Unit>> =
        when (notificationConfigModel) {
            is NotificationSettingsGroup -> saveAlarmConfig(notificationConfigModel)
            is ServerConfigItem -> observeRemoteConfig(notificationConfigModel)
        }

    override fun isNotificationsEnabled(): Boolean = alarmNotificationHandler.hasPermission()

    private fun buildNotificationConfigs(
        result: Resource<List<EOSNotificationConfigResponse>>,
        notificationsStructure: NotificationCategory
    ): Resource<List<ConfigModel>> {
        // Keeps only server configs whose type is in the category. If the result has null data,
        // models stays null.
        var models: List<ConfigModel>? = result.data
            ?.filter { config ->
                notificationsStructure.notificationTypes.contains(config.type)
            }
            ?.toNotificationSettings()

        // The fold appends one alarm group for each locally enabled type. For example, with types
        // [A, B], server data for A and only B enabled, the list is the converted A entries
        // followed by a group for B. If models started as null, acc stays null and no groups are
        // added.
        models = notificationsStructure.notificationTypes
            .filter { process.isEnabled(it) }
            .fold(models) { acc, type ->
                val stateMap = process.getNotificationsState(type)
                    .toTimespanStates()
                acc?.plus(
                    NotificationSettingsGroup(
                        notificationsState = stateMap,
                        notificationType = type,
                        groupType = NotificationChannelGroup.findByChannelType(EOSNotificationChannelType.ALARM),
                        channel = NotificationChannel("", EOSNotificationChannelType.ALARM)
                    )
                )
            }
        return Resource(ResultCode.OK, models)
    }

    private fun persistConfig(
        configModel: NotificationSettingsGroup
    ): Observable<Resource<Unit>> =
        if (configModel.isAnyEnabled()) {
            // Neither branch sets schedulers, unlike observeRemoteConfig, so this runs on whatever
            // scheduler the subscriber uses.
            alarmNotificationHandler.observeResult().toObservable()
        } else {
            // Notifications are cleared when persistConfig is called, not when the returned
            // Observable is subscribed.
            alarmNotificationHandler.clearNotifications()
            Observable.just(Resource<Unit>(ResultCode.OK))
        }

    private fun saveAlarmConfig(
        configModel: NotificationSettingsGroup
    ): Observable<Resource<Unit>> {
        val stateMap = configModel.notificationsState.toStateMap()
        // The registry is updated synchronously, before any subscription, so the state is saved
        // even if the caller never subscribes.
        process.setNotificationsState(
            type = configModel.type,
            notificationsState = stateMap
        )
        return persistConfig(configModel)
    }

    private fun observeRemoteConfig(
        model: ServerConfigItem
    ): Observable<Resource<Unit>> =
        process.updateConfig(model.toConfigResponse())
            .subscribeOn(executorThread())
            .observeOn(mainThread())
}
