package unnamed

/**
 * The EOS billing details service; BillingApiClient calls the API.
 */
interface BillingApi {
    suspend fun getBilling(accountId: String): Result2<EOSBillingDetailApiModel>

    suspend fun updateBilling(
        accountId: String,
        updatedBilling: EOSBillingDetailApiModel
    ): Result2<EOSBillingDetailApiModel>
}
