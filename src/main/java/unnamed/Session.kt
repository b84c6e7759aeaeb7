package unnamed

import com.solvezo.empark.data.api.parking.transactions.models.EOSSimpleCostDetails
import com.solvezo.empark.data.models.EOSPlateRegistration
import java.io.Serializable
import java.util.Date

/**
 * An on-street session as the extension flow needs it (ParkingSessionMapper builds it): the
 * session's own data with the position and centre it runs in, and the price already charged.
 */
data class Session(
    val token: String,
    val positionToken: String,
    val location: GeoPositionViewModel,
    val geoCenter: GeoCenterDataViewModel,
    val plate: EOSPlateRegistration,
    val startDate: Date,
    val price: Double,
    val chargedDurationMs: Long,
    val chargedDurationSec: Long,
    val currency: String,
    val zoneId: String,
    val costDetails: EOSSimpleCostDetails?
) : Serializable
