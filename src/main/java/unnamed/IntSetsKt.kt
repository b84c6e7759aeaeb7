package unnamed

/**
 * Returns a new [IntSet] with only the given elements.
 *
 * @param elements the elements to be added to the set
 */
public inline fun intSetOf(vararg elements: Int): IntSet =
    MutableIntSet(elements.size).apply { addAll(elements) }

/**
 * An empty [IntSet].
 */
private val EmptyIntSet: IntSet = MutableIntSet(0)
