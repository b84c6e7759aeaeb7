package unnamed

/**
 * Converts a [HistoryTransaction] into a [TransactionViewModel].
 */
fun HistoryTransaction.toTicketModel(): TransactionViewModel = TransactionViewModel(
    paymentMethod = paymentMethod.mapPaymentMethod(),
    businessId = businessId,
    plate = plate,
    isPersonalTicket = isPersonalTicket()
)

/**
 * A null payment method counts as not business, because null is never equal to BUSINESS.
 */
private fun PaymentMethod2?.isNotBusinessType(): Boolean =
    this?.paymentMethodTypeBl != PaymentMethodType.BUSINESS

private fun PersonName.formatFullName(): String = "$firstName $lastName"

/**
 * Gives the formatted price with its currency, a slash, then the units text.
 */
private fun EnergyUnitPrice.formatAddressKey(): String =
    "${DefaultFormatter.format(value, currency)}/$units"

/**
 * Requires a zone, unlike formatUtcDateTime, which callers invoke with null for charged dates.
 */
private fun DateTimeValue.formatLocalDateTime(timeZoneId: String): String =
    DateFormatHelper.formatDateInZone(this, timeZoneId)

private fun DateTimeValue.formatUtcDateTime(timeZoneId: String?): String =
    DateFormatHelper.formatDateTimeInZone(this, timeZoneId)

/**
 * A ticket is personal only when it has no business id and a non-business method. A missing method
 * still counts as personal.
 */
private fun HistoryTransaction.isPersonalTicket(): Boolean =
    businessId == null && paymentMethod.isNotBusinessType()

// --- Grouping & mapping --------------------------------------------------------------------------

private fun Pair<LocalDate?, List<PaymentEntry>>.toLocalizedGroup(
    locale: LocaleInfo
): InvoiceDto? = first?.let { ym ->
    InvoiceDto(
        month = DateFormatHelper.formatMonthLocalized(ym, locale),
        rows = second.map { it.toEntryModel() }
    )
}

/**
 * A null month key gives null, so mapNotNull removes the whole group.
 */
private fun Pair<LocalDate?, List<ParkingTransaction>>.toGroupedResult(
    cachedData: CachedData,
    locale: LocaleInfo
): HistoryProductGroup? = first?.let { ym ->
    HistoryProductGroup(
        month = DateFormatHelper.formatMonthLocalized(ym, locale),
        rows = second.map { it.toDispatchedModel(cachedData) }
    )
}

/**
 * Sorting newest first before grouping keeps the months newest first and each month's rows newest
 * first, because groupBy keeps encounter order. Entries with no reference date form a null-keyed
 * group, which toGroupedResult drops, so they never appear.
 */
fun List<ParkingTransaction>.groupAndMapReservations(
    cachedData: CachedData,
    locale: LocaleInfo
): List<HistoryProductGroup> = this
    .sortedByDescending { it.referenceDate }
    .groupBy { it.referenceDate?.toLocationKey() }
    .toList()
    .mapNotNull { it.toGroupedResult(cachedData, locale) }

/**
 * Same ordering as groupAndMapReservations, keyed on chargedDate. Entries with no charged date are
 * left out of the result.
 */
fun List<PaymentEntry>.groupAndMapSessions(
    locale: LocaleInfo
): List<InvoiceDto> = this
    .sortedByDescending { it.chargedDate }
    .groupBy { it.chargedDate?.toLocationKey() }
    .toList()
    .mapNotNull { it.toLocalizedGroup(locale) }

// --- Private detail model mappers ----------------------------------------------------------------

private fun GeoCenter.toGeoSummary(geoPosition: GeoPosition?): HistoryCityViewModel =
    HistoryCityViewModel(
        cityName = name,
        address = geoPosition?.name
    )

/**
 * Here the address comes from the position's description, whereas toGeoSummary takes the
 * position's name.
 */
private fun GeoCenter.toGeoPositionModel(geoPosition: GeoPosition?): HistoryParkItem =
    HistoryParkItem(
        name = name,
        address = geoPosition?.description
    )

/**
 * Reuses the name and address from toPaymentCardModel rather than reading the park fields
 * directly.
 */
private fun SubscriptionPark3.toGeoModel(): HistoryParkItem {
    val address = toPaymentCardModel()
    return HistoryParkItem(
        name = address.name,
        address = address.address
    )
}

// First day of the month of this date, in the default time zone
private fun DateTimeValue.toLocationKey(): LocalDate = with(ProductInfoFactory.withDefaultTimeZone(this)) {
    // Any day in a month maps to day 1 of that month, so the 17th and the 30th share a key. The
    // month is taken in the device's default zone, so entries near midnight at a month boundary
    // can land in a different group on different devices.
    LocalDate(year, month, 1)
}

/**
 * A missing charged date becomes an empty string here, while the activity models keep it null.
 */
