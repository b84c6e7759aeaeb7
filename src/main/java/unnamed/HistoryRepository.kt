package unnamed

/**
 * The user's history: its products and payments, how many months back each list reaches, a
 * transaction's details and a billing document.
 */
interface HistoryRepository {
    suspend fun getTransaction(transactionId: String): DataResult<HistoryTransaction>
    suspend fun getBillingDocument(billingDocumentId: String): DataResult<ByteArray>
    fun getHistoryProductsTimeWindowInMonths(): Int
    suspend fun getHistoryProducts(): DataResult<List<ParkingTransaction>>
    suspend fun getHistoryPayments(): DataResult<List<PaymentSummary>>
    fun getHistoryPaymentsTimeWindowInMonths(): Int
}
