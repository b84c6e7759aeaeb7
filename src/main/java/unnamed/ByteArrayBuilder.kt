/*
 * Growable byte buffer that starts with the given bytes as its content and returns a copy trimmed
 * to size from getStorage.
 */
package unnamed

import kotlin.PublishedApi

@PublishedApi
internal class ByteArrayBuilder
@PublishedApi
internal constructor(bufferWithData: ByteArray) : ArrayBuilder<ByteArray>() {

    private var buffer: ByteArray = bufferWithData
    private var size: Int = bufferWithData.size

    init {
        ensureCapacity(10)
    }

    public override fun ensureCapacity(requiredCapacity: Int) {
        // Grows to at least double the current size: a size of 4 with ensureCapacity(10) becomes
        // 10, and a size of 8 with 12 becomes 16.
        if (buffer.size < requiredCapacity) buffer =
            buffer.copyOf(requiredCapacity.coerceAtLeast(buffer.size * 2))
    }

    override fun getSize() = size

    fun append(c: Byte) {
        ensureCapacity()
        buffer[size++] = c
    }

    override fun getStorage(): ByteArray = buffer.copyOf(size)
}
