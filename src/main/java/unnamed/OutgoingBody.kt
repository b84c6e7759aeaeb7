/*
 * Closed set of outgoing body kinds, each supplying content its own way: written to a channel by a
 * suspending call, read from a channel, returned as bytes, or none. Type, length and extras
 * default to null, and settings to ParameterBundle.default().
 */
package unnamed

public sealed class OutgoingBody {
    public open val contentType: MediaType2? get() = null
    public open val contentLength: Long? get() = null
    public open val settings: ParameterBundle get() = ParameterBundle.default()
    public open val extras: BodyExtras? get() = null

    public abstract class ChannelBody : OutgoingBody() {
        public abstract suspend fun writeTo(channel: ByteWriteChannel)
    }

    public abstract class SourceBody : OutgoingBody() {
        public abstract fun source(): ByteReadChannel
    }

    public abstract class BytesBody : OutgoingBody() {
        public abstract fun bytes(): ByteArray
    }

    public abstract class EmptyBody : OutgoingBody()
}
