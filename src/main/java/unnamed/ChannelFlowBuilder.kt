package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

fun <T> buildChannelFlow(controller: Job, block: suspend ProducerScope<T>.() -> Unit): Flow<T> {
    return channelFlow {
        // The flow's channel closes as soon as the controlling job completes
        val handle = controller.invokeOnCompletion { close() }
        coroutineContext[Job]?.invokeOnCompletion { handle.dispose() }
        block()
    }
}
