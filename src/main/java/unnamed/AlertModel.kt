package unnamed

/**
 * An alert to show before going on (for example a pending debt before adding a payment method):
 * its [type] picks the icon and tint of the panel that shows it.
 */
data class AlertModel(
    val title: String,
    val description: String,
    val type: Type,
) {
    enum class Type { INFO, WARNING, NEGATIVE, POSITIVE }
}
