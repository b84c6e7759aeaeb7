package unnamed

/**
 * The change password screen's presenter contract (ChangePasswordPresenter): checks the three
 * password fields and, when they are valid, changes the password.
 */
interface SubscriptionViewModelMapper : BaseView {
    fun changePassword(currentPass: String?, newPass: String?, repeatedNewPass: String?)
}
