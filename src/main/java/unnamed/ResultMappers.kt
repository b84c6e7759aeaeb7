/*
 * Maps ActiveProduct records from the API to SessionItem view models for the active products list.
 * toModel picks one private mapper per subtype. Most of these mappers look up the center,
 * position, vehicle or payment method in CachedData. Only the prebook and on-street pass mappers
 * format dates in the center's time zone; the others keep parsed LocalDateTime values.
 * toActiveModels maps every record, keeps the active ones and splits them into main and other
 * lists.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.PlateType
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingSessionStatus
import com.solvezo.empark.data.api.parking.telpark.models.PrebookStatus
import com.solvezo.empark.data.api.parking.telpark.models.PrebookType
import kotlinx.datetime.LocalDateTime

// The API sends dates as ISO text and enums as their names; a name that matches none gives UNKNOWN.
private fun String.toDateTime(): LocalDateTime? = TemporalParser.parseDateTime(this)

/**
 * Gives null whenever the text does not parse; a null timeZoneId is passed on as is, which the
 * prebook chargedDate relies on.
 */
private fun String.formatDateTime(timeZoneId: String?): String? =
    toDateTime()?.let { DateFormatHelper.formatDateTimeInZone(it, timeZoneId) }

/**
 * The match is exact and case-sensitive, so a lower-case name for an upper-case constant falls
 * back to default.
 */
private inline fun <reified T : Enum<T>> String.toEnumOr(default: T): T =
    enumValues<T>().firstOrNull { it.name == this } ?: default

/**
 * Builds the detail attached to SessionItem.Prebook. Start and end dates use the center's time
 * zone, and park stays null when no center was found.
 */
private fun buildVehicleDetails(
    model: ActiveProduct.Prebook,
    geoCenter: GeoCenter?,
    geoRecord: GeoPosition?,
    vehicle: Vehicle,
    paymentMethod: PaymentMethod?,
): PrebookDetailViewModel {
    return PrebookDetailViewModel(
        id = model.id,
        type = model.prebookType.toEnumOr(PrebookType.UNKNOWN),
        description = model.description,
        status = model.status.toEnumOr(PrebookStatus.UNKNOWN),
        startDate = model.startDate?.formatDateTime(geoCenter?.timeZone),
        endDate = model.endDate?.formatDateTime(geoCenter?.timeZone),
        park = geoCenter?.toSimpleParkViewModel(geoRecord),
        vehicle = vehicle,
        isPlateUpdatable = model.isPlateUpdatable,
        paymentMethod = paymentMethod,
        totalCost = model.totalCost.formatPrice(),
        chargedDate = model.chargedDate?.formatDateTime(null),
        additionalInfo = AdditionalInfo.Low(
            displayType = Importance.LowImportance.LowDisplayType.INFO,
            messages = model.infoMessages.valuesCopy
        ),
    )
}

/**
 * EV sessions need no cached data; the start date stays a parsed LocalDateTime, and an unknown
 * connector type becomes ChargerType.UNKNOWN.
 */
private fun toSimpleModel(model: ActiveProduct.EVSession): SessionItem.EVSession {
    return SessionItem.EVSession(
        id = model.id,
        status = model.status.toEnumOr(ChargingSessionStatus.UNKNOWN),
        startDateUTC = model.startDate.toDateTime(),
        consumedEnergy = model.consumedEnergy,
        chargingStationName = model.chargingStation.name,
        connectorType = model.connector.type.toEnumOr(ChargerType.UNKNOWN),
        connectorDescription = model.connector.description,
    )
}

/**
 * Badge tone falls back to INFO rather than UNKNOWN; a null badge stays null, and endDate is the
 * API's display text as given.
 */
private fun toCodedModel(model: ActiveProduct.MultipassPurchase): SessionItem.MultipassPurchase {
    return SessionItem.MultipassPurchase(
        id = model.id,
        title = model.title,
        badge = model.badge?.let { StatusBadge(it.content, it.type.toEnumOr(BadgeTone.INFO)) },
        plateAndAddress = model.description,
        endDate = model.displayEndDate,
    )
}

