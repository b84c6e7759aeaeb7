/*
 * Presents the children of one slot-table group as a node that is also iterable, building a new
 * child iterator each time iteration starts.
 */
package unnamed

internal class SlotTableChildren(
    private val table: SlotTable,
    private val parent: Int,
    private val sourceInformation: SourceInformationSlotTableGroup,
    private val identityPath: ChildIdentityPathSegment
) : SlotNode,
    Iterable<SlotNode> {
    override val groupKey: Any = sourceInformation.groupKey
    /**
     * Points at itself, so iterating this node walks the group's children.
     */
    override val iterable: Iterable<SlotNode> = this

    override fun iterator(): Iterator<SlotNode> =
        SlotTableChildIterator(
            table = table,
            parent = parent,
            sourceInformation = sourceInformation,
            identityPath = identityPath
        )
}
