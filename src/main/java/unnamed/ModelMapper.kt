package unnamed

/** Returns [DataLossState.LOST_DATA] when any product is missing or of an unknown kind. */
internal fun List<HistoryProduct?>.findLostDataStatus(): DataLossState? {
  // A null entry counts as lost data, the same as an unknown kind. An empty list yields null.
  val isLostData = any { it == null || it is HistoryProduct.UnknownSession }

  // When every product is known, the result is null rather than a separate "no loss" state.
  return if (isLostData) {
    DataLossState.LOST_DATA
  } else null
}

/**
 * dateTime comes from chargedDate, and the payment method is required here.
 */
internal fun HistoryPaymentApiModel.toSummary(): HistorySummary =
  HistorySummary(
    id = this.id,
    price = mapCost(source = this.price),
    dateTime = TemporalParser.parseDateTime(source = this.chargedDate),
    paymentMethod = toVehicleEvent(source = this.paymentMethod),
    billingDocumentId = this.billingDocumentId,
  )

/**
 * This `when` has no else branch, so adding a HistoryProduct subclass will not compile until it is
 * mapped here. UnknownSession maps to null, which findLostDataStatus then treats as lost data.
 */
internal fun HistoryProduct.toModel(): ParkingTransaction? =
  when (this) {
    is HistoryProduct.OnStreetPass -> mapSubscriptionDetails(source = this)
    is HistoryProduct.OnStreetSession -> mapTransferDetails(source = this)
    is HistoryProduct.OffStreetSession -> mapReceiptDetails(source = this)

    is HistoryProduct.SubscriptionSlot -> mapPolicyDetails(source = this)

    is HistoryProduct.Offense -> mapCancelDetails(source = this)

    is HistoryProduct.Multipass -> mapRefundDetails(source = this)

    is HistoryProduct.PrebookLegacy -> mapAccountDetails(source = this)

    is HistoryProduct.Prebook -> mapProfileDetails(source = this)

    is HistoryProduct.EvChargingSessionLegacy -> mapPaymentDetails(source = this)

    is HistoryProduct.EvChargingSession -> mapBillingDetails(source = this)

    is HistoryProduct.UnknownSession -> null
  }

/**
 * Required dates are parsed directly. chargedDate is nullable and is parsed only when present;
 * every mapper below follows the same pattern.
 */
private fun mapSubscriptionDetails(source: HistoryProduct.OnStreetPass) =
  ParkingTransaction.OnStreetPass(
    referenceDate = TemporalParser.parseDateTime(source = source.referenceDate),
    chargedDate = source.chargedDate?.let(block = TemporalParser::parseDateTime),
    financialTransactionId = source.financialTransactionId,
    sessionId = source.sessionId,
    eosPositionId = source.eosPositionId,
    plates = source.plates.items.map(transform = ::mapPlate),
    startDate = TemporalParser.parseDateTime(source = source.startDate),
    endDate = TemporalParser.parseDateTime(source = source.endDate),
    description = source.description,
    totalCost = mapCost(source = source.cost),
  )

private fun mapTransferDetails(source: HistoryProduct.OnStreetSession) =
  ParkingTransaction.OnStreetSession(
    referenceDate = TemporalParser.parseDateTime(source = source.referenceDate),
    chargedDate = source.chargedDate?.let(block = TemporalParser::parseDateTime),
    financialTransactionId = source.financialTransactionId,
    sessionId = source.sessionId,
    startDate = TemporalParser.parseDateTime(source = source.startDate),
    endDate = TemporalParser.parseDateTime(source = source.endDate),
    eosPositionId = source.eosPositionId,
    plate = mapPlate(source = source.plate),
    totalCost = mapCost(source = source.cost),
  )

private fun mapReceiptDetails(source: HistoryProduct.OffStreetSession) =
  ParkingTransaction.OffStreetSession(
    referenceDate = TemporalParser.parseDateTime(source = source.referenceDate),
    chargedDate = source.chargedDate?.let(block = TemporalParser::parseDateTime),
    financialTransactionId = source.financialTransactionId,
    sessionId = source.sessionId,
    startDate = TemporalParser.parseDateTime(source = source.startDate),
    endDate = TemporalParser.parseDateTime(source = source.endDate),
    eosPositionId = source.eosPositionId,
    plate = mapPlate(source = source.plate),
    totalCost = mapCost(source = source.cost),
  )

/**
 * Unlike toSummary, this payment method is optional and is mapped only when present.
 */
private fun mapPolicyDetails(source: HistoryProduct.SubscriptionSlot) =
  ParkingTransaction.SubscriptionSlot(
    referenceDate = TemporalParser.parseDateTime(source = source.referenceDate),
    chargedDate = source.chargedDate?.let(block = TemporalParser::parseDateTime),
    financialTransactionId = source.financialTransactionId,
    sessionId = source.sessionId,
    startDate = TemporalParser.parseDateTime(source = source.startDate),
    totalCost = mapCost(source = source.cost),
    plan = source.plan.toSummaryDto(),
    park = source.park.toItemDto(),
    plate = mapPlate(source = source.plate),
    contractId = source.contractId,
    paymentMethod = source.paymentMethod?.let { toVehicleEvent(it) },
  )

