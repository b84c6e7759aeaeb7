/*
 * Groups the center id, multipass type, and old and new plates for a transfer.
 */
package unnamed

data class MultipassTransferRequest(
    val centerManagedId: String,
    val multipassType: ConsumableUsageType,
    val oldPlate: VehiclePlate,
    val newPlate: VehiclePlate
)
