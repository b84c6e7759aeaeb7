/*
 * Checks the email, then asks the interactor for a login result and passes success data or a
 * described error to the attached view. attachView keeps the view only if it is a
 * BipDriveLoginView. onDestroy drops the view and cancels pending jobs, so later callbacks reach
 * no view.
 */
package unnamed

class BipDriveLoginPresenterImpl(private val interactor : BipDriveLoginInteractor , private val stringsManager: LocalizedResources , private val errorMapper: ErrorDescriber) : BipDriveLoginPresenter {

    private var view : BipDriveLoginView? = null
    private val disposables : CancellableJobs = CancellableJobs()
    override fun attachView(view: BaseScreenView) {
        this.view = view as? BipDriveLoginView
    }

    override fun onDestroy() {
        this.view = null
        this.disposables.cancelAll()
    }

    override fun login(email: String, password: String) {
        // An invalid email stops here: no loading indicator is shown and the interactor is not
        // called.
        if( !FormValidator.isValidEmail(email) ){
            this@BipDriveLoginPresenterImpl.view?.showError(FormValidator.getEmailErrorMessage(stringsManager))
        }
        else{
            this@BipDriveLoginPresenterImpl.view?.let {
                it.showLoading()
            }
            // The returned job is added to disposables so onDestroy can cancel it; loading is
            // hidden before either branch runs.
            interactor.search(LoginRequest(email, password) ) { result ->
                this@BipDriveLoginPresenterImpl.view?.hideLoading()
                when (result) {
                    is DataResult.Success -> {
                        this@BipDriveLoginPresenterImpl.view?.let {
                            it.submitLogin(email , password , result.data)
                        }
                    }
                    is DataResult.Failure -> {
                        this@BipDriveLoginPresenterImpl.view?.let { view ->
                            view.showError(
                                errorMapper.describeError(result.storedError)
                            )
                        }
                    }
                }
            }.addTo(disposables)
        }
    }

    override fun onError(throwable: Throwable?) {

    }

}
