package unnamed

import android.content.Context

/**
 * Lists the languages the app offers and stores the one picked. The view moves on (showEmptyState) once a
 * language is stored, or at once when there is none to pick.
 */
class LanguageSelectionPresenterImpl(
    private val languageHandler: LanguageSettingsStore
) : LanguageSelectionPresenter {

    private var view: ModelsView? = null

    override fun attachView(view: BaseScreenView) {
        this.view = view as ModelsView
    }

    override fun loadLanguages(context: Context) {
        val models = languageHandler.getKeyValues(context).orEmpty().map { LanguageModel(it.value, it.title) }
        if (models.isEmpty()) {
            view?.showEmptyState()
        } else {
            view?.showModels(models)
        }
    }

    override fun onLanguageSelected(id: String) {
        languageHandler.setLanguageCode(id)
        view?.showEmptyState()
    }

    override fun onDestroy() {
        view = null
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }
}
