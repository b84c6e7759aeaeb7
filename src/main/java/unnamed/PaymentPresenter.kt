package unnamed

import java.time.ZonedDateTime

/**
 * Presenter of the asynchronous offense payment screen.
 */
interface PaymentPresenter : BasePresenterContract {
    fun onPaymentOperation(operation: PaymentOperation?)
    fun startOperation(operationId: String, startTime: ZonedDateTime)
    fun onStop()
}
