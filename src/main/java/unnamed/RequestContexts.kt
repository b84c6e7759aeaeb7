/*
 * Builds a coroutine context for one call, with its own job tied to the caller's cancellation. It
 * also rejects requests that carry header names from a forbidden set.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

private val callContextKey = CoroutineName("call-context")

val clientConfigKey = AttributeKey<ClientConfig<*>>("client-config")

suspend fun TransactionEngine.withJobContext(parentJob: Job): CoroutineContext {
    val callJob = JobOps.createJob(parentJob)
    val context = this.coroutineContext + callJob + callContextKey
    // Ties the new job to the job of the calling coroutine
    kotlin.coroutines.coroutineContext[Job]?.let { callerJob ->
        val cleanupHandle = callerJob.invokeOnCompletion(onCancelling = true, handler = JobCancelHandler(callJob))
        // Once the call job completes, the handle registered on the caller is passed on to be
        // disposed.
        callJob.invokeOnCompletion(handler = JobDisposeHandler(cleanupHandle))
    }
    return context
}

private fun checkForbiddenHeaders(request: HttpRequestData) {
    // The exception message lists every forbidden name found.
    val forbiddenHeaders = request.getHeaders().names().filter { it in HeaderRules.forbiddenHeaderNames }
    if (forbiddenHeaders.isNotEmpty()) {
        throw BadRequestException(forbiddenHeaders.toString())
    }
}
