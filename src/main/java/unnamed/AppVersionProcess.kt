package unnamed

import io.reactivex.Scheduler
import java.time.LocalDate

/**
 * The update to offer, from the remote-config version state: INACTIVE needs an update, ACTIVE offers one at
 * most once a day (the day is stored when it is offered), anything else none. [storeUrl] is the store link.
 */
class AppVersionProcess(
    private val appVersionProcess: AppVersionProvider,
    private val sharedPreferences: PreferenceStores,
    private val mainThread: Scheduler,
    private val executorThread: Scheduler
) : AppUpdateInteractor {

    override val storeUrl: String
        get() = appVersionProcess.storeUrl

    override val updateType: UpdateType
        get() = when (appVersionProcess.versionState) {
            SubscriptionStatus.INACTIVE -> UpdateType.REQUIRED_UPDATE
            SubscriptionStatus.ACTIVE -> {
                val today = LocalDate.now()
                if (sharedPreferences.localStorage.getLastSyncDate() == today) {
                    UpdateType.NO_UPDATE
                } else {
                    sharedPreferences.localStorage.setLastSyncDate(today)
                    UpdateType.OPTIONAL_UPDATE
                }
            }
            else -> UpdateType.NO_UPDATE
        }
}
