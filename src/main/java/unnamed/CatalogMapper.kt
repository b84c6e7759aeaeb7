/*
 * Converts catalog responses between API and app models for filters, location details, list
 * entries and search requests. Data and warning come from separate methods that take the same
 * response: items pairs with warning, and locationItem pairs with locationWarning. Unknown enum
 * text never fails a mapping, because toEnumOr falls back to a fixed default for each enum type.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.ApiImage
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationOwner
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationOwnerType
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationParkingType
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorGroupAvailabilityStatus
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorGroupIcon

/**
 * Maps the catalog API models to the catalog's own models and back for the search request.
 * A list that dropped items while decoding reports LOST_DATA as the warning.
 */
internal object CatalogMapper {

    /**
     * Matches the exact, case-sensitive constant name by scanning all values. For example, the
     * text "park" for CatalogLocationType gives UNKNOWN, not PARK.
     */
    private inline fun <reified T : Enum<T>> String.toEnumOr(default: T): T =
        enumValues<T>().firstOrNull { it.name == this } ?: default

    private fun SafeApiList<*>.lostData(): DataLossState? = if (isSizeChanged) DataLossState.LOST_DATA else null

    /**
     * Only the quick filter group is mapped. A SELECT's options keep their id and label, and the
     * order of both filters and options is kept.
     */
    fun items(response: CatalogFiltersResponseApiModel) = CatalogFiltersResponse(
        CatalogFilterGroup(response.quick.filters.valuesCopy.map {
            when (it) {
                is CatalogFilterApiModel.Boolean -> CatalogFilterDto.Toggle(it.id, it.value, it.title)
                is CatalogFilterApiModel.Select ->
                    CatalogFilterDto.Options(it.id, it.options.map { o -> SearchFilterChoice(o.id, o.label) }, it.title)
            }
        })
    )

    fun warning(response: CatalogFiltersResponseApiModel): DataLossState? = response.quick.filters.lostData()

    fun locationItem(detail: CatalogLocationDetail): LocationItem = when (detail) {
        is CatalogLocationDetail.Park -> LocationItem.Park(
            badge = detail.badge?.toBadge(),
            details = CatalogParkDescriptionDetails(
                detail.details.parkName,
                detail.details.parkDescription,
                detail.details.owner?.toOwner()
            ),
            productGroups = detail.productGroups.valuesCopy.map { group ->
                CatalogProductGroup(group.products.valuesCopy.map { it.toProduct() })
            }
        )
        is CatalogLocationDetail.ChargingStation -> LocationItem.ChargingStation(
            badge = detail.badge?.toBadge(),
            details = with(detail.details) {
                // A missing parkingType stays null, while text that names no
                // ChargingStationParkingType becomes UNKNOWN.
                CatalogChargingStationDescriptionDetails(
                    id, chargingStationId, name, description, owner.toOwner(),
                    parkingType?.toEnumOr(ChargingStationParkingType.UNKNOWN)
                )
            },
            connectorGroups = detail.connectorGroups.valuesCopy.map {
                CatalogConnectorGroup(
                    it.title, it.pricePrefix, it.referencePrice, it.type.toEnumOr(ConnectorGroupIcon.UNKNOWN),
                    it.availability, it.status.toEnumOr(ConnectorGroupAvailabilityStatus.UNKNOWN)
                )
            }
        )
        CatalogLocationDetail.Unknown -> LocationItem.Unknown
    }

    /**
     * The group list's own loss is checked first. Only if it lost nothing are the groups scanned,
     * returning the result for the first group whose product list did. A park with no losses, or
     * with no groups, gives null.
     */
    fun locationWarning(detail: CatalogLocationDetail): DataLossState? = when (detail) {
        is CatalogLocationDetail.Park ->
            detail.productGroups.lostData() ?: detail.productGroups.valuesCopy.firstNotNullOfOrNull { it.products.lostData() }
        is CatalogLocationDetail.ChargingStation -> detail.connectorGroups.lostData()
        CatalogLocationDetail.Unknown -> null
    }

    /**
     * Coordinates are copied field by field into a GeoPoint, and an unrecognised type text becomes
     * CatalogLocationType.UNKNOWN.
     */
    fun listItem(result: ParkingResult) = CatalogLocation(
        result.id, result.name, result.type.toEnumOr(CatalogLocationType.UNKNOWN),
        GeoPoint(result.coordinates.lat, result.coordinates.lng)
    )

    /**
     * term is set only for a WithTerm request and region only for a WithRegion request. Any other
     * request leaves that field null, while its filters are always sent.
     */
    fun searchRequest(request: SearchFilters) = CatalogSearchRequestApiModel(
        term = (request as? SearchFilters.WithTerm)?.term,
        region = (request as? SearchFilters.WithRegion)?.region?.let {
            GeoRegionApiModel(LocationApiModel(it.coordinates.lat, it.coordinates.lng), it.radius)
        },
        filters = request.filters.map {
            when (it) {
                is FilterOption.BooleanOption -> CatalogSearchRequestFilterApiModel.Boolean(it.id, it.value)
                is FilterOption.SelectOption -> CatalogSearchRequestFilterApiModel.Select(it.id, it.value)
            }
        }
    )

    // An unknown badge type shows as INFO.
    private fun BadgeApiModel.toBadge() = StatusBadge(content, type.toEnumOr(BadgeTone.INFO))

    // An unknown owner type is OTHER.
    private fun Owner.toOwner() =
        ChargingStationOwner(type.toEnumOr(ChargingStationOwnerType.OTHER), image?.let { ApiImage(it.url) })

    /**
     * The when has no else branch, so a new CatalogProductApiModel subclass fails to compile here
     * until it gets a mapping.
     */
    private fun CatalogProductApiModel.toProduct(): CatalogLocationProduct = when (this) {
        is CatalogProductApiModel.Prebooks -> CatalogLocationProduct.Prebooks(packageId, title, subtitle, text)
        is CatalogProductApiModel.Multipass -> CatalogLocationProduct.Multipass(packageId, title, subtitle, text)
        is CatalogProductApiModel.ChargingStation -> CatalogLocationProduct.ChargingStation(packageId, title, subtitle, text)
    }
}
