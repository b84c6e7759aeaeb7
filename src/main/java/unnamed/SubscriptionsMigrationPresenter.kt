/*
 * Drives the start screen for subscription migration. It loads a country code to fill in the VAT
 * form, then submits the chosen country and VAT number for lookup. Each interactor callback hides
 * the loading state and sends success or failure to the view. Failures with certain API path types
 * become dialogs, and every other failure becomes a plain error. Request handles are collected in
 * disposables, and onDestroy cancels them.
 */
package unnamed

import com.solvezo.empark.R

class SubscriptionsMigrationPresenter(
    private val interactor: SubscriptionsMigrationStartInteractor,
    private val errorMapper: ErrorDescriber,
    private val stringsManager: LocalizedResources
) : SubscriptionsMigrationStartPresenter {

    /**
     * Null before attachView and after onDestroy; every call on it uses ?., so a callback that
     * arrives without a view does nothing.
     */
    private var view: SubscriptionsMigrationStartView? = null
    private val disposables = CancellableJobs()

    override fun attachView(view: BaseScreenView) {
        // Throws ClassCastException if the view is not a SubscriptionsMigrationStartView.
        this.view = view as SubscriptionsMigrationStartView
    }

    override fun loadForm() {
        view?.showLoading()
        // The handle returned for the request is added to disposables, so onDestroy can cancel it.
        interactor.requestCountryCode { result ->
            view?.hideLoading()
            when (result) {
                is DataResult.Success -> view?.showForm(result.dataValue.toVatFormState())
                is DataResult.Failure -> view?.showError(errorMapper.describeError(result.storedError))
            }
        }.addTo(disposables)
    }

    override fun onError(throwable: Throwable?) {

    }

    override fun submitForm(form: FormModel?) {
        // The form, the selected country id and the VAT text must all be non-null; if any of them
        // is null, the chain yields null.
        val submission = form?.vatCountryState?.choice?.id?.let { country ->
            form.vatNumberState?.text?.let { vat ->
                MigrationSubmission(
                    country = country,
                    vat = vat
                )
            }
        }


        // An incomplete form shows a generic error and never calls the interactor.
        if (submission == null) {
            view?.showGenericError()
            return
        }

        view?.showLoading()
        interactor.requestLookup(submission) { result ->
            view?.hideLoading()
            when (result) {
                is DataResult.Success -> forwardStartResponse(result.dataValue)
                is DataResult.Failure -> forwardError(result.storedError)
            }
        }.addTo(disposables)
    }

    override fun onDestroy() {
        view = null
        disposables.cancelAll()
    }

    private fun forwardError(error: OperationError?) {
        val message = errorMapper.describeError(error)
        // A null error gives a null type, so it falls to the else branch and shows the plain
        // message.
        when (error?.type) {
            // This dialog receives no open or action events, unlike the other two dialogs.
            ErrorType.ApiErrorType.PathErrorType.SUBSCRIPTION_VAT_ASSOCIATED_WITH_ANOTHER_ACCOUNT -> {
                view?.showDialog(
                    title = stringsManager.getString(R.string.subscriptions_customer_care_verification_panel_title),
                    description = message,
                    openEvent = null,
                    firstActionEvent = null,
                    secondActionEvent = null
                )
            }
            ErrorType.ApiErrorType.PathErrorType.IDENTITY_VERIFICATION_REQUIRED_VIA_CUSTOMER_CARE ->{
                view?.showDialog(
                    title = stringsManager.getString(R.string.subscriptions_customer_care_verification_panel_title),
                    description = message,
                    openEvent = CustomerCareVerificationAction(),
                    firstActionEvent = ExternalIdentityValidationFeature(),
                    secondActionEvent = ExternalIdentityCancelOption()
                )
            }
            ErrorType.ApiErrorType.PathErrorType.SUBSCRIPTION_VAT_NOT_FOUND -> {
                view?.showDialog(
                    title = stringsManager.getString(R.string.subscriptions_migration_start_vat_not_found_panel_title),
                    description = message,
                    openEvent = VatNotFoundAction(),
                    firstActionEvent = VatNotFoundSupportFeature(),
                    secondActionEvent = VatNotFoundCancelSubscription()
                )
            }
            else -> view?.showError(message)
        }
    }

    private fun forwardStartResponse(startResponse: MappedResponse) {
        when (startResponse) {
            is MappedResponse.Successful -> view?.cancelOperation(startResponse.value)
            is MappedResponse.Required -> view?.showInfo(startResponse.value)
        }
    }
}
