package unnamed

class ConfigPresenter(
  private val interactor: ConfigInteractor
) : ConfigContract {

  private var view: ViewContract? = null

  override fun selectConfig(config: FeatureOnboardingConfiguration) {
    interactor.select(config.identifier)
  }

  override fun attachView(view: BaseView2) {
    // Unchecked cast: a view that is not a ViewContract throws ClassCastException here.
    this.view = view as ViewContract
  }

  override fun onDestroy() {
    view = null
  }

  override fun onError(throwable: Throwable?) {
    view?.showGenericError()
  }
}
