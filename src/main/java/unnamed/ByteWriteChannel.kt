/*
 * Declares a writing channel with flushed and closed state, plain flush and close calls, and
 * suspending writes from buffers, array slices, sources, packets or a callback.
 */
package unnamed

import java.nio.ByteBuffer

public interface ByteWriteChannel {
    public val isFlushed: Boolean
    public val isClosedForWrite: Boolean

    public fun flush(): Unit

    public fun close(cause: Throwable?): Boolean

    public suspend fun writeFully(src: ByteBuffer): Unit

    public suspend fun writeFully(src: ByteArray, offset: Int,  length: Int): Unit

    /**
     * min defaults to 1 when omitted.
     */
    public suspend fun write(min: Int = 1, block: (ByteBuffer) -> Unit): Unit

    public suspend fun writeFully(src: BufferSource): Unit

    public suspend fun writePacket(packet: Packet): Unit
}
