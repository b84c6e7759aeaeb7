/*
 * Suspending calls of the multipass service, each returning its result wrapped in DataResult.
 * Wallets, catalog items and balances are read; a prepurchase yields a promise model,
 * createPurchase and getPurchase a Purchase, and transferPlate only Unit.
 */
package unnamed

/**
 * The multipass (wallet) service; MultipassApiClient calls the API.
 */
internal interface MultipassApi {
    suspend fun getWalletDetails(multipassWalletId: String): DataResult<WalletDetails>

    suspend fun getCatalogItem(centerManagedId: String): DataResult<MultipassCatalogApiModel>

    suspend fun getBalance(): DataResult<ApiListResponse<MultipassBalanceApiModel>>

    suspend fun getPurchase(purchaseId: String): DataResult<Purchase>

    suspend fun createPrepurchase(request: MultipassPrePurchaseRequestApiModel): DataResult<MultipassPromiseApiModel>

    suspend fun transferPlate(request: MultipassTransferRequest): DataResult<Unit>

    suspend fun createPurchase(request: MultipassPurchaseRequestApiModel): DataResult<Purchase>

    suspend fun getCatalogUpdates(timestamp: String): DataResult<ApiListResponse<MultipassCatalogApiModel>>
}
