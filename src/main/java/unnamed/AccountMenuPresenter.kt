/*
 * Presents an account menu screen by keeping a view and a disposable container between attachView
 * and onDestroy, and passing cancel, refresh and error events on to view callbacks. Before attach
 * or after destroy, both fields are null, so no view callback runs and no refresh is subscribed.
 */
package unnamed


import io.reactivex.disposables.CompositeDisposable
class AccountMenuPresenter(
    private val authInteractor: AccountSession,
    private val accountMenuInteractor: FeedbackGate
) : AccountMenuPresenterContract {

    private var view: AccountMenuScreenView? = null
    private var disposables: CompositeDisposable? = null

    override fun onCancel() {
        // Cancel dismisses the screen only when the gate reports enabled. Otherwise the event is
        // dropped.
        if (accountMenuInteractor.isEnabled()) {
            view?.onDismiss()
        }
    }

    override fun onRefresh() {
        // The callback runs once the refresh finishes, whether it succeeded or failed
        disposables?.subscribeWithCallback(authInteractor.refreshToken()) { _, _ ->
            view?.onRetry()
        }
    }

    override fun attachView(view: BaseScreenView) {
        // Throws ClassCastException unless the view implements AccountMenuScreenView.
        this.view = view as AccountMenuScreenView
        this.disposables = CompositeDisposable()
    }

    override fun onDestroy() {
        this.view = null
        disposables?.dispose()
        disposables = null
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }
}
