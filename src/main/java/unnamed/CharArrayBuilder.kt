/*
 * Growable char buffer seeded with an array whose chars count as already written; build returns a
 * copy cut to the written size.
 */
package unnamed

import kotlin.PublishedApi

@PublishedApi
internal class CharArrayBuilder(bufferWithData: CharArray) : ArrayBuilder<CharArray>() {
    private var buffer: CharArray = bufferWithData
    override var size: Int = bufferWithData.size
        private set

    init {
        ensureCapacity(10)
    }

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            // The new capacity is the larger of the request and double the current size: init
            // turns a 4-char buffer into 10, since 10 exceeds 8.
            buffer = buffer.copyOf(requiredCapacity.coerceAtLeast(buffer.size * 2))
        }
    }

    fun append(c: Char) {
        ensureExtraCapacity()
        buffer[size++] = c
    }

    override fun build(): CharArray = buffer.copyOf(size)

}
