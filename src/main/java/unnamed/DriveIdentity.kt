package unnamed

/**
 * A Bip&Drive on-board unit (OBE) of the signed-in Bip&Drive account: its id and when it was
 * created.
 */
data class DriveIdentity(
    val id: String,
    val creationDate: String?,
)
