/*
 * Holds a mutable slot location, where Int.MIN_VALUE marks it invalid, and asks a SlotTable2 or
 * SlotWriter for its index.
 */
package unnamed

class Anchor(loc: Int) {
    var location: Int = loc

    /**
     * Whether the anchor is valid.
     */
    fun isValid() = location != Int.MIN_VALUE

    fun indexInSlots(slots: SlotTable2) = slots.anchorIndex(this)

    fun indexInWriter(writer: SlotWriter) = writer.anchorIndex(this)

    override fun toString(): String {
        return super.toString() + "{ location = $location }"
    }
}
