/*
 * Drives the parking-session extension screen. attachView stores the view and creates a fresh
 * CompositeDisposable. User actions call the interactor and subscribe through RxUtils, routing
 * results to processFareResult or processSessionResult, which update the view. Both handlers
 * compare retryCount with maxRetryCount to choose between allowing another attempt and showing a
 * final message. Before attachView or after onDestroy, disposables is null, so request methods
 * subscribe to nothing.
 */
package unnamed


import io.reactivex.disposables.CompositeDisposable
import com.solvezo.empark.R
import com.solvezo.empark.data.api.parking.common.EOSMetaInfo
import com.solvezo.empark.data.api.parking.fares.models.EOSFareValue
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import com.solvezo.empark.domain.common.exceptions.OperationException

class ExtendSessionPresenter(private val interactor: ExtendSessionInteractor,
                             private val errorMapper: ErrorMessageFormatter,
                             private val stringsManager: LocalizedResources,
                             private val eventsFacade: EventsFacade) : ExtendSessionPresenterContract {
    private var view: ParkingExtensionView? = null
    private var disposables: CompositeDisposable? = null

    /**
     * On success, registers showing the extended session as the view's dismiss action. On failure,
     * it either disables extension with a max-retries label or re-enables it with the formatted
     * error.
     */
    private fun processSessionResult(resource: Resource<EOSParkingSessionResponse>, retryCount: Int, maxRetryCount: Int) {
        view?.hideLoading()
        val payload = resource.data
        // Success needs both the flag and non-null data, so a successful resource with null data
        // is handled as a failure.
        if (resource.isSuccess && payload != null) {
            view?.setDismissAction { view?.showExtendedSession(payload) }

        } else {
            // With maxRetryCount 2, a retryCount of 0 or 1 re-enables the button, while 2 or more
            // disables it for good.
            if (retryCount >= maxRetryCount) {
                view?.setExtendEnabled(false)
                view?.showMessageHidingFields(stringsManager.getString(R.string.common_max_retries_label), true)
            } else {
                view?.setExtendEnabled(true)
                view?.showErrorMessage(errorMapper.formatError(resource.error))
            }
        }
    }

    /**
     * On failure the button is disabled in both branches, unlike processSessionResult. Only below
     * the retry limit is progress hidden and a plain error shown.
     */
    private fun processFareResult(result: Resource<out FareResult>, retryCount: Int, maxRetryCount: Int) {
        val productInfoModel = result.data
        if (result.isSuccess && productInfoModel != null) {
            showProductInfo(productInfoModel)
        } else {
            view?.setExtendEnabled(false)
              if (retryCount >= maxRetryCount) {
                  view?.showMessageHidingFields(errorMapper.formatError(result.error), true)
            } else {
                  view?.hideProgress()
                  view?.showErrorMessage(errorMapper.formatError(result.error))
            }
        }
    }

    private fun showProductInfo(productInfoModel: FareResult) {

        view?.showExtensionConfirmation(productInfoModel.title, productInfoModel.message)
        view?.setExtendEnabled(true)
        view?.setViewModel(productInfoModel.viewModel)

    }

    /**
     * Starts the fare purchase. The retry counters pass through unchanged to processFareResult.
     */
    override fun onExtensionRequested(selectedFare: EOSFareValue, sessionExtensionModel: SessionFaresData, retryCount: Int, maxRetryCount: Int) {
        disposables?.let {
            RxUtils.subscribe(it, interactor.purchaseExtension(selectedFare, sessionExtensionModel),
                    { result: Resource<out FareResult> -> processFareResult(result, retryCount, maxRetryCount) }, ::onError)
        }
    }

    /**
     * Loading is shown and the button disabled before the request, so processSessionResult decides
     * whether to re-enable it.
     */
    override fun onExtensionRetry(selectedFare: EOSFareValue?, sessionExtensionModel: SessionFaresData, retryCount: Int, maxRetryCount: Int) {
        view?.showLoading()
        view?.setExtendEnabled(false)
        disposables?.let {
            RxUtils.subscribe(it, interactor.extendParkingSession(selectedFare, sessionExtensionModel),
                    { result: Resource<EOSParkingSessionResponse> -> processSessionResult(result, retryCount, maxRetryCount) }, ::onError)
        }
    }

    override fun attachView(view: BaseScreenView) {
        // The cast throws ClassCastException if the attached view is not a ParkingExtensionView.
        this.view = view as ParkingExtensionView?
        disposables = CompositeDisposable()
    }

    override fun onExtensionWithCost(selectedFare: EOSFareValue?, sessionExtensionModel: SessionFaresData, retryCount: Int, costToAdd: String?) {
        // Formats the cost into the localized alert body. A null cost is logged as an error, and
        // the message falls back to an empty string.
        val confirmationMessage = if (costToAdd != null)
            String.format(stringsManager.getString(R.string.onstreet_extend_session_alert_body), costToAdd)
        else {
            eventsFacade.logError(OperationException("At this point, costToAdd should not be null"))
            ""
        }

        // When extendable, the user confirms first. Otherwise the extension runs immediately with
        // a fixed maxRetryCount of 2.
        if (interactor.isExtendable()) view?.showConfirmationMessage(confirmationMessage)
        else onExtensionRetry(selectedFare, sessionExtensionModel, retryCount, 2)

    }

    override fun onDestroy() {
        view = null
        // Disposes all pending subscriptions, so no result handler runs after the view is cleared.
        RxUtils.disposeAll(disposables)
        disposables = null
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }

    override fun onMetaInfoReceived(meta: EOSMetaInfo?) {
        // Only non-blank warning messages reach the view. A null meta or a null message does
        // nothing.
        meta?.warningMessage?.takeIf {
            it.isNotBlank()
        }?.let {
            view?.showWarningMessage(it)
        }
    }
}
