package unnamed

/**
 * The analog subscription a migration starts from: its contract id, park, plan and the analog and
 * digital prices shown side by side.
 */
data class AnalogSubscriptionSummary(
    val id: String,
    val park: SubscriptionParkModel,
    val planName: String,
    val description: String,
    val analogPrice: String,
    val digitalPrice: String
)
