/*
 * Presenter contract adding a handler for a selected offense; both arguments are nullable.
 */
package unnamed

interface OffenseDetailPresenterContract : BasePresenterContract {
    fun onOffenseSelected(offensesDetail: OffenseRecord?, offenseId: String?)
}
