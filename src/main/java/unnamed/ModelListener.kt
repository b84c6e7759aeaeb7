package unnamed

/**
 * Also a BaseScreenView and LoadingView, so implementers must cover those too.
 */
interface ModelListener : BaseScreenView, LoadingView {
    fun updateModels (models : List<ExpressEntryListModel>)
}
