/*
 * Screen view contract that shows either a list of language models or an empty state.
 */
package unnamed

interface ModelsView : BaseScreenView {
  fun showEmptyState()

  fun showModels(models: List<LanguageModel>)
}
