package unnamed

import com.solvezo.empark.data.api.parking.common.EOSMetaInfo
import com.solvezo.empark.data.api.parking.fares.models.EOSFareValue
import java.io.Serializable

/**
 * A fare quote.
 *
 * @property fares The fare values held by this quote.
 * @property promiseToken The optional fare promise token.
 * @property meta The optional meta information.
 */
class FareQuote(
    val fares: List<EOSFareValue>,
    val promiseToken: String?,
    val meta: EOSMetaInfo?
) : Serializable
