/*
 * Screen view that shows a document by filename, refreshes, and takes a DetailCard config.
 */
package unnamed

interface DocumentScreen : BaseScreenView, LoadingView {
    fun showDocument(documentFilename: String)
    fun refresh()
    fun setViewConfig(viewConfig: DetailCard)
}
