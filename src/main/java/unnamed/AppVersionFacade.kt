package unnamed

import android.app.Activity
import android.content.Intent
import com.solvezo.empark.presentation.app_version.update.AppUpdateActivity
import javax.inject.Inject

/**
 * Sends the user to the update screen when remote config asks for a newer app version.
 */
class AppVersionFacade @Inject constructor(private val appVersionProvider: AppVersionProvider) {

    /**
     * Opens [AppUpdateActivity] through [launcher] for an optional (ACTIVE) or required (INACTIVE) update;
     * otherwise calls [onContinue] at once.
     */
    fun checkAppVersion(activity: Activity, launcher: Processor<Intent>, onContinue: () -> Unit) {
        when (appVersionProvider.versionState) {
            SubscriptionStatus.ACTIVE -> launcher.submit(updateIntent(activity, requiredUpdate = false))
            SubscriptionStatus.INACTIVE -> launcher.submit(updateIntent(activity, requiredUpdate = true))
            else -> onContinue()
        }
    }

    private fun updateIntent(activity: Activity, requiredUpdate: Boolean): Intent =
        Intent(activity, AppUpdateActivity::class.java)
            .putExtra(ScreenArgumentKey.APP_VERSION_REQUIRED_UPDATE.key, requiredUpdate)
}
