package unnamed

/**
 * Each result is a Result2 its callers map on. Only clearCache and hasPendingRequests do not
 * suspend.
 */
interface WalletApi {

    suspend fun fetchAllItems(): Result2<List<MultipassCatalog>>
    suspend fun fetchWallet(walletId: String): Result2<MultipassBalanceDetail>
    suspend fun fetchCenterInfo(centerManagedId: String): Result2<MultipassParkCatalog>
    suspend fun fetchPaymentMethods(): Result2<List<WalletPass>>
    suspend fun fetchPromise(promiseId: String): Result2<Multipass>
    suspend fun fetchPurchase(purchaseId: String): Result2<Multipass>
    suspend fun createPayment(request: MultipassPrePurchaseRequest): Result2<MultipassPromise>
    suspend fun cancelRequest(request: MultipassTransferRequest): Result2<Unit>

    fun clearCache()
    fun hasPendingRequests(): Boolean
}
