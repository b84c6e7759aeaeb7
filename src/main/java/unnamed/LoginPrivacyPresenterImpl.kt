/*
 * Presenter for the sign-in privacy screen. attachView casts the view and opens a disposable
 * container. loadTerms and saveTerms subscribe to the terms repository and pass the outcome to the
 * view. onDestroy drops the view and disposes pending calls. Before attachView or after onDestroy,
 * disposables is null, so the safe call skips the subscription altogether.
 */
package unnamed

import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTermListResponse
import io.reactivex.disposables.CompositeDisposable

class LoginPrivacyPresenterImpl(
    private val repository: PrivacyTermsInteractor
) : LoginPrivacyPresenter {

    private var view: LoginPrivacyView? = null
    private var disposables: CompositeDisposable? = null

    /**
     * Throws ClassCastException unless the view implements LoginPrivacyView.
     */
    override fun attachView(view: BaseScreenView) {
        this.view = view as LoginPrivacyView
        disposables = CompositeDisposable()
    }

    override fun onDestroy() {
        view = null
        RxUtils.disposeSafely(disposables)
        disposables = null
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }

    /**
     * Terms missing any of the three types show the generic error.
     */
    override fun loadTerms() {
        disposables?.add(
            repository.getPrivacyTerms().subscribe(::handleTermsLoaded, ::onError)
        )
    }

    override fun saveTerms(termsViewModel: TermsViewModel) {
        disposables?.add(
            repository.submitPrivacyTerms(termsViewModel.toResponse()).subscribe(::handleTermsSaved, ::onError)
        )
    }

    private fun handleTermsLoaded(result: Resource<EOSPrivacyTermListResponse?>?) {
        // The generic error is shown for a null result, a failed one, null data or a null
        // conversion; only non-null converted terms reach showTerms.
        val terms = result?.takeIf { it.isSuccess }?.data?.toPrivacyTerms()
        if (terms != null) view?.showTerms(terms) else view?.showGenericError()
    }

    private fun handleTermsSaved(result: Resource<EOSPrivacyTermListResponse?>?) {
        // Only an explicit success counts; a null result also ends in the generic error.
        if (result?.isSuccess == true) view?.onTermsSaved() else view?.showGenericError()
    }
}
