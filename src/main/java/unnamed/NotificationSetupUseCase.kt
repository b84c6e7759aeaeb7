/*
 * Adjusts push notification settings after authentication, differently for a manual login and an
 * automatic login. requestAuthSetup waits for both fetchConfigs and getConfigs and keeps only the
 * map from getConfigs. buildSetupResult then decides which push config items to flip and sends the
 * changed ones through updateConfigs in one batch. When the registry reports a stored TIME_TO_END
 * state, the final emission is swapped for the alarm handler's result.
 */
package unnamed


import io.reactivex.Observable
import com.solvezo.empark.data.api.notifications.models.EOSNotificationChannelType
import com.solvezo.empark.data.api.notifications.models.EOSNotificationConfigItem
import com.solvezo.empark.data.api.notifications.models.EOSNotificationConfigResponse
import com.solvezo.empark.data.api.notifications.models.EOSNotificationType

class NotificationSetupUseCase(
        private val notificationConfigsProcess: NotificationRegistry,
        private val alarmNotificationHandler: AlarmNotificationHandler): AuthSetupRepository {
    override fun requestAuthSetup(authSetupType: AuthSetupType): Observable<Resource<Unit>> {
        // zip pairs emissions by position and drops the fetchConfigs result, so a map is passed on
        // only after the fetch has emitted too.
        return Observable.zip(
                notificationConfigsProcess.fetchConfigs(),
                notificationConfigsProcess.getConfigs()
        ) { _: Resource<List<EOSNotificationConfigResponse>>, notificationConfigsResult: Resource<Map<EOSNotificationType, EOSNotificationConfigResponse>> ->
            notificationConfigsResult
        }
                .flatMap { result ->
                    ResourceMapper.flatMapResult(result) {
                        buildSetupResult(result.data, authSetupType)
                    }
                }
                .flatMap {
                    // Checked for each emission after the config update step has emitted, so a
                    // stored TIME_TO_END state replaces that result with the alarm handler's
                    // outcome.
                    if (notificationConfigsProcess.isStateStored(EOSNotificationType.TIME_TO_END)) {
                        alarmNotificationHandler.observeResult().toObservable()
                    } else {
                        Observable.just(it)
                    }
                }
    }

    /**
     * Returns the updateConfigs observable when at least one push item changed, otherwise an
     * immediate OK resource; a null map also yields OK.
     */
    private fun buildSetupResult(
        notificationConfigurations: Map<EOSNotificationType, EOSNotificationConfigResponse>?,
        authSetupType: AuthSetupType
    ): Observable<Resource<Unit>> {
        // A missing push item counts as disabled. For example, a map without a PARKING_CLOSED
        // entry makes isOffenseEnabled false, yet on LOGIN nothing is queued for it, because
        // updateConfigResponse then returns null.
        notificationConfigurations?.let { configs ->
            val isTimeToEndEnabled = configs.getPushConfigItem(EOSNotificationType.TIME_TO_END)?.is_enabled ?: false
            val isOffenseEnabled = configs.getPushConfigItem(EOSNotificationType.PARKING_CLOSED)?.is_enabled ?: false

            val resultConfigs = arrayListOf<EOSNotificationConfigResponse>()
            val hasAppPermission = alarmNotificationHandler.hasPermission()
            when (authSetupType) {
                AuthSetupType.LOGIN -> {
                    // On LOGIN, a local TIME_TO_END switch that is off is set to match the app
                    // permission; a switch that is already on is left alone.
                    if (!notificationConfigsProcess.isNotificationOn(EOSNotificationType.TIME_TO_END)) {
                        notificationConfigsProcess.setEnabled(EOSNotificationType.TIME_TO_END, hasAppPermission)
                    }

                    // In both branches, an enabled TIME_TO_END push item is turned off.
                    if (isTimeToEndEnabled) {
                        configs.updateConfigResponse(EOSNotificationType.TIME_TO_END, false)?.let {
                            resultConfigs.add(it)
                        }
                    }

                    // The PARKING_CLOSED push item is switched on only on LOGIN, and only when it
                    // is currently off.
                    if (!isOffenseEnabled) {
                        configs.updateConfigResponse(EOSNotificationType.PARKING_CLOSED, true)?.let {
                            resultConfigs.add(it)
                        }
                    }
                }
                AuthSetupType.AUTO_LOGIN -> {
                    // On AUTO_LOGIN the local switch is only forced off when permission is
                    // missing, never turned on.
                    if (!hasAppPermission) {
                        notificationConfigsProcess.setEnabled(EOSNotificationType.TIME_TO_END, false)
                    }

                    if (isTimeToEndEnabled) {
                        configs.updateConfigResponse(EOSNotificationType.TIME_TO_END, false)?.let {
                            resultConfigs.add(it)
                        }
                    }
                }
            }

            // With nothing changed, no update request is made.
            if (resultConfigs.isNotEmpty()) {
                return notificationConfigsProcess.updateConfigs(resultConfigs)
            }
        }
        return Observable.just(Resource(ResultCode.OK))
    }

    /**
     * Sets is_enabled on the item returned by getPushConfigItem, then returns a copy of the
     * response whose config_items list holds only that item; null when the type or its push item
     * is absent.
     */
    private fun Map<EOSNotificationType, EOSNotificationConfigResponse>.updateConfigResponse(notificationType: EOSNotificationType, state: Boolean): EOSNotificationConfigResponse? {
        return this.getPushConfigItem(notificationType)?.let { timeToEndItem ->
            timeToEndItem.is_enabled = state
            this[notificationType]?.copy(config_items = listOf(timeToEndItem))
        }
    }

    /**
     * Looks up the response for the type and picks its PUSH channel item; null if the response is
     * absent or has no such item.
     */
    private fun Map<EOSNotificationType, EOSNotificationConfigResponse>.getPushConfigItem(notificationType: EOSNotificationType): EOSNotificationConfigItem? {
        return this[notificationType]?.getConfigItemForChannelType(EOSNotificationChannelType.PUSH)
    }

}
