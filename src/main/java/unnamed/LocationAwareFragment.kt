/*
 * Base fragment that keeps a device location fix flowing into a map screen. On create it builds a
 * fused location client and a callback that writes each result's last location into userLatLng,
 * whose observer calls onUserLocationReceived on the first non-null value only. On resume it
 * checks location settings. If they are satisfied it starts updates, otherwise it launches the
 * system resolution dialog, whose result either starts updates or sets a refusal flag that skips
 * the check on later resumes. Pause stops updates, and destroy detaches the callback and destroys
 * the map component. Subclasses can also read a one-shot last location through getLastLocation or
 * getLastLatLng.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.IntentSender
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.solvezo.empark.common.coremaps.map.components.MapViewComponent
import com.solvezo.empark.data.api.places.IPlacesManager
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Tasks
import javax.inject.Inject
import kotlin.properties.Delegates

abstract class LocationAwareFragment(private val layoutId: Int? = null) : Fragment(),
    OnMyLocationButtonClickListener {

    @Inject
    lateinit var eventsFacade: EventsFacade

    @Inject
    lateinit var placesManager: IPlacesManager

    /**
     * Set only when the resolution dialog returns a non-OK result and never cleared here, so every
     * later resume skips the settings check for this instance's lifetime.
     */
    private var deviceLocationActivationRefused = false

    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationCallback: ForwardingLocationCallback? = null

    /**
     * The observer fires only on a null to non-null transition, and later fixes replace the value
     * silently; since nothing here resets it to null, onUserLocationReceived runs at most once per
     * instance.
     */
    protected var userLatLng: LatLng? by Delegates.observable(null) { _, oldValue, newValue ->
        if (oldValue == null && newValue != null) {
            eventsFacade.logMessage("Got first userLatLng != null")
            onUserLocationReceived(newValue)
        }
    }

    /**
     * The setter registers this fragment as the my-location button delegate before storing the
     * component, so button taps reach onMyLocationButtonClick; assigning null does not unregister
     * the previous component.
     */
    protected var mapViewComponent: MapViewComponent? = null
        set(value) {
            value?.setMyLocationButtonDelegate(this)
            field = value
        }

    open fun onUserLocationReceived(userLatLng: LatLng) = Unit

    open fun onLocationActivated() = Unit

    open fun onLocationActivationRefused() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        placesManager.refreshSessionToken()

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        // Results whose lastLocation is null are only logged and leave userLatLng unchanged.
        locationCallback = ForwardingLocationCallback(onLocationResult = {
            eventsFacade.logMessage("onCreate | locationCallback | locationResult.lastLocation != null -> ${it?.lastLocation != null}")
            it?.lastLocation?.let { location -> userLatLng = GeoUtils.locationToLatLng(location) }
        })
    }

    /**
     * Registered as a property initializer, so registration happens at construction, before the
     * fragment reaches STARTED, as the Activity Result API requires.
     */
    private val activationLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        val code = result.resultCode
        if (code == Activity.RESULT_OK) {
            eventsFacade.logMessage("GPS activation activity result = OK ($code)")
            // An accepted dialog starts updates with the default request, not with the request
            // that failed the settings check.
            startLocationUpdates(LocationSettingsHelper.defaultRequest())
            onLocationActivated()
        } else {
            eventsFacade.logMessage("GPS activation activity result = NOT OK ($code)")
            deviceLocationActivationRefused = true
            onLocationActivationRefused()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = layoutId?.let { inflater.inflate(it, container, false) }

    override fun onDestroy() {
        fusedLocationClient = null

        locationCallback?.detach()
        locationCallback = null

        mapViewComponent?.destroy()
        super.onDestroy()
    }

    override fun onMyLocationButtonClick() {
        // Does nothing until a first fix has arrived.
        val destination = userLatLng ?: return
        mapViewComponent?.moveCameraTo(destination, true, 15f)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapViewComponent?.handleLowMemory()
    }

    override fun onPause() {
        super.onPause()
        mapViewComponent?.pauseMap()
        // Updates are removed on every pause and requested again on resume through
        // checkLocationSettings, so they run only while the fragment is resumed.
        stopLocationUpdates()
    }

    override fun onResume() {
        super.onResume()

        mapViewComponent?.resumeMap()

        eventsFacade.logMessage("onResume | isDeviceLocationActivationRefused = $deviceLocationActivationRefused")
        if (!deviceLocationActivationRefused) {
            checkLocationSettings()
        } else {
            // After a refusal, resume only makes sure no updates stay registered.
            stopLocationUpdates()
        }
    }

    private fun checkLocationSettings() = LocationSettingsHelper.requestActivation(
        requireContext(),
        onActivated = { startLocationUpdates(it) },
        onError = { requestDeviceLocationActivation(it) })

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates(
        locationRequest: LocationRequest
    ) {
        // Without permission the request is skipped silently and no hook is called.
        if (hasLocationPermission()) {
            locationCallback?.let { callback ->
                fusedLocationClient?.requestLocationUpdates(
                    locationRequest,
                    callback,
                    Looper.getMainLooper()
                )
            }
        }
    }

    private fun stopLocationUpdates() {
        // Flushing first delivers any batched locations to the callback before it is removed.
        fusedLocationClient?.flushLocations()
        locationCallback?.let { callback ->
            fusedLocationClient?.removeLocationUpdates(callback)
        }
    }

    private fun requestDeviceLocationActivation(exception: Exception) {
        // The dialog appears only for resolvable failures with permission granted; any other
        // failure is dropped, leaving updates off until the next resume retries the check.
        if (hasLocationPermission() && exception is ResolvableApiException) {
            try {
                val resolution = exception.resolution
                val intentSenderRequest = IntentSenderRequest.Builder(resolution).build()
                activationLauncher.launch(intentSenderRequest)
            } catch (sendEx: IntentSender.SendIntentException) {
                // Ignore the error.
            }
        }
    }

    protected fun hasLocationPermission(): Boolean {
        val context = context ?: return false
        val hasPermission =
            context.hasPermission(PermissionGroup.LOCATION)
        eventsFacade.logMessage("checkPermission | hasPermission PermissionType.LOCATION = $hasPermission")
        return hasPermission
    }

    @SuppressLint("MissingPermission")
    protected fun getLastLocation(
        onGetLocationSuccess: (Location) -> Unit,
        onGetLatLngError: () -> Unit
    ) {
        // A missing permission and a null client both become a cancelled task, so the listener
        // takes its error path in either case.
        val client = if (hasLocationPermission()) {
            fusedLocationClient?.lastLocation
        } else {
            Tasks.forCanceled<Location>()
        } ?: Tasks.forCanceled()
        client.addOnCompleteListener(
            createLocationSuccessListener(onGetLocationSuccess, onGetLatLngError)
        )
    }

    protected fun getLastLatLng(
        onGetLatLngSuccess: (LatLng) -> Unit,
        onGetLatLngError: () -> Unit = {}
    ) {
        getLastLocation(
            onGetLocationSuccess = { onGetLatLngSuccess(LatLng(it.latitude, it.longitude)) },
            onGetLatLngError = onGetLatLngError
        )
    }

    private fun createLocationSuccessListener(
        onGetLocationSuccess: (Location) -> Unit,
        onGetLatLngError: () -> Unit
    ): OnCompleteListener<Location> {
        return OnCompleteListener { task ->
            if (task.isSuccessful && task.result != null) {
                val coordinate = task.result!!
                onGetLocationSuccess(coordinate)
            } else {
                onGetLatLngError()
            }
        }
    }
}
