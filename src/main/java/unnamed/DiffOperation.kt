package unnamed

/**
 * An operation to be taken against the local model. See [Update], [Insert], [Remove].
 */
sealed class DiffOperation<ModelT> {

    /**
     * This is the index in the local list where the operation begins, e.g. Remove(2, 3) drops
     * indices 2, 3 and 4.
     */
    abstract val startPosition: Int

    /**
     * Inserts a new list of [models] starting at [startPosition].
     */
    data class Insert<ModelT>(override val startPosition: Int, val models: List<ModelT>) :
        DiffOperation<ModelT>()

    /**
     * Removes [count] number of items starting from [startPosition].
     */
    data class Remove<ModelT>(override val startPosition: Int, val count: Int) : DiffOperation<ModelT>()

    /**
     * Updates a list of [models] starting at [startPosition].
     */
    data class Update<ModelT>(override val startPosition: Int, val models: List<ModelT>) :
        DiffOperation<ModelT>()
}
