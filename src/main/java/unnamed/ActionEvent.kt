package unnamed

/**
 * An analytics event: its name and the parameters sent with it.
 */
interface ActionEvent {
    /**
     * Event name.
     */
    val name: String

    /**
     * Parameters sent with this event.
     */
    val data: AnalyticsParamsProvider
}
