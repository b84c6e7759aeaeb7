package unnamed

import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationOwner
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationOwnerType
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationParkingType

/** The place is run by the brand itself, so its logo is shown. */
private val ChargingStationOwner.isOwnOperator get() = type == ChargingStationOwnerType.TELPARK

/**
 * Maps [CatalogChargingStationDescriptionDetails] and optional [StatusBadge] to [SearchResultHeader].
 */
private fun CatalogChargingStationDescriptionDetails.toChargingStationHeader(badge: StatusBadge?) = SearchResultHeader(
    title = name,
    subtitle = description,
    status = resolveBadgeInfo(parkingType, badge),
    hasBrandLogo = owner.isOwnOperator
)

/**
 * Maps [CatalogParkDescriptionDetails] and optional [StatusBadge] to [SearchResultHeader].
 */
private fun CatalogParkDescriptionDetails.toParkHeader(badge: StatusBadge?) = SearchResultHeader(
    title = name,
    subtitle = description,
    status = resolveBadgeInfo(parkingType = null, badge),
    hasBrandLogo = park?.isOwnOperator ?: false
)

/**
 * Transforms [CatalogConnectorGroup] to [ConnectorGroupViewModel].
 */
private fun CatalogConnectorGroup.toConnectorGroupViewModel() = ConnectorGroupViewModel(
    title = title,
    availability = availability,
    type = type,
    status = status,
    pricePrefix = pricePrefix,
    referencePrice = referencePrice
)

/**
 * Transforms [LocationItem] to [SearchResultItem].
 */
internal fun LocationItem.toChargingStation(): SearchResultItem? = when (this) {

    is LocationItem.ChargingStation -> {

        // The item id comes from details.chargingStationId.
        SearchResultItem.ChargingStation(
            chargingStationId = details.chargingStationId,
            header = details.toChargingStationHeader(badge),
            connectorGroups = connectorGroups
                .map { it.toConnectorGroupViewModel() }
        )
    }

    is LocationItem.Park -> {

        // Park items take no id of their own.
        SearchResultItem.Park(
            header = details.toParkHeader(badge),
            productGroups = productGroups
                .map { group ->
                    SearchResultProductGroup(
                        group.products
                            .mapNotNull { it.toCatalogProduct() }
                    )
                }
                .filter {
                    // Groups whose products were all unsupported end up empty and are dropped
                    // here, so no empty group remains.
                    it.products.isNotEmpty()
                }
        )
    }

    // Unknown parkings map to null rather than to an item.
    LocationItem.Unknown -> null
}

/**
 * Transforms [CatalogLocationProduct] to [CatalogProduct] or null for unsupported types.
 */
private fun CatalogLocationProduct.toCatalogProduct(): CatalogProduct? = when (this) {

    is CatalogLocationProduct.Prebooks -> {
        // Only these three kinds map; any other product becomes null and is removed by mapNotNull
        // in the caller.
        CatalogProduct.Prebooks(
            packageId = packageId,
            title = title,
            subtitle = subtitle,
            text = text
        )
    }

    is CatalogLocationProduct.Multipass -> {
        CatalogProduct.Multipass(
            packageId = packageId,
            title = title,
            subtitle = subtitle,
            text = text
        )
    }

    is CatalogLocationProduct.ChargingStation -> {
        CatalogProduct.ChargingStation(
            packageId = packageId,
            title = title,
            subtitle = subtitle,
            text = text
        )
    }

    else -> null
}

/**
 * Resolves source of status. [StatusBadge] has priority if provides. Otherwise gets type of park.
 */
private fun resolveBadgeInfo(parkingType: ChargingStationParkingType?, badge: StatusBadge?) = when {
    // A badge wins even when a parking type is known. Parks always pass a null type, so without a
    // badge their status is null.
    badge != null -> StatusSource.BadgeStatus(badge)
    else -> parkingType?.toParkingLocationType()?.let(StatusSource::ParkingStatus)
}

/**
 * Maps a [CatalogFilter] to the selection it carries.
 */
internal fun ParkingFilter.toRequestFilter(): FilterOption? = when (this) {
    is ParkingFilter.ChargingStationFilter -> FilterOption.BooleanOption(key, defaultValue)
    is ParkingFilter.SingleChoiceFilter -> selectedId?.let { FilterOption.SelectOption(key, it) }
    is ParkingFilter.ParkFilter -> null
}

/**
 * Maps [CatalogLocation] to [CatalogLocationItem]; distance is only computed when the user position is known.
 */
fun CatalogLocation.toCatalogLocationItem(locale: LocaleInfo, userCoordinates: GeoPoint?): CatalogLocationItem {
    // Without user coordinates the distance stays null, and so does its formatted text.
    val distance = userCoordinates?.let { DistanceFormatter.distanceBetween(coordinates, it) }
    // Arguments are positional, so their order must follow CatalogLocationItem's constructor:
    // formatted distance first, then the raw value.
    return CatalogLocationItem(
        id,
        type,
        name,
        distance?.let { DistanceFormatter.format(it, locale) },
        distance,
        coordinates
    )
}

/**
 * Transforms [CatalogFilterDto] to [CatalogFilter] or null for unsupported types.
 */
private fun CatalogFilterDto.toCatalogFilter(): ParkingFilter? = when (this) {
    is CatalogFilterDto.Toggle -> ParkingFilter.ChargingStationFilter(id, title, value)
    is CatalogFilterDto.Options -> ParkingFilter.SingleChoiceFilter(
        id,
        options.map { SearchFilterChoice(it.id, it.label) },
        null
    )
    else -> null
}

/**
 * Transforms the supported filters of [CatalogFiltersResponse] to [CatalogFilter]s.
 */
fun CatalogFiltersResponse.toParkingFilters(): List<ParkingFilter> =
    quick.filters.mapNotNull { it.toCatalogFilter() }

/**
 * Transforms [CatalogLocation]s to [CatalogLocationViewModel]s.
 */
fun List<CatalogLocation>.toCatalogLocationViewModels(): List<CatalogLocationViewModel> =
    map { CatalogLocationViewModel(it.id, it.name, it.type, it.coordinates) }
