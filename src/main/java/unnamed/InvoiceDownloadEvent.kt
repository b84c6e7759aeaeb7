package unnamed

/**
 * Analytics event sent when an invoice's PDF has been downloaded; only its name, no parameters.
 */
class InvoiceDownloadEvent : ActionEvent {
    override val name = "INVOICE_DOWNLOAD"
    override val data: AnalyticsParamsProvider = EmptyEventData()
}
