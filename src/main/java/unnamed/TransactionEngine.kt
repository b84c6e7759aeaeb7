/*
 * Contract for a closable engine that runs requests within its own coroutine scope. Implementers
 * supply config and process, and supportedFeatures defaults to empty. attachClient installs an
 * interceptor at the Engine stage of the client's send pipeline. It builds a request from the
 * pipeline subject, raises monitor events, checks that the request's attribute keys are supported
 * features, and runs process in a derived call context. It then proceeds with the resulting call.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.job
import java.io.Closeable

public interface TransactionEngine : CoroutineScope, Closeable {

    /**
     * A set of capabilities supported by this engine.
     */
    public val supportedFeatures: Set<Callback2<*>>
        get() = emptySet()

    /**
     * Configuration of this engine.
     */
    public val config: EngineConfig

    /**
     * Executes the request described by [data].
     */
    public suspend fun process(data: HttpRequestData): TransactionResult

    /**
     * Install the target [client].
     */
    public fun attachClient(client: EngineEvent) {
        client.sendPipeline.intercept(SessionStages.engineStage) { subject ->
            val requestBuilder = HttpRequestBuilder()
            // Fills the new builder from the pipeline context, including its execution context.
            requestBuilder.takeFromWithExecutionContext(context)

            when (subject) {
                // A null subject becomes the empty body marker typed as Any, an OutgoingBody is
                // used as is with no body type, and any other value is typed as Any.
                null -> {
                    requestBuilder.body = EmptyHolder5

                    requestBuilder.setBodyType(createTypeInfo<Any>())
                }

                is OutgoingBody -> {
                    requestBuilder.body = subject
                    requestBuilder.setBodyType(null)
                }

                else -> {
                    requestBuilder.body = subject
                    requestBuilder.setBodyType(createTypeInfo<Any>())
                }
            }

            // Raised before build, so the event receives the mutable builder rather than the built
            // request.
            client.monitor.raise(RequestReadyForSending, requestBuilder)

            val request: HttpRequestData = requestBuilder.build()
            // The client config is stored as a request attribute before validation runs.
            request.getAttributes().put(clientConfigKey, client.config)
            request.validateRequest()

            validateSupported(request)

            val result: TransactionResult = processData(request)

            val call = Call2(client, request, result)

            val response: Location = call.response
            client.monitor.raise(ResponseReceived, response)

            // Completion with any exception, cancellation included, raises ResponseCancelled,
            // while normal completion raises nothing.
            response.coroutineContext.job.invokeOnCompletion { e ->
                e?.let { client.monitor.raise(ResponseCancelled, response) }
            }

            proceedWith(call)
        }
    }

    /**
     * Validates that this engine supports every capability required by [requestData].
     * @throws IllegalArgumentException if [requestData] requires an unsupported capability.
     */
    private fun validateSupported(requestData: HttpRequestData) {

        requestData.getAttributeKeys().forEach { key ->
            require(key in supportedFeatures) { "Engine doesn't support $key" }
        }
    }

    /**
     * Executes [requestData] in its own call context within this engine's scope and returns the result.
     */
    private suspend fun processData(requestData: HttpRequestData): TransactionResult {

        val callContext = createCallContext(requestData.getExecutionContext())

        // Runs in this engine's scope with the call context plus a Contexts element wrapping it,
        // and await rethrows any failure from process.
        return async(callContext + Contexts(callContext)) {
            // Checked inside the async, so an inactive scope fails before process is called.
            if (isInactive()) throw ClientClosedException()
            process(requestData)
        }.await()
    }

    private fun isInactive(): Boolean {
        val job = coroutineContext[Job]

        // A missing Job counts as inactive, because a null isActive is not true.
        return job?.isActive != true
    }
}
