/*
 * View contract that shows GeoCenterViewModel items or an empty state.
 */
package unnamed

interface GeoCentersView : LoadingView, BaseScreenView {
    fun showGeoCenters(geoCenters: List<GeoCenterViewModel>)

    fun showEmptyState()
}
