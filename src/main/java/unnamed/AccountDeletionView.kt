package unnamed

/**
 * Implementers must also provide the BaseView and LoadingView members.
 */
interface AccountDeletionView : BaseView, LoadingView {
    fun showAccountName(accountName: String)
    fun dismiss()
}
