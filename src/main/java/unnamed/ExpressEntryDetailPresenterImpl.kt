/*
 * Presents one express entry to an attached view and sends the user's changes through the
 * interactor. The view is set in attachView and cleared in onDestroy, and every call on it is
 * null-safe, so anything that happens while no view is attached is dropped. Each request shows
 * loading, hides it in the callback and then branches on DataResult. Each returned job is added to
 * one shared collection, which onDestroy cancels.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.common.components.RetryComponent
import java.time.LocalDateTime
import kotlinx.datetime.toKotlinLocalDateTime

class ExpressEntryDetailPresenterImpl(
    private val interactor: ExpressEntryDetailInteractor,
    val errorMapper: ErrorDescriber,
    private val stringsManager: LocalizedResources,
    private val emmaFacade: AnalyticsTracker
) : ExpressEntryDetailPresenter {

    private var view: ExpressEntryDetailView? = null
    /**
     * Holds the job from every interactor call so that onDestroy can cancel all the requests still
     * running.
     */
    private var disposables = CancellableJobs()

    /**
     * A null id shows the generic error without a request. A failure hands retryCount to the retry
     * component, so the view can pick between the retry text and the max-retries text.
     */
    override fun loadDetail(id: String?, retryCount: Int) {
        if (id == null) {
            view?.showGenericError()
            return
        }

        view?.showLoading()
        interactor.getExpressEntryDetail(id) {
            view?.hideLoading()
            when (it) {
                is DataResult.Success -> showDetail(it.data)
                is DataResult.Failure -> view?.showRetry(createRetryComponent(retryCount))
            }
        }.addTo(disposables)
    }

    /**
     * Sends the new payment method together with the end date the picker already holds, so
     * changing the method keeps that date.
     */
    override fun selectPaymentMethod(detailInfo: ExpressEntryDetailInfo?, selectedPaymentMethod: PaymentMethod) {
        detailInfo?.run {
            submitRequest(
                id,
                ExpressEntryUpdateRequest(
                    paymentMethodId = selectedPaymentMethod.id,
                    endDate = endDatePickerInfo.getEndDateTime()?.toKotlinLocalDateTime()
                )
            )
        } ?: run { view?.showGenericError() }
    }

    /**
     * The renewal is tracked before the request is sent, so the event is logged even if the update
     * then fails.
     */
    override fun confirmBooking(
        id: String?,
        plateId: String?,
        type: PaymentMethodType?,
        endDate: LocalDateTime?
    ) {
        if (id == null || plateId == null) {
            view?.showGenericError()
            return
        }

        trackRenewal(plateId, type, endDate)
        view?.showLoading()
        interactor.updatePlate(id, plateId) {
            view?.hideLoading()
            when (it) {
                is DataResult.Success -> view?.onRenewalConfirmed()
                is DataResult.Failure -> view?.showError(errorMapper.describeError(it.error))
            }
        }.addTo(disposables)
    }

    /**
     * A payment method is required because any update request must carry its id.
     */
    override fun setChecked(detailInfo: ExpressEntryDetailInfo?, isChecked: Boolean) {
        if (detailInfo == null || detailInfo.paymentMethod == null) {
            view?.showGenericError()
            return
        }

        // Only cancel end date if user is trying to unselect end date
        if (!isChecked && detailInfo.endDatePickerInfo.getEndDateTime() != null) {
            // Passing null sends an update whose end date is null, which clears the stored date.
            selectEndDate(detailInfo, null)
        } else {
            // No end date to clear, or one being enabled: no request is sent, so the loading that
            // the toggle showed is hidden and the section is redrawn with no date.
            view?.hideLoading()
            view?.showError(ExpressEntryDateItems.createEndDateSection(null, isChecked, stringsManager))
        }
    }

    /**
     * Reuses the entry's current payment method. A null selectedEndDate removes the end date
     * instead of setting one.
     */
    override fun selectEndDate(detailInfo: ExpressEntryDetailInfo?, selectedEndDate: LocalDateTime?) {
        val paymentMethod = detailInfo?.paymentMethod
        if (detailInfo == null || paymentMethod == null) {
            view?.showGenericError()
            return
        }

        submitRequest(
            detailInfo.id,
            ExpressEntryUpdateRequest(
                paymentMethodId = paymentMethod.id,
                endDate = selectedEndDate?.toKotlinLocalDateTime()
            )
        )
    }

    override fun onError(throwable: Throwable?) = Unit

    private fun trackRenewal(
        plateId: String,
        type: PaymentMethodType?,
        endDate: LocalDateTime?
    ) {
        // A missing type or date is sent as an empty string, and didModifyEndDate is true only
        // when a date was given.
        emmaFacade.logEvent(
            event = TrackRenewalEvent(
                plateId = plateId,
                paymentMethodType = type?.toString() ?: "",
                didModifyEndDate = endDate != null,
                endDate = endDate?.let { DateTimeFormats.DateTextFormatter.formatDateTime(it) } ?: ""
            )
        )
    }

    private fun showDetail(detail: ExpressEntryDetail) {
        view?.showChargingStationDetails(
            info = ExpressEntryDetailMapper.toDetailInfo(detail),
            config = ExpressEntryDetailMapper.toDetailConfiguration(
                detail = detail,
                stringsManager = stringsManager
            )
        )
    }

    /**
     * retryCount is passed through unchanged; the view's component compares it with its own limit.
     */
    private fun createRetryComponent(retryCount: Int): RetryComponent.Config = RetryComponent.Config(
        retryText = stringsManager.getString(R.string.common_retry_label),
        maxRetryText = stringsManager.getString(R.string.common_max_retries_label),
        retryCount = retryCount
    )

    /**
     * Shared by both change paths. On success the view is redrawn from the detail the server
     * returns, not from local state.
     */
    fun submitRequest(id: String, request: ExpressEntryUpdateRequest) {
        view?.showLoading()
        interactor.updateExpressEntry(id, request) {
            view?.hideLoading()
            when (it) {
                is DataResult.Success -> showDetail(it.data)
                is DataResult.Failure -> view?.showError(errorMapper.describeError(it.error))
            }
        }.addTo(disposables)
    }

    override fun attachView(view: BaseScreenView) {
        // Throws ClassCastException if the view is not a ExpressEntryDetailView.
        this.view = view as ExpressEntryDetailView
    }

    /**
     * The view is cleared before the jobs are cancelled.
     */
    override fun onDestroy() {
        view = null
        disposables.cancelAll()
    }
}
