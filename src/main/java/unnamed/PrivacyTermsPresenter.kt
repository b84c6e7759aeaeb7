package unnamed


import io.reactivex.disposables.CompositeDisposable
import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTermListResponse

class PrivacyTermsPresenter internal constructor(
  private val interactor: PrivacyTermsRepository,
  private val errorMapper: ErrorMessageFormatter
) : PrivacyTermsContract.Presenter {

  private var view: PrivacyTermsContract.View? = null
  private var disposable: CompositeDisposable? = null

  /**
   * Throws ClassCastException unless the view implements PrivacyTermsContract.View.
   */
  override fun attachView(view: BaseView2) {
    this.view = view as PrivacyTermsContract.View
    this.disposable = CompositeDisposable()
  }

  /**
   * With disposable set to null, later load and update calls start no request until attachView
   * runs again.
   */
  override fun onDestroy() {
    this.view = null
    RxUtils.disposeSafely(disposable)
    this.disposable = null
  }

  /**
   * doOnEvent hides loading on both success and error.
   */
  override fun loadPrivacyTerms() {
    view?.showLoading()
    disposable?.let {
      RxUtils.subscribe(
        it,
        interactor.getPrivacyTerms().doOnEvent { _, _ -> view?.hideLoading() },
        this::handleGetUserPrivacyTermsResult,
        this::onError
      )
    }
  }

  /**
   * A null response is sent as an empty EOSPrivacyTermListResponse.
   */
  override fun updatePrivacyTerms(response: EOSPrivacyTermListResponse?) {
    view?.showLoading()
    disposable?.let {
      RxUtils.subscribe(
        it,
        interactor.submitPrivacyTerms(response ?: EOSPrivacyTermListResponse()).doOnEvent { _, _ -> view?.hideLoading() },
        this::handleUpdateUserPrivacyTermsResult,
        this::onError
      )
    }
  }

  private fun handleGetUserPrivacyTermsResult(result: OperationResult<EOSPrivacyTermListResponse>) {
    if (result.isSuccess) {
      view?.showPrivacyTerms(result.data)
      view?.onPrivacyTermsLoaded()
    } else {
      view?.showError(errorMapper.formatError(result.error))
    }
  }

  private fun handleUpdateUserPrivacyTermsResult(result: OperationResult<EOSPrivacyTermListResponse>) {
    if (result.isSuccess) {
      view?.onPrivacyTermsUpdated()
    } else {
      view?.showError(errorMapper.formatError(result.error))
    }
  }

  /**
   * Stream errors show a generic error; failed results instead show the mapped message.
   */
  override fun onError(throwable: Throwable?) {
    view?.showGenericError()
  }
}
