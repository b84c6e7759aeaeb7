package unnamed

/**
 * LOST_DATA if payment method types or the day config lost data, otherwise null.
 */
internal fun PrebookCatalogParkDetailApiModel.getSessionError(): DataLossState? {
    return DataLossState.LOST_DATA.takeIf {
        allowedPaymentMethodTypes.hasLostData() || daysConfig.hasLostData()
    }
}

/**
 * One park with lost feature data marks the whole list. An empty list gives null.
 */
internal fun List<PrebookCatalogParkApiModel>.getListError(): DataLossState? {
    return DataLossState.LOST_DATA.takeIf {
        any { item -> item.features.hasLostData() }
    }
}

internal fun PrebookPrePurchaseRequest.toSummary(): PrebookPrePurchaseRequest2 {
    // Start and end are sent as formatted text, not as date objects.
    return PrebookPrePurchaseRequest2(
        sessionId = sessionId,
        centerManagedId = centerManagedId,
        start = DateFormatHelper.formatDateTime(startDate),
        end = DateFormatHelper.formatDateTime(endDate),
        plate = plate.toPlateModel(),
        paymentMethodId = paymentMethodId
    )
}

internal fun PrebookListItemApiModel.toListItem(): PrebookListItemModel {
    return PrebookListItemModel(plate = plate.toPlateModel())
}

private fun PrebookTimeSlotApiModel.toItem(): PrebookTimeSlot {
    return PrebookTimeSlot(
        date = TemporalParser.parseDate(date),
        startTime = startTime,
        endTime = endTime,
        available = available
    )
}

private fun PrebookCatalogParkFeature.toEntry(): RouteSource {
    // The API subtitle becomes the description.
    return RouteSource(title = title, description = subtitle)
}

internal fun PrebookCatalogParkApiModel.toGroup(): PrebookCatalogPark {
    return PrebookCatalogPark(
        centerManagedId = centerManagedId,
        priceFrom = minimumPrice.toAmount(),
        displayedFeatures = features.items.map { it.toEntry() }
    )
}

internal fun PrebookCatalogParkDetailApiModel.toSession(sessionId: String): PrebookSession {
    return PrebookSession(
        sessionId = sessionId,
        centerManagedId = centerManagedId,
        allowedTypes = allowedPaymentMethodTypes.items
            .mapNotNull {
                // Unknown payment method names are dropped, so the list can be shorter than the
                // API's, or even empty.
                try {
                    PaymentMethodType.valueOf(it)
                } catch (e: IllegalArgumentException) {
                    null
                }
            }
            .toList(),
        minimumAdvance = minutesBeforeEntry,
        maximumAdvance = maximumDaysEntry,
        days = daysConfig.items.map { it.toItem() }
    )
}

private fun PriceModifierApiModel.toOptionalLink(): PrebookPercentageModifier? {
    return when (this) {
        is PriceModifierApiModel.Percentage -> PrebookPercentageModifier(
            label = description,
            amount = amount.toAmount(),
            percentage = value
        )
        // Non-percentage modifiers give null, and toSection drops them, so only percentages are
        // listed.
        PriceModifierApiModel.Other -> null
    }
}

private fun PrebookPriceModifiers.toSection(): PriceModifiers {
    return PriceModifiers(
        totalAmount = totalAmount.toAmount(),
        items = parcels.items.mapNotNull { it.toOptionalLink() }
    )
}

internal fun PrebookPromiseApiModel.toFullModel(): PrebookPromise {
    return PrebookPromise(
        promiseId = promiseId,
        sessionId = sessionId,
        startDate = TemporalParser.parseDateTime(startDate),
        endDate = TemporalParser.parseDateTime(validUntil),
        plate = plate.toPlate(),
        totalAmount = totalCost.toAmount(),
        base = base.toDetailsRequest(),
        priceModifiers = priceModifiers.toSection(),
        fees = fees?.toDetailsRequest(),
        discounts = discounts?.toDetailsRequest()
    )
}
