package unnamed

import java.nio.ByteBuffer

/**
 * Read side of a byte channel. Every read and discard call suspends.
 */
public interface ByteReadChannel {
    /**
     * `true` if the channel has been closed for reading.
     */
    public val isClosedForRead: Boolean

    /**
     * The cause the channel was closed with, or `null`.
     */
    public val closedCause: Throwable?

    /**
     * Number of bytes available for reading.
     */
    public val availableForRead: Int

    /**
     * Reads bytes into [dst] and returns the number of bytes read.
     */
    public suspend fun readBuffer(dst: BufferChunk): Int

    /**
     * Reads bytes into [dst] and returns the number of bytes read.
     */
    public suspend fun readInto(dst: ByteBuffer): Int

    /**
     * Reads up to [length] bytes into [dst] starting at [offset] and returns the number of bytes read.
     */
    public suspend fun readBytes(dst: ByteArray, offset: Int, length: Int): Int

    /**
     * Reads a short number.
     */
    public suspend fun readShort(): Short

    /**
     * Reads a packet of [size] bytes.
     */
    public suspend fun readPacket(size: Int): BytePacket

    /**
     * Reads the remaining bytes of the channel, at most [limit] of them, as a packet.
     */
    public suspend fun readRemaining(limit: Long = Long.MAX_VALUE): BytePacket

    /**
     * Cancels the channel with an optional [cause].
     */
    public fun cancel(cause: Throwable?): Boolean

    /**
     * Discards at most [max] bytes and returns the number of discarded bytes.
     */
    public suspend fun discard(max: Long): Long

    public companion object {
        /**
         * lazy delays creation until Empty is first read. Kotlin's default lazy is synchronized,
         * so all callers get one shared instance.
         */
        private val defaultChannelLazy: kotlin.Lazy<BufferedByteChannel> =
            lazy {
                // The channel is closed before it is handed out, so readers of Empty get no bytes.
                createByteChannel().apply { closeChannel() }
            }

        /**
         * An empty [ByteReadChannel] instance.
         */
        public val Empty: ByteReadChannel
            get() = defaultChannelLazy.value
    }
}
