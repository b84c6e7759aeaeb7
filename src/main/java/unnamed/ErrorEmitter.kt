package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Local [FlowCollector], which throws [error] on every emit
 */
class ErrorEmitter(
    @JvmField val error: Throwable
) : FlowCollector<Any?> {

    /**
     * Ignores the value; every call fails with the same error instance.
     */
    override suspend fun emit(value: Any?) = throw error
}
