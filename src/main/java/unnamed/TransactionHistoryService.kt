package unnamed

internal interface TransactionHistoryService {

    suspend fun getTransactionDetails(
        transactionId: String
    ): Result2<HistoryTransactionApiModel>

    /**
     * Returns the billing document as raw bytes.
     */
    suspend fun getBillingDocument(
        billingDocumentId: String
    ): Result2<ByteArray>

    suspend fun getParkingSessions(
        startDate: String,
        endDate: String,
    ): Result2<ApiListResponse<HistoryPaymentApiModel>>

    /**
     * Dates are passed as plain strings. plateId may be null.
     */
    suspend fun getPlateTransactions(
        startDate: String,
        endDate: String,
        productTypes: List<String>,
        plateId: String?,
    ): Result2<ApiListResponse<HistoryProductApiModel>>
}
