/*
 * Screen view with loading support that displays the detail of an off-street session.
 */
package unnamed

interface DetailView : BaseScreenView, LoadingView {
    fun showDetail(detailModel: OffStreetSessionDetailModel)
}
