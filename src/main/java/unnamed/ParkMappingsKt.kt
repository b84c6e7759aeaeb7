package unnamed

import kotlin.time.Duration

private fun Duration.toTimeSpan(): DurationViewModel? =
    DateFormatHelper.toLargestUnit(this)

private fun MultipassParkDetails.toLocation() =
    SimpleParkViewModel(
        id = centerManagedId,
        name = name,
        address = address,
        phone = phoneNumber
    )

/**
 * Unlike catalogue products, offer lines keep their own isActive flag and show costPerUnit in full
 * format.
 */
private fun OfferLine.toOfferLine() =
    OfferItem(
        MultipassProductViewModel(
            id = id,
            name = name,
            formattedCost = formattedCost,
            cost = CostFormat.FullFormat(costPerUnit),
            rawCost = cost,
        ), isActive
    )

private fun CostPerUnit.toPayment(currency: String) =
    CostFormat.PerUnitFormat(DebtMessageFormatter.formatAmount(amount, currency), unit)

/**
 * Catalogue products are always active; per-unit cost is formatted in the price's own currency and
 * is null when costPerUnit is absent.
 */
private fun Product.toOfferItem() =
    OfferItem(
        product = MultipassProductViewModel(
            id = id,
            name = name,
            formattedCost = DebtMessageFormatter.format(price),
            cost = costPerUnit?.toPayment(price.currency),
            rawCost = price,
        ), isActive = true
    )

private fun MultipassPromise.hasNonZeroAmount(): Boolean {

    // A missing discount or an amount that does not parse as a number counts as zero, so "0.00"
    // and an absent discount both report false.
    val amount = discounts?.price?.amount?.toDoubleOrNull() ?: 0.0

    return amount != 0.0
}

fun PrePurchaseRequest.toSummary() =
    MultipassPrePurchaseRequest(
        productId = product.id,
        parkId = park.centerManagedId,
        amount = product.cost,
        plate = vehicle.plate,
        paymentMethodId = paymentMethod.id
    )

/**
 * park is null when geoCenter is null.
 */
fun Multipass.toBookingRequest(vehicle: VehicleViewModel, geoCenter: GeoCenter?, geoPosition: GeoPosition?): MultipassPurchaseDetail {

    return MultipassPurchaseDetail(
        id = id,
        name = name,
        badge = badge?.toBadgeViewModel(),
        limit = MultipassLimit.create(type, value),
        park = geoCenter?.toCardSession(geoPosition),
        vehicle = vehicle,
        paymentMethodViewModel = paymentMethod.toPaymentMethod(),
        expirationDateTime = displayEndDate,
        renewDateTime = chargedDate?.let { DateFormatHelper.formatDateTimeInZone(it, null) },
        usedAmount = cost?.let { DebtMessageFormatter.format(it) },
        shape = additionalInfo?.toShape()
    )
}

private fun MultipassAdditionalInfo.toAmount() =
    MultipassAdditionalInfoViewModel(
        type = type,
        title = title,
        message = subtitle
    )

/**
 * Null when the centre yields no card session, which drops the pass in toPriceOptions.
 */
private fun WalletPass.toPriceOption(vehicle: VehicleViewModel, geoCenter: GeoCenter) =
    geoCenter.toCardSession(null)?.let {

        MultipassBalanceViewModel(
            limit = mapPriceRule(),
            vehicle = vehicle,
            park = it,
            name = type,
            badge = badge?.toBadgeViewModel(),
            expirationDateTime = displayEndDate,
            id = multipassWalletId,
        )
    }

private fun WalletPass.mapPriceRule(): MultipassLimit? {

    // Only uses and hours passes get a limit; any other pass kind maps to null.
    if(this is WalletPass.UsesWalletPass) return MultipassLimit.UsesLimit(usesLeft = remainingUses)
    // Null when the pass has no remaining duration or toLargestUnit returns no view model for it.
    if(this is WalletPass.HoursWalletPass) return remainingDuration?.toTimeSpan()?.let { MultipassLimit.HoursLimit(it) }

    return null
}

private fun MultipassBalanceDetail.mapItems() =
    activity.map { activity -> activity.toSegment() }

private fun CatchedActivitiesApiModel.toSegment() =
    ActivityEntry(title, subtitle, displayAtDate, displayEndDate)

fun MultipassBalanceDetail.toQuote(vehicle: VehicleViewModel) =
    MultipassBalanceDetailViewModel(
        title = title,
        badge = badge?.toBadgeViewModel(),
        park = parkDetails.toLocation(),
        vehicle = vehicle,
        isPurchasableForSomeoneElse = isTransferable,
        items = mapItems()
    )

/**
 * The product's formatted cost is shown as the discount only when the promise carries a non-zero
 * discount amount; otherwise discount is null.
 */
fun MultipassPromise.toItinerary(product: MultipassProductViewModel, vehicle: VehicleViewModel, timeZoneId: String?) =
    OffersResponse(
        promiseId = promiseId,
        vehicle = vehicle,
        summary = TransactionDetails(
            base = base?.toRouteModel(),
            fees = fees?.toRouteModel(),
            discount = discounts?.toRouteModel(),
        ),
        totalPrice = DebtMessageFormatter.format(cost),
        discount = product.formattedCost.takeIf { hasNonZeroAmount() },
        note = additionalInfo?.toAmount(),
        expirationDate = endDate?.let { DateFormatHelper.formatDateInZone(it, timeZoneId) }
    )

private fun MultipassCatalog.toGroup(geoCenter: GeoCenter?, geoPosition: GeoPosition?) =
    geoCenter
        ?.toCardSession(geoPosition)
        ?.let { center ->

            ParkCatalog(
                park = center,

                multipassPosts = products.map { it.toOfferItem() },
                warningMessage = null,
                paymentMethodTypes = allowedPaymentMethodTypes,
                badge = badge?.toBadgeViewModel()
            )
        }

/**
 * Search groups keep the warning message but never carry a badge.
 */
fun MultipassParkCatalog.toSearchGroup() =
    ParkCatalog(

        park = parkDetails.toLocation(),
        badge = null,
        multipassPosts = options.map { it.toOfferLine() },
        warningMessage = warningMessage,
        paymentMethodTypes = allowedPaymentMethodTypes
    )

/**
 * Passes whose centre is not in geoCenters are dropped; if several centres share a managedId, the
 * first one wins.
 */
fun List<WalletPass>.toPriceOptions(vehicles: List<Vehicle>, geoCenters: List<GeoCenter>) =
    mapNotNull { walletPass ->

        geoCenters
            .firstOrNull { it.managedId == walletPass.centerManagedId }
            ?.let { geoCenter ->

                val vehicle = VehicleLookup.findVehicleByPlate(vehicles, walletPass.plate)
                walletPass.toPriceOption(vehicle, geoCenter)
            }
    }

/**
 * Only the first position listed for a centre is used; a missing or empty list passes null, and
 * catalogs without a matching centre are dropped.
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
