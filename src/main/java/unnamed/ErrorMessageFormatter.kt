/*
 * Declares how a possibly null response error is turned into text.
 */
package unnamed

interface ErrorMessageFormatter {
    fun formatError(error: ResponseError?): String
}
