/*
 * Collects shorts in a growable buffer that starts out full with the given array's contents, and
 * getStorage returns a copy trimmed to the filled part.
 */
package unnamed

/**
 * ArrayBuilder implementation for ShortArray.
 */
@PublishedApi
internal class ShortArrayBuilder(bufferWithData: ShortArray) : ArrayBuilder<ShortArray>() {
    private var buffer = bufferWithData
    private var size = bufferWithData.size

    init {
        ensureCapacity(10)
    }

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            // Growth is the larger of the request and double the size, e.g. a 3-element array
            // grows to max(10, 6) = 10.
            buffer = buffer.copyOf(requiredCapacity.coerceAtLeast(buffer.size * 2))
        }
    }

    override fun getSize(): Int = size

    internal fun add(c: Short) {
        ensureCapacity()
        buffer[size++] = c
    }

    override fun getStorage(): ShortArray = buffer.copyOf(size)
}
