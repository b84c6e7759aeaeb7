package unnamed

/**
 * The account's billing details at the backend (BillingSourceImpl reads the account id and calls
 * BillingApi).
 */
interface BillingSource {
    suspend fun fetchBilling(): Result2<EOSBillingDetail>
    suspend fun updateBilling(updatedBilling: EOSBillingDetail): Result2<EOSBillingDetail>
}
