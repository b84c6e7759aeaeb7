/*
 * Shows one on-street pass in a PassDetailView. attachView must run first to store the view and
 * create the CompositeDisposable; setPassId then subscribes to the repository's pass stream, and
 * onDestroy clears both. Each result hides loading and shows either the detail or a formatted
 * error.
 */
package unnamed


import io.reactivex.disposables.CompositeDisposable
internal class PassDetailPresenter internal constructor(
    private val interactor: PassRepository,
    private val errorMapper: ErrorMessageFormatter
) : PassDetailPresenterContract {
    private var view: PassDetailView? = null
    private var disposable: CompositeDisposable? = null

    override fun setPassId(passId: String?) {
        if (passId != null) {
            this.view?.showLoading()
            // Before attachView or after onDestroy, disposable is null, so no subscription is
            // made.
            this.disposable?.let {
                RxUtils.subscribe(it, this.interactor.observePass(passId), { result -> showResult(result) }) {
                    this.onError(it)
                }
            }
        } else {
            this.view?.showGenericError()
        }
    }


    private fun showResult(result: Resource<OnStreetPassDetailViewModel>) {
        view?.hideLoading()
        // The detail shows only when data is non-null and isSuccess is true; any other case falls
        // through to the error.
        result.data?.let {
            if (result.isSuccess) {
                view?.showDetail(it)
                return
            }
        }

        view?.showError(errorMapper.formatError(result.error))
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }

    override fun attachView(view: BaseScreenView) {
        // Throws ClassCastException if the view is not a PassDetailView.
        this.view = view as PassDetailView
        this.disposable = CompositeDisposable()
    }

    override fun onDestroy() {
        this.view = null
        RxUtils.disposeSafely(this.disposable)
        this.disposable = null
    }
}
