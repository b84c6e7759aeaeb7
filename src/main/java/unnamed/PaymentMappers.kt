package unnamed

/**
 * These mappers mirror the model-to-dto set below field for field. A new field needs both
 * directions.
 */
internal fun MultipassBalanceViewModel.toDtoRecord(): MultipassBalance {
    return MultipassBalance(
        remainingValue = remainingValue?.let { it.toDtoSource() },
        vehicle = toDtoVehicle(vehicle),
        park = toDtoPark(park),
        multipassType = multipassType,
        badge = badge?.let { toDtoBadge(it) },
        endDate = endDate,
        multipassWalletId = multipassWalletId
    )
}

/**
 * There is no else branch, so a new CostFormat subtype needs a case here and in toModelVariant.
 */
internal fun CostFormat.toDtoVariant(): PriceFormat = when (this) {
    is CostFormat.FullFormat -> PriceFormat.FullPriceFormat(costPerUnit = costPerUnit)
    is CostFormat.SplitFormat -> PriceFormat.SplitPriceFormat(cost = cost, unit = unit)
}

internal fun MultipassProductSelectionViewModel.toDtoResult(): MultipassProductSelection {
    // allowedPaymentMethodTypes is passed through unconverted.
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
        cost = toDtoCost(cost)
    )
}

/**
 * Uses is copied as is, and hours go through toDtoDuration.
 */
internal fun MultipassLimit.toDtoSource(): ProductDuration = when (this) {
    is MultipassLimit.UsesLimit -> ProductDuration.Uses(uses = uses)
    is MultipassLimit.HoursLimit -> ProductDuration.Hours(duration = toDtoDuration(duration))
}

internal fun MultipassBalance.toModelRecord(): MultipassBalanceViewModel {
    return MultipassBalanceViewModel(
        remainingValue = remainingValue?.let { it.toModelSource() },
        vehicle = toModelVehicle(vehicle),
        park = toModelPark(park),
        multipassType = multipassType,
        badge = badge?.let { toModelBadge(it) },
        endDate = endDate,
        multipassWalletId = multipassWalletId
    )
}

/**
 * Inverse of toDtoVariant, with the same fields in each variant.
 */
internal fun PriceFormat.toModelVariant(): CostFormat = when (this) {
    is PriceFormat.FullPriceFormat -> CostFormat.FullFormat(costPerUnit = costPerUnit)
    is PriceFormat.SplitPriceFormat -> CostFormat.SplitFormat(cost = cost, unit = unit)
}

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
        cost = toModelCost(cost)
    )
}

/**
 * Inverse of toDtoSource. A new subtype needs cases in both.
 */
internal fun ProductDuration.toModelSource(): MultipassLimit = when (this) {
    is ProductDuration.Uses -> MultipassLimit.UsesLimit(uses = uses)
    is ProductDuration.Hours -> MultipassLimit.HoursLimit(duration = toModelDuration(duration))
}
