package unnamed

/**
 * What the app update screen asks of its presenter ([ViewPresenter]).
 */
interface ViewPresenterContract : BasePresenterContract {
    fun loadUpdateInfo(requiredUpdate: Boolean)
    fun onUpdateClick()
    fun onDismissClick()
    fun onStoreUnavailable(requiredUpdate: Boolean)
}
