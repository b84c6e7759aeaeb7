package unnamed

/**
 * Sent when an offense payment ends, paid or not.
 */
class PayOffenseAction(
    centerManagedId: String?,
    plateId: String?,
    offenseReference: String?,
    amount: String?
) : ActionEvent {

    override val name: String
        get() = "PAY_OFFENSE"

    override var data: AnalyticsParamsProvider =
        OffensesRequestData(centerManagedId, plateId, offenseReference, null, amount)
        private set
}
