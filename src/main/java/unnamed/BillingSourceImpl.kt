/*
 * Reads and updates billing details for the signed-in account through BillingApi, converting
 * between API and domain models with BillingMapper. Both calls check the stored account id first
 * and return an ACCOUNT_ID_NOT_FOUND failure without calling the API when it is absent.
 */
package unnamed

class BillingSourceImpl constructor(private val service: BillingApi,
                                     private val preferences: SdkPreferences): BillingSource {

    /**
     * Failure result stating that the account id could not be found; returned instead of calling the API.
     */
    private fun <T> notFoundResult() = DataResult.Failure<T>(OperationError(ErrorType.AccountErrorType.ACCOUNT_ID_NOT_FOUND))

    /**
     * Blank ids count as missing, the same as null.
     */
    private fun getAccountId() = preferences.signedInAccountToken.accountId.let{ accountId ->
        if (accountId.isNullOrBlank()) null else accountId
    }

    private fun toBillingInfo(billing: EOSBillingDetailApiModel) = BillingMapper.toDomain(billing)

    private fun toUpdatedBillingInfo(billing: EOSBillingDetailApiModel) = BillingMapper.toDomain(billing)

    override suspend fun fetchBilling(): DataResult<EOSBillingDetail> {
        val accountId = getAccountId() ?: return notFoundResult()

        val result: DataResult<EOSBillingDetailApiModel> = service.getBilling(accountId)
        return when {
            (result.error?.type == ErrorType.ApiErrorType.NO_CONTENT) -> DataResult.Success(EOSBillingDetail())
            else -> result.map { toBillingInfo(it) }
        }

    }

    override suspend fun updateBilling(updatedBilling: EOSBillingDetail): DataResult<EOSBillingDetail> {
        val accountId = getAccountId() ?: return notFoundResult()

        val billingRequest = BillingMapper.toApi(updatedBilling)
        return service.updateBilling(accountId, billingRequest).map {
            toUpdatedBillingInfo(it)
        }
    }

}
