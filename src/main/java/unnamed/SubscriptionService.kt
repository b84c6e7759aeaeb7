/*
 * Implements SubscriptionDetailSource by running each request through executeAsync with the
 * caller's completion callback, mapping the data-source result into the type the caller expects.
 * Vehicles are resolved from plates through plateMapper. View models are built by
 * toSubscriptionViewModel with the locale held by configStore. Its private helpers turn the
 * subscription status into payment info, a disclaimer and the retry, cancel and update flags.
 */
package unnamed

import org.koin.core.component.inject

class SubscriptionService : 
    CoroutineContextComponent(),
    SubscriptionDetailSource {

    /**
     * Koin's inject() delegates lazily, so each of these is resolved on first use.
     */
    private val regionProvider: SubscriptionDataSource by inject()
    private val plateMapper: AccountPlatesSource by inject()
    private val configStore: ViewStateHolder by inject()

    /**
     * Looks the plate up by id and passes this plate to toVehicleOrDefault.
     */
    private fun VehiclePlate.toVehicle(): Vehicle =
        plateMapper.findPlate(this.id).toVehicleOrDefault(this)

    /**
     * Only the first plate becomes the shown vehicle; an empty list gives null.
     */
    private fun List<VehiclePlate>.firstVehicle(): Vehicle? =
        this.firstOrNull()?.toVehicle()

    override fun assignVehicle(
        subscriptionId: String,
        vehicle: Vehicle,
        completion: (DataResult<Vehicle>) -> Unit
    ): CancellableTask =
        executeAsync(completion) {
            regionProvider
                .updatePlate(subscriptionId, vehicle.plate)
                .map { it.toVehicle() }
        }

    override fun renewSubscription(
        subscriptionId: String,
        completion: (DataResult<Unit>) -> Unit
    ): CancellableTask =
        executeAsync(completion) {
            // Renewal reuses getSubscriptionDetails and discards its payload, so a successful
            // completion carries only Unit.
            regionProvider
                .getSubscriptionDetails(subscriptionId)
                .map { Unit }
        }

    override fun getSubscriptionDetails(
        subscriptionId: String,
        completion: (DataResult<SubscriptionDetailViewModel>) -> Unit
    ): CancellableTask =
        executeAsync(completion) {
            regionProvider
                .getSubscription(subscriptionId)
                .map {
                    it.toSubscriptionViewModel(it.plates.firstVehicle(), configStore.currentLocale)
                }
        }

    override fun getSubscriptionTerms(
        subscriptionId: String,
        completion: (DataResult<SubscriptionDetailViewModel>) -> Unit
    ): CancellableTask =
        executeAsync(completion) {
            // Same mapping as getSubscriptionDetails, but the data is fetched through
            // refreshSubscription.
            regionProvider
                .refreshSubscription(subscriptionId)
                .map {
                    it.toSubscriptionViewModel(it.plates.firstVehicle(), configStore.currentLocale)
                }
        }

    override fun updatePaymentMethod(
        subscriptionId: String,
        paymentMethod: PaymentMethod,
        completion: (DataResult<PaymentMethod>) -> Unit
    ): CancellableTask {
        return executeAsync(completion) {
            // No mapping here: the data source's result goes straight to the completion.
            regionProvider
                .updatePaymentMethod(subscriptionId, paymentMethod.id)
        }
    }
}

/**
 * Builds the detail view model with dates formatted in the park's zone; vehicle is null when the
 * subscription has no plates.
 */
