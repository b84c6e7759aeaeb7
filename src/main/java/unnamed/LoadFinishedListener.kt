package unnamed

/**
 * Told when a web page's content has been handed over through the JavaScript bridge.
 */
interface LoadFinishedListener {
    fun onLoadFinished()
}
