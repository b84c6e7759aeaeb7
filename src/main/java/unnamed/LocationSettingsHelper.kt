package unnamed

import android.content.Context
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority

/**
 * Checks that the device settings allow the location request; a failure carries the exception
 * (a ResolvableApiException when the user can switch location on from a dialog).
 */
object LocationSettingsHelper {

    fun defaultRequest(): LocationRequest =
        LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10_000L).build()

    fun requestActivation(
        context: Context,
        onActivated: (LocationRequest) -> Unit,
        onError: (Exception) -> Unit,
    ) {
        val request = defaultRequest()
        val settingsRequest = LocationSettingsRequest.Builder().addLocationRequest(request).build()
        LocationServices.getSettingsClient(context)
            .checkLocationSettings(settingsRequest)
            .addOnSuccessListener { onActivated(request) }
            .addOnFailureListener { onError(it) }
    }
}
