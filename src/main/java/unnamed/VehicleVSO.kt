package unnamed

import java.io.Serializable

/**
 * Java serialization also needs PlateIdentifier to be serializable, or writing throws
 * NotSerializableException.
 */
data class VehicleVSO(
        val id: String,
        val plate: PlateIdentifier,
        val descriptionInfo: String?,
        val expressEntryActivated: Boolean
) : Serializable
