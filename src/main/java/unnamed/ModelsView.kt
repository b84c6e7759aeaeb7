package unnamed

/**
 * This view shows language models or an empty state.
 */
interface ModelsView : BaseView2 {
  fun showEmptyState()

  fun showModels(models: List<LanguageModel>)
}
