/*
 * Lets subclasses subscribe to one socket channel, bind a map of event handlers to it, and later
 * tear everything down. subscribe stores the channel id, channel and handlers in handlerState only
 * after every bind succeeds, and unregister reads that same state to unbind, unsubscribe and
 * disconnect. onMessageReceived parses an event's JSON payload with Moshi and hands the result to
 * the callback on the mainThread scheduler. Connect and disconnect listeners also run their
 * callbacks on that scheduler, but if the client is already connected, onConnected runs at once on
 * the caller's thread.
 */
package unnamed


import io.reactivex.Scheduler
import android.util.Log
import com.squareup.moshi.Moshi
import java.io.Serializable
import com.pusher.client.channel.Channel
import com.pusher.client.channel.PusherEvent

internal abstract class BaseServerEventsHandler(
    private val serverSideEventsProvider: SocketClient,
    private val moshi: Moshi,
    private val mainThread: Scheduler
) {
    private var handlerState: HandlerState? = null

    private fun runOnScheduler(schedulerThread: Scheduler, runnable: () -> Unit) {
        schedulerThread.scheduleDirect { runnable() }
    }

    fun <T : Serializable> onMessageReceived(
        event: PusherEvent?,
        type: Class<T>,
        callback: (T?) -> Unit
    ) {
        Log.i("Pusher", "Message received [${event?.eventName}]:\n${event?.data}")
        // The value is null when the event or its data is null, and Moshi may also return null;
        // malformed JSON throws here, so the callback is never scheduled.
        val data = event?.data?.let { moshi.adapter(type).fromJson(it) }
        runOnScheduler(mainThread) { callback(data) }
    }

    open fun subscribe(
        channelId: String,
        handledEvents: Map<String, (PusherEvent) -> Unit>,
        onConnected: (() -> Unit)?,
        onConnectionFail: (() -> Unit)?
    ) {
        // While the stored channel is still subscribed, a second call does nothing, so its
        // handlers and callbacks are dropped.
        if (handlerState?.channel?.isSubscribed() == true) return
        val channel = serverSideEventsProvider.subscribe(channelId)
        val newState = HandlerState(channelId, channel, handledEvents)
        try {
            // If any bind throws, handlerState keeps its previous value and onConnectionFail runs
            // on the caller's thread.
            newState.handledEvents.forEach { newState.channel.bind(it.key, it.value::invoke) }
        } catch (e: Exception) {
            Log.e("BaseServerEventsHandler", "Failed to bind event to channel", e)
            onConnectionFail?.invoke()
            return
        }
        handlerState = newState
        if (serverSideEventsProvider.isConnected()) {
            onConnected?.invoke()
        } else {
            onConnected?.let {
                serverSideEventsProvider.addConnectListener {
                    runOnScheduler(mainThread) { it() }
                }
            }
            onConnectionFail?.let {
                serverSideEventsProvider.addDisconnectListener {
                    runOnScheduler(mainThread) { it() }
                }
            }
            serverSideEventsProvider.connect()
        }
    }

    open fun unregister() {
        handlerState?.let { state ->
            state.handledEvents.forEach { state.channel.unbind(it.key, it.value::invoke) }
            serverSideEventsProvider.unsubscribe(state.channelId)
            serverSideEventsProvider.disconnect()
            // Clearing the state lets the next subscribe call pass the guard and bind again.
            handlerState = null
        }
    }

    protected data class HandlerState(
        val channelId: String,
        val channel: Channel,
        val handledEvents: Map<String, (PusherEvent) -> Unit>
    )

    companion object
}
