/*
 * Shares one engine connection among channels by counting them. getChannel connects, increments
 * the count and subscribes. releaseChannel unsubscribes, decrements the count and disconnects once
 * it reaches zero. When the state becomes CONNECTED, every pending waiter is resumed with Success
 * under the mutex.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.math.max

internal class ServerEventsConnection(
    private val engine: ServerEventsEngine
) : ChannelProvider, ConnectionListener {

    private var connectionCount = 0
    private val waiters: MutableList<Continuation<DataResult<Unit>>> = mutableListOf()
    private val mutex = Mutex()

    /**
     * runBlocking blocks the calling thread until the mutex is acquired and the block finishes.
     */
    private fun <T> withLock(block: () -> T) {
        runBlocking {
            mutex.withLock {
                block()
            }
        }
    }

    override fun getChannel(channelId: String): EventChannel {
        engine.connect(this)
        connectionCount += 1
        return engine.subscribe(channelId)
    }

    override fun onConnectionError(code: String?, message: String?) {
        SdkLogger.log(
            message = "ServerEvents connection error: {code=$code, message=$message}",
        )
    }

    override fun releaseChannel(channel: EventChannel) {
        engine.unsubscribe(channel.id)
        // Clamping keeps extra releases from driving the count negative. For example, releasing at
        // 0 gives max(0, -1) = 0 and triggers another disconnect.
        connectionCount = max(0, connectionCount-1)

        if(connectionCount == 0) {
            engine.disconnect()
        }
    }

    override fun onConnectionStateChanged(previous: ConnectionState, current: ConnectionState) {
        SdkLogger.log(
            message = "ServerEvents connection changed: $previous -> $current",
        )
        if(current == ConnectionState.CONNECTED) {
            withLock {
                this.waiters.forEach { continuation -> continuation.resume(DataResult.Success(Unit)) }
                // Clearing the list after resuming ensures no continuation is resumed twice on a
                // later CONNECTED event.
                this.waiters.clear()
            }
        }
    }
}
