/*
 * Implements MultipassInteractor by combining injected services to fetch a purchase detail,
 * assemble setup data and submit a purchase. Each public method passes its completion callback and
 * a block to executeAsync and returns the resulting CancellableTask. The detail and purchase flows
 * first call WalletApi, then enrich its result with vehicle data from the plates source and center
 * data from the geo-centers facade. Setup data comes only from non-suspending local lookups: the
 * selected plate, a saved payment method and a preference flag.
 */
package unnamed

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.koin.core.component.inject

class PromiseApiBridge : CoroutineContextComponent(), MultipassInteractor {

    /**
     * Koin's inject() returns a Lazy, so each dependency is resolved only when its getter first
     * reads value.
     */
    private val promiseClient: Lazy<WalletApi> = inject()

    private val catalogService: Lazy<SdkGeoCentersFacade> = inject()

    private val offerService: Lazy<CatalogApi> = inject()

    private val cartService: Lazy<AccountPlatesSource> = inject()

    private val basketService: Lazy<SavedPaymentMethodSource> = inject()

    private val settingsService: Lazy<SdkPreferences> = inject()

    override fun fetchDetail(promiseId: String, completion: (DataResult<MultipassPurchaseDetailViewModel>) -> Unit): CancellableTask {
        return executeAsync(completion) {
            val result = getPromiseClient().fetchPromise(promiseId)
            // Inside the block, the vehicle is looked up first, then the center and position are
            // fetched together, and all three feed toBookingRequest.
            result.mapSuspend { promise ->
                val vehicle = buildPriceInfo(promise.plate)
                val pair = fetchProductAndOffers(promise.centerManagedId)
                promise.toBookingRequest(vehicle, pair.first, pair.second)
            }
        }
    }

    override fun fetchSetup(
        productSelection: MultipassProductSelectionViewModel,
        completion: (DataResult<MultipassSetupDataViewModel>) -> Unit,
    ): CancellableTask {
        return executeAsync(completion) {
            buildProductSelection(productSelection).toSuccess()
        }
    }

    override fun purchase(request: PrePurchaseRequest, completion: (DataResult<OffersResponse>) -> Unit): CancellableTask {
        return executeAsync(completion) {
            val result = getPromiseClient().createPayment(request.toSummary())
            result.mapSuspend { purchase ->
                val center = getCatalogService().getByManagedId(request.park.centerManagedId).data
                val vehicle = buildPriceInfo(purchase.plate)
                purchase.toItinerary(request.product, vehicle, center?.timeZone)
            }
        }
    }

    // Loads the center and its positions in parallel.
    private suspend fun fetchProductAndOffers(centerId: String): Pair<GeoCenter?, GeoPosition?> = coroutineScope {
        // Both requests start before either is awaited; because they run inside coroutineScope, a
        // failure in one cancels the other and is rethrown.
        val centerDeferred = async { getCatalogService().getByManagedId(centerId) }
        val positionsDeferred = async { getOfferService().getPositionsByCenterManagedId(centerId) }
        val center = centerDeferred.await().data
        val list = positionsDeferred.await().data
        // Only the first position is kept: positions [p1, p2] give p1, and an empty or null list
        // gives null.
        val position = list?.firstOrNull()
        center to position
    }

    private fun buildProductSelection(productSelection: MultipassProductSelectionViewModel): MultipassSetupDataViewModel {
        return MultipassSetupDataViewModel(
            park = productSelection.park,
            product = productSelection.product,
            selectedVehicle = resolveCartCurrency(),
            paymentMethodSelection = buildAllowedTypes(productSelection.allowedPaymentMethodTypes),
            shouldShowBiometricsDialog = isTaxIncluded()
        )
    }

    private fun buildAllowedTypes(allowedTypes: List<PaymentMethodType>): PaymentMethodSelectionModel {
        // allowedTypes is passed through unchanged; selectedPaymentMethod is null when no saved
        // method matches.
        val savedMethod = getBasketService().findPaymentMethod(allowedTypes)
        return PaymentMethodSelectionModel(
            allowedTypes = allowedTypes,
            selectedPaymentMethod = savedMethod?.let { it.toModel() }
        )
    }

    private fun resolveCartCurrency(): Vehicle? {
        // Null when no plate is selected.
        return getCartService().selectedPlate?.let { it.toVehicleModel() }
    }

    private fun isTaxIncluded(): Boolean = getSettingsService().loginAndPromptFlags.isShowPrompt

    private fun getPromiseClient(): WalletApi = promiseClient.value

    private fun getCatalogService(): SdkGeoCentersFacade = catalogService.value

    private fun getOfferService(): CatalogApi = offerService.value

    private fun getCartService(): AccountPlatesSource = cartService.value

    private fun getBasketService(): SavedPaymentMethodSource = basketService.value

    private fun getSettingsService(): SdkPreferences = settingsService.value

    /**
     * The stored plate with the same id is converted by toVehicleOrDefault, which also receives
     * the original plate.
     */
    private fun buildPriceInfo(plate: VehiclePlate): Vehicle =
        getCartService().findPlate(plate.id).toVehicleOrDefault(plate)
}
