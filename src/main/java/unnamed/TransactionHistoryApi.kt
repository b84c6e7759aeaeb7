/*
 * Builds GET requests under the api/v1/history path and hands each one to the injected
 * RequestExecutor, returning its DataResult typed by each method's declared result. Every method
 * spreads basePath first and then appends its own segments. Date and id arguments go into the path
 * or query exactly as given, with no parsing or checks here.
 */
package unnamed

internal class TransactionHistoryApi(private val client: RequestExecutor) : TransactionHistoryService {

    companion object {
        /**
         * This is shared by all four endpoints, so changing it moves every request.
         */
        private val basePath = arrayOf("api", "v1", "history")
    }

    /**
     * The request path is api/v1/history/transactions/{transactionId}.
     */
    override suspend fun getTransactionDetails(transactionId: String): DataResult<HistoryTransactionApiModel> {
        return client.executeRequest(
            request = RequestBuilder(method = HttpMethod.GET).apply {
                setPathSegments(
                    *arrayOf(
                        *basePath,
                        "transactions",
                        transactionId,
                    )
                )
            }
        )
    }

    /**
     * The request path is api/v1/history/billing-documents/{billingDocumentId}/export, and the
     * response is typed as raw bytes.
     */
    override suspend fun getBillingDocument(billingDocumentId: String): DataResult<ByteArray> {
        return client.executeRequest(
            request = RequestBuilder(method = HttpMethod.GET).apply {
                setPathSegments(
                    *arrayOf(
                        *basePath,
                        "billing-documents",
                        billingDocumentId,
                        "export",
                    )
                )
            }
        )
    }

    /**
     * The request path is api/v1/history/payments, with startDate and endDate sent as query
     * parameters.
     */
    override suspend fun getParkingSessions(
        startDate: String,
        endDate: String
    ): DataResult<ApiListResponse<HistoryPaymentApiModel>> {
        return client.executeRequest(
            request = RequestBuilder(method = HttpMethod.GET).apply {
                setPathSegments(
                    *arrayOf(
                        *basePath,
                        "payments",
                    )
                )

                addQueryParameter(
                    name = "startDate",
                    value = startDate,
                )

                addQueryParameter(
                    name = "endDate",
                    value = endDate,
                )
            }
        )
    }

    /**
     * This method requests the base path itself, filtered by dates, product types and plate.
     */
    override suspend fun getPlateTransactions(
        startDate: String,
        endDate: String,
        productTypes: List<String>,
        plateId: String?,
    ): DataResult<ApiListResponse<HistoryProductApiModel>> {
        return client.executeRequest(
            request = RequestBuilder(method = HttpMethod.GET).apply {
                setPathSegments(
                    *arrayOf(
                        *basePath,
                    )
                )

                addQueryParameter(
                    name = "startDate",
                    value = startDate,
                )

                addQueryParameter(
                    name = "endDate",
                    value = endDate,
                )

                // The list is spread into the vararg, so every entry is sent under the single name
                // productType.
                addQueryParameter(
                    name = "productType",
                    values = *productTypes.toTypedArray(),
                )

                // plateId may be null; how a null value is handled is left to RequestBuilder.
                addQueryParameter(
                    name = "plate",
                    value = plateId,
                )
            }
        )
    }
}
