package unnamed

/**
 * Presenter of the multipass list screen.
 */
interface MultipassPresenterContract {

    fun attachView(view: BaseScreenView)

    fun onDestroy()

    fun onError(error: Throwable?)

    /**
     * [retry] counts the attempts so far; the first load is attempt 0.
     */
    fun loadMultipasses(centerManagedId: String?, retry: Int = 0)
}
