/*
 * Adds message and error logging to an event dispatcher, and the error may be null.
 */
package unnamed

interface EventsFacade: EventDispatcher {
    fun logMessage(message: String)
    fun logError(throwable: Throwable?)
}
