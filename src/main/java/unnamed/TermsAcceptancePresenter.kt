/*
 * Presenter for accepting privacy terms. attachView sets the view and a fresh disposable
 * container, acceptTerms calls the interactor and reports the result to the view, and onDestroy
 * drops both. A call to acceptTerms made before attachView or after onDestroy starts no request,
 * because the container is then null.
 */
package unnamed


import io.reactivex.disposables.CompositeDisposable
import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTermListResponse
import com.solvezo.empark.data.enums.EOSTermsType

class TermsAcceptancePresenter(
    private val interactor: TermsAcceptanceInteractor,
    private val errorMapper: ErrorMessageFormatter
) : PrivacyPresenter {

    private var view: TermsViewContract? = null
    private var disposables: CompositeDisposable? = null

    override fun attachView(view: BaseScreenView) {
        // The cast throws ClassCastException if the view does not implement TermsViewContract.
        this.view = view as TermsViewContract
        disposables = CompositeDisposable()
    }

    override fun onDestroy() {
        view = null
        disposables?.dispose()
        disposables = null
    }

    override fun onTermsAccepted(privacyTerms: EOSPrivacyTermListResponse?, termToAccept: EOSTermsType?) {
        // If either input is missing, the terms count as invalid and processing stops here.
        if (privacyTerms == null || termToAccept == null) {
            view?.showInvalidTerms()
            return
        }

        // Saves the identifier first, then navigates on and finishes the terms screen.
        view?.saveTermsIdentifier(interactor.getTermsIdentifier())
        view?.navigateToNext()

        view?.finishTerms()
    }

    override fun acceptTerms(privacyTerms: EOSPrivacyTermListResponse?, termToAccept: EOSTermsType?) {
        if (privacyTerms == null || termToAccept == null) {
            view?.showInvalidTerms()
            return
        }

        view?.showLoading()
        disposables?.add(
            interactor.acceptTerm(privacyTerms, termToAccept).subscribe(
                this::handleAcceptTermResult,
                this::onError
            )
        )
    }

    private fun handleAcceptTermResult(result: Resource<Boolean>) {
        view?.hideLoading()
        // Success needs both the success flag and data equal to true; null or false data shows the
        // formatted error.
        if (result.isSuccess && result.data == true) {
            view?.showAcceptSuccess()
        } else {
            view?.showError(
                errorMapper.formatError(result.error)
            )
        }
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }
}
