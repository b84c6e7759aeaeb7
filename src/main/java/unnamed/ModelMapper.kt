/*
 * Converts history API models into domain payment summaries, parking transactions and history
 * transactions. toParkingTransaction sends each product subtype to a private builder. Each builder
 * parses date strings with TemporalParser, maps plates through mapPlate and copies identifiers and
 * costs. Unknown products become null, and findLostDataStatus marks a list as LOST_DATA when it
 * holds any null or Unknown entry. Payment method types are resolved by name in mapPaymentMethod,
 * and unmatched names fall back to UNKNOWN.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.PlateType

/** Returns [DataLossState.LOST_DATA] when any product is missing or of an unknown kind. */
internal fun List<HistoryProductApiModel?>.findLostDataStatus(): DataLossState? {
  // any is false for an empty list, so an empty list yields null. [valid, null] or [valid,
  // Unknown] yields true.
  val isLostData = any { it == null || it is HistoryProductApiModel.Unknown }

  // When every entry is present and known, the result is null rather than a separate no-loss
  // value.
  return if (isLostData) {
    DataLossState.LOST_DATA
  } else null
}

/**
 * chargedDate is parsed without a null check here, unlike the products, whose chargedDate is
 * parsed only when present. The payment method is always mapped.
 */
internal fun HistoryPaymentApiModel.toPaymentSummary(): PaymentSummary =
  PaymentSummary(
    id = this.id,
    price = this.price,
    dateTime = TemporalParser.parseDateTime(this.chargedDate),
    paymentMethod = mapPaymentMethod(source = this.paymentMethod),
    billingDocumentId = this.billingDocumentId,
  )

/**
 * This `when` has no else branch, so adding a HistoryProductApiModel subclass will not compile until it is
 * mapped here. UnknownSession maps to null, which findLostDataStatus then treats as lost data.
 */
internal fun HistoryProductApiModel.toParkingTransaction(): ParkingTransaction? =
  when (this) {
    is HistoryProductApiModel.OnStreetPass -> toOnStreetPass(source = this)
    is HistoryProductApiModel.OnStreetSession -> toOnStreetSession(source = this)
    is HistoryProductApiModel.OffStreetSession -> toOffStreetSession(source = this)

    is HistoryProductApiModel.SubscriptionSlot -> toSubscriptionSlot(source = this)

    is HistoryProductApiModel.Offense -> toOffense(source = this)

    is HistoryProductApiModel.Multipass -> toMultipass(source = this)

    is HistoryProductApiModel.PrebookLegacy -> toPrebookLegacy(source = this)

    is HistoryProductApiModel.Prebook -> toPrebook(source = this)

    is HistoryProductApiModel.EVSessionLegacy -> toEvSessionLegacy(source = this)

    is HistoryProductApiModel.EVSession -> toEvSession(source = this)

    is HistoryProductApiModel.Unknown -> null
  }

/**
 * Each entry in source.plates.valuesCopy goes through mapPlate. chargedDate stays null when the
 * API omits it, while referenceDate, startDate and endDate are always parsed.
 */
private fun toOnStreetPass(source: HistoryProductApiModel.OnStreetPass) =
  ParkingTransaction.OnStreetPass(
    referenceDate = TemporalParser.parseDateTime(source.referenceDate),
    chargedDate = source.chargedDate?.let(block = TemporalParser::parseDateTime),
    financialTransactionId = source.financialTransactionId,
    passId = source.id,
    eosPositionId = source.eosPositionId,
    plates = source.plates.valuesCopy.map(transform = ::mapPlate),
    startDate = TemporalParser.parseDateTime(source.startDate),
    endDate = TemporalParser.parseDateTime(source.endDate),
    description = source.description,
    cost = source.cost,
  )

/**
 * source.id becomes sessionId, and a single plate is mapped.
 */
