/*
 * Holds a vehicle's id, plate, editable description and express-entry flag, and it is
 * Serializable.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.PlateType
import java.io.Serializable

data class VehicleViewModel(val id: String,
                            val plate: Plate,
                            var description: String?,
                            var isExpressEntryEnabled: Boolean) : Serializable {
    companion object {
        /**
         * createForPlate leaves the id empty, while createDefault uses id "0" with no plate type;
         * both clear the description and the flag.
         */
        fun createForPlate(plateNumber: String, plateType: PlateType): VehicleViewModel = VehicleViewModel("", Plate(plateNumber, plateType), "", false)
        fun createDefault(plateNumber: String): VehicleViewModel = VehicleViewModel("0", Plate(plateNumber, null), "", false)
    }
}
