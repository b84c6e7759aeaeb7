/*
 * Holds an HTTP response together with the throwable behind the failure.
 */
package unnamed

class ResponseFailure(
    private val response: HttpResponse,
    private val cause: Throwable
)
