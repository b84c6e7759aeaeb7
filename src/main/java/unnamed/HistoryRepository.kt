package unnamed

/**
 * The user's history: its products and payments, how many months back each list reaches, a
 * transaction's details and a billing document.
 */
interface HistoryRepository {
    suspend fun getTransaction(transactionId: String): Result2<HistoryTransaction>
    suspend fun getBillingDocument(billingDocumentId: String): Result2<ByteArray>
    fun getHistoryProductsTimeWindowInMonths(): Int
    suspend fun getHistoryProducts(): Result2<List<ParkingTransaction>>
    suspend fun getHistoryPayments(): Result2<List<PaymentSummary>>
    fun getHistoryPaymentsTimeWindowInMonths(): Int
}
