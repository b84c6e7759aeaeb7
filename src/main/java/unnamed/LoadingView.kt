package unnamed

/**
 * A screen that shows a loading state while its presenter waits for data.
 */
interface LoadingView {
    fun showLoading()
    fun hideLoading()
}
