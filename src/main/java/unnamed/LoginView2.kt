package unnamed

/**
 * View contract that receives the entered email and password.
 */
interface LoginView2 : BasePresenterContract {
    fun login(email: String, password: String)
}
