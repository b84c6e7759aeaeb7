package unnamed

/**
 * The change password screen's presenter: checks the three fields and, when they pass, changes the
 * password (ChangePasswordPresenter; EosPresenterModule provides it under this name).
 */
interface ChangePasswordPresenterContract : BasePresenterContract {
    fun changePassword(currentPass: String?, newPass: String?, repeatedNewPass: String?)
}
