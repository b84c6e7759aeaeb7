package unnamed

class ConfigPresenter(
  private val interactor: ConfigInteractor
) : ConfigContract {

  private var view: BaseView2? = null

  override fun selectConfig(config: FeatureOnboardingConfiguration) {
    interactor.select(config.identifier)
  }

  override fun attachView(view: BaseView2) {
    this.view = view
  }

  override fun onDestroy() {
    view = null
  }

  override fun onError(throwable: Throwable?) {
    view?.showGenericError()
  }
}
