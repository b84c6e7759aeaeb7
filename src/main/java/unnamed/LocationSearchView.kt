/*
 * Screen contract for showing location search models and external results.
 */
package unnamed

interface LocationSearchView : BaseScreenView, LoadingView {

    fun showModels(models: List<SearchModel>)

    fun showExternalResult(externalResult: ExternalSearchResult)
}
