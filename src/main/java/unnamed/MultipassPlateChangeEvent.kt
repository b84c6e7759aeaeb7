/*
 * Event named MULTIPASS_PLATE_CHANGE_OPENED whose data is a ComesFromEventParams created per
 * instance.
 */
package unnamed

class MultipassPlateChangeEvent : NamedData {

    override val data: EventData = ComesFromEventParams()

    override val name: String
        get() = "MULTIPASS_PLATE_CHANGE_OPENED"
}
