package unnamed

/**
 * Presenter contract that receives the entered email and password.
 */
interface BipDriveLoginPresenter : BasePresenterContract {
    fun login(email: String, password: String)
}
