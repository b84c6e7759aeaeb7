package unnamed

/**
 * Start and end dates use the center's time zone, so they stay unzoned when no center was found.
 */
private fun buildVehicleDetails(
    model: PrebookRecord,
    geoCenter: GeoCenter?,
    geoRecord: GeoRecord?,
    vehicle: Vehicle?,
    paymentMethod: PaymentMethod?,
): PrebookDetailViewModel {
    return PrebookDetailViewModel(
        id = model.id,
        service = model.prebookType,
        description = model.description,
        status = model.status,
        startDate = model.startDate?.formatDateTime(geoCenter?.timeZone),
        endDate = model.endDate?.formatDateTime(geoCenter?.timeZone),
        parking = geoCenter?.toCardSession(geoRecord),
        vehicle = vehicle,
        plateChangeable = model.isPlateUpdatable,
        paymentMethod = paymentMethod,
        totalCost = model.totalCost.formatCost(),
        billingDate = model.chargedDate?.formatDateTime(null),
        additionalInfo = AdditionalInfoBuilder(
            importance = LowImportance.LowDisplayType.INFO,
            infoMessages = model.infoMessages
        ),
    )
}

private fun toSimpleModel(model: EvRecord): SessionItem.EVSession {
    return SessionItem.EVSession(
        id = model.id,
        status = model.status,
        startDate = model.startDate,
        consumedEnergy = model.consumedEnergy,
        stationName = model.chargingStation.name,
        connectorType = model.connector.type,
        connectorDescription = model.connector.description,
    )
}

private fun toCodedModel(model: MultipassEntry): SessionItem.MultipassPurchase {
    return SessionItem.MultipassPurchase(
        id = model.id,
        title = model.title,
        icon = model.badge?.toIcon(),
        description = model.description,
        expirationDate = model.displayEndDate,
    )
}

private fun toCachedModel(model: OsSessionRecord, cachedData: CachedData): SessionItem.OffStreetSession {
    // Only the center is used, and the address is formatted without the position record.
    val (geoCenter, _) = cachedData.findPositionAndCenterById(model.positionId)
    return SessionItem.OffStreetSession(
        sessionId = model.id,
        startDate = model.startDate,
        licensePlate = model.plate.value,
        location = ListFormatter.formatAddress(geoCenter, null),
    )
}

private fun toLocatedModel(model: MultipassRecord, cachedData: CachedData): SessionItem.OnStreetPass {
    // With no positionId, both center and record are null and the fallback address formatting
    // applies.
    val (geoCenter, geoRecord) = model.positionId?.let { cachedData.findPositionAndCenterById(it) }
        ?: (null to null)
    val parking = ListFormatter.formatAddressWithFallback(geoCenter, geoRecord)
    return SessionItem.OnStreetPass(
        id = model.id,
        type = model.description,
        description = ListFormatter.formatPlateAddress(model.plates.first(), parking),
        startDate = model.startDate?.formatDateTime(geoCenter?.timeZone),
        endDate = model.endDate?.formatDateTime(geoCenter?.timeZone),
    )
}

private fun toRoutedModel(model: StreetParkingRecord, cachedData: CachedData): SessionItem.OnStreetSession {
    val (geoCenter, geoRecord) = cachedData.findPositionAndCenterById(model.positionId)
    val parking = ListFormatter.formatAddress(geoCenter, geoRecord)
    return SessionItem.OnStreetSession(
        id = model.id,
        startDate = model.startDate,
        endDate = model.endDate,
        licensePlate = model.plate.value,
        location = parking
    )
}

private fun toVehicleModel(model: PrebookRecord, cachedData: CachedData): SessionItem.Prebook {
    // Prebooks are looked up by centerManagedId rather than by a position id.
    val (geoCenter, geoRecord) = cachedData.findCenterAndPositionByManagedId(model.centerManagedId)
    val vehicle = cachedData.findVehicleByPlate(model.plate)
    val paymentMethod = cachedData.findPaymentMethodById(model.paymentMethodId)

    return SessionItem.Prebook(
        id = model.id,
        service = model.description,
        status = model.status,
        description = ListFormatter.formatPlateWithCenter(model.plate, geoCenter, null),
        startDate = model.startDate?.formatDateTime(geoCenter?.timeZone),
        endDate = model.endDate?.formatDateTime(geoCenter?.timeZone),
        prebookDetails = buildVehicleDetails(model, geoCenter, geoRecord, vehicle, paymentMethod)
    )
}

/**
 * The when has no else, so a new ParkingRecord subtype fails to compile until it is mapped here.
 */
fun ParkingRecord.toModel(cachedData: CachedData): SessionItem {
    return when (this) {
        is StreetParkingRecord -> toRoutedModel(this, cachedData)
        is OsSessionRecord -> toCachedModel(this, cachedData)
        is MultipassRecord -> toLocatedModel(this, cachedData)
        is PrebookRecord -> toVehicleModel(this, cachedData)
        is EvRecord -> toSimpleModel(this)
        is MultipassEntry -> toCodedModel(this)
    }
}

fun List<ParkingRecord>.toActiveModels(
    cachedData: CachedData,
): ActiveProductsListViewModel {
    // Inactive items are dropped before splitting. The two parts of split(2) become payable and
    // nonPayable, in that order.
    return map { record ->
        record.toModel(cachedData)
    }
        .filter { it.isActive() }
        .split(2)
        .let { (payable, nonPayable) ->
            ActiveProductsListViewModel(
                payable = payable,
                nonPayable = nonPayable
            )
        }
}
