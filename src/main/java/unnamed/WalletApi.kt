package unnamed

/**
 * Each result is a DataResult its callers map on. Only clearCache and hasPendingRequests do not
 * suspend.
 */
interface WalletApi {

    suspend fun fetchAllItems(): DataResult<List<MultipassCatalog>>
    suspend fun fetchWallet(walletId: String): DataResult<MultipassBalanceDetail>
    suspend fun fetchCenterInfo(centerManagedId: String): DataResult<MultipassParkCatalog>
    suspend fun fetchPaymentMethods(): DataResult<List<WalletPass>>
    suspend fun fetchPromise(promiseId: String): DataResult<Multipass>
    suspend fun fetchPurchase(purchaseId: String): DataResult<Multipass>
    suspend fun createPayment(request: MultipassPrePurchaseRequest): DataResult<MultipassPromise>
    suspend fun cancelRequest(request: MultipassTransferRequest): DataResult<Unit>

    fun clearCache()
    fun hasPendingRequests(): Boolean
}
