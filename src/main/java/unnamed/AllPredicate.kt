package unnamed

/**
 * A [Filter3] that returns true only if all predicates in [predicates] returns true.
 * Short-circuits when any of the predicates is false.
 *
 * @param predicates The predicates to match against.
 */
private class AllPredicate<T>(private val predicates: List<Filter3<T>>) : Filter3<T> {
    /**
     * Predicates run in list order. An empty list always returns true.
     */
    override fun test(value: T): Boolean {
        predicates.forEach {
            if (!it.test(value))
                return false
        }
        return true
    }
}