private fun toOnStreetSession(source: HistoryProductApiModel.OnStreetSession) =
  ParkingTransaction.OnStreetSession(
    referenceDate = TemporalParser.parseDateTime(source.referenceDate),
    chargedDate = source.chargedDate?.let(block = TemporalParser::parseDateTime),
    financialTransactionId = source.financialTransactionId,
    sessionId = source.id,
    startDate = TemporalParser.parseDateTime(source.startDate),
    endDate = TemporalParser.parseDateTime(source.endDate),
    eosPositionId = source.eosPositionId,
    plate = mapPlate(source = source.plate),
    cost = source.cost,
  )

/**
 * Maps the same fields as toOnStreetSession and differs only in the target type.
 */
private fun toOffStreetSession(source: HistoryProductApiModel.OffStreetSession) =
  ParkingTransaction.OffStreetSession(
    referenceDate = TemporalParser.parseDateTime(source.referenceDate),
    chargedDate = source.chargedDate?.let(block = TemporalParser::parseDateTime),
    financialTransactionId = source.financialTransactionId,
    sessionId = source.id,
    startDate = TemporalParser.parseDateTime(source.startDate),
    endDate = TemporalParser.parseDateTime(source.endDate),
    eosPositionId = source.eosPositionId,
    plate = mapPlate(source = source.plate),
    cost = source.cost,
  )

/**
 * Unlike toPaymentSummary, this payment method is optional and is mapped only when present.
 */
private fun toSubscriptionSlot(source: HistoryProductApiModel.SubscriptionSlot) =
  ParkingTransaction.SubscriptionSlot(
    referenceDate = TemporalParser.parseDateTime(source.referenceDate),
    chargedDate = source.chargedDate?.let(block = TemporalParser::parseDateTime),
    financialTransactionId = source.financialTransactionId,
    subscriptionId = source.id,
    startDate = TemporalParser.parseDateTime(source.startDate),
    cost = source.cost,
    plan = source.plan.toPlanSummary(),
    park = source.park.toSubscriptionParkDto(),
    plate = mapPlate(source = source.plate),
    contractId = source.contractId,
    paymentMethod = source.paymentMethod?.let { mapPaymentMethod(it) },
  )

/**
 * Both chargedDate and emissionDate are optional and parsed only when non-null. An offense carries
 * no start or end date.
 */
private fun toOffense(source: HistoryProductApiModel.Offense) =
  ParkingTransaction.Offense(
    referenceDate = TemporalParser.parseDateTime(source.referenceDate),
    chargedDate = source.chargedDate?.let(block = TemporalParser::parseDateTime),
    financialTransactionId = source.financialTransactionId,
    offenseId = source.id,
    reference = source.reference,
    plate = mapPlate(source = source.plate),
    centerManagedId = source.centerManagedId,
    emissionDate = source.emissionDate?.let(block = TemporalParser::parseDateTime),
    cost = source.cost,
  )

/**
 * value and centerManagedId pass through unchanged.
 */
private fun toMultipass(source: HistoryProductApiModel.Multipass) =
  ParkingTransaction.Multipass(
    referenceDate = TemporalParser.parseDateTime(source.referenceDate),
    chargedDate = source.chargedDate?.let(block = TemporalParser::parseDateTime),
    financialTransactionId = source.financialTransactionId,
    multipassId = source.id,
    multipassType =
      try {
        // valueOf needs an exact, case-sensitive match with a constant name. Anything else throws
        // IllegalArgumentException.
        ConsumableUsageType.valueOf(value = source.multipassType)
      } catch (e: IllegalArgumentException) {
        // An unmatched multipass type falls back to UNKNOWN, so the rest of the product still
        // maps.
        ConsumableUsageType.UNKNOWN
      },
    centerManagedId = source.centerManagedId,
    value = source.value,
    plate = mapPlate(source = source.plate),
    cost = source.cost,
  )

/**
 * Follows the same field layout as toOnStreetPass, with source.id stored as prebookId and a list
 * of plates.
 */
