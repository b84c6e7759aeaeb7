package unnamed

import java.time.LocalDate
import java.time.ZoneId
import org.koin.core.component.inject

class SubscriptionSetupInteractorImpl : CoroutineContextComponent(), SubscriptionSetupInteractor {
    private val apiService: SubscriptionDataSource by inject()

    private val platesSource: AccountPlatesSource by inject()

    private val paymentMethodSource: SavedPaymentMethodSource by inject()

    override fun loadSetupState(
        park: SubscriptionParkModel, plan: SubscriptionPlanViewModel,
        completion: (result: DataResult<SubscriptionSetupState>) -> Unit,
    ): CancellableTask {
        // The plan's pricing response is turned into a SubscriptionSetupState through map. The
        // completion receives whatever DataResult results.
        return executeAsync(completion = completion) {
            getApi().getPlanPricing(plan.id).map {
                buildSetupState(park, plan, it)
            }
        }
    }

    override fun submitPrePurchaseRequest(
        request: SubscriptionPrePurchaseRequestViewModel,
        completion: (DataResult<SubscriptionPrePurchaseViewModel>) -> Unit
    ): CancellableTask {
        // The original request is passed to mapToModel alongside the response so both feed the
        // resulting view model.
        return executeAsync(completion) {
            getApi().submitRequest(
                request.toPrePurchaseRequest()
            ).map { requestResponse ->
                requestResponse.toPrePurchaseViewModel(request)
            }
        }
    }

    /**
     * Null when no plate is selected.
     */
    private fun buildCurrentVehicle(): Vehicle? =
        getPlatesSource().selectedPlate

    /** Utilized to create a [DateRange] from day 1 up to the allowed number of days,
     * based on the current date in the given [time zone][timeZoneId]. */
    private fun buildTimeZoneRange(timeZoneId: String): SubscriptionsDatePickerInfo {
        // getRetryLimit sets the last day of the range. For example, with a limit of 30 the range
        // spans day 1 to day 30, both at the default time.
        val maxDays = getApi().retryLimit
        // "Today" is taken in the park's time zone, not the device's.
        val now = LocalDate.now(ZoneId.of(timeZoneId))
        return SubscriptionsDatePickerInfo(
            minDate = DateWrapper(now.plusDays(1)),
            maxDate = DateWrapper(now.plusDays(maxDays.toLong())),
            todayDate = DateWrapper(now),
            selectedDate = null
        )
    }

    /** Utilized to create a [PaymentMethodSelectionModel] based on the allowed and default value
     * of [PaymentMethodType][allowedTypes] for a new [Session]. */
    private fun buildAllowedTypes(allowedTypes: List<PaymentMethodType>): PaymentMethodSelectionModel {
        // Null when no default matches the allowed types. The selection then has no preselected
        // method.
        val defaultItem = getPaymentMethodSource().findPaymentMethod(allowedTypes)
        return PaymentMethodSelectionModel(allowedTypes, defaultItem?.let(PaymentMethodPrefModel::toModel))
    }

    /** Utilized to create the [Session] with the provided [pricing Response][startResponse] info
     * and the [selected location Item][park] information. */
    private fun buildSetupState(
        park: SubscriptionParkModel, plan: SubscriptionPlanViewModel, startResponse: SubscriptionStartPurchaseResponse
    ) = SubscriptionSetupState(
        operationId = startResponse.operationId,
        park = park,
        plan = plan,
        dateSelection = buildTimeZoneRange(park.timeZoneId),
        paymentMethodSelection = buildAllowedTypes(startResponse.allowedPaymentMethodTypes),
        selectedVehicle = buildCurrentVehicle()
    )

    @JvmName("paymentMethodSourceOf") private fun getPaymentMethodSource() = paymentMethodSource
    private fun getApi() = apiService
    @JvmName("platesSourceOf") private fun getPlatesSource() = platesSource
}
