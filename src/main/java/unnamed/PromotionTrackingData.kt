/*
 * Event whose properties map the promotion id to banner_id and its name to name, rebuilt on each
 * read.
 */
package unnamed

class PromotionTrackingData(
    private val promotionId: String,
    private val promotionName: String
) : EmmaEvent {
    override val token: String = "YOUR_EVENT_TOKEN"

    override val properties: Map<String, String>
        get() = mapOf(
            "banner_id" to promotionId,
            "name" to promotionName
        )
}
