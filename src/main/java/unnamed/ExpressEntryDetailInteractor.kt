package unnamed

/**
 * The API is callback based. Each returned Cancellable stops its request, and completion gets
 * success or failure.
 */
interface ExpressEntryDetailInteractor {
    fun getExpressEntryDetail(id: String, completion: (DataResult<ExpressEntryDetail>) -> Unit): Cancellable
    fun updatePlate(
        id: String,
        plateId: String,
        completion: (DataResult<Unit>) -> Unit,
    ): Cancellable

    fun updateExpressEntry(
        id: String,
        request: ExpressEntryUpdateRequest,
        completion: (DataResult<ExpressEntryDetail>) -> Unit,
    ): Cancellable
}
