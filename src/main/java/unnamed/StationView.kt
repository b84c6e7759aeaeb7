/*
 * Screen contract for showing a station and its loading, error, empty and refresh states.
 */
package unnamed

interface StationView : BaseScreenView {

    // Refresh Screen
    fun refreshScreen()

    fun showStation(stationId: String)

    // Loading
    fun hideLoading()

    // Errors
    fun showLoadError()

    fun showEmptyState()

}
