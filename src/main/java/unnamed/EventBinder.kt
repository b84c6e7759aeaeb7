/*
 * Binds a delegate's named event handlers to a channel from the injected channel provider. It
 * keeps the channel and its subscriptions so they can be undone later. bind calls unregister
 * first, so at most one channel is held at a time. Subclasses supply the channel id and the
 * handler map.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

abstract class EventBinder<T> : KoinComponent {
    private var handlerState: HandlerState? = null
    
    protected val notifier: SdkPreferences by inject()
    private val channelManager: ChannelProvider by inject()
    val mainContext: CoroutineContext by inject(named("MAIN_CONTEXT"))   
    private val executorContext: CoroutineContext by inject(named("EXECUTOR_CONTEXT"))

    private data class HandlerState(
        val channel: EventChannel,
        val bindings: Map<String, EventBinding>
    )

    // Abstract members to be overridden by subclasses
    protected abstract val channelId: String?
    protected abstract fun createEventHandlers(delegate: T): Map<String, (EventContext) -> Unit>

    private fun bindEvents(
        channel: EventChannel,
        delegate: T
    ): Map<String, EventBinding>? = try {
        val handlers = createEventHandlers(delegate)
        handlers.mapValues { (eventName, handler) ->
            channel.subscribe(eventName, handler)
        }
    } catch (e: Exception) {
        AppLogger.logException(e, "Failed to bind event to channel")
        channelManager.releaseChannel(channel)
        null
    }

    fun bind(delegate: T): Outcome<Unit> {
        // A null channel id fails before any existing binding is released.
        val channelId = channelId ?: return failureWithMessage("Channel Id not found")

        unregister()
        val channel = channelManager.getChannel(channelId)
        val bindings = bindEvents(channel, delegate) ?: return failureWithMessage("Failed to bind event to channel")

        handlerState = HandlerState(channel, bindings)
        return Outcome.Success(Unit)
    }

    fun unregister() {
        // Each event is unsubscribed with the binding its subscribe returned, and then the channel
        // is released. State is then cleared, so a second call does nothing.
        handlerState?.let { state ->
            state.bindings.forEach { (eventName, binding) ->
                state.channel.unsubscribe(eventName, binding)
            }
            channelManager.releaseChannel(state.channel)
            handlerState = null
        }
    }
}
