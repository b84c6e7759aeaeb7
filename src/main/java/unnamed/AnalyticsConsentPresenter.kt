package unnamed

import javax.inject.Inject

/**
 * The analytics consent screen: stores the user's answer and lets the screen close.
 */
class AnalyticsConsentPresenter @Inject constructor(
    private val preferences: PreferenceStores
) {
    private var view: AnalyticsConsentView? = null

    fun attach(view: AnalyticsConsentView) {
        this.view = view
    }

    fun accept() {
        preferences.consentStore.saveConsents(ConsentMapper.createConsentMap(true))
        view?.refresh()
    }

    fun decline() {
        preferences.consentStore.saveConsents(ConsentMapper.createConsentMap(false))
        view?.refresh()
    }

    fun onDestroy() {
        view = null
    }
}
