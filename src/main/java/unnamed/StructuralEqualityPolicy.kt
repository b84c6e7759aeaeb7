/*
 * Treats two values as equal whenever == holds between them.
 */
package unnamed

private object StructuralEqualityPolicy : EqualityPolicy<Any?> {
    override fun equals(a: Any?, b: Any?) = a == b

    override fun toString() = "StructuralEqualityPolicy"
}
