package unnamed

/**
 * A search query, scoped either to a region or to a free-text term, together with its filters.
 */
sealed interface FilterNode {
    /**
     * Declared on the interface so filters are readable without matching the variant.
     */
    val filters: List<FilterItem>

    data class WithRegion(
        val region: Region,
        override val filters: List<FilterItem>,
    ) : FilterNode

    data class WithTerm(
        val term: String,
        override val filters: List<FilterItem>,
    ) : FilterNode
}
