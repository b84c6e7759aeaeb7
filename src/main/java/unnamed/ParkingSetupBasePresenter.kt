package unnamed

import io.reactivex.disposables.CompositeDisposable

/**
 * What the parking setup presenters share: the attached view, the subscriptions of its requests
 * (present only while a view is attached), and the interactors every setup step uses.
 */
abstract class ParkingSetupBasePresenter<V : BaseScreenView>(
    private val commonInteractor: TermsContextRepository,
    private val expressEntryFacade: VehiclePaymentHandler,
    private val errorMapper: ErrorMessageFormatter,
    private val eventsFacade: EventsFacade
) : BasePresenterContract {

    private var view: V? = null

    private var disposables: CompositeDisposable? = null

    fun getView(): V? = view

    fun getDisposables(): CompositeDisposable? = disposables

    fun getCommonInteractor(): TermsContextRepository = commonInteractor

    fun getErrorMapper(): ErrorMessageFormatter = errorMapper

    fun getEventsFacade(): EventsFacade = eventsFacade

    /**
     * Throws ClassCastException if the view is not the presenter's view type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun attachView(view: BaseScreenView) {
        this.view = view as V
        this.disposables = CompositeDisposable()
    }

    override fun onDestroy() {
        // Clearing the view first turns any late callback into a no-op.
        view = null
        RxUtils.disposeSafely(disposables)
        disposables = null
        expressEntryFacade.onDestroy()
    }

    override fun onError(throwable: Throwable?) {
        showGenericError()
    }

    fun showGenericError() {
        view?.showGenericError()
    }
}
