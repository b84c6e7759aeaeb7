/*
 * Wraps an outgoing request body so that reading its content reports progress to a listener.
 * Content length, type, settings and extras pass straight through from the delegate. The
 * delegate's content becomes a single ByteReadChannel when the object is built, and getSource
 * wraps that channel with the length and call context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal class ProgressReportingBody(
    private val delegate: OutgoingBody,
    private val callContext: CoroutineContext,
    private val listener: suspend (byteCount: Long, totalBytes: Long) -> Unit,
) : OutgoingBody.SourceBody() {
    /**
     * An empty body gives an empty channel, bytes are wrapped, and a source body's channel is
     * reused. A channel body is written into a new channel by a coroutine that starts at
     * construction, not when it is read.
     */
    private val source = when (delegate) {
        is OutgoingBody.EmptyBody -> ByteReadChannel.Empty
        is OutgoingBody.BytesBody -> ContentBytes.wrap(delegate.bytes())
        is OutgoingBody.SourceBody -> delegate.getSource()
        is OutgoingBody.ChannelBody -> {
            // Writes the delegate's content into a fresh channel that can be read from.
            val job = GlobalCoroutineScope.writer(callContext, autoFlush = true) {
                (delegate as OutgoingBody.ChannelBody).writeTo(channel)
            }

            job.channel
        }
    }

    override fun getContentLength(): Long? {
        return delegate.getContentLength()
    }

    override fun getContentType(): MediaType2? {
        return delegate.getContentType()
    }

    override fun getSettings(): ParameterBundle {
        return delegate.getSettings()
    }

    override fun getExtras(): AppConfig? {
        return delegate.getExtras()
    }

    override fun getSource(): ByteReadChannel {
        // Each call builds a new progress wrapper around the same channel made at construction.
        return ProgressChannel.wrap(raw = source, callContext = callContext, length = getContentLength(), listener = listener)
    }
}
