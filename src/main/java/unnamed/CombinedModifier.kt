/*
 * Joins two modifiers into one chain with outer before inner, so folding, searching, equality and
 * printing all see outer's elements first.
 */
package unnamed

internal class CombinedModifier(
    val outer: Modifier,
    val inner: Modifier
) : Modifier {

    /**
     * Folds outer first and feeds that result into inner's fold; for an outer [A] and an inner
     * [B], toString prints [A, B].
     */
    override fun <R> fold(initial: R, operation: (R, Modifier.Element) -> R): R =
        inner.fold(outer.fold(initial, operation), operation)

    override fun any(predicate: (Modifier.Element) -> Boolean): Boolean =
        outer.any(predicate) || inner.any(predicate)

    override fun equals(other: Any?): Boolean =
        other is CombinedModifier &&
                outer == other.outer && inner == other.inner

    override fun hashCode(): Int = outer.hashCode() + 31 * inner.hashCode()

    override fun toString() =
        "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
}
