/*
 * Maps multipass domain data (catalogs, wallet passes, balances, promises and purchases) into the
 * view models the screens show, formatting prices and dates along the way. The public list mappers
 * match each item to its geo center by managed id and drop items that have no match. Private
 * helpers then build the park, product and limit models for each item. Catalog products always
 * arrive selected, while park options keep their own active flag.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.multipass.models.MultipassCostPerUnit
import com.solvezo.empark.data.api.multipass.models.MultipassProduct
import kotlin.time.Duration

/**
 * Delegates to DateFormatHelper.toLargestUnit. A null result makes an Hours pass yield no limit in
 * mapPriceRule.
 */
private fun Duration.toTimeSpan(): DurationViewModel? =
    DateFormatHelper.toLargestUnit(this)

private fun MultipassParkDetails.toLocation() =
    SimpleParkViewModel(
        centerManagedId = centerManagedId,
        name = name,
        address = description,
        coordinates = location
    )

private fun ParkOption.toOfferLine() =
    MultipassCatalogOption(
        MultipassProductViewModel(
            id = id,
            name = name,
            formattedCost = formattedCost,
            formattedCostPerUnit = CostFormat.FullFormat(costPerUnit),
            cost = cost,
        ), isActive
    )

private fun MultipassCostPerUnit.toPayment(currency: String) =
    CostFormat.SplitFormat(Price(value, currency).formatPrice(), unit)

private fun MultipassProduct.toOfferItem() =
    MultipassCatalogOption(
        productViewModel = MultipassProductViewModel(
            id = id,
            name = name,
            formattedCost = price.formatPrice(),
            formattedCostPerUnit = costPerUnit?.toPayment(price.currency),
            cost = price,
        ), isSelected = true
    )

/**
 * A missing discount block, cost or amount counts as 0.0, so only an explicit non-zero discount
 * returns true. For example, an amount of 2.5 gives true and 0.0 gives false. The comparison is
 * exact on doubles.
 */
private fun MultipassPromise.hasNonZeroAmount(): Boolean {

    val amount = discounts?.cost?.amount ?: 0.0

    return amount != 0.0
}

/**
 * Flattens the request into plain ids and values: the product id and cost, the park's managed id,
 * the vehicle plate and the payment method id.
 */
fun PrePurchaseRequest.toSummary() =
    MultipassPrePurchaseRequest(
        productId = product.id,
        centerManagedId = park.centerManagedId,
        cost = product.cost,
        plate = vehicle.plate,
        paymentMethodId = paymentMethod.id
    )

/**
 * The park is present only when geoCenter is given and toSimpleParkViewModel returns non-null.
 * chargedDate is formatted with a null zone argument. The total cost and additional info become
 * null when their sources are absent, and the limit comes from MultipassLimit.parse on the type
 * and raw value.
 */
fun Multipass.toBookingRequest(vehicle: Vehicle, geoCenter: GeoCenter?, geoPosition: GeoPosition?): MultipassPurchaseDetailViewModel {

    return MultipassPurchaseDetailViewModel(
        purchaseId = id,
        name = name,
        badge = badge,
        value = MultipassLimit.parse(type, value),
        park = geoCenter?.toSimpleParkViewModel(geoPosition),
        vehicle = vehicle,
        paymentMethod = paymentMethod,
        endDate = displayEndDate,
        chargedDate = chargedDate?.let { DateFormatHelper.formatDateTimeInZone(it, null) },
        totalCost = cost?.let { it.formatPrice() },
        additionalInfo = additionalInfo?.toAdditionalInfo()
    )
}

private fun MultipassAdditionalInfo.toAmount() =
    MultipassAdditionalInfoViewModel(
        type = type,
        title = title,
        message = message
    )

/**
 * Returns null when the geo center cannot produce a park view model, which makes toPriceOptions
 * drop the pass. The park is built without a position.
 */
private fun WalletPass.toPriceOption(vehicle: Vehicle, geoCenter: GeoCenter) =
    geoCenter.toSimpleParkViewModel(null)?.let {

        MultipassBalanceViewModel(
            remainingValue = mapPriceRule(),
            vehicle = vehicle,
            park = it,
            multipassType = type,
            badge = badge,
            endDate = displayEndDate,
            multipassWalletId = multipassWalletId,
        )
    }

/**
 * Only Uses and Hours passes carry a remaining amount; any other subtype gives null. For example,
 * a Uses pass with remainingUses 3 yields UsesLimit(3).
 */
