/*
 * Holds one parking center's identity, locale settings, owner, optional location and metadata, and
 * offense payment type.
 */
package unnamed

import com.solvezo.empark.data.api.offenses.models.OffensePaymentType
import com.solvezo.empark.data.api.common.models.LatLngCoordinates

import java.io.Serializable

/**
 * Metadata is the only mutable property, so it can be set after construction.
 */
data class GeoCenterViewModel(
    val id: String,
    val managedId: String,
    val type: ParkingCenterType,
    val name: String,
    val country: String,
    val currency: String,
    val timeZone: String,
    val ownerId: String,
    val location: LatLngCoordinates?,
    var metadata: GeoCenterMetadataViewModel?,
    val offensePaymentType: OffensePaymentType
) : Serializable
