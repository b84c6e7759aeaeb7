package unnamed

/**
 * View that shows and dismisses info panels.
 */
interface InfoPanelView : BaseScreenView, LoadingView {
    /**
     * Set whether panel actions are visible and/or enabled.
     */
    fun setActionsVisibleAndEnabled(isVisible: Boolean, isEnabled: Boolean)

    /**
     * Shows the panel without session data, unlike showDetails.
     */
    fun showEmptyState()

    /**
     * Show info panel with data.
     *
     * @param detailConfig The data to populate in the info panel.
     */
    fun showDetails(detailConfig: ChargingSessionDetailConfig)

    /**
     * Set info panel visibility.
     *
     * @param isVisible True to show the panel; false to hide it.
     */
    fun setPanelVisible(isVisible: Boolean)

    /**
     * Takes no arguments, unlike setPanelVisible, which switches visibility through a flag.
     */
    fun hidePanel()

    fun hideDetails()

    /** The screen's loading dialog, which hideLoading dismisses. */
    fun showSpinner()

    /** The header's title shows its loading shimmer while a session starts or stops. */
    fun showProgress()

    fun collapseInfoPanel()

    /**
     * Shows the info panel for the type passed in.
     */
    fun showPanelForType(type: ParkingSessionState)

    /**
     * Dismiss the current info panel.
     *
     * @param exceptTypes types that should not be hidden.
     */
    fun dismissCurrentInfoPanel(exceptTypes: List<ParkingSessionState> = emptyList())
}
