package unnamed

/**
 * Holds the handler that is called with a thrown error and the request it belongs to.
 */
public class ErrorHandlerHolder : unnamed.ErrorHandler {

    /**
     * Must be assigned before first use, or reading it throws
     * UninitializedPropertyAccessException.
     */
    public lateinit var handler: suspend (Throwable, unnamed.HttpRequest) -> Unit
}
