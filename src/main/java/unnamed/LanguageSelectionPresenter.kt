package unnamed

import android.content.Context

/**
 * What the language selection screen asks of its presenter.
 */
interface LanguageSelectionPresenter : BasePresenterContract {
    fun loadLanguages(context: Context)
    fun onLanguageSelected(id: String)
}
