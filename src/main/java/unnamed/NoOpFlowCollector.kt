package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * No-operation implementation of [FlowCollector].
 *
 * All emitted values are intentionally ignored.
 */
internal object NoOpFlowCollector : FlowCollector<Any?> {

    /**
     * Ignores the emitted value.
     *
     * @param value the emitted value
     */
    override suspend fun emit(value: Any?) {}
}
