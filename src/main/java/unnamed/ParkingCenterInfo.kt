/*
 * Serializable value describing a parking center: ids, time zone id, name, owner type, coordinate
 * pair and optional address.
 */
package unnamed

import java.io.Serializable

data class ParkingCenterInfo(
    val centerId: String,
    val centerManagedId: String,
    val timeZoneId: String,
    val name: String,
    val owner: OwnerType,
    val coordinates: Pair<Double, Double>,
    val address: String?
) : Serializable {
    /**
     * Prints under the label ParkVSO rather than the class name, so logs show that label.
     */
    override fun toString(): String =
        "ParkVSO(centerId=$centerId, centerManagedId=$centerManagedId, timeZoneId=$timeZoneId, name=$name, owner=$owner, coordinates=$coordinates, address=$address)"
}