private fun toCachedModel(model: ActiveProduct.OffStreetSession, cachedData: CachedData): SessionItem.OffStreetSession {
    // The position half of the pair is discarded, so the address is formatted from the center
    // alone.
    val (geoCenter, _) = cachedData.findPositionAndCenterById(model.positionId)
    return SessionItem.OffStreetSession(
        id = model.id,
        startDateUTC = model.startDate.toDateTime(),
        plate = model.plate.id,
        address = AddressFormatter.formatAddress(geoCenter, null),
    )
}

private fun toLocatedModel(model: ActiveProduct.OnStreetPass, cachedData: CachedData): SessionItem.OnStreetPass {
    // A pass may have no positionId; then center and position are both null, and
    // formatAddressWithFallback and the formatters receive nulls.
    val (geoCenter, geoRecord) = model.positionId?.let { cachedData.findPositionAndCenterById(it) }
        ?: (null to null)
    val parking = AddressFormatter.formatAddressWithFallback(geoCenter, geoRecord)
    return SessionItem.OnStreetPass(
        id = model.id,
        description = model.description,
        plateAndAddress = AddressFormatter.formatPlateLine(model.plates.valuesCopy.firstOrNull()?.toPlate(), parking),
        startDate = model.startDate?.formatDateTime(geoCenter?.timeZone),
        endDate = model.endDate?.formatDateTime(geoCenter?.timeZone),
    )
}

private fun toRoutedModel(model: ActiveProduct.OnStreetSession, cachedData: CachedData): SessionItem.OnStreetSession {
    // positionId is used directly here, so an on-street session is expected to always carry one.
    val (geoCenter, geoRecord) = cachedData.findPositionAndCenterById(model.positionId)
    val parking = AddressFormatter.formatAddress(geoCenter, geoRecord)
    return SessionItem.OnStreetSession(
        id = model.id,
        startDateUTC = model.startDate.toDateTime(),
        endDateUTC = model.endDate.toDateTime(),
        plate = model.plate.id,
        address = parking
    )
}

private fun toVehicleModel(model: ActiveProduct.Prebook, cachedData: CachedData): SessionItem.Prebook {
    // Prebooks find their center by managed id rather than by position id.
    val (geoCenter, geoRecord) = cachedData.findCenterAndPositionByManagedId(model.centerManagedId)
    val vehicle = cachedData.findVehicleByPlate(model.plate.toPlate())
    // A payment method id with no match in cachedData leaves paymentMethod null.
    val paymentMethod = cachedData.paymentMethods.firstOrNull { it.id == model.paymentMethodId }

    return SessionItem.Prebook(
        id = model.id,
        description = model.description,
        status = model.status.toEnumOr(PrebookStatus.UNKNOWN),
        plateAndAddress = AddressFormatter.formatPlateAddress(model.plate.toPlate(), geoCenter, null),
        startDate = model.startDate?.formatDateTime(geoCenter?.timeZone),
        endDate = model.endDate?.formatDateTime(geoCenter?.timeZone),
        detail = buildVehicleDetails(model, geoCenter, geoRecord, vehicle, paymentMethod)
    )
}

/**
 * The when has no else, so a new ActiveProduct subtype fails to compile until it is mapped here.
 */
fun ActiveProduct.toModel(cachedData: CachedData): SessionItem {
    return when (this) {
        is ActiveProduct.OnStreetSession -> toRoutedModel(this, cachedData)
        is ActiveProduct.OffStreetSession -> toCachedModel(this, cachedData)
        is ActiveProduct.OnStreetPass -> toLocatedModel(this, cachedData)
        is ActiveProduct.Prebook -> toVehicleModel(this, cachedData)
        is ActiveProduct.EVSession -> toSimpleModel(this)
        is ActiveProduct.MultipassPurchase -> toCodedModel(this)
    }
}

/**
 * Mapping runs before filtering, so every record is looked up in cachedData even if it is then
 * dropped as inactive; partition keeps input order in both lists.
 */
fun List<ActiveProduct>.toActiveModels(
    cachedData: CachedData,
): ActiveProductsListViewModel {
    // Inactive items are dropped before splitting. Payable items become main, the rest other
    // (the view model splits on isPayable).
    return map { record ->
        record.toModel(cachedData)
    }
        .filter { it.isActive }
        .partition { it.isPayable }
        .let { (payable, nonPayable) ->
            ActiveProductsListViewModel(
                main = payable,
                other = nonPayable
            )
        }
}
