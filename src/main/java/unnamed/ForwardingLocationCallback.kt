/*
 * Registers as a location callback but forwards every event to an inner lambda-backed callback.
 * Calling detach drops that inner reference, so the lambdas and whatever they capture can be
 * released even while this outer object stays registered. After that, events are silently ignored.
 */
package unnamed

import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class ForwardingLocationCallback(
    onLocationAvailable: ((LocationAvailability) -> Unit)? = null,
    onLocationResult: (LocationResult) -> Unit
) : LocationCallback() {

    private var wrapped: LocationCallback? = LambdaLocationCallback(onLocationResult, onLocationAvailable)

    fun detach() {
        // From here on, both overrides below do nothing, and there is no way to reattach.
        wrapped = null
    }

    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
        wrapped?.onLocationAvailability(locationAvailability)
    }

    override fun onLocationResult(locationResult: LocationResult) {
        wrapped?.onLocationResult(locationResult)
    }

    private class LambdaLocationCallback(
        private val onLocationResult: (LocationResult) -> Unit,
        private val onLocationAvailability: ((LocationAvailability) -> Unit)?
    ) : LocationCallback() {

        override fun onLocationResult(locationResult: LocationResult) {
            onLocationResult.invoke(locationResult)
        }

        override fun onLocationAvailability(locationAvailability: LocationAvailability) {
            // The availability handler is optional; when it is null, availability changes are
            // simply dropped.
            onLocationAvailability?.invoke(locationAvailability)
        }
    }
}
