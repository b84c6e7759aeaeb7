/*
 * Pluggable equals and hashCode pair, where equal values must hash alike.
 */
package unnamed

internal interface EqualityComparator {
    fun equals(self: Any?, other: Any?): Boolean
    fun hashCode(self: Any?): Int
}
