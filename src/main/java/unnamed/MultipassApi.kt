package unnamed

/**
 * The multipass (wallet) service; MultipassApiClient calls the API.
 */
interface MultipassApi {
    suspend fun getWalletDetails(multipassWalletId: String): Result<WalletDetails>

    suspend fun getCatalogItem(centerManagedId: String): Result<CatalogItem2>

    suspend fun getBalance(): Result<ApiListResponse<MultipassBalanceApiModel>>

    suspend fun getPurchase(purchaseId: String): Result<Purchase>

    suspend fun createPrepurchase(request: MultipassPrePurchaseRequestApiModel): Result<MultipassPromiseApiModel>

    suspend fun transferPlate(request: TransferRequest): Result<Unit>

    suspend fun createPurchase(request: MultipassPurchaseRequest): Result<Purchase>

    suspend fun getCatalogUpdates(timestamp: String): Result<ApiListResponse<MultipassCatalogApiModel>>
}
