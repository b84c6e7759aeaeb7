package unnamed

/**
 * The VAT the user submits to start the subscriptions migration: its country and number.
 */
data class MigrationSubmission(
    val country: String,
    val vat: String,
)
