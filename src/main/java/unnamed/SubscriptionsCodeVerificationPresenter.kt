package unnamed

/**
 * Presenter of the subscription code verification screen: checks the typed code and asks for a new
 * one, for the operation that [InfoModel] describes.
 */
interface SubscriptionsCodeVerificationPresenter : BasePresenterContract {
    fun verifyCode(type: PurchaseFlowType?, info: InfoModel?, code: String)

    fun resendCode(type: PurchaseFlowType?, info: InfoModel?)
}
