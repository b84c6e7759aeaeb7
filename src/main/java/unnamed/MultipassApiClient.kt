/*
 * Implements MultipassApi by building one RequestBuilder per call and handing it to the injected
 * RequestExecutor, which yields the DataResult. Each method picks an HTTP method, joins a fixed
 * path prefix with call-specific segments, and for POST calls attaches the given model as the
 * body. Wallet details, catalog item, balance, purchase lookup and plate transfer use the v1
 * prefix, while prepurchase, purchase creation and catalog updates use v2. No state is kept
 * between calls besides the executor, and every call passes a null response handler.
 */
package unnamed

internal class MultipassApiClient(private val client: RequestExecutor) : MultipassApi {

    companion object {
        /**
         * Spread with * into setPathSegments, so getBalance sends the segments api, v1, multipass
         * and balance in that order.
         */
        private val basePathV1 = arrayOf("api", "v1", "multipass")
        private val basePathV2 = arrayOf("api", "v2", "multipass")
    }

    override suspend fun getWalletDetails(multipassWalletId: String): DataResult<WalletDetails> {
        val request = RequestBuilder(HttpMethod.GET)
            .setPathSegments(*basePathV1, "wallet", multipassWalletId, "details")

        // multipassWalletId becomes a single segment between wallet and details, and the type
        // argument fixes the result as DataResult<WalletDetails>.
        return client.executeRequest<WalletDetails>(request, responseHandler = null)
    }

    override suspend fun getCatalogItem(centerManagedId: String): DataResult<MultipassCatalogApiModel> {
        val request = RequestBuilder(HttpMethod.GET)
            .setPathSegments(*basePathV1, "catalog", centerManagedId)

        return client.executeRequest<MultipassCatalogApiModel>(request, responseHandler = null)
    }

    override suspend fun getBalance(): DataResult<ApiListResponse<MultipassBalanceApiModel>> {
        val request = RequestBuilder(HttpMethod.GET)
            .setPathSegments(*basePathV1, "balance")

        return client.executeRequest<ApiListResponse<MultipassBalanceApiModel>>(request, responseHandler = null)
    }

    override suspend fun getPurchase(purchaseId: String): DataResult<Purchase> {
        val request = RequestBuilder(HttpMethod.GET)
            .setPathSegments(*basePathV1, "purchase", purchaseId)

        return client.executeRequest<Purchase>(request, responseHandler = null)
    }

    /**
     * Uses the v2 prefix, unlike the v1 purchase lookup in getPurchase.
     */
    override suspend fun createPrepurchase(request: MultipassPrePurchaseRequestApiModel): DataResult<MultipassPromiseApiModel> {
        val requestBuilder = RequestBuilder(HttpMethod.POST)
            .setPathSegments(*basePathV2, "prepurchase")
            .setBody(request)

        return client.executeRequest<MultipassPromiseApiModel>(requestBuilder, responseHandler = null)
    }

    override suspend fun transferPlate(request: MultipassTransferRequest): DataResult<Unit> {
        val requestBuilder = RequestBuilder(HttpMethod.POST)
            .setPathSegments(*basePathV1, "plate", "transfer")
            .setBody(request)

        // The type argument is inferred from the DataResult<Unit> return type, so only success or
        // failure is reported.
        return client.executeRequest(requestBuilder, responseHandler = null)
    }

    override suspend fun createPurchase(request: MultipassPurchaseRequestApiModel): DataResult<Purchase> {
        val requestBuilder = RequestBuilder(HttpMethod.POST)
            .setPathSegments(*basePathV2, "purchase")
            .setBody(request)

        return client.executeRequest<Purchase>(requestBuilder, responseHandler = null)
    }

    /**
     * The timestamp is sent as a query parameter exactly as given, with no parsing or formatting
     * here.
     */
    override suspend fun getCatalogUpdates(timestamp: String): DataResult<ApiListResponse<MultipassCatalogApiModel>> {
        val request = RequestBuilder(HttpMethod.GET)
            .setPathSegments(*basePathV2, "catalog")
            .addQueryParameter("timestamp", timestamp)

        return client.executeRequest<ApiListResponse<MultipassCatalogApiModel>>(request, responseHandler = null)
    }
}
