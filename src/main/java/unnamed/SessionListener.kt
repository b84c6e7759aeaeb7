package unnamed

/**
 * Implementers must also satisfy the BaseScreenView contract.
 */
interface SessionListener: BaseScreenView {

    fun onRetry()

    fun onDismiss()
}
