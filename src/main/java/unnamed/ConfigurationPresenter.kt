package unnamed


import io.reactivex.disposables.CompositeDisposable
import com.solvezo.empark.presentation.analytics.configuration.ConfigurationView

class ConfigurationPresenter(private val interactor: PrivacyAndCookiesInteractor, private val errorMapper: ErrorMapper) : PrivacyAndCookiesController {

    private val disposable = CompositeDisposable()
    private var view: ConfigurationView? = null

    /**
     * Any view that is not a ConfigurationView throws ClassCastException here.
     */
    override fun attachView(view: BaseView2) {
        this.view = view as ConfigurationView
    }

    /**
     * The view is dropped and pending calls are cleared, so late callbacks reach no view.
     */
    override fun onDestroy() {
        view = null
        disposable.clear()
    }

    /**
     * The throwable is ignored; every error shows the same generic message.
     */
    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }

    override fun onConfigSaved() {
        view?.showLoading()
        interactor.loadConsents { response ->
            view?.hideLoading()

            when (response) {
                is ApiResponse.Success -> {
                    view?.showConfigItems(
                        AnalyticsConfigMapper.toAnalyticsConfigs(response.dataValue.consents)
                    )
                }
                is ApiResponse.Failure -> view?.showRetryError()
            }
        }.addTo(disposable)
    }

    override fun setConfigFlag(configId: String, enabled: Boolean) {
        view?.showLoading()
        val consents = listOf(ConsentItem(configId, enabled))

        interactor.submitConsents(consents) { response ->
            view?.hideLoading()

            // On failure the toggle is set back to its previous value; success needs no further
            // change.
            if (response is ApiResponse.Failure) {
                val error = errorMapper.describeError(response.storedError)
                view?.showError(error)
                view?.setConfigEnabled(configId, !enabled)
            }
        }.addTo(disposable)
    }
}
