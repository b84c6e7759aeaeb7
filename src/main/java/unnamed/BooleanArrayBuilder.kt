/*
 * Growable BooleanArray buffer that starts from existing data, appends values in place and returns
 * a trimmed copy on build.
 */
package unnamed

@PublishedApi
internal class BooleanArrayBuilder(
    bufferWithData: BooleanArray
) : ArrayBuilder<BooleanArray>() {

    private var buffer: BooleanArray = bufferWithData

    override var size: Int = bufferWithData.size
        private set

    init {
        ensureCapacity(10)
    }

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            // Grows to at least double the current length, e.g. a 3-element buffer becomes max(10,
            // 6) = 10 on init.
            buffer = buffer.copyOf(requiredCapacity.coerceAtLeast(buffer.size * 2))
        }
    }

    override fun build() = buffer.copyOf(size)

    fun add(value: Boolean) {
        ensureCapacity()
        buffer[size++] = value
    }

}
