package unnamed

/**
 * List helpers for the windows of a list that screens show.
 */
object WindowUtils {

    /**
     * Maps the elements from index [from] on with [transform]; the ones before it are kept as
     * they are. Order and size are kept.
     */
    fun <T> mapFrom(items: List<T>, from: Int, transform: (T) -> T): List<T> =
        items.mapIndexed { index, item -> if (index >= from) transform(item) else item }
}
