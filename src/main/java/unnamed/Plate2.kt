package unnamed

import com.solvezo.empark.data.api.common.models.PlateType

data class Plate2(val id: String, val type: PlateType) {
    /**
     * Replaces the data-class default, so output reads Plate rather than Plate2.
     */
    override fun toString(): String = "Plate(id=$id, type=$type)"
}
