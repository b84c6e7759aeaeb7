/*
 * Pools direct byte buffers of one fixed size: create allocates them, validate checks size and
 * directness, and reset prepares a buffer for reuse.
 */
package unnamed

import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

class ByteBufferPool(capacity: Int, private val bufferSize: Int) : ObjectPool<ByteBuffer>(capacity) {
    override fun reset(instance: ByteBuffer): ByteBuffer {
        (instance as Buffer).clear()
        // clear() resets position and limit only, so the byte order is set back to big-endian here
        // as well.
        instance.order(ByteOrder.BIG_ENDIAN)
        return instance
    }

    override fun create(): ByteBuffer = ByteBuffer.allocateDirect(bufferSize)!!

    override fun validate(instance: ByteBuffer) {
        check(instance.capacity() == bufferSize)
        check(instance.isDirect)
    }
}
