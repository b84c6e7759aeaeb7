/*
 * An equality policy that reports every pair of values as not equivalent, even the same object.
 */
package unnamed

private object NeverEqualPolicy : EqualityPolicy<Any?> {
    override fun equivalent(a: Any?, b: Any?): Boolean = false
    override fun toString(): String = "NeverEqualPolicy"
}
