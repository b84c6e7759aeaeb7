package unnamed

/**
 * Represents a map filter.
 */
interface FilterOption2 {
    /**
     * Filter name.
     */
    val name: String

    /**
     * Data associated with this filter.
     */
    val data: AnalyticsParamsProvider
}
