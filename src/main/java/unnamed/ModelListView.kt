package unnamed

/**
 * Implementations must also satisfy the BaseScreenView and LoadingView contracts.
 */
internal interface ModelListView : BaseScreenView, LoadingView {
    fun setEnabled(enabled: Boolean)
    fun refresh()
    fun setModels(models: List<HistoryListItem>)
}
