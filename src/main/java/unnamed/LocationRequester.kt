/*
 * A base activity that gets one high-accuracy current location through a chain of steps. The chain
 * is: a permission request, location settings activation, an optional resolution dialog under
 * request code 11, and then the fused client's getCurrentLocation. Each step either moves on to
 * the next one or ends with onLocationUnavailable. A non-null location ends with
 * onLocationReceived. Subclasses start the chain with startLocationFlow, and can call
 * prepareLocationRequest to cancel a pending request and use a fresh token. The client and the
 * token source exist only between onCreate and onDestroy.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentSender
import android.location.Location
import android.os.Bundle
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task

abstract class LocationRequester : BaseActivity() {

    /**
     * Non-null only between onCreate and onDestroy.
     */
    private var fusedClient: FusedLocationProviderClient? = null
    private var cancellationSource: CancellationTokenSource? = null

    private fun hasLocationPermission(): Boolean {
        return PermissionHelper.hasPermission(this, PermissionGroup.LOCATION)
    }

    @SuppressLint("MissingPermission")
    private fun requestCurrentLocation() {
        // Both fields are set in onCreate and cleared together in onDestroy, so a null fusedClient
        // skips the call and the !! with it.
        fusedClient
            ?.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, cancellationSource!!.token)
            ?.addOnCompleteListener(::onLocationTaskComplete)
    }

    private fun onLocationTaskComplete(task: Task<Location>) {
        // A failed task, a cancelled task and a null location are all reported the same way.
        if (task.isSuccessful && task.result != null) {
            onLocationReceived(task.result)
        } else {
            onLocationUnavailable()
        }
    }

    private fun requestDeviceLocationActivation(exception: Exception) {
        // If permission is missing or the error cannot be resolved, the flow ends without showing
        // any dialog.
        if (hasLocationPermission() && exception is ResolvableApiException) {
            try {
                // The system dialog's answer comes back through onActivityResult under the same
                // code 11.
                exception.startResolutionForResult(this, 11)
            } catch (e: IntentSender.SendIntentException) {
                onLocationUnavailable()
            }
        } else {
            onLocationUnavailable()
        }
    }

    /**
     * Built when the activity is constructed, before onCreate. Its callbacks run only after
     * startLocationFlow has been called.
     */
    private val permissionHelper: LocationPermissionRequester =
        LocationPermissionRequester(
            activity = this,
            permissionGroup = PermissionGroup.LOCATION,
            onPermissionGranted = { requestLocationActivation() },
            onPermissionDenied = { onLocationUnavailable() }
        )

    private fun requestLocationActivation() {
        LocationSettingsHelper.requestActivation(
            this,
            onActivated = { requestCurrentLocation() },
            onError = ::requestDeviceLocationActivation
        )
    }

    /**
     * Gives the next request its own cancellation token; a request still pending is cancelled.
     */
    protected fun prepareLocationRequest() {
        // Cancelling the old token makes its pending task complete as cancelled, which reaches
        // onLocationUnavailable through onLocationTaskComplete.
        cancellationSource?.cancel()
        cancellationSource = CancellationTokenSource()
    }

    protected fun startLocationFlow() {
        PermissionHelper.requestPermission(this, permissionHelper)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 11) {
            // Any result other than RESULT_OK, including the user declining, ends the flow as
            // unavailable.
            if (resultCode == RESULT_OK) {
                requestCurrentLocation()
            } else {
                onLocationUnavailable()
            }
        } else {
            // Results for other request codes are passed on to the base activity.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fusedClient = LocationServices.getFusedLocationProviderClient(this)
        cancellationSource = CancellationTokenSource()
    }

    override fun onDestroy() {
        // Cancels any pending location request before the client reference is dropped.
        cancellationSource?.cancel()
        cancellationSource = null
        fusedClient = null
        super.onDestroy()
    }

    abstract fun onLocationReceived(location: Location)
    abstract fun onLocationUnavailable()

    companion object
}
