/*
 * Named event with a fixed name and a new ComesFromEventParams payload.
 */
package unnamed

class OpenedPromotionWebviewEvent : NamedData {
    override val name: String
        get() = "OPENED_PROMOTION_WEBVIEW"
    override val data: EventData = ComesFromEventParams()
}