private fun PaymentEntry.toEntryModel(): PaymentHistoryItem = PaymentHistoryItem(
    id = id,
    formattedCost = DefaultFormatter.format(price),
    chargedDate = chargedDate?.formatUtcDateTime(null).orEmpty(),
    status = paymentMethod.mapPaymentMethod(),
    financialTransactionId = financialTransactionId
)

// --- Private data model mappers ------------------------------------------------------------------

private fun ParkingTransaction.EVSession.toAnnotationModel(
    cachedData: CachedData
): ParkingActivity.EvSession = ParkingActivity.EvSession(
    sessionId = sessionId,
    chargedDate = chargedDate?.formatUtcDateTime(null),
    formattedCost = DefaultFormatter.format(totalCost),
    financialTransactionId = financialTransactionId,
    energyConsumed = consumedEnergy,
    startDate = startDate?.formatUtcDateTime(chargingStation.timeZoneId),
    endDate = endDate?.formatUtcDateTime(chargingStation.timeZoneId),
    connectorType = connector.type,
    connectorName = connector.name,
    connectorDescription = connector.description,
    stationName = chargingStation.name,
    vehicle = cachedData.findVehicleByPlate(plate)
)

/**
 * The center may be missing. Then both dates are formatted with a null zone and the position is
 * null.
 */
private fun ParkingTransaction.EVSessionLegacy.toChargeModel(
    cachedData: CachedData
): ParkingActivity.EvSessionLegacy = cachedData.findCenterById(centerId).let { center ->
    ParkingActivity.EvSessionLegacy(
        sessionId = sessionId,
        chargedDate = chargedDate?.formatUtcDateTime(null),
        formattedCost = DefaultFormatter.format(cost),
        financialTransactionId = financialTransactionId,
        bookedUserName = unit.formatFullName(),
        tariff = unitPrice.formatAddressKey(),
        startDate = startDate?.formatUtcDateTime(center?.timeZone),
        endDate = endDate?.formatUtcDateTime(center?.timeZone),
        position = center?.toGeoPositionModel(null)
    )
}

/**
 * The position found here feeds only the position model. The address is built from the plate and
 * center alone.
 */
private fun ParkingTransaction.Multipass.toBookingModel(
    cachedData: CachedData
): ParkingActivity.Multipass = cachedData.findCenterAndPositionByManagedId(centerManagedId)
    .let { (center, geoPos) ->
        ParkingActivity.Multipass(
            multipassId = multipassId,
            chargedDate = chargedDate?.formatUtcDateTime(null),
            formattedCost = DefaultFormatter.format(cost),
            financialTransactionId = financialTransactionId,
            title = MultipassLimit.format(multipassType, value),
            address = AddressFormatter.formatPlateAddress(plate, center, null),
            position = center?.toGeoPositionModel(geoPos),
            vehicle = cachedData.findVehicleByPlate(plate)
        )
    }

/**
 * The duration is built from the raw start and end values before they are formatted per the
 * center's zone.
 */
private fun ParkingTransaction.OffStreetSession.toRentalModel(
    cachedData: CachedData
): ParkingActivity.OffStreetSession = cachedData.findPositionAndCenterById(eosPositionId)
    .let { (center, geoPos) ->
        ParkingActivity.OffStreetSession(
            sessionId = sessionId,
            chargedDate = chargedDate?.formatUtcDateTime(null),
            formattedCost = DefaultFormatter.format(cost),
            financialTransactionId = financialTransactionId,
            duration = DateFormatHelper.formatDurationBetween(startDate, endDate),
            address = AddressFormatter.formatPlateAddress(plate, center, null),
            startDate = startDate?.formatUtcDateTime(center?.timeZone),
            endDate = endDate?.formatUtcDateTime(center?.timeZone),
            position = center?.toGeoPositionModel(geoPos),
            vehicle = cachedData.findVehicleByPlate(plate)
        )
    }

/**
 * Only the center is used here. The looked-up position is ignored.
 */
private fun ParkingTransaction.Offense.toPermitModel(
    cachedData: CachedData
): ParkingActivity.Offense = cachedData.findCenterAndPositionByManagedId(centerManagedId)
    .let { (center, _) ->
        ParkingActivity.Offense(
            offenseId = offenseId,
            chargedDate = chargedDate?.formatUtcDateTime(null),
            formattedCost = DefaultFormatter.format(cost),
            financialTransactionId = financialTransactionId,
            number = reference,
            address = AddressFormatter.formatPlateAddress(plate, center, null),
            vehicle = cachedData.findVehicleByPlate(plate),
            city = center?.toGeoSummary(null),
            infringementDate = emissionDate?.formatUtcDateTime(center?.timeZone)
        )
    }

/**
 * Only the first plate is used. With an empty plate list, the address gets a null plate and the
 * vehicle lookup is skipped.
 */
