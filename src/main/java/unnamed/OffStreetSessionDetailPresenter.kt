/*
 * Presenter that loads one off-street session by id and drives a DetailView through loading,
 * detail and error states. attachView must run first, since it sets the view and creates the
 * disposable container that setSessionId subscribes into. onDestroy drops the view and disposes
 * every subscription, so results that arrive later have no view to update.
 */
package unnamed

import io.reactivex.disposables.CompositeDisposable

class OffStreetSessionDetailPresenter(private val interactor: SessionRepository,
                       private val errorMapper: ErrorMessageFormatter): SessionAware {

    private var view: DetailView? = null
    private var disposables: CompositeDisposable? = null


    override fun attachView(view: BaseScreenView) {
        // Any view that is not a DetailView makes this cast throw ClassCastException.
        this.view = view as DetailView
        // A new container is created on each attach, so subscriptions from an earlier attach are
        // not reused.
        disposables = CompositeDisposable()
    }

    override fun onDestroy() {
        view = null
        RxUtils.disposeSafely(disposables)
        disposables = null
    }

    override fun setSessionId(sessionId: String?) {
        if (sessionId == null) {
            view?.showGenericError()
        } else {
            view?.showLoading()

            // Before attachView or after onDestroy the container is null, so no request is made.
            disposables?.let {
                RxUtils.subscribe(it, interactor.fetchSession(sessionId),
                        { result: Resource<OffStreetSessionDetailModel> -> handleResult(result) },
                        { throwable: Throwable -> onError(throwable) })
            }
        }
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }

    private fun handleResult(result: Resource<OffStreetSessionDetailModel>) {
        view?.hideLoading()
        // A success flag with null data is still treated as an error.
        if (result.isSuccess && result.data != null) {
            view?.showDetail(result.data!!)
        } else {
            view?.showError(errorMapper.formatError(result.error))
        }
    }
}
