/*
 * Drives the express entry vehicle creation screen: it builds a form from the interactor's
 * sessions, submits a filled form through the interactor and passes the result to the view.
 * attachView must run first. Before that call and after onDestroy the nullable view turns every
 * view call into a no-op. Each request job is added to disposables so that onDestroy can cancel
 * it.
 */
package unnamed

import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent

internal class ExpressEntryCreateVehiclePresenterImpl(private val interactor: ExpressEntryCreateVehicleInteractor, val errorMapper: ErrorDescriber, private val stringsManager: LocalizedResources) : ExpressEntryCreateVehiclePresenter {
    private var view: ExpressEntryCreateVehicleView? = null
    private var disposables: CancellableJobs = CancellableJobs()

    override fun submitForm(form: ExpressEntryCreateVehicleForm?) {
        if (form == null) {
            view?.showGenericError()
            return
        }

        view?.showLoading()
        // Loading is hidden before the result is handled, so both the success path and the failure
        // path clear it.
        interactor.requestSession(form.toParkItem()) { result ->
            view?.hideLoading()
            when (result) {
                is DataResult.Success -> view?.onVehicleCreated(result.data)
                is DataResult.Failure -> view?.showError(errorMapper.describeError(result.error))
            }
        }.addTo(disposables)
    }

    override fun attachView(view: BaseScreenView) {
        // Throws ClassCastException if the view is not an ExpressEntryCreateVehicleView.
        this.view = view as ExpressEntryCreateVehicleView
    }

    override fun dismiss() {
        val activeSession = interactor.getActiveSession()
        val choices = interactor.getSessions().map {
            val name = LocaleUtils.getPlateTypeName(it, stringsManager)
            FormDropDownFieldComponent.Choice(it.name, name)
        }
        // The two empty strings start the text fields blank. The active session's name preselects
        // the matching choice, since each choice is keyed by a session name.
        val form = ExpressEntryCreateVehicleForm(choices, "", "", activeSession.name)
        view?.showForm(form)
    }

    override fun onError(throwable: Throwable?) {
        // do nothing
    }

    override fun onDestroy() {
        view = null
        disposables.cancelAll()
    }
}
