package unnamed

import java.time.LocalDateTime

/**
 * The off-street booking setup screen as its presenter sees it: the form, the price promise and
 * its countdown, the CTA, and the panels shown once the booking is paid.
 */
interface PrebooksSetupView : BaseScreenView, LoadingView {
    fun showPrebookForm(prebookForm: PrebookForm)

    fun setPromise(promise: PrebookPromiseViewModel?)

    fun enableCta()

    fun setCtaEnabled(enabled: Boolean)

    fun showFillAllFieldsMessage()

    fun showValidUntil(validUntil: LocalDateTime)

    fun hideBanner()

    fun showErrorBanner(errorMessage: String)

    fun showPaymentConfirmation(prebookDetail: PrebookDetailViewModel)

    fun showExpressEntryActivated(prebookDetail: PrebookDetailViewModel)

    fun showExpressEntryActivation(prebookDetail: PrebookDetailViewModel)

    fun navigateToPrebookDetail(prebookDetail: PrebookDetailViewModel, expressEntryErrorMessage: String? = null)

    fun showPaymentError(errorMessage: String?)

    fun showTotalCost(totalCost: String)

    fun hideTotalCost()

    fun trackPrebookSummary(prebookForm: PrebookForm)
}
