/*
 * Describes a HashSet as a list-like structure named kotlin.collections.HashSet.
 */
package unnamed

class HashSetDescriptor(elementDesc: SerialDescriptor) : ListLikeDescriptor(elementDesc) {
    override val serialName: String get() = "kotlin.collections.HashSet"
}
