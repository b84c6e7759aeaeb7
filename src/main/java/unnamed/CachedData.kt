/*
 * Holds lookup data as plain lists and maps, so every find method is a linear search with
 * firstOrNull and a miss yields null rather than an error. Centers can be reached three ways: by
 * id, by managed id with its positions, or through a position's own id.
 */
package unnamed

data class CachedData(
    val geoByManagedIds: GeoByManagedIds = GeoByManagedIds(),
    val centersByIds: List<GeoCenter> = listOf(),
    val geoByPositionIds: GeoByPositionIds = GeoByPositionIds(),
    val vehicles: List<Vehicle> = listOf(),
    val paymentMethods: List<PaymentMethod> = listOf(),
) {

    data class GeoByManagedIds(
        val centers: List<GeoCenter> = listOf(),
        val positions: Map<String /* centerManagedId */, List<GeoPosition>> = mapOf(),
    )

    data class GeoByPositionIds(
        val positions: List<GeoPosition> = listOf(),
        val centers: List<GeoCenter> = listOf(),
    )


    fun findCenterById(centerId: String): GeoCenter? {
        return centersByIds.firstOrNull { it.id == centerId }
    }

    /**
     * Both halves are looked up on their own, so either can be null; only the first position
     * listed under the managed id is returned, even when several are stored.
     */
    fun findCenterAndPositionByManagedId(centerManagedId: String): Pair<GeoCenter?, GeoPosition?> {
        return geoByManagedIds.centers.firstOrNull { it.managedId == centerManagedId } to
        geoByManagedIds.positions[centerManagedId]?.firstOrNull()
    }

    /**
     * The center is matched against the found position's centerId, so it comes from the position
     * rather than from positionId directly.
     */
    fun findPositionAndCenterById(positionId: String): Pair<GeoCenter?, GeoPosition?> {
        val position = geoByPositionIds.positions.firstOrNull { it.id == positionId }
        return geoByPositionIds.centers.firstOrNull { it.id == position?.centerId } to position
    }

    fun findPaymentMethodById(paymentMethodId: String): com.solvezo.empark.data.api.common.models.PaymentMethod? {
        val method = paymentMethods.firstOrNull { it.id == paymentMethodId }
        return method?.toPaymentMethod()
    }

    fun findVehicleByPlate(plate: VehiclePlate): Vehicle {
        return vehicles.findVehicleByPlate(plate)
    }
}
