/*
 * Wraps another ListFlow: asList reads straight from it, while collect routes collection through a
 * SafeFlowCollector built from the downstream collector and the stored action.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ActionSharedFlow<T>(
    private val sharedFlow: ListFlow<T>,
    private val action: suspend (FlowCollector<T>) -> Unit
) : ListFlow<T>
{
    override fun asList(): List<T>
    {
        return sharedFlow.asList()
    }

    override suspend fun collect(collector: FlowCollector<T>): Nothing
    {
        sharedFlow.collect(SafeFlowCollector(collector, action))
    }
}
