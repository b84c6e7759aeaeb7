package unnamed

/**
 * Also a BaseScreenView and LoadingView, so implementers must cover those too.
 */
interface ExpressEntryListView : BaseScreenView, LoadingView {
    fun updateModels (models : List<ExpressEntryListModel>)
}
