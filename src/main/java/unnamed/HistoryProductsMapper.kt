/*
 * Turns the user's parking transactions into the month groups that the history list shows.
 * groupAndMapReservations sorts them, keys each by the first day of its month and lets
 * toGroupedResult head each month. toDispatchedModel then hands every transaction to the mapper
 * for its type. Most mappers look up center, position and vehicle in CachedData and format the
 * charge date with no zone. Their other dates use the zone of the center, station or park.
 */
package unnamed

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime

// The history list's grouping and item mappers, giving the
// History*VSO items that the list and its detail screens take.

internal fun LocalDateTime.formatUtcDateTime(timeZoneId: String?): String =
    DateFormatHelper.formatDateTimeInZone(this, timeZoneId)

/**
 * The header is the localized month of the key, and the products keep the bucket's order. Only
 * transactions without a reference date get a null key; that yields null, so the caller drops the
 * whole bucket.
 */
private fun Pair<LocalDate?, List<ParkingTransaction>>.toGroupedResult(
    cachedData: CachedData,
    locale: LocaleInfo
): HistoryProductGroupViewModel? = first?.let { ym ->
    HistoryProductGroupViewModel(
        header = DateFormatHelper.formatMonthLocalized(ym, locale),
        products = second.map { it.toDispatchedModel(cachedData) }
    )
}

/**
 * groupBy keeps keys in first-seen order, so after the descending sort groups run newest month
 * first and items stay newest first. Two March transactions and one February one give a March
 * group of two, then a February group of one. Transactions with no reference date sort last and
 * are left out.
 */
fun List<ParkingTransaction>.groupAndMapReservations(
    cachedData: CachedData,
    locale: LocaleInfo
): List<HistoryProductGroupViewModel> = this
    .sortedByDescending { it.referenceDate }
    .groupBy { it.referenceDate?.toLocationKey() }
    .toList()
    .mapNotNull { it.toGroupedResult(cachedData, locale) }

/**
 * The city comes from the center's name and the position name from the position; a null position
 * leaves positionName null.
 */
internal fun GeoCenter.toGeoSummary(geoPosition: GeoPosition?): HistoryCity =
    HistoryCity(
        cityName = name,
        positionName = geoPosition?.name
    )

/**
 * A null position leaves the address null, so the park shows only the center's name.
 */
internal fun GeoCenter.toGeoPositionModel(geoPosition: GeoPosition?): HistoryParkViewModel =
    HistoryParkViewModel(
        name = name,
        address = geoPosition?.description
    )

// First day of the month of this date, in the default time zone
internal fun LocalDateTime.toLocationKey(): LocalDate = with(ProductInfoFactory.toZone(this, null)) {
    // Dropping the day and time maps every moment of one month to the same date, the grouping key.
    LocalDate(year, month, 1)
}

/**
 * Start and end dates use the charging station's zone. The connector type must match a ChargerType
 * name exactly; any other string, even in another letter case, becomes UNKNOWN.
 */
private fun ParkingTransaction.EVSession.toAnnotationModel(
    cachedData: CachedData
): EvSessionHistoryItem = EvSessionHistoryItem(
    id = sessionId,
    chargedDate = chargedDate?.formatUtcDateTime(null),
    totalCost = totalCost.formatPrice(),
    financialTransactionId = financialTransactionId,
    consumedEnergy = consumedEnergy,
    startDate = startDate?.formatUtcDateTime(chargingStation.timeZone),
    endDate = endDate?.formatUtcDateTime(chargingStation.timeZone),
    connectorType = ChargerType.entries.firstOrNull { it.name == connector.type } ?: ChargerType.UNKNOWN,
    connectorName = connector.name,
    connectorDescription = connector.description,
    chargingStationName = chargingStation.name,
    vehicle = cachedData.findVehicleByPlate(plate)
)

/**
 * A center missing from the cache leaves the dates formatted with a null zone and park null.
 * Energy reads as value, a space and units: 12.5 with kWh gives "12.5 kWh". The unit price is
 * formatted in its own currency, then a slash and its units.
 */
private fun ParkingTransaction.EVSessionLegacy.toChargeModel(
    cachedData: CachedData
): HistoryEVSessionLegacyVSO = cachedData.findCenterById(centerId).let { center ->
    HistoryEVSessionLegacyVSO(
        id = sessionId,
        chargedDate = chargedDate?.formatUtcDateTime(null),
        totalCost = cost.formatPrice(),
        financialTransactionId = financialTransactionId,
        consumedEnergy = "${unit.value} ${unit.units}",
        costPerUnit = "${LocaleUtils.currencyFormat(unitPrice.getCurrency()).format(unitPrice.getValue().toDouble())}/${unitPrice.getUnits()}",
        startDate = startDate?.formatUtcDateTime(center?.timeZone),
        endDate = endDate?.formatUtcDateTime(center?.timeZone),
        park = center?.toGeoPositionModel(null)
    )
}

