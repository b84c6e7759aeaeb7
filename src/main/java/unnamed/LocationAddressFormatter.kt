/*
 * Turns a Location into short address text using the platform Geocoder and only the first result.
 * A geocoder exception or an empty result gives the common empty label string.
 */
package unnamed

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import com.solvezo.empark.R
import java.util.Locale

class LocationAddressFormatter : ReverseGeocoder {
    private fun lookupAddresses(context: Context, location: Location) : List<Address>? {
        val geocoder = Geocoder(context, Locale.getDefault())
        return try {
            // At most one result is requested. Any exception thrown here turns into null.
            geocoder.getFromLocation(location.latitude, location.longitude, 1)
        } catch (ignored : Exception) {
            null
        }
    }

    override fun formatAddressOrNull(context: Context, location: Location): String {
        val addresses = lookupAddresses(context, location)
        return if (addresses.isNullOrEmpty()) context.getString(R.string.common_empty_label) else {
            // Only the locality is used. A null locality gives an empty string, not the empty
            // label.
            listOf(addresses[0].locality).filterNotNull().distinct().joinToString(", ")
        }
    }

    override fun formatAddress(context: Context, location: Location): String {
        val addresses = lookupAddresses(context, location)
        return if (addresses.isNullOrEmpty()) context.getString(R.string.common_empty_label) else {
            // Null parts are dropped and repeated parts are removed. For example, street "Main",
            // feature "Main" and city "Town" become "Main, Town".
            listOf(addresses[0].thoroughfare, addresses[0].featureName, addresses[0].locality)
                .filterNotNull().distinct().joinToString(", ")
        }
    }

}
