package unnamed

import com.solvezo.empark.data.api.common.models.PlateType

data class VehiclePlate(val id: String, val type: PlateType) {
    /**
     * Replaces the data-class default, so output reads Plate rather than VehiclePlate.
     */
    override fun toString(): String = "Plate(id=$id, type=$type)"
}