private fun mapCancelDetails(source: HistoryProduct.Offense) =
  ParkingTransaction.Offense(
    referenceDate = TemporalParser.parseDateTime(source = source.referenceDate),
    chargedDate = source.chargedDate?.let(block = TemporalParser::parseDateTime),
    financialTransactionId = source.financialTransactionId,
    sessionId = source.sessionId,
    reference = source.reference,
    plate = mapPlate(source = source.plate),
    centerManagedId = source.centerManagedId,
    emissionDate = source.emissionDate?.let(block = TemporalParser::parseDateTime),
    totalCost = mapCost(source = source.cost),
  )

/**
 * value2 and centerManagedId pass through unchanged.
 */
private fun mapRefundDetails(source: HistoryProduct.Multipass) =
  ParkingTransaction.Multipass(
    referenceDate = TemporalParser.parseDateTime(source = source.referenceDate),
    chargedDate = source.chargedDate?.let(block = TemporalParser::parseDateTime),
    financialTransactionId = source.financialTransactionId,
    sessionId = source.sessionId,
    multipassType =
      try {
        // valueOf needs the exact constant name, so any other string, including a different letter
        // case, falls back to UNKNOWN instead of aborting the mapping.
        ConsumableUsageType.valueOf(value = source.multipassType)
      } catch (e: IllegalArgumentException) {
        ConsumableUsageType.UNKNOWN
      },
    centerManagedId = source.centerManagedId,
    value2 = source.value2,
    plate = mapPlate(source = source.plate),
    totalCost = mapCost(source = source.cost),
  )

/**
 * The fields are renamed on the way through: eosPositionId becomes operatorId, endDate becomes
 * expiryDate and description becomes parkingName.
 */
private fun mapAccountDetails(source: HistoryProduct.PrebookLegacy) =
  ParkingTransaction.PrebookLegacy(
    referenceDate = TemporalParser.parseDateTime(source = source.referenceDate),
    chargedDate = source.chargedDate?.let(block = TemporalParser::parseDateTime),
    financialTransactionId = source.financialTransactionId,
    sessionId = source.sessionId,
    operatorId = source.eosPositionId,
    plates = source.plates.items.map(transform = ::mapPlate),
    startDate = TemporalParser.parseDateTime(source = source.startDate),
    expiryDate = TemporalParser.parseDateTime(source = source.endDate),
    parkingName = source.description,
    totalCost = mapCost(source = source.cost),
  )

/**
 * Unlike the legacy variant, operatorId comes from centerManagedId and the cost comes from
 * totalCost.
 */
private fun mapProfileDetails(source: HistoryProduct.Prebook) =
  ParkingTransaction.Prebook(
    referenceDate = TemporalParser.parseDateTime(source = source.referenceDate),
    chargedDate = source.chargedDate?.let(block = TemporalParser::parseDateTime),
    financialTransactionId = source.financialTransactionId,
    sessionId = source.sessionId,
    operatorId = source.centerManagedId,
    startDate = TemporalParser.parseDateTime(source = source.startDate),
    expiryDate = TemporalParser.parseDateTime(source = source.endDate),
    plate = mapPlate(source = source.plate),
    totalCost = mapCost(source = source.totalCost),
    parkingName = source.description,
  )

/**
 * In unitPrice, currency maps to currencyLabel and units maps to label.
 */
private fun mapPaymentDetails(source: HistoryProduct.EvChargingSessionLegacy) =
  ParkingTransaction.EVSessionLegacy(
    referenceDate = TemporalParser.parseDateTime(source = source.referenceDate),
    chargedDate = source.chargedDate?.let(block = TemporalParser::parseDateTime),
    financialTransactionId = source.financialTransactionId,
    sessionId = source.sessionId,
    contextId = source.contextId,
    startDate = TemporalParser.parseDateTime(source = source.startDate),
    endDate = TemporalParser.parseDateTime(source = source.endDate),
    totalCost = mapCost(source = source.cost),
    chargeUnit = ChargeUnitDetails(label = source.chargeUnit.label, value = source.chargeUnit.value),
    unitPrice =
    source.unitPrice.let { EnergyUnitPrice(currencyLabel = it.currency, label = it.units, value = it.value) },
  )

/**
 * The cost is read from totalCost, not cost.
 */
private fun mapBillingDetails(source: HistoryProduct.EvChargingSession) =
  ParkingTransaction.EVSession(
    referenceDate = TemporalParser.parseDateTime(source = source.referenceDate),
    chargedDate = source.chargedDate?.let(block = TemporalParser::parseDateTime),
    financialTransactionId = source.financialTransactionId,
    sessionId = source.sessionId,
    plate = mapPlate(source = source.plate),
    startDate = TemporalParser.parseDateTime(source = source.startDate),
    endDate = TemporalParser.parseDateTime(source = source.endDate),
    consumedEnergy = source.consumedEnergy,
    connector = source.connector.toItemRecord(),
    chargingStation = source.chargingStation.toOwnerRecord(),
    totalCost = mapCost(source = source.totalCost),
  )

/**
 * The refund document id is carried separately from the billing document id.
 */
internal fun HistoryTransactionApiModel.mapMetadata(): HistoryTransaction =
  HistoryTransaction(
    paymentMethod = toVehicleEvent(source = this.paymentMethod),
    billingDetails = this.billingDocumentId,
    refundDetails = this.refundBillingDocumentId,
  )
