/*
 * Requests a location permission group from an activity and reports the outcome. A launcher
 * registered at construction delivers the result map, which updates the injected reminder manager
 * before the granted or denied callback is called.
 */
package unnamed

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.solvezo.empark.TelparkApplication
import javax.inject.Inject

class LocationPermissionRequester(private val activity: BaseActivity, val permissionGroup: PermissionGroup, val onPermissionGranted: ((Boolean) -> Unit)?, private val onPermissionDenied: (() -> Unit)?) {

    /**
     * Runs onComplete whether the permissions are granted or denied.
     */
    constructor(activity: BaseActivity, permissionGroup: PermissionGroup, onComplete: () -> Unit): this(activity, permissionGroup, { onComplete() }, onComplete)
    init {
        // Init runs before the property initializers below, so the reminder manager is injected
        // before the launcher exists.
        TelparkApplication.appComponent().inject(this)
    }

    @Inject
    lateinit var locationPermissionReminderManager: LocationPermissionReminderManager

    /**
     * AndroidX requires this registration before the activity is started, so construct the
     * requester early.
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>> = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        onPermissionResult(it)
    }

    /**
     * Handles the permission request result: any denied permission triggers the denial path,
     * otherwise (including an empty result) the granted callback runs.
     */
    private fun onPermissionResult(result: Map<String, Boolean>) {
        if (result.isNotEmpty() && result.any { !it.value }) {
            locationPermissionReminderManager.onPermissionDenied(activity)
            onPermissionDenied?.invoke()
        } else {
            locationPermissionReminderManager.onPermissionGranted()
            // Always passes false.
            onPermissionGranted?.invoke(false)
        }
    }
}
