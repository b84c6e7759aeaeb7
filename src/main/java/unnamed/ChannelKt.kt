package unnamed

/**
 * Creates a channel for communication between coroutines with specified parameters.
 *
 * This function creates a channel of the given `capacity` and overflow behavior. Depending on the `capacity` and `onBufferOverflow` values,
 * the appropriate type of `Channel` is instantiated, such as `BufferedChannel`, `ConflatedChannel`, or channels with custom capacity.
 *
 * @param E The type of the element in the channel.
 * @param capacity The maximum number of elements that the channel can hold. Defaults to `Channel.RENDEZVOUS`.
 * @param onBufferOverflow The behavior for handling buffer overflow when the number of elements exceeds the channel's capacity.
 * Default is `BufferOverflow.SUSPEND`, which suspends the sender when the buffer is full.
 * @param onUndeliveredElement The optional callback to be invoked when an element cannot be delivered to a receiver. Defaults to `null`.
 * @return A new [Channel] instance configured with the specified capacity and buffer behavior.
 *
 * @throws IllegalArgumentException If `capacity` is `Channel.CONFLATED` and `onBufferOverflow` is not `BufferOverflow.SUSPEND`.
 */
public fun <E> createChannel(
    capacity: Int = Channel.RENDEZVOUS,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    onUndeliveredElement: ((E) -> Unit)? = null
): Channel<E> = when (capacity) {
    // A zero-capacity channel has nothing to drop, so any drop policy falls back to a one-slot
    // buffer.
    Channel.RENDEZVOUS -> when (onBufferOverflow) {
        BufferOverflow.SUSPEND -> BufferedChannel(Channel.RENDEZVOUS, onUndeliveredElement)
        else -> ConflatedChannel(1, onBufferOverflow, onUndeliveredElement)
    }
    Channel.CONFLATED -> {
        // CONFLATED already defines its own overflow policy, so only the default SUSPEND is
        // accepted.
        require(onBufferOverflow == BufferOverflow.SUSPEND) {
            "CONFLATED capacity cannot be used with non-default onBufferOverflow"
        }
        // CONFLATED keeps only the latest element: one slot, with the oldest value dropped on each
        // new send.
        ConflatedChannel(1, BufferOverflow.DROP_OLDEST, onUndeliveredElement)
    }
    Channel.BUFFERED -> when (onBufferOverflow) {
        // BUFFERED resolves to Channel.defaultCapacity, but only while senders suspend. Drop
        // policies use a one-slot buffer instead.
        BufferOverflow.SUSPEND -> BufferedChannel(Channel.defaultCapacity, onUndeliveredElement)
        else -> ConflatedChannel(1, onBufferOverflow, onUndeliveredElement)
    }
    // An unlimited buffer never fills, so onBufferOverflow is ignored here.
    Channel.UNLIMITED -> BufferedChannel(Channel.UNLIMITED, onUndeliveredElement)
    else -> when (onBufferOverflow) {
        BufferOverflow.SUSPEND -> BufferedChannel(capacity, onUndeliveredElement)
        else -> ConflatedChannel(capacity, onBufferOverflow, onUndeliveredElement)
    }
}
