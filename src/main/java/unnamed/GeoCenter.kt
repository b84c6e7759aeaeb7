package unnamed

import com.solvezo.empark.data.api.offenses.models.OffensePaymentType

/**
 * Domain model representing geo-center details.
 *
 * @property id Unique identifier of the geo-center.
 * @property managedId Id of the entity managing this geo-center.
 * @property type Geo-center facility type.
 * @property name Geo-center name.
 * @property country Geo-center location country.
 * @property currency Geo-center currency.
 * @property timeZone Geo-center time zone.
 * @property ownerId Id of geo-center owner.
 * @property location Location data.
 * @property metadata Metadata.
 * @property offensePaymentType Offense payment type.
 */
data class GeoCenter(
    val id: String,
    val managedId: String,
    val type: ParkingCenterType,
    val name: String,
    val country: String,
    val currency: String,
    val timeZone: String,
    val ownerId: String,
    val location: GeoPoint?,
    val metadata: GeoCenterMetadata?,
    val offensePaymentType: OffensePaymentType?,
)
