/*
 * Factory functions for Flow2. asFlow, flowOf and flowOfAll replay fixed values in order on every
 * collect; asFlow reads the iterable only when collected. channelFlow hands its block to SafeFlow
 * and flow hands its block to ChannelFlowBuilder2.
 */
@file:OptIn(ExperimentalTypeInference::class)

package unnamed

import kotlin.BuilderInference
import kotlin.experimental.ExperimentalTypeInference
import kotlinx.coroutines.flow.FlowCollector

fun <T> channelFlow(@BuilderInference block: suspend FlowCollector<T>.() -> Unit): Flow2<T> = SafeFlow(block)

fun <T> asFlow(iterable: Iterable<T>) = object : Flow2<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        iterable.forEach {
            collector.emit(it)
        }
    }
}

fun <T> flowOf(value: T) = object : Flow2<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        collector.emit(value)
    }
}

fun <T> flowOfAll(vararg elements: T): Flow2<T> = ArrayFlow<T>(elements)

fun <T> flow(@BuilderInference block: suspend ListView2<T>.() -> Unit): Flow2<T> = ChannelFlowBuilder2<T>(block)
