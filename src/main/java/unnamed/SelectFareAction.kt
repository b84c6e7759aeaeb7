package unnamed

/**
 * Analytics event with a fixed name and no parameters.
 */
class SelectFareAction : FilterOption2 {

    override val name: String
        get() = "PARKINGMAP_SELECT_FARE"

    override val data: AnalyticsParamsProvider = EmptyEventData()
}
