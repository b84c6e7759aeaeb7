/*
 * DurationListItemModel subtype that carries a single fare value.
 */
package unnamed

import com.solvezo.empark.data.api.parking.fares.models.EOSFareValue

data class SessionDurationModel(
    val fare: EOSFareValue,
) : DurationListItemModel()
