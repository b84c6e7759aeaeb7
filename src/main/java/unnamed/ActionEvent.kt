package unnamed

/**
 * Represents a map filter.
 */
interface ActionEvent {
    /**
     * Filter name.
     */
    val name: String

    /**
     * Data associated with this filter.
     */
    val data: AnalyticsParamsProvider
}
