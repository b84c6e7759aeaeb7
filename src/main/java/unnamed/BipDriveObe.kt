package unnamed

/**
 * Data class: equality compares id and creationDate together.
 */
@kotlinx.serialization.Serializable
data class BipDriveObe(
    val id: String,
    val creationDate: DateTimeValue?,
)
