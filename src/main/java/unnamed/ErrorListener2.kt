package unnamed

/**
 * Both callbacks accept a null type and null info; only onErrorCode takes a code.
 */
internal interface ErrorListener2: BaseScreenView {

    /**
     * Notifies the view that an error has occurred.
     */
    fun onErrorInfo(type: PurchaseFlowType?, info: CodeVerificationInfo?)

    /**
     * Notifies the view that an error has occurred, with an associated error code.
     */

    fun onErrorCode(type: PurchaseFlowType?, info: CodeVerificationInfo?, code: String)
}