/**
 * The position found here feeds only the park model. The address is built from the plate and
 * center alone.
 */
private fun ParkingTransaction.Multipass.toBookingModel(
    cachedData: CachedData
): HistoryMultipassVSO = cachedData.findCenterAndPositionByManagedId(centerManagedId)
    .let { (center, geoPos) ->
        HistoryMultipassVSO(
            id = multipassId,
            chargedDate = chargedDate?.formatUtcDateTime(null),
            totalCost = cost.formatPrice(),
            financialTransactionId = financialTransactionId,
            value = MultipassLimit.parse(multipassType, value)?.toDtoSource(),
            plateAndAddress = AddressFormatter.formatPlateAddress(plate, center, null),
            park = center?.toGeoPositionModel(geoPos),
            vehicle = cachedData.findVehicleByPlate(plate).toVehicleVSO()
        )
    }

/**
 * The looked-up pair comes back center first. The address line gets a null position, so it shows
 * only plate and center. The park still takes the position's description as its address.
 */
private fun ParkingTransaction.OffStreetSession.toRentalModel(
    cachedData: CachedData
): HistoryOffStreetSessionVSO = cachedData.findPositionAndCenterById(eosPositionId)
    .let { (center, geoPos) ->
        HistoryOffStreetSessionVSO(
            id = sessionId,
            chargedDate = chargedDate?.formatUtcDateTime(null),
            totalCost = cost.formatPrice(),
            financialTransactionId = financialTransactionId,
            duration = DateFormatHelper.formatDurationBetween(startDate, endDate),
            plateAndAddress = AddressFormatter.formatPlateAddress(plate, center, null),
            startDate = startDate?.formatUtcDateTime(center?.timeZone),
            endDate = endDate?.formatUtcDateTime(center?.timeZone),
            park = center?.toGeoPositionModel(geoPos),
            vehicle = cachedData.findVehicleByPlate(plate).toVehicleVSO()
        )
    }

/**
 * The position found with the center is ignored, so city and address come from the center alone.
 * An offense has no start or end, only an emission date in the center's zone.
 */
private fun ParkingTransaction.Offense.toPermitModel(
    cachedData: CachedData
): HistoryOffense = cachedData.findCenterAndPositionByManagedId(centerManagedId)
    .let { (center, _) ->
        HistoryOffense(
            id = offenseId,
            chargedDate = chargedDate?.formatUtcDateTime(null),
            totalCost = cost.formatPrice(),
            financialTransactionId = financialTransactionId,
            reference = reference,
            plateAndAddress = AddressFormatter.formatPlateAddress(plate, center, null),
            vehicle = cachedData.findVehicleByPlate(plate).toVehicleVSO(),
            city = center?.toGeoSummary(null),
            emissionDate = emissionDate?.formatUtcDateTime(center?.timeZone)
        )
    }

/**
 * Only the first plate of the pass is used; an empty list gives a null plate. Unlike the prebook
 * and off-street mappers, the address line includes the position.
 */
private fun ParkingTransaction.OnStreetPass.toInvoiceModel(
    cachedData: CachedData
): HistoryOnStreetPassVSO = cachedData.findPositionAndCenterById(eosPositionId)
    .let { (center, geoPos) ->
        val licensePlate = plates.firstOrNull()
        // With no plate there is no vehicle lookup, and vehicle stays null.
        HistoryOnStreetPassVSO(
            id = passId,
            chargedDate = chargedDate?.formatUtcDateTime(null),
            totalCost = cost.formatPrice(),
            financialTransactionId = financialTransactionId,
            description = description,
            plateAndAddress = AddressFormatter.formatPlateAddress(licensePlate, center, geoPos),
            startDate = startDate?.formatUtcDateTime(center?.timeZone),
            endDate = endDate?.formatUtcDateTime(center?.timeZone),
            city = center?.toGeoSummary(geoPos),
            vehicle = licensePlate?.let { cachedData.findVehicleByPlate(it) }
        )
    }

/**
 * The session has a single plate. Both the address line and the city summary take the position.
 */
