package unnamed

/**
 * Delegate interface for handling [PrefetchRequest] objects.
 */
fun interface PrefetchRequestHandler {
    /**
     * Receives each PrefetchRequest to process. Nothing is returned to the caller.
     */
    fun handle(prefetchRequest: PrefetchRequest)
}
