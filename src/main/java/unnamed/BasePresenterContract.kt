package unnamed

/**
 * What every presenter does for its view: attached once the view exists, released when it is destroyed,
 * told of a failed stream.
 */
interface BasePresenterContract {
    fun attachView(view: BaseScreenView)

    fun onDestroy()

    fun onError(throwable: Throwable?)
}