private fun ParkingTransaction.OnStreetSession.toRefundModel(
    cachedData: CachedData
): HistoryOnStreetSessionVSO = cachedData.findPositionAndCenterById(eosPositionId)
    .let { (center, geoPos) ->
        HistoryOnStreetSessionVSO(
            id = sessionId,
            chargedDate = chargedDate?.formatUtcDateTime(null),
            totalCost = cost.formatPrice(),
            financialTransactionId = financialTransactionId,
            duration = DateFormatHelper.formatDurationBetween(startDate, endDate),
            plateAndAddress = AddressFormatter.formatPlateAddress(plate, center, geoPos),
            startDate = startDate?.formatUtcDateTime(center?.timeZone),
            endDate = endDate?.formatUtcDateTime(center?.timeZone),
            city = center?.toGeoSummary(geoPos),
            vehicle = cachedData.findVehicleByPlate(plate).toVehicleVSO()
        )
    }

/**
 * The lookup uses the center's managed id, not a position id. The cost comes from totalCost.
 */
private fun ParkingTransaction.Prebook.toReceiptModel(
    cachedData: CachedData
): HistoryPrebookVSO = cachedData.findCenterAndPositionByManagedId(centerManagedId)
    .let { (center, geoPos) ->
        HistoryPrebookVSO(
            id = prebookId,
            chargedDate = chargedDate?.formatUtcDateTime(null),
            totalCost = totalCost.formatPrice(),
            financialTransactionId = financialTransactionId,
            description = description,
            plateAndAddress = AddressFormatter.formatPlateAddress(plate, center, null),
            startDate = startDate?.formatUtcDateTime(center?.timeZone),
            endDate = endDate?.formatUtcDateTime(center?.timeZone),
            park = center?.toGeoPositionModel(geoPos),
            vehicle = cachedData.findVehicleByPlate(plate).toVehicleVSO()
        )
    }

/**
 * Like passes, legacy prebooks carry a plate list, and only its first entry counts.
 */
private fun ParkingTransaction.PrebookLegacy.toNoticeModel(
    cachedData: CachedData
): HistoryPrebookLegacyVSO = cachedData.findPositionAndCenterById(eosPositionId)
    .let { (center, geoPos) ->
        val licensePlate = plates.firstOrNull()
        HistoryPrebookLegacyVSO(
            id = prebookId,
            chargedDate = chargedDate?.formatUtcDateTime(null),
            totalCost = cost.formatPrice(),
            financialTransactionId = financialTransactionId,
            description = description,
            plateAndAddress = AddressFormatter.formatPlateAddress(licensePlate, center, null),
            startDate = startDate?.formatUtcDateTime(center?.timeZone),
            endDate = endDate?.formatUtcDateTime(center?.timeZone),
            park = center?.toGeoPositionModel(geoPos),
            vehicle = licensePlate?.let { cachedData.findVehicleByPlate(it).toVehicleVSO() }
        )
    }

/**
 * With no payment method, paymentMethod is null but the invoice message shows, as for a
 * personal payment.
 */
private fun ParkingTransaction.SubscriptionSlot.toAlertModel(
    cachedData: CachedData
): HistorySubscriptionSlotVSO = HistorySubscriptionSlotVSO(
    id = subscriptionId,
    chargedDate = chargedDate?.formatUtcDateTime(null),
    totalCost = cost.formatPrice(),
    financialTransactionId = financialTransactionId,
    planName = plan.name,
    plateAndAddress = AddressFormatter.formatPlateLine(plate, park.name),
    contractId = contractId,
    startDate = startDate?.let { DateFormatHelper.formatDateInZone(it, park.zoneId) },
    park = HistoryParkViewModel(park.name, "${park.address.street} ${park.address.postalCode} ${park.address.city}"),
    vehicle = cachedData.findVehicleByPlate(plate).toVehicleVSO(),
    paymentMethod = paymentMethod?.toModelPaymentMethod(),
    showInvoiceMessage = paymentMethod?.type != PaymentMethodType.BUSINESS
)

/**
 * The when is an expression with no else branch, so a new ParkingTransaction subtype will not
 * compile until it gets a branch here.
 */
private fun ParkingTransaction.toDispatchedModel(
    cachedData: CachedData
): HistoryItem = when (this) {
    is ParkingTransaction.OnStreetPass -> toInvoiceModel(cachedData)
    is ParkingTransaction.OnStreetSession -> toRefundModel(cachedData)
    is ParkingTransaction.OffStreetSession -> toRentalModel(cachedData)
    is ParkingTransaction.SubscriptionSlot -> toAlertModel(cachedData)
    is ParkingTransaction.Offense -> toPermitModel(cachedData)
    is ParkingTransaction.Multipass -> toBookingModel(cachedData)
    is ParkingTransaction.PrebookLegacy -> toNoticeModel(cachedData)
    is ParkingTransaction.Prebook -> toReceiptModel(cachedData)
    is ParkingTransaction.EVSessionLegacy -> toChargeModel(cachedData)
    is ParkingTransaction.EVSession -> toAnnotationModel(cachedData)
}
