/*
 * Analytics action event named MULTIPASS_MAP_OPEN whose payload is an EmptyEventData instance.
 */
package unnamed

class MultipassMapOpenEvent : ActionEvent {
    override val data: AnalyticsParamsProvider = EmptyEventData()

    override val name: String = "MULTIPASS_MAP_OPEN"
}
