package unnamed

import java.time.LocalDateTime

/**
 * Contract for the payment flow screen. Both offense arguments of the success sheet default to
 * null, so it can be shown without offense details; loading can include a footer message.
 */
interface PaymentFlowView : BaseScreenView, LoadingView {

    /**
     * Show loading dialog with a main message along with auxiliary detailed info.
     *
     * @param loadingMessage Main message to show.
     * @param footerMessage Auxiliary message to show.
     */
    fun showLoadingWithFooter(loadingMessage: String, footerMessage: String);


    /**
     * Start tracking the operation with the given [operationId].
     *
     * @param operationId Operation to track
     * @param startTime Operation start time
     */
    fun trackOperation(operationId: String, startTime: LocalDateTime)

    /**
     * Hide progress indicator.
     */
    override fun hideLoading();

    /**
     * Dismiss current bottom sheet.
     */
    fun dismissBottomSheet()

    /**
     * Show payment success bottom sheet.
     */
    fun showPaymentSuccessBottomSheet(offenseId: String? = null, offenseDetail: OffenseRecord? = null)

    /**
     * Show timeout error bottom sheet.
     */
    fun showTimeoutError()

    /** Navigate to home screen */
    fun navigateHome()

    /**
     * Show loading dialog with the given message.
     */
    fun showLoadingMessage(loadingMessage: String)
}
