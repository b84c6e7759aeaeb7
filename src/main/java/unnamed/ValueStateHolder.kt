/*
 * Keeps the latest value in a state, paired with a counter, and exposes it as a flow that skips
 * null values.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ValueStateHolder<T : Any>(
    initialValue: T? = null
) {
    private val mutableState = stateOf(Int.MIN_VALUE to initialValue)
    val flow: Flow2<T> = ValueFlow(mutableState)

    fun setData(data:T){
        // Bumping the counter makes each pair unequal to the last one, even when the value is
        // equal. The first call stores (Int.MIN_VALUE + 1, data).
        mutableState.value = mutableState.value.first + 1 to data
    }


    private class ValueFlow<T : Any>(
        private val flow: Flow2<Pair<Int, T?>>
    ) : Flow2<T> {

        override suspend fun collect(collector: FlowCollector<T>) {
            flow.collect(collector.nonNull())
        }

        private fun <T> FlowCollector<T>.nonNull(): FlowCollector<Pair<Int, T?>> {
            return object :FlowCollector<Pair<Int, T?>>{
                override suspend fun emit(value: Pair<Int, T?>) {
                    value.second?.let {
                        this@nonNull.emit(it)
                    }
                }
            }
        }
    }
}
