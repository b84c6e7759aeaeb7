/*
 * Adapts an OkHttp asynchronous callback to a suspended coroutine. A failure resumes it with an
 * exception built from the request data and the IOException, and a response resumes it with that
 * response.
 */
package unnamed

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class ContinuationCallback(
    private val requestData: HttpRequestData,
    continuation: CancellableContinuation<Response>,
) : Callback {

    private val continuation = continuation

    override fun onFailure(call: Call, e: IOException) {
        // Once the coroutine is cancelled, nothing is resumed.
        if (continuation.isCancelled) return
        continuation.resumeWithException(toThrowable(requestData, e))
    }

    override fun onResponse(call: Call, response: Response) {
        // A response that arrives after the call was cancelled is not passed on.
        if (!call.isCanceled()) {
            continuation.resume(response)
        }
    }
}
