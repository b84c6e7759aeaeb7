package unnamed

/**
 * Implementers must also satisfy the BaseScreenView contract.
 */
interface AccountMenuScreenView: BaseScreenView {

    fun onRetry()

    fun onDismiss()
}
