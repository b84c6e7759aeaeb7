/*
 * Serializable value holding one center's identifiers, BSM flag, display name, time zone, currency
 * and optional coordinates.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import java.io.Serializable

data class GeoCenterDataViewModel(
    val centerId: String,
    val centerManagedId: String,
    val isBsm: Boolean,
    val name: String,
    val timeZone: String,
    val currency: String,
    val location: LatLngCoordinates?
) : Serializable
