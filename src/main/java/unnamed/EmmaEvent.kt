package unnamed

/**
 * A marketing (EMMA) event: its token and the properties sent with it. EmmaTracker adds the
 * account's IAM id under [Key.TELPARK_ID].
 */
interface EmmaEvent {
    val token: String
    val properties: Map<String, String>

    enum class Key(val value: String) {
        TELPARK_ID("telpark_id")
    }
}
