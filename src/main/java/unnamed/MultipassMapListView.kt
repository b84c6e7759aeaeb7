package unnamed

/**
 * The multipass map: its park markers and the balances of the user's multipasses.
 */
interface MultipassMapListView : BaseScreenView, LoadingView {
    fun onMarkersLoaded(markers: List<MultipassMarker>)
    fun focusInitialMarker()
    fun loadLocationForCenter(foundCount: Int)
    fun showRetry()
    fun onBalancesLoaded(balances: List<MultipassBalanceAdapterModel>)
    fun showMaxRetriesError()
    fun showBalanceError()
}
