/*
 * Presenter for an offense's detail screen. It shows a record passed in directly, or loads one by
 * id through Rx, and reports loading, paid state, sections or errors to the view. attachView must
 * run first because it creates the CompositeDisposable that holds subscriptions. onDestroy
 * disposes it and drops the view.
 */
package unnamed


import io.reactivex.disposables.CompositeDisposable
import com.solvezo.empark.data.api.offenses.models.OffenseStatus

class OffenseDetailPresenter(
        private val interactor: OffensesDataSource,
        private val errorMapper: ErrorMessageFormatter
) : OffenseDetailPresenterContract {

    private var view: OffenseDetailView? = null
    private var disposable: CompositeDisposable? = null

    private fun handleGetOffense(result: Resource<OffenseDetail>) {
        view?.showLoading(false)

        val data = result.data
        // A result counts as success only when its flag is set and its data is present; otherwise
        // the formatted error is shown.
        if (result.isSuccess && data != null) {
            showOffenseDetail(data)
        } else {
            view?.showError(errorMapper.formatError(result.error))
        }
    }

    private fun showOffenseDetail(offensesDetail: OffenseDetail) {
        view?.setPaid(offensesDetail.record.status == OffenseStatus.PAID)
        view?.showDetailInfo(offensesDetail.sections)
    }

    private fun loadOffense(offenseId: String) {
        view?.showLoading(true)

        // Without a disposable, before attachView or after onDestroy, nothing subscribes.
        disposable?.let {
            RxUtils.subscribe(
                    it,
                    interactor.getById(offenseId),
                    ::handleGetOffense,
                    ::onError
            )
        }
    }

    /**
     * A supplied record wins over an id, and with neither a generic error is shown.
     */
    override fun onOffenseSelected(offensesDetail: OffenseRecord?, offenseId: String?) {
        if (offensesDetail != null) {
            showOffenseDetail(interactor.toOffenseDetail(offensesDetail))
        } else if (offenseId != null) {
            loadOffense(offenseId)
        } else {
            view?.showGenericError()
        }
    }

    override fun attachView(view: BaseScreenView) {
        this.view = view as OffenseDetailView
        this.disposable = CompositeDisposable()
    }

    override fun onDestroy() {
        view = null
        RxUtils.disposeSafely(disposable)
        this.disposable = null
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }
}
