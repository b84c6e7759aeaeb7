package unnamed

/**
 * Builds a grouped detail list (header, then per group: group header, its items when open, footer)
 * from a view model [VM] with groups [G], and the diff operations that open or close a group.
 */
abstract class DetailItemsProvider<VM, G, I : GroupedDetailItem> {
    abstract fun getFooter(): I

    abstract fun buildGroupItems(group: G): List<GroupedDetailItem>

    abstract fun createHeader(viewModel: VM): I

    abstract fun GroupHeader.withGroupOpen(isOpen: Boolean): I

    abstract fun isGroupOpen(groupHeader: GroupHeader): Boolean

    abstract fun getGroups(viewModel: VM): List<G>

    // Whether the group at [index] starts open.
    abstract fun hasSingleGroup(viewModel: VM, index: Int): Boolean

    abstract fun createGroupHeader(group: G, isOpen: Boolean): GroupHeader

    @Suppress("UNCHECKED_CAST")
    fun buildState(viewModel: VM): List<I> =
        listOf(createHeader(viewModel)) + getGroups(viewModel).flatMapIndexed { index, group ->
            val isOpen = hasSingleGroup(viewModel, index)
            listOf(createGroupHeader(group, isOpen) as I) +
                (if (isOpen) buildGroupItems(group) as List<I> else emptyList()) +
                getFooter()
        }

    /**
     * Opens or closes the group whose header sits at [headerPosition]; null when no group header is
     * there or its group is not found.
     */
    @Suppress("UNCHECKED_CAST")
    fun buildHeaderChanges(viewModel: VM, currentState: List<I>, headerPosition: Int): List<DiffOperation<I>>? {
        val header = headerAt(currentState, headerPosition) ?: return null
        val groupIndex = currentState.filterIsInstance<GroupHeader>().indexOf(header)
        val group = getGroups(viewModel).getOrNull(groupIndex) ?: return null
        val isOpen = isGroupOpen(header)
        val headerChange = DiffOperation.Update(headerPosition, listOf(header.withGroupOpen(!isOpen)))
        return if (isOpen) {
            val footerPosition = (headerPosition + 1 until currentState.size)
                .firstOrNull { currentState[it] is FooterItem } ?: currentState.size
            listOf(headerChange, DiffOperation.Remove(headerPosition + 1, footerPosition - headerPosition - 1))
        } else {
            listOf(headerChange, DiffOperation.Insert(headerPosition + 1, buildGroupItems(group) as List<I>))
        }
    }

    protected fun headerAt(state: List<I>, position: Int): GroupHeader? = state.getOrNull(position) as? GroupHeader

    // Indices of [state] from [start] down to 0; null when [start] is outside the list.
    protected fun reversedIndicesFrom(start: Int, state: List<I>): IntProgression? =
        if (start in state.indices) start downTo 0 else null
}
