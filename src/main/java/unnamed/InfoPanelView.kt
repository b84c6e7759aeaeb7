package unnamed

/**
 * View that shows and dismisses info panels.
 */
interface InfoPanelView : BaseView2, LoadingView {
    /**
     * Set whether panel actions are visible and/or enabled.
     */
    fun setPanelActions(isVisible: Boolean, isEnabled: Boolean)

    /**
     * Shows the panel without session data, unlike showSessionDetails.
     */
    fun showEmptyInfoPanel()

    /**
     * Show info panel with data.
     *
     * @param detailConfig The data to populate in the info panel.
     */
    fun showSessionDetails(detailConfig: ChargingSessionDetailConfig)

    /**
     * Set info panel visibility.
     *
     * @param isVisible True to show the panel; false to hide it.
     */
    fun setInfoPanelVisible(isVisible: Boolean)

    /**
     * Takes no arguments, unlike setInfoPanelVisible, which switches visibility through a flag.
     */
    fun hideInfoPanel()

    fun expandInfoPanel()

    fun collapseInfoPanel()

    /**
     * Shows the info panel for the type passed in.
     */
    fun showInfoPanel(type: ParkingSessionState)

    /**
     * Dismiss the current info panel.
     *
     * @param exceptTypes types that should not be hidden.
     */
    fun dismissCurrentInfoPanel(exceptTypes: List<ParkingSessionState> = emptyList())
}