private fun WalletPass.mapPriceRule(): MultipassLimit? {

    if(this is WalletPass.Uses) return MultipassLimit.UsesLimit(uses = remainingUses)
    // A missing remaining duration, or one toTimeSpan cannot express, gives null rather than an
    // empty hours limit.
    if(this is WalletPass.Hours) return remainingDuration?.toTimeSpan()?.let { MultipassLimit.HoursLimit(it) }

    return null
}

private fun MultipassBalanceDetail.mapItems() =
    activity.map { activity -> activity.toSegment() }

/**
 * Builds a new ActivityEntry from the same title, description, date and status.
 */
private fun ActivityEntry.toSegment() =
    ActivityEntry(title, description, date, status)

fun MultipassBalanceDetail.toQuote(vehicle: Vehicle) =
    MultipassBalanceDetailViewModel(
        title = title,
        badge = badge,
        park = parkDetails.toLocation(),
        vehicle = vehicle,
        isTransferable = isTransferable,
        activity = mapItems()
    )

/**
 * The discount field shows the product's formatted cost, and only when hasNonZeroAmount is true.
 * With a discount amount of 0.0 or no discounts, it is null. The expiry date is formatted in
 * timeZoneId, which may be null.
 */
fun MultipassPromise.toItinerary(product: MultipassProductViewModel, vehicle: Vehicle, timeZoneId: String?) =
    OffersResponse(
        promiseId = id,
        vehicle = vehicle.toVehicleViewModel(),
        summary = TransactionDetails(
            base = base?.toRouteModel(),
            fees = fees?.toRouteModel(),
            discount = discounts?.toRouteModel(),
        ),
        totalPrice = cost.formatPrice(),
        discount = product.formattedCost.takeIf { hasNonZeroAmount() },
        note = additionalInfo?.toAmount(),
        expirationDate = endDate?.let { DateFormatHelper.formatDateInZone(it, timeZoneId) }
    )

/**
 * Returns null when there is no geo center or it yields no park view model, so toGroups skips that
 * catalog. Catalog groups never carry a warning message.
 */
private fun MultipassCatalog.toGroup(geoCenter: GeoCenter?, geoPosition: GeoPosition?) =
    geoCenter
        ?.toSimpleParkViewModel(geoPosition)
        ?.let { center ->

            MultipassParkCatalogViewModel(
                park = center,

                options = products.map { it.toOfferItem() },
                warningMessage = null,
                allowedPaymentMethodTypes = allowedPaymentMethodTypes,
                badge = badge
            )
        }

/**
 * Takes the park from the catalog's own park details, so no geo center lookup is needed. The badge
 * is always null here.
 */
fun MultipassParkCatalog.toSearchGroup() =
    MultipassParkCatalogViewModel(

        park = parkDetails.toLocation(),
        badge = null,
        options = options.map { it.toOfferLine() },
        warningMessage = warningMessage,
        allowedPaymentMethodTypes = allowedPaymentMethodTypes
    )

/**
 * Each pass is paired with the first geo center whose managedId equals the pass's centerManagedId.
 * Passes without such a center, or whose center yields no park, are dropped, and the remaining
 * passes keep their order.
 */
fun List<WalletPass>.toPriceOptions(vehicles: List<Vehicle>, geoCenters: List<GeoCenter>) =
    mapNotNull { walletPass ->

        geoCenters
            .firstOrNull { it.managedId == walletPass.centerManagedId }
            ?.let { geoCenter ->

                val vehicle = vehicles.findVehicleByPlate(walletPass.plate)
                walletPass.toPriceOption(vehicle, geoCenter)
            }
    }

/**
 * Each catalog is matched to the first geo center with its centerManagedId. The position used is
 * the first one listed under that id in geoPositions; it is null when the key is missing, maps to
 * null, or holds an empty list.
 */
fun List<MultipassCatalog>.toGroups(geoCenters: List<GeoCenter>, geoPositions: Map<String, List<GeoPosition>?>) =
    mapNotNull { multipassCatalog ->

        geoCenters
            .firstOrNull { it.managedId == multipassCatalog.centerManagedId }
            ?.let { geoCenter ->

                val geoPosition = geoPositions[multipassCatalog.centerManagedId]?.firstOrNull()
                multipassCatalog.toGroup(geoCenter, geoPosition)
            }
    }
