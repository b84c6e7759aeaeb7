/*
 * Emits each array element to the collector in index order, once per collection.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ArrayFlow<T>(private val elements: Array<out T>) : Flow2<T> {
    override suspend fun collect(collector: FlowCollector<T>) = elements.forEach { collector.emit(it) }
}
