package unnamed

class MultipassFlowCompleteEvent : EmmaEvent {

    override val token = "YOUR_API_TOKEN"
    /**
     * No extra headers are sent; callers receive only the token.
     */
    override val properties: Map<String, String>
        get() = emptyMap()
}
