package unnamed

/**
 * The EOS billing details service; BillingApiClient calls the API.
 */
interface BillingApi {
    suspend fun getBilling(accountId: String): DataResult<EOSBillingDetailApiModel>

    suspend fun updateBilling(
        accountId: String,
        updatedBilling: EOSBillingDetailApiModel
    ): DataResult<EOSBillingDetailApiModel>
}
