/*
 * Declares a view contract that adds a refresh action to base screen and loading behaviour.
 */
package unnamed

interface AnalyticsConsentView : BaseScreenView, LoadingView {
    fun refresh()
}
