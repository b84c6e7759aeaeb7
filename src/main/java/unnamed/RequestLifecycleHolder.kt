package unnamed

/**
 * Plugin that gives every request its own execution context, tied to the client's job,
 * and closes it once the request has been handled.
 */
class RequestLifecycleHolder private constructor() {

    /**
     * Plugin object used to install the interceptor inside the client pipeline.
     */
    companion object RequestLifecyclePluginCompanion : PluginFactory<Unit, RequestLifecycleHolder> {
        override val key: AttributeKey<RequestLifecycleHolder> = AttributeKey("RequestLifecycle")

        override fun install(
            plugin: RequestLifecycleHolder,
            scope: HttpClient
        ) {
            scope.sendPipeline.intercept(HttpSendPipeline.Before) {
                val call = provideCall(context.executionContext)
                // Throws when the client's coroutine context has no Job.
                val callJob = scope.coroutineContext[Job]!!
                CallTracker.track(call, callJob)

                try {
                    context.executionContext = call
                    proceed()
                } catch (cause: Throwable) {
                    // Cancels with the original cause, then rethrows so callers still see the
                    // failure.
                    call.cancel(cause)
                    throw cause
                } finally {
                    // Runs on both success and failure, so every request's context gets closed.
                    call.close()
                }
            }
        }

        override fun createPlugin(block: Unit.() -> Unit): RequestLifecycleHolder {
            return RequestLifecycleHolder()
        }
    }
}
