package unnamed

/**
 * The user's history products, and how many months back the history list reaches.
 */
interface HistoryRepository {
    suspend fun getHistoryProducts(): Result2<List<ParkingTransaction>>
    fun getHistoryProductsTimeWindowInMonths(): Int
}
