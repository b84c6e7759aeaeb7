package unnamed

/**
 * description may be missing from the payload; it then defaults to null.
 */
@Serializable2
data class VehicleApiModel(
    val id: String,
    val expressEntryActivated: Boolean,
    val description: String? = null,
    val plate: PlateApiModel
)
