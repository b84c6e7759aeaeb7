package unnamed

/**
 * Implementers must also provide the BaseView2 and LoadingView members.
 */
interface AccountDeletionView : BaseView2, LoadingView {
    fun showAccountName(accountName: String)
    fun dismiss()
}
