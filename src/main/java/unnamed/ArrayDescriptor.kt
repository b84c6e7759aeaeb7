/*
 * Describes arrays as list-like elements whose serial name is "kotlin.Array".
 */
package unnamed

internal class ArrayDescriptor(elementDesc: SerialDescriptor) : ListLikeDescriptor(elementDesc) {
    override val serialName: String
        get() = "kotlin.Array"
}
