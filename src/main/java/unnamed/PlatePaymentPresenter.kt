package unnamed

import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.PlateType

/**
 * The express-entry step of the user setup onboarding: activates express entry for the plate and
 * payment method chosen in the earlier steps.
 */
class PlatePaymentPresenter(
    private val appInteractor: VehicleAccountRepository,
    private val sdkInteractor: ExpressEntryQuickCreationInteractor,
    private val featureManager: FeatureFlagProvider,
) : PlatePaymentPresenterContract {

    private var view: ExpressEntryView? = null
    private var job: Cancellable? = null

    override fun attachView(view: BaseScreenView) {
        this.view = view as ExpressEntryView
    }

    override fun onDestroy() {
        job?.cancel()
        job = null
        view = null
    }

    override fun onError(throwable: Throwable?) {
        view?.showActivationError()
    }

    /**
     * Called when the step opens: reaching it marks the user setup onboarding as viewed.
     */
    override fun onDismiss() {
        appInteractor.clear()
    }

    /**
     * A missing plate or payment method fails at once; otherwise the activation result is shown.
     */
    override fun onPlateSelected(plate: Plate?, paymentMethodId: String?) {
        if (plate == null || paymentMethodId == null) {
            view?.showActivationError()
            return
        }
        view?.showLoading()
        job = sdkInteractor.submitPayment(VehiclePlate(plate.id, plate.type ?: PlateType.GENERIC), paymentMethodId) {
            view?.hideLoading()
            if (it.isSuccess) view?.showActivationSuccess() else view?.showActivationError()
        }
    }
}
