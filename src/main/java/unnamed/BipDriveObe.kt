package unnamed

/**
 * Data class: equality compares id and creationDate together.
 */
data class BipDriveObe(
    val id: String,
    val creationDate: DateTimeValue?,
)