private fun toPrebookLegacy(source: HistoryProductApiModel.PrebookLegacy) =
  ParkingTransaction.PrebookLegacy(
    referenceDate = TemporalParser.parseDateTime(source.referenceDate),
    chargedDate = source.chargedDate?.let(block = TemporalParser::parseDateTime),
    financialTransactionId = source.financialTransactionId,
    prebookId = source.id,
    eosPositionId = source.eosPositionId,
    plates = source.plates.valuesCopy.map(transform = ::mapPlate),
    startDate = TemporalParser.parseDateTime(source.startDate),
    endDate = TemporalParser.parseDateTime(source.endDate),
    description = source.description,
    cost = source.cost,
  )

/**
 * Unlike the legacy variant, the center is a centerManagedId and the cost comes from
 * totalCost.
 */
private fun toPrebook(source: HistoryProductApiModel.Prebook) =
  ParkingTransaction.Prebook(
    referenceDate = TemporalParser.parseDateTime(source.referenceDate),
    chargedDate = source.chargedDate?.let(block = TemporalParser::parseDateTime),
    financialTransactionId = source.financialTransactionId,
    prebookId = source.id,
    centerManagedId = source.centerManagedId,
    startDate = TemporalParser.parseDateTime(source.startDate),
    endDate = TemporalParser.parseDateTime(source.endDate),
    plate = mapPlate(source = source.plate),
    totalCost = source.totalCost,
    description = source.description,
  )

/**
 * contextId is stored as centerId. This is the only builder here that maps no plate. unitPrice is
 * rebuilt field by field into an EnergyUnitPrice.
 */
private fun toEvSessionLegacy(source: HistoryProductApiModel.EVSessionLegacy) =
  ParkingTransaction.EVSessionLegacy(
    referenceDate = TemporalParser.parseDateTime(source.referenceDate),
    chargedDate = source.chargedDate?.let(block = TemporalParser::parseDateTime),
    financialTransactionId = source.financialTransactionId,
    sessionId = source.id,
    centerId = source.contextId,
    startDate = TemporalParser.parseDateTime(source.startDate),
    endDate = TemporalParser.parseDateTime(source.endDate),
    cost = source.cost,
    unit = source.unit,
    unitPrice =
    source.unitPrice.let { EnergyUnitPrice(currency = it.currency, units = it.units, value = it.value) },
  )

/**
 * Unlike the legacy variant, this maps a plate, reports consumedEnergy, connector and
 * chargingStation, and uses totalCost instead of cost and unitPrice.
 */
private fun toEvSession(source: HistoryProductApiModel.EVSession) =
  ParkingTransaction.EVSession(
    referenceDate = TemporalParser.parseDateTime(source.referenceDate),
    chargedDate = source.chargedDate?.let(block = TemporalParser::parseDateTime),
    financialTransactionId = source.financialTransactionId,
    sessionId = source.id,
    plate = mapPlate(source = source.plate),
    startDate = TemporalParser.parseDateTime(source.startDate),
    endDate = TemporalParser.parseDateTime(source.endDate),
    consumedEnergy = source.consumedEnergy,
    connector = source.connector,
    chargingStation = source.chargingStation,
    totalCost = source.totalCost,
  )

/**
 * Carries only the mapped payment method and the billing and refund billing document ids, passed
 * through as they are.
 */
internal fun HistoryTransactionApiModel.toHistoryTransaction(): HistoryTransaction =
  HistoryTransaction(
    paymentMethod = mapPaymentMethod(source = this.paymentMethod),
    billingDocumentId = this.billingDocumentId,
    refundBillingDocumentId = this.refundBillingDocumentId,
  )

/**
 * The raw type string is resolved by PlateType.safeValueOf, while the id is copied as it is.
 */
private fun mapPlate(source: PlateApiModel) = VehiclePlate(source.id, PlateType.safeValueOf(source.type))

/**
 * Entries are checked in declaration order for an exact name match. A type with no matching name
 * gives UNKNOWN instead of throwing, which reaches the same result as the try/catch in
 * toMultipass.
 */
private fun mapPaymentMethod(source: PaymentMethodApiModel) =
  PaymentMethod(source.id, source.documentId, PaymentMethodType.entries.firstOrNull { it.name == source.type } ?: PaymentMethodType.UNKNOWN, source.description)
