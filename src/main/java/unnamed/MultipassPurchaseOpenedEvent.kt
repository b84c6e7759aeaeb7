/*
 * Analytics event MULTIPASS_PURCHASE_OPENED that carries the park name and plate.
 */
package unnamed

class MultipassPurchaseOpenedEvent(
    parkName: String,
    plate: String,
) : NamedData {
    override val data: EventData = ParkingEntryData(
        parkName,
        plate,
    )

    override val name: String = "MULTIPASS_PURCHASE_OPENED"
}