private fun ParkingTransaction.OnStreetPass.toInvoiceModel(
    cachedData: CachedData
): ParkingActivity.OnStreetPass = cachedData.findPositionAndCenterById(eosPositionId)
    .let { (center, geoPos) ->
        val licensePlate = plates.firstOrNull()
        ParkingActivity.OnStreetPass(
            passId = passId,
            chargedDate = chargedDate?.formatUtcDateTime(null),
            formattedCost = DefaultFormatter.format(cost),
            financialTransactionId = financialTransactionId,
            description = description,
            address = AddressFormatter.formatPlateAddress(licensePlate, center, geoPos),
            startDate = startDate?.formatUtcDateTime(center?.timeZone),
            endDate = endDate?.formatUtcDateTime(center?.timeZone),
            city = center?.toGeoSummary(geoPos),
            vehicle = licensePlate?.let { cachedData.findVehicleByPlate(it) }
        )
    }

private fun ParkingTransaction.OnStreetSession.toRefundModel(
    cachedData: CachedData
): ParkingActivity.OnStreetSession = cachedData.findPositionAndCenterById(eosPositionId)
    .let { (center, geoPos) ->
        ParkingActivity.OnStreetSession(
            sessionId = sessionId,
            chargedDate = chargedDate?.formatUtcDateTime(null),
            formattedCost = DefaultFormatter.format(cost),
            financialTransactionId = financialTransactionId,
            duration = DateFormatHelper.formatDurationBetween(startDate, endDate),
            address = AddressFormatter.formatPlateAddress(plate, center, geoPos),
            startDate = startDate?.formatUtcDateTime(center?.timeZone),
            endDate = endDate?.formatUtcDateTime(center?.timeZone),
            city = center?.toGeoSummary(geoPos),
            vehicle = cachedData.findVehicleByPlate(plate)
        )
    }

private fun ParkingTransaction.Prebook.toReceiptModel(
    cachedData: CachedData
): ParkingActivity.Prebook = cachedData.findCenterAndPositionByManagedId(centerManagedId)
    .let { (center, geoPos) ->
        ParkingActivity.Prebook(
            prebookId = prebookId,
            chargedDate = chargedDate?.formatUtcDateTime(null),
            formattedCost = DefaultFormatter.format(totalCost),
            financialTransactionId = financialTransactionId,
            bookedUserName = description,
            address = AddressFormatter.formatPlateAddress(plate, center, null),
            startDate = startDate?.formatUtcDateTime(center?.timeZone),
            endDate = endDate?.formatUtcDateTime(center?.timeZone),
            position = center?.toGeoPositionModel(geoPos),
            vehicle = cachedData.findVehicleByPlate(plate)
        )
    }

/**
 * Only the first plate is used. An empty list leaves the vehicle null.
 */
private fun ParkingTransaction.PrebookLegacy.toNoticeModel(
    cachedData: CachedData
): ParkingActivity.PrebookLegacy = cachedData.findPositionAndCenterById(eosPositionId)
    .let { (center, geoPos) ->
        val licensePlate = plates.firstOrNull()
        ParkingActivity.PrebookLegacy(
            prebookId = prebookId,
            chargedDate = chargedDate?.formatUtcDateTime(null),
            formattedCost = DefaultFormatter.format(cost),
            financialTransactionId = financialTransactionId,
            description = description,
            address = AddressFormatter.formatPlateAddress(licensePlate, center, null),
            startDate = startDate?.formatUtcDateTime(center?.timeZone),
            endDate = endDate?.formatUtcDateTime(center?.timeZone),
            position = center?.toGeoPositionModel(geoPos),
            vehicle = licensePlate?.let { cachedData.findVehicleByPlate(it) }
        )
    }

/**
 * With no payment method, paymentStatus is null but isPersonalPayment is true.
 */
private fun ParkingTransaction.SubscriptionSlot.toAlertModel(
    cachedData: CachedData
): ParkingActivity.SubscriptionSlot = ParkingActivity.SubscriptionSlot(
    subscriptionId = subscriptionId,
    chargedDate = chargedDate?.formatUtcDateTime(null),
    formattedCost = DefaultFormatter.format(cost),
    financialTransactionId = financialTransactionId,
    title = plan.name,
    address = AddressFormatter.formatPlateLine(plate, park.parkName),
    contractId = contractId,
    nextExpirationDate = startDate?.formatLocalDateTime(park.timeZoneId),
    position = park.toGeoModel(),
    vehicle = cachedData.findVehicleByPlate(plate),
    paymentStatus = paymentMethod?.mapPaymentMethod(),
    isPersonalPayment = paymentMethod.isNotBusinessType()
)

/**
 * This when is an expression with no else, so a new ParkingTransaction subtype fails to compile
 * until it gets a branch here.
 */
private fun ParkingTransaction.toDispatchedModel(
    cachedData: CachedData
): ParkingActivity = when (this) {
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
