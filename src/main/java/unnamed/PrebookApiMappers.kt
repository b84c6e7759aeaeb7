/*
 * Maps prebook API models into domain models and domain requests into API models, and flags data
 * loss from collection size changes. Wrapped collections are read through valuesCopy; prices go
 * through toPrice and dates through TemporalParser or DateFormatHelper.
 */
package unnamed

import kotlinx.datetime.toJavaLocalDate

internal fun PrebookCatalogParkDetailApiModel.getSessionError(): DataLossState? {
    // Returns LOST_DATA if either the payment method types or the day configs report a size
    // change; otherwise null.
    return DataLossState.LOST_DATA.takeIf {
        allowedPaymentMethodTypes.isSizeChanged || daysConfig.isSizeChanged
    }
}

internal fun List<PrebookCatalogParkApiModel>.getListError(): DataLossState? {
    return DataLossState.LOST_DATA.takeIf {
        // One park whose features changed size is enough to flag the whole list; an empty list
        // gives null.
        any { item -> item.features.isSizeChanged }
    }
}

internal fun PrebookPrePurchaseRequest.toPrePurchaseRequestApiModel(): PrebookPrePurchaseRequestApiModel {
    return PrebookPrePurchaseRequestApiModel(
        sessionId = sessionId,
        centerManagedId = centerManagedId,
        startDate = DateFormatHelper.formatDateTime(startDate),
        endDate = DateFormatHelper.formatDateTime(endDate),
        plate = plate.toPlateApiModel(),
        paymentMethodId = paymentMethodId
    )
}

internal fun PrebookCreateRequest.toUpdateRequest(): PrebookUpdateRequest {
    // Only the plate carries over into the update request.
    return PrebookUpdateRequest(plate = plate.toPlateApiModel())
}

private fun PrebookDayConfigApiModel.toDaySlot(): PrebookDaySlot {
    return PrebookDaySlot(
        date = TemporalParser.parseDate(date)?.let { DateWrapper(it.toJavaLocalDate()) },
        isAvailable = available,
        minimumStayDays = minimumStayDays,
        maximumStayDays = maximumStayDays
    )
}

private fun PrebookCatalogParkFeature.toEntry(): ParkRoute {
    return ParkRoute(label = title, description = subtitle)
}

internal fun PrebookCatalogParkApiModel.toCatalogPark(): PrebookCatalogPark {
    return PrebookCatalogPark(
        centerManagedId = centerManagedId,
        minimumPrice = minimumPrice.toPrice(),
        features = features.valuesCopy.map { it.toEntry() }
    )
}

internal fun PrebookCatalogParkDetailApiModel.toSession(sessionId: String): PrebookSession {
    return PrebookSession(
        sessionId = sessionId,
        centerManagedId = centerManagedId,
        allowedTypes = allowedPaymentMethodTypes.valuesCopy
            .mapNotNull {
                // Names with no matching PaymentMethodType constant make valueOf throw
                // IllegalArgumentException and are dropped, so two names where only the first
                // matches give a one-element list.
                try {
                    PaymentMethodType.valueOf(it)
                } catch (e: IllegalArgumentException) {
                    null
                }
            }
            .toList(),
        minimumAdvance = minutesBeforeEntry,
        maximumAdvance = maximumDaysEntry,
        days = daysConfig.valuesCopy.map { it.toDaySlot() }
    )
}

private fun PrebookPriceModifier.toPercentageModifier(): PrebookPercentageModifier? {
    return when (this) {
        is PrebookPriceModifier.Percentage -> PrebookPercentageModifier(
            description = description,
            amount = amount.toPrice(),
            value = value
        )
        // Non-percentage modifiers give null, and toPriceModifiers drops them, so only percentages are
        // listed.
        PrebookPriceModifier.Unknown -> null
    }
}

private fun PrebookPriceModifiersApiModel.toPriceModifiers(): PriceModifiers {
    return PriceModifiers(
        totalAmount = totalAmount.toPrice(),
        items = parcels.valuesCopy.mapNotNull { it.toPercentageModifier() }
    )
}

internal fun PrebookPromiseApiModel.toPrebookPromise(): PrebookPromise {
    return PrebookPromise(
        promiseId = promiseId,
        sessionId = sessionId,
        startDate = TemporalParser.parseDateTime(startDate),
        validUntil = TemporalParser.parseDateTime(validUntil),
        plate = plate.toPlate(),
        totalCost = totalCost.toPrice(),
        base = base.toPriceDescription(),
        priceModifiers = priceModifiers.toPriceModifiers(),
        fees = fees?.toPriceDescription(),
        discounts = discounts?.toPriceDescription()
    )
}
