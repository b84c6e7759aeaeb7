package unnamed

/**
 * Immutable holder pairing an id with an optional creation date string, compared by value.
 */
data class BipDriveObeViewModel(val id: String, val creationDate: String?)
