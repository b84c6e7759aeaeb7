package unnamed

/**
 * Common base interface for objects that have a Flow it can convert to.
 */
public interface Flowable<out T> {
    /**
     * Returns a [Flow] that emits values for [T]
     */
    public val flow: Flow<T>
}
