/*
 * Maps GeoCenter records to view models. toGeoCenterViewModel copies the fields, converts the
 * location to LatLngCoordinates and wraps the metadata. toGeoCenterDataViewModel reduces such a
 * view model to the smaller data view model. Two helpers turn the metadata flags and terms into
 * string-keyed maps.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.data.api.offenses.models.OffensePaymentType

/**
 * isBsm is the BSM flag of the record's metadata; no metadata counts as false.
 */
fun GeoCenterViewModel.toGeoCenterDataViewModel() =
    GeoCenterDataViewModel(
        centerId = id,
        centerManagedId = managedId,
        isBsm = metadata?.isServiceAvailable() == true,
        name = name,
        timeZone = timeZone,
        currency = currency,
        location = location
    )


/**
 * Keeps list order and size, so an empty list gives an empty list.
 */
fun List<GeoCenter>.toGeoCenterViewModels(): List<GeoCenterViewModel> = map { center ->
    center.toGeoCenterViewModel()
}

fun GeoCenterMetadataFunctionalities.flagsToMap() = mapOf(
    "isBsm" to isBsm,
    "isMapOnly" to isMapOnly
)

fun GeoCenterMetadataRequirements.termsToMap() = mapOf("terms" to terms)

/**
 * The whole metadata object becomes the payload.
 */
fun GeoCenterMetadata.toGeoCenterMetadataViewModel() = GeoCenterMetadataViewModel(
    payload = this
)

/**
 * A null offensePaymentType becomes OffensePaymentType.NOT_AVAILABLE, so this field is never null;
 * a null location or metadata stays null.
 */
fun GeoCenter.toGeoCenterViewModel() = GeoCenterViewModel(
    id = id,
    managedId = managedId,
    type = type,
    name = name,
    country = country,
    currency = currency,
    timeZone = timeZone,
    ownerId = ownerId,
    location = location?.let(::mapCoordinates),
    metadata = metadata?.toGeoCenterMetadataViewModel(),
    offensePaymentType = offensePaymentType ?: OffensePaymentType.NOT_AVAILABLE
)

private fun mapCoordinates(location: GeoPoint) = LatLngCoordinates(lat = location.lat, lng = location.lng)
