package unnamed

/**
 * The multipass (wallet) service; MultipassApiClient calls the API.
 */
internal interface MultipassApi {
    suspend fun getWalletDetails(multipassWalletId: String): Result2<WalletDetails>

    suspend fun getCatalogItem(centerManagedId: String): Result2<MultipassCatalogApiModel>

    suspend fun getBalance(): Result2<ApiListResponse<MultipassBalanceApiModel>>

    suspend fun getPurchase(purchaseId: String): Result2<Purchase>

    suspend fun createPrepurchase(request: MultipassPrePurchaseRequestApiModel): Result2<MultipassPromiseApiModel>

    suspend fun transferPlate(request: MultipassTransferRequest): Result2<Unit>

    suspend fun createPurchase(request: MultipassPurchaseRequestApiModel): Result2<Purchase>

    suspend fun getCatalogUpdates(timestamp: String): Result2<ApiListResponse<MultipassCatalogApiModel>>
}
