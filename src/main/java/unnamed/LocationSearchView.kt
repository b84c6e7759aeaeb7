package unnamed

/**
 * A view that shows local location models and external search results.
 */
interface LocationSearchView : BaseView2, LoadingView {

    fun showModels(models: List<SearchModel>)

    fun showExternalResult(externalResult: ExternalSearchResult)
}
