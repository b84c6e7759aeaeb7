package unnamed

/**
 * Also a BaseView2 and LoadingView, so implementers must cover those too.
 */
interface ModelListener : BaseView2, LoadingView {
    fun updateModels (models : List<ExpressEntryListModel>)
}
