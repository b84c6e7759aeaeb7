package unnamed

import com.solvezo.empark.TelparkApplication
import javax.inject.Inject

class LocationPermissionRequester(private val context: BaseActivity, val permissionType: PermissionGroup, val onGranted: ((Boolean) -> Unit)?, private val onDenied: (() -> Unit)?) {

    /**
     * This constructor runs onComplete on both grant and denial and ignores the Boolean.
     */
    constructor(context: BaseActivity, permissionType: PermissionGroup, onComplete: () -> Unit): this(context, permissionType, { onComplete() }, onComplete)
    init {
        // Injection runs in init, so the reminder manager is set before any permission result
        // arrives.
        TelparkApplication.appComponent().inject(this)
    }

    @Inject
    lateinit var locationPermissionReminderManager: LocationPermissionReminderManager

    /**
     * Registered at construction because the Activity Result API needs registration before the
     * activity starts.
     */
    val permissionLauncher: ResultLauncher<Array<String>> = context.registerForActivityResult(MultiplePermissionsRequest()) {
        onPermissionResult(it)
    }

    /**
     * Handles the permission request result: any denied permission triggers the denial path,
     * otherwise (including an empty result) the granted callback runs.
     */
    private fun onPermissionResult(result: Map<String, Boolean>) {
        if (result.isNotEmpty() && result.any { !it.value }) {
            locationPermissionReminderManager.onPermissionDenied(context)
            onDenied?.invoke()
        } else {
            locationPermissionReminderManager.onPermissionGranted()
            onGranted?.invoke(false)
        }
    }
}
