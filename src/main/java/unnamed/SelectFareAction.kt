/*
 * Analytics event for picking a fare on the parking map, sent without parameters.
 */
package unnamed

class SelectFareAction : ActionEvent {

    override val name: String
        get() = "PARKINGMAP_SELECT_FARE"

    override val data: AnalyticsParamsProvider = EmptyEventData()
}
