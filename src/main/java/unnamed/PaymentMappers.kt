/*
 * Converts multipass data between view-model and transfer shapes in both directions: balance,
 * product, product selection, price format, limit and park. Each toDto function has a toModel
 * mirror, and nested values go through the matching helper, so a change to one shape needs edits
 * on both sides. Optional values such as remainingValue and formattedCostPerUnit stay null when
 * null, and every other field is copied unchanged.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates

/**
 * The nested park and remaining limit are converted; vehicle, badge, dates and ids are copied as
 * they are.
 */
internal fun MultipassBalanceViewModel.toDtoRecord(): MultipassBalanceVSO {
    return MultipassBalanceVSO(
        remainingValue = remainingValue?.let { it.toDtoSource() },
        vehicle = vehicle,
        park = toDtoPark(park),
        multipassType = multipassType,
        badge = badge,
        endDate = endDate,
        multipassWalletId = multipassWalletId
    )
}

/**
 * The when lists both subtypes with no else branch, so adding a CostFormat subtype stops this from
 * compiling until it is mapped; SplitFormat(cost, unit) becomes PriceFormat.SplitFormat with the
 * same cost and unit.
 */
internal fun CostFormat.toDtoVariant(): PriceFormat = when (this) {
    is CostFormat.FullFormat -> PriceFormat.FullFormat(costPerUnit = costPerUnit)
    is CostFormat.SplitFormat -> PriceFormat.SplitFormat(cost = cost, unit = unit)
}

internal fun MultipassProductSelectionViewModel.toDtoResult(): MultipassProductSelection {
    return MultipassProductSelection(
        park = toDtoPark(park),
        product = product.toDtoItem(),
        allowedPaymentMethodTypes = allowedPaymentMethodTypes
    )
}

internal fun MultipassProductViewModel.toDtoItem(): MultipassProductVso {
    return MultipassProductVso(
        id = id,
        name = name,
        formattedCost = formattedCost,
        formattedCostPerUnit = formattedCostPerUnit?.toDtoVariant(),
        cost = cost
    )
}

/**
 * A UsesLimit becomes Uses with the same count, and a HoursLimit becomes Hours with the same
 * duration.
 */
internal fun MultipassLimit.toDtoSource(): ProductDuration = when (this) {
    is MultipassLimit.UsesLimit -> ProductDuration.Uses(uses = uses)
    is MultipassLimit.HoursLimit -> ProductDuration.Hours(duration = duration)
}

/**
 * Mirror of toDtoRecord; a null remainingValue stays null instead of becoming a default limit.
 */
internal fun MultipassBalanceVSO.toModelRecord(): MultipassBalanceViewModel {
    return MultipassBalanceViewModel(
        remainingValue = remainingValue?.let { it.toModelSource() },
        vehicle = vehicle,
        park = toModelPark(park),
        multipassType = multipassType,
        badge = badge,
        endDate = endDate,
        multipassWalletId = multipassWalletId
    )
}

internal fun PriceFormat.toModelVariant(): CostFormat = when (this) {
    is PriceFormat.FullFormat -> CostFormat.FullFormat(costPerUnit = costPerUnit)
    is PriceFormat.SplitFormat -> CostFormat.SplitFormat(cost = cost, unit = unit)
}

/**
 * allowedPaymentMethodTypes is passed through as is, while park and product go through their own
 * mappers.
 */
internal fun MultipassProductSelection.toModelResult(): MultipassProductSelectionViewModel {
    return MultipassProductSelectionViewModel(
        park = toModelPark(park),
        product = product.toModelItem(),
        allowedPaymentMethodTypes = allowedPaymentMethodTypes
    )
}

internal fun MultipassProductVso.toModelItem(): MultipassProductViewModel {
    return MultipassProductViewModel(
        id = id,
        name = name,
        formattedCost = formattedCost,
        formattedCostPerUnit = formattedCostPerUnit?.toModelVariant(),
        cost = cost
    )
}

internal fun ProductDuration.toModelSource(): MultipassLimit = when (this) {
    is ProductDuration.Uses -> MultipassLimit.UsesLimit(uses = uses)
    is ProductDuration.Hours -> MultipassLimit.HoursLimit(duration = duration)
}

// GeoPoint and LatLngCoordinates hold the same point; the park's other fields are copied as they are.
internal fun toDtoPark(park: SimpleParkViewModel): SimpleParkVso =
    SimpleParkVso(park.centerManagedId, park.name, LatLngCoordinates(park.coordinates.lat, park.coordinates.lng), park.address)

/**
 * Mirror of toDtoPark: the coordinates' lat and lng are rebuilt into a GeoPoint, and the other
 * park fields are copied.
 */
internal fun toModelPark(park: SimpleParkVso): SimpleParkViewModel =
    SimpleParkViewModel(park.centerManagedId, park.name, GeoPoint(park.coordinates.lat, park.coordinates.lng), park.address)
