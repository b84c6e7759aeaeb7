package unnamed

/**
 * Presenter of the account name step: prepares the step and stores the name the user enters.
 */
interface NamePresenter : BaseView {
    fun start()
    fun updateAccountName(accountName: String)
}
