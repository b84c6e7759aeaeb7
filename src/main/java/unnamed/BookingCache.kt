package unnamed

/**
 * The prebook store (PrebookRepository): the parks that take prebooks, how far ahead the date
 * picker reaches, a bought prebook, and the price promise of a chosen stay.
 */
interface BookingCache {
    suspend fun getParks(): DataResult<List<PrebookCatalogPark>>

    fun getPromisesLimit(): Int

    /**
     * The park's prebook offer; a null [limit] or [from] goes to the service as null.
     */
    suspend fun getCenterPromises(centerManagedId: String, limit: Int?, from: DateWrapper?): DataResult<PrebookSession>

    suspend fun getPromiseDetails(promiseId: String): DataResult<Prebook>

    suspend fun createPrebook(request: PrebookCreateRequest): DataResult<Prebook>

    suspend fun createPromise(request: PrebookPrePurchaseRequest): DataResult<PrebookPromise>
}
