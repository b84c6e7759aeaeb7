/*
 * Names the OPENED_VEHICLES_NEW source and gives each instance its own ComesFromEventParams data.
 */
package unnamed

internal class OpenedVehiclesNewSource : NamedData {
    override val name: String
        get() = "OPENED_VEHICLES_NEW"
    override val data: EventData = ComesFromEventParams()
}
