/*
 * Analytics action event with a fixed name; its data stays EmptyEventData because this class never
 * reassigns it.
 */
package unnamed

class MultipassPurchaseDetailEvent: ActionEvent {
    override val name: String
        get() = "MULTIPASS_PURCHASE_DETAIL"

    private var detailData: AnalyticsParamsProvider = EmptyEventData()

    override val data: AnalyticsParamsProvider
        get() = detailData
}
