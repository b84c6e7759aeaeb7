package unnamed

/**
 * A parking setup screen that shows the fare chosen: its total and end date, a warning in place of
 * the fare details, and the confirm button's state.
 */
interface FareSummaryView : BaseScreenView {
    fun setTotal(total: String)
    fun setEndDate(endDate: String)
    fun showFaresWarning(message: String)
    fun resetFareDetails()
    fun setConfirmEnabled(enabled: Boolean)
}
