/*
 * Holds a replaceable suspend error callback that does nothing by default.
 */
package unnamed

class ErrorHandler : ErrorHandlerBase {
    var errorHandler: suspend (Throwable) -> Unit = {}
}
