package unnamed

/**
 * Implementations must also satisfy the BaseView2 and LoadingView contracts.
 */
internal interface ModelListView : BaseView2, LoadingView {
    fun setEnabled(enabled: Boolean)
    fun refresh()
    fun setModels(models: List<ScreenState2>)
}
