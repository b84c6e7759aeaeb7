package unnamed

/**
 * The EOS billing details service; BillingApiClient calls the API.
 */
interface BillingApi {
    suspend fun getBilling(accountId: String): Result2<EosBillingDetailApiModel>

    suspend fun updateBilling(
        accountId: String,
        updatedBilling: EosBillingDetailApiModel
    ): Result2<EosBillingDetailApiModel>
}
