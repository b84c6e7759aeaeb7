/*
 * Drives a privacy terms screen: loadTerms fetches the terms and saveTerms submits them through
 * the interactor, showing loading meanwhile and passing each result to the view. attachView must
 * run first, because it sets the view and creates the CompositeDisposable that holds the
 * subscriptions. onDestroy disposes them and clears both fields, after which calls reach no view.
 */
package unnamed


import io.reactivex.disposables.CompositeDisposable
import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTermListResponse

class PrivacyTermsPresenter internal constructor(
  private val interactor: PrivacyTermsInteractor,
  private val errorMapper: ErrorMessageFormatter
) : Presenter {

  private var view: RGPDPrivacyView? = null
  private var disposable: CompositeDisposable? = null

  /**
   * Throws ClassCastException unless the view implements RGPDPrivacyView.
   */
  override fun attachView(view: BaseScreenView) {
    this.view = view as RGPDPrivacyView
    this.disposable = CompositeDisposable()
  }

  override fun onDestroy() {
    this.view = null
    RxUtils.disposeSafely(disposable)
    this.disposable = null
  }

  /**
   * doOnTerminate hides loading on both success and error.
   */
  override fun loadTerms() {
    view?.showLoading()
    // Before attachView, disposable is null, so no request is subscribed.
    disposable?.let {
      it.add(
        interactor.getPrivacyTerms().doOnTerminate { view?.hideLoading() }
          .subscribe(this::handleGetUserPrivacyTermsResult, this::onError)
      )
    }
  }

  /**
   * A null response is submitted as a newly constructed EOSPrivacyTermListResponse.
   */
  override fun saveTerms(response: EOSPrivacyTermListResponse?) {
    view?.showLoading()
    disposable?.let {
      it.add(
        interactor.submitPrivacyTerms(response ?: EOSPrivacyTermListResponse()).doOnTerminate { view?.hideLoading() }
          .subscribe(this::handleUpdateUserPrivacyTermsResult, this::onError)
      )
    }
  }

  private fun handleGetUserPrivacyTermsResult(result: Resource<EOSPrivacyTermListResponse?>?) {
    // A null result, or one whose isSuccess is not true, gets the formatted error. On success,
    // data, which may be null, goes to onTermsLoaded before onTermsReady.
    if (result?.isSuccess == true) {
      view?.onTermsLoaded(result.data)
      view?.onTermsReady()
    } else {
      view?.showError(errorMapper.formatError(result?.error))
    }
  }

  private fun handleUpdateUserPrivacyTermsResult(result: Resource<EOSPrivacyTermListResponse?>?) {
    if (result?.isSuccess == true) {
      view?.onSaveSuccess()
    } else {
      view?.showError(errorMapper.formatError(result?.error))
    }
  }

  /**
   * Errors emitted by the stream itself end up here and get the generic message, not an
   * errorMapper text.
   */
  override fun onError(throwable: Throwable?) {
    view?.showGenericError()
  }
}
