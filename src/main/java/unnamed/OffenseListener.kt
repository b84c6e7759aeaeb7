package unnamed

interface OffenseListener : BaseView {
    /**
     * Both arguments are nullable, so implementations must handle a missing record or identifier.
     */
    fun onOffenseSelected(offensesDetail: OffenseRecord?, offenseId: String?)
}
