package unnamed

/**
 * Comparator for [Prioritized] objects.
 * 
 * Falls back to [Prioritized.priority] when [delegate] considers both equal.
 *
 */
class  PriorityComparator<T>(
    private val delegate: Comparator<T>
) : Comparator<T> {
    /**
     * Compares with [delegate], then by [Prioritized.priority] on a tie.
     */
    override fun compare(a: T, b: T): Int {
        val result = delegate.compare(a, b)
        return if (result == 0) {
            // Both values must implement Prioritized or the cast throws; the lower priority sorts
            // first.
            compareValues((a as Prioritized).priority, (b as Prioritized).priority)
        } else result
    }
}
