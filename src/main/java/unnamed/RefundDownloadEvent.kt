package unnamed

/**
 * Analytics event sent when a refund's PDF has been downloaded; only its name, no parameters.
 */
class RefundDownloadEvent : ActionEvent {
    override val name = "REFUND_DOWNLOAD"
    override val data: AnalyticsParamsProvider = EmptyEventData()
}
