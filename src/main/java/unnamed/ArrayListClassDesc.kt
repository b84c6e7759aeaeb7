/*
 * Reuses the list-like descriptor for elements, giving only a fixed serial name.
 */
package unnamed

internal class ArrayListClassDesc(elementDesc: SerialDescriptor) : ListLikeDescriptor(elementDesc) {
    override val serialName: String
        get() = "kotlin.collections.ArrayList"
}
