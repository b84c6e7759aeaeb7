package unnamed

/**
 * The user setup onboarding's name step: shows the account name and saves the one entered.
 */
interface NamePresenter : BasePresenterContract {
    fun start()

    fun updateAccountName(accountName: String)
}
