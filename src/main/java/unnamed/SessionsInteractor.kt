package unnamed

/**
 * The API is callback based. Each returned CancellableJob stops its request, and completion gets
 * success or failure.
 */
interface SessionsInteractor {
    fun getExpressEntryDetail(id: String, completion: (Result<ExpressEntryDetail>) -> Unit): CancellableJob
    fun updatePlate(
        id: String,
        plateId: String,
        completion: (Result<Unit>) -> Unit,
    ): CancellableJob

    fun updateExpressEntry(
        id: String,
        request: ExpressEntryUpdateRequest,
        completion: (Result<ExpressEntryDetail>) -> Unit,
    ): CancellableJob
}
