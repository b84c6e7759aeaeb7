package unnamed

class PaymentAttemptEvent : FilterOption2 {
    override val name = "PARKINGMAP_PAYMENT_ATTEMPT"
    override val data: AnalyticsParamsProvider = EmptyEventData()
}
