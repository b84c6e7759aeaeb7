/*
 * Suspend endpoints for transaction history, each wrapping its response in DataResult. They fetch
 * one transaction's details, a billing document as raw bytes, parking sessions in a date range,
 * and plate transactions filtered by product types and an optional plate.
 */
package unnamed

internal interface TransactionHistoryService {

    suspend fun getTransactionDetails(
        transactionId: String
    ): DataResult<HistoryTransactionApiModel>

    suspend fun getBillingDocument(
        billingDocumentId: String
    ): DataResult<ByteArray>

    suspend fun getParkingSessions(
        startDate: String,
        endDate: String,
    ): DataResult<ApiListResponse<HistoryPaymentApiModel>>

    suspend fun getPlateTransactions(
        startDate: String,
        endDate: String,
        productTypes: List<String>,
        plateId: String?,
    ): DataResult<ApiListResponse<HistoryProductApiModel>>
}
