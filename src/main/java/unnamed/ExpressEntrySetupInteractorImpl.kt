/*
 * Builds the setup screen's starting state and submits the request that starts an express entry
 * session. getStatus reads the repository's count and favorites and passes the favorites to the
 * saved-payment-method source to find a preselected method. It also sets the end-date toggle off.
 * submitRequest runs startSession through executeAsync and maps the created entry to an item model
 * for the callback.
 */
package unnamed

import org.koin.core.component.inject

public class ExpressEntrySetupInteractorImpl : CoroutineContextComponent(), ExpressEntrySetupInteractor {

    private val service: ExpressEntryRepository by inject()
    private val config: SavedPaymentMethodSource by inject()
    private val settings: SdkPreferences by inject()

    /**
     * Yields null when findPaymentMethod finds nothing for the favorite types, so the selection
     * starts empty. Otherwise it yields the found method's model.
     */
    private fun buildSession(): PaymentMethod? {
        val paymentMethod = config.findPaymentMethod(getParkingSources())
        return if (paymentMethod != null) {
            paymentMethod.toModel()
        } else {
            null
        }
    }

    private fun getParkingSources() = service.getFavorites()

    override fun getStatus(): ExpressEntrySetupViewModel {
        val paymentMethodCount = service.getCount()
        return ExpressEntrySetupViewModel(
            paymentMethodSelection = PaymentMethodSelectionModel(
                allowedTypes = getParkingSources(),
                selectedPaymentMethod = buildSession()
            ),
            endDateSelection = ExpressEntryMapper.toPaymentMethodType(null, paymentMethodCount),
            isEndDateToggleOn = false,
            // The biometrics flag as PromiseApiBridge reads it.
            shouldShowBiometricsDialog = settings.loginAndPromptFlags.isShowPrompt
        )
    }

    override fun submitRequest(
        request: ExpressEntryCreateRequest,
        completion: ApiOperationCallback<ExpressEntryItemViewModel>
    ): CancellableTask = executeAsync(completion) {
        service.startSession(
            request = request
        ).map(ExpressEntry::toItemModel)
    }

}
