package unnamed

/**
 * Presenter of the subscription code verification screen: checks the typed code and asks for a new
 * one, for the operation that [CodeVerificationInfo] describes.
 */
interface SubscriptionsCodeVerificationPresenter : BasePresenterContract {
    fun verifyCode(type: PurchaseFlowType?, info: CodeVerificationInfo?, code: String)

    fun resendCode(type: PurchaseFlowType?, info: CodeVerificationInfo?)
}