fun SubscriptionDetail.toSubscriptionViewModel(
    vehicle: Vehicle?,
    locale: LocaleInfo
): SubscriptionDetailViewModel = SubscriptionDetailViewModel(
    id = this.id,
    contractId = this.contractId,
    planName = this.plan.name,
    status = this.status,
    park = SubscriptionPark(this.park.id, this.park.location, this.park.name, this.park.address, this.park.zoneId),
    vehicle = vehicle,
    paymentMethodSelection = PaymentMethodSelectionModel(
        allowedTypes = this.allowedPaymentMethodTypes,
        selectedPaymentMethod = this.paymentMethod
    ),
    startDate = this.startDate?.let {
        DateFormatHelper.formatDateLocalizedInZone(it, locale, this.park.zoneId)
    },
    paymentInfo = this.toStatusInfo(locale),
    disclaimer = this.status.toStatusType(),
    cancellationEndDate = this.nextPayment?.date?.let {
        // The next payment date, split into zone-local parts, becomes the cancellation end date; a
        // missing date gives null.
        DateFormatHelper.splitDateTimeInZone(it, this.park.zoneId)
    },
    canRetryPayment = this.retryPayment != null,
    canCancelSubscription = this.status.isActiveState(),
    canUpdateSubscription = this.status.isNotCancelledState()
)

// status mapping

private fun SubscriptionDetail.toStatusInfo(locale: LocaleInfo): PaymentInfo? = when (status) {
    // Only these four states produce payment info, and each mapper can still return null; any
    // other state yields null.
    SubscriptionState.CANCELLED -> this.mapCancelledStatus()
    SubscriptionState.MISSING_PAYMENT -> this.mapMissingPaymentStatus()
    SubscriptionState.ACTIVE -> this.mapActiveStatus(locale)
    SubscriptionState.UNSTARTED -> this.mapUnstartedStatus(locale)
    else -> null
}

/**
 * Null when a cancelled subscription has no end date; the date is formatted in the park zone
 * without the locale.
 */
private fun SubscriptionDetail.mapCancelledStatus(): PaymentInfo.StatusCancelled? = this.endDate?.let {
    PaymentInfo.StatusCancelled(
        endDateText = DateFormatHelper.formatDateInZone(it, this.park.zoneId)
    )
}

/**
 * Null when there is no retry payment; otherwise it shows that payment's price.
 */
private fun SubscriptionDetail.mapMissingPaymentStatus(): PaymentInfo.StatusMissingPayment? = this
    .retryPayment
    ?.let {
        PaymentInfo.StatusMissingPayment(
            formattedPayment = it.price.formatPrice()
        )
    }

/**
 * Null when there is no next payment; a missing payment date shows as "-".
 */
// The active and unstarted variants were swapped here: an active subscription showed "starts"
// with its next payment date. Each now builds its own status's variant.
private fun SubscriptionDetail.mapActiveStatus(locale: LocaleInfo): PaymentInfo.StatusActive? = this
    .nextPayment
    ?.let { source ->
        PaymentInfo.StatusActive(
            dateText = source.date
                ?.let {
                    DateFormatHelper.formatDateLocalizedInZone(it, locale, this.park.zoneId)
                } ?: "-",
            formattedPayment = source.price.formatPrice()
        )
    }

/**
 * Requires a next payment to exist, but shows the start date, or "-" when there is none, beside
 * the next payment's price.
 */
private fun SubscriptionDetail.mapUnstartedStatus(locale: LocaleInfo): PaymentInfo.StatusUnstarted? = this
    .nextPayment
    ?.let { source ->
        PaymentInfo.StatusUnstarted(
            dateText = this.startDate
                ?.let {
                    DateFormatHelper.formatDateLocalizedInZone(it, locale, this.park.zoneId)
                } ?: "-",
            formattedPayment = source.price.formatPrice()
        )
    }

/**
 * Only the cancelled and missing-payment states raise a disclaimer.
 */
private fun SubscriptionState.toStatusType(): SubscriptionIssue? = when (this) {
    SubscriptionState.CANCELLED -> SubscriptionIssue.SUBSCRIPTION_CANCELLED
    SubscriptionState.MISSING_PAYMENT -> SubscriptionIssue.MISSING_PAYMENT
    else -> null
}

private fun SubscriptionState.isActiveState(): Boolean = when (this) {
    SubscriptionState.CANCELLED,
    SubscriptionState.INACTIVE -> false

    else -> true
}

private fun SubscriptionState.isNotCancelledState(): Boolean = when (this) {
    SubscriptionState.CANCELLED,
    SubscriptionState.INACTIVE -> false

    else -> true
}
