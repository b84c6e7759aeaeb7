/*
 * Formats a Location as an address string; formatAddressOrNull may return null, while
 * formatAddress's return type is non-null.
 */
package unnamed

import android.content.Context
import android.location.Location

interface ReverseGeocoder {
    fun formatAddressOrNull(context: Context, location: Location): String?
    fun formatAddress(context: Context, location: Location): String
}
