package unnamed

import java.io.Serializable

/**
 * Java serialization also needs PlateVSO to be serializable, or writing throws
 * NotSerializableException.
 */
data class VehicleVSO(
        val id: String,
        val plate: PlateVSO,
        val descriptionInfo: String?,
        val expressEntryActivated: Boolean
) : Serializable
