package unnamed

class PrebooksMenuEvent : EmmaEvent {
	override val token = "YOUR_API_TOKEN"

    /**
     * No extra properties are added; only the token is supplied.
     */
    override val properties: Map<String, String>
        get() = mapOf()
}
