package unnamed

/**
 * Exposes its data as a flow alongside a suspending transform that returns the result.
 */
interface Transformable<T> {
    val data: Flow2<T>

    /**
     * Applies [transform] to the current data and returns the result.
     *
     * @param [transform] The transform to apply.
     */
    suspend fun transform(transform: suspend (T) -> T): T
}
