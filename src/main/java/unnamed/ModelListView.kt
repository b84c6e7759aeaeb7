package unnamed

/**
 * Implementations must also satisfy the BaseView and LoadingView contracts.
 */
internal interface ModelListView : BaseView, LoadingView {
    fun setEnabled(enabled: Boolean)
    fun refresh()
    fun setModels(models: List<ScreenState>)
}
