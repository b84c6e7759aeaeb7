package unnamed

/**
 * The API is callback based. Each returned Cancellable stops its request, and completion gets
 * success or failure.
 */
interface SessionsInteractor {
    fun getExpressEntryDetail(id: String, completion: (Result2<ExpressEntryDetail>) -> Unit): Cancellable
    fun updatePlate(
        id: String,
        plateId: String,
        completion: (Result2<Unit>) -> Unit,
    ): Cancellable

    fun updateExpressEntry(
        id: String,
        request: ExpressEntryUpdateRequest,
        completion: (Result2<ExpressEntryDetail>) -> Unit,
    ): Cancellable
}
