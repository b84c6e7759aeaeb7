package unnamed

/**
 * Contract for a view that shows loading, tracks it and retries.
 */
interface ProgressView {

    fun showLoading()

    val isLoading: Boolean

    fun setLoading(status: Boolean)

    fun onRetry()
}
