/*
 * Abstract array builder; ensureCapacity defaults to room for one more element.
 */
package unnamed

@PublishedApi
internal abstract class ArrayBuilder<Array> {
    abstract fun getStorage(): Array
    abstract fun getSize(): Int
    abstract fun ensureCapacity(requiredCapacity: Int = getSize() + 1)
}
