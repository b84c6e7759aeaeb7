package unnamed

/**
 * Implementers must also satisfy the BaseView2 contract.
 */
interface SessionListener: BaseView2 {

    fun onRetry()

    fun onDismiss()
}
