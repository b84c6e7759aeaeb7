package unnamed

/**
 * Several results wrap a nullable type, so their payload may be null. Only clearCache and
 * hasPendingRequests do not suspend.
 */
interface WalletApi {

    suspend fun fetchAllItems(): ApiResponse<List<MultipassCatalog>>
    suspend fun fetchWallet(walletId: String): ApiResponse<MultipassBalanceDetail>
    suspend fun fetchCenterInfo(centerManagedId: String): ApiResponse<MultipassParkCatalog>
    suspend fun fetchPaymentMethods(): ApiResponse<List<WalletPass>?>
    suspend fun fetchPromise(promiseId: String): ApiResponse<Multipass?>
    suspend fun fetchPurchase(purchaseId: String): ApiResponse<Multipass?>
    suspend fun createPayment(request: MultipassPrePurchaseRequest): ApiResponse<MultipassPromise?>
    suspend fun cancelRequest(request: MultipassTransferRequest): ApiResponse<Unit?>

    fun clearCache()
    fun hasPendingRequests(): Boolean
}
