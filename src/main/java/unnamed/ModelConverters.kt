package unnamed

/**
 * isBsm is computed by calling isBsm() on the record.
 */
fun OwnerRecord.toPayload() =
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
fun List<GeoCenter>.toEntities(): List<OwnerRecord> = map { center ->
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
fun GeoCenter.toEntity() = OwnerRecord(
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
    offensePaymentType = offensePaymentType ?: PaymentType.NOT_AVAILABLE
)
