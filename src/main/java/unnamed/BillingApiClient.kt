/*
 * Builds REST requests for one account's billing record and passes them to the injected executor.
 * GET reads the record, and POST sends the updated model as the body. Both calls use the path
 * api/v1.0/accounts/{accountId}/billing.
 */
package unnamed

class BillingApiClient(
    private val client: RequestExecutor
) : BillingApi {

    override suspend fun getBilling(accountId: String): DataResult<EOSBillingDetailApiModel> {
        val request = RequestBuilder(HttpMethod.GET)
            .setPathSegments(*BASE_PATH, accountId, "billing")

        return client.executeRequest(request, responseHandler = null)
    }

    override suspend fun updateBilling(
        accountId: String,
        updatedBilling: EOSBillingDetailApiModel
    ): DataResult<EOSBillingDetailApiModel> {
        val request = RequestBuilder(HttpMethod.POST)
            .setPathSegments(*BASE_PATH, accountId, "billing")
        request.setBody(updatedBilling)

        return client.executeRequest(request, responseHandler = null)
    }

    companion object {
        /**
         * Spread with * into setPathSegments so each element becomes its own path segment, ahead
         * of the account id and "billing".
         */
        private val BASE_PATH = arrayOf("api", "v1.0", "accounts")
    }

}
