/*
 * Drives the configuration screen: onConfigSaved loads the consents and shows them as toggles, and
 * setConfigFlag saves one consent and puts the toggle back if saving fails. attachView must come
 * first, since every result goes to the attached view. Each request joins one shared job set.
 * onDestroy clears the view and then cancels that set, so any callback that still runs finds a
 * null view and shows nothing.
 */
package unnamed


import com.solvezo.empark.presentation.analytics.configuration.ConfigListItem
import com.solvezo.empark.presentation.analytics.configuration.ConfigurationView

class ConfigurationPresenter(private val interactor: ConsentApi, private val errorMapper: ErrorDescriber) : ConfigurationPresenterContract {

    private val disposable = CancellableJobs()
    private var view: ConfigurationView? = null

    override fun attachView(view: BaseScreenView) {
        // The cast throws a ClassCastException if the view passed in is not a ConfigurationView.
        this.view = view as ConfigurationView
    }

    override fun onDestroy() {
        view = null
        disposable.cancelAll()
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }

    override fun onConfigSaved() {
        view?.showLoading()
        // Loading is hidden before the result is checked, so both outcomes end the spinner.
        // Success shows the mapped items and failure shows the retry error.
        interactor.loadConsents { response ->
            view?.hideLoading()

            when (response) {
                is DataResult.Success -> {
                    view?.showConfigItems(
                        AnalyticsConfigMapper.toAnalyticsConfigs(response.dataValue.consent)
                    )
                }
                is DataResult.Failure -> view?.showRetryError()
            }
        }.addTo(disposable)
    }

    override fun setConfigFlag(configId: String, value: Boolean) {
        val enabled = value
        view?.showLoading()
        val consents = listOf(SetPrivacyAndCookiesItem(configId, enabled))

        interactor.submitConsents(consents) { response ->
            view?.hideLoading()

            if (response is DataResult.Failure) {
                val error = errorMapper.describeError(response.storedError)
                view?.showError(error)
                // The switch is set to the opposite of the value that failed to save: a failed
                // true leaves it off.
                view?.setConfigEnabled(configId, !enabled)
            }
        }.addTo(disposable)
    }
}

// Written here, beside its only user, because a new file can not stay out of the build without the start set.
/**
 * Turns the privacy and cookies consents into the configuration screen's toggles: a consent is on
 * when it was accepted.
 */
object AnalyticsConfigMapper {
    fun toAnalyticsConfigs(consents: List<PrivacyAndCookiesItemViewModel>): List<ConfigListItem.ConfigItem> =
        consents.map {
            // Any status other than ACCEPTED gives a switched-off item.
            ConfigListItem.ConfigItem(it.id, it.title, it.description, it.acceptanceStatus == Answer.AnswerState.ACCEPTED)
        }
}
