/*
 * Emits each value by sending it to the wrapped channel, suspending whenever send does.
 */
package unnamed

internal class ChannelEmitter<T>(private val channel: SendChannel<T>) : ValueEmitter<T> {
    override suspend fun emit(value: T) = channel.send(value)
}
