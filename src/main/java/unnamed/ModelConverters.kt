package unnamed

import com.solvezo.empark.data.api.offenses.models.OffensePaymentType

/**
 * isBsm is computed by calling isBsm() on the record.
 */
fun GeoCenterViewModel.toPayload() =
    GeoCenterDataViewModel(
        id = id,
        managedId = managedId,
        isBsm = isBsm(),
        name = name,
        timeZone = timeZone,
        currency = currency,
        location = location
    )


/**
 * Keeps order and size; an empty list maps to an empty list.
 */
fun List<GeoCenter>.toEntities(): List<GeoCenterViewModel> = map { center ->
    center.toEntity()
}

fun GeoCenterMetadataFunctionalities.flagsToMap() = mapOf(
    "isBsm" to isBsm,
    "isMapOnly" to isMapOnly
)

fun GeoCenterMetadataRequirements.termsToMap() = mapOf("terms" to terms)

fun GeoCenterMetadata.wrapDetails() = GeoCenterMetadataViewModel(
    payload = this
)

/**
 * A null offensePaymentType becomes NOT_AVAILABLE; null location and metadata stay null.
 */
fun GeoCenter.toEntity() = GeoCenterViewModel(
    id = id,
    managedId = managedId,
    type = type,
    name = name,
    country = country,
    currency = currency,
    timeZone = timeZone,
    ownerId = ownerId,
    location = location?.let(::mapCoordinates),
    metadata = metadata?.wrapDetails(),
    offensePaymentType = offensePaymentType ?: OffensePaymentType.NOT_AVAILABLE
)
