/*
 * Presenter that forwards a chosen configuration's identifier to the interactor and shows a
 * generic error on the attached view, which onDestroy clears.
 */
package unnamed

class ConfigPresenter(
  private val interactor: ConfigInteractor
) : ConfigContract {

  private var view: BaseScreenView? = null

  override fun selectConfig(config: FeatureOnboardingConfiguration) {
    interactor.select(config.identifier)
  }

  override fun attachView(view: BaseScreenView) {
    this.view = view
  }

  override fun onDestroy() {
    view = null
  }

  override fun onError(throwable: Throwable?) {
    view?.showGenericError()
  }
}
