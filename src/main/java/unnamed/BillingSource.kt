package unnamed

/**
 * The account's billing details at the backend (BillingSourceImpl reads the account id and calls
 * BillingApi).
 */
interface BillingSource {
    suspend fun fetchBilling(): DataResult<EOSBillingDetail>
    suspend fun updateBilling(updatedBilling: EOSBillingDetail): DataResult<EOSBillingDetail>
}
